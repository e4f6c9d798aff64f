// Stand-in for the app's backend (stubs), not the real server: the free-get products (a user starts a
// free-get of a SKU of type 8 to one of their addresses), the server's date that the rights checks
// compare with.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;

import java.util.ArrayList;
import java.util.List;

/**
 * A user keeps "sponsors": [{"requestId", "productId", "skuId", "addressId", "createDate"}], the
 * free-gets they started; each takes one unit of the SKU's stock.
 */
final class FreeGetRoutes {
    private static final int FREE_GET = 8;

    private FreeGetRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IProductService.class, "getBaseDate", r -> MoneyRoutes.now());
        // "1" when the user may start a free-get of the product, "0" when one is under way.
        server.route(ICouponService.class, "GetFree", r -> {
            String productId = r.required("productId");
            for (JsonElement e : CheckoutRoutes.array(state.loggedIn(r), "sponsors")) {
                if (productId.equals(ShopRoutes.str(e.getAsJsonObject(), "productId"))) return "0";
            }
            return "1";
        });
        // A second tap with the same requestId starts nothing more. The answer's data is itself an
        // envelope, as the app reads it.
        server.route(ICouponService.class, "addSponsor", r -> {
            JsonObject user = state.loggedIn(r);
            ShopRoutes.Sku sku = ShopRoutes.findSku(state, r.required("skuId"));
            if (sku == null || !sku.sku().has("type") || sku.sku().get("type").getAsInt() != FREE_GET) {
                throw new ApiError(1, "该商品不能免费领");
            }
            JsonObject address = CheckoutRoutes.address(user, r.required("addressId"));
            String requestId = r.required("requestId");
            JsonArray sponsors = CheckoutRoutes.array(user, "sponsors");
            for (JsonElement e : sponsors) {
                JsonObject s = e.getAsJsonObject();
                if (requestId.equals(ShopRoutes.str(s, "requestId"))) return started();
                if (ShopRoutes.str(sku.product(), "id").equals(ShopRoutes.str(s, "productId"))) throw new ApiError(1, "已发起过免费领");
            }
            int stock = sku.sku().get("stock").getAsInt();
            if (stock <= 0) throw new ApiError(1, "库存不足");
            sku.sku().addProperty("stock", stock - 1);
            JsonObject sponsor = new JsonObject();
            sponsor.addProperty("requestId", requestId);
            sponsor.addProperty("productId", ShopRoutes.str(sku.product(), "id"));
            sponsor.addProperty("skuId", sku.id());
            sponsor.add("addressId", address.get("addressId"));
            sponsor.addProperty("createDate", MoneyRoutes.now());
            sponsors.add(sponsor);
            return started();
        });
    }

    private static JsonObject started() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "免费领已发起");
        return o;
    }
}
