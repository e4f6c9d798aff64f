/*
 * Declares a Retrofit GET that fetches the ad configuration as a list of page items.
 */
package cc.fenrenix.code.http;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.ResponseBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @Description 广告api
 */
public interface IAdvApi {

	@GET("/flyapi/pageConfig/core/adv")
	Call<ResponseBean<List<PageItemBean>>> getAdv();

}
