// Stand-in for the app's backend (stubs), not the real server: the pay password, the Me tab's money and
// counts, the avatar, the inviter and the shopkeeper above, overseas buyer data, the real name, the invitation posters
// and the message reminder switches.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

/**
 * Reads the user's "payPassword" (MD5 hex, "" for none), "orders" (see OrderRoutes), "collects",
 * "collectStoreIds", "viewHistory", "grade" and "inviterId"; keeps "avatar", "overseas" ({memberName,
 * identityCard}) and the reminder switches in "messagePush" ({type: status}, a type not there is on).
 */
final class AccountRoutes {
    private static final int[] PUSH_TYPES = {1, 2, 3, 4, 20};

    private AccountRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IUserService.class, "setPayPassword", r -> {
            JsonObject user = state.loggedIn(r);
            if (!PayRoutes.payPassword(user).isEmpty()) throw new ApiError(1, "已设置支付密码");
            user.addProperty("payPassword", r.required("password"));
            return null;
        });
        server.route(IUserService.class, "updatePayPassword", r -> {
            JsonObject user = state.loggedIn(r);
            if (PayRoutes.payPassword(user).isEmpty()) throw new ApiError(1, "请先设置支付密码");
            user.addProperty("payPassword", r.required("password"));
            return null;
        });
        server.route(IUserService.class, "confirmPayPassword", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("flag", r.required("password").equals(PayRoutes.payPassword(state.loggedIn(r))));
            return data;
        });

        // What the user's paid orders cost and what their coupons took off.
        server.route(IUserService.class, "payOrSpareMoney", r -> {
            long pay = 0, spare = 0;
            for (JsonElement e : array(state.loggedIn(r), "orders")) {
                JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
                if (!main.has("isPay") || main.get("isPay").getAsInt() != 1) continue;
                pay += main.get("totalMoney").getAsLong();
                if (main.has("discountCoupon")) spare += main.get("discountCoupon").getAsLong();
            }
            JsonObject money = new JsonObject();
            money.addProperty("payMoney", pay);
            money.addProperty("spareMoney", spare);
            return money;
        });
        server.route(IUserService.class, "getCount", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject count = new JsonObject();
            count.addProperty("collectStoreCount", array(user, "collectStoreIds").size());
            count.addProperty("collectProductCount", array(user, "collects").size());
            count.addProperty("historyCount", array(user, "viewHistory").size());
            return count;
        });

        // The avatar is a picture the upload route keeps.
        server.route(IUserService.class, "updateAvatar", r -> {
            JsonObject user = state.loggedIn(r);
            String url = r.required("headImage");
            if (!state.files.containsKey(url.substring(url.lastIndexOf('/') + 1))) throw new ApiError(1, "图片不存在");
            user.addProperty("avatar", url);
            return null;
        });

        // ---- the inviter, the nearest shopkeeper above, overseas buyer data, the invitation posters ----
        server.route(IUserService.class, "getUpMember", r -> {
            JsonObject up = State.byId(state.users, ShopRoutes.str(state.loggedIn(r), "inviterId"));
            if (up == null) throw new ApiError(1, "没有邀请人");
            return upMember(up);
        });
        server.route(IUserService.class, "setUpMember", r -> {
            JsonObject user = state.loggedIn(r);
            if (!ShopRoutes.str(user, "inviterId").isEmpty()) throw new ApiError(1, "邀请人已添加，无法更改");
            String code = r.required("invitationCode");
            JsonObject up = state.userByPhone(code);
            if (up == null) up = State.find(state.users, "invitationCode", code);
            if (up == null || up == user) throw new ApiError(1, "邀请人不存在");
            if (up.get("grade").getAsInt() <= 0) throw new ApiError(1, "推荐人非店主");
            user.addProperty("inviterId", ShopRoutes.str(up, "id"));
            return upMember(up);
        });
        server.route(IUserService.class, "getLcMember", r -> {
            JsonObject up = state.loggedIn(r);
            do {
                up = State.byId(state.users, ShopRoutes.str(up, "inviterId"));
            } while (up != null && up.get("grade").getAsInt() <= 0);
            if (up == null) throw new ApiError(1, "暂无所属联创");
            JsonObject lc = new JsonObject();
            lc.addProperty("headImage", ShopRoutes.str(up, "avatar"));
            lc.add("nickName", up.get("nickName"));
            lc.add("inviteCode", up.get("invitationCode"));
            return lc;
        });
        // One of the members the user invited.
        server.route(IUserService.class, "getReferrer", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject member = State.byId(state.users, r.required("memberId"));
            if (member == null || !ShopRoutes.str(user, "id").equals(ShopRoutes.str(member, "inviterId"))) {
                throw new ApiError(1, "该用户不是你邀请的");
            }
            JsonObject info = upMember(member);
            info.add("userId", member.get("id"));
            info.addProperty("gradeStr", UserRoutes.gradeStr(member));
            return info;
        });
        // "" when the user has given none.
        server.route(IUserService.class, "getOverseas", r -> {
            JsonObject user = state.loggedIn(r);
            return user.has("overseas") ? user.get("overseas") : new JsonPrimitive("");
        });
        server.route(IUserService.class, "saveOverseasData", r -> overseas(state.loggedIn(r), r, false));
        server.route(IUserService.class, "updateOverseasData", r -> overseas(state.loggedIn(r), r, true));
        // 实名认证 (an overseas order asks for it): the name and card become the account's verified ones
        server.route(IUserService.class, "auth", r -> {
            JsonObject user = state.loggedIn(r);
            String name = r.required("memberName").trim();
            String card = r.required("identityCard").trim();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,}")) throw new ApiError(1, "请输入中文姓名");
            if (!card.matches("\\d{17}[\\dXx]")) throw new ApiError(1, "身份证号格式不正确");
            user.addProperty("userName", name);
            user.addProperty("identityCard", card);
            user.addProperty("authStatus", 2);
            return null;
        });
        // One poster per style with the user's invitation code; only a shopkeeper of grade 3 or more has them.
        server.route(IUserService.class, "getMemberQrCodeImage", r -> {
            JsonObject user = state.loggedIn(r);
            if (user.get("grade").getAsInt() < 3) throw new ApiError(1, "您还没有成为店主");
            String code = ShopRoutes.str(user, "invitationCode");
            JsonArray posters = new JsonArray();
            for (int style = 1; style <= 2; style++) {
                posters.add(server.url("/qrcode/" + code + "-" + style + ".png"));
            }
            return posters;
        });

        // ---- message reminders ----
        server.route(IUserService.class, "messagePush", r -> {
            JsonObject switches = switches(state.loggedIn(r));
            JsonArray list = new JsonArray();
            for (int type : PUSH_TYPES) {
                JsonObject item = new JsonObject();
                item.addProperty("type", type);
                item.addProperty("status", switches.has("" + type) ? switches.get("" + type).getAsInt() : 1);
                list.add(item);
            }
            return list;
        });
        server.route(IUserService.class, "UpdateMessagePush", r -> {
            JsonObject switches = switches(state.loggedIn(r));
            String type = r.required("type");
            String status = r.required("status");
            if (!status.matches("[01]")) throw new ApiError(1, "状态不正确");
            switches.addProperty(type, Integer.parseInt(status));
            return null;
        });
    }

    private static JsonObject upMember(JsonObject up) {
        JsonObject member = new JsonObject();
        member.addProperty("headImage", ShopRoutes.str(up, "avatar"));
        member.add("nickName", up.get("nickName"));
        member.add("phone", up.get("phone"));
        return member;
    }

    private static Object overseas(JsonObject user, Request r, boolean update) {
        if (user.has("overseas") != update) throw new ApiError(1, update ? "尚未添加海外购身份信息" : "已添加海外购身份信息");
        String name = r.required("memberName").trim();
        String card = r.required("identityCard").trim();
        if (name.isEmpty()) throw new ApiError(1, "请输入姓名");
        if (!card.matches("\\d{17}[\\dXx]")) throw new ApiError(1, "身份证号格式不正确");
        JsonObject data = new JsonObject();
        data.addProperty("memberName", name);
        data.addProperty("identityCard", card);
        user.add("overseas", data);
        return null;
    }

    private static JsonObject switches(JsonObject user) {
        if (!user.has("messagePush")) user.add("messagePush", new JsonObject());
        return user.getAsJsonObject("messagePush");
    }

    private static JsonArray array(JsonObject user, String field) {
        return user.has(field) ? user.getAsJsonArray(field) : new JsonArray();
    }
}
