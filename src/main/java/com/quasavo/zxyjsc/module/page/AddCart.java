/*
 * Sends the cart action on only when the session says the user is logged in. A visitor gets an
 * error toast and a goToLogin event on the EventBus instead. A logged-in user goes on to
 * ProductService.getSkuInfo in its "cart" mode.
 */
package com.quasavo.zxyjsc.module.page;

import android.content.Context;

import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The "add to cart" button of product lists: opens the SKU picker in its cart mode for the SKU
 * (ProductService.getSkuInfo loads it and its product), where the spec and amount are confirmed.
 * A visitor is sent to log in.
 */
public class AddCart {

    public void setdata(Context context, String skuId, String productId) {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            // Returning here means no SKU request is made for a visitor.
            return;
        }
        ProductService.getSkuInfo(context, skuId, "cart");
    }
}
