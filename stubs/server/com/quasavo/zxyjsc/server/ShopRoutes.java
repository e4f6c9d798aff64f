// Stand-in for the app's backend (stubs), not the real server: the cart, coupons, categories, the
// product lists (category lists and search) and a SKU with its product.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.quasavo.zxyjsc.shared.service.contract.IAdService;
import com.quasavo.zxyjsc.shared.service.contract.ICartService;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The cart is kept in the user object as "cart": [{"skuId", "amount"}]; the coupons a user claimed
 * as "coupons": [{"couponId", "platformCouponId", "limitStartDate", "limitEndDate", "isUsed"}],
 * where platformCouponId is the id of the coupon in state.coupons (which may limit itself to a
 * "productId" or a "storeId"). Categories form a tree by "parentId" (none for a top category).
 */
final class ShopRoutes {
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private ShopRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        cart(server, state);
        coupons(server, state);
        categories(server, state);
        products(server, state);
    }

    // ---- cart ----

    private static void cart(StandInServer server, State state) {
        server.route(ICartService.class, "add", r -> {
            JsonObject user = state.loggedIn(r);
            Sku sku = sku(state, r.required("skuId"));
            int amount = positive(r.required("amount"));
            JsonObject line = cartLine(user, sku.id());
            int total = amount + (line == null ? 0 : line.get("amount").getAsInt());
            checkStock(sku, total);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("skuId", sku.id());
                cartOf(user).add(line);
            }
            line.addProperty("amount", total);
            return null;
        });
        server.route(ICartService.class, "update", r -> {
            JsonObject user = state.loggedIn(r);
            Sku sku = sku(state, r.required("skuId"));
            int amount = positive(r.required("amount"));
            JsonObject line = cartLine(user, sku.id());
            if (line == null) throw new ApiError(1, "购物车中没有该商品");
            checkStock(sku, amount);
            line.addProperty("amount", amount);
            return null;
        });
        server.route(ICartService.class, "del", r -> {
            JsonObject user = state.loggedIn(r);
            List<String> skuIds = List.of(r.required("skuIds").split(","));
            JsonArray cart = cartOf(user);
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (skuIds.contains(cart.get(i).getAsJsonObject().get("skuId").getAsString())) cart.remove(i);
            }
            return null;
        });
        server.route(ICartService.class, "getTotal", r -> {
            int total = 0;
            for (JsonElement line : cartOf(state.loggedIn(r))) total += line.getAsJsonObject().get("amount").getAsInt();
            return total;
        });
        server.route(ICartService.class, "list", r -> {
            Map<String, JsonObject> stores = new LinkedHashMap<>();
            for (JsonElement e : cartOf(state.loggedIn(r))) {
                JsonObject line = e.getAsJsonObject();
                Sku sku = findSku(state, line.get("skuId").getAsString());
                if (sku == null) continue;
                JsonObject store = stores.computeIfAbsent(str(sku.product, "storeId"), id -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("id", id);
                    s.addProperty("name", storeName(state, id));
                    s.add("products", new JsonArray());
                    return s;
                });
                JsonObject item = new JsonObject();
                item.addProperty("skuId", sku.id());
                item.addProperty("name", str(sku.product, "name"));
                item.addProperty("thumb", str(sku.product, "image"));
                item.addProperty("properties", str(sku.sku, "spec"));
                item.add("tags", new JsonArray());
                item.addProperty("amount", line.get("amount").getAsInt());
                item.addProperty("productType", 0);
                item.addProperty("retailPrice", price(sku, state.loggedIn(r), line.get("amount").getAsInt()));
                item.addProperty("marketPrice", sku.sku.get("marketPrice").getAsLong());
                item.add("presents", new JsonArray());
                store.getAsJsonArray("products").add(item);
            }
            return new ArrayList<>(stores.values());
        });
    }

    private static JsonArray cartOf(JsonObject user) {
        if (!user.has("cart")) user.add("cart", new JsonArray());
        return user.getAsJsonArray("cart");
    }

    private static JsonObject cartLine(JsonObject user, String skuId) {
        for (JsonElement e : cartOf(user)) {
            if (skuId.equals(e.getAsJsonObject().get("skuId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static void checkStock(Sku sku, int amount) {
        if (amount > sku.sku.get("stock").getAsInt()) throw new ApiError(1, "库存不足");
    }

    private static int positive(String amount) {
        try {
            int value = Integer.parseInt(amount);
            if (value >= 1) return value;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(1, "数量不正确");
    }

    // ---- coupons ----

    private static void coupons(StandInServer server, State state) {
        server.route(ICouponService.class, "receiveCoupon", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject coupon = State.byId(state.coupons, r.required("couponId"));
            if (coupon == null) throw new ApiError(1, "优惠券不存在");
            if (claimed(user, str(coupon, "id")) != null) throw new ApiError(1, "您已领取过该优惠券");
            claim(state, user, coupon);
            return null;
        });
        // 优惠券活动: puts the campaign's coupons (eventType) that the user has not had yet into the account
        server.route(IAdService.class, "getCouponEventList", r -> {
            JsonObject user = state.loggedIn(r);
            JsonArray list = new JsonArray();
            for (JsonObject coupon : state.coupons) {
                if (!r.required("type").equals(str(coupon, "eventType")) || claimed(user, str(coupon, "id")) != null) continue;
                list.add(couponJson(state, coupon, claim(state, user, coupon)));
            }
            JsonObject data = new JsonObject();
            data.add("couponList", list);
            return data;
        });
        server.route(ICouponService.class, "getMyCouponList", r -> {
            JsonObject user = state.loggedIn(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : couponsOf(user)) {
                JsonObject mine = e.getAsJsonObject();
                JsonObject coupon = State.byId(state.coupons, str(mine, "platformCouponId"));
                if (coupon != null) list.add(couponJson(state, coupon, mine));
            }
            return page(list, r);
        });
        server.route(ICouponService.class, "getCouponCenter", r -> {
            JsonObject user = state.userByToken(r.token);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : state.coupons) {
                if (coupon.has("eventType")) continue; // handed out by its campaign only
                JsonObject mine = user == null ? null : claimed(user, str(coupon, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("couponId", str(coupon, "id"));
                row.addProperty("productId", str(coupon, "productId"));
                row.addProperty("title", str(coupon, "title"));
                row.addProperty("cost", coupon.get("amount").getAsLong());
                row.addProperty("minOrderMoney", coupon.get("minOrderMoney").getAsLong());
                row.addProperty("receiveStatus", mine == null ? 0 : mine.get("isUsed").getAsBoolean() ? 2 : 1);
                list.add(row);
            }
            return page(list, r);
        });
        // 店铺优惠券: the coupons that reach a product of the store (campaign ones are handed out by their campaign)
        server.route(ICouponService.class, "getStoreCoupon", r -> {
            String storeId = r.required("storeId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : state.coupons) {
                if (coupon.has("eventType")) continue;
                for (JsonObject product : state.products) {
                    JsonArray skus = product.getAsJsonArray("skus");
                    if (storeId.equals(str(product, "storeId")) && applies(coupon, new Sku(product, skus.get(0).getAsJsonObject()))) {
                        list.add(couponJson(state, coupon, null));
                        break;
                    }
                }
            }
            return page(list, r);
        });
        server.route(ICouponService.class, "getCouponDetailById", r -> {
            JsonObject coupon = State.byId(state.coupons, r.param("couponId"));
            if (coupon == null) return null;
            JsonObject user = state.userByToken(r.token);
            return couponJson(state, coupon, user == null ? null : claimed(user, str(coupon, "id")));
        });
        // Checkout: the claimed, unused, unexpired coupons that the order's goods reach.
        server.route(ICouponService.class, "getCouponListForOrder", r -> {
            JsonObject user = state.loggedIn(r);
            JsonArray products = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("products")
                    ? r.json.getAsJsonObject().getAsJsonArray("products") : new JsonArray();
            List<JsonObject> usable = new ArrayList<>();
            String today = DATE.format(new Date());
            for (JsonElement e : couponsOf(user)) {
                JsonObject mine = e.getAsJsonObject();
                JsonObject coupon = State.byId(state.coupons, str(mine, "platformCouponId"));
                if (coupon == null || mine.get("isUsed").getAsBoolean() || str(mine, "limitEndDate").compareTo(today) < 0) continue;
                long total = 0;
                for (JsonElement p : products) {
                    JsonObject item = p.getAsJsonObject();
                    Sku sku = findSku(state, str(item, "skuId"));
                    if (sku != null && applies(coupon, sku)) total += price(sku, user, item.get("amount").getAsInt()) * item.get("amount").getAsLong();
                }
                if (total > 0 && total >= coupon.get("minOrderMoney").getAsLong()) usable.add(couponJson(state, coupon, mine));
            }
            return usable;
        });
    }

    private static JsonArray couponsOf(JsonObject user) {
        if (!user.has("coupons")) user.add("coupons", new JsonArray());
        return user.getAsJsonArray("coupons");
    }

    private static JsonObject claimed(JsonObject user, String platformCouponId) {
        for (JsonElement e : couponsOf(user)) {
            if (platformCouponId.equals(str(e.getAsJsonObject(), "platformCouponId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject claim(State state, JsonObject user, JsonObject coupon) {
        long now = System.currentTimeMillis();
        JsonObject mine = new JsonObject();
        mine.addProperty("couponId", state.nextId());
        mine.addProperty("platformCouponId", str(coupon, "id"));
        mine.addProperty("limitStartDate", DATE.format(new Date(now)));
        mine.addProperty("limitEndDate", DATE.format(new Date(now + validDays(coupon) * 86_400_000L)));
        mine.addProperty("isUsed", false);
        couponsOf(user).add(mine);
        return mine;
    }

    private static long validDays(JsonObject coupon) {
        return coupon.has("validDays") ? coupon.get("validDays").getAsLong() : 30;
    }

    static boolean applies(JsonObject coupon, Sku sku) {
        String productId = str(coupon, "productId");
        String storeId = str(coupon, "storeId");
        return (productId.isEmpty() || productId.equals(str(sku.product, "id")))
                && (storeId.isEmpty() || storeId.equals(str(sku.product, "storeId")));
    }

    /**
     * A coupon as the app's Coupon reads it; mine is the user's claimed copy or null (then it is
     * dated from today).
     */
    private static JsonObject couponJson(State state, JsonObject coupon, JsonObject mine) {
        long now = System.currentTimeMillis();
        String storeId = str(coupon, "storeId");
        JsonObject o = new JsonObject();
        o.addProperty("couponId", mine == null ? str(coupon, "id") : str(mine, "couponId"));
        o.addProperty("platformCouponId", str(coupon, "id"));
        o.addProperty("title", str(coupon, "title"));
        o.addProperty("thumb", str(coupon, "thumb"));
        o.addProperty("amount", coupon.get("amount").getAsLong());
        o.addProperty("minOrderMoney", coupon.get("minOrderMoney").getAsLong());
        o.addProperty("productId", str(coupon, "productId"));
        o.addProperty("storeId", storeId);
        o.addProperty("storeName", storeId.isEmpty() ? "" : storeName(state, storeId));
        o.addProperty("couponType", storeId.isEmpty() ? 0 : 2);
        o.addProperty("limitStartDate", mine == null ? DATE.format(new Date(now)) : str(mine, "limitStartDate"));
        o.addProperty("limitEndDate", mine == null ? DATE.format(new Date(now + validDays(coupon) * 86_400_000L)) : str(mine, "limitEndDate"));
        o.addProperty("isUsed", mine != null && mine.get("isUsed").getAsBoolean());
        return o;
    }

    // ---- categories ----

    private static void categories(StandInServer server, State state) {
        server.route(ICategoryService.class, "getParentCategory", r -> {
            List<JsonObject> tops = new ArrayList<>();
            for (JsonObject c : state.categories) {
                if (str(c, "parentId").isEmpty()) tops.add(category(c));
            }
            return page(tops, 1, Math.max(1, tops.size()));
        });
        // The children of the category as groups: a child with children of its own is a group of
        // them; the other children form one group under the category's name. A category without
        // children is one group holding itself.
        server.route(ICategoryService.class, "getCategoryLowerChild", r -> {
            JsonObject parent = State.byId(state.categories, r.required("categoryId"));
            if (parent == null) throw new ApiError(1, "分类不存在");
            List<JsonObject> groups = new ArrayList<>();
            JsonArray leaves = new JsonArray();
            for (JsonObject child : children(state, str(parent, "id"))) {
                List<JsonObject> grandChildren = children(state, str(child, "id"));
                if (grandChildren.isEmpty()) {
                    leaves.add(category(child));
                } else {
                    JsonArray list = new JsonArray();
                    grandChildren.forEach(g -> list.add(category(g)));
                    groups.add(group(child, list));
                }
            }
            if (groups.isEmpty() && leaves.isEmpty()) leaves.add(category(parent));
            if (!leaves.isEmpty()) groups.add(0, group(parent, leaves));
            return groups;
        });
    }

    private static List<JsonObject> children(State state, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : state.categories) {
            if (parentId.equals(str(c, "parentId"))) list.add(c);
        }
        return list;
    }

    private static JsonObject category(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("name", str(c, "name"));
        o.addProperty("icon", str(c, "icon"));
        return o;
    }

    private static JsonObject group(JsonObject c, JsonArray children) {
        JsonObject o = category(c);
        o.add("children", children);
        return o;
    }

    /** Whether the category is the id or lies below it. */
    private static boolean inCategory(State state, String categoryId, String id) {
        for (int depth = 0; categoryId != null && !categoryId.isEmpty() && depth < 10; depth++) {
            if (categoryId.equals(id)) return true;
            JsonObject c = State.byId(state.categories, categoryId);
            categoryId = c == null ? null : str(c, "parentId");
        }
        return false;
    }

    // ---- product lists ----

    private static void products(StandInServer server, State state) {
        // One row per product (its first SKU), filtered by the JSON filter: keyword, storeId,
        // parentCategoryId or categoryId (that category and those below it), couponId (the
        // products the coupon is for), hasStock, startPrice/endPrice; sorted by whetherPrice+sort
        // (ASC/DESC), sale or newProduct, else in seed order.
        server.route(IProductService.class, "getCategorySortProductList", r -> {
            String raw = r.param("filter");
            JsonObject filter = raw == null || raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            String keyword = str(filter, "keyword").toLowerCase(Locale.ROOT);
            String storeId = str(filter, "storeId");
            String categoryId = !str(filter, "categoryId").isEmpty() ? str(filter, "categoryId") : str(filter, "parentCategoryId");
            JsonObject coupon = State.byId(state.coupons, str(filter, "couponId"));
            List<Sku> rows = new ArrayList<>();
            for (JsonObject product : state.products) {
                JsonArray skus = product.getAsJsonArray("skus");
                if (skus == null || skus.isEmpty()) continue;
                Sku sku = new Sku(product, skus.get(0).getAsJsonObject());
                if (!keyword.isEmpty() && !str(product, "name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
                if (!storeId.isEmpty() && !storeId.equals(str(product, "storeId"))) continue;
                if (!categoryId.isEmpty() && !inCategory(state, str(product, "categoryId"), categoryId)) continue;
                if (coupon != null && !applies(coupon, sku)) continue;
                if (bool(filter, "hasStock") && sku.sku.get("stock").getAsInt() <= 0) continue;
                if (filter.has("startPrice") && sku.price() < filter.get("startPrice").getAsLong()) continue;
                if (filter.has("endPrice") && sku.price() > filter.get("endPrice").getAsLong()) continue;
                rows.add(sku);
            }
            if (bool(filter, "whetherPrice") && !str(filter, "sort").isEmpty()) {
                Comparator<Sku> byPrice = Comparator.comparingLong(Sku::price);
                rows.sort("DESC".equals(str(filter, "sort")) ? byPrice.reversed() : byPrice);
            } else if (bool(filter, "sale")) {
                rows.sort(Comparator.comparingLong((Sku s) -> s.sku.has("sales") ? s.sku.get("sales").getAsLong() : 0).reversed());
            } else if (bool(filter, "newProduct")) {
                rows.sort(Comparator.comparingLong((Sku s) -> Long.parseLong(str(s.product, "id"))).reversed());
            }
            List<JsonObject> list = new ArrayList<>();
            for (Sku sku : rows) list.add(skuRow(state, sku));
            return page(list, r);
        });
        server.route(IProductService.class, "getSkuById", r -> skuInfo(state, sku(state, r.required("skuId")), r));
        // SKU详情(积分与活动商品): the same SKU, as an H5 activity page buys it
        server.route(IProductService.class, "getSkuById2", r -> skuInfo(state, sku(state, r.required("skuId")), r));
        server.route("GET", "/flyapi/product/skuDetailByProperty", r -> skuInfo(state, picked(state, r), r));
        // The SKUs of the comma-separated ids in that order; unknown ids are left out.
        server.route(IProductService.class, "getListBySkuIds", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String skuId : r.required("skuIds").split(",")) {
                Sku sku = findSku(state, skuId);
                if (sku != null) list.add(skuRow(state, sku));
            }
            return list;
        });
        // The product with one property, 规格, whose values are its SKUs' specs ("v" + skuId).
        server.route(IProductService.class, "getDetailById", r -> {
            JsonObject product = State.byId(state.products, r.required("productId"));
            if (product == null) throw new ApiError(1, "商品不存在");
            JsonArray values = new JsonArray();
            JsonArray skus = new JsonArray();
            for (JsonElement e : product.getAsJsonArray("skus")) {
                String skuId = str(e.getAsJsonObject(), "id");
                JsonObject value = new JsonObject();
                value.addProperty("id", "v" + skuId);
                value.addProperty("value", str(e.getAsJsonObject(), "spec"));
                values.add(value);
                JsonObject pvIds = new JsonObject();
                pvIds.addProperty("skuId", skuId);
                pvIds.addProperty("pvIds", "v" + skuId);
                skus.add(pvIds);
            }
            JsonObject spec = new JsonObject();
            spec.addProperty("id", "spec");
            spec.addProperty("name", "规格");
            spec.add("values", values);
            JsonArray properties = new JsonArray();
            properties.add(spec);
            JsonObject o = new JsonObject();
            o.addProperty("productId", str(product, "id"));
            o.addProperty("name", str(product, "name"));
            o.addProperty("thumb", str(product, "image"));
            o.add("properties", properties);
            o.add("skus", skus);
            o.add("tags", new JsonArray());
            o.addProperty("content", str(product, "content"));
            o.addProperty("video", str(product, "video"));
            o.add("auths", new JsonArray());
            groupExt(state, o, product);
            // A product with a SKU in a flash-sale session on now is a flash-sale page (Product.isInstant).
            for (JsonElement e : product.getAsJsonArray("skus")) {
                JsonObject kill = flashSale(e.getAsJsonObject(), 0);
                if (kill == null) continue;
                o.addProperty("sellBegin", str(kill, "startDate"));
                o.addProperty("sellEnd", str(kill, "endDate"));
            }
            JsonObject store = State.byId(state.stores, str(product, "storeId"));
            o.add("storeDiscounts", store != null && store.has("discounts") ? store.get("discounts") : new JsonArray());
            // The coupons that reach the product (their own limits allowing), as claimable ones.
            JsonArray coupons = new JsonArray();
            Sku first = new Sku(product, product.getAsJsonArray("skus").get(0).getAsJsonObject());
            for (JsonObject coupon : state.coupons) {
                if (applies(coupon, first)) coupons.add(couponJson(state, coupon, null));
            }
            o.add("couponList", coupons);
            JsonArray comments = product.has("comments") ? product.getAsJsonArray("comments") : new JsonArray();
            o.addProperty("productCommentCount", comments.size());
            o.add("productComment", comments);
            return o;
        });
    }

    /**
     * A product whose SKUs have a "groupPrice" is a group-buy one (extType 1): its groupExt lists
     * those prices and its groups open to join (led by a paid member, not full, not over).
     */
    private static void groupExt(State state, JsonObject o, JsonObject product) {
        JsonArray prices = new JsonArray();
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (!e.getAsJsonObject().has("groupPrice")) continue;
            JsonObject price = new JsonObject();
            price.addProperty("skuId", str(e.getAsJsonObject(), "id"));
            price.add("groupPrice", e.getAsJsonObject().get("groupPrice"));
            prices.add(price);
        }
        o.addProperty("extType", extType(product));
        if (prices.size() == 0) return;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonArray open = new JsonArray();
        for (JsonElement e : product.has("groups") ? product.getAsJsonArray("groups") : new JsonArray()) {
            JsonObject group = e.getAsJsonObject();
            JsonArray members = group.getAsJsonArray("memberIds");
            if (members.size() == 0 || members.size() >= group.get("joinMemberNum").getAsInt() || str(group, "expiresDate").compareTo(now) <= 0) continue;
            JsonObject leader = State.byId(state.users, members.get(0).getAsString());
            JsonObject row = new JsonObject();
            row.add("groupCode", group.get("groupCode"));
            row.addProperty("nickName", str(leader, "nickName"));
            row.addProperty("headImage", str(leader, "avatar"));
            row.addProperty("joinMemberNum", members.size());
            row.add("expiresDate", group.get("expiresDate"));
            open.add(row);
        }
        JsonObject ext = new JsonObject();
        ext.add("activityInfoList", open);
        ext.add("groupSkuList", prices);
        o.add("groupExt", ext);
    }

    /** 1 for a group-buy product (a SKU of it has a "groupPrice"), else 0. */
    static int extType(JsonObject product) {
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().has("groupPrice")) return 1;
        }
        return 0;
    }

    /** Whether the product is on sale: unless its "isOnSale" says it is not. */
    static boolean onSale(JsonObject product) {
        return !product.has("isOnSale") || product.get("isOnSale").getAsBoolean();
    }

    /** The SKU's flash sale ("secondKill") while its session is on and it has the amount in stock, else null. */
    static JsonObject flashSale(JsonObject sku, int amount) {
        JsonObject kill = sku.getAsJsonObject("secondKill");
        String now = MoneyRoutes.now();
        return kill != null && str(kill, "startDate").compareTo(now) <= 0 && str(kill, "endDate").compareTo(now) >= 0
                && kill.get("stock").getAsInt() >= amount ? kill : null;
    }

    /**
     * The SKU's new-person special ("newPerson") while it is on with the amount in stock, for a user
     * with no paid order yet who has bought ("newPersonBought") no more than its limit less the amount; else null.
     */
    static JsonObject special(JsonObject sku, JsonObject user, int amount) {
        JsonObject special = sku.getAsJsonObject("newPerson");
        String now = MoneyRoutes.now();
        if (special == null || user == null || str(special, "startDate").compareTo(now) > 0 || str(special, "endDate").compareTo(now) < 0
                || special.get("stock").getAsInt() < amount) return null;
        for (JsonElement e : user.has("orders") ? user.getAsJsonArray("orders") : new JsonArray()) {
            if ("1".equals(str(e.getAsJsonObject().getAsJsonObject("orderMain"), "isPay"))) return null;
        }
        JsonObject bought = user.getAsJsonObject("newPersonBought");
        int had = bought != null && bought.has(str(sku, "id")) ? bought.get(str(sku, "id")).getAsInt() : 0;
        return had + amount <= (special.has("limit") ? special.get("limit").getAsInt() : 1) ? special : null;
    }

    /** The offer that prices the amount of the SKU for the user (null: a visitor): its flash sale, else the new person's special, else null. */
    private static JsonObject offer(Sku sku, JsonObject user, int amount) {
        JsonObject kill = flashSale(sku.sku, amount);
        return kill != null ? kill : special(sku.sku, user, amount);
    }

    /** What a unit costs the user buying the amount: the price of the offer (see offer), else the SKU's. */
    static long price(Sku sku, JsonObject user, int amount) {
        JsonObject offer = offer(sku, user, amount);
        return offer != null ? offer.get("price").getAsLong() : sku.price();
    }

    /** An order of the amount takes it from the offer that prices it (see offer), and counts a new person's purchase. */
    static void takeOffer(Sku sku, JsonObject user, int amount) {
        JsonObject offer = offer(sku, user, amount);
        if (offer == null) return;
        offer.addProperty("stock", offer.get("stock").getAsInt() - amount);
        if (offer != sku.sku.getAsJsonObject("newPerson")) return;
        if (!user.has("newPersonBought")) user.add("newPersonBought", new JsonObject());
        JsonObject bought = user.getAsJsonObject("newPersonBought");
        bought.addProperty(sku.id(), (bought.has(sku.id()) ? bought.get(sku.id()).getAsInt() : 0) + amount);
    }

    /** A SKU as a SkuInfo reads it: extType 1 and its groupSkuInfo for a group-buy SKU; isFav whether the user collected it. */
    static JsonObject skuInfo(State state, Sku sku, Request r) {
        JsonObject row = skuRow(state, sku);
        JsonObject user = state.userByToken(r.token);
        row.addProperty("extType", sku.sku.has("groupPrice") ? 1 : 0);
        long price = price(sku, user, 1);
        for (String field : new String[]{"salePrice", "retailPrice", "memberPrice"}) row.addProperty(field, price);
        if (sku.sku.has("groupPrice")) {
            JsonObject group = new JsonObject();
            group.add("groupPrice", sku.sku.get("groupPrice"));
            group.addProperty("groupLeaderReturn", 0);
            row.add("groupSkuInfo", group);
        }
        row.addProperty("isFav", user != null && user.has("collects") && user.getAsJsonArray("collects").contains(row.get("skuId")));
        return row;
    }

    /**
     * A SKU as both the app's SkuInfo and SkuBean read a list row.
     */
    static JsonObject skuRow(State state, Sku sku) {
        JsonObject o = new JsonObject();
        String image = str(sku.product, "image");
        int stock = sku.sku.get("stock").getAsInt();
        o.addProperty("skuId", sku.id());
        o.addProperty("productId", str(sku.product, "id"));
        o.addProperty("name", str(sku.product, "name"));
        o.addProperty("skuName", str(sku.product, "name"));
        o.addProperty("thumb", image);
        o.addProperty("thumbUrl", image);
        JsonArray images = new JsonArray();
        images.add(image);
        o.add("images", images);
        o.addProperty("properties", str(sku.sku, "spec"));
        o.addProperty("storeId", str(sku.product, "storeId"));
        o.addProperty("storeName", storeName(state, str(sku.product, "storeId")));
        o.addProperty("type", sku.sku.has("type") ? sku.sku.get("type").getAsInt() : 0);
        o.addProperty("extType", extType(sku.product));
        o.addProperty("salePrice", sku.price());
        o.addProperty("retailPrice", sku.price());
        o.addProperty("memberPrice", sku.price());
        o.addProperty("marketPrice", sku.sku.get("marketPrice").getAsLong());
        o.addProperty("appVipTerminal", 2);
        o.addProperty("appVipPrice", "");
        o.addProperty("stock", stock);
        o.addProperty("totalStock", stock);
        long sales = sku.sku.has("sales") ? sku.sku.get("sales").getAsLong() : 0;
        o.addProperty("sales", sales);
        o.addProperty("saleCount", sales);
        o.addProperty("isOnSale", onSale(sku.product));
        o.add("tags", new JsonArray());
        return o;
    }

    // ---- shared ----

    /** A SKU and the product that holds it. */
    record Sku(JsonObject product, JsonObject sku) {
        String id() {
            return str(sku, "id");
        }

        long price() {
            return sku.get("price").getAsLong();
        }
    }

    static Sku findSku(State state, String skuId) {
        for (JsonObject product : state.products) {
            JsonArray skus = product.getAsJsonArray("skus");
            if (skus == null) continue;
            for (JsonElement e : skus) {
                if (skuId.equals(str(e.getAsJsonObject(), "id"))) return new Sku(product, e.getAsJsonObject());
            }
        }
        return null;
    }

    /** The SKU of the product whose property value ids ("v" + skuId, as getDetailById names them) were picked. */
    static Sku picked(State state, Request r) {
        JsonObject product = State.byId(state.products, r.required("productId"));
        List<String> ids = List.of(r.required("propertyValueIds").split(","));
        for (JsonElement e : product == null ? new JsonArray() : product.getAsJsonArray("skus")) {
            if (ids.contains("v" + str(e.getAsJsonObject(), "id"))) return new Sku(product, e.getAsJsonObject());
        }
        throw new ApiError(1, "该规格已下架");
    }

    private static Sku sku(State state, String skuId) {
        Sku sku = findSku(state, skuId);
        if (sku == null) throw new ApiError(1, "商品不存在");
        return sku;
    }

    static String storeName(State state, String storeId) {
        JsonObject store = State.byId(state.stores, storeId);
        return store == null ? "" : str(store, "name");
    }

    /** The page that pageOffset (from 1) and pageSize (10 when absent) ask for. */
    static JsonObject page(List<JsonObject> all, Request r) {
        String offset = r.param("pageOffset");
        String size = r.param("pageSize");
        return page(all, offset == null ? 1 : Integer.parseInt(offset), size == null ? 10 : Integer.parseInt(size));
    }

    private static JsonObject page(List<JsonObject> all, int pageOffset, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, (pageOffset - 1) * pageSize));
        int to = Math.min(all.size(), from + pageSize);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        o.addProperty("totalRecord", all.size());
        o.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        return o;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
    }
}
