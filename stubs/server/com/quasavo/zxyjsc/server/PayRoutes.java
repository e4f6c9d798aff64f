// Stand-in for the app's backend (stubs), not the real server: paying an order from the account balance
// with the pay password, and the pay orders it hands to Alipay, Yibao (card cashier, WeChat wallet) and Huiju,
// which stand in for those channels: none of them ever reports a payment back, so such an order stays unpaid.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IPayService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the user's "payPassword" (MD5 hex, "" for none), "balance" (cents) and "orders" (see
 * OrderRoutes); a payment takes the order's totalMoney from the balance, records it with
 * MoneyRoutes.addProfit and makes the order paid (status 2); the buyer of a group-buy order joins
 * its group. The third-party pay orders are made for an unpaid order of the user, for its
 * totalMoney (less the balance when payment is 1), with an MD5 hex standing in for the signature.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IUserService.class, "payPasswordIsExist", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("flag", !payPassword(state.loggedIn(r)).isEmpty());
            return data;
        });
        server.route(IUserService.class, "payPwdBalance", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject main = unpaid(user, r.required("orderCode"));
            checkPayPassword(user, r.required("password"));
            long total = main.get("totalMoney").getAsLong();
            long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
            if (balance < total) throw new ApiError(1, "余额不足");
            user.addProperty("balance", balance - total);
            MoneyRoutes.addProfit(state, user, "pay", "余额支付", -total, "订单" + main.get("orderCode").getAsString());
            main.addProperty("status", 2);
            main.addProperty("orderStatusStr", "待发货");
            main.addProperty("isPay", 1);
            main.addProperty("payTypeStr", "余额支付");
            for (JsonElement e : user.getAsJsonArray("orders")) {
                JsonObject groupInfo = e.getAsJsonObject().getAsJsonObject("groupInfo");
                if (e.getAsJsonObject().get("orderMain") != main || groupInfo == null) continue;
                JsonArray members = CheckoutRoutes.group(state, groupInfo.get("groupCode").getAsString()).getAsJsonArray("memberIds");
                members.add(user.get("id"));
                groupInfo.addProperty("payOrderNum", members.size());
            }
            return null;
        });
        server.route(IPayService.class, "getAlipay", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject main = unpaid(user, r.required("orderCode"));
            JsonObject biz = new JsonObject();
            biz.add("out_trade_no", main.get("orderCode"));
            biz.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", due(user, main, r) / 100.0));
            biz.addProperty("subject", "订单" + main.get("orderCode").getAsString());
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            JsonObject order = new JsonObject();
            order.addProperty("app_id", "2021000000000000");
            order.addProperty("biz_content", biz.toString());
            order.addProperty("charset", "utf-8");
            order.addProperty("method", "alipay.trade.app.pay");
            order.addProperty("notify_url", "http://127.0.0.1/flyapi/pay/alipayNotify");
            order.addProperty("sign_type", "RSA2");
            order.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.addProperty("version", "1.0");
            // The request declares sign_type RSA2, for which Alipay expects an RSA signature with
            // SHA-256 over the sorted key=value parameter string, but this stub puts an MD5 hex of
            // the JSON text in "sign", so Alipay's SDK would not accept this order as signed.
            order.addProperty("sign", UserRoutes.md5(order.toString()));
            return order;
        });
        // Yibao's pay tokens, each for the order it was made for
        Map<String, String> tokens = new ConcurrentHashMap<>();
        server.route(IPayService.class, "getYiBaoPay", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject main = unpaid(user, r.required("orderCode"));
            String token = UserRoutes.md5(main.get("orderCode").getAsString() + ":" + due(user, main, r) + ":" + state.nextId());
            tokens.put(token, main.get("orderCode").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("code", "OPR00000");
            data.addProperty("message", "成功");
            data.addProperty("merchantNo", "10080000001");
            data.addProperty("token", token);
            return data;
        });
        server.route(IPayService.class, "getYiBaoSign", r -> UserRoutes.md5(r.required("sign")));
        server.route(IPayService.class, "getYIBAOPay_WX", r -> {
            String orderCode = tokens.get(r.required("token"));
            if (orderCode == null) throw new ApiError(1, "支付令牌无效");
            unpaid(state.loggedIn(r), orderCode);
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx0000000000000000");
            pay.addProperty("partnerid", "1600000001");
            pay.addProperty("prepayid", "wx" + orderCode);
            pay.addProperty("packagevalue", "Sign=WXPay");
            pay.addProperty("noncestr", r.required("token").substring(0, 16));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's APP payment checks "sign" against a hash of the sorted key=value pairs
            // joined with the merchant key, while this stub hashes the JSON text of the object
            // with no key, so the wallet would not accept this signature.
            pay.addProperty("sign", UserRoutes.md5(pay.toString()));
            JsonObject data = new JsonObject();
            data.addProperty("resultData", pay.toString());
            return data;
        });
        server.route(IPayService.class, "JHWXPay", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject main = unpaid(user, r.required("orderCode"));
            String orderCode = main.get("orderCode").getAsString();
            JsonObject data = new JsonObject();
            if ("ALIPAY_H5".equals(r.required("payType"))) {
                data.addProperty("rc_Result", "https://qr.alipay.com/" + UserRoutes.md5(orderCode + ":" + due(user, main, r)));
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("original_id", "gh_0000000000");
                result.addProperty("order_no", orderCode);
                result.addProperty("amount", due(user, main, r));
                data.addProperty("rc_Result", result.toString());
            }
            return data;
        });
    }

    /** What the channel is to take for the order: its total, less the balance when payment is 1. */
    private static long due(JsonObject user, JsonObject main, Request r) {
        long total = main.get("totalMoney").getAsLong();
        long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
        return "1".equals(r.param("payment")) ? Math.max(0, total - balance) : total;
    }

    /** Refuses a password (MD5 hex) that is not the user's pay password, or a user without one. */
    static void checkPayPassword(JsonObject user, String password) {
        if (payPassword(user).isEmpty()) throw new ApiError(1, "请先设置支付密码");
        if (!payPassword(user).equals(password)) throw new ApiError(1, "支付密码错误");
    }

    static String payPassword(JsonObject user) {
        JsonElement e = user.get("payPassword");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The orderMain of the user's order with this code, which must still wait for payment. */
    static JsonObject unpaid(JsonObject user, String orderCode) {
        if (user.has("orders")) {
            for (JsonElement e : user.getAsJsonArray("orders")) {
                JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
                if (!orderCode.equals(main.get("orderCode").getAsString())) continue;
                if (main.get("status").getAsInt() != 1 || main.has("isPay") && main.get("isPay").getAsInt() != 0) {
                    throw new ApiError(1, "订单状态已改变，无法支付");
                }
                return main;
            }
        }
        throw new ApiError(1, "订单不存在");
    }
}
