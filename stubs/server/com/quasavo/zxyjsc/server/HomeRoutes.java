// Stand-in for the app's backend (stubs), not the real server: the home screen's pop-up ad and the
// product that a scanned barcode names, and the free orders (免单) given back to members.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IAdService;
import com.quasavo.zxyjsc.shared.service.contract.IPageService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The pop-up ad is the config {backUrl, event, target} of the page with id "main_ad" (none while
 * there is no such page); a SKU's "barcode" is the code printed on its package; a user's
 * "freeOrders" [{skuId, returnMoney (cents), createDate}] are the orders whose money was given back.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        // 首页弹窗广告: an ad without backUrl shows nothing
        server.route(IAdService.class, "getMainAd", r -> {
            JsonObject page = State.byId(state.pages, "main_ad");
            return page == null ? new JsonObject() : page.get("config");
        });

        // 条形码: the SKU whose barcode it is
        server.route(IPageService.class, "getSkuIdFromQrCode", r -> {
            String code = r.required("code");
            for (JsonObject product : state.products) {
                for (JsonElement e : product.getAsJsonArray("skus")) {
                    JsonObject sku = e.getAsJsonObject();
                    if (sku.has("barcode") && code.equals(sku.get("barcode").getAsString())) {
                        JsonObject data = new JsonObject();
                        data.add("sku_id", sku.get("id"));
                        return data;
                    }
                }
            }
            throw new ApiError(1, "没有该产品");
        });

        // 免单头像与人数: the avatars of the members given free orders, and how many were given
        server.route(IUserService.class, "cardFreeProduct", r -> {
            List<JsonObject> records = freeOrders(state);
            JsonArray avatars = new JsonArray();
            for (JsonObject record : records) avatars.add(record.get("headImage"));
            JsonObject data = new JsonObject();
            data.addProperty("headImage", avatars.toString());
            data.addProperty("productCount", records.size());
            return data;
        });

        // 免单领取记录: newest first, paged from 1, the phone shown masked
        server.route(IUserService.class, "cardProductHistory", r -> {
            List<JsonObject> records = freeOrders(state);
            int size = Integer.parseInt(r.required("pageSize"));
            int from = Math.min(records.size(), (Integer.parseInt(r.required("pageOffset")) - 1) * size);
            JsonArray datas = new JsonArray();
            records.subList(from, Math.min(records.size(), from + size)).forEach(datas::add);
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });
    }

    /** Every member's free orders as {phone, headImage, returnMoney, createDate}, newest first. */
    private static List<JsonObject> freeOrders(State state) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject user : state.users) {
            if (!user.has("freeOrders")) continue;
            String phone = user.get("phone").getAsString();
            for (JsonElement e : user.getAsJsonArray("freeOrders")) {
                JsonObject record = new JsonObject();
                record.addProperty("phone", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                record.addProperty("headImage", user.has("avatar") ? user.get("avatar").getAsString() : "");
                record.add("returnMoney", e.getAsJsonObject().get("returnMoney"));
                record.add("createDate", e.getAsJsonObject().get("createDate"));
                records.add(record);
            }
        }
        records.sort(Comparator.comparing((JsonObject o) -> o.get("createDate").getAsString()).reversed());
        return records;
    }
}
