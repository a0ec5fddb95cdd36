package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a child's first name, last name and birth date (extras "id", "fname", "lname",
 * "birthdate") and returns RESULT_OK with the server's message as "myData".
 */
public class EditChildManageFamilyActivity extends BaseActivity {

    private Toolbar toolbar;
    private EditText etName;
    private EditText etSurname;
    private EditText etBirthDate;
    private String mMemberId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_child_manage_family;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        etName = findViewById(R.id.et_name);
        etSurname = findViewById(R.id.et_surname);
        etBirthDate = findViewById(R.id.et_dob);
        mMemberId = getIntent().getStringExtra("id");
        etName.setText(getIntent().getStringExtra("fname"));
        etSurname.setText(getIntent().getStringExtra("lname"));
        etBirthDate.setText(getIntent().getStringExtra("birthdate"));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
            Utils.makeAlert(this, getString(R.string.error_child_name_required));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject child = new JSONObject();
            child.put("first_name", etName.getText().toString().trim());
            child.put("last_name", etSurname.getText().toString().trim());
            child.put("birth_date", etBirthDate.getText().toString().trim());
            body.put("child_member", child);
        } catch (JSONException e) {
            return;
        }
        String url = ApiConfig.getApiBaseUrl() + "/member/" + mMemberId + "/update_child.json?";
        FamilyEditRequest.send(this, url, body, new Intent().putExtra("fname", etName.getText().toString().trim()));
    }
}
