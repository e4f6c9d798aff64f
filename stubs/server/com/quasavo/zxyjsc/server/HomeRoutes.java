// Stand-in for the app's backend (stubs), not the real server: the home screen's pop-up ad and the
// product that a scanned barcode names.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IAdService;
import com.quasavo.zxyjsc.shared.service.contract.IPageService;

/**
 * The pop-up ad is the config {backUrl, event, target} of the page with id "main_ad" (none while
 * there is no such page); a SKU's "barcode" is the code printed on its package.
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
    }
}
