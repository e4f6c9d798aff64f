package com.quasavo.zxyjsc.shared.service.contract;

import cc.fenrenix.code.bean.Express;

import com.quasavo.zxyjsc.shared.bean.GroupDetail;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderCount;
import com.quasavo.zxyjsc.shared.bean.OrderResponse;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Orders. create takes its path from the caller ("order/add", "groupOrder/add",
 * "groupOrder/addJoinGroup"), resolved under the base URL, so under /flyapi/; its body is the
 * order as JSON (addressId, products, orderFrom, couponId, remark, orderType, groupCode) and its
 * token header is one per checkout page, so a repeated submit can be recognised.
 */
public interface IOrderService {

    /**
     * 创建订单
     */
    @POST
    Observable<RequestResult<OrderResponse>> create(@Url String url, @Body RequestBody body, @Header("token") String token);

    /**
     * 订单详情
     */
    @GET("/flyapi/order/getOrderByCode")
    Observable<RequestResult<Order>> getOrderByCode(@Query("orderCode") String orderCode);

    /**
     * 订单列表(按关键字与状态)
     */
    @GET("/flyapi/order/searchOrder")
    Observable<RequestResult<PaginationEntity<Order, Object>>> searchOrder(@Query("keyword") String keyword
            , @Query("status") int status
            , @Query("pageOffset") String pageOffset
            , @Query("pageSize") String pageSize);

    /**
     * 各状态订单数
     */
    @GET("/flyapi/order/getOrderCount")
    Observable<RequestResult<OrderCount>> getOrderCount();

    /**
     * 支付前检查订单
     */
    @GET("/flyapi/order/checkOrderToPay")
    Observable<RequestResult<Object>> checkOrderToPay(@Query("orderCode") String orderCode);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("/flyapi/order/cancelOrder")
    Observable<RequestResult<Object>> cancelOrder(@Field("orderCode") String orderCode);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("/flyapi/order/receiveOrder")
    Observable<RequestResult<Object>> receiveOrder(@Field("orderCode") String orderCode);

    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("/flyapi/order/refundOrder")
    Observable<RequestResult<Object>> refundOrder(@Field("orderCode") String orderCode);

    /**
     * 删除订单, body: JSON array of order codes
     */
    @POST("/flyapi/order/delOrder")
    Observable<RequestResult<Object>> delOrder(@Body RequestBody orderCodes);

    /**
     * 快递公司列表
     */
    @GET("/flyapi/order/aliExpress")
    Observable<RequestResult<PaginationEntity<Express, Object>>> aliExpress();

    /**
     * 拼团详情
     */
    @GET("/flyapi/groupOrder/getGroupInfo")
    Observable<RequestResult<GroupDetail>> getGroupInfo(@Query("groupCode") String groupCode);

    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("/flyapi/order/applyRefundMoney")
    Observable<RequestResult<Object>> applyRefundMoney(@Field("orderCode") String orderCode, @Field("refundReason") String refundReason,
                                                       @Field("refundRemark") String refundRemark);

    /**
     * 申请退货; refundGoodsImage is a JSON array text of picture urls
     */
    @FormUrlEncoded
    @POST("/flyapi/order/applyRefundGoods")
    Observable<RequestResult<Object>> applyRefundGoods(@Field("orderCode") String orderCode, @Field("refundReason") String refundReason,
                                                       @Field("refundRemark") String refundRemark,
                                                       @Field("refundGoodsImage") String refundGoodsImage);

    /**
     * 填写退货物流
     */
    @FormUrlEncoded
    @POST("/flyapi/order/addRefundGoodsExpress")
    Observable<RequestResult<Object>> addRefundGoodsExpress(@Field("refundId") String refundId,
                                                            @Field("refundGoodsExpressName") String refundGoodsExpressName,
                                                            @Field("refundGoodsExpressCode") String refundGoodsExpressCode);

    /**
     * 评价订单商品: [{orderCode, order1Id, skuId, evaluate, content, img}]
     */
    @POST("/flyapi/order/addComment")
    Observable<RequestResult<Object>> addComment(@Body RequestBody body);
}
