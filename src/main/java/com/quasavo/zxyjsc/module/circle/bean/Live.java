/*
 * Holds one live-stream entry as Gson reads it from JSON: its images, list id, category, stream
 * URL, start and end times, and the host's nickname and introduction.
 */
package com.quasavo.zxyjsc.module.circle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Live implements Serializable {
    /**
     * Reads the JSON key image under a different Java name, as CircleItem does.
     */
    @SerializedName("image")
    public String bgwall; //素材背景墙
    @SerializedName("directImage")   //   直播图片
    public String directImage;
    @SerializedName("directListId")   //   直播列表ID
    public String directListId;
    @SerializedName("directTypeName")   //   直播分类
    public String directTypeName;
    @SerializedName("directUrl")   //   直播Url
    public String directUrl;
    @SerializedName("endTime")   //   直播结束时间
    public String endTime;
    @SerializedName("layoutImage")
    public String layoutImage;
    @SerializedName("nickName")   //   用户昵称
    public String nickName;
    @SerializedName("selfIntroduction")
    public String selfIntroduction;
    @SerializedName("startTime")   //  直播开始时间
    public String startTime;
}
