package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.Category;
import com.quasavo.zxyjsc.shared.bean.CategoryGroup;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Categories and the ranking lists.
 */
public interface ICategoryService {

    /**
     * 一级分类
     */
    @GET("/flyapi/category/getParentCategory")
    Observable<RequestResult<PaginationEntity<Category, Object>>> getParentCategory();

    /**
     * 下级分类(分组)
     */
    @GET("/flyapi/category/getCategoryLowerChild")
    Observable<RequestResult<List<CategoryGroup>>> getCategoryLowerChild(@Query("categoryId") String categoryId);

    /**
     * 排行榜
     */
    @GET("/flyapi/category/getRanking")
    Observable<RequestResult<List<SkuInfo>>> getRanking(@Query("pageId") String pageId, @Query("type") int type);

}
