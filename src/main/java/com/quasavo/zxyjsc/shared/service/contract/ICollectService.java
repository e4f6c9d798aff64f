package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Product favourites. changeCollect takes its path from the caller ("collect/addCollect" or
 * "collect/delCollect"), resolved under /flyapi/.
 */
public interface ICollectService {

    /**
     * 收藏或取消收藏商品
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> changeCollect(@Url String url, @Field("skuId") String skuId);

    /**
     * 收藏的商品, paged
     */
    @GET("/flyapi/collect/getCollectList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getCollectList(@Query("pageOffset") int pageOffset,
                                                                              @Query("pageSize") int pageSize);
}
