package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.AddressInfo;
import com.quasavo.zxyjsc.shared.bean.AddressLabel;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Shipping addresses and their labels. An address form goes as a field map of the form's fields.
 */
public interface IAddressService {

    /**
     * 地址列表(按关键字与标签)
     */
    @GET("/flyapi/address/getAddressList")
    Observable<RequestResult<PaginationEntity<Address, Object>>> getAddressList(@Query("pageOffset") int pageOffset
            , @Query("keyword") String keyword
            , @Query("tagName") String tagName);

    /**
     * 默认地址
     */
    @GET("/flyapi/address/getDefaultAddress")
    Observable<RequestResult<Address>> getDefaultAddress();

    /**
     * 新增地址
     */
    @FormUrlEncoded
    @POST("/flyapi/address/createAddress")
    Observable<RequestResult<Object>> createAddress(@FieldMap Map<String, Object> params);

    /**
     * 修改地址
     */
    @FormUrlEncoded
    @POST("/flyapi/address/editAddress")
    Observable<RequestResult<Object>> editAddress(@Field("addressId") String addressId, @FieldMap Map<String, Object> params);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("/flyapi/address/deleteAddress")
    Observable<RequestResult<Object>> deleteAddress(@Field("addressId") String addressId);

    /**
     * 地址标签
     */
    @GET("/flyapi/address/getAddressLabel")
    Observable<RequestResult<List<AddressLabel>>> getAddressLabel();

    /**
     * 新增地址标签
     */
    @FormUrlEncoded
    @POST("/flyapi/address/addAddressLabel")
    Observable<RequestResult<AddressLabel>> addAddressLabel(@Field("name") String name);

    /**
     * 删除地址标签
     */
    @FormUrlEncoded
    @POST("/flyapi/address/delAddressLabel")
    Observable<RequestResult<Object>> delAddressLabel(@Field("id") String id);

    /**
     * 省市区对应的地区编号
     */
    @GET("/flyapi/address/getAddressInfo")
    Observable<RequestResult<AddressInfo>> getAddressInfo(@Query("province") String province, @Query("city") String city, @Query("district") String district);

}
