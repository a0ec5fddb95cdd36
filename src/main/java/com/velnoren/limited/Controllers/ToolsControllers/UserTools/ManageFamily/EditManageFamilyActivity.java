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
 * Renames the family of the "id" extra (current name in "name") and returns RESULT_OK with the
 * server's message as "myData".
 */
public class EditManageFamilyActivity extends BaseActivity {

    private Toolbar toolbar;
    private EditText etName;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_manage_family;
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
        etName.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.btn_save).setOnClickListener(v -> save(getIntent().getStringExtra("id")));
    }

    private void save(String familyId) {
        String name = etName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            Utils.makeAlert(this, R.string.error_family_name_required);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("family", new JSONObject().put("name", name));
        } catch (JSONException e) {
            return;
        }
        FamilyEditRequest.send(this, ApiConfig.getApiBaseUrl() + "/families/" + familyId + ".json?", body, new Intent());
    }
}
