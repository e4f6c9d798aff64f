// Stand-in for the app's backend (stubs), not the real server: the notices of the latest orders, the
// discount time, the free-get entry and the pictures of the activity pages, and the members'
// invitation posters (QR codes of their invitation codes).
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import cc.fenrenix.code.http.IAdvApi;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The discount periods are State.discounts [{startDate, endDate}]; the Me tab's ads are the config of
 * the page "adv"; the picture of an activity page is its first config item; the free-get entry is
 * closed in an app version that State.closedPages names with page "freePage".
 */
final class PromoRoutes {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A poster's name: the invitation code and the style (1 or 2). */
    private static final Pattern POSTER = Pattern.compile("/qrcode/([^/]+)-([12])\\.png");
    private static final int SIZE = 300;

    private PromoRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        // 最新订单播报: a line of every order paid in the last day, newest first.
        server.route(IProductService.class, "getPopupOrderList", r -> {
            String since = LocalDateTime.now().minusDays(1).format(DATE);
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject user : state.users) {
                for (JsonElement e : CheckoutRoutes.array(user, "orders")) {
                    JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
                    if (main.get("isPay").getAsInt() != 1 || since.compareTo(str(main, "createDate")) > 0) continue;
                    for (JsonElement line : e.getAsJsonObject().getAsJsonArray("products")) {
                        JsonObject notice = new JsonObject();
                        notice.add("nickName", user.get("nickName"));
                        notice.add("productName", line.getAsJsonObject().get("name"));
                        notice.add("skuId", line.getAsJsonObject().get("skuId"));
                        notice.add("createDate", main.get("createDate"));
                        notices.add(notice);
                    }
                }
            }
            notices.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
            JsonObject data = new JsonObject();
            data.add("datas", MoneyRoutes.page(notices, r).get("list"));
            return data;
        });
        // 优惠活动时间: the period running now, else the next one; none when none is left.
        server.route(IProductService.class, "getDiscounts", r -> {
            String now = MoneyRoutes.now();
            for (JsonObject period : state.discounts) {
                if (now.compareTo(str(period, "endDate")) <= 0) return period;
            }
            return null;
        });
        // 免费领入口开关: open (any data) unless closed in the app's version; closed is no data.
        server.route(ICouponService.class, "controlFreePage", r -> {
            for (JsonObject closed : state.closedPages) {
                if (str(closed, "version").equals(r.param("version")) && "freePage".equals(str(closed, "page"))) return null;
            }
            return 1;
        });
        // 免单活动页图片: the page's first item, whose data holds the image.
        server.route(IUserService.class, "freePage12", r -> {
            JsonObject page = State.byId(state.pages, r.required("pageId"));
            if (page == null) throw new ApiError(1, "页面不存在");
            return page.getAsJsonArray("config").get(0);
        });
        // The Me tab's ad area.
        server.route(IAdvApi.class, "getAdv", r -> State.byId(state.pages, "adv").get("config"));
    }

    /** GET /qrcode/<invitation code>-<style>.png: the member's poster, a QR code of the code; 404 for no member's code. */
    static void servePoster(State state, HttpExchange ex) throws IOException {
        Matcher m = POSTER.matcher(ex.getRequestURI().getPath());
        JsonObject member = m.matches() ? State.find(state.users, "invitationCode", m.group(1)) : null;
        if (!"GET".equals(ex.getRequestMethod()) || member == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(m.group(1), BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        // Style 1 is black on white, style 2 the shop's red on white.
        int dark = "1".equals(m.group(2)) ? 0x000000 : 0xC8161D;
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) image.setRGB(x, y, code.get(x, y) ? dark : 0xFFFFFF);
        }
        byte[] png = png(image);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png);
        }
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static String str(JsonObject o, String field) {
        return ShopRoutes.str(o, field);
    }
}
