// Stand-in for the app's backend (stubs), not the real server: what a handler gets of an HTTP request.
package com.quasavo.zxyjsc.server;

import com.google.gson.JsonElement;

import java.util.Map;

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
}
