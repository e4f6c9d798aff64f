// Stand-in for the app's backend (stubs), not the real server: uploaded images and videos, and the seeded
// image areas', service buttons' and posts' pictures, kept in memory.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import com.quasavo.zxyjsc.shared.service.contract.ICircleService;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

final class UploadRoutes {
    private static Font font;

    private UploadRoutes() {
    }

    static void register(StandInServer server) {
        // The multipart part "file" is kept under a new name (its extension kept); the answer is its URL.
        server.route(ICircleService.class, "uploadImage", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("url", keep(server, r, "请选择图片"));
            return answer;
        });
        // A video is kept the same way; its cover is the file store's snapshot of its first frame.
        server.route(ICircleService.class, "uploadVideo", r -> {
            String url = keep(server, r, "请选择视频");
            JsonObject answer = new JsonObject();
            answer.addProperty("url", url);
            answer.addProperty("videoCoverImage", url + "?vframe/jpg/offset/0");
            return answer;
        });
        // Deletes a video the user posted from the file store; the post itself is deleted by circle/del.
        server.route(ICircleService.class, "deleteVideo", r -> {
            String url = r.required("url");
            boolean posted = false;
            for (JsonElement post : CheckoutRoutes.array(server.state().loggedIn(r), "posts")) {
                posted |= url.equals(ShopRoutes.str(post.getAsJsonObject(), "video"));
            }
            if (!posted) throw new ApiError(1, "只能删除自己发布的视频");
            server.state().files.remove(url.substring(url.lastIndexOf('/') + 1));
            return null;
        });
    }

    /**
     * The seeded image areas (page items "customImg") that have no picture get a plain grey one of
     * their seeded size, so that the app sets their tap areas; the seeded service buttons without one
     * a plain one of a colour of their own with their word ("name"), so that they show and are told
     * apart; the seeded posts' pictures, named in "img" by file name, plain grey ones. All are kept
     * like an upload.
     */
    static void seedPictures(StandInServer server) throws IOException {
        for (JsonObject page : server.state().pages) {
            for (JsonElement item : page.getAsJsonArray("config")) {
                if (!"customImg".equals(ShopRoutes.str(item.getAsJsonObject(), "type"))) continue;
                for (JsonElement e : item.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject area = e.getAsJsonObject();
                    if (!ShopRoutes.str(area, "image").isEmpty()) continue;
                    String name = page.get("id").getAsString() + "-area.png";
                    server.state().files.put(name, picture(area.get("width").getAsInt(), area.get("height").getAsInt(), Color.LIGHT_GRAY, ""));
                    area.addProperty("image", server.url("/upload/" + name));
                }
            }
        }
        List<JsonObject> buttons = new ArrayList<>(server.state().controlButtons);
        for (JsonObject user : server.state().users) {
            if (user.has("controlButtons")) {
                for (JsonElement e : user.getAsJsonArray("controlButtons")) buttons.add(e.getAsJsonObject());
            }
            for (JsonElement e : CheckoutRoutes.array(user, "posts")) {
                JsonObject post = e.getAsJsonObject();
                JsonElement names = JsonParser.parseString(ShopRoutes.str(post, "img"));
                if (!names.isJsonArray()) continue;
                JsonArray urls = new JsonArray();
                for (JsonElement name : names.getAsJsonArray()) {
                    server.state().files.put(name.getAsString(), picture(750, 750, Color.LIGHT_GRAY, ""));
                    urls.add(server.url("/upload/" + name.getAsString()));
                }
                post.addProperty("img", urls.toString());
            }
        }
        for (JsonObject button : buttons) {
            if (!ShopRoutes.str(button, "bannerUrl").isEmpty()) continue;
            int powerType = button.get("powerType").getAsInt();
            String name = "button-" + powerType + ".png";
            server.state().files.put(name, picture(160, 160, Color.getHSBColor(powerType / 16f, 0.6f, 0.75f), ShopRoutes.str(button, "name")));
            button.addProperty("bannerUrl", server.url("/upload/" + name));
        }
    }

    /** A plain picture of one colour, with the word (if any) in white in its middle, as PNG. */
    private static byte[] picture(int width, int height, Color colour, String word) throws IOException {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        if (!word.isEmpty()) {
            g.setFont(font().deriveFont(24f));
            g.setColor(Color.WHITE);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            FontMetrics metrics = g.getFontMetrics();
            g.drawString(word, (width - metrics.stringWidth(word)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        g.dispose();
        return PromoRoutes.png(picture);
    }

    /**
     * A font with Chinese in it, read once: Noto Sans CJK, which Robolectric's native graphics
     * (nativeruntime-dist-compat, on the test class path) ship, so that no machine needs one installed.
     */
    private static Font font() throws IOException {
        if (font == null) {
            try (InputStream in = UploadRoutes.class.getResourceAsStream("/fonts/NotoSansCJK-Regular.ttc")) {
                font = Font.createFont(Font.TRUETYPE_FONT, in);
            } catch (FontFormatException e) {
                throw new IOException(e);
            }
        }
        return font;
    }

    /** GET /upload/<name>: the kept file's bytes, as the file store hands them out; 404 for a name it does not keep. */
    static void serve(State state, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes = state.files.get(path.substring(path.lastIndexOf('/') + 1));
        if (!"GET".equals(ex.getRequestMethod()) || bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String keep(StandInServer server, Request r, String missing) {
        State state = server.state();
        state.loggedIn(r);
        Request.Upload file = r.files.get("file");
        if (file == null || file.bytes.length == 0) throw new ApiError(1, missing);
        int dot = file.fileName.lastIndexOf('.');
        String name = state.nextId() + (dot < 0 ? "" : file.fileName.substring(dot));
        state.files.put(name, file.bytes);
        return server.url("/upload/" + name);
    }
}
