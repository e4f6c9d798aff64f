// Stand-in for the app's backend (stubs), not the real server: checkout, that is the default address, the
// freight, the pay methods, a store's discounts and creating an order from the chosen lines, a group-buy's too.
package com.quasavo.zxyjsc.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.IFreightService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A user keeps "addresses" (the app's Address, isDefault 1 for the default); a store may charge a
 * flat "freight" (cents) per order and offer "discounts" (the app's storeDiscounts). An order is
 * made as OrderRoutes keeps it, waiting for payment (status 1); its lines leave the cart and its
 * stock, and a claimed coupon it uses is used up. A store's best "满减" discount (type 0, for the app,
 * within its uses) that the store's goods, less a coupon of that store, reach comes off too. A
 * group-buy order (groupOrder/add opens a group, addJoinGroup joins an open one) is at the SKUs'
 * "groupPrice"; its buyer counts as a member once it is paid (PayRoutes). Any other line of a SKU in a
 * flash sale on now, or of a new person's special, is at that offer's price (ShopRoutes.price) and takes
 * its stock. A user's "payTypes", if set, are the pay methods the server offers them.
 */
final class CheckoutRoutes {
    /** The pay methods the stand-in takes: the balance, Alipay and WeChat (see PayTypeBean). */
    private static final int[] PAY_TYPES = {0, 2, 6};

    private CheckoutRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IAddressService.class, "getDefaultAddress", r -> {
            JsonArray addresses = array(state.loggedIn(r), "addresses");
            for (JsonElement e : addresses) {
                if (e.getAsJsonObject().get("isDefault").getAsInt() == 1) return e;
            }
            if (addresses.size() == 0) throw new ApiError(1, "请添加收货地址");
            return addresses.get(0);
        });
        server.route(IFreightService.class, "calculate", r -> {
            JsonObject user = state.loggedIn(r);
            address(user, r.required("addressId"));
            JsonObject data = new JsonObject();
            data.addProperty("freight", freight(state, products(state, r)));
            return data;
        });
        server.route(IUserService.class, "getPayType", r -> {
            JsonArray list = new JsonArray();
            JsonObject user = state.loggedIn(r);
            for (JsonElement e : user.has("payTypes") ? user.getAsJsonArray("payTypes") : new Gson().toJsonTree(PAY_TYPES).getAsJsonArray()) {
                int type = e.getAsInt();
                JsonObject o = new JsonObject();
                o.addProperty("payType", type);
                list.add(o);
            }
            return list;
        });
        server.route(IProductService.class, "getDiscountData", r -> {
            JsonObject store = State.byId(state.stores, r.required("storeId"));
            return store != null && store.has("discounts") ? store.get("discounts") : new JsonArray();
        });
        server.route("POST", "/flyapi/order/add", r -> addOrder(state, r, null));
        server.route("POST", "/flyapi/groupOrder/add", r -> addOrder(state, r, newGroup(state, r)));
        server.route("POST", "/flyapi/groupOrder/addJoinGroup", r -> addOrder(state, r, openGroup(state, state.loggedIn(r), r.required("groupCode"))));
    }

    /** A new group (a code no group has) of the first line's SKU, of two, for a day; the buyer leads it once paid. */
    private static JsonObject newGroup(State state, Request r) {
        JsonArray lines = products(state, r);
        if (lines.size() == 0) throw new ApiError(1, "请选择商品");
        ShopRoutes.Sku sku = ShopRoutes.findSku(state, lines.get(0).getAsJsonObject().get("skuId").getAsString());
        String code;
        do code = "G" + state.nextId(); while (group(state, code) != null);
        JsonObject group = new JsonObject();
        group.addProperty("groupCode", code);
        group.addProperty("skuId", sku.id());
        group.add("memberIds", new JsonArray());
        group.addProperty("joinMemberNum", 2);
        group.addProperty("expiresDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86_400_000L)));
        array(sku.product(), "groups").add(group);
        return group;
    }

    /** The group with this code, which the user may still join: not full, not over, not theirs. */
    private static JsonObject openGroup(State state, JsonObject user, String groupCode) {
        JsonObject group = group(state, groupCode);
        if (group == null) throw new ApiError(1, "拼团不存在");
        JsonArray members = array(group, "memberIds");
        if (members.contains(user.get("id"))) throw new ApiError(1, "您已参加该拼团");
        if (members.size() >= group.get("joinMemberNum").getAsInt()
                || group.get("expiresDate").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())) <= 0) {
            throw new ApiError(1, "拼团已结束");
        }
        return group;
    }

    /** The group-buy group with this code, or null. */
    static JsonObject group(State state, String groupCode) {
        for (JsonObject product : state.products) {
            for (JsonElement e : array(product, "groups")) {
                if (groupCode.equals(e.getAsJsonObject().get("groupCode").getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject addOrder(State state, Request r, JsonObject group) {
        JsonObject user = state.loggedIn(r);
        JsonObject address = address(user, r.required("addressId"));
        JsonArray lines = products(state, r);
        if (lines.size() == 0) throw new ApiError(1, "请选择商品");
        JsonArray products = new JsonArray();
        long goods = 0;
        Map<String, Long> storeGoods = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            ShopRoutes.Sku sku = ShopRoutes.findSku(state, e.getAsJsonObject().get("skuId").getAsString());
            int amount = e.getAsJsonObject().get("amount").getAsInt();
            if (amount < 1 || amount > sku.sku().get("stock").getAsInt()) throw new ApiError(1, "库存不足");
            long price = group != null && sku.sku().has("groupPrice") ? sku.sku().get("groupPrice").getAsLong() : ShopRoutes.price(sku, user, amount);
            JsonObject p = new JsonObject();
            p.addProperty("order1Id", state.nextId());
            p.addProperty("productId", ShopRoutes.str(sku.product(), "id"));
            p.addProperty("skuId", sku.id());
            p.addProperty("name", ShopRoutes.str(sku.product(), "name"));
            p.addProperty("thumb", ShopRoutes.str(sku.product(), "image"));
            p.addProperty("properties", ShopRoutes.str(sku.sku(), "spec"));
            p.addProperty("quantity", amount);
            p.addProperty("price", price);
            p.addProperty("commentStatus", 0);
            products.add(p);
            goods += price * amount;
            storeGoods.merge(ShopRoutes.str(sku.product(), "storeId"), price * amount, Long::sum);
        }
        long coupon = useCoupon(state, user, r.param("couponId"), lines);
        JsonArray discounts = new JsonArray();
        long discount = storeDiscount(state, storeGoods, coupon > 0 ? couponStoreId(state, user, r.param("couponId")) : "", coupon, discounts);
        long freight = freight(state, lines);
        for (JsonElement e : lines) {
            String skuId = e.getAsJsonObject().get("skuId").getAsString();
            ShopRoutes.Sku found = ShopRoutes.findSku(state, skuId);
            int amount = e.getAsJsonObject().get("amount").getAsInt();
            if (group == null) ShopRoutes.takeOffer(found, user, amount);
            found.sku().addProperty("stock", found.sku().get("stock").getAsInt() - amount);
            JsonArray cart = array(user, "cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                if (skuId.equals(cart.get(i).getAsJsonObject().get("skuId").getAsString())) cart.remove(i);
            }
        }
        String storeId = ShopRoutes.str(ShopRoutes.findSku(state, products.get(0).getAsJsonObject().get("skuId").getAsString()).product(), "storeId");
        JsonObject main = orderMain(state, storeId, r.param("orderType") == null ? 1 : Integer.parseInt(r.param("orderType")), r.param("remark"), address);
        String orderId = main.get("orderId").getAsString();
        main.addProperty("totalMoney", Math.max(0, goods - coupon - discount) + freight);
        main.addProperty("freight", freight);
        main.addProperty("discountCoupon", coupon);
        JsonObject order = new JsonObject();
        order.add("orderMain", main);
        order.add("products", products);
        order.add("storeDiscounts", discounts);
        if (group != null) {
            JsonObject groupInfo = new JsonObject();
            for (String field : new String[]{"groupCode", "expiresDate", "joinMemberNum"}) groupInfo.add(field, group.get(field));
            groupInfo.addProperty("payOrderNum", array(group, "memberIds").size());
            order.add("groupInfo", groupInfo);
        }
        order.addProperty("storeId", storeId);
        order.addProperty("storeName", ShopRoutes.storeName(state, storeId));
        array(user, "orders").add(order);
        JsonObject data = new JsonObject();
        data.add("orderCode", main.get("orderCode"));
        data.addProperty("orderId", orderId);
        return data;
    }

    /** A new order's main part, of the store, waiting for payment and shipped to the address. */
    static JsonObject orderMain(State state, String storeId, int orderType, String remark, JsonObject address) {
        String orderId = state.nextId();
        Date now = new Date();
        JsonObject main = new JsonObject();
        main.addProperty("orderId", orderId);
        main.addProperty("orderCode", "D" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now) + orderId);
        main.addProperty("storeId", storeId);
        main.addProperty("status", 1);
        main.addProperty("orderStatusStr", "待支付");
        main.addProperty("orderType", orderType);
        main.addProperty("isPay", 0);
        main.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
        main.addProperty("buyerRemark", remark);
        AddressRoutes.shipTo(main, address);
        return main;
    }

    /** The claimed, unused coupon's amount (at most the goods it reaches), which is now used; 0 for none. */
    private static long useCoupon(State state, JsonObject user, String couponId, JsonArray lines) {
        if (couponId == null || couponId.isEmpty()) return 0;
        for (JsonElement e : array(user, "coupons")) {
            JsonObject mine = e.getAsJsonObject();
            if (!couponId.equals(ShopRoutes.str(mine, "couponId"))) continue;
            JsonObject coupon = State.byId(state.coupons, ShopRoutes.str(mine, "platformCouponId"));
            long reached = 0;
            for (JsonElement l : lines) {
                ShopRoutes.Sku sku = ShopRoutes.findSku(state, l.getAsJsonObject().get("skuId").getAsString());
                int amount = l.getAsJsonObject().get("amount").getAsInt();
                if (ShopRoutes.applies(coupon, sku)) reached += ShopRoutes.price(sku, user, amount) * amount;
            }
            if (mine.get("isUsed").getAsBoolean() || reached == 0 || reached < coupon.get("minOrderMoney").getAsLong()) break;
            mine.addProperty("isUsed", true);
            return Math.min(reached, coupon.get("amount").getAsLong());
        }
        throw new ApiError(1, "优惠券不可用");
    }

    /**
     * Each store's best type-0 discount for the app (terminal 1) with uses left that its goods,
     * less the coupon when it is that store's, reach; each is used once more and kept in used.
     */
    private static long storeDiscount(State state, Map<String, Long> storeGoods, String couponStoreId, long coupon, JsonArray used) {
        long total = 0;
        for (Map.Entry<String, Long> goods : storeGoods.entrySet()) {
            JsonObject store = State.byId(state.stores, goods.getKey());
            long reached = goods.getValue() - (goods.getKey().equals(couponStoreId) ? coupon : 0);
            JsonObject best = null;
            for (JsonElement e : store != null && store.has("discounts") ? store.getAsJsonArray("discounts") : new JsonArray()) {
                JsonObject d = e.getAsJsonObject();
                int amount = d.get("amount").getAsInt();
                if (d.get("type").getAsInt() != 0 || !d.getAsJsonArray("terminals").contains(new JsonPrimitive(1))
                        || amount > 0 && amount <= d.get("frequency").getAsInt() || reached < d.get("minOrderMoney").getAsLong()) continue;
                if (best == null || d.get("cost").getAsLong() > best.get("cost").getAsLong()) best = d;
            }
            if (best == null) continue;
            best.addProperty("frequency", best.get("frequency").getAsInt() + 1);
            used.add(best.deepCopy());
            total += best.get("cost").getAsLong();
        }
        return total;
    }

    /** The store of the user's claimed coupon with this id ("" for a platform coupon). */
    private static String couponStoreId(State state, JsonObject user, String couponId) {
        for (JsonElement e : array(user, "coupons")) {
            if (couponId.equals(ShopRoutes.str(e.getAsJsonObject(), "couponId"))) {
                return ShopRoutes.str(State.byId(state.coupons, ShopRoutes.str(e.getAsJsonObject(), "platformCouponId")), "storeId");
            }
        }
        return "";
    }

    /** The flat freight of every store that the lines come from. */
    static long freight(State state, JsonArray lines) {
        Set<String> storeIds = new LinkedHashSet<>();
        for (JsonElement e : lines) {
            storeIds.add(ShopRoutes.str(ShopRoutes.findSku(state, e.getAsJsonObject().get("skuId").getAsString()).product(), "storeId"));
        }
        long freight = 0;
        for (String storeId : storeIds) {
            JsonObject store = State.byId(state.stores, storeId);
            if (store != null && store.has("freight")) freight += store.get("freight").getAsLong();
        }
        return freight;
    }

    /** The body's "products": [{skuId, amount}], each SKU known. */
    private static JsonArray products(State state, Request r) {
        JsonElement products = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("products") : null;
        JsonArray lines = products != null && products.isJsonArray() ? products.getAsJsonArray() : new JsonArray();
        for (JsonElement e : lines) {
            if (ShopRoutes.findSku(state, e.getAsJsonObject().get("skuId").getAsString()) == null) {
                throw new ApiError(1, "商品不存在");
            }
        }
        return lines;
    }

    static JsonObject address(JsonObject user, String addressId) {
        for (JsonElement e : array(user, "addresses")) {
            if (addressId.equals(e.getAsJsonObject().get("addressId").getAsString())) return e.getAsJsonObject();
        }
        throw new ApiError(1, "收货地址不存在");
    }

    static JsonArray array(JsonObject user, String name) {
        if (!user.has(name)) user.add(name, new JsonArray());
        return user.getAsJsonArray(name);
    }
}
