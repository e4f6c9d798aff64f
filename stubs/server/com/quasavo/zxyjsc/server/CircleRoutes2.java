// Stand-in for the app's backend (stubs), not the real server: the circle's agreement, and a product's
// materials (feedback) shared and reported.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cc.fenrenix.code.http.IMaterialApi;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Agreements are the state's "protocols" ({type, agreementId, agreement}); a user's "agreed" holds the
 * types agreed to. Report reasons are the state's "reportMolds" ({type, name}); a material's "reports"
 * get {memberId, type, content, img}.
 */
final class CircleRoutes2 {
    private CircleRoutes2() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IUserService.class, "getProtocol", r -> protocol(state, r.required("type")).deepCopy());
        // Asked by the circle's welcome screen when the user agrees: the type is kept as agreed.
        server.route(IUserService.class, "IsAgree", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject answer = protocol(state, r.required("type")).deepCopy();
            JsonArray agreed = user.has("agreed") ? user.getAsJsonArray("agreed") : new JsonArray();
            JsonPrimitive type = new JsonPrimitive(answer.get("type").getAsInt());
            if (!agreed.contains(type)) agreed.add(type);
            user.add("agreed", agreed);
            answer.addProperty("agree", true);
            return answer;
        });
        // A new material of the product by the user: some text and its pictures' URLs (a JSON array).
        server.route(IMaterialApi.class, "share", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject product = ProductRoutes.product(state, r.required("productId"));
            String content = r.required("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "请输入内容");
            JsonObject material = new JsonObject();
            material.addProperty("id", state.nextId());
            material.addProperty("memberId", ShopRoutes.str(user, "id"));
            material.addProperty("content", content);
            material.addProperty("img", r.param("img") == null ? "[]" : r.param("img"));
            material.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            if (!product.has("materials")) product.add("materials", new JsonArray());
            product.getAsJsonArray("materials").add(material);
            return null;
        });
        server.route(IMaterialApi.class, "reportMoldMaterial", r -> {
            ProductRoutes.product(state, r.required("productId"));
            return state.reportMolds;
        });
        // A report names one of the reasons; "其他" and "抄袭/盗图" need a description.
        server.route(IMaterialApi.class, "reportMaterial", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject material = ProductRoutes.material(state, r);
            JsonObject mold = State.find(state.reportMolds, "type", r.param("type"));
            if (mold == null) throw new ApiError(1, "请选择举报原因");
            String content = r.param("content") == null ? "" : r.param("content").trim();
            String name = ShopRoutes.str(mold, "name");
            if (content.isEmpty() && (name.equals("其他") || name.equals("抄袭/盗图"))) {
                throw new ApiError(1, "描述内容不能为空");
            }
            JsonObject report = new JsonObject();
            report.addProperty("memberId", ShopRoutes.str(user, "id"));
            report.add("type", mold.get("type"));
            report.addProperty("content", content);
            report.addProperty("img", r.param("img"));
            if (!material.has("reports")) material.add("reports", new JsonArray());
            material.getAsJsonArray("reports").add(report);
            return null;
        });
    }

    private static JsonObject protocol(State state, String type) {
        JsonObject protocol = State.find(state.protocols, "type", type);
        if (protocol == null) throw new ApiError(1, "协议不存在");
        return protocol;
    }
}
