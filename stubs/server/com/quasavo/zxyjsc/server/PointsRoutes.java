// Stand-in for the app's backend (stubs), not the real server: the member's points and the lottery.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * each further one costs SCORE points. The points shop's goods are State.scoreProducts: {"skuId",
 * "productName", "thumbUrl", "consumeexp" (points a unit), "stock", "sold"}; an exchange is an
 * order kept as OrderRoutes keeps them, its "score" the points it costs and its totalMoney the
 * freight, paid with the pay password.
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
        shop(server, state);
    }

    private static void shop(StandInServer server, State state) {
        // One row a product, its first SKU in the shop; the SKU picker offers the others.
        server.route(IIntegralService.class, "getScoreProductList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> listed = new ArrayList<>();
            for (JsonObject product : state.scoreProducts) {
                JsonObject of = ShopRoutes.findSku(state, str(product, "skuId")).product();
                if (listed.contains(of)) continue;
                listed.add(of);
                JsonObject row = product.deepCopy();
                row.add("countInventory", product.get("stock"));
                row.addProperty("exchangeSale", product.has("sold") ? product.get("sold").getAsInt() : 0);
                rows.add(row);
            }
            return MoneyRoutes.page(rows, r);
        });
        // The picked SKU as the points shop offers it: its points and its stock there.
        server.route("GET", "/flyapi/score/skuDetailByProperty", r -> {
            ShopRoutes.Sku sku = ShopRoutes.picked(state, r);
            JsonObject good = scoreProduct(state, sku.id());
            JsonObject info = ShopRoutes.skuInfo(state, sku, r);
            info.add("consumeexp", good.get("consumeexp"));
            info.add("inventory", good.get("stock"));
            return info;
        });
        // order: {addressId, products: [{skuId, amount}], remark}; one line, of a points good in stock.
        server.route(IIntegralService.class, "integralOrder", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject order = JsonParser.parseString(r.required("order")).getAsJsonObject();
            JsonObject address = CheckoutRoutes.address(user, str(order, "addressId"));
            JsonArray lines = order.getAsJsonArray("products");
            JsonObject line = lines.get(0).getAsJsonObject();
            JsonObject good = scoreProduct(state, str(line, "skuId"));
            int amount = line.get("amount").getAsInt();
            if (amount < 1 || amount > good.get("stock").getAsInt()) throw new ApiError(1, "库存不足");
            ShopRoutes.Sku sku = ShopRoutes.findSku(state, str(line, "skuId"));
            JsonObject p = new JsonObject();
            p.addProperty("order1Id", state.nextId());
            p.addProperty("productId", str(sku.product(), "id"));
            p.addProperty("skuId", sku.id());
            p.add("name", good.get("productName"));
            p.add("thumb", good.get("thumbUrl"));
            p.addProperty("properties", str(sku.sku(), "spec"));
            p.addProperty("quantity", amount);
            p.addProperty("price", 0);
            p.addProperty("commentStatus", 0);
            String storeId = str(sku.product(), "storeId");
            JsonObject main = CheckoutRoutes.orderMain(state, storeId, 2, str(order, "remark"), address);
            main.addProperty("score", good.get("consumeexp").getAsInt() * amount);
            main.addProperty("totalMoney", CheckoutRoutes.freight(state, lines));
            main.add("freight", main.get("totalMoney"));
            JsonObject made = new JsonObject();
            made.add("orderMain", main);
            made.add("products", new JsonArray());
            made.getAsJsonArray("products").add(p);
            made.addProperty("storeId", storeId);
            made.addProperty("storeName", ShopRoutes.storeName(state, storeId));
            CheckoutRoutes.array(user, "orders").add(made);
            JsonObject data = new JsonObject();
            data.add("orderCode", main.get("orderCode"));
            data.add("orderId", main.get("orderId"));
            return data;
        });
        // Takes the order's points, and its freight from the balance; the good's stock goes down.
        server.route(IIntegralService.class, "scoreExchange", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject order = OrderRoutes.order(user, r.required("orderCode"));
            JsonObject main = PayRoutes.unpaid(user, r.required("orderCode"));
            PayRoutes.checkPayPassword(user, r.required("password"));
            long freight = main.get("totalMoney").getAsLong();
            long balance = user.has("balance") ? user.get("balance").getAsLong() : 0;
            if (balance < freight) throw new ApiError(1, "余额不足");
            MoneyRoutes.addPoints(state, user, "积分兑换", -main.get("score").getAsInt());
            if (freight > 0) {
                user.addProperty("balance", balance - freight);
                MoneyRoutes.addProfit(state, user, "pay", "余额支付", -freight, "订单" + str(main, "orderCode"));
            }
            for (JsonElement e : order.getAsJsonArray("products")) {
                JsonObject good = scoreProduct(state, str(e.getAsJsonObject(), "skuId"));
                int amount = e.getAsJsonObject().get("quantity").getAsInt();
                good.addProperty("stock", good.get("stock").getAsInt() - amount);
                good.addProperty("sold", (good.has("sold") ? good.get("sold").getAsInt() : 0) + amount);
            }
            main.addProperty("status", 2);
            main.addProperty("orderStatusStr", "待发货");
            main.addProperty("isPay", 1);
            main.addProperty("payTypeStr", "积分兑换");
            return null;
        });
    }

    private static JsonObject scoreProduct(State state, String skuId) {
        for (JsonObject product : state.scoreProducts) {
            if (skuId.equals(str(product, "skuId"))) return product;
        }
        throw new ApiError(1, "商品不存在");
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
