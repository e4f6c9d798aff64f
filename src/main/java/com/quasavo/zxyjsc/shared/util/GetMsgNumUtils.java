/*
 * Chains two requests through the user service: the message count from the status request is
 * handed to the notice request, which adds its own count and posts the sum on the default
 * EventBus. The chain starts only from the constructor and only while SessionUtil reports a login,
 * so each instance fires at most once and keeps no result.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息数量: making one fetches the signed-in member's unread count (messages plus notices) and
 * posts it as an Integer in Event.updateMsg, which the screens' "more" button shows. Nothing is
 * fetched or posted while logged out; failures post nothing and show nothing.
 */
public class GetMsgNumUtils {

    private final IUserService mUserService;

    /**
     * The screen asking; its own updateMsg handler receives the count.
     */
    public GetMsgNumUtils(Context context) {
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        if (SessionUtil.getInstance().isLogin()) {
            getMessageCount();
        }
    }

    private void getMessageCount() {
        // No context is given to the listeners, so no loading dialog covers the screen.
        APIManager.startRequest(mUserService.getMyStatus(), new BaseRequestListener<MyStatus>() {
            @Override
            public void onSuccess(MyStatus result) {
                // A null status counts as 0 messages and the notice request still runs; an error
                // here ends the chain, so nothing is posted.
                getNoticeCount(result == null ? 0 : result.messageCount);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Adds the unread notices ("num" of getNoticeNum) to the message count and posts the sum; if
     * the notices cannot be read, the message count alone.
     */
    private void getNoticeCount(final int messageCount) {
        APIManager.startRequest(mUserService.getNoticeNum(), new BaseRequestListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                int noticeCount = 0;
                try {
                    // The untyped result is turned back into JSON text and read as an object, with
                    // a missing num giving 0 through optInt; a null or non-object result throws
                    // JSONException, which is caught, so the notices count as 0. E.g. 3 messages
                    // and {"num":2} post 5.
                    noticeCount = new JSONObject(new Gson().toJson(result)).optInt("num");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                post(messageCount + noticeCount);
            }

            @Override
            public void onError(Throwable e) {
                // A failed notice request still posts the message count it already has.
                post(messageCount);
            }
        });
    }

    private void post(int count) {
        // The count is boxed as an Integer, and every subscriber registered on the default bus
        // receives it.
        EventBus.getDefault().post(new EventMessage(Event.updateMsg, count));
    }
}
