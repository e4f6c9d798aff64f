// Stand-in for the app's backend (stubs), not the real server: which points pages an app version
// keeps closed, as the H5 pages' bridge asks before opening them.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IPointService;

final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        // 积分抽奖与积分兑换开关: true closes the page in the version asked about
        server.route(IPointService.class, "getControlPage", r -> {
            String version = r.required("version");
            JsonObject data = new JsonObject();
            data.addProperty("scoreDraw", false);
            data.addProperty("scoreExchange", false);
            for (JsonObject closed : state.closedPages) {
                if (version.equals(closed.get("version").getAsString())) data.addProperty(closed.get("page").getAsString(), true);
            }
            JsonObject limit = new JsonObject();
            limit.add("data", data);
            return limit;
        });
    }
}
