// Stand-in for the app's backend (stubs), not the real server: the endpoints of the custom and
// to-be-shopkeeper pages and their product elements, new products, new-person specials, flash
// sales, product comments, group-buy groups, a store's home and following a store.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cc.fenrenix.code.http.IPageAPI;

import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data these endpoints read, beside the seed's lists:
 * <ul>
 * <li>a page with id "to_be_shopkeeper" holds the to-be-shopkeeper page config;</li>
 * <li>a SKU's "newPerson" {price, stock, limit, startDate, endDate} makes it a new-person special
 * (on sale now while startDate has come and endDate has not, next round while startDate is ahead);
 * a user's "newPersonBought" {skuId: count} is what they bought of it;</li>
 * <li>a SKU's "secondKill" {id, title, startDate, endDate, price, stock, totalStock, advertising}
 * puts it in the flash-sale session with that id; a user's "preorders" ["sessionId:productId"] are
 * the reminders they booked;</li>
 * <li>a product's "comments" [{id, memberId, nickName, headImage, content, images, skuId,
 * properties, createDate}];</li>
 * <li>a product's "groups" [{groupCode, skuId, memberIds (leader first), joinMemberNum,
 * expiresDate}], a SKU's "groupPrice";</li>
 * <li>a user's "collectStoreIds", the stores they follow, in the order they followed them.</li>
 * </ul>
 * Dates are "yyyy-MM-dd HH:mm:ss", compared with this machine's clock.
 */
final class PageRoutes {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private PageRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        // 成为店主 page
        server.route(IPageAPI.class, "shopkeeper", r -> {
            JsonObject page = State.byId(state.pages, "to_be_shopkeeper");
            return page == null || !page.has("config") ? new JsonArray() : page.get("config");
        });

        // 商品列表 of a page's product element: the SKUs asked for, in that order; unknown ids are left out
        server.route(IPageAPI.class, "skulist", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.required("skuIds").split(",")) {
                ShopRoutes.Sku sku = ShopRoutes.findSku(state, id.trim());
                if (sku != null) list.add(ShopRoutes.skuRow(state, sku));
            }
            return list;
        });

        // 商品详情 of a page's group-buy element: the SKU with its group price
        server.route(IPageAPI.class, "sku", r -> {
            ShopRoutes.Sku sku = ShopRoutes.findSku(state, r.required("skuId"));
            if (sku == null) throw new ApiError(1, "商品不存在");
            JsonObject row = ShopRoutes.skuRow(state, sku);
            JsonObject group = new JsonObject();
            group.add("groupPrice", sku.sku().has("groupPrice") ? sku.sku().get("groupPrice") : sku.sku().get("price"));
            row.add("groupSkuInfo", group);
            return row;
        });

        // 新品: every product's first SKU, newest product first, paged from 1
        server.route(ICouponService.class, "getNewProduct", r -> {
            List<JsonObject> all = newProducts(state, null);
            int size = intParam(r, "pageSize", 10);
            int from = (intParam(r, "pageOffset", 1) - 1) * size;
            JsonArray datas = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) datas.add(all.get(i));
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });

        // 店铺新品: the store's products, newest first
        server.route(ICouponService.class, "getNewProducts2", r -> {
            String storeId = r.required("storeId");
            JsonArray datas = new JsonArray();
            for (JsonObject item : newProducts(state, storeId)) datas.add(item);
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });

        // 新人专享: the specials on sale now (datas) and those of the next round (ex)
        server.route(IUserService.class, "NewPersonProduct", r -> {
            JsonObject user = state.userByToken(r.token);
            String now = now();
            JsonArray datas = new JsonArray();
            JsonArray ex = new JsonArray();
            for (JsonObject product : state.products) {
                for (JsonElement e : skus(product)) {
                    JsonObject sku = e.getAsJsonObject();
                    if (!sku.has("newPerson")) continue;
                    JsonObject special = sku.getAsJsonObject("newPerson");
                    String start = str(special, "startDate");
                    String end = str(special, "endDate");
                    if (end.compareTo(now) < 0) continue;
                    JsonObject item = skuItem(product, sku);
                    item.addProperty("salePrice", special.get("price").getAsLong());
                    item.addProperty("stock", special.get("stock").getAsInt());
                    int bought = 0;
                    if (user != null && user.has("newPersonBought") && user.getAsJsonObject("newPersonBought").has(str(sku, "id"))) {
                        bought = user.getAsJsonObject("newPersonBought").get(str(sku, "id")).getAsInt();
                    }
                    item.addProperty("saleActivityCount", Math.max(0, intOf(special, "limit", 1) - bought));
                    item.addProperty("isShippingFree", 1);
                    item.addProperty("startDate", start);
                    item.addProperty("endDate", end);
                    item.addProperty("nowDate", now);
                    (start.compareTo(now) <= 0 ? datas : ex).add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            data.add("ex", ex);
            return data;
        });

        // 秒杀: the sessions not yet over, the current one (else the next) picked with its products
        server.route(IUserService.class, "IndexSecondKill", r -> {
            JsonObject user = state.userByToken(r.token);
            String now = now();
            List<JsonObject> sessions = sessions(state, now);
            String picked = null;
            for (JsonObject session : sessions) {
                if (str(session, "startDate").compareTo(now) <= 0) {
                    picked = str(session, "secondKillId");
                    break;
                }
            }
            if (picked == null && !sessions.isEmpty()) picked = str(sessions.get(0), "secondKillId");
            JsonArray secondKills = new JsonArray();
            for (JsonObject session : sessions) {
                JsonObject item = new JsonObject();
                item.addProperty("secondKillId", str(session, "secondKillId"));
                item.addProperty("title", str(session, "title"));
                item.addProperty("statusStr", str(session, "startDate").compareTo(now) <= 0 ? "抢购中" : "即将开抢");
                item.addProperty("status", str(session, "secondKillId").equals(picked) ? 2 : 1);
                secondKills.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("secondKills", secondKills);
            data.add("secondKillProducts", picked == null ? new JsonArray() : killProducts(state, picked, user, now));
            return data;
        });

        // 首页限时抢购: the session on now (none while no session has started) with its products
        server.route(IPageAPI.class, "instantSwiper", r -> {
            String now = now();
            JsonObject data = new JsonObject();
            for (JsonObject session : sessions(state, now)) {
                if (str(session, "startDate").compareTo(now) > 0) continue;
                data.add("secondKill", session);
                data.add("secondKillProducts", killProducts(state, str(session, "secondKillId"), null, now));
                break;
            }
            return data;
        });

        // 秒杀场次商品
        server.route(IUserService.class, "KillProductList", r -> {
            JsonObject data = new JsonObject();
            data.add("datas", killProducts(state, r.required("secondKillId"), state.userByToken(r.token), now()));
            return data;
        });

        // 预约秒杀: books a reminder for a product of a session that has not started
        server.route(IUserService.class, "preorder", r -> {
            JsonObject user = state.loggedIn(r);
            String sessionId = r.required("secondKillId");
            String productId = r.required("productId");
            JsonObject session = null;
            for (JsonObject s : sessions(state, now())) {
                if (sessionId.equals(str(s, "secondKillId"))) session = s;
            }
            if (session == null || killProducts(state, sessionId, null, now()).size() == 0) {
                throw new ApiError(1, "秒杀场次不存在");
            }
            if (str(session, "startDate").compareTo(now()) <= 0) throw new ApiError(1, "已开抢，无需预约");
            boolean found = false;
            for (JsonElement e : killProducts(state, sessionId, null, now())) {
                if (productId.equals(str(e.getAsJsonObject(), "productId"))) found = true;
            }
            if (!found) throw new ApiError(1, "商品不在该场次");
            JsonArray preorders = array(user, "preorders");
            String key = sessionId + ":" + productId;
            if (!contains(preorders, key)) preorders.add(key);
            return null;
        });

        // 商品评价: newest first, paged from 1
        server.route(IProductService.class, "getProductComment", r -> {
            JsonObject product = State.byId(state.products, r.required("productId"));
            if (product == null) throw new ApiError(1, "商品不存在");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : array(product, "comments")) comments.add(e.getAsJsonObject());
            comments.sort(Comparator.comparing((JsonObject c) -> str(c, "createDate")).reversed());
            int size = intParam(r, "pageSize", 15);
            int page = intParam(r, "pageOffset", 1);
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, (page - 1) * size); i < Math.min(comments.size(), page * size); i++) {
                JsonObject c = comments.get(i);
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "nickName", "headImage", "content", "skuId", "properties", "createDate"}) {
                    item.addProperty(field, str(c, field));
                }
                item.add("images", c.has("images") ? c.get("images") : new JsonArray());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", comments.size());
            data.addProperty("totalRecord", comments.size());
            data.addProperty("totalPage", Math.max(1, (comments.size() + size - 1) / size));
            return data;
        });

        // 拼团详情
        server.route(IOrderService.class, "getGroupInfo", r -> {
            String code = r.required("groupCode");
            for (JsonObject product : state.products) {
                for (JsonElement e : array(product, "groups")) {
                    JsonObject group = e.getAsJsonObject();
                    if (code.equals(str(group, "groupCode"))) return groupDetail(state, product, group);
                }
            }
            throw new ApiError(1, "拼团不存在");
        });

        // 店铺首页: the store, whether the user follows it, and how many products it sells
        server.route(IStoreService.class, "getIndex", r -> {
            String storeId = r.required("storeId");
            JsonObject store = State.byId(state.stores, storeId);
            if (store == null) throw new ApiError(1, "店铺不存在");
            JsonObject user = state.userByToken(r.token);
            JsonObject data = store.deepCopy();
            data.addProperty("isCollect", user != null && contains(array(user, "collectStoreIds"), storeId));
            data.addProperty("saleProductCount", newProducts(state, storeId).size());
            // Its columns: the top categories of the products it sells.
            JsonArray columns = new JsonArray();
            for (JsonObject product : state.products) {
                if (!storeId.equals(str(product, "storeId"))) continue;
                JsonObject top = State.byId(state.categories, str(product, "categoryId"));
                while (top != null && !str(top, "parentId").isEmpty()) top = State.byId(state.categories, str(top, "parentId"));
                if (top != null && !columns.contains(column(top))) columns.add(column(top));
            }
            data.add("storeColumns", columns);
            return data;
        });
        // 店铺栏目: the sub-columns (child categories) of a column
        server.route(IStoreService.class, "getStoreColumns", r -> {
            JsonArray columns = new JsonArray();
            for (JsonObject c : state.categories) {
                if (r.required("storeColumnId").equals(str(c, "parentId"))) columns.add(column(c));
            }
            return columns;
        });

        // 收藏 / 取消收藏店铺 (IStoreService.changeCollect, whose caller names the path)
        server.route("POST", "/flyapi/store/collect/add", r -> {
            JsonObject user = state.loggedIn(r);
            String storeId = r.required("storeId");
            if (State.byId(state.stores, storeId) == null) throw new ApiError(1, "店铺不存在");
            JsonArray ids = array(user, "collectStoreIds");
            if (!contains(ids, storeId)) ids.add(storeId);
            return null;
        });
        server.route("POST", "/flyapi/store/collect/cancel", r -> {
            JsonObject user = state.loggedIn(r);
            String storeId = r.required("storeId");
            JsonArray ids = array(user, "collectStoreIds");
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (storeId.equals(ids.get(i).getAsString())) ids.remove(i);
            }
            return null;
        });
        server.route(IStoreService.class, "comfirmCollectStore", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", contains(array(state.loggedIn(r), "collectStoreIds"), r.required("storeId")) ? 1 : 0);
            return data;
        });
        // 关注的店铺, the latest followed first
        server.route(IStoreService.class, "getCollectList", r -> {
            JsonArray ids = array(state.loggedIn(r), "collectStoreIds");
            JsonArray list = new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject store = State.byId(state.stores, ids.get(i).getAsString());
                if (store == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("storeId", str(store, "id"));
                row.addProperty("storeName", str(store, "name"));
                row.addProperty("thumbUrl", str(store, "thumb"));
                list.add(row);
            }
            return list;
        });
    }

    // ---- helpers ----

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    /**
     * The first SKU of each product (of the store, when given), newest product first.
     */
    private static List<JsonObject> newProducts(State state, String storeId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : state.products) {
            if (storeId != null && !storeId.equals(str(product, "storeId"))) continue;
            if (skus(product).size() > 0) products.add(product);
        }
        products.sort(Comparator.comparingLong((JsonObject p) -> numericId(p)).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject product : products) {
            JsonObject sku = skus(product).get(0).getAsJsonObject();
            JsonObject item = skuItem(product, sku);
            item.addProperty("salePrice", sku.get("price").getAsLong());
            item.addProperty("marketPrice", sku.has("marketPrice") ? sku.get("marketPrice").getAsLong() : sku.get("price").getAsLong());
            items.add(item);
        }
        return items;
    }

    /**
     * skuId, productId, skuName (product name and spec) and thumbUrl of a SKU.
     */
    private static JsonObject skuItem(JsonObject product, JsonObject sku) {
        JsonObject item = new JsonObject();
        item.addProperty("skuId", str(sku, "id"));
        item.addProperty("productId", str(product, "id"));
        item.addProperty("skuName", (str(product, "name") + " " + str(sku, "spec")).trim());
        item.addProperty("thumbUrl", str(product, "image"));
        return item;
    }

    /**
     * The flash-sale sessions named by the SKUs, those not over yet, earliest start first.
     */
    private static List<JsonObject> sessions(State state, String now) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject product : state.products) {
            for (JsonElement e : skus(product)) {
                JsonObject sku = e.getAsJsonObject();
                if (!sku.has("secondKill")) continue;
                JsonObject kill = sku.getAsJsonObject("secondKill");
                if (str(kill, "endDate").compareTo(now) < 0 || byId.containsKey(str(kill, "id"))) continue;
                JsonObject session = new JsonObject();
                session.addProperty("secondKillId", str(kill, "id"));
                session.addProperty("title", str(kill, "title"));
                session.addProperty("startDate", str(kill, "startDate"));
                session.addProperty("endDate", str(kill, "endDate"));
                byId.put(str(kill, "id"), session);
            }
        }
        List<JsonObject> sessions = new ArrayList<>(byId.values());
        sessions.sort(Comparator.comparing(s -> str(s, "startDate")));
        return sessions;
    }

    /**
     * The products of a session, as SecondKillProductsBean; preorder tells whether the user booked
     * a reminder.
     */
    private static JsonArray killProducts(State state, String sessionId, JsonObject user, String now) {
        JsonArray preorders = user == null || !user.has("preorders") ? new JsonArray() : user.getAsJsonArray("preorders");
        JsonArray list = new JsonArray();
        for (JsonObject product : state.products) {
            for (JsonElement e : skus(product)) {
                JsonObject sku = e.getAsJsonObject();
                if (!sku.has("secondKill")) continue;
                JsonObject kill = sku.getAsJsonObject("secondKill");
                if (!sessionId.equals(str(kill, "id"))) continue;
                JsonObject item = skuItem(product, sku);
                item.addProperty("secondKillId", sessionId);
                item.addProperty("advertising", str(kill, "advertising"));
                item.addProperty("productType", 0);
                item.addProperty("freeType", 0);
                item.addProperty("salePrice", kill.get("price").getAsLong());
                item.addProperty("memberPrice", kill.get("price").getAsLong());
                item.addProperty("stock", intOf(kill, "stock", 0));
                item.addProperty("totalStock", intOf(kill, "totalStock", intOf(kill, "stock", 0)));
                item.addProperty("sellBegin", str(kill, "startDate"));
                item.addProperty("nowDate", now);
                item.addProperty("preorder", contains(preorders, sessionId + ":" + str(product, "id")));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * A group as GroupDetail: its code, expiry, the members it needs and has, its SKU at the group
     * price, and the members (leader first).
     */
    private static JsonObject groupDetail(State state, JsonObject product, JsonObject group) {
        JsonObject sku = null;
        for (JsonElement e : skus(product)) {
            if (str(e.getAsJsonObject(), "id").equals(str(group, "skuId"))) sku = e.getAsJsonObject();
        }
        if (sku == null) throw new ApiError(1, "拼团商品不存在");
        JsonArray memberIds = array(group, "memberIds");
        JsonObject skuInfo = new JsonObject();
        skuInfo.addProperty("skuId", str(sku, "id"));
        skuInfo.addProperty("productId", str(product, "id"));
        skuInfo.addProperty("name", str(product, "name"));
        skuInfo.addProperty("thumb", str(product, "image"));
        skuInfo.addProperty("properties", str(sku, "spec"));
        skuInfo.addProperty("storeId", str(product, "storeId"));
        skuInfo.addProperty("salePrice", sku.get("price").getAsLong());
        skuInfo.addProperty("memberPrice", sku.get("price").getAsLong());
        skuInfo.addProperty("marketPrice", sku.has("marketPrice") ? sku.get("marketPrice").getAsLong() : sku.get("price").getAsLong());
        skuInfo.addProperty("stock", intOf(sku, "stock", 0));
        skuInfo.addProperty("extType", 1);
        JsonObject groupSkuInfo = new JsonObject();
        groupSkuInfo.addProperty("groupPrice", sku.has("groupPrice") ? sku.get("groupPrice").getAsLong() : sku.get("price").getAsLong());
        groupSkuInfo.addProperty("groupLeaderReturn", 0);
        skuInfo.add("groupSkuInfo", groupSkuInfo);
        JsonArray members = new JsonArray();
        for (JsonElement id : memberIds) {
            JsonObject user = State.byId(state.users, id.getAsString());
            if (user == null) continue;
            JsonObject member = new JsonObject();
            member.addProperty("id", str(user, "id"));
            member.addProperty("nickname", str(user, "nickName"));
            member.addProperty("avatar", str(user, "avatar"));
            members.add(member);
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupCode", str(group, "groupCode"));
        data.addProperty("expiresDate", str(group, "expiresDate"));
        data.addProperty("joinMemberNum", intOf(group, "joinMemberNum", 2));
        data.addProperty("payOrderNum", memberIds.size());
        data.add("skuInfo", skuInfo);
        data.add("members", members);
        return data;
    }

    /** A category as a store column. */
    private static JsonObject column(JsonObject category) {
        JsonObject column = new JsonObject();
        column.addProperty("storeColumnId", str(category, "id"));
        column.addProperty("storeColumnName", str(category, "name"));
        return column;
    }

    private static JsonArray skus(JsonObject product) {
        return product.has("skus") ? product.getAsJsonArray("skus") : new JsonArray();
    }

    /**
     * The object's array field, made (and kept on the object) when missing.
     */
    private static JsonArray array(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) o.add(field, new JsonArray());
        return o.getAsJsonArray(field);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String field, int fallback) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static int intParam(Request r, String name, int fallback) {
        String v = r.param(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            throw new ApiError(1, "参数错误 " + name);
        }
    }

    private static long numericId(JsonObject o) {
        try {
            return Long.parseLong(str(o, "id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
