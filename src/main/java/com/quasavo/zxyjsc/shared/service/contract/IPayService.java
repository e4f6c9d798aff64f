/*
 * Retrofit interface for payments and express tracking; every call returns an RxJava Observable
 * that fires its request on subscription. getAlipay, getYiBaoPay and JHWXPay each take an order
 * code with payment as an int flag. getYiBaoSign and getYIBAOPay_WX instead work from values the
 * caller already holds. JHWXPay and getExpress return their beans bare, not inside RequestResult,
 * so their JSON is parsed at the top level.
 */
package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.ExpressBean;
import com.quasavo.zxyjsc.shared.bean.HJWXPayBean;
import com.quasavo.zxyjsc.shared.bean.YIBAOWXBean;
import com.quasavo.zxyjsc.shared.bean.YiBaoPayBean;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Third-party payments (Alipay, Yibao, Huiju WeChat) and the express lookup. payment 1 asks the
 * server to use the balance together with the chosen method, 0 not. getExpress takes a full URL
 * from its caller (a hosted express-tracking API, not this server) with the waybill number as
 * "no" and the carrier code as "type".
 */
public interface IPayService {

    /**
     * 支付宝支付参数(已签名)
     */
    @FormUrlEncoded
    @POST("/flyapi/pay/getAlipay")
    Observable<RequestResult<AlipayOrder>> getAlipay(@Field("orderCode") String orderCode, @Field("payment") int payment);

    /**
     * 易宝支付token
     */
    @FormUrlEncoded
    @POST("/flyapi/pay/getYiBaoPay")
    Observable<RequestResult<YiBaoPayBean>> getYiBaoPay(@Field("orderCode") String orderCode, @Field("payment") int payment);

    /**
     * 易宝收银台参数签名
     */
    @FormUrlEncoded
    @POST("/flyapi/pay/getYiBaoSign")
    Observable<RequestResult<String>> getYiBaoSign(@Field("sign") String sign);

    /**
     * 易宝微信预下单
     */
    @FormUrlEncoded
    @POST("/flyapi/pay/getYIBAOPay_WX")
    Observable<RequestResult<YIBAOWXBean>> getYIBAOPay_WX(@Field("token") String token, @Field("payType") String payType, @Field("channel") String channel);

    /**
     * 汇聚支付(微信小程序或支付宝H5)
     */
    @FormUrlEncoded
    @POST("/flyapi/pay/JHWXPay")
    Observable<HJWXPayBean> JHWXPay(@Field("orderCode") String orderCode
            , @Field("token") String token
            , @Field("payType") String payType
            , @Field("payment") int payment);

    /**
     * 物流轨迹
     */
    @GET
    Observable<ExpressBean> getExpress(@Url String url, @Query("no") String no, @Query("type") String type);

    /**
     * The data of getAlipay: the Alipay order parameters and their signature.
     */
    class AlipayOrder {
        /**
         * The fields keep Alipay's snake_case parameter names, so the JSON keys map onto them by
         * name with no renaming.
         */
        public String app_id;
        /**
         * Alipay's business parameters as one JSON text, passed on as is.
         */
        public String biz_content;
        public String charset;
        public String method;
        public String notify_url;
        public String sign_type;
        /**
         * Kept as text and never parsed.
         */
        public String timestamp;
        public String version;
        /**
         * Made by the server over the other parameters with the algorithm named in sign_type;
         * changing any field on the client makes the check fail.
         */
        public String sign;
    }

}
