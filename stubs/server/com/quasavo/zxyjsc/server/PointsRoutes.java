// Stand-in for the app's backend (stubs), not the real server: the member's points and the lottery.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.shared.service.contract.IIntegralService;
import com.quasavo.zxyjsc.shared.service.contract.ILotteryService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The lottery's eight cells are State.lotteryPrizes: {"id", "prizeName", "prizeImg", "type" (3 points,
 * 4 cash, 5 no prize), "integral", "money" (cents), "left" (the prize's chances left)}. A user's draws
 * are kept in "draws": [{"id", "type", "prizeName", "day"}]; the first FREE draws of a day are free,
 * each further one costs SCORE points.
 */
final class PointsRoutes {
    private static final String PRIZE_ID = "1";
    private static final int FREE = 1;
    private static final int SCORE = 10;
    private static final Random RANDOM = new Random();

    private PointsRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(IIntegralService.class, "getMemberScore", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("totalScore", score(state.loggedIn(r)));
            return data;
        });
        lottery(server, state);
    }

    private static void lottery(StandInServer server, State state) {
        server.route(ILotteryService.class, "getLotteryList", r -> {
            JsonObject user = state.loggedIn(r);
            JsonArray cells = new JsonArray();
            for (JsonObject prize : state.lotteryPrizes) {
                JsonObject cell = new JsonObject();
                cell.add("prizeName", prize.get("prizeName"));
                cell.add("prizeImg", prize.get("prizeImg"));
                cells.add(cell);
            }
            JsonObject prizeBean = new JsonObject();
            prizeBean.addProperty("prizeId", PRIZE_ID);
            prizeBean.addProperty("free", FREE);
            prizeBean.addProperty("score", SCORE);
            prizeBean.addProperty("type", 0);
            JsonObject data = new JsonObject();
            data.add("lotteryList", cells);
            data.add("prizeBean", prizeBean);
            data.addProperty("memberFree", Math.min(FREE, drawsToday(user)));
            return data;
        });
        // Picks a prize by its chances left (a prize with more chances left is likelier); when no
        // prize has a chance left the draw lands on a no-prize cell.
        server.route(ILotteryService.class, "getLottery", r -> {
            JsonObject user = state.loggedIn(r);
            if (!PRIZE_ID.equals(r.required("prizeId"))) throw new ApiError(1, "抽奖活动不存在");
            if (drawsToday(user) >= FREE) MoneyRoutes.addPoints(state, user, "积分抽奖", -SCORE);
            int chances = 0;
            for (JsonObject prize : state.lotteryPrizes) chances += left(prize);
            int pick = chances == 0 ? 0 : RANDOM.nextInt(chances) + 1;
            int index = 0;
            for (int i = 0; i < state.lotteryPrizes.size(); i++) {
                JsonObject prize = state.lotteryPrizes.get(i);
                pick -= left(prize);
                if (chances == 0 ? prize.get("type").getAsInt() == 5 : pick <= 0) {
                    index = i;
                    break;
                }
            }
            JsonObject prize = state.lotteryPrizes.get(index);
            int type = prize.get("type").getAsInt();
            if (type != 5) prize.addProperty("left", left(prize) - 1);
            if (type == 3) MoneyRoutes.addPoints(state, user, "抽奖获得", prize.get("integral").getAsInt());
            if (type == 4) {
                long money = prize.get("money").getAsLong();
                user.addProperty("balance", (user.has("balance") ? user.get("balance").getAsLong() : 0) + money);
                MoneyRoutes.addProfit(state, user, "luckDraw", "抽奖", money, str(prize, "prizeName"));
            }
            JsonObject draw = new JsonObject();
            draw.addProperty("id", state.nextId());
            draw.addProperty("type", type);
            draw.add("prizeName", prize.get("prizeName"));
            draw.addProperty("day", LocalDate.now().toString());
            if (!user.has("draws")) user.add("draws", new JsonArray());
            user.getAsJsonArray("draws").add(draw);
            JsonObject won = prize.deepCopy();
            won.addProperty("index", index);
            won.addProperty("money", str(prize, "money"));
            won.addProperty("drawId", str(draw, "id"));
            JsonObject data = new JsonObject();
            data.add("data", won);
            return data;
        });
        // Every user's won prizes, newest first.
        server.route(ILotteryService.class, "getAllHistoryLotteryList", r -> {
            state.loggedIn(r);
            List<JsonObject> wins = new ArrayList<>();
            for (JsonObject user : state.users) {
                if (!user.has("draws")) continue;
                for (JsonElement e : user.getAsJsonArray("draws")) {
                    JsonObject draw = e.getAsJsonObject();
                    if (draw.get("type").getAsInt() == 5) continue;
                    JsonObject row = new JsonObject();
                    row.add("id", draw.get("id"));
                    row.add("nickName", user.get("nickName"));
                    row.add("prizeName", draw.get("prizeName"));
                    wins.add(row);
                }
            }
            wins.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
            return MoneyRoutes.page(wins, r);
        });
    }

    private static int drawsToday(JsonObject user) {
        int count = 0;
        if (!user.has("draws")) return 0;
        for (JsonElement e : user.getAsJsonArray("draws")) {
            if (LocalDate.now().toString().equals(str(e.getAsJsonObject(), "day"))) count++;
        }
        return count;
    }

    private static int left(JsonObject prize) {
        return prize.get("type").getAsInt() == 5 ? 0 : prize.get("left").getAsInt();
    }

    private static int score(JsonObject user) {
        return user.has("score") ? user.get("score").getAsInt() : 0;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
