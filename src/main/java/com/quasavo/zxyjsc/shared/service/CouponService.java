/*
 * Claims coupons through ICouponService for a logged-in user and sends others to the login screen.
 * A successful claim shows a toast, calls back and posts Event.getCoupon with the coupon id.
 */
package com.quasavo.zxyjsc.shared.service;

import android.content.Context;

import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Claiming coupons.
 */
public class CouponService {

    /**
     * Claims the coupon for the logged-in user.
     */
    public static void getCoupon(Context context, String couponId) {
        getCoupon(context, couponId, null);
    }

    /**
     * Claims the coupon and, once the server has given it, calls back (with null) and posts
     * Event.getCoupon so the home page reloads the user's status.
     */
    public static void getCoupon(Context context, String couponId, BaseCallback<Object> callback) {
        // When logged out, an error toast is shown and Event.goToLogin is posted; no request is
        // made and the callback never runs.
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }
        APIManager.startRequest(ServiceManager.getInstance().createService(ICouponService.class).receiveCoupon(couponId), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("领取成功");
                if (callback != null) {
                    // The callback gets whatever result the server answered with, before the event
                    // is posted.
                    callback.callback(result);
                }
                // The coupon id travels with the event, so receivers can tell which coupon was
                // claimed.
                EventBus.getDefault().post(new EventMessage(Event.getCoupon, couponId));
            }
        });
    }
}
