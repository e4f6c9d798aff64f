/*
 * Retrofit interface for the lottery endpoints; each method returns an RxJava Observable that
 * sends its request when subscribed. getOrderLotteryList alone is read into OrderLotteryResponse
 * rather than the shared RequestResult wrapper, so the answer's top-level JSON fields map straight
 * onto that class.
 */
package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.LotteryBean;
import com.quasavo.zxyjsc.shared.bean.LotteryPrize;
import com.quasavo.zxyjsc.shared.bean.LotteryRecord;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The lottery: its prizes, a draw, the record of draws, and the draw offered after an order.
 */
public interface ILotteryService {

    /**
     * 抽奖活动与奖品
     */
    @GET("/flyapi/lottery/getLotteryList")
    Observable<RequestResult<LotteryBean>> getLotteryList();

    /**
     * 抽奖一次
     */
    @FormUrlEncoded
    @POST("/flyapi/lottery/getLottery")
    Observable<RequestResult<LotteryPrize>> getLottery(@Field("prizeId") String prizeId, @Field("free") int free, @Field("type") int type);

    /**
     * 中奖记录
     */
    @GET("/flyapi/lottery/getAllHistoryLotteryList")
    Observable<RequestResult<PaginationEntity<LotteryRecord, Object>>> getAllHistoryLotteryList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 订单商品可参与的抽奖, productIds joined with ","
     */
    @GET("/flyapi/lottery/getOrderLotteryList")
    Observable<OrderLotteryResponse> getOrderLotteryList(@Query("productIds") String productIds, @Query("terminal") String terminal);

    /**
     * The answer of getOrderLotteryList, read through its getters: code 0 with the lottery to
     * offer.
     */
    class OrderLotteryResponse {
        /**
         * An int, so an answer without a code field leaves 0 and reads the same as the case with a
         * lottery.
         */
        private int code;
        /**
         * Stays null when the answer carries no data.
         */
        private LotteryBean data;

        /**
         * There are no setters, so only deserialization fills these fields.
         */
        public int getCode() {
            return code;
        }

        public LotteryBean getData() {
            return data;
        }
    }

}
