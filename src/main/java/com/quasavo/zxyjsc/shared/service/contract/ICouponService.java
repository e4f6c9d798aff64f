package com.quasavo.zxyjsc.shared.service.contract;

import cc.fenrenix.code.bean.NewProductBean;

import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.MsgBean;
import com.quasavo.zxyjsc.shared.bean.couponBean;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Coupons, and the calls that the app reaches through the coupon service besides: new products,
 * free-claim (免费领) and an order's address. Calls that pass "1.0" send it as version.
 */
public interface ICouponService {

    /**
     * 下单可用优惠券, body: {"products": [{"skuId", "amount"}]}
     */
    @POST("/flyapi/coupon/getCouponListForOrder")
    Observable<RequestResult<List<Coupon>>> getCouponListForOrder(@Body RequestBody body);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST("/flyapi/coupon/receiveCoupon")
    Observable<RequestResult<Object>> receiveCoupon(@Field("couponId") String couponId);

    /**
     * 店铺优惠券
     */
    @GET("/flyapi/coupon/getStoreCoupon")
    Observable<RequestResult<PaginationEntity<Coupon, Object>>> getStoreCoupon(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query("storeId") String storeId);

    /**
     * 我的优惠券, the coupons the user has claimed
     */
    @GET("/flyapi/coupon/getMyCouponList")
    Observable<RequestResult<PaginationEntity<Coupon, Object>>> getMyCouponList(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize);

    /**
     * 领券中心, the coupons that can be claimed; receiveStatus 1 once the user has claimed one
     */
    @GET("/flyapi/coupon/getCouponCenter")
    Observable<RequestResult<PaginationEntity<couponBean, Object>>> getCouponCenter(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize);

    /**
     * 优惠券详情
     */
    @GET("/flyapi/coupon/getCouponDetailById")
    Observable<RequestResult<Coupon>> getCouponDetailById(@Query("couponId") String couponId);

    /**
     * 消息分类
     */
    @GET("/flyapi/coupon/getClassify")
    Observable<RequestResult<MsgBean>> getClassify(@Query("version") String version);

    /**
     * 新品列表
     */
    @GET("/flyapi/coupon/getNewProduct")
    Observable<RequestResult<NewProductBean>> getNewProduct(@Query("version") String version, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 店铺新品
     */
    @GET("/flyapi/coupon/getNewProducts2")
    Observable<RequestResult<NewProductBean>> getNewProducts2(@Query("version") String version, @Query("storeId") String storeId);

    /**
     * 能否免费领取, data "1" first claim, "0" continue
     */
    @GET("/flyapi/coupon/getFree")
    Observable<RequestResult<String>> GetFree(@Query("productId") String productId, @Query("version") String version);

    /**
     * 发起免费领
     */
    @FormUrlEncoded
    @POST("/flyapi/coupon/addSponsor")
    Observable<RequestResult<RequestResult>> addSponsor(@Field("skuId") String skuId
            , @Field("addressId") String addressId
            , @Field("requestId") String requestId
            , @Field("version") String version);

    /**
     * 免费领入口开关
     */
    @GET("/flyapi/coupon/controlFreePage")
    Observable<RequestResult<Object>> controlFreePage(@Query("version") String version);

    /**
     * 给订单填地址
     */
    @FormUrlEncoded
    @POST("/flyapi/coupon/orderAddAddress")
    Observable<RequestResult<Object>> orderAddAddress(@Field("orderId") String orderId, @Field("addressId") String addressId, @Field("version") String version);

    /**
     * 修改订单地址
     */
    @FormUrlEncoded
    @POST("/flyapi/coupon/updateOrderAddress")
    Observable<RequestResult<Object>> updateOrderAddress(@Field("version") String version
            , @Field("addressId") String addressId
            , @Field("orderCode") String orderCode
            , @Field("token") String token);

}
