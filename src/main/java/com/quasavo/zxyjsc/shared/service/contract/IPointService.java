package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.LimitBean;
import com.quasavo.zxyjsc.shared.bean.Point;
import com.quasavo.zxyjsc.shared.bean.PointListExtra;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Switches of the points features (points lottery, points exchange) for an app version.
 */
public interface IPointService {

    /**
     * 积分抽奖与积分兑换开关
     */
    @GET("/flyapi/point/getControlPage")
    Observable<RequestResult<LimitBean>> getControlPage(@Query("version") String version);

    /**
     * 积分明细, paged
     */
    @GET("/flyapi/point/getPointList")
    Observable<RequestResult<PaginationEntity<Point, PointListExtra>>> getPointList(@Query("pageOffset") int pageOffset,
                                                                                   @Query("pageSize") int pageSize);
}
