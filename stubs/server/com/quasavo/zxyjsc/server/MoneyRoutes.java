// Stand-in for the app's backend (stubs), not the real server: the balance and its entries, points
// records, bound bank cards, footprints, favourites and a commander's earnings.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Kept in the user object, each list in the order things happened (answers put the newest first):
 * "balance" (cents); "profits", the balance's entries: [{"id", "type", "typeStr", "money" (cents,
 * + earned, - spent), "createDate", "remark"}], type being one of the list filter's keys
 * (luckDraw, refund, putForward, transfer, recharge, pay, harvest, unharvest, other); "score" and
 * "points": [{"id", "typeStr", "score", "createDate"}]; "bankCards": [{"accountId",
 * "bankcardName", "bankAccount", "bankUser", "remark" ("1" the card in use), "type" (1 can be
 * withdrawn to)}]; "viewHistory" and "collects": SKU ids; "commanderProfits": [{"nickName",
 * "inviteCode", "profitChainMoney", "createDate"}]. Other routes record money and points moves
 * with {@link #addProfit} and {@link #addPoints}.
 */
final class MoneyRoutes {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private MoneyRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        balance(server, state);
        points(server, state);
        server.route(IUserService.class, "getBank1", r -> page(objects(state.loggedIn(r), "bankCards"), 1, Integer.MAX_VALUE));
        server.route(IUserService.class, "getCommanderList", r -> page(objects(state.loggedIn(r), "commanderProfits"), r));
        products(server, state);
    }

    /** Records a move of the user's balance (the caller changes "balance" itself). */
    static void addProfit(State state, JsonObject user, String type, String typeStr, long money, String remark) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", state.nextId());
        entry.addProperty("type", type);
        entry.addProperty("typeStr", typeStr);
        entry.addProperty("money", money);
        entry.addProperty("createDate", now());
        entry.addProperty("remark", remark == null ? "" : remark);
        array(user, "profits").add(entry);
    }

    /** Adds (or with a negative score, takes) points and records why. */
    static void addPoints(State state, JsonObject user, String typeStr, int score) {
        int total = user.has("score") ? user.get("score").getAsInt() : 0;
        if (total + score < 0) throw new ApiError(1, "积分不足");
        user.addProperty("score", total + score);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", state.nextId());
        entry.addProperty("typeStr", typeStr);
        entry.addProperty("score", score);
        entry.addProperty("createDate", now());
        array(user, "points").add(entry);
    }

    // ---- balance ----

    private static void balance(StandInServer server, State state) {
        server.route(IBalanceService.class, "get", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("availableMoney", balanceOf(state.loggedIn(r)));
            return data;
        });
        // filter: JSON of booleans by entry type ("all" for every type) and "startDate"/"endDate"
        // ("yyyy-MM-dd", both days included, "" for open). ex sums this month's spending and
        // earnings.
        server.route(IBalanceService.class, "getProfitListSort", r -> {
            JsonObject user = state.loggedIn(r);
            String raw = r.param("filter");
            JsonObject filter = raw == null || raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            boolean all = bool(filter, "all") || !anyType(filter);
            String start = str(filter, "startDate");
            String end = str(filter, "endDate");
            String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
            List<JsonObject> rows = new ArrayList<>();
            long payMoney = 0;
            long profitMoney = 0;
            for (JsonObject entry : objects(user, "profits")) {
                String day = str(entry, "createDate").substring(0, 10);
                long money = entry.get("money").getAsLong();
                if (day.startsWith(month)) {
                    if (money < 0) payMoney -= money;
                    else profitMoney += money;
                }
                if (!all && !bool(filter, str(entry, "type"))) continue;
                if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                rows.add(entry);
            }
            JsonObject page = page(rows, r);
            JsonObject ex = new JsonObject();
            ex.addProperty("currMonthPayMoney", payMoney);
            ex.addProperty("currMonthProfitMoney", profitMoney);
            page.add("ex", ex);
            return page;
        });
    }

    private static boolean anyType(JsonObject filter) {
        for (String key : filter.keySet()) {
            if (!key.equals("startDate") && !key.equals("endDate") && bool(filter, key)) return true;
        }
        return false;
    }

    private static long balanceOf(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsLong() : 0;
    }

    // ---- points ----

    private static void points(StandInServer server, State state) {
        server.route(IPointService.class, "getPointList", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject page = page(objects(user, "points"), r);
            JsonObject ex = new JsonObject();
            ex.addProperty("totalScore", user.has("score") ? user.get("score").getAsInt() : 0);
            page.add("ex", ex);
            return page;
        });
    }

    // ---- footprints and favourites ----

    private static void products(StandInServer server, State state) {
        server.route(IProductService.class, "addViewRecord", r -> {
            JsonObject user = state.loggedIn(r);
            String skuId = r.required("skuId");
            sku(state, skuId);
            remove(array(user, "viewHistory"), skuId);
            array(user, "viewHistory").add(skuId);
            return null;
        });
        server.route(IProductService.class, "getViewHistory", r -> {
            JsonArray datas = new JsonArray();
            for (String id : newestFirst(array(state.loggedIn(r), "viewHistory"))) {
                JsonObject row = skuRow(state, id);
                if (row != null) datas.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });
        // changeCollect names its own path, so these two are routed by path.
        server.route("POST", "/flyapi/collect/addCollect", r -> {
            JsonObject user = state.loggedIn(r);
            String skuId = r.required("skuId");
            sku(state, skuId);
            remove(array(user, "collects"), skuId);
            array(user, "collects").add(skuId);
            return null;
        });
        server.route("POST", "/flyapi/collect/delCollect", r -> {
            JsonArray collects = array(state.loggedIn(r), "collects");
            if (!remove(collects, r.required("skuId"))) throw new ApiError(1, "该商品未收藏");
            return null;
        });
        server.route(ICollectService.class, "getCollectList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : newestFirst(array(state.loggedIn(r), "collects"))) {
                JsonObject row = skuRow(state, id);
                if (row != null) rows.add(row);
            }
            return page(rows, r);
        });
    }

    /** A SKU as the app's SkuInfo reads a list row; null when the SKU is gone. */
    private static JsonObject skuRow(State state, String skuId) {
        for (JsonObject product : state.products) {
            for (JsonElement e : product.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                if (!skuId.equals(str(sku, "id"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("skuId", skuId);
                o.addProperty("productId", str(product, "id"));
                o.addProperty("name", str(product, "name"));
                o.addProperty("thumb", str(product, "image"));
                o.addProperty("properties", str(sku, "spec"));
                o.addProperty("storeId", str(product, "storeId"));
                o.addProperty("salePrice", sku.get("price").getAsLong());
                o.addProperty("marketPrice", sku.get("marketPrice").getAsLong());
                o.addProperty("stock", sku.get("stock").getAsInt());
                o.addProperty("sales", sku.has("sales") ? sku.get("sales").getAsLong() : 0);
                o.addProperty("isOnSale", true);
                return o;
            }
        }
        return null;
    }

    private static void sku(State state, String skuId) {
        if (skuRow(state, skuId) == null) throw new ApiError(1, "商品不存在");
    }

    // ---- shared ----

    /** The user's array field, created empty when absent. */
    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field) || !user.get(field).isJsonArray()) user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    /** The objects of the user's array field, newest (last added) first. */
    private static List<JsonObject> objects(JsonObject user, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(user, field)) list.add(0, e.getAsJsonObject());
        return list;
    }

    private static List<String> newestFirst(JsonArray ids) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : ids) list.add(0, e.getAsString());
        return list;
    }

    private static boolean remove(JsonArray ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (id.equals(ids.get(i).getAsString())) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The page that pageOffset (from 1) and pageSize (10 when absent) ask for. */
    private static JsonObject page(List<JsonObject> all, Request r) {
        String offset = r.param("pageOffset");
        String size = r.param("pageSize");
        return page(all, offset == null ? 1 : Integer.parseInt(offset), size == null ? 10 : Integer.parseInt(size));
    }

    private static JsonObject page(List<JsonObject> all, int pageOffset, int pageSize) {
        int from = (int) Math.min(all.size(), Math.max(0, (pageOffset - 1L) * pageSize));
        int to = (int) Math.min(all.size(), (long) from + pageSize);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        o.addProperty("totalRecord", all.size());
        o.addProperty("totalPage", (int) ((all.size() + (long) pageSize - 1) / pageSize));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
    }
}
