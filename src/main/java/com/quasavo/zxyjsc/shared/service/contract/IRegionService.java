package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.RegionCity;
import com.quasavo.zxyjsc.shared.bean.RegionDistinct;
import com.quasavo.zxyjsc.shared.bean.RegionProvince;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Provinces, their cities and the cities' districts.
 */
public interface IRegionService {

    /**
     * 省份
     */
    @GET("/flyapi/region/getProvinceList")
    Observable<RequestResult<List<RegionProvince>>> getProvinceList();

    /**
     * 省内城市
     */
    @GET("/flyapi/region/getCityList")
    Observable<RequestResult<List<RegionCity>>> getCityList(@Query("provinceId") String provinceId);

    /**
     * 市内区县
     */
    @GET("/flyapi/region/getDistinctList")
    Observable<RequestResult<List<RegionDistinct>>> getDistinctList(@Query("cityId") String cityId);

}
