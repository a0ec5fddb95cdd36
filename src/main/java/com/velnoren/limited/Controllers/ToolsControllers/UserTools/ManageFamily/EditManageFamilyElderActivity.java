package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;


import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows another adult of the family (EXTRA_PARCELABLE) with an editable name and location, or
 * removes them from the family; either way returns RESULT_OK with the server's message as
 * "myData".
 */
public class EditManageFamilyElderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    AppCompatEditText et_name;
    @BindView(R.id.et_surname)
    AppCompatEditText et_Surname;
    @BindView(R.id.et_location)
    AppCompatEditText mLocationText;
    @BindView(R.id.et_Email)
    AppCompatEditText et_email;
    @BindView(R.id.btn_save)
    View btn_save;
    @BindView(R.id.imageView1)
    ImageView profile_pic;
    @BindView(R.id.tv_member_role)
    AppCompatTextView tv_member_role;
    @BindView(R.id.tv_action_delete)
    View tv_action_delete;

    private String mMemberId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_manage_family_elder;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        FamilyMemberModel member = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        if (member != null) {
            et_name.setText(member.getFirstName());
            et_Surname.setText(member.getLastName());
            mLocationText.setText(member.getLocation());
            et_email.setText(member.getEmail());
            et_email.setEnabled(false);
            tv_member_role.setText(member.getRole());
            if (member.getRole() != null) {
                profile_pic.setImageResource(Utils.getDefaultRoleSelectorImageForRole(member.getRole()));
            }
        }
        btn_save.setOnClickListener(v -> save());
        tv_action_delete.setOnClickListener(v -> send("/delete_elder.json?", null));
    }

    private void save() {
        if (StringUtils.isEmpty(String.valueOf(et_name.getText()).trim())) {
            Utils.makeAlert(this, getString(R.string.error_elder_name_required));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject elder = new JSONObject();
            elder.put("first_name", String.valueOf(et_name.getText()).trim());
            elder.put("last_name", String.valueOf(et_Surname.getText()).trim());
            elder.put("location", String.valueOf(mLocationText.getText()).trim());
            body.put("elder_member", elder);
        } catch (JSONException e) {
            return;
        }
        send("/update_elder.json?", body);
    }

    /** PUT of body to the member path, or DELETE when body is null. */
    private void send(String path, JSONObject body) {
        FamilyEditRequest.send(this, ApiConfig.getApiBaseUrl() + "/member/" + mMemberId + path, body, new Intent());
    }
}
