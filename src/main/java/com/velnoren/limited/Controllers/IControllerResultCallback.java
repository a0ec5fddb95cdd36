/*
 * Success delivers JSON, failure an error string, both with the event code.
 */
package com.velnoren.limited.Controllers;

import org.json.JSONObject;

public interface IControllerResultCallback {
    void onSuccess(int eventCode, JSONObject response);

    void onFailure(int eventCode, String error);
}
