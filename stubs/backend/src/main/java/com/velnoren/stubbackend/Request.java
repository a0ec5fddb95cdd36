// Stand-in backend (the app's server can't be had): one request as a handler sees it.
package com.velnoren.stubbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The method, the path under /api/v6 with its {name} segments, the query, the body (JSON, or a
 * form read into a JSON object of strings) and the headers of one request.
 */
public final class Request {
    private final StubBackend mBackend;
    private final HttpExchange mExchange;
    private final String mPath;
    private final Map<String, String> mPathParams;
    private final Map<String, List<String>> mQuery;
    private final JsonObject mBody;

    Request(StubBackend backend, HttpExchange exchange, String path, Map<String, String> pathParams, byte[] body) {
        mBackend = backend;
        mExchange = exchange;
        mPath = path;
        mPathParams = pathParams;
        mQuery = parseForm(exchange.getRequestURI().getRawQuery());
        mBody = parseBody(new String(body, StandardCharsets.UTF_8));
    }

    public String method() {
        return mExchange.getRequestMethod();
    }

    /** The path under /api/v6, e.g. "/users/secure_sign_in.json". */
    public String path() {
        return mPath;
    }

    /** The path segment matched by {name} in the route. */
    public String pathParam(String name) {
        return mPathParams.get(name);
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    /** The first query value of name, else the body's top-level value as text; null if neither. */
    public String param(String name) {
        List<String> values = mQuery.get(name);
        if (values != null && !values.isEmpty()) {
            return values.get(0);
        }
        JsonElement value = mBody.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** All query values of name, e.g. of "member_ids[]". */
    public List<String> params(String name) {
        return mQuery.getOrDefault(name, Collections.emptyList());
    }

    /** The body as a JSON object; empty when there is none. */
    public JsonObject body() {
        return mBody;
    }

    /** The signed-in user's token: the "token" header. */
    public String token() {
        return header("token");
    }

    /** The signed-in user, or a 401 answer when the token is missing or unknown. */
    public UserState user() {
        UserState user = mBackend.userForToken(token());
        if (user == null) {
            throw new StubBackend.HttpError(401, "Invalid or expired token");
        }
        return user;
    }

    private static JsonObject parseBody(String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return new JsonObject();
        }
        if (trimmed.startsWith("{")) {
            return JsonParser.parseString(trimmed).getAsJsonObject();
        }
        if (trimmed.startsWith("--")) {
            return parseMultipart(text);
        }
        JsonObject form = new JsonObject();
        parseForm(trimmed).forEach((key, values) -> form.addProperty(key, values.get(0)));
        return form;
    }

    /** A multipart form: each field's text; a file field gives its file name (repeated names: the last). */
    private static JsonObject parseMultipart(String text) {
        JsonObject form = new JsonObject();
        String boundary = text.substring(0, text.indexOf("\r\n"));
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            String value = part.substring(split + 4).replaceAll("\r\n$", "");
            form.addProperty(name.group(1), file.find() ? file.group(1) : value);
        }
        return form;
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            result.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return result;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
