/*
 * Opens a customer-service chat through the Unicorn SDK. All three start overloads end in the
 * seven-argument one, which first checks the session: a visitor gets a toast and the login screen.
 * For a signed-in user, the id, nickname and phone are set as SDK user info. A ConsultSource is
 * then built from the sku or store and passed to openServiceActivity.
 */
package com.quasavo.zxyjsc.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drarira.app.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.quasavo.zxyjsc.shared.bean.User;

import java.util.List;

/**
 * 在线客服 (七鱼): opens a customer service session for the signed-in member, either a general one
 * or one about a store or a product. A visitor is sent to log in first.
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
            // A context that is not an Activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        User user = SessionUtil.getInstance().getLoginUser();
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = user.id;
        // User fields are sent as a JSON array of key/value objects built by userItem, then
        // serialized to one string.
        JsonArray data = new JsonArray();
        data.add(userItem("real_name", user.nickname));
        data.add(userItem("mobile_phone", user.phone));
        userInfo.data = data.toString();
        // User info is set before the service screen opens, so the session carries this user.
        Unicorn.setUserInfo(userInfo);

        // A sku wins over a store: skuId 5 with storeId 9 gives "product?skuId=5", storeId 9 alone
        // gives "store?storeId=9", and neither gives null.
        String uri = skuId != null ? "product?skuId=" + skuId : storeId != null ? "store?storeId=" + storeId : null;
        ConsultSource source = new ConsultSource(uri, title, null);
        // A product card is attached only when a title is given; the price goes in as its note.
        if (title != null) {
            source.productDetail = new ProductDetail.Builder().setTitle(title).setNote(price).setPicture(thumb)
                    .setUrl(uri).build();
        }
        source.shopId = storeId;
        // The store's first customer-service staff takes the session.
        if (customerIdList != null && !customerIdList.isEmpty()) {
            // Only the first id is used, and it must be a decimal number, since Long.parseLong
            // throws NumberFormatException otherwise.
            source.staffId = Long.parseLong(customerIdList.get(0));
        }
        Unicorn.openServiceActivity(context, "在线客服", source);
    }

    private static JsonObject userItem(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", value);
        return item;
    }
}
