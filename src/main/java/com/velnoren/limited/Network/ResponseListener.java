package com.velnoren.limited.Network;

import com.android.volley.Response;

/**
 * Success arrives through onRestResponse; failures use the inherited Volley onErrorResponse.
 */
public interface ResponseListener<T> extends Response.ErrorListener {

    /**
     * Called when a response is received.
     */
    void onRestResponse(T response);

}
