/*
 * Loads a pregnancy member into an edit form and sends one of three changes: an update PUT built
 * by save, a DELETE by pregnancy id, or a hand-off to the completion screen. Requests go through
 * FamilyEditRequest.send. The completion screen's OK result, with its data, is passed straight
 * back to this screen's caller. The ids read in onCreate are shared by every request.
 */
package com.velnoren.limited.Controllers.MainControllers.CompletePregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyEditRequest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits an ongoing pregnancy (EXTRA_PREGNANCY_ID, EXTRA_FAMILY_ID and the member as
 * EXTRA_MEMBER_ID or EXTRA_PARCELABLE): its name and due date, deleting it, or marking it complete
 * through PregnancyWithThreeChildsActivity, whose result is passed up.
 */
public class EditPregnancyActivity extends BaseActivity {

    /**
     * Lets onActivityResult tell the completion screen's answer apart from any other.
     */
    private static final int COMPLETE_PREGNANCY_RESULT = 1001;

    /**
     * These fields are read right after super.onCreate, so binding must have happened by then.
     */
    @BindView(R.id.et_preg_name)
    EditText etPregnancyName;
    @BindView(R.id.iv_pregnancy_dp)
    ImageView mPregnancyDp;
    @BindView(R.id.et_dob)
    EditText etPregnancyDueDate;
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;
    @BindView(R.id.btn_marke_preg)
    TextViewPlus btnCompletePregnancy;
    @BindView(R.id.et_selectedMother)
    AppCompatEditText et_selectedMotherName;
    @BindView(R.id.iv_action_delete)
    View iv_action_delete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String mPregnancyId;
    private String mFamilyId;
    private FamilyMemberModel mPregnancy;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_edit_pregnancy;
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
        mPregnancyId = getIntent().getStringExtra("EXTRA_PREGNANCY_ID");
        mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        String memberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        // A non-empty member id wins and is looked up in FamilyManager; otherwise the parcelable
        // extra is used, and either may give null.
        mPregnancy = StringUtils.isNotEmpty(memberId) ? FamilyManager.INSTANCE.getMemberModel(memberId)
                : getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        // With no pregnancy found the form stays empty, yet saving and deleting still use the ids
        // from the extras.
        if (mPregnancy != null) {
            etPregnancyName.setText(mPregnancy.getFirstName());
            etPregnancyDueDate.setText(mPregnancy.getBirthDate());
            FamilyMemberModel mother = FamilyManager.INSTANCE.getMemberModel(mPregnancy.getMother_id());
            // Empty when FamilyManager does not know the mother id.
            et_selectedMotherName.setText(mother == null ? "" : mother.getFirstName());
        }
        // The mother is shown but cannot be changed here; save sends the stored mother id instead.
        et_selectedMotherName.setEnabled(false);
        btnSaveProceed.setOnClickListener(v -> save());
        iv_action_delete.setOnClickListener(v -> send(ApiConfig.API_DELETE_PREGNANCY_ID + mPregnancyId, null));
        btnCompletePregnancy.setOnClickListener(v -> {
            Intent intent = new Intent(this, PregnancyWithThreeChildsActivity.class);
            // Copies every extra, so the completion screen gets the same pregnancy, family and
            // member ids.
            intent.putExtras(getIntent());
            startActivityForResult(intent, COMPLETE_PREGNANCY_RESULT);
        });
    }

    private void save() {
        String name = etPregnancyName.getText().toString().trim();
        // Only the name is required; the due date text is sent as typed, even when empty.
        if (StringUtils.isEmpty(name)) {
            Utils.makeAlert(this, R.string.message_pregnancy_name_empty);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            JSONObject pregnancy = new JSONObject();
            pregnancy.put("family_id", mFamilyId);
            // org.json drops a key put with a null value, so without a loaded pregnancy
            // "preg_member_id" is left out of the body.
            pregnancy.put("preg_member_id", mPregnancy == null ? null : mPregnancy.getMother_id());
            pregnancy.put("expected_on", etPregnancyDueDate.getText().toString().trim());
            pregnancy.put("name", name);
            // The body takes the shape {"preg_id": id, "pregnancy": {family_id, preg_member_id,
            // expected_on, name}}.
            params.put("preg_id", mPregnancyId);
            params.put("pregnancy", pregnancy);
        } catch (JSONException e) {
            return;
        }
        send(ApiConfig.getApiBaseUrl() + "/pregnancy/update_preg.json?", params);
    }

    /** PUT of params to url, or DELETE when params is null; a 200 answer closes with RESULT_OK. */
    private void send(String url, JSONObject params) {
        FamilyEditRequest.send(this, url, params, new Intent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled completion leaves this screen open; an OK one closes it and hands the
        // completion screen's data up unchanged.
        if (requestCode == COMPLETE_PREGNANCY_RESULT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
