package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.module.circle.bean.CommentItem;
import com.quasavo.zxyjsc.shared.bean.LoginBanner;
import com.quasavo.zxyjsc.shared.bean.LoginBanner2;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.UploadVideo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The circle (social feed): posts, forwards, comments and likes. A post's text fields go as a
 * field map (content, url, urlIntroduce, video) and its images as a second field map whose "img"
 * entry is a list; Retrofit writes such a list as its toString, e.g. img=[a.jpg, b.jpg]. The
 * uploads of images and videos (UploadManager) sit here too, under /flyapi/upload/.
 */
public interface ICircleService {

    /**
     * 众享圈列表
     */
    @GET("/flyapi/circle/getHotList")
    Observable<RequestResult<PaginationEntity<CircleItem, Object>>> getHotList(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query("memberId") String memberId
            , @Query("keyword") String keyword);

    /**
     * 素材列表
     */
    @GET("/flyapi/circle/getMaterials")
    Observable<RequestResult<PaginationEntity<CircleItem, Object>>> getMaterials(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query("keyword") String keyword
            , @Query("type") int type
            , @Query("productId") String productId);

    /**
     * 我的众享圈
     */
    @GET("/flyapi/circle/getMyCircle")
    Observable<RequestResult<PaginationEntity<CircleItem, Object>>> getMyCircle(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query("keyword") String keyword);

    /**
     * 单条动态
     */
    @GET("/flyapi/circle/getOneRelease")
    Observable<RequestResult<CircleItem>> getOneRelease(@Query("releaseId") String releaseId);

    /**
     * 我的众享圈封面
     */
    @GET("/flyapi/circle/getWallImg")
    Observable<RequestResult<CircleItem>> getWallImg();

    /**
     * 轮播图
     */
    @GET("/flyapi/circle/getBanner")
    Observable<RequestResult<PaginationEntity<LoginBanner, Object>>> getBanner(@Query("type") int type);

    /**
     * 轮播图(资产页)
     */
    @GET("/flyapi/circle/getBanner2")
    Observable<RequestResult<LoginBanner2>> getBanner2(@Query("type") int type);

    /**
     * 发布动态
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/release")
    Observable<RequestResult<Object>> release(@FieldMap Map<String, String> params, @FieldMap Map<String, List<String>> images);

    /**
     * 分享商品到众享圈, the same call as release
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/release")
    Observable<RequestResult<Object>> release1(@Field("content") String content, @FieldMap Map<String, List<String>> images, @Field("url") String url);

    /**
     * 转发动态
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/transpond")
    Observable<RequestResult<Object>> transpond(@FieldMap Map<String, String> params, @FieldMap Map<String, List<String>> images, @Field("forwardMemberId") String forwardMemberId);

    /**
     * 评论或回复
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/comment")
    Observable<RequestResult<CommentItem>> comment(@Field("releaseId") String releaseId
            , @Field("replyId") String replyId
            , @Field("content") String content
            , @Field("replyPerson") String replyPerson);

    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/delcomment")
    Observable<RequestResult<Object>> delcomment(@Field("releaseId") String releaseId, @Field("commentId") String commentId);

    /**
     * 删除动态, isForward 1 for a forward
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/del")
    Observable<RequestResult<Object>> del(@Field("releaseId") String releaseId, @Field("isForward") int isForward);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/zan")
    Observable<RequestResult<Object>> zan(@Field("releaseId") String releaseId, @Field("memberId") String memberId);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("/flyapi/circle/cancel")
    Observable<RequestResult<Object>> cancel(@Field("releaseId") String releaseId);

    /**
     * 上传图片 (头像、反馈、众享圈与素材的图片), multipart part "file"
     */
    @Multipart
    @POST("/flyapi/upload/uploadImage")
    Observable<RequestResult<UploadResponse>> uploadImage(@Part MultipartBody.Part file);

    /**
     * 上传视频, multipart part "file"; the answer carries the video URL and its cover image
     */
    @Multipart
    @POST("/flyapi/upload/uploadVideo")
    Observable<RequestResult<UploadVideo>> uploadVideo(@Part MultipartBody.Part file);

    /**
     * 删除已上传的视频
     */
    @FormUrlEncoded
    @POST("/flyapi/upload/deleteVideo")
    Observable<RequestResult<Object>> deleteVideo(@Field("url") String url);

}
