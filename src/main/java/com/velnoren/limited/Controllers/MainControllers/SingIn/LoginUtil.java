/*
 * Asks the user for an email in a dialog that cannot be dismissed by back or outside taps, and
 * posts that address as a password-reset request. showInputDialog collects the text and passes it
 * to ForgetPassword. If the server reports a non-success status, ForgetPassword shows the server
 * message and reopens the same dialog, so the user can keep retrying until a success or a cancel.
 * The class also declares public action and setup-type string constants that none of its own
 * methods read.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

    /**
     * Log tag for the request and response lines written by ForgetPassword.
     */
    private static final String TAG = LoginUtil.class.getSimpleName();
    public static final String ACTION_ADD_SPOUSE_SCREEN = "add_spouse_screen";
    public static final String ACTION_ADD_FAMILY_CONTROLLER = "NYAddFamilyController";
    public static final String ACTION_ADD_CHILD_CONTROLLER = "NYAddChildController";
    public static final String ACTION_HH_MILESTONES = "hh_milestones";
    public static final String ACTION_PREGNANCY_PRENATAL_TEST = "add_medical_event";
    public static final String ACTION_HH_TIMELINE = "hh_timeline";
    public static final String ACTION_PREGNANCY_TIMELINE = "add_timeline";
    public static final String ACTION_HH_IMMUNISATIONS = "hh_immunisations";
    public static final String ACTION_ADD_PHOTO = "hh_add_photo";

    public static final String TYPE_BASIC_SETUP = "basic_setup";
    public static final String TYPE_HANDHOLD = "handhold";


    /**
     * Method to show Dialog for forget password
     *
     * @param activity
     */
    public static void showInputDialog(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent because the AlertDialog takes the view through setView below
        // and attaches it itself.
        View subView = inflater.inflate(R.layout.input_dialog, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(subView);

        final EditText editText = subView.findViewById(R.id.edittext);

        // With setCancelable(false) only the OK and Cancel buttons close the dialog.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only emptiness is checked, so any non-empty text is sent as the email.
                        // On empty text the stock positive button still closes the dialog, so the
                        // user must open it again after the alert.
                        if (StringUtils.isNotEmpty(editText.getText().toString())) {
                            ForgetPassword(activity, editText.getText().toString());
                        } else {
                            Utils.makeAlert(activity, activity.getString(R.string.error_invalid_email));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Builds the body {"user":{"email":email}} and posts it with no extra headers to the base URL
     * plus the password path. Success is judged by the "status" field in the JSON body, not by the
     * HTTP result.
     */
    private static void ForgetPassword(final Activity activity, String email) {
        String url = ApiConfig.getApiBaseUrl() + "/users/password.json";

        JSONObject jsonObject = new JSONObject();

        JSONObject userbody = new JSONObject();
        try {

            userbody.put("email", email);
            jsonObject.put("user", userbody);
            RestProcessor.INSTANCE.doPost(new HashMap<String, String>(), url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);

                    // optInt yields 0 when "status" is missing or not numeric, and that value is
                    // compared with SUCCESS_CODE like any other.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        Utils.makeAlertGreen(activity, response.optString("message"));
                    } else {
                        Utils.makeAlert(activity, response.optString("message"));
                        // Reopening the dialog after the error alert sends the user straight back
                        // to the input step for another attempt.
                        showInputDialog(activity);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors only show the generic API error and do not reopen the
                    // dialog.
                    LogUtils.LOGE(TAG, "Error Code: " + error);
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                }
            });
        } catch (JSONException ex) {
            // If building the JSON fails, nothing is sent and the user sees no alert; the failure
            // is only logged.
            LogUtils.LOGE(TAG, "JSONException while creating request", ex);
        }
    }

}
