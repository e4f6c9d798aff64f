/*
 * Asks the point service, keyed by the app's version name, whether a page is closed. When the
 * reply arrives it shows a toast or starts the page's activity. The request runs asynchronously
 * through APIManager with a BaseRequestListener built on the given context.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.quasavo.zxyjsc.module.integral.IntegralShopActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.LimitBean;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;

/**
 * Opens the points shop ("scoreExchange") or the lottery ("scoreDraw") unless the server has closed
 * that page for this app version, in which case it only says so.
 */
public class ControlPageUtil {

    public static void getControlPage(final Context context, final String page) {
        APIManager.startRequest(ServiceManager.getInstance().createService(IPointService.class).getControlPage(AppUtils.getAppVersionName()),
                new BaseRequestListener<LimitBean>(context) {
                    @Override
                    public void onSuccess(LimitBean result) {
                        // A true flag means closed. Any page name other than "scoreDraw" reads the
                        // scoreExchange flag and opens the points shop.
                        boolean closed = "scoreDraw".equals(page) ? result.data.scoreDraw : result.data.scoreExchange;
                        if (closed) {
                            ToastUtil.success("暂未开放，敬请期待");
                            return;
                        }
                        // The activity starts from the callback after the reply, not at the time
                        // of the call.
                        context.startActivity(new Intent(context, "scoreDraw".equals(page) ? LotteryActivity.class : IntegralShopActivity.class));
                    }
                });
    }
}
