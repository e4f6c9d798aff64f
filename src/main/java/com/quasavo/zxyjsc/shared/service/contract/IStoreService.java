package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.ProfitHistoryBean;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.bean.StoreCollect;
import com.quasavo.zxyjsc.shared.bean.storeColumnsBean;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Stores: a store's home, its columns and the stores a user follows. changeCollect takes its path
 * from the caller (e.g. "store/collect/cancel"), resolved under /flyapi/, and the other follow
 * calls sit beside it under /flyapi/store/collect/.
 */
public interface IStoreService {

    /**
     * 店铺首页, memberId null when nobody is logged in
     */
    @GET("/flyapi/store/getIndex")
    Observable<RequestResult<Store>> getIndex(@Query("storeId") String storeId, @Query("memberId") String memberId);

    /**
     * 店铺栏目
     */
    @GET("/flyapi/store/getStoreColumns")
    Observable<RequestResult<List<storeColumnsBean>>> getStoreColumns(@Query("storeColumnId") String storeColumnId);

    /**
     * 是否已关注店铺, data {"status": 0 or 1}
     */
    @GET("/flyapi/store/collect/confirm")
    Observable<RequestResult<Object>> comfirmCollectStore(@Query("storeId") String storeId);

    /**
     * 关注的店铺
     */
    @GET("/flyapi/store/collect/list")
    Observable<RequestResult<List<StoreCollect>>> getCollectList();

    /**
     * 关注或取消关注店铺
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> changeCollect(@Url String url, @Field("storeId") String storeId);

    /**
     * 历史收益(按月数)
     */
    @GET("/flyapi/store/getProfitHistory")
    Observable<RequestResult<List<ProfitHistoryBean>>> getProfithiStory(@Query("month") String month);

}
