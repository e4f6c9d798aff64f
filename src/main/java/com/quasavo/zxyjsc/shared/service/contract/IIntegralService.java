package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.IntegralBean;
import com.quasavo.zxyjsc.shared.bean.OrderResponse;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Points (积分): the member's score, the points shop and orders paid with points. integralOrder
 * sends the order as JSON text in the field "order" (addressId, products, orderFrom, orderType,
 * remark, and drawId for a lottery prize) with the page's token as a header, like order creation.
 */
public interface IIntegralService {

    /**
     * 我的积分
     */
    @GET("/flyapi/integral/getMemberScore")
    Observable<RequestResult<IntegralBean>> getMemberScore();

    /**
     * 积分商品列表
     */
    @GET("/flyapi/integral/getScoreProductList")
    Observable<RequestResult<PaginationEntity<IntegralBean, Object>>> getScoreProductList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 创建积分订单
     */
    @FormUrlEncoded
    @POST("/flyapi/integral/integralOrder")
    Observable<RequestResult<OrderResponse>> integralOrder(@Field("order") String order, @Header("token") String token);

    /**
     * 积分兑换(支付密码)
     */
    @FormUrlEncoded
    @POST("/flyapi/integral/scoreExchange")
    Observable<RequestResult<Object>> scoreExchange(@Field("orderCode") String orderCode, @Field("orderId") String orderId, @Field("password") String password);

}
