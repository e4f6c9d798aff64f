package com.quasavo.zxyjsc.shared.service.contract;

import cc.fenrenix.code.bean.PropertBean;
import cc.fenrenix.code.bean.TeamTreeBean;

import com.quasavo.zxyjsc.shared.bean.CommonExtra;
import com.quasavo.zxyjsc.shared.bean.Profit;
import com.quasavo.zxyjsc.shared.bean.ProfitData;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account balance, its history and withdrawals.
 */
public interface IBalanceService {

    /**
     * 余额
     */
    @GET("/flyapi/balance/get")
    Observable<RequestResult<ProfitData>> get();

    /**
     * 我的资产
     */
    @GET("/flyapi/balance/account")
    Observable<RequestResult<PropertBean>> account();

    /**
     * 收支明细, filter is JSON of the chosen kinds and startDate/endDate
     */
    @GET("/flyapi/balance/getProfitListSort")
    Observable<RequestResult<PaginationEntity<Profit, CommonExtra>>> getProfitListSort(@Query("pageOffset") int pageOffset
            , @Query("pageSize") int pageSize
            , @Query("filter") String filter);

    /**
     * 团队业绩树
     */
    @GET("/flyapi/balance/teamtree")
    Observable<RequestResult<TeamTreeBean>> teamtree();

    /**
     * 提现到银行卡(支付密码)
     */
    @FormUrlEncoded
    @POST("/flyapi/balance/addPayPwdDeal")
    Observable<RequestResult<Object>> addPayPwdDeal(@Field("amount") int amount
            , @Field("accountId") String accountId
            , @Field("password") String password
            , @Field("token") String token);

}
