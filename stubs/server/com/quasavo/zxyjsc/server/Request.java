// Stand-in for the app's backend (stubs), not the real server: what a handler gets of an HTTP request.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** Fields of an application/x-www-form-urlencoded body, else empty. */
    public final Map<String, String> form;
    /** The body parsed by Gson when Content-Type is application/json, else null. */
    public final JsonElement json;
    /** The session token, from the "xauthId" request header, or null. */
    public final String token;
    /** The file parts of a multipart/form-data body by part name, else empty. */
    public final Map<String, Upload> files = new LinkedHashMap<>();
    /** A new session token for the app (a login): sent back in the "xauthId" response header. */
    public String newToken;

    public Request(String method, String path, Map<String, String> query, Map<String, String> form,
                   JsonElement json, String token) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.form = form;
        this.json = json;
        this.token = token;
    }

    /** A parameter from the query, the form or a top-level field of a JSON object body, in that order; null if absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
            JsonElement e = json.getAsJsonObject().get(name);
            return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** Like param, but a missing or empty value is refused. */
    public String required(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) throw new ApiError(1, "缺少参数 " + name);
        return v;
    }

    /** An uploaded file: the name the app gave it and its bytes. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAMES = Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"");

    /** The file parts of a multipart/form-data body (parts without a file name are left out). */
    static Map<String, Upload> multipart(byte[] body, String contentType) {
        Map<String, Upload> files = new LinkedHashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) return files;
        // ISO-8859-1 keeps one char per byte, so the bytes of each part come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + contentType.substring(at + 9).replace("\"", "")))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) continue;
            String headers = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher m = NAMES.matcher(headers);
            if (!m.find()) continue;
            byte[] bytes = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            files.put(m.group(1), new Upload(m.group(2), bytes));
        }
        return files;
    }
}
