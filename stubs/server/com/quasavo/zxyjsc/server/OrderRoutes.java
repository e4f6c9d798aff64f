// Stand-in for the app's backend (stubs), not the real server: orders after checkout (lists, cancel, receipt,
// refunds and returns, comments, deletion), the circle (posts, comments, likes), messages, notices and feedback.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IFeedBackService;
import com.quasavo.zxyjsc.shared.service.contract.ILotteryService;
import com.quasavo.zxyjsc.shared.service.contract.IMessageService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Each user keeps its own entities in arrays of its user object:
 * <ul>
 * <li>"orders": orders in the shape of the app's Order (orderMain with orderCode, status, orderStatusStr,
 * orderType, isPay, totalMoney...; products with order1Id, productId, skuId, name, quantity, price,
 * commentStatus; storeId, storeName; refundOrder; expressTraces, the parcel's [{time, content}] that the
 * express lookup answers with, expressCode being its waybill number and expressNo its carrier's code), oldest
 * first. Status: 0 closed, 1 unpaid, 2 paid, 3 shipped, 4 received, 5 refunding, 6 returning, 7 refunded,
 * 8 returned.</li>
 * <li>"posts": the circle posts the user wrote (CircleItem fields, with "likes": the member ids that like it and
 * "comments": CommentItems), oldest first; those with isOfficial 1 (the official account's) are the materials;
 * "wallImage": the picture above the user's own circle.</li>
 * <li>"messages": {id, type, title, content, infoId, createDate, isRead}; type as EventUtil.viewMessageDetail reads
 * it (40 an order, 30 the circle...).</li>
 * <li>"notices": {noticeId, title, content, createDate, isRead}.</li>
 * <li>"feedbacks": what the user sent through the feedback form.</li>
 * </ul>
 * A product's "comments" get the reviews of its order lines ({id, memberId, nickName, headImage, content, images,
 * skuId, properties, createDate, evaluate}). Express companies, common problems and feedback types are the state's
 * own lists.
 */
final class OrderRoutes {
    private OrderRoutes() {
    }

    /** The message kinds of the message centre: key, name, and the message types each holds. */
    private static final Map<String, String> KIND_NAMES = new LinkedHashMap<>();
    private static final Map<String, List<Integer>> KIND_TYPES = new LinkedHashMap<>();

    static {
        kind("order", "交易物流", 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 51);
        kind("asset", "资产通知", 50, 52, 53, 70, 73, 75, 88);
        kind("team", "团队通知", 1, 2, 11, 31);
        kind("circle", "互动消息", 30);
        kind("system", "系统消息", 20, 60);
    }

    private static void kind(String key, String name, Integer... types) {
        KIND_NAMES.put(key, name);
        KIND_TYPES.put(key, Arrays.asList(types));
    }

    static void register(StandInServer server) {
        State state = server.state();
        orderRoutes(server, state);
        circleRoutes(server, state);
        messageRoutes(server, state);
        feedbackRoutes(server, state);
    }

    // ---- orders ----

    private static void orderRoutes(StandInServer server, State state) {
        server.route(IOrderService.class, "searchOrder", r -> {
            JsonObject user = state.loggedIn(r);
            int status = intParam(r, "status", 0);
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            List<JsonObject> found = newestFirst(array(user, "orders"), o -> {
                int s = main(o).get("status").getAsInt();
                boolean statusOk = status == 0 || (status == 4 ? s == 4 && waitsForComment(o) : s == status);
                return statusOk && (keyword.isEmpty() || matches(o, keyword));
            });
            return page(found, r.param("pageOffset"), r.param("pageSize"), 10);
        });
        server.route(IOrderService.class, "getOrderByCode", r -> order(state.loggedIn(r), r.required("orderCode")));
        server.route(IOrderService.class, "getOrderCount", r -> {
            JsonObject user = state.loggedIn(r);
            int waitPay = 0, waitShip = 0, hasShip = 0, waitComment = 0, afterSales = 0;
            for (JsonElement e : array(user, "orders")) {
                JsonObject o = e.getAsJsonObject();
                int s = main(o).get("status").getAsInt();
                if (s == 1) waitPay++;
                if (s == 2) waitShip++;
                if (s == 3) hasShip++;
                if (s == 4 && waitsForComment(o)) waitComment++;
                if (s == 5 || s == 6) afterSales++;
            }
            JsonObject count = new JsonObject();
            count.addProperty("waitPay", waitPay);
            count.addProperty("waitShip", waitShip);
            count.addProperty("hasShip", hasShip);
            count.addProperty("waitComment", waitComment);
            count.addProperty("afterSales", afterSales);
            return count;
        });
        server.route(IOrderService.class, "checkOrderToPay", r -> {
            JsonObject main = main(order(state.loggedIn(r), r.required("orderCode")));
            if (main.get("status").getAsInt() != 1 || intOf(main, "isPay") != 0) {
                throw new ApiError(1, "订单状态已改变，无法支付");
            }
            return null;
        });
        server.route(IOrderService.class, "cancelOrder", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject order = order(user, r.required("orderCode"));
            JsonObject main = main(order);
            if (main.get("status").getAsInt() != 1 || intOf(main, "isPay") != 0) {
                throw new ApiError(1, "只能取消待支付的订单");
            }
            // The stock the order held goes back to its SKUs.
            for (JsonElement e : order.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject sku = sku(state, str(p, "productId"), str(p, "skuId"));
                if (sku != null) {
                    sku.addProperty("stock", intOf(sku, "stock") + intOf(p, "quantity"));
                }
            }
            setStatus(main, 0);
            addMessage(state, user, 40, "订单已取消", "您的订单" + str(main, "orderCode") + "已取消", str(main, "orderCode"));
            return null;
        });
        server.route(IOrderService.class, "receiveOrder", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject main = main(order(user, r.required("orderCode")));
            if (main.get("status").getAsInt() != 3) {
                throw new ApiError(1, "订单尚未发货");
            }
            setStatus(main, 4);
            addMessage(state, user, 40, "确认收货", "您的订单" + str(main, "orderCode") + "已确认收货，快去评价吧", str(main, "orderCode"));
            return null;
        });
        server.route(IOrderService.class, "applyRefundMoney", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject order = order(user, r.required("orderCode"));
            JsonObject main = main(order);
            if (main.get("status").getAsInt() != 2) {
                throw new ApiError(1, "只有已付款未发货的订单可以申请退款");
            }
            order.add("refundOrder", refund(state, main, 0, r, new JsonArray()));
            setStatus(main, 5);
            addMessage(state, user, 51, "退款申请已提交", "订单" + str(main, "orderCode") + "的退款申请已提交，请等待审核", str(main, "orderCode"));
            return null;
        });
        server.route(IOrderService.class, "applyRefundGoods", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject order = order(user, r.required("orderCode"));
            JsonObject main = main(order);
            if (main.get("status").getAsInt() != 3) {
                throw new ApiError(1, "只有已发货的订单可以申请退货");
            }
            JsonArray images = new JsonArray();
            String imageText = r.param("refundGoodsImage");
            if (imageText != null && !imageText.isEmpty()) {
                try {
                    images = JsonParser.parseString(imageText).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new ApiError(1, "图片参数错误");
                }
            }
            order.add("refundOrder", refund(state, main, 1, r, images));
            setStatus(main, 6);
            addMessage(state, user, 51, "退货申请已提交", "订单" + str(main, "orderCode") + "的退货申请已提交，请等待审核", str(main, "orderCode"));
            return null;
        });
        server.route(IOrderService.class, "addRefundGoodsExpress", r -> {
            JsonObject user = state.loggedIn(r);
            String refundId = r.required("refundId");
            String name = r.required("refundGoodsExpressName");
            String code = r.required("refundGoodsExpressCode");
            for (JsonElement e : array(user, "orders")) {
                JsonObject order = e.getAsJsonObject();
                JsonElement refund = order.get("refundOrder");
                if (refund == null || !refund.isJsonObject() || !refundId.equals(str(refund.getAsJsonObject(), "refundId"))) {
                    continue;
                }
                JsonObject refundOrder = refund.getAsJsonObject();
                int refundStatus = intOf(refundOrder, "refundStatus");
                if (main(order).get("status").getAsInt() != 6 || (refundStatus != 0 && refundStatus != 1)) {
                    throw new ApiError(1, "当前退货状态不能填写物流");
                }
                refundOrder.addProperty("refundGoodsExpressName", name);
                refundOrder.addProperty("refundGoodsExpressCode", code);
                refundOrder.addProperty("refundStatus", 2);
                return null;
            }
            throw new ApiError(1, "退货申请不存在");
        });
        // Cancels the refund or return in progress: the order goes back to where it was.
        server.route(IOrderService.class, "refundOrder", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject order = order(user, r.required("orderCode"));
            JsonObject main = main(order);
            int status = main.get("status").getAsInt();
            if (status != 5 && status != 6) {
                throw new ApiError(1, "订单没有进行中的退款或退货");
            }
            setStatus(main, status == 5 ? 2 : 3);
            order.add("refundOrder", null);
            addMessage(state, user, 51, status == 5 ? "退款已取消" : "退货已取消", "订单" + str(main, "orderCode") + (status == 5 ? "的退款已取消" : "的退货已取消"), str(main, "orderCode"));
            return null;
        });
        server.route(IOrderService.class, "delOrder", r -> {
            JsonObject user = state.loggedIn(r);
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) {
                throw new ApiError(1, "请选择需要删除的订单");
            }
            JsonArray orders = array(user, "orders");
            List<JsonObject> doomed = new ArrayList<>();
            for (JsonElement code : r.json.getAsJsonArray()) {
                JsonObject order = order(user, code.getAsString());
                int status = main(order).get("status").getAsInt();
                if (status != 0 && status != 4 && status != 7 && status != 8) {
                    throw new ApiError(1, "订单" + code.getAsString() + "尚未完成，不能删除");
                }
                doomed.add(order);
            }
            for (JsonObject order : doomed) {
                orders.remove(order);
            }
            return null;
        });
        server.route(IOrderService.class, "addComment", r -> {
            JsonObject user = state.loggedIn(r);
            if (r.json == null || !r.json.isJsonArray() || r.json.getAsJsonArray().size() == 0) {
                throw new ApiError(1, "请填写评价");
            }
            // Everything is checked before anything is stored.
            List<JsonObject[]> targets = new ArrayList<>();
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                JsonObject order = order(user, str(c, "orderCode"));
                if (main(order).get("status").getAsInt() != 4) {
                    throw new ApiError(1, "确认收货后才能评价");
                }
                JsonObject product = null;
                for (JsonElement p : order.getAsJsonArray("products")) {
                    JsonObject line = p.getAsJsonObject();
                    String order1Id = str(c, "order1Id");
                    if (order1Id.isEmpty() ? str(c, "skuId").equals(str(line, "skuId")) : order1Id.equals(str(line, "order1Id"))) {
                        product = line;
                    }
                }
                if (product == null) throw new ApiError(1, "订单中没有该商品");
                if (intOf(product, "commentStatus") != 0) throw new ApiError(1, "该商品已评价");
                int evaluate = intOf(c, "evaluate");
                if (evaluate < 1 || evaluate > 3) throw new ApiError(1, "请选择评价等级");
                if (str(c, "content").trim().isEmpty()) throw new ApiError(1, "请填写评价内容");
                targets.add(new JsonObject[]{c, product});
            }
            for (JsonObject[] t : targets) {
                JsonObject c = t[0], line = t[1];
                line.addProperty("commentStatus", 1);
                JsonObject product = State.byId(state.products, str(line, "productId"));
                if (product == null) continue;
                JsonObject comment = new JsonObject();
                comment.addProperty("id", state.nextId());
                comment.addProperty("memberId", str(user, "id"));
                comment.addProperty("nickName", nickName(user));
                comment.addProperty("headImage", headImage(user));
                comment.addProperty("skuId", str(line, "skuId"));
                comment.addProperty("properties", str(line, "properties"));
                comment.addProperty("evaluate", intOf(c, "evaluate"));
                comment.addProperty("content", str(c, "content").trim());
                comment.add("images", c.has("img") && c.get("img").isJsonArray() ? c.getAsJsonArray("img") : new JsonArray());
                comment.addProperty("createDate", now());
                array(product, "comments").add(comment);
            }
            return null;
        });
        // The draw offered once an order is received: the "lottery" (a LotteryBean) of the first of its
        // products that carries one.
        server.route(ILotteryService.class, "getOrderLotteryList", r -> {
            for (String productId : r.required("productIds").split(",")) {
                JsonObject product = State.byId(state.products, productId);
                if (product != null && product.has("lottery")) return product.get("lottery");
            }
            throw new ApiError(1, "暂无可参与的抽奖");
        });
        // Stands in for the hosted express lookup that ExpressActivity asks (the app's client sends it here), in
        // that service's shape: the traces of the parcel with waybill "no" (an order's expressCode) when "type",
        // the carrier code, is empty or that order's expressNo.
        server.routeBare("GET", "/cexpress", r -> {
            String no = trimmed(r.param("no"));
            String type = trimmed(r.param("type"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "205");
            for (JsonObject user : state.users) {
                for (JsonElement e : array(user, "orders")) {
                    JsonObject main = main(e.getAsJsonObject());
                    JsonArray traces = array(e.getAsJsonObject(), "expressTraces");
                    if (no.isEmpty() || !no.equals(str(main, "expressCode")) || traces.size() == 0
                            || !type.isEmpty() && !type.equals(str(main, "expressNo"))) continue;
                    answer.addProperty("code", "OK");
                    answer.addProperty("name", str(main, "expressName"));
                    answer.addProperty("no", str(main, "expressNo"));
                    answer.add("eResultLists", traces);
                }
            }
            return answer;
        });
        server.route(IOrderService.class, "aliExpress", r -> page(new ArrayList<>(state.expresses), "1", String.valueOf(Math.max(1, state.expresses.size())), 10));
    }

    private static JsonObject refund(State state, JsonObject main, int type, Request r, JsonArray images) {
        String reason = r.required("refundReason");
        JsonObject refund = new JsonObject();
        refund.addProperty("refundId", state.nextId());
        refund.addProperty("refundType", type);
        refund.addProperty("refundStatus", 0);
        refund.addProperty("refundReason", reason);
        refund.addProperty("refundRemark", r.param("refundRemark") == null ? "" : r.param("refundRemark"));
        refund.addProperty("applyRefundMoney", longOf(main, "totalMoney"));
        refund.addProperty("refundMoney", 0);
        refund.add("refundGoodsImage", images);
        return refund;
    }

    private static final String[] STATUS_TEXT = {"已关闭", "待支付", "待发货", "已发货", "已收货", "退款中", "退货中", "已退款", "已退货"};

    private static void setStatus(JsonObject main, int status) {
        main.addProperty("status", status);
        main.addProperty("orderStatusStr", STATUS_TEXT[status]);
    }

    static JsonObject order(JsonObject user, String orderCode) {
        for (JsonElement e : array(user, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderCode != null && orderCode.equals(str(main(o), "orderCode"))) return o;
        }
        throw new ApiError(1, "订单不存在");
    }

    private static JsonObject main(JsonObject order) {
        return order.getAsJsonObject("orderMain");
    }

    private static boolean waitsForComment(JsonObject order) {
        for (JsonElement p : order.getAsJsonArray("products")) {
            if (intOf(p.getAsJsonObject(), "commentStatus") == 0) return true;
        }
        return false;
    }

    /** The order code or a product name contains the keyword. */
    private static boolean matches(JsonObject order, String keyword) {
        if (str(main(order), "orderCode").contains(keyword)) return true;
        for (JsonElement p : order.getAsJsonArray("products")) {
            if (str(p.getAsJsonObject(), "name").contains(keyword)) return true;
        }
        return false;
    }

    private static JsonObject sku(State state, String productId, String skuId) {
        JsonObject product = State.byId(state.products, productId);
        if (product == null || !product.has("skus")) return null;
        for (JsonElement s : product.getAsJsonArray("skus")) {
            if (skuId.equals(str(s.getAsJsonObject(), "id"))) return s.getAsJsonObject();
        }
        return null;
    }

    // ---- circle ----

    private static void circleRoutes(StandInServer server, State state) {
        server.route(ICircleService.class, "getHotList", r -> {
            String viewer = viewerId(state, r);
            String keyword = trimmed(r.param("keyword"));
            // The official account's posts are the materials, not the members' feed.
            List<JsonObject> posts = newestFirst(allPosts(state), p -> intOf(p, "isOfficial") == 0
                    && (keyword.isEmpty() || str(p, "content").contains(keyword)));
            return page(shown(posts, viewer), r.param("pageOffset"), r.param("pageSize"), 15);
        });
        server.route(ICircleService.class, "getMaterials", r -> {
            String viewer = viewerId(state, r);
            String keyword = trimmed(r.param("keyword"));
            String productId = trimmed(r.param("productId"));
            List<JsonObject> posts = newestFirst(allPosts(state), p -> intOf(p, "isOfficial") == 1
                    && (productId.isEmpty() || productId.equals(str(p, "productId")))
                    && (keyword.isEmpty() || str(p, "content").contains(keyword)));
            return page(shown(posts, viewer), r.param("pageOffset"), r.param("pageSize"), 15);
        });
        server.route(ICircleService.class, "getMyCircle", r -> {
            JsonObject user = state.loggedIn(r);
            String keyword = trimmed(r.param("keyword"));
            List<JsonObject> posts = newestFirst(array(user, "posts"), p -> keyword.isEmpty() || str(p, "content").contains(keyword));
            return page(shown(posts, str(user, "id")), r.param("pageOffset"), r.param("pageSize"), 15);
        });
        server.route(ICircleService.class, "getOneRelease", r -> shown(post(state, r.required("releaseId")), viewerId(state, r)));
        server.route(ICircleService.class, "getWallImg", r -> {
            JsonObject wall = new JsonObject();
            wall.addProperty("image", str(state.loggedIn(r), "wallImage"));
            return wall;
        });
        // The banners of the page position (type) as one entry whose bannerUrl joins their pictures.
        server.route(ICircleService.class, "getBanner", r -> {
            List<String> urls = new ArrayList<>();
            for (JsonObject banner : state.banners) {
                if (str(banner, "type").equals(r.param("type"))) urls.add(str(banner, "url"));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("bannerUrl", String.join(",", urls));
            return page(urls.isEmpty() ? List.of() : List.of(entry), "1", "10", 10);
        });
        server.route(ICircleService.class, "release", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = newPost(state, user, r);
            array(user, "posts").add(post);
            return null;
        });
        server.route(ICircleService.class, "transpond", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = newPost(state, user, r);
            post.addProperty("isForward", 1);
            post.addProperty("forwardMemberId", trimmed(r.param("forwardMemberId")));
            array(user, "posts").add(post);
            return null;
        });
        server.route(ICircleService.class, "comment", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = post(state, r.required("releaseId"));
            String content = r.required("content").trim();
            if (content.isEmpty()) throw new ApiError(1, "评论不能为空");
            if (content.length() > 150) throw new ApiError(1, "评论最多150字");
            String replyId = r.required("replyId");
            String replyPerson = r.required("replyPerson");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", state.nextId());
            comment.addProperty("commentReleaseId", str(post, "releaseId"));
            comment.addProperty("memberId", str(user, "id"));
            comment.addProperty("nickName", nickName(user));
            comment.addProperty("headImage", headImage(user));
            comment.addProperty("content", content);
            comment.addProperty("createDate", now());
            comment.addProperty("deleteFlag", 0);
            // A comment on the post names the post's author as both; a reply names the comment and
            // the person replied to.
            comment.addProperty("sufferCommentId", replyId);
            comment.addProperty("commentMemberId", replyPerson);
            JsonObject replied = State.byId(state.users, replyPerson);
            comment.addProperty("commentNickName", replyId.equals(replyPerson) || replied == null ? "" : nickName(replied));
            array(post, "comments").add(comment);
            post.addProperty("commentNum", post.getAsJsonArray("comments").size());
            JsonObject author = State.byId(state.users, str(post, "memberId"));
            if (author != null && author != user) {
                addMessage(state, author, 30, "新的评论", nickName(user) + "评论了你：" + content, str(post, "releaseId"));
            }
            return comment;
        });
        server.route(ICircleService.class, "delcomment", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = post(state, r.required("releaseId"));
            String commentId = r.required("commentId");
            JsonArray comments = array(post, "comments");
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                if (!commentId.equals(str(c, "commentId"))) continue;
                String me = str(user, "id");
                if (!me.equals(str(c, "memberId")) && !me.equals(str(post, "memberId"))) {
                    throw new ApiError(1, "只能删除自己的评论");
                }
                comments.remove(c);
                post.addProperty("commentNum", comments.size());
                return null;
            }
            throw new ApiError(1, "评论不存在");
        });
        server.route(ICircleService.class, "del", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = post(state, r.required("releaseId"));
            if (!str(user, "id").equals(str(post, "memberId"))) {
                throw new ApiError(1, "只能删除自己发布的动态");
            }
            array(user, "posts").remove(post);
            return null;
        });
        // Liking twice or cancelling a like that is not there changes nothing.
        server.route(ICircleService.class, "zan", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = post(state, r.required("releaseId"));
            JsonArray likes = array(post, "likes");
            JsonPrimitive me = new JsonPrimitive(str(user, "id"));
            if (!likes.contains(me)) {
                likes.add(me);
                JsonObject author = State.byId(state.users, str(post, "memberId"));
                if (author != null && author != user) {
                    addMessage(state, author, 30, "新的点赞", nickName(user) + "赞了你的动态", str(post, "releaseId"));
                }
            }
            post.addProperty("zanNum", likes.size());
            return null;
        });
        server.route(ICircleService.class, "cancel", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject post = post(state, r.required("releaseId"));
            JsonArray likes = array(post, "likes");
            likes.remove(new JsonPrimitive(str(user, "id")));
            post.addProperty("zanNum", likes.size());
            return null;
        });
    }

    /**
     * A post of the user from the form: content, url, urlIntroduce, video (and videoCoverImage), and img, the text
     * of the picture list. A post needs some text, a picture, a video or a link.
     */
    private static JsonObject newPost(State state, JsonObject user, Request r) {
        String content = trimmed(r.param("content"));
        String img = trimmed(r.param("img"));
        String video = trimmed(r.param("video"));
        String url = trimmed(r.param("url"));
        if (content.isEmpty() && img.replace("[", "").replace("]", "").trim().isEmpty() && video.isEmpty() && url.isEmpty()) {
            throw new ApiError(1, "发布内容不能为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("releaseId", state.nextId());
        post.addProperty("memberId", str(user, "id"));
        post.addProperty("nickName", nickName(user));
        post.addProperty("headImage", headImage(user));
        post.addProperty("content", content);
        post.addProperty("img", img.equals("[]") ? "" : img);
        post.addProperty("video", video);
        post.addProperty("videoCoverImage", trimmed(r.param("videoCoverImage")));
        post.addProperty("url", url);
        post.addProperty("urlIntroduce", trimmed(r.param("urlIntroduce")));
        post.addProperty("createDate", now());
        post.addProperty("isForward", 0);
        post.addProperty("isOfficial", 0);
        post.addProperty("isHot", 0);
        post.addProperty("zanNum", 0);
        post.addProperty("commentNum", 0);
        post.add("comments", new JsonArray());
        post.add("likes", new JsonArray());
        return post;
    }

    private static List<JsonObject> allPosts(State state) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject user : state.users) {
            for (JsonElement e : array(user, "posts")) posts.add(e.getAsJsonObject());
        }
        posts.sort((a, b) -> str(a, "createDate").compareTo(str(b, "createDate")));
        return posts;
    }

    private static JsonObject post(State state, String releaseId) {
        for (JsonObject p : allPosts(state)) {
            if (releaseId.equals(str(p, "releaseId"))) return p;
        }
        throw new ApiError(1, "动态不存在");
    }

    /** The member the list is shown to: the signed-in user, else the memberId asked with. */
    private static String viewerId(State state, Request r) {
        JsonObject user = state.userByToken(r.token);
        return user != null ? str(user, "id") : trimmed(r.param("memberId"));
    }

    private static List<JsonObject> shown(List<JsonObject> posts, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) list.add(shown(p, viewer));
        return list;
    }

    /** The post as the app reads it: whether the viewer likes it, without the list of likers. */
    private static JsonObject shown(JsonObject post, String viewer) {
        JsonObject copy = post.deepCopy();
        JsonArray likes = array(copy, "likes");
        copy.addProperty("islike", !viewer.isEmpty() && likes.contains(new JsonPrimitive(viewer)));
        copy.addProperty("zanNum", likes.size());
        copy.remove("likes");
        array(copy, "comments");
        return copy;
    }

    // ---- messages and notices ----

    private static void messageRoutes(StandInServer server, State state) {
        server.route(IMessageService.class, "getMessageListType", r -> {
            JsonObject user = state.loggedIn(r);
            List<Integer> types = KIND_TYPES.get(trimmed(r.param("type")));
            if (types == null) throw new ApiError(1, "消息类型不存在");
            List<JsonObject> messages = newestFirst(array(user, "messages"), m -> types.contains(intOf(m, "type")));
            JsonObject page = page(messages, r.param("pageOffset"), r.param("pageSize"), 10);
            JsonArray list = page.getAsJsonArray("list");
            page.add("list", list.deepCopy());
            // Messages are read once they have been listed.
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("isRead", 1);
            }
            return page;
        });
        server.route(ICouponService.class, "getClassify", r -> {
            JsonObject user = state.loggedIn(r);
            JsonArray kinds = new JsonArray();
            for (Map.Entry<String, String> kind : KIND_NAMES.entrySet()) {
                List<Integer> types = KIND_TYPES.get(kind.getKey());
                List<JsonObject> messages = newestFirst(array(user, "messages"), m -> types.contains(intOf(m, "type")));
                JsonObject item = new JsonObject();
                item.addProperty("type", kind.getKey());
                item.addProperty("name", kind.getValue());
                item.addProperty("content", messages.isEmpty() ? null : str(messages.get(0), "title"));
                item.addProperty("createDate", messages.isEmpty() ? "" : str(messages.get(0), "createDate"));
                item.addProperty("num", (int) messages.stream().filter(m -> intOf(m, "isRead") == 0).count());
                kinds.add(item);
            }
            JsonObject bean = new JsonObject();
            bean.add("list", kinds);
            return bean;
        });
        // A page of days, each the list of that day's notices, newest first.
        server.route(IMessageService.class, "getNoticeLsit", r -> {
            JsonObject user = state.loggedIn(r);
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject notice : newestFirst(array(user, "notices"), n -> true)) {
                String date = str(notice, "createDate");
                String day = date.length() >= 10 ? date.substring(0, 10) : date;
                days.computeIfAbsent(day, d -> new JsonArray()).add(notice);
            }
            List<JsonElement> groups = new ArrayList<>(days.values());
            return page(groups, r.param("pageOffset"), r.param("pageSize"), 10);
        });
        server.route(IMessageService.class, "getNotice", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject notice = State.find(objects(array(user, "notices")), "noticeId", r.required("noticeId"));
            if (notice == null) throw new ApiError(1, "通知不存在");
            notice.addProperty("isRead", 1);
            return notice;
        });
        server.route(IUserService.class, "getNoticeNum", r -> {
            JsonObject user = state.loggedIn(r);
            int num = 0;
            for (JsonElement e : array(user, "notices")) {
                if (intOf(e.getAsJsonObject(), "isRead") == 0) num++;
            }
            JsonObject count = new JsonObject();
            count.addProperty("num", num);
            return count;
        });
    }

    /** Adds an unread message to the user's messages; other areas (payment, shipping) may call it too. */
    static void addMessage(State state, JsonObject user, int type, String title, String content, String infoId) {
        JsonObject message = new JsonObject();
        message.addProperty("id", state.nextId());
        message.addProperty("type", type);
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("infoId", infoId);
        message.addProperty("createDate", now());
        message.addProperty("isRead", 0);
        array(user, "messages").add(message);
    }

    // ---- feedback ----

    private static void feedbackRoutes(StandInServer server, State state) {
        server.route(IFeedBackService.class, "getMyFeedBackType", r -> new ArrayList<>(state.feedbackTypes));
        server.route(IFeedBackService.class, "getCommonProblem", r -> {
            int type = intParam(r, "type", 0);
            List<JsonObject> problems = new ArrayList<>();
            for (JsonObject p : state.problems) {
                if (type == 0 || intOf(p, "type") == type) problems.add(p);
            }
            return page(problems, r.param("pageOffset"), r.param("pageSize"), 10);
        });
        server.route(IFeedBackService.class, "submit", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("memberFeedbackId", state.nextId());
            fillFeedback(feedback, r);
            feedback.addProperty("createDate", now());
            array(user, "feedbacks").add(feedback);
            return null;
        });
        server.route(IFeedBackService.class, "editAdvice", r -> {
            JsonObject user = state.loggedIn(r);
            JsonObject feedback = State.find(objects(array(user, "feedbacks")), "memberFeedbackId", r.required("memberFeedbackId"));
            if (feedback == null) throw new ApiError(1, "反馈不存在");
            fillFeedback(feedback, r);
            return null;
        });
    }

    /** type, content (required), title, phone, img and identification (the product's skuId for type 4). */
    private static void fillFeedback(JsonObject feedback, Request r) {
        String content = r.required("content").trim();
        if (content.isEmpty()) throw new ApiError(1, "请填写反馈内容");
        if (content.length() > 500) throw new ApiError(1, "反馈内容最多500字");
        feedback.addProperty("type", intParam(r, "type", 0));
        feedback.addProperty("content", content);
        feedback.addProperty("title", trimmed(r.param("title")));
        feedback.addProperty("phone", trimmed(r.param("phone")));
        feedback.addProperty("img", trimmed(r.param("img")));
        feedback.addProperty("identification", trimmed(r.param("identification")));
    }

    // ---- helpers ----

    /** The array under name, made (empty) when the object has none. */
    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    /** The entities of an array (kept oldest first) that pass the filter, newest first. */
    private static List<JsonObject> newestFirst(Iterable<?> all, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (Object e : all) {
            JsonObject o = e instanceof JsonObject ? (JsonObject) e : ((JsonElement) e).getAsJsonObject();
            if (filter.test(o)) list.add(0, o);
        }
        return list;
    }

    /** One page (pageOffset from 1) as the app's PaginationEntity: list, total, totalPage, totalRecord. */
    static JsonObject page(List<? extends JsonElement> all, String pageOffset, String pageSize, int defaultSize) {
        int offset = parse(pageOffset, 1);
        int size = parse(pageSize, defaultSize);
        if (offset < 1 || size < 1) throw new ApiError(1, "分页参数错误");
        JsonArray list = new JsonArray();
        for (int i = (offset - 1) * size; i < Math.min(all.size(), offset * size); i++) list.add(all.get(i));
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", all.size());
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        page.addProperty("totalRecord", all.size());
        return page;
    }

    private static int parse(String value, int fallback) {
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "参数错误: " + value);
        }
    }

    private static int intParam(Request r, String name, int fallback) {
        return parse(r.param(name), fallback);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long longOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    private static String nickName(JsonObject user) {
        String name = str(user, "nickName");
        return name.isEmpty() ? str(user, "nickname") : name;
    }

    private static String headImage(JsonObject user) {
        String image = str(user, "headImage");
        return image.isEmpty() ? str(user, "avatar") : image;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
