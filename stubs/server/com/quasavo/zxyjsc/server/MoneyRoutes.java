// Stand-in for the app's backend (stubs), not the real server: the balance and its entries, points
// records, bound bank cards, footprints, favourites, the hot-sale ranking, a commander's earnings and
// a team's members and orders.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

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
        team(server, state);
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

    // ---- the team: the members a user invited ("inviterId"), and whom they invited in turn ----

    private static void team(StandInServer server, State state) {
        // min and max (cents, "" for open) bound this month's sales; keyword ("null" for none)
        // is part of a nickname or phone; ex counts the whole team and its members active
        // (buying) this month.
        server.route(IUserService.class, "getteam", r -> {
            JsonObject me = state.loggedIn(r);
            String keyword = "null".equals(r.param("keyword")) ? "" : Objects.toString(r.param("keyword"), "");
            String min = Objects.toString(r.param("min"), "");
            String max = Objects.toString(r.param("max"), "");
            List<JsonObject> rows = new ArrayList<>();
            int active = 0;
            List<JsonObject> members = members(state, me, false);
            for (JsonObject member : members) {
                long sales = monthSales(member);
                if (sales > 0) active++;
                if ("1".equals(r.param("directly")) && !str(me, "id").equals(str(member, "inviterId"))) continue;
                if (!(str(member, "nickName") + str(member, "phone")).contains(keyword)) continue;
                if (!min.isEmpty() && sales < Long.parseLong(min) || !max.isEmpty() && sales > Long.parseLong(max)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("memberId", str(member, "id"));
                row.addProperty("headImage", str(member, "avatar"));
                row.addProperty("nickName", str(member, "nickName"));
                row.addProperty("phone", str(member, "phone"));
                row.addProperty("inviteCode", str(member, "invitationCode"));
                row.add("grade", member.get("grade"));
                row.addProperty("gradeStr", str(member, "gradeStr"));
                row.addProperty("active", sales > 0 ? 1 : 0);
                row.addProperty("currMonthSaleMoney", sales);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("datas", page(rows, r).get("list"));
            JsonObject ex = new JsonObject();
            ex.addProperty("activeCount", active);
            ex.addProperty("totalCount", members.size());
            data.add("ex", ex);
            return data;
        });
        // The paid orders of the members invited directly, newest first.
        server.route(IUserService.class, "getTeamOrder", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : members(state, state.loggedIn(r), true)) {
                for (JsonObject order : objects(member, "orders")) {
                    JsonObject main = order.getAsJsonObject("orderMain");
                    if (!"1".equals(str(main, "isPay"))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("headImage", str(member, "avatar"));
                    row.addProperty("nickName", str(member, "nickName"));
                    row.addProperty("phone", str(member, "phone"));
                    row.addProperty("inviteCode", str(member, "invitationCode"));
                    row.add("grade", member.get("grade"));
                    row.addProperty("gradeStr", str(member, "gradeStr"));
                    row.addProperty("tourist", member.get("grade").getAsInt() == 0 ? 1 : 0);
                    row.addProperty("orderCode", str(main, "orderCode"));
                    row.add("payMoney", main.get("totalMoney"));
                    row.addProperty("payDate", str(main, "createDate"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> str(b, "payDate").compareTo(str(a, "payDate")));
            return page(rows, r);
        });
    }

    /** The users that the user invited, and (unless directOnly) whom those invited, and so on. */
    private static List<JsonObject> members(State state, JsonObject user, boolean directOnly) {
        List<JsonObject> members = new ArrayList<>();
        List<String> inviters = new ArrayList<>(List.of(str(user, "id")));
        for (int i = 0; i < inviters.size(); i++) {
            for (JsonObject other : state.users) {
                if (!inviters.get(i).equals(str(other, "inviterId")) || members.contains(other)) continue;
                members.add(other);
                if (!directOnly) inviters.add(str(other, "id"));
            }
        }
        return members;
    }

    /** What the user's paid orders of this month came to, in cents. */
    private static long monthSales(JsonObject user) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        long sum = 0;
        for (JsonObject order : objects(user, "orders")) {
            JsonObject main = order.getAsJsonObject("orderMain");
            if ("1".equals(str(main, "isPay")) && str(main, "createDate").startsWith(month)) sum += main.get("totalMoney").getAsLong();
        }
        return sum;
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
        server.route(ICategoryService.class, "getRanking",
                r -> ranking(state, r.required("pageId"), Integer.parseInt(r.required("type"))));
        server.route(ICollectService.class, "getCollectList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : newestFirst(array(state.loggedIn(r), "collects"))) {
                JsonObject row = skuRow(state, id);
                if (row != null) rows.add(row);
            }
            return page(rows, r);
        });
    }

    /**
     * The hot-sale ranking of a top category (pageId, its subcategories included): its SKUs by the
     * quantity that paid orders of every user bought in the period, type 0 the last 7 days, 1 the
     * last 30, 2 the last 90; "sales" is that quantity.
     */
    private static List<JsonObject> ranking(State state, String categoryId, int type) {
        String since = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - (type == 0 ? 7L : type == 1 ? 30L : 90L) * 86_400_000L));
        Map<String, Long> sold = new HashMap<>();
        for (JsonObject user : state.users) {
            for (JsonObject order : objects(user, "orders")) {
                JsonObject main = order.getAsJsonObject("orderMain");
                if (!"1".equals(str(main, "isPay")) || str(main, "createDate").compareTo(since) < 0) continue;
                for (JsonElement e : order.getAsJsonArray("products")) {
                    JsonObject line = e.getAsJsonObject();
                    sold.merge(str(line, "skuId"), line.get("quantity").getAsLong(), Long::sum);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : state.products) {
            JsonObject category = State.byId(state.categories, str(product, "categoryId"));
            if (category == null || !categoryId.equals(str(category, "id")) && !categoryId.equals(str(category, "parentId"))) continue;
            for (JsonElement e : product.getAsJsonArray("skus")) {
                String skuId = str(e.getAsJsonObject(), "id");
                if (!sold.containsKey(skuId)) continue;
                JsonObject row = skuRow(state, skuId);
                row.addProperty("sales", sold.get(skuId));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("sales").getAsLong(), a.get("sales").getAsLong()));
        return rows;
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
