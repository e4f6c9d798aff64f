// Stand-in for the app's backend (stubs), not the real server: what the product page asks about a
// product besides its SKU and detail: its store, hot recommendations, sales restrictions and the
// shared materials.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cc.fenrenix.code.http.IMaterialApi;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A store may hold "expressName", "shipAddress" and "restrictions" (region texts "region—reason");
 * a product "restrictions" and "materials": [{"id", "memberId", "content", "img", "createDate", "status" (1
 * when absent: published, 0 in review, 2 refused), "reports"}].
 */
final class ProductRoutes {

    private ProductRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        // The store with its counts: products on sale, those of the last three seed ids as new,
        // and their sales.
        server.route(IProductService.class, "getStoreById", r -> {
            JsonObject store = State.byId(state.stores, r.required("storeId"));
            if (store == null) throw new ApiError(1, "店铺不存在");
            List<JsonObject> products = productsOf(state, str(store, "id"));
            long sales = 0;
            for (JsonObject p : products) sales += sales(p);
            JsonObject o = store.deepCopy();
            o.remove("restrictions");
            o.addProperty("saleProductCount", products.size());
            o.addProperty("saleProductNewCount", Math.min(3, products.size()));
            o.addProperty("saleCount", sales);
            o.add("customerIdList", new JsonArray());
            return o;
        });
        // The other products of the product's store, best-selling first.
        server.route(IProductService.class, "getHotRecommendsById", r -> {
            JsonObject product = product(state, r.required("productId"));
            List<JsonObject> others = productsOf(state, str(product, "storeId"));
            others.remove(product);
            others.sort(Comparator.comparingLong((JsonObject p) -> sales(p)).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : others) rows.add(ShopRoutes.skuRow(state, new ShopRoutes.Sku(p, firstSku(p))));
            return rows;
        });
        // type 0: the product's restricted regions, 1: the store's; "" when there are none.
        server.route(IProductService.class, "getRestrictionAddress", r -> {
            String id = r.required("id");
            JsonObject owner = "1".equals(r.param("type")) ? State.byId(state.stores, id) : State.byId(state.products, id);
            if (owner == null) throw new ApiError(1, "参数错误");
            return owner.has("restrictions") ? owner.get("restrictions") : "";
        });
        server.route(IMaterialApi.class, "numMaterial", r -> {
            JsonObject product = product(state, r.required("productId"));
            JsonObject user = state.userByToken(r.token);
            int mine = 0;
            for (JsonElement e : materials(product)) {
                if (user != null && str(user, "id").equals(str(e.getAsJsonObject(), "memberId"))) mine++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("remmonendNum", materials(product).size());
            o.addProperty("myMaterialNum", mine);
            o.addProperty("collectMaterialNum", user == null ? 0 : collects(user).size());
            return o;
        });
        // The product's materials, newest first, paged by pageOffset (from 1) and pageSize.
        server.route(IMaterialApi.class, "material", r -> {
            JsonObject product = product(state, r.required("productId"));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : materials(product)) all.add(e.getAsJsonObject());
            return materialPage(state, product, all, r);
        });
        // The logged-in user's own materials of the product, paged the same way.
        server.route(IMaterialApi.class, "myMaterial", r -> {
            JsonObject product = product(state, r.required("productId"));
            String memberId = str(state.loggedIn(r), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : materials(product)) {
                if (memberId.equals(str(e.getAsJsonObject(), "memberId"))) mine.add(e.getAsJsonObject());
            }
            return materialPage(state, product, mine, r);
        });
        // The user's collected materials ("materialCollects": material ids), paged the same way.
        server.route(IMaterialApi.class, "myCollectMaterial", r -> {
            JsonObject product = product(state, r.required("productId"));
            JsonArray collects = collects(state.loggedIn(r));
            List<JsonObject> kept = new ArrayList<>();
            for (JsonElement e : materials(product)) {
                if (collects.contains(e.getAsJsonObject().get("id"))) kept.add(e.getAsJsonObject());
            }
            return materialPage(state, product, kept, r);
        });
        server.route(IMaterialApi.class, "collectMaterial", r -> {
            JsonArray collects = collects(state.loggedIn(r));
            JsonElement id = material(state, r).get("id");
            if (collects.contains(id)) throw new ApiError(1, "已收藏");
            collects.add(id);
            return null;
        });
        server.route(IMaterialApi.class, "cancelMaterial", r -> {
            if (!collects(state.loggedIn(r)).remove(material(state, r).get("id"))) throw new ApiError(1, "未收藏");
            return null;
        });
        // The author's new text and pictures go back to review (status 0).
        server.route(IMaterialApi.class, "editMaterial", r -> {
            JsonObject material = own(state, r);
            material.addProperty("content", r.required("content"));
            material.addProperty("img", r.param("img") == null ? "[]" : r.param("img"));
            material.addProperty("status", 0);
            return null;
        });
        // The author's material leaves the product and every member's collection.
        server.route(IMaterialApi.class, "delMaterial", r -> {
            JsonObject material = own(state, r);
            materials(product(state, r.required("productId"))).remove(material);
            for (JsonObject user : state.users) {
                if (user.has("materialCollects")) user.getAsJsonArray("materialCollects").remove(material.get("id"));
            }
            return null;
        });
    }

    static JsonObject material(State state, Request r) {
        String id = r.required("productMaterialId");
        for (JsonElement e : materials(product(state, r.required("productId")))) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        throw new ApiError(1, "反馈不存在");
    }

    private static JsonObject own(State state, Request r) {
        JsonObject material = material(state, r);
        if (!str(state.loggedIn(r), "id").equals(str(material, "memberId"))) throw new ApiError(1, "只能修改自己的反馈");
        return material;
    }

    private static JsonArray collects(JsonObject user) {
        if (!user.has("materialCollects")) user.add("materialCollects", new JsonArray());
        return user.getAsJsonArray("materialCollects");
    }

    private static JsonObject materialPage(State state, JsonObject product, List<JsonObject> all, Request r) {
        all.sort(Comparator.comparing((JsonObject m) -> str(m, "createDate")).reversed());
        JsonObject user = state.userByToken(r.token);
        int size = Integer.parseInt(r.required("pageSize"));
        int page = Integer.parseInt(r.required("pageOffset"));
        JsonArray datas = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            JsonObject m = all.get(i);
            JsonObject author = State.byId(state.users, str(m, "memberId"));
            JsonObject row = new JsonObject();
            row.addProperty("productMaterialId", str(m, "id"));
            row.addProperty("productId", str(product, "id"));
            row.addProperty("memberId", str(m, "memberId"));
            row.addProperty("nickName", author == null ? "" : str(author, "nickName"));
            row.addProperty("headImage", "");
            row.addProperty("content", str(m, "content"));
            row.addProperty("img", str(m, "img"));
            row.addProperty("createDate", str(m, "createDate"));
            row.addProperty("status", m.has("status") ? m.get("status").getAsInt() : 1);
            row.addProperty("collectStatus", user != null && collects(user).contains(m.get("id")) ? 1 : 0);
            datas.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        o.addProperty("pageOffset", page);
        o.addProperty("pageSize", size);
        o.addProperty("totalRecord", all.size());
        o.addProperty("totalPage", (all.size() + size - 1) / size);
        return o;
    }

    static JsonObject product(State state, String productId) {
        JsonObject product = State.byId(state.products, productId);
        if (product == null) throw new ApiError(1, "商品不存在");
        return product;
    }

    private static List<JsonObject> productsOf(State state, String storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : state.products) {
            if (storeId.equals(str(p, "storeId")) && !p.getAsJsonArray("skus").isEmpty()) list.add(p);
        }
        return list;
    }

    private static JsonObject firstSku(JsonObject product) {
        return product.getAsJsonArray("skus").get(0).getAsJsonObject();
    }

    private static long sales(JsonObject product) {
        JsonObject sku = firstSku(product);
        return sku.has("sales") ? sku.get("sales").getAsLong() : 0;
    }

    private static JsonArray materials(JsonObject product) {
        return product.has("materials") ? product.getAsJsonArray("materials") : new JsonArray();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
