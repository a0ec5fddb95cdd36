/*
 * Builds an add-child request either from the form or from a prepared JSON extra and posts it to
 * the family's create-child endpoint. On success it stores the parsed answer, asks FamilyManager
 * to reload families and flags the dashboard for refresh. onCreate picks the path, onSave
 * validates and builds the body, requestCreateChild sends it, and onChildAdded decides whether to
 * answer the caller or open the next screen. The family id read in onCreate is shared by the URL
 * and both outcomes.
 */
package com.velnoren.limited.Controllers.MainControllers.AddChild;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.CreatePregnancyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.MainControllers.AddChild.CreateChildResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a child to the family of the "fromLFamilyID" extra: from the form (first and last name,
 * gender, birth date as yyyy-MM-dd), or straight away from the proxy users of the
 * EXTRA_JSON_REQUEST_OBJECT extra. The answer is kept in AddChildControllerManager; a caller that
 * asked for a result (other than family creation) gets RESULT_OK with the child's first name ("fname"), otherwise
 * ChildToolsActivatedActivity2 opens. With EXTRA_FLOW_PREGNANCY it hands over to CreatePregnancyActivity.
 */
public class AddChildControllerActivity extends BaseActivity {

    private Toolbar toolbar;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etBirthDate;
    private RadioButton rbGirl;
    /**
     * Read from the "fromLFamilyID" extra; it forms part of the request URL and is passed on as
     * EXTRA_FAMILY_ID.
     */
    private String mFamilyId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_child_controller;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are looked up, because this branch finishes without them and
        // only forwards the family id.
        if (getIntent().getBooleanExtra("EXTRA_FLOW_PREGNANCY", false)) {
            // Adding a pregnancy: its name and due date instead of a child's details.
            startActivity(new Intent(this, CreatePregnancyActivity.class)
                    .putExtra("EXTRA_FAMILY_ID", getIntent().getStringExtra("fromLFamilyID")));
            finish();
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        etFirstName = findViewById(R.id.et_first_name);
        etLastName = findViewById(R.id.et_last_name);
        etBirthDate = findViewById(R.id.et_birth_date);
        rbGirl = findViewById(R.id.rb_girl);
        Button btnSave = findViewById(R.id.btn_save_proceed);
        TextView tvFamilyName = findViewById(R.id.tv_family_name);

        mFamilyId = getIntent().getStringExtra("fromLFamilyID");
        String familyName = getIntent().getStringExtra("EXTRA_FAMILY_NAME");
        // Without a family name the heading stays empty instead of showing the template.
        tvFamilyName.setText(familyName == null ? "" : getString(R.string.add_child_to_family, familyName));
        btnSave.setOnClickListener(v -> onSave());

        String proxyRequest = getIntent().getStringExtra("EXTRA_JSON_REQUEST_OBJECT");
        // A proxy request is posted as soon as the screen opens, with no form input; unparseable
        // JSON only shows the error alert.
        if (proxyRequest != null) {
            try {
                requestCreateChild(new JSONObject(proxyRequest));
            } catch (JSONException e) {
                Utils.makeAlert(this, getString(R.string.api_error));
            }
        }
    }

    private void onSave() {
        String firstName = etFirstName.getText().toString().trim();
        String birthDate = etBirthDate.getText().toString().trim();
        // The first name is trimmed, so whitespace-only input is rejected; the last name may be
        // empty.
        if (StringUtils.isEmpty(firstName)) {
            Utils.makeAlert(this, getString(R.string.error_child_name_required));
            return;
        }
        // Only the shape is checked: "2021-03-07" passes, while "7/3/2021" or "2021-3-7" show the
        // date error.
        if (!birthDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            Utils.makeAlert(this, getString(R.string.error_child_birth_date));
            return;
        }
        try {
            JSONObject child = new JSONObject();
            child.put("first_name", firstName);
            child.put("last_name", etLastName.getText().toString().trim());
            // Gender follows the girl button alone, so any other state is sent as "Boy".
            child.put("gender", rbGirl.isChecked() ? "Girl" : "Boy");
            child.put("birth_date", birthDate);
            // The body is {"children":[{first_name, last_name, gender, birth_date}]}, a list
            // holding this one child.
            requestCreateChild(new JSONObject().put("children", new JSONArray().put(child)));
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    private void requestCreateChild(JSONObject body) {
        // Every outcome of the request dismisses this dialog, errors included.
        DialogUtils.showProgressDialog(this, R.string.loading);
        String url = ApiConfig.API_AddChild + mFamilyId + ApiConfig.ENDPOINT_CREATE_CHILD;
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, body, response -> {
            DialogUtils.dismissProgressDialog();
            // optInt gives 0 when "status" is absent, so a body without it is treated as a
            // failure; the server's "message" is shown when present.
            if (response.optInt("status") != IConstants.SUCCESS_CODE) {
                Utils.makeAlert(this, response.optString("message", getString(R.string.api_error)));
                return;
            }
            // The whole answer is parsed again with Gson and kept in the manager for the screens
            // that follow.
            CreateChildResponseModel model = new Gson().fromJson(response.toString(), CreateChildResponseModel.class);
            AddChildControllerManager.getInstance().setCreateChildResponseModel(model);
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
            PreferenceUtils.saveShouldRefreshDashboard(true);
            // Taken from the first returned member; it is null when the list is missing or empty,
            // and is passed on as null.
            String firstName = model.getFamilyMembers() != null && !model.getFamilyMembers().isEmpty()
                    ? model.getFamilyMembers().get(0).getFirstName() : null;
            onChildAdded(firstName);
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }

    private void onChildAdded(String firstName) {
        // Family creation finishes right after starting this screen, so its result would be lost.
        if (getCallingActivity() != null && !getIntent().getBooleanExtra("EXTRA_CREATE_FAMILY", false)) {
            Intent result = new Intent();
            result.putExtra("fname", firstName);
            result.putExtra("EXTRA_FAMILY_ID", mFamilyId);
            setResult(RESULT_OK, result);
        } else {
            Intent intent = new Intent(this, ChildToolsActivatedActivity2.class);
            intent.putExtra("fname", firstName);
            intent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Finishes in both branches, so back navigation does not return to the filled form.
        finish();
    }
}
