// Stand-in for the app's backend (stubs), not the real server: account endpoints (captchas, login and
// logout, registration, passwords, bound phone / e-mail / WeChat, nickname, cancellation, the Me tab).
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * A code (SMS, voice or e-mail) is the last one the gateway stand-in sent to that phone or address;
 * a session is the "token" a login puts on the user and hands to the app in the xauthId header.
 */
final class UserRoutes {
    private static final String[] VIEW_FIELDS = {"id", "phone", "email", "avatar", "userName", "identityCard",
            "authStatus", "invitationCode", "grade", "wechat", "loginWechatOpenId", "isEquity", "equityDate"};

    private UserRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();

        // ---- codes; sign is md5(key + phone) with the key of each call ----
        server.route(ICaptchaService.class, "getSigninMsg", r -> sendCode(server, r, "YOUR_SIGN_KEY"));
        server.route(ICaptchaService.class, "getCaptchaForRegister", r -> {
            if (state.userByPhone(r.required("phone")) != null) throw new ApiError(1, "该手机号已注册");
            return sendCode(server, r, "YOUR_VERIFY_KEY");
        });
        server.route(ICaptchaService.class, "getCaptchaForUpdatePhone", r -> {
            state.loggedIn(r);
            if (state.userByPhone(r.required("phone")) != null) throw new ApiError(1, "该手机号已被绑定");
            return sendCode(server, r, "YOUR_CAPTCHA_SIGN_KEY");
        });
        server.route(ICaptchaService.class, "getCaptchaEmailForRegister", r -> {
            state.loggedIn(r);
            String email = r.required("email");
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw new ApiError(1, "邮箱格式不正确");
            if (State.find(state.users, "email", email) != null) throw new ApiError(1, "该邮箱已被绑定");
            server.sendSmsCode(email);
            return null;
        });

        // ---- login, logout, registration ----
        server.route(IUserService.class, "login", r -> {
            JsonObject user = state.userByPhone(r.required("phone"));
            if (user == null) throw new ApiError(1, "该手机号未注册");
            if (!r.required("password").equals(str(user, "password"))) throw new ApiError(1, "账号或密码错误");
            return startSession(r, user);
        });
        server.route(IUserService.class, "loginCode", r -> {
            String phone = phone(r);
            checkCode(server, phone, r.required("checkNumber"));
            JsonObject user = state.userByPhone(phone);
            boolean created = user == null;
            if (created) user = newUser(state, phone, "");
            JsonObject view = startSession(r, user);
            view.addProperty("newRegister", created ? 1 : 0);
            return view;
        });
        server.route(IUserService.class, "logout", r -> {
            JsonObject user = state.userByToken(r.token);
            if (user != null) user.addProperty("token", "");
            return null;
        });
        server.route(IUserService.class, "register", r -> {
            String phone = phone(r);
            if (state.userByPhone(phone) != null) throw new ApiError(1, "该手机号已注册");
            JsonObject inviter = inviter(state, r.required("invitationCode"));
            if (inviter.get("grade") == null || inviter.get("grade").getAsInt() <= 0) throw new ApiError(1, "推荐人非店主");
            checkCode(server, phone, r.required("checkNumber"));
            JsonObject user = newUser(state, phone, r.required("password"));
            user.addProperty("inviterId", str(inviter, "id"));
            return null;
        });
        server.route(IUserService.class, "getUserInfoByCode", r -> view(inviter(state, r.required("invitationCode"))));
        server.route(IUserService.class, "getUserInfo", r -> view(state.loggedIn(r)));
        // The Me tab's counts: unread messages, coupons still usable, whether a bank card is bound.
        server.route(IUserService.class, "getMyStatus", r -> {
            JsonObject user = state.loggedIn(r);
            String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            int messages = 0;
            for (JsonElement e : list(user, "messages")) {
                if (e.getAsJsonObject().get("isRead").getAsInt() == 0) messages++;
            }
            int coupons = 0;
            for (JsonElement e : list(user, "coupons")) {
                JsonObject mine = e.getAsJsonObject();
                if (!mine.get("isUsed").getAsBoolean() && str(mine, "limitEndDate").compareTo(today) >= 0) coupons++;
            }
            boolean bank = list(user, "bankCards").size() > 0;
            JsonObject status = new JsonObject();
            status.addProperty("messageCount", messages);
            status.addProperty("couponCount", coupons);
            status.addProperty("bindBankStatus", bank ? 1 : 0);
            status.addProperty("bindBankStatusStr", bank ? "已绑定" : "未绑定");
            status.add("messageStatus", user.get("messageStatus"));
            return status;
        });
        // The whole envelope is the app's ControlButtonBean, so its list is the envelope's data: the
        // user's own "controlButtons" if they have them, else everyone's.
        server.route(IUserService.class, "getControlButton", r -> {
            JsonObject user = state.userByToken(r.token);
            return user != null && user.has("controlButtons") ? user.get("controlButtons") : state.controlButtons;
        });

        // ---- passwords ----
        server.route(IUserService.class, "updatePassword", r -> {
            JsonObject user = state.loggedIn(r);
            if (!r.required("oldPassword").equals(str(user, "password"))) throw new ApiError(1, "原密码错误");
            user.addProperty("password", r.required("password"));
            user.addProperty("token", "");
            return null;
        });
        server.route(IUserService.class, "forgetPassword", r -> {
            JsonObject user = state.userByPhone(phone(r));
            if (user == null) throw new ApiError(1, "该手机号未注册");
            checkCode(server, str(user, "phone"), r.required("checkNumber"));
            user.addProperty("password", r.required("password"));
            user.addProperty("token", "");
            return null;
        });

        // ---- bound phone, e-mail and WeChat; profile fields ----
        server.route(IUserService.class, "editPhone", r -> {
            JsonObject user = state.loggedIn(r);
            if (!r.required("password").equals(str(user, "password"))) throw new ApiError(1, "登录密码错误");
            String phone = phone(r);
            if (state.userByPhone(phone) != null) throw new ApiError(1, "该手机号已被绑定");
            checkCode(server, phone, r.required("checkNumber"));
            user.addProperty("phone", phone);
            return null;
        });
        server.route(IUserService.class, "registerEmail", r -> {
            JsonObject user = state.loggedIn(r);
            String email = r.required("email");
            JsonObject owner = State.find(state.users, "email", email);
            if (owner != null && owner != user) throw new ApiError(1, "该邮箱已被绑定");
            checkCode(server, email, r.required("checkNumber"));
            // An account made by a code login has no password yet: the one given becomes it.
            String password = r.required("password");
            if (str(user, "password").isEmpty()) {
                user.addProperty("password", password);
            } else if (!password.equals(str(user, "password"))) {
                throw new ApiError(1, "登录密码错误");
            }
            user.addProperty("email", email);
            return null;
        });
        server.route(ICaptchaService.class, "bindingWechatOrPhone", r -> {
            JsonObject user = state.loggedIn(r);
            if (!r.required("phone").equals(str(user, "phone"))) throw new ApiError(1, "手机号与当前账号不符");
            String openId = r.required("openId");
            JsonObject owner = State.find(state.users, "loginWechatOpenId", openId);
            if (owner != null && owner != user) throw new ApiError(1, "该微信已绑定其他账号");
            user.addProperty("loginWechatOpenId", openId);
            return null;
        });
        server.route(ICaptchaService.class, "personagePhone", r -> {
            JsonObject user = state.loggedIn(r);
            if (str(user, "loginWechatOpenId").isEmpty()) throw new ApiError(1, "未绑定微信");
            user.remove("loginWechatOpenId");
            return null;
        });
        server.route(IUserService.class, "updateNickname", r -> {
            JsonObject user = state.loggedIn(r);
            String nickname = r.required("nickName").trim();
            if (nickname.isEmpty() || nickname.length() > 16) throw new ApiError(1, "昵称为1-16个字");
            user.addProperty("nickName", nickname);
            return null;
        });
        server.route(IUserService.class, "updateWechat", r -> {
            JsonObject user = state.loggedIn(r);
            String wechat = r.required("wechat").trim();
            if (!wechat.matches("[A-Za-z][-_A-Za-z0-9]{5,19}")) throw new ApiError(1, "微信号格式不正确");
            user.addProperty("wechat", wechat);
            return null;
        });

        // ---- cancellation ----
        server.route(IUserService.class, "cancelUser", r -> {
            JsonObject user = state.loggedIn(r);
            if (user.get("balance") != null && user.get("balance").getAsLong() > 0) {
                throw new ApiError(1, "账户余额未清零，无法注销");
            }
            state.users.remove(user);
            return null;
        });
    }

    /**
     * The user as the app's User bean reads it; the state keeps the nickname as "nickName"; the
     * WeChat union id is "" when there is none.
     */
    static JsonObject view(JsonObject user) {
        JsonObject view = new JsonObject();
        for (String field : VIEW_FIELDS) {
            if (user.has(field)) view.add(field, user.get(field));
        }
        view.addProperty("gradeStr", gradeStr(user));
        view.addProperty("isSignIn", MoneyRoutes.signedToday(user) ? 1 : 0);
        view.add("nickname", user.get("nickName"));
        view.addProperty("unionId", str(user, "unionId"));
        return view;
    }

    /** The name of the member's grade: 游客 for 0, else the app's SV levels (SV1 to SV7). */
    static String gradeStr(JsonObject member) {
        int grade = member.get("grade").getAsInt();
        return grade == 0 ? "游客" : "SV" + grade;
    }

    private static JsonObject startSession(Request r, JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        r.newToken = token;
        return view(user);
    }

    private static JsonObject newUser(State state, String phone, String password) {
        JsonObject user = new JsonObject();
        String id = state.nextId();
        user.addProperty("id", id);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("token", "");
        user.addProperty("invitationCode", "A" + id);
        user.addProperty("balance", 0);
        user.addProperty("payPassword", "");
        user.addProperty("grade", 0);
        state.users.add(user);
        return user;
    }

    /** The user with this invitation code, or with this phone. */
    private static JsonObject inviter(State state, String code) {
        JsonObject user = State.find(state.users, "invitationCode", code);
        if (user == null) user = state.userByPhone(code);
        if (user == null) throw new ApiError(1, "邀请人不存在");
        return user;
    }

    private static String phone(Request r) {
        String phone = r.required("phone");
        if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError(1, "手机号格式不正确");
        return phone;
    }

    private static Object sendCode(StandInServer server, Request r, String key) {
        String phone = phone(r);
        if (!r.required("sign").equals(md5(key + phone))) throw new ApiError(1, "签名错误");
        server.sendSmsCode(phone);
        return null;
    }

    private static void checkCode(StandInServer server, String to, String code) {
        if (!code.equals(server.smsCodeOf(to))) throw new ApiError(1, "验证码错误");
    }

    /** The user's array field; empty when absent. */
    private static JsonArray list(JsonObject user, String field) {
        return user.has(field) ? user.getAsJsonArray(field) : new JsonArray();
    }

    private static String str(JsonObject o, String field) {
        return o.get(field) == null || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
