/*
 * Callback contract for one JSON request: onSuccess receives the parsed response and onError
 * receives the Volley failure.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface IOnJsonRequestResultListener {

    public void onSuccess(JSONObject response);

    public void onError(VolleyError error);
}
