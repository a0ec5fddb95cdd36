package com.velnoren.limited.Network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velnoren.limited.App;
import com.velnoren.limited.Network.Security.Base64;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.nativelib.NativeLib;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's REST layer over Volley. Request bodies are JSON objects. Replies reach a
 * Response.Listener as a JSONObject, or a ResponseListener as the model class named by the caller,
 * parsed with Gson off the main thread. Every failure, HTTP status or unparsable reply included,
 * reaches the caller's error listener as a VolleyError.
 */
public enum RestProcessor {
    INSTANCE;

    private static final String TAG = RestProcessor.class.getSimpleName();
    private static final Gson GSON = new Gson();

    /**
     * Headers of signed-in calls: the stored user token (Utils.createBasicAuthHeader) plus HTTP
     * basic auth from the NativeLib header name and password. A snapshot, so
     * updateBasicAuthHeader() must run after the token changes.
     */
    public static volatile Map<String, String> BASIC_AUTH_HEADER = createBasicAuthHeader();

    /**
     * Rebuilds BASIC_AUTH_HEADER from the token now stored.
     */
    public void updateBasicAuthHeader() {
        BASIC_AUTH_HEADER = createBasicAuthHeader();
    }

    private static Map<String, String> createBasicAuthHeader() {
        String name = NativeLib.getInstance().getHeaderName();
        String pwd = NativeLib.getInstance().getHeaderPwd();
        // The token lives in preferences, which need the app context.
        Map<String, String> headers = App.getAppContext() != null ? Utils.createBasicAuthHeader(name, pwd) : new HashMap<>();
        headers.put("Authorization", "Basic " + Base64.encodeBytes((name + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
        return Collections.unmodifiableMap(headers);
    }

    /**
     * Headers of the calls without a header argument: only the signed-in user's token, if any.
     */
    private static Map<String, String> createTokenHeader() {
        Map<String, String> headers = new HashMap<>();
        String token = PreferenceUtils.getToken();
        if (StringUtils.isNotEmpty(token)) {
            headers.put(Utils.TOKEN, token);
        }
        return headers;
    }

    public RequestHandle doGet(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return doGet(createTokenHeader(), url, listener, errorListener);
    }

    public RequestHandle doGet(Map<String, String> headers, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return send(Request.Method.GET, headers, url, null, listener, errorListener);
    }

    public <T> RequestHandle doGet(String url, ResponseListener<T> listener, Class<T> type) {
        return doGet(createTokenHeader(), url, listener, type);
    }

    public <T> RequestHandle doGet(Map<String, String> headers, String url, ResponseListener<T> listener, Class<T> type) {
        return enqueue(new GsonRequest<>(Request.Method.GET, headers, url, null, listener, type));
    }

    public RequestHandle doPost(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return doPost(createTokenHeader(), url, body, listener, errorListener);
    }

    public RequestHandle doPost(Map<String, String> headers, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return send(Request.Method.POST, headers, url, body, listener, errorListener);
    }

    public <T> RequestHandle doPost(String url, JSONObject body, ResponseListener<T> listener, Class<T> type) {
        return doPost(createTokenHeader(), url, body, listener, type);
    }

    public <T> RequestHandle doPost(Map<String, String> headers, String url, JSONObject body, ResponseListener<T> listener, Class<T> type) {
        return enqueue(new GsonRequest<>(Request.Method.POST, headers, url, body, listener, type));
    }

    public RequestHandle doPut(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return doPut(createTokenHeader(), url, body, listener, errorListener);
    }

    public RequestHandle doPut(Map<String, String> headers, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return send(Request.Method.PUT, headers, url, body, listener, errorListener);
    }

    public RequestHandle doDelete(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return doDelete(createTokenHeader(), url, listener, errorListener);
    }

    /**
     * Volley's HTTP stack sends no body with DELETE, so body is dropped.
     */
    public RequestHandle doDelete(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return doDelete(createTokenHeader(), url, listener, errorListener);
    }

    public RequestHandle doDelete(Map<String, String> headers, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        return send(Request.Method.DELETE, headers, url, null, listener, errorListener);
    }

    private RequestHandle send(int method, Map<String, String> headers, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Map<String, String> sentHeaders = copyHeaders(headers);
        return enqueue(new MyjsonPostRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return sentHeaders;
            }
        });
    }

    /**
     * Copies the caller's headers at call time, leaving out null names and values.
     */
    private static Map<String, String> copyHeaders(Map<String, String> headers) {
        Map<String, String> copy = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }

    /**
     * API data is live, so replies are not cached, and a request is not retried, so a POST is
     * never sent twice.
     */
    private RequestHandle enqueue(Request<?> request) {
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(IConstants.DEFAULT_READ_TIMEOUT_MILLIS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LogUtils.LOGD(TAG, "Request " + request.getMethod() + " : " + request.getUrl());
        App.getInstance().getRequestQueue().add(request);
        return new RequestHandle(request);
    }

    /**
     * JSON request whose reply is parsed with Gson into the caller's model class; the
     * ResponseListener takes both the result and the error.
     */
    private static class GsonRequest<T> extends JsonRequest<T> {
        private final Map<String, String> mHeaders;
        private final Class<T> mType;

        GsonRequest(int method, Map<String, String> headers, String url, JSONObject body, ResponseListener<T> listener, Class<T> type) {
            super(method, url, body == null ? null : body.toString(), listener::onRestResponse, listener);
            mHeaders = copyHeaders(headers);
            mType = type;
        }

        @Override
        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
                return Response.success(GSON.fromJson(json, mType), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JsonParseException e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
