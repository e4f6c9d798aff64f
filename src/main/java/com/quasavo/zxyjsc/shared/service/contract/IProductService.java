/*
 * Declares the product, SKU, store, comment and browsing-history calls as Retrofit methods, each
 * returning an RxJava Observable that sends nothing until subscribed. Paths beginning with "/" are
 * resolved from the host root, so any path in the base URL is replaced. getCategorySortProductList
 * and getCategorySortProductList2 call the same endpoint with the same parameters and differ only
 * in the row type that the data is decoded into, so the caller picks the bean by picking the
 * method. Because filter is marked encoded, Retrofit adds no encoding of its own, and what the
 * caller built is exactly what reaches the query string. getDiscounts and getViewHistory decode
 * into the small holder classes declared inside this interface.
 */
package com.quasavo.zxyjsc.shared.service.contract;

import cc.fenrenix.code.bean.SkuBean;

import com.quasavo.zxyjsc.shared.bean.PopupOrderList;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.ProductComment;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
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
 * Products and SKUs. getSkuByPropertyValueIds takes its path from the caller
 * ("product/skuDetailByProperty" or "score/skuDetailByProperty"), resolved under /flyapi/. The
 * filter of the category lists is JSON that the callers URL-encode themselves, so it is sent as
 * it is.
 */
public interface IProductService {

    /**
     * SKU详情
     */
    @GET("/flyapi/product/getSkuById")
    Observable<RequestResult<SkuInfo>> getSkuById(@Query("skuId") String skuId, @Query("version") String version);

    /**
     * SKU详情(积分与活动商品)
     */
    @GET("/flyapi/product/getSkuById2")
    Observable<RequestResult<SkuInfo>> getSkuById2(@Query("skuId") String skuId, @Query("type") int type);

    /**
     * 按规格值取SKU, propertyValueIds joined with ","
     */
    @GET
    Observable<RequestResult<SkuInfo>> getSkuByPropertyValueIds(@Url String url
            , @Query("productId") String productId
            , @Query("propertyValueIds") String propertyValueIds
            , @Query("version") String version);

    /**
     * 商品详情
     */
    @GET("/flyapi/product/getDetailById")
    Observable<RequestResult<Product>> getDetailById(@Query("productId") String productId, @Query("version") String version);

    /**
     * 商品所属店铺
     */
    @GET("/flyapi/product/getStoreById")
    Observable<RequestResult<Store>> getStoreById(@Query("storeId") String storeId);

    /**
     * 热推商品
     */
    @GET("/flyapi/product/getHotRecommendsById")
    Observable<RequestResult<List<SkuInfo>>> getHotRecommendsById(@Query("productId") String productId);

    /**
     * 我的足迹
     */
    @GET("/flyapi/product/getViewHistory")
    Observable<RequestResult<ViewHistory>> getViewHistory();

    /**
     * 限售地区, type 0 product id, 1 store id; data is a list of region texts or ""
     */
    @GET("/flyapi/product/getRestrictionAddress")
    Observable<RequestResult<Object>> getRestrictionAddress(@Query("id") String id, @Query("type") int type);

    /**
     * 服务器日期
     */
    @GET("/flyapi/product/getBaseDate")
    Observable<RequestResult<String>> getBaseDate();

    /**
     * 分类排序商品列表
     */
    @GET("/flyapi/product/getCategorySortProductList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getCategorySortProductList(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query(value = "filter", encoded = true) String filter);

    /**
     * Same endpoint as getCategorySortProductList, read as SkuBean rows.
     */
    @GET("/flyapi/product/getCategorySortProductList")
    Observable<RequestResult<PaginationEntity<SkuBean, Object>>> getCategorySortProductList2(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query(value = "filter", encoded = true) String filter);

    /**
     * 店铺优惠
     */
    @GET("/flyapi/product/getDiscountData")
    Observable<RequestResult<Object>> getDiscountData(@Query("storeId") String storeId);

    /**
     * 最新订单播报
     */
    @GET("/flyapi/product/getPopupOrderList")
    Observable<RequestResult<PopupOrderList>> getPopupOrderList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 按skuId取多个SKU, skuIds joined with ","
     */
    @GET("/flyapi/product/getListBySkuIds")
    Observable<RequestResult<List<SkuInfo>>> getListBySkuIds(@Query("skuIds") String skuIds);

    /**
     * 记录浏览足迹
     */
    @FormUrlEncoded
    @POST("/flyapi/product/addViewRecord")
    Observable<RequestResult<Object>> addViewRecord(@Field("memberId") String memberId, @Field("skuId") String skuId);

    /**
     * 优惠活动时间, data {"startDate", "endDate"} as "yyyy-MM-dd HH:mm:ss"
     */
    @GET("/flyapi/product/getDiscounts")
    Observable<RequestResult<Discounts>> getDiscounts();

    /**
     * The answer of getViewHistory: the SKUs the user looked at.
     */
    class ViewHistory {
        /**
         * Nothing in this code assigns the list, so it is only what the decoded data carries and
         * stays null otherwise; check it before iterating.
         */
        public List<SkuInfo> datas;
    }

    /**
     * The answer of getDiscounts: the time during which the discounted prices are shown to
     * everyone.
     */
    class Discounts {
        /**
         * Kept as text, and nothing here parses it, so a caller comparing it with a time has to
         * parse it with the pattern given on getDiscounts.
         */
        public String startDate;
        /**
         * Separate from startDate, so either one can be null on its own when the data lacks that
         * key.
         */
        public String endDate;
    }

    /**
     * 商品评价, paged
     */
    @GET("/flyapi/product/getProductComment")
    Observable<RequestResult<PaginationEntity<ProductComment, Object>>> getProductComment(@Query("productId") String productId,
                                                                                         @Query("pageOffset") int pageOffset,
                                                                                         @Query("pageSize") int pageSize);
}
