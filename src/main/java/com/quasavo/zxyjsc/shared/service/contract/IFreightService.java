package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.Freight;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Freight of an order before it is placed.
 */
public interface IFreightService {

    /**
     * 计算运费, body: JSON of the address and the products
     */
    @POST("/flyapi/freight/calculate")
    Observable<RequestResult<Freight>> calculate(@Body RequestBody body);

}
