// Stand-in backend (the app's server can't be had): an in-memory HTTP server on loopback for the app's API.
package com.velnoren.stubbackend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/**
 * The app's backend on 127.0.0.1: routes by method and path under /api/v6 to the handlers its
 * parts register, answers in JSON, and keeps one state per user, found by the token the user got
 * at sign-in. A request whose basic Authorization header differs from the one built from
 * VELNOREN_AUTH_HEADER_NAME and VELNOREN_AUTH_HEADER_PWD gets 401. Data files are read from the
 * folder named by the system property velnoren.stub.data, else stubs/backend/data.
 */
public final class StubBackend {

    /** Answers one request; the result is sent as JSON (a JsonElement as is, else through Gson), a Page as it says. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with an HTTP error status and {"status", "message"}. */
    public static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mCode;

        public HttpError(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    /** An answer that is no JSON: an HTML page, or a redirect (302) to another address. */
    public static final class Page {
        final String mHtml;
        final String mLocation;

        private Page(String html, String location) {
            mHtml = html;
            mLocation = location;
        }

        public static Page html(String html) {
            return new Page(html, null);
        }

        public static Page redirect(String location) {
            return new Page("", location);
        }
    }

    public static final String API_PREFIX = "/api/v6";
    private static StubBackend sShared;

    private final Gson mGson = new Gson();
    private final HttpServer mServer;
    private final List<Route> mRoutes = new ArrayList<>();
    private final List<BiConsumer<UserState, JsonObject>> mSignInExtras = new ArrayList<>();
    private final Map<String, UserState> mUsersByEmail = new ConcurrentHashMap<>();
    private final Map<String, UserState> mUsersByToken = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> mDataFiles = new ConcurrentHashMap<>();

    /** Starts the server; with daemon true its threads don't keep the JVM running. */
    private StubBackend(int port, boolean daemon) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.createContext("/", this::serve);
        for (Part part : Parts.ALL) {
            part.register(this);
        }
        if (daemon) {
            // The server's dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(mServer::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            mServer.start();
        }
    }

    /**
     * The one backend of this class loader, started on a free port at first call; also points
     * the app at it (system property velnoren.api.base) unless that is already set.
     */
    public static synchronized StubBackend shared() {
        if (sShared == null) {
            try {
                sShared = new StubBackend(0, true);
            } catch (IOException e) {
                throw new IllegalStateException("stub backend did not start", e);
            }
            if (System.getProperty("velnoren.api.base") == null) {
                System.setProperty("velnoren.api.base", sShared.baseUrl());
            }
        }
        return sShared;
    }

    /** Forgets every user, session and change to the data files, and seeds the users again. */
    public void reset() {
        mUsersByEmail.clear();
        mUsersByToken.clear();
        mDataFiles.clear();
        AccountBasicsPart.seed(this);
    }

    /** Starts the backend on the port given as first argument (default 8080) and keeps running. */
    public static void main(String[] args) throws IOException {
        StubBackend backend = new StubBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false);
        System.out.println("Stub backend on " + backend.baseUrl() + API_PREFIX);
    }

    /** Stops the server at once. */
    public void stop() {
        mServer.stop(0);
    }

    /** "http://127.0.0.1:<port>", without the /api/v6 prefix. */
    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public Gson gson() {
        return mGson;
    }

    /** Routes method and path (under /api/v6; "{name}" matches one segment) to the handler. */
    public void on(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path.split("/"), handler));
    }

    /** Adds what a part puts into every sign-in answer (e.g. the user's families). */
    public void addSignInExtra(BiConsumer<UserState, JsonObject> extra) {
        mSignInExtras.add(extra);
    }

    void fillSignInExtras(UserState user, JsonObject answer) {
        for (BiConsumer<UserState, JsonObject> extra : mSignInExtras) {
            extra.accept(user, answer);
        }
    }

    /** The JSON content of a file of the data folder, read once. */
    public JsonElement data(String fileName) {
        return mDataFiles.computeIfAbsent(fileName, name -> {
            Path dir = Paths.get(System.getProperty("velnoren.stub.data", "stubs/backend/data"));
            try {
                return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stub backend data file missing: " + dir.resolve(name), e);
            }
        });
    }

    /** The user with this email (ignoring case), or null. */
    public UserState findUser(String email) {
        return email == null ? null : mUsersByEmail.get(email.trim().toLowerCase());
    }

    /**
     * Creates a user from account (with "user", "member" and "setting_info" objects; missing
     * fields are taken from data/account_defaults.json) with fresh ids; null if the email is taken.
     */
    public UserState createUser(String email, String password, JsonObject account) {
        JsonObject merged = data("account_defaults.json").getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> section : account.entrySet()) {
            JsonObject target = merged.has(section.getKey()) ? merged.getAsJsonObject(section.getKey()) : new JsonObject();
            section.getValue().getAsJsonObject().entrySet().forEach(e -> target.add(e.getKey(), e.getValue().deepCopy()));
            merged.add(section.getKey(), target);
        }
        JsonObject user = merged.getAsJsonObject("user");
        JsonObject member = merged.getAsJsonObject("member");
        user.addProperty("_id", newId());
        user.addProperty("email", email.trim());
        member.addProperty("_id", newId());
        member.addProperty("user_id", user.get("_id").getAsString());
        member.addProperty("email", email.trim());
        user.addProperty("member_id", member.get("_id").getAsString());
        for (String name : new String[]{"first_name", "last_name"}) {
            if (user.has(name) && !member.has(name)) {
                member.add(name, user.get(name));
            }
        }
        UserState state = new UserState(merged, password);
        return mUsersByEmail.putIfAbsent(email.trim().toLowerCase(), state) == null ? state : null;
    }

    /** Starts a session for the user: returns its new token, which then finds the user. */
    public String startSession(UserState user) {
        String token = newId() + newId();
        mUsersByToken.put(token, user);
        return token;
    }

    public UserState userForToken(String token) {
        return token == null ? null : mUsersByToken.get(token);
    }

    /** Ends the session of the token: it finds no user from then. */
    public void endSession(String token) {
        mUsersByToken.remove(token);
    }

    /** Files the user under a new email, which the account's user and member take; false when another user has it. */
    public boolean changeEmail(UserState user, String email) {
        String key = email.trim().toLowerCase();
        if (mUsersByEmail.putIfAbsent(key, user) != null && mUsersByEmail.get(key) != user) {
            return false;
        }
        if (!key.equals(user.email().trim().toLowerCase())) {
            mUsersByEmail.remove(user.email().trim().toLowerCase());
        }
        user.account().getAsJsonObject("user").addProperty("email", email.trim());
        user.account().getAsJsonObject("member").addProperty("email", email.trim());
        return true;
    }

    /** A new random id of 24 hex digits. */
    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** {"status": status, "message": message}, the shape the app reads for results and errors. */
    public static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                throw new HttpError(401, "Unauthorized");
            }
            // Outside the API the web host's own pages are served, as routes under "/web".
            path = path.startsWith(API_PREFIX + "/") ? path.substring(API_PREFIX.length()) : "/web" + path;
            Map<String, String> params = new HashMap<>();
            Route route = match(exchange.getRequestMethod(), path, params);
            if (route == null) {
                throw new HttpError(404, "No endpoint for " + exchange.getRequestMethod() + " " + path);
            }
            answer = route.mHandler.handle(new Request(this, exchange, path, params, body));
        } catch (HttpError e) {
            code = e.mCode;
            answer = status(e.mCode, e.getMessage());
        } catch (Exception e) {
            code = 500;
            answer = status(500, String.valueOf(e));
        }
        Page page = answer instanceof Page ? (Page) answer : null;
        byte[] out = (page != null ? page.mHtml : answer instanceof JsonElement ? answer.toString() : mGson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (page != null ? "text/html" : "application/json") + "; charset=utf-8");
        if (page != null && page.mLocation != null) {
            exchange.getResponseHeaders().set("Location", page.mLocation);
            code = 302;
        }
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A request without a basic Authorization header passes (the app sends it only on some
     * calls; a token or a bearer header identifies the caller there); a basic one must match.
     */
    private static boolean authorized(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return true;
        }
        String pair = env("VELNOREN_AUTH_HEADER_NAME") + ":" + env("VELNOREN_AUTH_HEADER_PWD");
        return authorization.equals("Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
    }

    /** The environment variable's value; empty when it is not set, as NativeLib's stand-in does. */
    public static String env(String name) {
        String value = System.getenv(name);
        return value == null ? "" : value;
    }

    private Route match(String method, String path, Map<String, String> params) {
        String[] segments = path.split("/");
        for (Route route : mRoutes) {
            params.clear();
            if (route.mMethod.equalsIgnoreCase(method) && route.matches(segments, params)) {
                return route;
            }
        }
        return null;
    }

    private static final class Route {
        final String mMethod;
        final String[] mSegments;
        final Handler mHandler;

        Route(String method, String[] segments, Handler handler) {
            mMethod = method;
            mSegments = segments;
            mHandler = handler;
        }

        boolean matches(String[] segments, Map<String, String> params) {
            if (segments.length != mSegments.length) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                String pattern = mSegments[i];
                if (pattern.startsWith("{") && pattern.endsWith("}")) {
                    params.put(pattern.substring(1, pattern.length() - 1), segments[i]);
                } else if (!pattern.equals(segments[i])) {
                    return false;
                }
            }
            return true;
        }
    }
}
