package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONObject;

/**
 * Sends an edit of a family, a member or a pregnancy: a PUT of body to url, or a DELETE when body is null. A 200
 * answer refreshes the families and the dashboard and closes the screen with RESULT_OK, the given result extras and
 * the server's message as "myData"; any other answer shows the server's message.
 */
public final class FamilyEditRequest {

    private FamilyEditRequest() {
    }

    public static void send(Activity activity, String url, JSONObject body, Intent result) {
        DialogUtils.showProgressDialog(activity, R.string.loading);
        Response.Listener<JSONObject> listener = response -> {
            DialogUtils.dismissProgressDialog();
            if (response.optInt("status") == 200) {
                FamilyManager.INSTANCE.requestUpdateFamiliesData();
                PreferenceUtils.saveShouldRefreshDashboard(true);
                result.putExtra("myData", response.optString("message"));
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            } else {
                Utils.makeAlert(activity, response.optString("message", activity.getString(R.string.api_error)));
            }
        };
        Response.ErrorListener errorListener = error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(activity, activity.getString(R.string.api_error));
        };
        if (body == null) {
            RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, listener, errorListener);
        } else {
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, body, listener, errorListener);
        }
    }
}
