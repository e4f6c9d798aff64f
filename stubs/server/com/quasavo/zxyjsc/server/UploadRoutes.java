// Stand-in for the app's backend (stubs), not the real server: uploaded images, kept in memory.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import com.quasavo.zxyjsc.shared.service.contract.ICircleService;

import java.io.IOException;
import java.io.OutputStream;

final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        // The multipart part "file" is kept under a new name (its extension kept); the answer is its URL.
        server.route(ICircleService.class, "uploadImage", r -> {
            state.loggedIn(r);
            Request.Upload file = r.files.get("file");
            if (file == null || file.bytes.length == 0) throw new ApiError(1, "请选择图片");
            int dot = file.fileName.lastIndexOf('.');
            String name = state.nextId() + (dot < 0 ? "" : file.fileName.substring(dot));
            state.files.put(name, file.bytes);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", "http://127.0.0.1:" + server.port() + "/upload/" + name);
            return answer;
        });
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
}
