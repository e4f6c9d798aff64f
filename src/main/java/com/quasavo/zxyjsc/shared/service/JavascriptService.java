/*
 * Exposes methods that page script in a WebView can call through the @JavascriptInterface bridge,
 * turning those calls into app actions. alert posts an EventBus event, and LevelFunClick maps a
 * string code to opening a coupon, lottery or point-shop screen, finishing the host activity, or
 * calling the page's own script. The lottery and point-shop paths first ask the server whether
 * each page is closed. They cache the answer in scoreDraw, scoreExchange and isLoad, so later
 * clicks skip the request. Those paths need the two-argument constructor, because the no-argument
 * one leaves mContext and mWebView null.
 */
package com.quasavo.zxyjsc.shared.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.integral.IntegralShopActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.LimitBean;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class JavascriptService {

    /**
     * Used to start activities and, for code "4", cast to Activity and finished, so that branch
     * needs an Activity here.
     */
    Context mContext;
    WebView mWebView;

    public JavascriptService(Context context, WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public JavascriptService() {
    }

    @JavascriptInterface
    public void alert() {
        // Delegates with an empty message, so both overloads post the same kind of event.
        alert("");
    }

    @JavascriptInterface
    public void alert(String msg) {
        // Only posts Event.showAlert with the message; whichever subscriber handles that event
        // decides how it is shown.
        EventBus.getDefault().post(new EventMessage(Event.showAlert, msg));
    }

    @JavascriptInterface
    public void LevelFunClick(String Str) {
        // Codes are matched by exact string. Any other value, such as "3", only reaches the toast
        // below, and a null Str throws NullPointerException on equals.
        if (Str.equals("0")) {//优惠卷
            Intent intent = new Intent(mContext, CouponCenterActivity.class);
            mContext.startActivity(intent);
        } else if (Str.equals("1")) {//抽奖
            getControlPage(1);
        } else if (Str.equals("2")) {//积分商城
            getControlPage(2);
        } else if (Str.equals("4")) {
            ((Activity) mContext).finish();
        } else if (Str.equals("5")) {
            // Runs the page's own fn function inside this WebView, on its thread: bridge calls
            // come on a thread of their own.
            mWebView.post(() -> mWebView.loadUrl("javascript:fn(1,2)"));
        }
        // Runs for every call, known code or not, and shows the raw code string.
        ToastUtil.success(Str);
    }

    /**
     * 积分兑换到积分商城
     */
    protected  void toIntegralShop(){
            // A true scoreExchange means the shop is closed: a not-yet-open toast is shown instead
            // of starting the activity.
            if (scoreExchange){
                ToastUtil.success("暂未开放，敬请期待");
                return;
            }
            Intent intent = new Intent(mContext, IntegralShopActivity.class);
            mContext.startActivity(intent);
    }

    /***
     * 抽奖页面
     */
    protected void toLotteryCmp(){
        // Same gate as the shop, driven by scoreDraw.
        if (scoreDraw){
            ToastUtil.success("暂未开放，敬请期待");
            return;
        }
        Intent intent = new Intent(mContext, LotteryActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Filled only from the server's response in getControlPage; true blocks the matching page.
     */
    private boolean scoreDraw, scoreExchange;
    /**
     * Becomes true only after a successful response, so until then each click sends a new request.
     */
    private boolean isLoad = false;

    /**
     * Index 1 opens the lottery path and any other value the shop path; LevelFunClick passes only
     * 1 or 2.
     */
    void getControlPage(final int index) {
        if (isLoad) {
            if (index == 1) {
                toLotteryCmp();
            } else {
                toIntegralShop();
            }
        } else {
            // Sends the app's version name; the flags arrive asynchronously in the listener below.
            APIManager.startRequest(ServiceManager.getInstance().createService(IPointService.class).getControlPage(AppUtils.getAppVersionName()), new BaseRequestListener<LimitBean>(mContext) {
                @Override
                public void onSuccess(LimitBean result) {
                    // Both flags are stored before isLoad is set, so any later cached call sees
                    // them.
                    scoreDraw = result.data.scoreDraw;
                    scoreExchange = result.data.scoreExchange;
                    isLoad = true;
                    if (index == 1) {
                        toLotteryCmp();
                    } else {
                        toIntegralShop();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure isLoad stays false and no page opens, so the next click retries
                    // the request.
                    super.onError(e);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }
}
