// Stand-in for the app's backend (stubs), not the real server: the balance and its entries, points
// records, bound bank cards, footprints, favourites, the hot-sale ranking, a commander's earnings and
// a team's members and orders.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Kept in the user object, each list in the order things happened (answers put the newest first):
 * "balance" (cents); "profits", the balance's entries: [{"id", "type", "typeStr", "money" (cents,
 * + earned, - spent), "createDate", "remark"}], type being one of the list filter's keys
 * (luckDraw, refund, putForward, transfer, recharge, pay, harvest, unharvest, other); "score" and
 * "points": [{"id", "typeStr", "score", "createDate"}]; "bankCards": [{"accountId",
 * "bankcardName", "bankAccount", "bankUser", "remark" ("1" the card in use), "type" (1 can be
 * withdrawn to)}]; "viewHistory" and "collects": SKU ids; "commanderProfits": [{"nickName",
 * "inviteCode", "profitChainMoney", "createDate"}]. Other routes record money and points moves
 * with {@link #addProfit} and {@link #addPoints}.
 */
final class MoneyRoutes {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** A withdrawal's fixed fee and its least amount (cents). */
    private static final long DEAL_FEE = 200;
    private static final long MIN_DEAL = 1000;
    /** The team's monthly sales tiers, and what a member must spend in the month to earn the team's share (cents). */
    private static final List<Long> TEAM_TIERS = List.of(500000L, 2000000L, 5000000L);
    private static final long CONDITION_MONEY = 20000;

    private MoneyRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        balance(server, state);
        transfer(server, state);
        points(server, state);
        signIn(server, state);
        server.route(IUserService.class, "getBank1", r -> page(objects(state.loggedIn(r), "bankCards"), 1, Integer.MAX_VALUE));
        bankCards(server, state);
        deal(server, state);
        server.route(IUserService.class, "getCommanderList", r -> page(objects(state.loggedIn(r), "commanderProfits"), r));
        team(server, state);
        products(server, state);
        // The banners of a page position (type) as one group, no group when it has none.
        server.route(ICircleService.class, "getBanner2", r -> {
            JsonObject group = new JsonObject();
            group.add("list", new JsonArray());
            for (JsonObject banner : state.banners) {
                if (str(banner, "type").equals(r.param("type"))) group.getAsJsonArray("list").add(banner);
            }
            JsonObject data = new JsonObject();
            data.add("datas", new JsonArray());
            if (!group.getAsJsonArray("list").isEmpty()) data.getAsJsonArray("datas").add(group);
            return data;
        });
    }

    /** Records a move of the user's balance (the caller changes "balance" itself). */
    static void addProfit(State state, JsonObject user, String type, String typeStr, long money, String remark) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", state.nextId());
        entry.addProperty("type", type);
        entry.addProperty("typeStr", typeStr);
        entry.addProperty("money", money);
        entry.addProperty("createDate", now());
        entry.addProperty("remark", remark == null ? "" : remark);
        array(user, "profits").add(entry);
    }

    /** Adds (or with a negative score, takes) points and records why. */
    static void addPoints(State state, JsonObject user, String typeStr, int score) {
        int total = user.has("score") ? user.get("score").getAsInt() : 0;
        if (total + score < 0) throw new ApiError(1, "积分不足");
        user.addProperty("score", total + score);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", state.nextId());
        entry.addProperty("typeStr", typeStr);
        entry.addProperty("score", score);
        entry.addProperty("createDate", now());
        array(user, "points").add(entry);
    }

    // ---- balance ----

    private static void balance(StandInServer server, State state) {
        server.route(IBalanceService.class, "get", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("availableMoney", balanceOf(state.loggedIn(r)));
            return data;
        });
        // filter: JSON of booleans by entry type ("all" for every type) and "startDate"/"endDate"
        // ("yyyy-MM-dd", both days included, "" for open). ex sums this month's spending and
        // earnings.
        server.route(IBalanceService.class, "getProfitListSort", r -> {
            JsonObject user = state.loggedIn(r);
            String raw = r.param("filter");
            JsonObject filter = raw == null || raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            boolean all = bool(filter, "all") || !anyType(filter);
            String start = str(filter, "startDate");
            String end = str(filter, "endDate");
            String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
            List<JsonObject> rows = new ArrayList<>();
            long payMoney = 0;
            long profitMoney = 0;
            for (JsonObject entry : objects(user, "profits")) {
                String day = str(entry, "createDate").substring(0, 10);
                long money = entry.get("money").getAsLong();
                if (day.startsWith(month)) {
                    if (money < 0) payMoney -= money;
                    else profitMoney += money;
                }
                if (!all && !bool(filter, str(entry, "type"))) continue;
                if (!start.isEmpty() && day.compareTo(start) < 0) continue;
                if (!end.isEmpty() && day.compareTo(end) > 0) continue;
                rows.add(entry);
            }
            JsonObject page = page(rows, r);
            JsonObject ex = new JsonObject();
            ex.addProperty("currMonthPayMoney", payMoney);
            ex.addProperty("currMonthProfitMoney", profitMoney);
            page.add("ex", ex);
            return page;
        });
    }

    // ---- the asset overview, and transfers from one user's balance to another's ----

    private static void transfer(StandInServer server, State state) {
        // Earnings are the balance's entries that added money; sales are this month's paid orders
        // of the user, of the members the user invited directly, and of the user with the whole team.
        server.route(IBalanceService.class, "account", r -> {
            JsonObject user = state.loggedIn(r);
            long earned = 0;
            long yesterday = 0;
            for (JsonObject entry : objects(user, "profits")) {
                long money = entry.get("money").getAsLong();
                if (money <= 0) continue;
                earned += money;
                if (str(entry, "createDate").startsWith(day(-1))) yesterday += money;
            }
            long direct = monthSales(members(state, user, true));
            long team = monthSales(user) + monthSales(members(state, user, false));
            JsonObject data = new JsonObject();
            data.addProperty("availableMoney", balanceOf(user));
            data.addProperty("profitSumMoney", earned);
            data.addProperty("yesterdayProfitMoney", yesterday);
            data.addProperty("monthMeSumMoney", monthSales(user));
            data.addProperty("oneTotalMoney", direct);
            data.addProperty("monthTotalSumMoney", team);
            return data;
        });
        server.route(IUserService.class, "getUserInfoByPhone1", r -> {
            state.loggedIn(r);
            JsonObject payee = state.userByPhone(r.required("phone"));
            if (payee == null) throw new ApiError(1, "该用户不存在");
            return UserRoutes.view(payee);
        });
        // amount in cents
        server.route(IUserService.class, "doTransferForPaypwd1", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject payee = state.userByPhone(r.required("phone"));
            if (payee == null || payee == user) throw new ApiError(1, "收款人不正确");
            PayRoutes.checkPayPassword(user, r.required("password"));
            long amount = Long.parseLong(r.required("amount"));
            if (amount <= 0 || amount > balanceOf(user)) throw new ApiError(1, "可转赠余额不足");
            user.addProperty("balance", balanceOf(user) - amount);
            payee.addProperty("balance", balanceOf(payee) + amount);
            addProfit(state, user, "transfer", "转赠", -amount, "转赠给" + str(payee, "nickName"));
            addProfit(state, payee, "transfer", "转赠", amount, str(user, "nickName") + "的转赠");
            return null;
        });
    }

    private static boolean anyType(JsonObject filter) {
        for (String key : filter.keySet()) {
            if (!key.equals("startDate") && !key.equals("endDate") && bool(filter, key)) return true;
        }
        return false;
    }

    private static long balanceOf(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsLong() : 0;
    }

    // ---- bank cards ----

    private static void bankCards(StandInServer server, State state) {
        // The code goes to the phone that the bank knows for the card.
        server.route(IUserService.class, "getbindBankMsg", r -> {
            state.loggedIn(r);
            String phone = r.required("phone");
            if (!phone.matches("1[3-9]\\d{9}")) throw new ApiError(1, "手机号格式不正确");
            server.sendSmsCode(phone);
            return null;
        });
        // Binds a card with that code; its holder becomes the account's verified name. The first
        // card is the one in use.
        server.route(IUserService.class, "bindBank", r -> {
            JsonObject user = state.loggedIn(r);
            String cardNo = r.required("s4_PayerBankCardNo");
            if (!cardNo.matches("\\d{16,19}")) throw new ApiError(1, "银行卡号不正确");
            if (!r.required("authCode").equals(server.smsCodeOf(r.required("s7_BankMobile")))) throw new ApiError(1, "验证码错误");
            JsonArray cards = array(user, "bankCards");
            for (JsonElement e : cards) {
                if (cardNo.equals(str(e.getAsJsonObject(), "bankAccount"))) throw new ApiError(1, "该银行卡已绑定");
            }
            JsonObject card = new JsonObject();
            card.addProperty("accountId", state.nextId());
            card.addProperty("bankcardName", "银行卡");
            card.addProperty("bankAccount", cardNo);
            card.addProperty("bankUser", r.required("s1_PayerName"));
            card.addProperty("remark", cards.size() == 0 ? "1" : "0");
            card.addProperty("type", 1);
            cards.add(card);
            user.addProperty("userName", r.required("s1_PayerName"));
            user.addProperty("identityCard", r.required("s3_PayerCardNo"));
            user.addProperty("authStatus", 2);
            return null;
        });
    }

    // ---- withdrawing the balance to a bound card ----

    private static void deal(StandInServer server, State state) {
        server.route(IUserService.class, "getFee", r -> {
            int dealNum = 0;
            String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
            for (JsonObject entry : objects(state.loggedIn(r), "profits")) {
                if ("putForward".equals(str(entry, "type")) && str(entry, "createDate").startsWith(month)) dealNum++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("rate", String.valueOf(DEAL_FEE));
            data.addProperty("feeType", 0);
            data.addProperty("minDealMoney", MIN_DEAL);
            data.addProperty("dealNum", dealNum);
            return data;
        });
        server.route(IUserService.class, "dealGetMessage", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("message", String.format(Locale.ROOT, "单笔兑换不少于%.2f元，每笔服务费%.2f元", MIN_DEAL / 100.0, DEAL_FEE / 100.0));
            return data;
        });
        // amount in cents, to a card of the user that can be withdrawn to; the fee comes off what the card gets.
        server.route(IBalanceService.class, "addPayPwdDeal", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject card = null;
            for (JsonObject c : objects(user, "bankCards")) {
                if (str(c, "accountId").equals(r.required("accountId")) && c.get("type").getAsInt() == 1) card = c;
            }
            if (card == null) throw new ApiError(1, "请选择银行卡");
            PayRoutes.checkPayPassword(user, r.required("password"));
            long amount = Long.parseLong(r.required("amount"));
            if (amount < MIN_DEAL) throw new ApiError(1, "兑换金额过低");
            if (amount > balanceOf(user)) throw new ApiError(1, "余额不足");
            user.addProperty("balance", balanceOf(user) - amount);
            String account = str(card, "bankAccount");
            addProfit(state, user, "putForward", "兑换", -amount, String.format(Locale.ROOT, "%s(%s) 到账%.2f元",
                    str(card, "bankcardName"), account.substring(account.length() - 4), (amount - DEAL_FEE) / 100.0));
            return null;
        });
    }

    // ---- points ----

    private static void points(StandInServer server, State state) {
        server.route(IPointService.class, "getPointList", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject page = page(objects(user, "points"), r);
            JsonObject ex = new JsonObject();
            ex.addProperty("totalScore", user.has("score") ? user.get("score").getAsInt() : 0);
            page.add("ex", ex);
            return page;
        });
    }

    // ---- the team: the members a user invited ("inviterId"), and whom they invited in turn ----

    private static void team(StandInServer server, State state) {
        // min and max (cents, "" for open) bound this month's sales.
        server.route(IUserService.class, "getteam", r -> {
            String min = Objects.toString(r.param("min"), "");
            String max = Objects.toString(r.param("max"), "");
            return team(state, r, member -> (min.isEmpty() || monthSales(member) >= Long.parseLong(min))
                    && (max.isEmpty() || monthSales(member) <= Long.parseLong(max)));
        });
        // This month's sales of the user, of the members invited directly and of the user with the
        // whole team; the team's tier amounts (cents, the top one last), the next tier above the
        // team's sales and what the user must spend to earn the team's share.
        server.route(IBalanceService.class, "teamtree", r -> {
            JsonObject user = state.loggedIn(r);
            long team = monthSales(user) + monthSales(members(state, user, false));
            JsonObject data = new JsonObject();
            data.addProperty("memberId", str(user, "id"));
            data.addProperty("monthAchivement", team);
            data.addProperty("monthMeAchivement", monthSales(user));
            data.addProperty("monthOneAchivement", monthSales(members(state, user, true)));
            JsonArray beans = new JsonArray();
            long next = TEAM_TIERS.get(TEAM_TIERS.size() - 1);
            for (long tier : TEAM_TIERS) {
                beans.add(tier);
                if (tier > team && tier < next) next = tier;
            }
            data.add("beans", beans);
            data.addProperty("tramMoney", next);
            data.addProperty("conditionMoney", CONDITION_MONEY);
            return data;
        });
        // The reports of the last "month" (1, 3 or 6) finished months, newest first: the sales as in
        // "account", and the earnings the month brought in ("harvest" entries of the balance).
        server.route(IStoreService.class, "getProfithiStory", r -> {
            JsonObject user = state.loggedIn(r);
            JsonArray reports = new JsonArray();
            for (int i = 1; i <= Integer.parseInt(r.required("month")); i++) {
                String month = YearMonth.now().minusMonths(i).toString();
                long earned = 0;
                for (JsonObject entry : objects(user, "profits")) {
                    if ("harvest".equals(str(entry, "type")) && str(entry, "createDate").startsWith(month)) earned += entry.get("money").getAsLong();
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("monthMeSumMoney", monthSales(user, month));
                bean.addProperty("oneTotalMoney", monthSales(members(state, user, true), month));
                bean.addProperty("monthTotalSumMoney", monthSales(user, month) + monthSales(members(state, user, false), month));
                bean.addProperty("monthProfitChainMoney", earned);
                JsonObject report = new JsonObject();
                report.addProperty("month", month);
                report.add("bean", bean);
                reports.add(report);
            }
            return reports;
        });
        // The paid orders of the members invited directly, newest first.
        server.route(IUserService.class, "getTeamOrder", r -> page(teamOrders(state, state.loggedIn(r), true, m -> true), r));
        // The customers and their orders: as the team, of the grades asked for (joined with ",",
        // "null" for every grade).
        server.route(IUserService.class, "getCustomerList", r -> team(state, r, graded(r)));
        server.route(IUserService.class, "getCustomerOrderList", r -> page(teamOrders(state, state.loggedIn(r),
                "1".equals(r.param("directly")), graded(r)), r));
    }

    private static Predicate<JsonObject> graded(Request r) {
        String grades = Objects.toString(r.param("grades"), "null");
        return member -> "null".equals(grades) || List.of(grades.split(",")).contains(str(member, "grade"));
    }

    /**
     * The team's members that keep takes (only those invited directly when directly is 1) whose
     * nickname or phone holds keyword ("null" for none); ex counts the whole team and its members
     * active (buying) this month.
     */
    private static JsonObject team(State state, Request r, Predicate<JsonObject> keep) {
        JsonObject me = state.loggedIn(r);
        String keyword = "null".equals(r.param("keyword")) ? "" : Objects.toString(r.param("keyword"), "");
        List<JsonObject> rows = new ArrayList<>();
        int active = 0;
        List<JsonObject> members = members(state, me, false);
        for (JsonObject member : members) {
            long sales = monthSales(member);
            if (sales > 0) active++;
            if ("1".equals(r.param("directly")) && !str(me, "id").equals(str(member, "inviterId"))) continue;
            if (!(str(member, "nickName") + str(member, "phone")).contains(keyword) || !keep.test(member)) continue;
            JsonObject row = memberRow(member);
            row.addProperty("memberId", str(member, "id"));
            row.addProperty("active", sales > 0 ? 1 : 0);
            row.addProperty("currMonthSaleMoney", sales);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("datas", page(rows, r).get("list"));
        data.addProperty("totalRecord", rows.size());
        JsonObject ex = new JsonObject();
        ex.addProperty("activeCount", active);
        ex.addProperty("totalCount", members.size());
        data.add("ex", ex);
        return data;
    }

    /** The paid orders of the team's members that keep takes, newest first. */
    private static List<JsonObject> teamOrders(State state, JsonObject me, boolean directOnly, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : members(state, me, directOnly)) {
            if (!keep.test(member)) continue;
            for (JsonObject order : objects(member, "orders")) {
                JsonObject main = order.getAsJsonObject("orderMain");
                if (!"1".equals(str(main, "isPay"))) continue;
                JsonObject row = memberRow(member);
                row.addProperty("tourist", member.get("grade").getAsInt() == 0 ? 1 : 0);
                row.addProperty("orderCode", str(main, "orderCode"));
                row.add("payMoney", main.get("totalMoney"));
                row.addProperty("payDate", str(main, "createDate"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> str(b, "payDate").compareTo(str(a, "payDate")));
        return rows;
    }

    /** Who a team member is, as a row of the team lists shows it. */
    private static JsonObject memberRow(JsonObject member) {
        JsonObject row = new JsonObject();
        row.addProperty("headImage", str(member, "avatar"));
        row.addProperty("nickName", str(member, "nickName"));
        row.addProperty("phone", str(member, "phone"));
        row.addProperty("inviteCode", str(member, "invitationCode"));
        row.add("grade", member.get("grade"));
        row.addProperty("gradeStr", UserRoutes.gradeStr(member));
        return row;
    }

    /** The users that the user invited, and (unless directOnly) whom those invited, and so on. */
    private static List<JsonObject> members(State state, JsonObject user, boolean directOnly) {
        List<JsonObject> members = new ArrayList<>();
        List<String> inviters = new ArrayList<>(List.of(str(user, "id")));
        for (int i = 0; i < inviters.size(); i++) {
            for (JsonObject other : state.users) {
                if (!inviters.get(i).equals(str(other, "inviterId")) || members.contains(other)) continue;
                members.add(other);
                if (!directOnly) inviters.add(str(other, "id"));
            }
        }
        return members;
    }

    /** What the members' paid orders of the month ("yyyy-MM", this month when absent) came to, in cents. */
    private static long monthSales(List<JsonObject> members, String... month) {
        long sum = 0;
        for (JsonObject member : members) sum += monthSales(member, month);
        return sum;
    }

    /** What the user's paid orders of the month ("yyyy-MM", this month when absent) came to, in cents. */
    private static long monthSales(JsonObject user, String... months) {
        String month = months.length > 0 ? months[0] : YearMonth.now().toString();
        long sum = 0;
        for (JsonObject order : objects(user, "orders")) {
            JsonObject main = order.getAsJsonObject("orderMain");
            if ("1".equals(str(main, "isPay")) && str(main, "createDate").startsWith(month)) sum += main.get("totalMoney").getAsLong();
        }
        return sum;
    }

    // ---- daily sign-in: "signIns" holds the days signed ("yyyy-MM-dd"), "signAwards" the coupons received ----

    private static final int SIGN_CYCLE = 7;

    private static void signIn(StandInServer server, State state) {
        // Opening the sign-in page signs today in. The last day of a cycle of days in a row offers
        // each platform coupon as an award, until one of them is received.
        server.route(IUserService.class, "getSignInfo", r -> {
            JsonObject user = state.loggedIn(r);
            JsonArray days = array(user, "signIns");
            if (!signedToday(user)) days.add(day(0));
            int streak = 0;
            while (days.contains(new JsonPrimitive(day(-streak)))) streak++;
            JsonObject info = new JsonObject();
            info.addProperty("signInLogId", signInLogId());
            info.addProperty("dayIndex", (streak - 1) % SIGN_CYCLE + 1);
            info.addProperty("cycleDays", SIGN_CYCLE);
            info.addProperty("noticeStatus", user.has("signNotice") ? user.get("signNotice").getAsInt() : 0);
            info.addProperty("rules", "连续签到" + SIGN_CYCLE + "天，可任选一张优惠券");
            JsonArray awards = new JsonArray();
            if (streak % SIGN_CYCLE == 0 && received(user, signInLogId()) == null) {
                for (JsonObject coupon : state.coupons) {
                    JsonObject award = new JsonObject();
                    award.add("id", coupon.get("id"));
                    award.add("extras", awardOf(state, coupon));
                    awards.add(award);
                }
            }
            info.add("awards", awards);
            return info;
        });
        server.route(IUserService.class, "signReceive", r -> {
            JsonObject user = state.loggedIn(r);
            long logId = Long.parseLong(r.required("signInLogId"));
            JsonObject coupon = State.byId(state.coupons, r.required("awardsId"));
            if (logId != signInLogId() || coupon == null) throw new ApiError(1, "奖励不存在");
            if (received(user, logId) != null) throw new ApiError(1, "本次签到的奖励已领取");
            JsonObject award = awardOf(state, coupon);
            award.addProperty("signInLogId", logId);
            array(user, "signAwards").add(award);
            return null;
        });
        server.route(IUserService.class, "getSignAwards", r -> page(objects(state.loggedIn(r), "signAwards"), r));
        // The member who received a sign-in award last, the phone partly hidden.
        server.route(IUserService.class, "awardMember", r -> {
            JsonObject last = null;
            long lastLogId = -1;
            for (JsonObject user : state.users) {
                for (JsonObject award : objects(user, "signAwards")) {
                    if (award.get("signInLogId").getAsLong() <= lastLogId) continue;
                    lastLogId = award.get("signInLogId").getAsLong();
                    last = user;
                }
            }
            if (last == null) throw new ApiError(1, "暂无获奖会员");
            JsonObject member = new JsonObject();
            member.addProperty("phone", str(last, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            return member;
        });
    }

    /** Today's sign-in, as a number: the day counted from 1970. */
    private static long signInLogId() {
        return LocalDate.now().toEpochDay();
    }

    private static JsonObject received(JsonObject user, long logId) {
        for (JsonObject award : objects(user, "signAwards")) {
            if (award.get("signInLogId").getAsLong() == logId) return award;
        }
        return null;
    }

    /** A platform coupon as the app's AwardsExtras reads it: for one store (1) or the whole platform (2). */
    private static JsonObject awardOf(State state, JsonObject coupon) {
        JsonObject store = State.byId(state.stores, str(coupon, "storeId"));
        JsonObject award = new JsonObject();
        award.addProperty("status", 0);
        award.addProperty("platformCouponId", str(coupon, "id"));
        award.add("cost", coupon.get("amount"));
        award.add("minOrderMoney", coupon.get("minOrderMoney"));
        award.addProperty("couponType", store == null ? 2 : 1);
        award.addProperty("storeName", store == null ? "" : str(store, "name"));
        return award;
    }

    /** The day that is offset days from today, "yyyy-MM-dd". */
    /** Whether the user has signed in today. */
    static boolean signedToday(JsonObject user) {
        return user.has("signIns") && user.getAsJsonArray("signIns").contains(new JsonPrimitive(day(0)));
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    // ---- footprints and favourites ----

    private static void products(StandInServer server, State state) {
        server.route(IProductService.class, "addViewRecord", r -> {
            JsonObject user = state.loggedIn(r);
            String skuId = r.required("skuId");
            sku(state, skuId);
            remove(array(user, "viewHistory"), skuId);
            array(user, "viewHistory").add(skuId);
            return null;
        });
        server.route(IProductService.class, "getViewHistory", r -> {
            JsonArray datas = new JsonArray();
            for (String id : newestFirst(array(state.loggedIn(r), "viewHistory"))) {
                JsonObject row = skuRow(state, id);
                if (row != null) datas.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });
        // changeCollect names its own path, so these two are routed by path.
        server.route("POST", "/flyapi/collect/addCollect", r -> {
            JsonObject user = state.loggedIn(r);
            String skuId = r.required("skuId");
            sku(state, skuId);
            remove(array(user, "collects"), skuId);
            array(user, "collects").add(skuId);
            // The product page reads a change as done only when data comes back.
            return skuId;
        });
        server.route("POST", "/flyapi/collect/delCollect", r -> {
            JsonArray collects = array(state.loggedIn(r), "collects");
            if (!remove(collects, r.required("skuId"))) throw new ApiError(1, "该商品未收藏");
            return r.required("skuId");
        });
        server.route(ICategoryService.class, "getRanking",
                r -> ranking(state, r.required("pageId"), Integer.parseInt(r.required("type"))));
        server.route(ICollectService.class, "getCollectList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : newestFirst(array(state.loggedIn(r), "collects"))) {
                JsonObject row = skuRow(state, id);
                if (row != null) rows.add(row);
            }
            return page(rows, r);
        });
    }

    /**
     * The hot-sale ranking of a top category (pageId, its subcategories included): its SKUs by the
     * quantity that paid orders of every user bought in the period, type 0 the last 7 days, 1 the
     * last 30, 2 the last 90; "sales" is that quantity.
     */
    private static List<JsonObject> ranking(State state, String categoryId, int type) {
        String since = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - (type == 0 ? 7L : type == 1 ? 30L : 90L) * 86_400_000L));
        Map<String, Long> sold = new HashMap<>();
        for (JsonObject user : state.users) {
            for (JsonObject order : objects(user, "orders")) {
                JsonObject main = order.getAsJsonObject("orderMain");
                if (!"1".equals(str(main, "isPay")) || str(main, "createDate").compareTo(since) < 0) continue;
                for (JsonElement e : order.getAsJsonArray("products")) {
                    JsonObject line = e.getAsJsonObject();
                    sold.merge(str(line, "skuId"), line.get("quantity").getAsLong(), Long::sum);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : state.products) {
            JsonObject category = State.byId(state.categories, str(product, "categoryId"));
            if (category == null || !categoryId.equals(str(category, "id")) && !categoryId.equals(str(category, "parentId"))) continue;
            for (JsonElement e : product.getAsJsonArray("skus")) {
                String skuId = str(e.getAsJsonObject(), "id");
                if (!sold.containsKey(skuId)) continue;
                JsonObject row = skuRow(state, skuId);
                row.addProperty("sales", sold.get(skuId));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("sales").getAsLong(), a.get("sales").getAsLong()));
        return rows;
    }

    /** A SKU as the app's SkuInfo reads a list row; null when the SKU is gone. */
    private static JsonObject skuRow(State state, String skuId) {
        for (JsonObject product : state.products) {
            for (JsonElement e : product.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                if (!skuId.equals(str(sku, "id"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("skuId", skuId);
                o.addProperty("productId", str(product, "id"));
                o.addProperty("name", str(product, "name"));
                o.addProperty("thumb", str(product, "image"));
                o.addProperty("properties", str(sku, "spec"));
                o.addProperty("storeId", str(product, "storeId"));
                o.addProperty("salePrice", sku.get("price").getAsLong());
                o.addProperty("marketPrice", sku.get("marketPrice").getAsLong());
                o.addProperty("stock", sku.get("stock").getAsInt());
                o.addProperty("sales", sku.has("sales") ? sku.get("sales").getAsLong() : 0);
                o.addProperty("isOnSale", ShopRoutes.onSale(product));
                return o;
            }
        }
        return null;
    }

    private static void sku(State state, String skuId) {
        if (skuRow(state, skuId) == null) throw new ApiError(1, "商品不存在");
    }

    // ---- shared ----

    /** The user's array field, created empty when absent. */
    private static JsonArray array(JsonObject user, String field) {
        if (!user.has(field) || !user.get(field).isJsonArray()) user.add(field, new JsonArray());
        return user.getAsJsonArray(field);
    }

    /** The objects of the user's array field, newest (last added) first. */
    private static List<JsonObject> objects(JsonObject user, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(user, field)) list.add(0, e.getAsJsonObject());
        return list;
    }

    private static List<String> newestFirst(JsonArray ids) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : ids) list.add(0, e.getAsString());
        return list;
    }

    private static boolean remove(JsonArray ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (id.equals(ids.get(i).getAsString())) {
                ids.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The page that pageOffset (from 1) and pageSize (10 when absent) ask for. */
    static JsonObject page(List<JsonObject> all, Request r) {
        String offset = r.param("pageOffset");
        String size = r.param("pageSize");
        return page(all, offset == null ? 1 : Integer.parseInt(offset), size == null ? 10 : Integer.parseInt(size));
    }

    private static JsonObject page(List<JsonObject> all, int pageOffset, int pageSize) {
        int from = (int) Math.min(all.size(), Math.max(0, (pageOffset - 1L) * pageSize));
        int to = (int) Math.min(all.size(), (long) from + pageSize);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", all.size());
        o.addProperty("totalRecord", all.size());
        o.addProperty("totalPage", (int) ((all.size() + (long) pageSize - 1) / pageSize));
        return o;
    }

    static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "1".equals(e.getAsString()));
    }
}
