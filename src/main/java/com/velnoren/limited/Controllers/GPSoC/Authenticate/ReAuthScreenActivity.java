/*
 * Shows a lock screen that keeps the user in place until they prove who they are again, either by
 * typing the password or through a biometric or device-credential check, and then closes itself.
 * On creation it posts to the expire-token endpoint, unless the shared reAuthScreenShown
 * preference says the screen is already up; onResume sets that flag and dismissAuthScreen clears
 * it. Every successful path ends in doReAuthenticateUser. That method posts the saved email plus
 * either the password run through AESUtil.encrypt or the stored refresh token, then saves the
 * returned tokens and settings and finishes the activity. A dialog also lets the user request a
 * password reset by email.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.ForgotPassword.ForgetPassResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.AppIdleTimeoutTimer;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

/**
 * Implements IConstants so SUCCESS_CODE can be used unqualified when checking response status.
 */
public class ReAuthScreenActivity extends AppCompatActivity implements IConstants {

    private static final String TAG = "ReAuthScreenActivity";
    private KeyguardManager keyguardManager;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricManager biometricManager;

    /**
     * Lets onActivityResult pick out the result of the system confirm-credential screen that
     * handleBiometricAuthentication starts.
     */
    private static final int REQUEST_CODE_CONFIRM_CREDENTIALS = 1000;

    @BindView(R.id.btn_continue)
    ButtonPlus btn_continue;

    @BindView(R.id.et_password)
    AppCompatEditText et_password;

    @BindView(R.id.btn_login_with_touch_id)
    View btn_login_with_touch_id;

    @BindView(R.id.txt_action_forget_password)
    TextViewPlus txt_action_forget_password;

    /**
     * Kept so that reopening the dialog can dismiss the previous one, and so that the
     * forgot-password reply can close it if it is still showing.
     */
    private Dialog forgotPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_reauth_screen);
        ButterKnife.bind(this);

        // Continue and the keyboard's Go action below both send the typed password down the same
        // path.
        btn_continue.setOnClickListener(view -> doReAuthenticateUser(String.valueOf(et_password.getText()), false));
        btn_login_with_touch_id.setOnClickListener(view -> handleBiometricAuthentication());
        // The inner label gets the same handler, so taps on the text and taps on the surrounding
        // view both start authentication.
        btn_login_with_touch_id.findViewById(R.id.tv_login_with_touch_id).setOnClickListener(view -> handleBiometricAuthentication());
        txt_action_forget_password.setOnClickListener(view -> showForgotPasswordDialog());
        // Returning true only for IME_ACTION_GO consumes that action; other editor actions fall
        // through to default handling.
        et_password.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_GO) {
                doReAuthenticateUser(String.valueOf(et_password.getText()), false);
                return true;
            }
            return false;
        });

        // Runs before the biometric setup and returns early when the screen is already marked as
        // shown, so a recreated activity does not repeat the request.
        doExpireToken();

        //Biometric Authentication
        Executor executor = ContextCompat.getMainExecutor(this);
        biometricManager = BiometricManager.from(this);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // Errors and failed attempts only call super, which leaves the user here to retry or type
        // the password; only a success reauthenticates, using the refresh token instead of a
        // password.
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                doReAuthenticateUser(null, true);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        });

        // No negative button is set because androidx.biometric does not allow one when
        // DEVICE_CREDENTIAL is an allowed authenticator; the system offers the PIN, pattern or
        // password fallback instead.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Touch ID for \"Velnoren\"")
                .setSubtitle("Authentication is required for access")
                .setAllowedAuthenticators(BIOMETRIC_WEAK | DEVICE_CREDENTIAL)
                .build();

        // With a usable biometric the prompt opens at once; otherwise the touch option stays
        // enabled only when the device has a secure lock, because handleBiometricAuthentication
        // then falls back to the credential screen.
        if (biometricManager.canAuthenticate(BIOMETRIC_STRONG | BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            biometricPrompt.authenticate(promptInfo);
        } else if (!isDeviceSecure()) {
            btn_login_with_touch_id.setAlpha(0.5f);
            btn_login_with_touch_id.setEnabled(false);
        } else {
            btn_login_with_touch_id.setAlpha(1f);
            btn_login_with_touch_id.setEnabled(true);
        }

    }

    /**
     * Tries the biometric prompt first, then the system confirm-credential screen, whose result
     * arrives in onActivityResult; when neither is available a tap does nothing.
     */
    private void handleBiometricAuthentication() {
        if (biometricManager.canAuthenticate(BIOMETRIC_STRONG | BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS) {
            biometricPrompt.authenticate(promptInfo);
        } else if (isDeviceSecure()) {
            final Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);

            // A null intent means there is no secure lock to confirm against, so the activity
            // finishes instead of waiting for a result.
            if (intent == null) {
                finish();
                return;
            }

            startActivityForResult(intent, REQUEST_CODE_CONFIRM_CREDENTIALS);
        }
    }

    private boolean isDeviceSecure() {
        // KeyguardManager.isDeviceSecure exists only from API 23, so older devices count as not
        // secure and get the touch option disabled.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && keyguardManager.isDeviceSecure();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a confirmed device credential reauthenticates here; cancelling leaves the user on this
        // screen.
        if (requestCode == REQUEST_CODE_CONFIRM_CREDENTIALS && resultCode == Activity.RESULT_OK) {
            doReAuthenticateUser(null, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Disable back press until user is reauthenticated
    }

    /**
     * Shared exit after a successful reauth: it restarts the idle timing that onStart stopped and
     * clears the shown flag so that the next lock screen runs doExpireToken again. Passing 0, 0
     * suppresses the close animation.
     */
    private void dismissAuthScreen() {
        AppIdleTimeoutTimer.getInstance().resetIdleTimer();
        PreferenceUtils.setReAuthScreenShown(false);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * password is ignored when isBiometric is true, so callers pass null there and the stored
     * refresh token takes its place in the request.
     */
    private void doReAuthenticateUser(String password, boolean isBiometric) {
        Utils.hideKeyboard(et_password.getWindowToken());

        // Only the password path is checked for emptiness; the network check below applies to both
        // paths.
        if (!isBiometric && StringUtils.isEmpty(password)) {
            Utils.makeAlert(this, "Please fill a valid password");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_USERS_REAUTHENTICATE_USER;
        //Preparing Request Object
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("email", PreferenceUtils.getEmail());
            if (isBiometric)
                jsonRequest.put("refresh_token", PreferenceUtils.getRefreshToken());
            else
                jsonRequest.put("password", AESUtil.encrypt(password));
            jsonRequest.put("donot_refresh_token", false);

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            // The progress dialog appears only after the request object is built, so a
            // JSONException leaves no dialog open; each response branch below dismisses it.
            DialogUtils.showProgressDialog(ReAuthScreenActivity.this, "Please Wait..");

            RestProcessor.INSTANCE.doPost(requestUrl, jsonRequest, response -> {

                // Logged for every server reply, including non-success statuses, but not for
                // Volley errors.
                EventLogger.INSTANCE.logEvent("Reauthentication", null, 1.0);
                int status = response.optInt("status");
                LogUtils.LOGD(TAG, "ApiResponse status : " + status);
                if (status == SUCCESS_CODE) {
                    JSONObject jsonUserInfo = response.optJSONObject("user_info");
                    // A SUCCESS_CODE without user_info still counts as success, but no tokens or profile
                    // data are saved.
                    if (jsonUserInfo == null) {
                        DialogUtils.dismissProgressDialog();
                        dismissAuthScreen();
                        return;
                    }
                    // Values read with optString become empty strings when their key is absent and
                    // are saved that way, replacing earlier preferences; profile_image is one
                    // example.
                    UserInfoManager.INSTANCE.updateUserInfo(jsonUserInfo.toString());
                    String profileImage = response.optString("profile_image");
                    PreferenceUtils.saveUserImageUrl(profileImage);
                    JSONObject settingInfo = response.optJSONObject("setting_info");
                    // The setting_info and member blocks are optional; when either is missing, its
                    // stored preferences are left untouched.
                    if (settingInfo != null) {
                        JSONObject metric_system = settingInfo.optJSONObject("metric_system");
                        if (metric_system != null) {
                            String lengthUnit = metric_system.optString("length_unit");
                            String weightUnit = metric_system.optString("weight_unit");

                            PreferenceUtils.saveLengthUnit(lengthUnit);
                            PreferenceUtils.saveWeightUnit(weightUnit);
                        }
                        String location = settingInfo.optString("location");
                        String score_point = settingInfo.optString("score");
                        String timeZone = settingInfo.optString("time_zone");
                        String mail_subscription = settingInfo.optString("mail_subscribe");
                        String notification = settingInfo.optString("notification");

                        PreferenceUtils.saveScorePoints(score_point);
                        PreferenceUtils.saveMailSubscription(mail_subscription);
                        PreferenceUtils.saveNotification(notification);
                        PreferenceUtils.saveTimeZone(timeZone);
                        PreferenceUtils.saveCountryCode(location);
                    }

                    JSONObject member = response.optJSONObject("member");
                    if (member != null) {
                        String memberId = member.optString("_id");
                        String firstName = member.optString("first_name");
                        String lastName = member.optString("last_name");
                        String email = member.optString("email");

                        PreferenceUtils.saveEmail(email);
                        PreferenceUtils.saveFirstName(firstName);
                        PreferenceUtils.saveLastName(lastName);
                        PreferenceUtils.saveId(memberId);
                    }

                    //Saving into preference
                    String token = jsonUserInfo.optString("token");
                    if (StringUtils.isNotEmpty(token))
                        PreferenceUtils.saveToken(token);

                    String refresh_token = jsonUserInfo.optString("refresh_token");
                    if (StringUtils.isNotEmpty(refresh_token))
                        PreferenceUtils.saveRefreshToken(refresh_token);

                    // Called only after both tokens are stored, so it runs against the updated
                    // preferences.
                    RestProcessor.INSTANCE.updateBasicAuthHeader();
                    DialogUtils.dismissProgressDialog();
                    dismissAuthScreen();
                } else {
                    // A non-success status keeps the screen open and shows the server's message
                    // text.
                    String message = response.optString("message");
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(this, message);
                }
            }, volleyError -> {
                LogUtils.LOGE(TAG, "VolleyError", volleyError);
                DialogUtils.dismissProgressDialog();
                // Every Volley error gets the generic API message, unlike requestForgotPassword,
                // which singles out NoConnectionError.
                Utils.makeAlert(this, getString(R.string.api_error));
            });
        } catch (JSONException e) {
            // Only logged; no alert is shown and the user can retry.
            LogUtils.LOGE(TAG, "JSONException while creating ReAuth request", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The idle timer stays stopped while this screen is up and is restarted only by
        // dismissAuthScreen.
        AppIdleTimeoutTimer.getInstance().stopIdleTimer();
    }

    @Override
    protected void onResume() {
        // Marks the screen as shown before super.onResume; doExpireToken checks this flag in the
        // next onCreate.
        PreferenceUtils.setReAuthScreenShown(true);
        super.onResume();
    }

    /**
     * Any dialog still showing is dismissed first, so at most one exists at a time.
     */
    public void showForgotPasswordDialog() {
        if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing()) {
            forgotPasswordDialog.dismiss();
            forgotPasswordDialog = null;
        }

        forgotPasswordDialog = new Dialog(this);
        forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close it; Cancel or a valid OK dismisses it.
        forgotPasswordDialog.setCanceledOnTouchOutside(false);
        forgotPasswordDialog.setContentView(R.layout.forget_password_layout);

        final TextInputEditText forgetPasswordEmailInput = (TextInputEditText) forgotPasswordDialog.findViewById(R.id.et_forget_password);

        Button ok = (Button) forgotPasswordDialog.findViewById(R.id.btn_ok);
        ok.setTypeface(FontUtil.getSFUIDisplay_Medium());
        ok.setOnClickListener(v -> {
            String email = forgetPasswordEmailInput.getText().toString();
            Utils.hideKeyboard(forgetPasswordEmailInput.getWindowToken());
            // Empty and malformed emails are rejected in that order; the dialog stays open and the
            // field is refocused.
            if (StringUtils.isEmpty(email)) {
                Utils.makeAlert(ReAuthScreenActivity.this, getString(R.string.error_email_required));
                forgetPasswordEmailInput.requestFocus();
            } else if (!StringUtils.isEmailValid(email)) {
                Utils.makeAlert(ReAuthScreenActivity.this, getString(R.string.error_invalid_email));
                forgetPasswordEmailInput.requestFocus();
            } else {
                // The dialog closes as soon as the request is sent, before any reply arrives.
                ReAuthScreenActivity.this.requestForgotPassword(email);
                forgotPasswordDialog.dismiss();
            }
        });

        Button cancel = (Button) forgotPasswordDialog.findViewById(R.id.btn_cancel);
        cancel.setTypeface(FontUtil.getSFUIDisplay_Medium());
        cancel.setOnClickListener(v -> forgotPasswordDialog.dismiss());
        forgotPasswordDialog.show();

    }

    /**
     * Posts a body of the form {"user":{"email":...}} and parses the reply into
     * ForgetPassResponseModel; the server's message is shown as a green alert on success and a
     * regular alert otherwise.
     */
    private void requestForgotPassword(String email) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        //Preparing Request Object
        try {
            JSONObject jsonRequestBody = new JSONObject();

            JSONObject jsonRequestBodyUser = new JSONObject();
            jsonRequestBodyUser.put("email", email);

            jsonRequestBody.put("user", jsonRequestBodyUser);

            String requestUrl = ApiConfig.API_FORGET_PASS;
            LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);
            LogUtils.LOGD(TAG, "RequestObject: " + jsonRequestBody);

            RestProcessor.INSTANCE.doPost(requestUrl, jsonRequestBody, new ResponseListener<ForgetPassResponseModel>() {
                @Override
                public void onRestResponse(ForgetPassResponseModel restModel) {
                    int iErrorCode = restModel.getStatus();
                    if (iErrorCode == SUCCESS_CODE) {
                        Utils.makeAlertGreen(ReAuthScreenActivity.this, restModel.getMessage());
                        // Usually the OK handler has already dismissed the dialog, so this matters
                        // only when a new dialog was opened while the request was pending.
                        if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing())
                            forgotPasswordDialog.dismiss();
                    } else {
                        Utils.makeAlert(ReAuthScreenActivity.this, restModel.getMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // NoConnectionError gets the network message; any other Volley error gets the
                    // generic API message.
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(ReAuthScreenActivity.this, getString(R.string.network_error));
                    } else {
                        Utils.makeAlert(ReAuthScreenActivity.this, getString(R.string.api_error));
                    }
                }
            }, ForgetPassResponseModel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the expire-token endpoint with a null body and only logs the outcome; nothing else
     * depends on the reply.
     */
    private void doExpireToken() {
        // Skipped while the flag set in onResume is still true, meaning this screen was shown and
        // has not been closed through dismissAuthScreen.
        if (PreferenceUtils.isReAuthScreenShown()) {
            return;
        }

        // Without a network the request is dropped silently and not retried.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_USERS_EXPIRE_TOKEN;

        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

        RestProcessor.INSTANCE.doPost(requestUrl, null, response -> LogUtils.LOGD(TAG, "doExpireToken response: " + response), errorCode -> LogUtils.LOGE(TAG, "Error Code: " + String.valueOf(errorCode)));
    }

}
