/*
 * Holds one post in the circle feed as Gson reads it from JSON. A post carries its author,
 * location, text or media content, product prices, a live start and end time, and counts of
 * comments, forwards and likes. The comments field nests CommentItem objects. Both classes are
 * Serializable, so Java serialization writes a post together with its comments.
 */
package com.quasavo.zxyjsc.module.circle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CircleItem implements Serializable {
    @SerializedName("address")
    public String address;
    @SerializedName("area")
    public String area;
    @SerializedName("areaId")
    public String areaId;
    @SerializedName("city")
    public String city;
    @SerializedName("cityId")
    public String cityId;
    @SerializedName("commentNum")
    public int commentNum; //评论数量
    /**
     * Each CommentItem here is written along with the post, so CommentItem must stay Serializable
     * or serializing a CircleItem fails.
     */
    @SerializedName("comments")
    public List<CommentItem> comments;//评论列表
    @SerializedName("content")
    public String content;//素材内容
    /**
     * Without an annotation, Gson matches this field and the next one to JSON keys by their Java
     * names, so renaming them changes which keys are read.
     */
    public String video; //素材视频
    public String videoCoverImage;//视频封面
    @SerializedName("createDate")
    public String createDate;//动态创建时间
    @SerializedName("deleteFlag")
    public int deleteFlag;//动态是否删除
    @SerializedName("endTime")
    public String endTime;//直播结束时间
    @SerializedName("forwardNum")
    public int forwardNum = 0;//转发数量
    @SerializedName("headImage")
    public String headImage;//用户头像
    @SerializedName("img")
    public String img; //素材图片
    @SerializedName("isForward")
    public int isForward;//1是转发
    @SerializedName("isHot")
    public int isHot;//是否热门
    @SerializedName("isOfficial")
    public int isOfficial;//是否官方
    /**
     * Like video, these two fields have no annotation, so Gson reads the JSON keys lat and lgt by
     * field name.
     */
    public String lat;
    public String lgt;
    @SerializedName("materialContent")
    public String materialContent;//素材内容
    @SerializedName("materialId")
    public String materialId;//素材id
    /**
     * The JSON key is image, not bgwall, so only the annotation links this field to the payload.
     */
    @SerializedName("image")
    public String bgwall; //素材背景墙
    @SerializedName("memberId")
    public String memberId;//用户id
    @SerializedName("memberPrice")
    public String memberPrice;//会员价格
    @SerializedName("nickName")
    public String nickName;//用户昵称
    @SerializedName("productId")
    public String productId;//商品id
    @SerializedName("province")
    public String province;
    @SerializedName("provinceId")
    public String provinceId;
    @SerializedName("releaseId")
    public String releaseId;//动态id

    @SerializedName("salePrice")
    public String salePrice;//销售价
    @SerializedName("skuId")
    public String skuId;
    @SerializedName("startTime")
    public String startTime;//直播开始时间
    @SerializedName("status")
    public int status;//上架状态
    @SerializedName("updateDate")
    public String updateDate;
    @SerializedName("url")
    public String url; //素材视频
    @SerializedName("urlIntroduce")
    public String urlIntroduce; //素材文字描述
    /**
     * The field name starts with a capital letter, but the annotation binds it to the lowercase
     * key islike.
     */
    @SerializedName("islike")
    public boolean Islike;
    @SerializedName("zanNum")
    public int zanNum;//点赞数
}
