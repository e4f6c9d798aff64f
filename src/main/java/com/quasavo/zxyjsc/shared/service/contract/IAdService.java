package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.CouponEvent;
import com.quasavo.zxyjsc.shared.bean.MainAdModel;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Pop-up ads and coupon events.
 */
public interface IAdService {

    /**
     * 首页弹窗广告
     */
    @GET("/flyapi/ad/getMainAd")
    Observable<RequestResult<MainAdModel>> getMainAd();

    /**
     * 优惠券活动, type 1 home, 2 order detail
     */
    @GET("/flyapi/ad/getCouponEventList")
    Observable<RequestResult<CouponEvent>> getCouponEventList(@Query("type") int type);

}
