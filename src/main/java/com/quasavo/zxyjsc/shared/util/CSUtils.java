package com.quasavo.zxyjsc.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarira.app.activity.LoginActivity;

import java.util.List;

/**
 * 在线客服 (七鱼): opens a customer service session for the signed-in member, either a general one
 * or one about a store or a product. A visitor is sent to log in first.
 * The service SDK is not part of this build (only its image loader interface is, see
 * GlideImageLoader), so a session cannot be opened: the member is told the service is not
 * available.
 */
public class CSUtils {

    /**
     * The general customer service, from the settings and H5 "contact-us" entries.
     */
    public static void start(Context context) {
        start(context, null, null, null, null, null, null);
    }

    /**
     * The service of a store: customerIdList are its staff ids.
     */
    public static void start(Context context, List<String> customerIdList, String storeId) {
        start(context, null, null, null, null, customerIdList, storeId);
    }

    /**
     * A session about a product (or an order): its title, sku, image and shown price go with the
     * first message as a product card, handled by the store's staff.
     */
    public static void start(Context context, String title, String skuId, String thumb, String price,
                             List<String> customerIdList, String storeId) {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        ToastUtil.error("在线客服暂不可用");
    }
}
