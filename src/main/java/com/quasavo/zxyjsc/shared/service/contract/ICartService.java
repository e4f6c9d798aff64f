package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The cart of the logged-in user, one line per SKU. CartManager adds, changes and removes lines
 * and reads the number of items for the cart badge.
 */
public interface ICartService {

    /**
     * 加入购物车, amount is added to the line of that SKU (a new line when there is none)
     */
    @FormUrlEncoded
    @POST("/flyapi/cart/add")
    Observable<RequestResult<Object>> add(@Field("skuId") String skuId, @Field("amount") int amount);

    /**
     * 修改购物车数量, amount replaces the amount of the SKU's line
     */
    @FormUrlEncoded
    @POST("/flyapi/cart/update")
    Observable<RequestResult<Object>> update(@Field("skuId") String skuId, @Field("amount") int amount);

    /**
     * 删除购物车商品, skuIds joined with ","
     */
    @FormUrlEncoded
    @POST("/flyapi/cart/del")
    Observable<RequestResult<Object>> del(@Field("skuIds") String skuIds);

    /**
     * 购物车商品数量, the sum of the amounts of all lines
     */
    @GET("/flyapi/cart/getTotal")
    Observable<RequestResult<Integer>> getTotal();

    /**
     * 购物车列表, the lines grouped by store, priced from their SKUs
     */
    @GET("/flyapi/cart/list")
    Observable<RequestResult<List<CartStore>>> list();

}
