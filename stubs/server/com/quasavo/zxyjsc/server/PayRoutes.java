// Stand-in for the app's backend (stubs), not the real server: paying an order from the account balance
// with the pay password.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IUserService;

/**
 * Reads the user's "payPassword" (MD5 hex, "" for none), "balance" (cents) and "orders" (see
 * OrderRoutes); a payment takes the order's totalMoney from the balance, records it with
 * MoneyRoutes.addProfit and makes the order paid (status 2).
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
            String payPassword = payPassword(user);
            if (payPassword.isEmpty()) throw new ApiError(1, "请先设置支付密码");
            if (!payPassword.equals(r.required("password"))) throw new ApiError(1, "支付密码错误");
            long total = main.get("totalMoney").getAsLong();
            long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
            if (balance < total) throw new ApiError(1, "余额不足");
            user.addProperty("balance", balance - total);
            MoneyRoutes.addProfit(state, user, "pay", "余额支付", -total, "订单" + main.get("orderCode").getAsString());
            main.addProperty("status", 2);
            main.addProperty("orderStatusStr", "待发货");
            main.addProperty("isPay", 1);
            main.addProperty("payTypeStr", "余额支付");
            return null;
        });
    }

    static String payPassword(JsonObject user) {
        JsonElement e = user.get("payPassword");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The orderMain of the user's order with this code, which must still wait for payment. */
    private static JsonObject unpaid(JsonObject user, String orderCode) {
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
