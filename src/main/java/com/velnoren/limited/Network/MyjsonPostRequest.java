/*
 * Sends a Volley request with an optional JSON text body and parses the response into a JSONObject
 * for the listener. The constructors turn a JSONObject or JSONArray body into a string. The
 * shorter constructors choose GET when there is no body and POST when there is one.
 * parseNetworkResponse turns raw bytes into the result, or into a ParseError for the error
 * listener.
 */
package com.velnoren.limited.Network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyjsonPostRequest extends JsonRequest<JSONObject> {

    protected static final String PROTOCOL_CHARSET = "utf-8";

    public MyjsonPostRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    /**
     * Always a GET with no body.
     */
    public MyjsonPostRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(com.android.volley.Request.Method.GET, url, null, listener, errorListener);
    }

    public MyjsonPostRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }

    public MyjsonPostRequest(int method, String url, JSONArray jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The array body is sent as text, but the response is still parsed as a JSONObject.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    public MyjsonPostRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener, errorListener);
    }

    public MyjsonPostRequest(String url, JSONArray jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    public MyjsonPostRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the bytes with the charset named in the Content-Type header, falling back to
            // Volley's default when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The body must be a JSON object: a top-level array or malformed text throws
            // JSONException and becomes a ParseError. parseCacheHeaders lets Volley cache the
            // result according to the response headers.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
