package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.Page;
import com.quasavo.zxyjsc.shared.bean.QrCode;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The home page's tabs and scanned QR codes.
 */
public interface IPageService {

    /**
     * 首页顶部分页
     */
    @GET("/flyapi/pageConfig/getPageList")
    Observable<RequestResult<List<Page>>> getPageList();

    /**
     * 扫码得商品
     */
    @GET("/flyapi/pageConfig/getSkuIdFromQrCode")
    Observable<RequestResult<QrCode>> getSkuIdFromQrCode(@Query("code") String code);

}
