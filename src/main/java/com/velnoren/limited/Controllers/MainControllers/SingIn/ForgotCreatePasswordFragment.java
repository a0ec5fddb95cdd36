/*
 * Runs the last step of the password reset, in which the user picks a new password for the account
 * that the previous step verified. onCreate reads the email and code from the fragment arguments.
 * The two text watchers mark each field as the user types. A tap on the reset button goes through
 * isValidInput and then doRequestResetPassword, which posts both encrypted passwords together with
 * the email and code. On a success status the fragment shows a green alert and closes the host
 * activity one second later.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotCreatePasswordFragment extends BaseFragment {

    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_retype_new_password)
    EditText et_retype_new_password;
    @BindView(R.id.btn_reset_password)
    Button btn_reset_password;

    /**
     * Set in onAttach and used for alerts, the progress dialog, back-stack pops and the final
     * finishUI call.
     */
    private ForgotPasswordVerifyOTPActivity mControllerActivity;

    private String emailId;
    /**
     * Bundle.getInt returns 0 when EXTRA_OTP is absent, so a missing code is sent as 0. A missing
     * email likewise stays null.
     */
    private int otp;

    /**
     * Arguments are attached only for a non-null bundle. With null, onCreate skips its reads and
     * both fields keep their defaults.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new ForgotCreatePasswordFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_forgot_create_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            emailId = getArguments().getString("EXTRA_EMAIL_ID");
            otp = getArguments().getInt("EXTRA_OTP");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any other host makes the cast fail, and the exception is rethrown with a message
            // that names the context. This ties the fragment to ForgotPasswordVerifyOTPActivity,
            // whose finishUI is called later.
            mControllerActivity = (ForgotPasswordVerifyOTPActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must extend ForgotPasswordVerifyOTPActivity");
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry synchronously before the base handling runs.
        // requireNonNull throws if onAttach has not yet set the host.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_reset_password.setOnClickListener(v -> handleOnResetPasswordAction());
        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the valid-password drawable at the end edge while the text meets the
                // criteria and clears it otherwise. This is only a hint, and isValidInput checks
                // again on submit.
                if (StringUtils.isPasswordCriteriaMatches(s.toString()))
                    et_new_password.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.checkbox_valid_password, 0);
                else
                    et_new_password.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
        et_retype_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The retype field is judged on the criteria alone; whether it equals the first
                // field is checked only in isValidInput.
                if (StringUtils.isPasswordCriteriaMatches(s.toString()))
                    et_retype_new_password.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.checkbox_valid_password, 0);
                else
                    et_retype_new_password.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        });
    }

    private void handleOnResetPasswordAction() {
        if (isValidInput()) {
            doRequestResetPassword();
        }
    }

    private void doRequestResetPassword() {
        // Without a network the method alerts and returns before any body is built or any dialog
        // is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }
        JSONObject requestBody = new JSONObject();
        JSONObject userBody = new JSONObject();
        String newPassword = et_new_password.getText().toString();
        String retypePassword = et_retype_new_password.getText().toString();
        try {
            userBody.put("email", emailId);
            userBody.put("otp", otp);
            // Each password is encrypted on its own, so the body carries only the output of
            // AESUtil.encrypt and not the typed text.
            userBody.put("password", AESUtil.encrypt(newPassword));
            userBody.put("password_confirmation", AESUtil.encrypt(retypePassword));
            userBody.put("password_validation_type", "type2");
            // The final body nests every field under one key: {"user": {"email", "otp",
            // "password", "password_confirmation", "password_validation_type"}}.
            requestBody.put("user", userBody);

            String endPoint = ApiConfig.ENDPOINT_CREATE_NEW_PASSWORD_BY_OTP;
            LogUtils.LOGD(TAG, "RequestUrl : " + endPoint);
            // The dialog appears only after every put has succeeded, so a JSONException leaves no
            // dialog open that would need dismissing.
            DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);
            RestProcessor.INSTANCE.doPost(endPoint, requestBody, response -> {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "Response : " + response);
                // optInt gives 0 when "status" is absent, so such a response takes the failure
                // branch. optString then shows an empty message if "message" is also absent.
                if (response.optInt("status") == IConstants.SUCCESS_CODE)
                    handleResetPasswordResult(response.optString("message"));
                else
                    Utils.makeAlert(mControllerActivity, response.optString("message"));
            }, error -> {
                // The dialog is always dismissed; a NoConnectionError gives the network alert and
                // other errors the generic API error.
                DialogUtils.dismissProgressDialog();
                if (error instanceof NoConnectionError)
                    Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
                else
                    Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
            });
        } catch (JSONException e) {
            // The trace is printed and the user sees no alert.
            e.printStackTrace();
        }
    }

    private void handleResetPasswordResult(String message) {
        Utils.makeAlertGreen(mControllerActivity, message);
        // The one-second delay leaves the green alert on screen before the activity finishes. The
        // Handler posts to the looper of the thread that runs the callback.
        new Handler().postDelayed(() -> mControllerActivity.finishUI(), 1000);
    }

    private boolean isValidInput() {
        String newPassword = et_new_password.getText().toString();
        String retypePassword = et_retype_new_password.getText().toString();
        // The checks run in order and stop at the first failure, which alerts, focuses the field
        // at fault and returns false, so one tap gives at most one alert. For example, if both
        // fields pass the first two checks but the retype differs by one character, only the
        // mismatch alert appears and focus moves to the retype field.
        if (!StringUtils.isPasswordValid(newPassword)) {
            Utils.makeAlert(getActivity(), getString(R.string.error_invalid_password));
            et_new_password.requestFocus();
            return false;
        }
        if (!StringUtils.isPasswordCriteriaMatches(newPassword)) {
            Utils.makeAlert(getActivity(), getString(R.string.error_invalid_new_password));
            et_new_password.requestFocus();
            return false;
        }
        if (!newPassword.equals(retypePassword)) {
            Utils.makeAlert(getActivity(), getString(R.string.password_not_match));
            et_retype_new_password.requestFocus();
            return false;
        }
        return true;
    }
}
