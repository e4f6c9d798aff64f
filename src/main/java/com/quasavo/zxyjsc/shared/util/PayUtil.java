/*
 * Starts payments for an Order through several channels and reports outcomes through EventBus,
 * toasts and screen launches. The YiBao path first fetches a token for the order code and amount.
 * It then either builds a query string, has the server sign it and opens the signed cashier page
 * in NewH5WebViewActivity, or requests a WeChat prepay and sends a PayReq to WeChat. Other paths
 * use the JHWXPay gateway, whose result string goes either to a WeChat mini program or to an
 * Alipay link opened in the browser; the rest are a direct Alipay PayTask and a balance-payment
 * screen. All paths share one static loading dialog, so a showLoading left without a matching
 * hideLoading keeps the dialog on screen.
 */
package com.quasavo.zxyjsc.shared.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.pay.PayBalanceActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.HJWXPayBean;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.YIBAOWXBean;
import com.quasavo.zxyjsc.shared.bean.YiBaoPayBean;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IPayService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PayUtil {

    /**
     * Set through isDestroy(boolean); while it is true, showWebPayDialog returns without showing
     * anything.
     */
    private static boolean isDestroy;
    /**
     * Query string built by getSign_YIBAO and read again in its subscriber to form the final
     * address; each call replaces it.
     */
    static String sign;
    /**
     * Base address ending in '?', so the query string in sign can be appended to it directly.
     */
    static String url = "https://cash.yeepay.com/cashier/std?";


    /**
     * Same as the four-argument form with a null wxApi.
     */
    public static void payByYIBAO(final Context context, final Order order, final String directPayType) {
        payByYIBAO(context, order, directPayType,null);
    }

    /**
     * Shows the loading dialog and requests the token on a new thread, handling the reply on the
     * main thread. directPayType "YJZF" leads to the signed web cashier; any other value leads to
     * a WeChat wallet payment through payForYIBAO_WX.
     */
    public static void payByYIBAO(final Context context, final Order order, final String directPayType, final IWXAPI wxApi) {
        showLoading(context);
        final IPayService mIPayService = ServiceManager.getInstance().createService(IPayService.class);
        mIPayService.getYiBaoPay(order.orderMain.orderCode, order.payment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<YiBaoPayBean>>() {
                    @Override
                    public void accept(RequestResult<YiBaoPayBean> result) throws Exception {
                        // A missing body or a nonzero code ends the flow with an error toast and
                        // closes the dialog.
                        if (result == null || result.data == null || result.code != 0) {
                            ToastUtil.error(result.message);
                            hideLoading();
                            return;
                        }

                        // Even with code 0, the payload carries its own status code; any value
                        // other than OPR00000, compared without regard to case, is shown as an
                        // error.
                        if (!result.data.code.equalsIgnoreCase("OPR00000")) {
                            ToastUtil.error(result.data.message);
                            hideLoading();
                            return;
                        }

                        if (directPayType.equals("YJZF")) {
                            getSign_YIBAO(context,mIPayService,result.data,directPayType);
                        }else {
                            // The token from the first call is what the prepay request is keyed
                            // on; EWALLET and WECHAT are passed as payType and channel.
                            payForYIBAO_WX(context,mIPayService,result.data.token,"EWALLET","WECHAT",wxApi);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A network error only closes the dialog; no toast is shown on this path.
                        hideLoading();
                    }
                });
    }

    /**
     * Builds merchantNo, token, the current time in whole seconds, directPayType, an empty
     * cardType, the login user's id as userNo, userType USER_ID and an empty JSON ext. It sends
     * that string to getYiBaoSign and then opens url + sign + "&sign=" + signature. Calling
     * showLoading again reuses the dialog already shown by payByYIBAO.
     */
    public static void getSign_YIBAO(Context context, IPayService mIPayService, YiBaoPayBean data, String directPayType) {
        showLoading(context);
        sign = "merchantNo=" + data.merchantNo + "&token=" + data.token
                + "&timestamp=" + System.currentTimeMillis() / 1000
                + "&directPayType=" + directPayType + "&cardType=&userNo=" + SessionUtil.getInstance().getLoginUser().id
                + "&userType=" + "USER_ID" + "&ext={}";
        Log.e("WWW", sign);
        mIPayService.getYiBaoSign(sign)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<String>>() {
                    @Override
                    public void accept(final RequestResult<String> result) throws Exception {
                        // The activity launch, hideLoading and the log call run inside a new
                        // thread started from the main-thread subscriber.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, NewH5WebViewActivity.class);
                                // The server's signature is appended as the last parameter after
                                // the unsigned string it was computed over.
                                intent.putExtra("url", url + sign + "&sign=" + result.data);
                                intent.putExtra("parameters", "YiBaoPay");
                                intent.putExtra("isShow", false);
                                context.startActivity(intent);
                                hideLoading();
                                Log.e("www", url);
                            }
                        };
                        new Thread(runnable).start();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoading();
                        // A failed signing request closes the dialog and shows the exception
                        // message.
                        ToastUtil.error(e.getMessage());
                    }
                });
    }

    /**
     * Requests a WeChat prepay for the token and parses resultData, a JSON string inside the
     * response, into ResultData. It then registers a WeChat API for the returned appid and sends a
     * PayReq filled field by field from that data.
     */
    public static void payForYIBAO_WX(Context context, IPayService mIPayService, String token, String payType, String channel,IWXAPI wxApi) {
        showLoading(context);
        mIPayService.getYIBAOPay_WX(token,payType,channel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<YIBAOWXBean>>() {
                    @Override
                    public void accept(RequestResult<YIBAOWXBean> result) throws Exception {
                        Logger.e("预下单返回：" + result.message);
                        // The dialog is closed before any check, so every path below ends with it
                        // hidden.
                        hideLoading();
                        if (result == null || result.data == null || result.code != 0) {
                            ToastUtil.error(result.message);
                            return;
                        }
                        // When TextUtils.isNull reports resultData, there is nothing to parse and
                        // the flow stops with an error toast.
                        if(TextUtils.isNull(result.data.resultData)){
                            ToastUtil.error("支付出错");
                            return;
                        }
                        YIBAOWXBean.ResultData resultData = new Gson().fromJson(result.data.resultData, YIBAOWXBean.ResultData.class);
                        // The API object is created from the appid in the response, so the request
                        // is sent under the app id the server returned.
                        final IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, resultData.appid, false);
                        mWxApi.registerApp(resultData.appid);

                        PayReq req = new PayReq();
                        req.appId = resultData.appid;
                        req.partnerId = resultData.partnerid;
                        req.prepayId = resultData.prepayid;
                        req.packageValue = resultData.packagevalue;
                        req.nonceStr = resultData.noncestr;
                        req.timeStamp = resultData.timestamp;
                        req.sign = resultData.sign;
                        mWxApi.sendReq(req);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoading();
                        ToastUtil.error(e.getMessage());
                    }
                });
    }

    /**
     * Calls the gateway with type WEIXIN_APP3. On code 0, rc_result is parsed as JSON: order_no
     * replaces the order's code in place, and original_id names the mini program that is opened
     * with the whole rc_result as a page parameter.
     */
    public static void HJWxpay(Context context, Order order,String tokenUUI){
        Log.e("mTokenUUid","tokenUUI..."+tokenUUI+"订单号"+order.orderMain.orderCode);
        ServiceManager.getInstance().createService(IPayService.class)
                .JHWXPay(order.orderMain.orderCode, tokenUUI,"WEIXIN_APP3", order.payment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HJWXPayBean>() {
                    @Override
                    public void accept(HJWXPayBean hjpayBean) throws Exception {
                        hideLoading();
                        // A nonzero code only closes PayUtil's dialog; the error handler below
                        // closes ToastUtil's loading instead.
                        if(hjpayBean.getCode() == 0){
                            try {
                                JSONObject jsonObject = new JSONObject(hjpayBean.getData().getRc_Result());
                                Log.e("original_id",jsonObject.optString("original_id",""));
                                Log.e("order_no",jsonObject.optString("order_no",""));
                                // getString throws when order_no is absent; the catch then skips
                                // both the event and the mini program launch.
                                order.orderMain.orderCode = jsonObject.getString("order_no");
                                Log.e("mTokenUUid","tokenUUI---"+tokenUUI+"汇聚返回订单号"+order.orderMain.orderCode);
                                // Posted as sticky, so a subscriber that registers later still
                                // receives the new order code.
                                EventBus.getDefault().postSticky(new EventMessage(Event.changeordercode, order.orderMain.orderCode));
                                gotoMiniProgram(hjpayBean.getData().getRc_Result(),jsonObject.optString("original_id",""),context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtil.hideLoading();
                        ToastUtil.error(e.getMessage());
                    }
                });
    }

    /**
     * Same gateway call with type ALIPAY_H5. rc_result is either the Alipay link itself or markup
     * that contains it in single quotes.
     */
    public static void HjAlipay(Activity context, Order order,String tokenUUI){
        Log.e("mTokenUUid","tokenUUI..."+tokenUUI+"订单号"+order.orderMain.orderCode);
        ServiceManager.getInstance().createService(IPayService.class)
                .JHWXPay(order.orderMain.orderCode, tokenUUI,"ALIPAY_H5", order.payment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HJWXPayBean>() {
                    @Override
                    public void accept(HJWXPayBean hjpayBean) throws Exception {
                        ToastUtil.hideLoading();
                        if(hjpayBean.getCode() == 0){
                            try {
                                String data =  hjpayBean.getData().getRc_Result();
                                // Splitting on single quotes separates quoted values; for text
                                // a='X' b the pieces are "a=", "X" and " b". The first piece that
                                // contains the Alipay prefix becomes the address.
                                String[]  response = data.split("'");
                                String  url = data;
                                // the result may embed the Alipay link inside quoted markup
                                if (!url.startsWith("https://qr.alipay.com")){
                                    for (String value : response) {
                                        if (value.contains("https://qr.alipay.com")) {
                                            url = value;
                                            break;
                                        }
                                    }
                                }
                                // If no piece matches, url stays the whole result text, and
                                // webviewStartUrl rejects it unless it begins with http.
                                webviewStartUrl(context,url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.hideLoading();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtil.hideLoading();
                        ToastUtil.error(e.getMessage());
                    }
                });
    }

    /**
     * Launches the release build of the mini program whose original id is userName, at its
     * payIndex page with rc_result as a query parameter. An exception ends in a toast rather than
     * propagating to the subscriber.
     */
    private static void gotoMiniProgram(String path, String userName, Context context){
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = "/pages/payIndex/payIndex?rc_result="+path;
            Log.e("userName","userName------"+userName);
            Log.e("userName","path--------"+path);
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版
            api.sendReq(req);
        }catch (Exception e){
            Toast.makeText(context, "支付异常，请联系管理员", Toast.LENGTH_SHORT).show();
        }
    }

    public static void payByWepay(Context context, IWXAPI mWxApi, Order order) {
        WechatUtil.pay2(context, mWxApi, order);
    }

    public static void isDestroy(boolean destroy){
        isDestroy = destroy;
    }

    /**
     * The notice cannot be cancelled; its only button checks the order's pay status and then
     * dismisses the dialog.
     */
    public static void showWebPayDialog(Context context, Order order) {
        if(!isDestroy){
            WJDialog dialog = new WJDialog(context);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentText("支付后若订单状态没及时改变，可稍后再查看");
            dialog.setConfirmText("好的");
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOrderPayStatusDialog(context, order);
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Fetches the order by code. If isPay is 1, it posts paySuccess carrying the caller's order
     * object (not the fetched one) and opens the order detail; any other value posts
     * MsgStatus(256).
     */
    public static void checkOrderPayStatusDialog(Context context, Order order) {
        APIManager.startRequest(
                ServiceManager.getInstance().createService(IOrderService.class).getOrderByCode(order.orderMain.orderCode),
                new BaseRequestListener<Order>(context) {
                    @Override
                    public void onSuccess(Order result) {
                        if (result.orderMain.isPay == 1) {
                            EventBus.getDefault().post(new EventMessage(Event.paySuccess, order));
                            EventUtil.viewOrderDetail(context, order.orderMain.orderCode);
                        } else {
                            EventBus.getDefault().post(new MsgStatus(256));
                        }
                    }
                }
        );
    }

    /**
     * Fetches signed Alipay parameters and rebuilds the order string through OrderInfoUtil, then
     * appends sign=. PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread;
     * its result map is posted as alipayResponse.
     */
    public static void payByAlipayForApi(final Context context, Order order) {
        ServiceManager.getInstance().createService(IPayService.class)
                .getAlipay(order.orderMain.orderCode, order.payment)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A missing body or nonzero code shows the message and closes ToastUtil's
                    // loading.
                    if (result == null || result.data == null || result.code != 0) {
                        ToastUtil.error(result.message);
                        ToastUtil.hideLoading();
                        return;
                    }

                    ToastUtil.hideLoading();

                    Runnable payRunnable = () -> {
                        String orderParam = OrderInfoUtil.buildOrderParam(OrderInfoUtil.buildOrderParamMapForApi(result.data));
                        String sign = result.data.sign;
                        final String orderInfo = orderParam + "&" + "sign=" + sign;

                        // context must be an Activity here, or the cast throws inside the worker
                        // thread.
                        PayTask alipay = new PayTask((Activity) context);
                        Map<String, String> result1 = alipay.payV2(orderInfo, true);
                        EventBus.getDefault().post(new EventMessage(Event.alipayResponse, result1));
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                }, e -> {
                    ToastUtil.hideLoading();
                    ToastUtil.error(e.getMessage());
                });
    }

    /**
     * Returns false with an error toast when the URL is empty or does not start with http.
     * Otherwise it opens the URL with ACTION_VIEW and finishes the calling activity before
     * returning true.
     */
    public static boolean webviewStartUrl(Activity context,String url){
        if(StringUtils.isEmpty(url)||!url.startsWith("http")){
            ToastUtil.error("URL数据异常");
            return false;
        }
        Intent action = new Intent();
        action.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        action.setData(content_url);
        context.startActivity(action);
        context.finish();
        return true;
    }

    /**
     * The order travels as the "order" extra, so Order has to be Serializable or Parcelable for
     * putExtra to accept it.
     */
    public static void payBalance(Context context, Order order) {
        Intent orderPayActivity = new Intent(context, PayBalanceActivity.class);
        orderPayActivity.putExtra("order", order);
        context.startActivity(orderPayActivity);
    }

    /**
     * For WeChat pay responses only, it shows a toast for errCode 0, -1 or -2 (other codes show
     * nothing) and opens the order detail. For every response type it posts MsgStatus(8) and
     * finishes the activity.
     */
    public static void compilePayResponse(Activity context, BaseResp resp, String orderCode) {
        // 5: WeChat pay command type
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                ToastUtil.error("支付成功");
            } else if (resp.errCode == -1) {
                ToastUtil.error("支付失败，原因：" + resp.errStr);
            } else if (resp.errCode == -2) {
                ToastUtil.error("用户取消支付");
            }
            EventUtil.viewOrderDetail(context, orderCode);
        }

        EventBus.getDefault().post(new MsgStatus(8));
        context.finish();

    }


    /**
     * Shared by all payment paths; hideLoading sets it back to null, so the next showLoading
     * inflates a new one for the context it is given.
     */
    private static Dialog mProgressDialog;

    /**
     * Builds the dialog only when none exists and context is non-null, then shows it if it is
     * hidden. The key listener lets the back key close it despite setCancelable(false). Returning
     * false still passes the key on to the dialog's own handling.
     */
    public static void showLoading(Context context) {
        if (mProgressDialog == null && context != null) {
            View v = LayoutInflater.from(context).inflate(R.layout.loading_layout, null);
            mProgressDialog = new Dialog(context, R.style.LoadingDialog);
            mProgressDialog.setContentView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mProgressDialog.setCancelable(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideLoading();
                }
                return false;
            }
        });
    }

    /**
     * Dismisses and forgets the dialog; a call when none exists does nothing.
     */
    public static void hideLoading() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
