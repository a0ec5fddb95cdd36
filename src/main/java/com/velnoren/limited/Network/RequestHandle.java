/*
 * Wraps a Volley request so that callers can cancel it later through cancel().
 */
package com.velnoren.limited.Network;

import com.android.volley.Request;

public class RequestHandle {
    private final Request<?> mRequest;

    public RequestHandle(Request<?> request) {
        mRequest = request;
    }

    /**
     * Cancels the request
     */
    public void cancel() {
        mRequest.cancel();
    }
}
