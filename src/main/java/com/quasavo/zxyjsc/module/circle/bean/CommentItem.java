/*
 * Holds one comment on a circle post as Gson reads it from JSON. The commenter fields sit beside
 * memberId and nickName, which name the person being answered. It is Serializable so it can be
 * stored inside a serialized CircleItem.
 */
package com.quasavo.zxyjsc.module.circle.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentItem  implements Serializable {
    /**
     * Each field maps to the JSON key named in its annotation, so Java renames do not change the
     * wire format.
     */
    @SerializedName("commentHeadImage")
    public String commentHeadImage;  //头像图片地址
    @SerializedName("commentId")
    public String commentId;  //评论id
    @SerializedName("commentMemberId")
    public String commentMemberId;  //评论人id
    @SerializedName("commentNickName")
    public String commentNickName;  //评论人昵称
    @SerializedName("commentReleaseId")
    public String commentReleaseId;
    @SerializedName("content")
    public String content;         //评论内容
    @SerializedName("createDate")
    public String createDate;
    @SerializedName("deleteFlag")
    public int deleteFlag;
    @SerializedName("headImage")
    public String headImage;
    @SerializedName("memberId")
    public String memberId;      //被评论人id
    @SerializedName("nickName")
    public String nickName;      //被评论人昵称
    @SerializedName("sufferCommentId")
    public String sufferCommentId;
    @SerializedName("updateDate")
    public String updateDate;
}
