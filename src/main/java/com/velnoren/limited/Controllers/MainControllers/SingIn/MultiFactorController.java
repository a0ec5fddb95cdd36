/*
 * Runs a second-factor check for a signed-in user and reports the result to a callback.
 * startMultiFactorController picks the path from the method string. Phone or email hands a bundle
 * to TwoFactorCheckController for a one-time-code check. Biometric shows a BiometricPrompt, or
 * falls back to the system device-credential screen. After a local biometric or credential
 * success, getAccessTokens trades the sign-in token for an API access token, and getUserDetails
 * then fetches the user with that token. That user-details body is the success payload. A
 * phone-number-update code check skips both requests and returns the code-check response directly.
 * Every outcome leaves through multiFactorFinished.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Runs one second-factor check chosen by method name ("phone", "email" or "biometric",
 * case-insensitive). It reports back exactly once through the callback.
 */
public class MultiFactorController {

    /**
     * Log tag for request URLs and Volley errors.
     */
    private final String TAG = MultiFactorController.class.getSimpleName();
    /**
     * The two public constants are the values sent as EXTRA_AUTH_USED_FOR, chosen by
     * mIsPhoneNumberUpdate.
     */
    public static final String MULTI_FACTOR_AUTHENTICATION = "multifactor_authentication";
    public static final String PHONE_NUMBER_VERIFICATION = "phone_verification";

    private String mToken;
    private String mMemberId;
    /**
     * The constructor always overwrites this default with the builder's value, which may be null.
     */
    private String mMultiFactorMethod = "none";
    private String mEmail;
    private String mPhoneNumber;
    private boolean mIsPhoneNumberUpdate;
    /**
     * May be null; multiFactorFinished then drops the result without reporting it.
     */
    private IMultiFactorController mMultiFactorCallback;
    /**
     * Set only between registering the credential launcher and receiving its result, and cleared
     * once the result arrives.
     */
    private ActivityResultLauncher<Intent> mCredentialsLauncher;


    /**
     * On failure the response is usually null; the code-check failure path passes the check's
     * response instead.
     */
    public interface IMultiFactorController {
        void OnMultiFactorFinished(boolean isMultiAuthSuccessful, JSONObject response);

    }

    /**
     * Gathers the inputs for a controller. The constructor sets all six values, and each setter
     * replaces one and returns this so the calls can be chained.
     */
    public static class Builder {

        private String mToken;
        private String mMemberId;
        private String mMultiFactorMethod;
        private String mEmail;
        private String mPhoneNumber;
        private boolean mIsPhoneNumberUpdate;


        public Builder(String token, String memberId, String multiFactorMethod, String email, String phoneNumber, boolean isPhoneNumberUpdate) {
            mToken = token;
            mMemberId = memberId;
            mMultiFactorMethod = multiFactorMethod;
            mEmail = email;
            mPhoneNumber = phoneNumber;
            mIsPhoneNumberUpdate = isPhoneNumberUpdate;
        }

        public Builder setToken(String token) {
            mToken = token;
            return this;
        }

        public Builder setMemberId(String memberId) {
            mMemberId = memberId;
            return this;
        }

        public Builder setMethod(String multiFactorMethod) {
            mMultiFactorMethod = multiFactorMethod;
            return this;
        }

        public Builder setEmailId(String email) {
            mEmail = email;
            return this;
        }

        public Builder setPhoneNumber(String mobile_number) {
            mPhoneNumber = mobile_number;
            return this;
        }

        public Builder setIsPhoneNumberUpdate(boolean isPhoneNumberUpdate) {
            mIsPhoneNumberUpdate = isPhoneNumberUpdate;
            return this;
        }
    }

    /**
     * Copies the builder's values once, so later changes to the builder do not affect this
     * controller.
     */
    public MultiFactorController(Builder builder, IMultiFactorController callback) {

        mMemberId = builder.mMemberId;
        mPhoneNumber = builder.mPhoneNumber;
        mEmail = builder.mEmail;
        mToken = builder.mToken;
        mMultiFactorMethod = builder.mMultiFactorMethod;
        mMultiFactorCallback = callback;
        mIsPhoneNumberUpdate = builder.mIsPhoneNumberUpdate;
    }

    /**
     * Method to start two factor check controller
     *
     * @param context
     */
    public void startMultiFactorController(AppCompatActivity context) {
        // Matching ignores case: "EMAIL" takes the code-check path, and "Biometric" takes the
        // prompt path. A null or unrecognised value such as "sms" fails at once with a null
        // response.
        if ("phone".equalsIgnoreCase(mMultiFactorMethod) || "email".equalsIgnoreCase(mMultiFactorMethod)) {
            multiFactorUsingPhoneNumberOrEmail(context);
        } else if ("biometric".equalsIgnoreCase(mMultiFactorMethod)) {
            multiFactorUsingTouchID(context);
        } else {
            multiFactorFinished(false, null);
        }

    }

    /**
     * Method to call otp multi factor authentication
     */
    private void multiFactorUsingPhoneNumberOrEmail(final AppCompatActivity context) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_TOKEN", mToken);
        bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        bundle.putString("EXTRA_EMAIL_ID", mEmail);
        // The purpose extra tells the code-check screen whether this check confirms a new phone
        // number or completes sign-in.
        bundle.putString("EXTRA_AUTH_USED_FOR", mIsPhoneNumberUpdate ? PHONE_NUMBER_VERIFICATION : MULTI_FACTOR_AUTHENTICATION);
        bundle.putString("EXTRA_MOBILE_NUMBER", mPhoneNumber);
        TwoFactorCheckController.getInstance().startTwoFactorCheck(context, bundle, new TwoFactorCheckController.ITwoFactorCheckCallback() {
            @Override
            public void onAuthenticationSuccess(final JSONObject response) {
                // A phone-number update needs only the code result, so the access-token and
                // user-details requests are skipped.
                if (mIsPhoneNumberUpdate) {
                    multiFactorFinished(true, response);
                } else {
                    // A null response gives an empty access token, which getUserDetails still
                    // sends in its header.
                    String apiAccessToken = response != null ? response.optString("api_access_token") : "";
                    getUserDetails(context, apiAccessToken);
                }
            }

            @Override
            public void onAuthenticationFailed(JSONObject response) {
                multiFactorFinished(false, response);
            }

            @Override
            public void onSkipped() {
                multiFactorFinished(false, null);
            }
        });

    }

    /**
     * Method to call touch id multi factor authentication
     *
     * @param context
     */
    private void multiFactorUsingTouchID(final AppCompatActivity context) {
        // Using the main executor delivers the prompt callbacks on the UI thread, where the
        // dialogs and the callback below run.
        Executor executor = ContextCompat.getMainExecutor(context);

        BiometricManager biometricManager = BiometricManager.from(context);

        final BiometricPrompt biometricPrompt = new BiometricPrompt(context,
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                // Errors and cancellations end the check as unsuccessful.
                super.onAuthenticationError(errorCode, errString);
                multiFactorFinished(false, null);

            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                // Local biometric success proves only the device holder; the server tokens are
                // still fetched before success is reported.
                getAccessTokens(context);
            }

            @Override
            public void onAuthenticationFailed() {
                // A biometric that is read but not recognised leaves the prompt open for another
                // try, so this does not end the check.
                super.onAuthenticationFailed();
            }
        });
        // Because device credentials are allowed, no negative button is set. The androidx prompt
        // rejects a negative button in that mode.
        BiometricPrompt.PromptInfo promptInfo =
                new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Touch ID for \"Velnoren\"")
                        .setSubtitle("Authentication is required for access")
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL).build();

        // Only weak-biometric availability is tested. Any other status, such as no hardware or
        // none enrolled, falls through to the device-credential path.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {

            case BiometricManager.BIOMETRIC_SUCCESS:
                biometricPrompt.authenticate(promptInfo);
                break;
            default:
                if (isDeviceSecure(context)) {
                    KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    // This returns null when no secure lock is set up, which ends the check as
                    // unsuccessful.
                    Intent intent = manager.createConfirmDeviceCredentialIntent(null, null);
                    if (intent == null) {
                        multiFactorFinished(false, null);
                    } else {
                        startCredentialsActivityForResult(context, intent);
                    }
                } else {
                    multiFactorFinished(false, null);
                }
                break;
        }
    }

    /**
     * True only on API 23 and above with a PIN, pattern or password set. Older devices always get
     * false, so the fallback fails there.
     */
    private boolean isDeviceSecure(AppCompatActivity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager.isDeviceSecure();
        }

        return false;
    }

    private void startCredentialsActivityForResult(AppCompatActivity context, Intent data) {
        // Registered on the activity's result registry directly, so it can run at any point in the
        // activity lifecycle; the launcher is unregistered once the result arrives. A non-OK result
        // finishes as unsuccessful.
        mCredentialsLauncher = context.getActivityResultRegistry().register("multi_factor_device_credential", new ActivityResultContracts.StartActivityForResult(), result -> {
            if (mCredentialsLauncher != null) {
                mCredentialsLauncher.unregister();
                mCredentialsLauncher = null;
            }
            // Only RESULT_OK counts as confirmation; a back press or cancel gives another code.
            if (result.getResultCode() == AppCompatActivity.RESULT_OK) {
                getAccessTokens(context);
            } else {
                multiFactorFinished(false, null);
            }
        });

        // register returns before any result can arrive, so mCredentialsLauncher is already
        // assigned when the result lambda checks it.
        mCredentialsLauncher.launch(data);
    }

    /**
     * The single exit point for every path. Each path reports here with its own success flag and
     * response.
     */
    private void multiFactorFinished(boolean isMultiAuthSuccessful, JSONObject response) {
        if (mMultiFactorCallback != null) {
            mMultiFactorCallback.OnMultiFactorFinished(isMultiAuthSuccessful, response);
        }
    }

    /**
     * Method to get api access
     *
     * @param context
     */
    private void getAccessTokens(final AppCompatActivity context) {
        // Without a network it fails early, before any progress dialog is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(context, context.getString(R.string.network_error));
            multiFactorFinished(false, null);
            return;
        }

        final String url = ApiConfig.ENDPOINT_GET_API_ACCESS_TOKEN;

        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        DialogUtils.showProgressDialog(context, "Please Wait..");

        // The header is built from the sign-in token mToken; the access token only exists after
        // this call.
        RestProcessor.INSTANCE.doGet(Utils.createMultiFactorInAuthHeader(mToken), url, response -> {
            DialogUtils.dismissProgressDialog();
            if (response != null) {
                // Success is read from the body's "status", and the access token from
                // "api_access_token".
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    String accessToken = response.optString("api_access_token");

                    getUserDetails(context, accessToken);
                } else {
                    multiFactorFinished(false, null);
                    String mMessage = response.optString("message");
                    // An empty server message is replaced with the generic API error text.
                    Utils.makeAlert(context, StringUtils.isEmpty(mMessage) ? App.getAppContext().getString(R.string.api_error) : mMessage);
                }
            } else {
                multiFactorFinished(false, null);
                Utils.makeAlert(context, App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            multiFactorFinished(false, null);
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(context, App.getAppContext().getString(R.string.api_error));
        });

    }

    /**
     * Reached from both the code-check path and the local-authentication path. A success status
     * passes the whole user-details response to the callback as the successful result.
     */
    private void getUserDetails(final AppCompatActivity context, String accessToken) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(context, context.getString(R.string.network_error));
            multiFactorFinished(false, null);
            return;
        }

        final String url = ApiConfig.ENDPOINT_GET_USER_DETAILS;

        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        DialogUtils.showProgressDialog(context, "Please Wait..");

        // This request is authorised with the freshly obtained access token, not the sign-in
        // token.
        RestProcessor.INSTANCE.doGet(Utils.createSignInAuthHeader(accessToken), url, response -> {
            DialogUtils.dismissProgressDialog();
            if (response != null) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    multiFactorFinished(true, response);
                } else {
                    multiFactorFinished(false, null);
                    String mMessage = response.optString("message");
                    Utils.makeAlert(context, StringUtils.isEmpty(mMessage) ? App.getAppContext().getString(R.string.api_error) : mMessage);
                }
            } else {
                multiFactorFinished(false, null);
                Utils.makeAlert(context, App.getAppContext().getString(R.string.api_error));
            }
        }, error -> {
            multiFactorFinished(false, null);
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(context, App.getAppContext().getString(R.string.api_error));
        });
    }
}
