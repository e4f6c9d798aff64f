package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.Message;
import com.quasavo.zxyjsc.shared.bean.MsgNotice;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's messages and notices.
 */
public interface IMessageService {

    /**
     * 某类消息列表
     */
    @GET("/flyapi/message/getMessageListType")
    Observable<RequestResult<PaginationEntity<Message, Object>>> getMessageListType(@Query("pageOffset") int pageOffset, @Query("type") String type);

    /**
     * 通知列表
     */
    @GET("/flyapi/message/getNoticeList")
    Observable<RequestResult<PaginationEntity<List<MsgNotice>, Object>>> getNoticeLsit(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 通知详情
     */
    @GET("/flyapi/message/getNotice")
    Observable<RequestResult<MsgNotice>> getNotice(@Query("noticeId") String noticeId);
}
