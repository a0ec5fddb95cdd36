/*
 * onCreate reads the NHS login result only when EXTRA_NHS_LOGIN is true, and prefills both names
 * from it. onContinue checks the first name, the last name and the network in that order. signUp
 * then builds the request. The email comes from the NHS result or the extra. The request carries
 * either the NHS provider and access token or the AES-encrypted password. The request goes out
 * with an empty header map. On a success status with user_basic_info, the returned token is handed
 * to LoginController.
 */
package com.velnoren.limited.Controllers.MainControllers.SignUp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginController;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginService;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks a new user's name and creates the account (secure sign-up), with the email and password
 * of SignUpFragment or, after NHS login (EXTRA_NHS_LOGIN), with the NHS account; then signs in
 * as the sign-in screen does.
 */
public class UserInfoActivity extends BaseActivity {

    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;
    /**
     * Null unless both the flag and the parcel were given. Every later choice between NHS and
     * password sign-up tests this field.
     */
    private NHSLoginResponse mNhsLoginResponse;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up on each call rather than kept in a field.
        return findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirstNameEditText = findViewById(R.id.et_first_name);
        mLastNameEditText = findViewById(R.id.et_last_name);
        if (getIntent().getBooleanExtra("EXTRA_NHS_LOGIN", false)) {
            mNhsLoginResponse = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        }
        if (mNhsLoginResponse != null) {
            mFirstNameEditText.setText(mNhsLoginResponse.getFirstName());
            mLastNameEditText.setText(mNhsLoginResponse.getLastName());
        }
        findViewById(R.id.btn_continue).setOnClickListener(v -> onContinue());
    }

    private void onContinue() {
        String firstName = mFirstNameEditText.getText().toString().trim();
        String lastName = mLastNameEditText.getText().toString().trim();
        if (StringUtils.isEmpty(firstName)) {
            Utils.makeAlert(this, getString(R.string.error_first_name_required));
        } else if (StringUtils.isEmpty(lastName)) {
            Utils.makeAlert(this, getString(R.string.error_last_name_required));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
        } else {
            signUp(firstName, lastName);
        }
    }

    private void signUp(String firstName, String lastName) {
        // With an NHS result the email extra is ignored, and the password extra is unused on that
        // path.
        String email = mNhsLoginResponse != null ? mNhsLoginResponse.getUserEmail() : getIntent().getStringExtra("EXTRA_EMAIL_ID");
        String password = getIntent().getStringExtra("EXTRA_PASSWORD");
        JSONObject request = new JSONObject();
        JSONObject user = new JSONObject();
        try {
            user.put("email", email);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            if (mNhsLoginResponse != null) {
                request.put("provider", "NHS");
                request.put("nhs_access_token", mNhsLoginResponse.getApiAccessToken());
            } else {
                // The same password is encrypted for both fields, so they always agree. The
                // typed-twice check happened in SignUpFragment.
                user.put("password", AESUtil.encrypt(password));
                user.put("password_confirmation", AESUtil.encrypt(password));
            }
            request.put("user", user);
            // An absent invitation id is null, and JSONObject.put with null leaves the key out of
            // the request.
            request.put("invitation_id", getIntent().getStringExtra("invitationId"));
            request.put("platform", "android");
            request.put("device_model", Build.MODEL);
            request.put("user_locale", Locale.getDefault().toString());
        } catch (JSONException e) {
            return;
        }
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // The header map is empty, unlike the calls elsewhere here that pass BASIC_AUTH_HEADER.
        RestProcessor.INSTANCE.doPost(new HashMap<>(), ApiConfig.API_SECURE_SIGN_UP, request, response -> {
            DialogUtils.dismissProgressDialog();
            JSONObject info = response.optJSONObject("user_basic_info");
            // Success needs both the success status and a user_basic_info object. A success status
            // without that object falls through to the alert.
            if (response.optInt("status") == IConstants.SUCCESS_CODE && info != null) {
                // Signs the new account in by the token the sign-up gave, as after NHS login.
                Intent intent = new Intent(this, LoginService.class);
                intent.putExtra("token", info.optString("token"));
                LoginController.sInstance.handleLoginInServiceAction(this, intent);
            } else {
                String message = response.optString("message");
                // An empty or missing message falls back to the generic API error text.
                Utils.makeAlert(this, StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }
}
