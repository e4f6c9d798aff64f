package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.CommonProblem;
import com.quasavo.zxyjsc.shared.bean.FeedbackType;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Feedback and the common questions. A feedback form goes as a field map of its fields.
 */
public interface IFeedBackService {

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("/flyapi/feedback/submit")
    Observable<RequestResult<Object>> submit(@FieldMap Map<String, Object> params);

    /**
     * 修改反馈
     */
    @FormUrlEncoded
    @POST("/flyapi/feedback/editAdvice")
    Observable<RequestResult<Object>> editAdvice(@FieldMap Map<String, Object> params);

    /**
     * 反馈类型
     */
    @GET("/flyapi/feedback/getMyFeedBackType")
    Observable<RequestResult<List<FeedbackType>>> getMyFeedBackType();

    /**
     * 常见问题
     */
    @GET("/flyapi/feedback/getCommonProblem")
    Observable<RequestResult<PaginationEntity<CommonProblem, Object>>> getCommonProblem(@Query("pageOffset") String pageOffset
            , @Query("pageSize") String pageSize
            , @Query("type") int type);

}
