/*
 * Declares Retrofit calls that load page layouts as lists of page items or page beans, along with
 * page labels, instant swiper data and SKU details. Most of them return a Call, but page2 hits the
 * same endpoint as page and returns an RxJava Observable.
 */
package cc.fenrenix.code.http;

import cc.fenrenix.code.bean.InstantSwiperBean;
import cc.fenrenix.code.bean.OtherPageItemBean;
import cc.fenrenix.code.bean.PageInfoBean;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.ResponseBean;
import cc.fenrenix.code.bean.SkuBean;

import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @Description 首页API
 */
public interface IPageAPI {

    /**
     * This is the only relative path, so it resolves against the base URL's path, while the
     * leading-slash paths replace that path.
     */
    @GET("pageConfig/getConfigByType")
    Call<ResponseBean<List<PageItemBean>>> getConfigByType(@Query("type")int type, @Query("terminal") int terminal);

    @GET("/flyapi/pageConfig/getIndexConfig")
    Call<ResponseBean<List<PageItemBean>>> home();

    @GET("/flyapi/pageConfig/getGeneralConfig")
    Call<ResponseBean<OtherPageItemBean>> page(@Query("pageId") String pageId);

    /**
     * The Retrofit instance needs an RxJava call adapter registered to build this return type.
     */
    @GET("/flyapi/pageConfig/getGeneralConfig")
    Observable<RequestResult<OtherPageItemBean>> page2(@Query("pageId") String pageId);

    @GET("/flyapi/pageConfig/getGeneralLable")
    Call<ResponseBean<List<PageInfoBean>>> pageInfo();

    @GET("/flyapi/secondKill/getIndexSecondKill")
    Call<ResponseBean<InstantSwiperBean>> instantSwiper();

    @GET("/flyapi/pageConfig/getToBeStoreConfig")
    Call<ResponseBean<List<PageItemBean>>> shopkeeper();

    /**
     * 商品详情
     */
    @GET("/flyapi/product/skuDetail")
    Call<ResponseBean<SkuBean>> sku(@Query("skuId") String skuId);

    /**
     * 商品列表
     */
    @GET("/flyapi/product/skulist")
    Call<ResponseBean<List<SkuBean>>> skulist(@Query("skuIds") String skuIds);

}
