// Stand-in for the app's backend (stubs), not the real server: a member's shipping addresses and address labels,
// the regions of the address picker, and the new address of an order that has not left yet.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IRegionService;

import java.util.ArrayList;
import java.util.List;

/**
 * A user keeps "addresses" (the app's Address; one at most has isDefault 1, and it is listed first) and
 * "addressLabels", its own labels (memberId the user's id) besides the state's shared ones. Regions are
 * the state's "regions": provinces with "cities" with "districts".
 */
final class AddressRoutes {
    private static final String[] FIELDS = {"phone", "provinceId", "provinceName", "cityId", "cityName",
            "districtId", "districtName", "detail", "tagName"};

    private AddressRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IAddressService.class, "getAddressList", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            String tagName = r.param("tagName") == null ? "" : r.param("tagName").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : array(state.loggedIn(r), "addresses")) {
                JsonObject a = e.getAsJsonObject();
                String text = str(a, "contacts") + str(a, "phone") + str(a, "provinceName") + str(a, "cityName")
                        + str(a, "districtName") + str(a, "detail");
                if (!text.contains(keyword) || !tagName.isEmpty() && !tagName.equals(str(a, "tagName"))) continue;
                if (a.get("isDefault").getAsInt() == 1) list.add(0, a);
                else list.add(a);
            }
            return OrderRoutes.page(list, r.param("pageOffset"), r.param("pageSize"), 10);
        });
        server.route(IAddressService.class, "createAddress", r -> {
            JsonObject address = new JsonObject();
            address.addProperty("addressId", state.nextId());
            save(state.loggedIn(r), address, r);
            return null;
        });
        server.route(IAddressService.class, "editAddress", r -> {
            JsonObject user = state.loggedIn(r);
            save(user, address(user, r.required("addressId")), r);
            return null;
        });
        server.route(IAddressService.class, "deleteAddress", r -> {
            JsonObject user = state.loggedIn(r);
            array(user, "addresses").remove(address(user, r.required("addressId")));
            return null;
        });
        server.route(IAddressService.class, "getAddressLabel", r -> labels(state, state.loggedIn(r)));
        server.route(IAddressService.class, "addAddressLabel", r -> {
            JsonObject user = state.loggedIn(r);
            String name = r.required("name").trim();
            if (name.length() > 5) throw new ApiError(1, "标签名称最多5个字");
            for (JsonElement e : labels(state, user)) {
                if (name.equals(str(e.getAsJsonObject(), "tagName"))) throw new ApiError(1, "该标签已存在");
            }
            JsonObject label = new JsonObject();
            label.addProperty("addressTagId", state.nextId());
            label.addProperty("memberId", str(user, "id"));
            label.addProperty("tagName", name);
            array(user, "addressLabels").add(label);
            return label;
        });
        server.route(IAddressService.class, "delAddressLabel", r -> {
            JsonArray own = array(state.loggedIn(r), "addressLabels");
            for (JsonElement e : own) {
                if (r.required("id").equals(str(e.getAsJsonObject(), "addressTagId"))) return own.remove(e);
            }
            throw new ApiError(1, "标签不存在");
        });
        server.route(IAddressService.class, "getAddressInfo", r -> {
            JsonObject province = named(state.regions, r.param("province"));
            JsonObject city = named(regions(province, "cities"), r.param("city"));
            JsonObject district = named(regions(city, "districts"), r.param("district"));
            JsonObject info = new JsonObject();
            info.addProperty("province", province == null ? r.param("province") : str(province, "name"));
            info.addProperty("provinceId", str(province, "id"));
            info.addProperty("city", city == null ? r.param("city") : str(city, "name"));
            info.addProperty("cityId", str(city, "id"));
            info.addProperty("area", district == null ? r.param("district") : str(district, "name"));
            info.addProperty("areaId", str(district, "id"));
            return info;
        });
        server.route(IRegionService.class, "getProvinceList", r -> names(state.regions));
        server.route(IRegionService.class, "getCityList",
                r -> names(regions(State.byId(state.regions, r.required("provinceId")), "cities")));
        server.route(IRegionService.class, "getDistinctList", r -> {
            for (JsonObject province : state.regions) {
                JsonObject city = State.byId(regions(province, "cities"), r.required("cityId"));
                if (city != null) return names(regions(city, "districts"));
            }
            return new JsonArray();
        });
        server.route(ICouponService.class, "orderAddAddress", r -> {
            JsonObject user = state.loggedIn(r);
            for (JsonElement e : array(user, "orders")) {
                JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
                if (!r.required("orderId").equals(str(main, "orderId"))) continue;
                if (main.get("status").getAsInt() != 1) throw new ApiError(1, "订单已不能填写地址");
                shipTo(main, address(user, r.required("addressId")));
                return null;
            }
            throw new ApiError(1, "订单不存在");
        });
        // Once per order, before it is shipped.
        server.route(ICouponService.class, "updateOrderAddress", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject main = OrderRoutes.order(user, r.required("orderCode")).getAsJsonObject("orderMain");
            int status = main.get("status").getAsInt();
            if (status != 1 && status != 2 || main.has("isUpdateAddress") && main.get("isUpdateAddress").getAsInt() != 0) {
                throw new ApiError(1, "该订单不能修改地址");
            }
            shipTo(main, address(user, r.required("addressId")));
            main.addProperty("isUpdateAddress", 1);
            return null;
        });
    }

    /** Writes the address into an order's main part, as the order keeps it. */
    static void shipTo(JsonObject main, JsonObject address) {
        main.add("contact", address.get("contacts"));
        for (String field : new String[]{"phone", "provinceName", "cityName", "districtName", "detail"}) {
            main.add(field, address.get(field));
        }
    }

    /** Fills the address from the form (refusing what the form refuses) and keeps it, the only default if ticked. */
    private static void save(JsonObject user, JsonObject address, Request r) {
        String contact = r.required("contact").trim();
        if (r.required("phone").trim().length() < 11) throw new ApiError(1, "电话号码格式不对");
        r.required("districtId");
        r.required("detail");
        address.addProperty("contacts", contact);
        for (String field : FIELDS) address.addProperty(field, r.param(field) == null ? "" : r.param(field).trim());
        boolean isDefault = "1".equals(r.param("isDefault"));
        JsonArray addresses = array(user, "addresses");
        if (isDefault) {
            for (JsonElement e : addresses) e.getAsJsonObject().addProperty("isDefault", 0);
        }
        address.addProperty("isDefault", isDefault ? 1 : 0);
        if (!addresses.contains(address)) addresses.add(address);
    }

    private static JsonArray labels(State state, JsonObject user) {
        JsonArray labels = new JsonArray();
        for (JsonObject label : state.addressLabels) labels.add(label);
        labels.addAll(array(user, "addressLabels"));
        return labels;
    }

    private static JsonObject address(JsonObject user, String addressId) {
        for (JsonElement e : array(user, "addresses")) {
            if (addressId.equals(str(e.getAsJsonObject(), "addressId"))) return e.getAsJsonObject();
        }
        throw new ApiError(1, "收货地址不存在");
    }

    /** The region whose name starts with the given name (a province may come without its last character). */
    private static JsonObject named(List<JsonObject> regions, String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonObject region : regions) {
            if (str(region, "name").startsWith(name)) return region;
        }
        return null;
    }

    /** The sub-regions of a region; none for a missing region. */
    private static List<JsonObject> regions(JsonObject region, String level) {
        List<JsonObject> list = new ArrayList<>();
        if (region != null) {
            for (JsonElement e : region.getAsJsonArray(level)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Regions as the picker lists them: id and name. */
    private static JsonArray names(List<JsonObject> regions) {
        JsonArray list = new JsonArray();
        for (JsonObject region : regions) {
            JsonObject o = new JsonObject();
            o.add("id", region.get("id"));
            o.add("name", region.get("name"));
            list.add(o);
        }
        return list;
    }

    private static JsonArray array(JsonObject user, String name) {
        if (!user.has(name)) user.add(name, new JsonArray());
        return user.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? "" : o.get(name).getAsString();
    }
}
