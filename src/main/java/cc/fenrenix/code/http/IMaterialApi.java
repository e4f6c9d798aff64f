/*
 * Declares the Retrofit calls for a product's material library: paged listing of all, own and
 * collected entries, counting, adding, editing, deleting, collecting and reporting. Reads use GET
 * with query parameters. Changes use form-encoded POST bodies and return a RequestResult with no
 * typed payload. Every call is keyed by productId, and each per-entry action also takes
 * productMaterialId.
 */
package cc.fenrenix.code.http;

import cc.fenrenix.code.bean.CollectBean;
import cc.fenrenix.code.bean.MaterialBean;
import cc.fenrenix.code.bean.MaterialNumBean;
import cc.fenrenix.code.bean.MaterialReportMoldBean;

import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IMaterialApi {

    /**
     * 素材库列表
     */
    @GET("/flyapi/product/material/list")
    Call<RequestResult<MaterialBean>> material(@Query("productId") String productId
            , @Query("pageOffset") String pageOffset
            , @Query("pageSize") String pageSize);

    /**
     * 分享
     */
    @FormUrlEncoded
    @POST("/flyapi/product/material/add")
    Call<RequestResult> share(@Field("productId") String productId, @Field("content") String content, @Field("img") String img);

    /**
     * 素材数量
     */
    @GET("/flyapi/product/material/num")
    Call<RequestResult<MaterialNumBean>> numMaterial(@Query("productId") String productId);

    /**
     * 收藏确认
     */
    @GET("/flyapi/product/material/collect/confirm")
    Call<RequestResult<CollectBean>> confirmMaterial(@Query("productId") String productId, @Query("productMaterialId") String productMaterialId);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("/flyapi/product/material/collect/add")
    Call<RequestResult> collectMaterial(@Field("productId") String productId, @Field("productMaterialId") String productMaterialId);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("/flyapi/product/material/collect/cancel")
    Call<RequestResult> cancelMaterial(@Field("productId") String productId, @Field("productMaterialId") String productMaterialId);

    /**
     * 个人库列表
     */
    @GET("/flyapi/product/material/list/member")
    Call<RequestResult<MaterialBean>> myMaterial(@Query("productId") String productId
            , @Query("pageOffset") String pageOffset
            , @Query("pageSize") String pageSize);

    /**
     * 举报类型
     */
    @GET("/flyapi/product/material/report/mold")
    Call<RequestResult<List<MaterialReportMoldBean>>> reportMoldMaterial(@Query("productId") String productId);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("/flyapi/product/material/report/add")
    Call<RequestResult> reportMaterial(@Field("productId") String productId
            , @Field("productMaterialId") String productMaterialId
            , @Field("type") String type
            , @Field("content") String content
            , @Field("img") String img);

    /**
     * 收藏列表
     */
    @GET("/flyapi/product/material/collect/list")
    Call<RequestResult<MaterialBean>> myCollectMaterial(@Query("productId") String productId
            , @Query("pageOffset") String pageOffset
            , @Query("pageSize") String pageSize);

    /**
     * 编辑
     */
    @FormUrlEncoded
    @POST("/flyapi/product/material/edit")
    Call<RequestResult> editMaterial(@Field("productId") String productId
            , @Field("productMaterialId") String productMaterialId
            , @Field("content") String content
            , @Field("img") String img);

    /**
     * 删除
     */
    @FormUrlEncoded
    @POST("/flyapi/product/material/del")
    Call<RequestResult> delMaterial(@Field("productId") String productId
            , @Field("productMaterialId") String productMaterialId);

}
