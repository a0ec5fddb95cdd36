/*
 * Single shared coordinator for the two-factor flow. A caller starts the flow with a bundle and a
 * callback. The controller keeps that callback and the multifactor flag in its fields, then opens
 * the auth activity with an action chosen from the bundle. The activity and its fragments report
 * back through onCheckCompleted or onCheckSkipped, which forward to the stored callback, and they
 * call doRequestSendOtp to post the code request. Because all state lives in this one instance,
 * each new start replaces the callback of any earlier flow.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFactorCheckController implements IConstants {

    private final String TAG = TwoFactorCheckController.class.getSimpleName();

    /**
     * Declared volatile so that the double-checked locking in getInstance sees a fully constructed
     * object.
     */
    private static volatile TwoFactorCheckController sInstance;

    /**
     * Replaced on each start and never cleared, so later reports still reach the last registered
     * caller.
     */
    private ITwoFactorCheckCallback mCallback;

    /**
     * Set only by startTwoFactorCheck; showVerifyCodeFragment leaves the earlier value, which
     * still picks the endpoint and header for a send request.
     */
    private boolean mIsMultiFactorAuthentication;

    public interface ITwoFactorCheckCallback {

        public void onAuthenticationSuccess(@Nullable JSONObject jsonObject);

        public void onAuthenticationFailed(@Nullable JSONObject jsonObject);

        public void onSkipped();
    }


    private TwoFactorCheckController() {
        // Throws if an instance already exists, so only the first construction through getInstance
        // succeeds.
        synchronized (TwoFactorCheckController.class) {
            if (sInstance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }
    }

    public static TwoFactorCheckController getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (sInstance == null) {
            synchronized (TwoFactorCheckController.class) {
                if (sInstance == null) {
                    sInstance = new TwoFactorCheckController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Method to start Two Factor Check activity
     *
     * @param activity This is Instance of the Activity Context
     * @param bundle   This is Instance of the Bundle, holding the email id, mobile number, member id,
     *                 whether the check can be skipped, what it is used for and,
     *                 for multifactor_authentication only, the token
     * @param ITwoFactorCheckCallback This is Instance of the Callback interface which contains the result of Two Factor Check
     */
    public void startTwoFactorCheck(Activity activity, Bundle bundle, ITwoFactorCheckCallback ITwoFactorCheckCallback) {
        mCallback = ITwoFactorCheckCallback;
        String usedFor = bundle.getString("EXTRA_AUTH_USED_FOR", "");
        // For example, "MultiFactor_Authentication" also matches, because the comparison ignores
        // case.
        mIsMultiFactorAuthentication = "multifactor_authentication".equalsIgnoreCase(usedFor);
        Intent intent = new Intent(activity, TwoFactorAuthActivity.class);

        // If both contacts are empty, the flow goes to the missing-details screen; if either one
        // is present, it goes to send-code.
        if (StringUtils.isEmpty(bundle.getString("EXTRA_EMAIL_ID")) && StringUtils.isEmpty(bundle.getString("EXTRA_MOBILE_NUMBER"))) {
            intent.setAction("ACTION_TWO_FACTOR_ACCOUNT_DETAILS_MISSING_FRAGMENT");
        } else {
            intent.setAction("ACTION_TWO_FACTOR_SEND_CODE_FRAGMENT");
        }
        // The activity later reads the skip flag, contacts and token from this bundle.
        intent.putExtra("EXTRA_BUNDLE", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void showVerifyCodeFragment(Activity activity, Bundle bundle, ITwoFactorCheckCallback ITwoFactorCheckCallback) {
        mCallback = ITwoFactorCheckCallback;
        // Opens the activity directly on the verify screen with the given bundle, and leaves the
        // multifactor flag as it was.
        Intent intent = new Intent(activity, TwoFactorAuthActivity.class);
        intent.setAction("ACTION_TWO_FACTOR_VERIFY_CODE_FRAGMENT");
        intent.putExtra("EXTRA_BUNDLE", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void onCheckCompleted(boolean verified, JSONObject jsonObject) {
        // Without a registered callback the result is dropped; the JSON may be null, as the
        // callback contract allows.
        if (mCallback != null) {
            if (verified) {
                mCallback.onAuthenticationSuccess(jsonObject);
            } else {
                mCallback.onAuthenticationFailed(jsonObject);
            }
        }
    }

    public void onCheckSkipped() {
        if (mCallback != null) {
            mCallback.onSkipped();
        }
    }

    public void doRequestSendOtp(Activity activity, String memberId, final String method, String usedFor, String token, final IOnJsonRequestResultListener jsonRequestResultListener) {
        // Without network the method shows an alert and returns without calling the listener, so
        // the caller gets no result.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }
        String requestUrl;
        if(mIsMultiFactorAuthentication) {
            requestUrl = ApiConfig.ENDPOINT_MULTI_FACTOR_AUTH_SEND_OTP;
        } else {
            requestUrl = ApiConfig.ENDPOINT_TWO_FACTOR_AUTH_SEND_OTP;
        }
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("member_id", memberId);
            requestObject.put("method", method);
            if (StringUtils.isEmpty(usedFor)) {
                // An empty or null usedFor is sent as "authentication".
                usedFor = "authentication";
            }
            requestObject.put("used_for", usedFor);

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            LogUtils.LOGD(TAG, "RequestObject : " + requestObject);

            DialogUtils.showProgressDialog(activity, R.string.please_wait);
            // Header and URL follow the same flag: multifactor sends the token header to the
            // multifactor endpoint, and everything else uses basic auth on the two-factor
            // endpoint. Both response paths dismiss the progress dialog before the listener runs.
            RestProcessor.INSTANCE.doPost(mIsMultiFactorAuthentication ? Utils.createMultiFactorInAuthHeader(token) : RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject, response -> {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse :" + response);
                jsonRequestResultListener.onSuccess(response);
            }, error -> {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", error);
                jsonRequestResultListener.onError(error);
            });
        } catch (JSONException e) {
            // A JSON failure here is only logged: the listener is not called, and no progress
            // dialog has been shown yet because the put calls come first.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }
}
