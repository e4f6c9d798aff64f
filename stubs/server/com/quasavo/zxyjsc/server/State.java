// Stand-in for the app's backend (stubs), not the real server: the in-memory data, seeded from seed.json.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every entity is a JsonObject with a string "id"; prices and balances are integers in cents,
 * passwords are the lowercase hex MD5 that the app sends.
 */
public class State {
    static final String SEED_FILE = "stubs/server/com/quasavo/zxyjsc/server/seed.json";

    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> categories = new ArrayList<>();
    /** Each product holds a "skus" array of objects with "id", "price", "stock". */
    public final List<JsonObject> products = new ArrayList<>();
    public final List<JsonObject> stores = new ArrayList<>();
    /** Each page holds "id", "title" and a "config" array of page items. */
    public final List<JsonObject> pages = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    public final List<JsonObject> expresses = new ArrayList<>();
    /** Common questions of the feedback screen. */
    public final List<JsonObject> problems = new ArrayList<>();
    public final List<JsonObject> feedbackTypes = new ArrayList<>();
    /** The service buttons of the Me tab: "type", "target", "powerType", "bannerUrl" ("name" is the word on its seeded picture). */
    public final List<JsonObject> controlButtons = new ArrayList<>();
    /** The pages closed in an app version: "version", "page" (scoreDraw, scoreExchange or freePage). */
    public final List<JsonObject> closedPages = new ArrayList<>();
    /** Agreements: "type", "agreementId", "agreement" (HTML). */
    public final List<JsonObject> protocols = new ArrayList<>();
    /** The reasons a material can be reported for: "type", "name". */
    public final List<JsonObject> reportMolds = new ArrayList<>();
    /** Provinces, each with "cities", each with "districts"; every region has "id" and "name". */
    public final List<JsonObject> regions = new ArrayList<>();
    /** The address labels every member has (the app's AddressLabel, memberId ""). */
    public final List<JsonObject> addressLabels = new ArrayList<>();
    /** The lottery's eight cells (see PointsRoutes). */
    public final List<JsonObject> lotteryPrizes = new ArrayList<>();
    /** What the points shop offers: "skuId", "productName", "thumbUrl", "consumeexp" (points), "stock". */
    public final List<JsonObject> scoreProducts = new ArrayList<>();
    /** Banners by page position: "type", "url", "jsonObjects" (the event and target a tap follows). */
    public final List<JsonObject> banners = new ArrayList<>();
    /** The discount periods, in time order: "startDate", "endDate" ("yyyy-MM-dd HH:mm:ss"). */
    public final List<JsonObject> discounts = new ArrayList<>();
    /** Uploaded files by the name they are kept under. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private int lastId = 1000;

    /** Reads seed.json from the class path, else from the source folder relative to the working directory. */
    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in != null) return new State(read(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        try (Reader r = Files.newBufferedReader(Path.of(SEED_FILE), StandardCharsets.UTF_8)) {
            return new State(read(r));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not on the class path nor at " + SEED_FILE, e);
        }
    }

    private static JsonObject read(Reader r) {
        return JsonParser.parseReader(r).getAsJsonObject();
    }

    public State(JsonObject seed) {
        fill(users, seed, "users");
        fill(categories, seed, "categories");
        fill(products, seed, "products");
        fill(stores, seed, "stores");
        fill(pages, seed, "pages");
        fill(coupons, seed, "coupons");
        fill(expresses, seed, "expresses");
        fill(problems, seed, "problems");
        fill(feedbackTypes, seed, "feedbackTypes");
        fill(controlButtons, seed, "controlButtons");
        fill(closedPages, seed, "closedPages");
        fill(protocols, seed, "protocols");
        fill(reportMolds, seed, "reportMolds");
        fill(regions, seed, "regions");
        fill(addressLabels, seed, "addressLabels");
        fill(lotteryPrizes, seed, "lotteryPrizes");
        fill(scoreProducts, seed, "scoreProducts");
        fill(banners, seed, "banners");
        fill(discounts, seed, "discounts");
    }

    private static void fill(List<JsonObject> list, JsonObject seed, String key) {
        JsonArray array = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : array) list.add(e.getAsJsonObject().deepCopy());
    }

    /** A fresh id for a created entity. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** The entity with this id, or null. */
    public static JsonObject byId(List<JsonObject> list, String id) {
        return find(list, "id", id);
    }

    /** The first entity whose string field equals value, or null (a null or empty value matches nothing). */
    public static JsonObject find(List<JsonObject> list, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list) {
            JsonElement e = o.get(field);
            if (e != null && !e.isJsonNull() && value.equals(e.getAsString())) return o;
        }
        return null;
    }

    public JsonObject userByPhone(String phone) {
        return find(users, "phone", phone);
    }

    public JsonObject userByToken(String token) {
        return find(users, "token", token);
    }

    /** The user that the request's token names; refused with code 10001 when there is none. */
    public JsonObject loggedIn(Request request) {
        JsonObject user = userByToken(request.token);
        if (user == null) throw new ApiError(10001, "请先登录");
        return user;
    }
}
