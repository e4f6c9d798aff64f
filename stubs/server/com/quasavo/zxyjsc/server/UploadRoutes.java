// Stand-in for the app's backend (stubs), not the real server: uploaded images and videos, and the seeded
// image areas' pictures, kept in memory.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import com.quasavo.zxyjsc.shared.service.contract.ICircleService;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

final class UploadRoutes {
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
     * their seeded size, kept like an upload, so that the app sets their tap areas.
     */
    static void seedPictures(StandInServer server) throws IOException {
        for (JsonObject page : server.state().pages) {
            for (JsonElement item : page.getAsJsonArray("config")) {
                if (!"customImg".equals(ShopRoutes.str(item.getAsJsonObject(), "type"))) continue;
                for (JsonElement e : item.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject area = e.getAsJsonObject();
                    if (!ShopRoutes.str(area, "image").isEmpty()) continue;
                    BufferedImage picture = new BufferedImage(area.get("width").getAsInt(), area.get("height").getAsInt(), BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = picture.createGraphics();
                    g.setColor(Color.LIGHT_GRAY);
                    g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
                    g.dispose();
                    String name = page.get("id").getAsString() + "-area.png";
                    server.state().files.put(name, PromoRoutes.png(picture));
                    area.addProperty("image", server.url("/upload/" + name));
                }
            }
        }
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
