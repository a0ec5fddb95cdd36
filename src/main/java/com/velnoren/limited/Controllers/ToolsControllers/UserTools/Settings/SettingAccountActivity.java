/*
 * Lets the user change their account password or, when the stored sign-in provider is "facebook",
 * only shows the account email. onCreate chooses which layout block to show and wires the fields.
 * The update button and the done menu item both run updatePassword, which calls isValidInput and
 * then requestUpdatePassword. The request sends the three passwords encrypted to the server, and
 * the status in the JSON reply decides the result code and message passed back to the caller
 * before the screen closes. The provider is kept in a field because the done item also branches on
 * it.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingAccountActivity extends BaseActivity {


    /**
     * Used both as the log tag and as the tag passed to cancelAll in onDestroy.
     */
    private static final String TAG = SettingAccountActivity.class.getSimpleName();


    @BindView(R.id.et_email)
    AppCompatEditText et_email;

    @BindView(R.id.et_old)
    AppCompatEditText et_current_pwd;

    @BindView(R.id.et_new)
    AppCompatEditText et_new_pwd;

    @BindView(R.id.et_new_2)
    AppCompatEditText et_retype_new_pwd;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_login)
    Button btn_update;

    @BindView(R.id.velnoren_login_ll)
    LinearLayout loginLL;

    @BindView(R.id.velnoren_login_ll_facebook)
    LinearLayout facebookLL;

    @BindView(R.id.email_facebook_et)
    TextViewPlus facebook_email;

    /**
     * Sign-in provider, read once in onCreate; onOptionsItemSelected relies on it having been set
     * there.
     */
    String provider;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_update.setTypeface(FontUtil.getSFUIDisplay_Medium());

        provider=PreferenceUtils.getProvider();

        // For "facebook" accounts the password form is hidden and the email is shown as plain
        // text; any other provider gets the password form.
        if(provider.equals("facebook")){
            loginLL.setVisibility(View.GONE);
            facebookLL.setVisibility(View.VISIBLE);
            facebook_email.setText(PreferenceUtils.getEmail());
        }else{
            loginLL.setVisibility(View.VISIBLE);
            facebookLL.setVisibility(View.GONE);
        }
        // The email field is filled in both branches.
        et_email.setText(PreferenceUtils.getEmail());
        et_current_pwd.requestFocus();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        et_current_pwd.setOnClickListener(v -> et_current_pwd.setCursorVisible(true));
        btn_update.setOnClickListener(v -> updatePassword());
        // Each new-password field shows its own check icon while its text meets
        // isPasswordCriteriaMatches. The icon is looked up on every edit and hidden as soon as the
        // text stops matching.
        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.iv_password_verified).setVisibility(
                        StringUtils.isPasswordCriteriaMatches(s.toString()) ? View.VISIBLE
                                : View.GONE);
            }
        });

        et_retype_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                findViewById(R.id.iv_password_verified_retype).setVisibility(
                        StringUtils.isPasswordCriteriaMatches(s.toString()) ? View.VISIBLE
                                : View.GONE);
            }
        });

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_setting_account;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    /**
     * Update the current password
     */

    private void updatePassword() {

        // isValidInput reads the fields itself, so the values are read again here once it passes
        // and are sent exactly as typed.
        if (isValidInput()) {
            String oldPassword = et_current_pwd.getText().toString();
            String newPassword1 = et_new_pwd.getText().toString();
            String newPassword2 = et_retype_new_pwd.getText().toString();
            requestUpdatePassword(oldPassword, newPassword1, newPassword2);
        }

    }


    /**
     * For input validation
     *
     * @return true if the input is correct and valid otherwise false
     */
    private boolean isValidInput() {

        String oldPassword = et_current_pwd.getText().toString();
        String newPassword1 = et_new_pwd.getText().toString();
        String newPassword2 = et_retype_new_pwd.getText().toString();

        // Checks run in a fixed order and stop at the first failure, each showing one alert and
        // focusing one field. Empty fields come first, and focus goes to the first empty one: an
        // empty current password with both new fields filled focuses the current-password field.
        if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword1) ||
                StringUtils.isEmpty(newPassword2)) {
            Utils.makeAlert(this, getString(R.string.change_password_info_mandatory));
            if (StringUtils.isEmpty(oldPassword)) {
                et_current_pwd.requestFocus();
            } else if (StringUtils.isEmpty(newPassword1)) {
                et_new_pwd.requestFocus();
            } else {
                et_retype_new_pwd.requestFocus();
            }
            return false;
        }

        // Both new entries must pass isPasswordValid before they are compared, so two different
        // invalid entries get the invalid-password alert, not the mismatch alert.
        if (!StringUtils.isPasswordValid(newPassword1) || !StringUtils
                .isPasswordValid(newPassword2)) {
            Utils.makeAlert(this, getString(R.string.error_invalid_password));
            if (!StringUtils.isPasswordValid(newPassword1)) {
                et_new_pwd.requestFocus();
            } else {
                et_retype_new_pwd.requestFocus();
            }
            return false;
        }

        if (!newPassword1.equals(newPassword2)) {
            Utils.makeAlert(this, getString(R.string.password_not_match));
            et_retype_new_pwd.requestFocus();
            return false;
        }
        // Only the first new password is tested against the criteria, which covers both because
        // they are equal at this point.
        if (!StringUtils.isPasswordCriteriaMatches(newPassword1)) {
            Utils.makeAlert(this, R.string.error_invalid_new_password);
            et_new_pwd.requestFocus();
            return false;
        }


        return true;

    }

    /**
     * API to update the password
     *
     * @param oldPassword     current password
     * @param newPassword1    new password
     * @param newPassword2    re-type new password
     */
    private void requestUpdatePassword(String oldPassword, String newPassword1, String newPassword2) {

        // Offline, the user gets an alert and no progress dialog is shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }

        // Dismissed again in both the response and the error callbacks.
        DialogUtils.showProgressDialog(this, R.string.loading);

        String requestUrl = ApiConfig.API_SECURE_PASSWORD_CHANGE;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        try {

            // Body shape: {"user": {"current_password", "password", "password_confirmation",
            // "password_validation_type": "type2"}}, with the three password values encrypted by
            // AESUtil.
            JSONObject objRequest = new JSONObject();

            JSONObject objUser = new JSONObject();
            objUser.put("current_password", AESUtil.encrypt(oldPassword));
            objUser.put("password", AESUtil.encrypt(newPassword1));
            objUser.put("password_confirmation", AESUtil.encrypt(newPassword2));
            objUser.put("password_validation_type","type2");
            objRequest.put("user", objUser);

            // The request carries the (encrypted) passwords, so its content is not logged
            LogUtils.LOGD(TAG, "RequestObject prepared");

            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, requestUrl,
                    objRequest, response -> {
                        //hide loading dialog
                        DialogUtils.dismissProgressDialog();
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        // A null response only dismisses the dialog; the screen stays open and no
                        // result is set.
                        if (response != null) {

                            // Success is read from the status field of the JSON body. On 200 the
                            // new password is saved locally and RESULT_OK is returned; any other
                            // status returns RESULT_CANCELED. Both paths put the server's message
                            // under "myData" and close the screen.
                            if(response.optInt("status") == HttpURLConnection.HTTP_OK){
                                // newPassword2 equals newPassword1 after validation, so saving
                                // either gives the same value.
                                PreferenceUtils.savePassword(newPassword2);
                                String message =response.optString("message");
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("myData",message);
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();
                            }else{
                                String message =response.optString("message");
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("myData",message);
                                setResult(Activity.RESULT_CANCELED,returnIntent);
                                finish();
                            }
                        }
                    }, error -> {
                // Network or server errors keep the screen open and show a generic API error
                // alert.
                LogUtils.LOGE(TAG, "VolleyError", error);
                //hide loading dialog
                DialogUtils.dismissProgressDialog();
                //show api error message
                Utils.makeAlert(this, getString(R.string.api_error));
            });

        } catch (JSONException je) {
            // If building the body fails, the error is logged and no request is sent.
            LogUtils.LOGE(TAG, "JSONException while changing password", je);
        }

    }


    /**
     * Called onDestroy of the activity life cycle
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests in the shared app queue that carry this class's tag.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        // Returning true makes the done item appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // For "facebook" accounts done just closes the screen without setting a result; otherwise
        // it runs the same validation and request as the update button. The event is consumed
        // either way.
        if (id == R.id.action_done) {
            if(provider.equals("facebook")){
                finish();
            }else{
                updatePassword();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
