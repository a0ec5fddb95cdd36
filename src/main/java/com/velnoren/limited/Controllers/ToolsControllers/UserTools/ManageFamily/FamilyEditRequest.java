package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONObject;

/**
 * Sends an edit of a family, a member or a pregnancy: a PUT of body to url, or a DELETE when body is null. A 200
 * answer refreshes the dashboard and, once the families are loaded again, closes the screen with RESULT_OK, the given
 * result extras and the server's message as "myData"; any other answer shows the server's message.
 */
public final class FamilyEditRequest {

    private FamilyEditRequest() {
    }

    public static void send(Activity activity, String url, JSONObject body, Intent result) {
        DialogUtils.showProgressDialog(activity, R.string.loading);
        Response.Listener<JSONObject> listener = response -> {
            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                PreferenceUtils.saveShouldRefreshDashboard(true);
                result.putExtra("myData", response.optString("message"));
                activity.setResult(Activity.RESULT_OK, result);
                // The screen that opened this one redraws from the families as it gets the result,
                // so this one closes once they are refreshed.
                RestProcessor.INSTANCE.doGet(ApiConfig.getApiBaseUrl() + "/families.json?", families -> {
                    FamilyManager.INSTANCE.updateFamiliesOnBackgroundThread(String.valueOf(families));
                    DialogUtils.dismissProgressDialog();
                    activity.finish();
                }, error -> {
                    DialogUtils.dismissProgressDialog();
                    activity.finish();
                });
            } else {
                DialogUtils.dismissProgressDialog();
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
