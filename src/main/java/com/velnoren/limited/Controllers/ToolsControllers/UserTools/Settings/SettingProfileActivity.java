/*
 * Loads the stored first and last name into two fields. On save it sends them as {"user":
 * {"first_name", "last_name"}} in a PUT to the users endpoint. The preferences are updated only
 * after the server reports success, so a failed request leaves the stored names as they were. A
 * progress dialog covers the request and is dismissed in both the success and the error callback.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiEndPointUtils;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the signed-in user's first and last name; a saved change returns RESULT_OK with the
 * server's message as "myData".
 */
public class SettingProfileActivity extends BaseActivity {
    private Toolbar mToolbar;
    private EditText mEtFirstName;
    private EditText mEtLastName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon_pink);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        mEtFirstName = findViewById(R.id.et_first_name);
        mEtLastName = findViewById(R.id.et_last_name);
        // Prefilled from preferences, so saving without any edit sends the stored values back
        // unchanged.
        mEtFirstName.setText(PreferenceUtils.getFirstName());
        mEtLastName.setText(PreferenceUtils.getLastName());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Both values are trimmed, so " Ann " is sent as "Ann". A last name may be empty, but a
        // first name of only spaces trims to empty and is refused below.
        final String firstName = mEtFirstName.getText().toString().trim();
        final String lastName = mEtLastName.getText().toString().trim();
        if (StringUtils.isEmpty(firstName)) {
            Utils.makeAlert(this, R.string.please_enter_first_name);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("user", new JSONObject().put("first_name", firstName).put("last_name", lastName));
        } catch (JSONException e) {
            // If the body can't be built, nothing is sent and no progress dialog has been shown
            // yet.
            return;
        }
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        RestProcessor.INSTANCE.doPut(ApiEndPointUtils.getUsersUrl(), body, response -> {
            DialogUtils.dismissProgressDialog();
            // Any status other than SUCCESS_CODE counts as failure, including a missing one, since
            // optInt then gives 0. The server's message is shown, or the generic API error when it
            // has none.
            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                // The trimmed values written here are what the fields are prefilled with the next
                // time this screen opens.
                PreferenceUtils.saveFirstName(firstName);
                PreferenceUtils.saveLastName(lastName);
                Intent result = new Intent();
                result.putExtra("myData", response.optString("message"));
                setResult(RESULT_OK, result);
                finish();
            } else {
                Utils.makeAlert(this, response.optString("message", getString(R.string.api_error)));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_setting_profile;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
