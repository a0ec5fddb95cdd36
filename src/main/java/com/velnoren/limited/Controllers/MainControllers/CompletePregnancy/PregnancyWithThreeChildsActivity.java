/*
 * Reads the three name fields in order and builds a child object for each non-blank one. It then
 * checks that at least one child exists and that the birth date has the expected shape. If both
 * pass, it posts the pregnancy id, family id, date and children to the mark-complete endpoint. A
 * progress dialog covers the request, and every callback dismisses it first. On a success status
 * the parsed answer is stored, families are asked to refresh and the dashboard is flagged for
 * refresh, all before the result intent is set and the screen finishes.
 */
package com.velnoren.limited.Controllers.MainControllers.CompletePregnancy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerManager;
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
 * Marks the pregnancy of EXTRA_PREGNANCY_ID complete with up to three babies (a name and a girl
 * box each; empty names are left out) born on the date given. Returns RESULT_OK with the first
 * baby's name as "fname", the family as "EXTRA_FAMILY_ID" and the answer as "response"; the answer
 * is also kept in AddChildControllerManager for the tools screen.
 */
public class PregnancyWithThreeChildsActivity extends BaseActivity {

    /**
     * Parallel arrays: index i pairs the i-th name field with the i-th girl button, so both arrays
     * must keep the same length and order.
     */
    private static final int[] NAME_IDS = {R.id.et_child_name_1, R.id.et_child_name_2, R.id.et_child_name_3};
    private static final int[] GIRL_IDS = {R.id.rb_girl_1, R.id.rb_girl_2, R.id.rb_girl_3};

    private Toolbar toolbar;
    private EditText etBirthDate;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_pregnancy_with_three_childs;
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
        etBirthDate = findViewById(R.id.et_dob);
        findViewById(R.id.btn_save_proceed).setOnClickListener(v -> markComplete());
    }

    private void markComplete() {
        // A JSONException while building a child returns without any alert, so the screen simply
        // stays open.
        JSONArray children = new JSONArray();
        String firstName = null;
        try {
            for (int i = 0; i < NAME_IDS.length; i++) {
                String name = ((EditText) findViewById(NAME_IDS[i])).getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    continue;
                }
                // Keeps the first non-blank name seen, not the first field. With names "", "Ava",
                // "Ben" the value becomes "Ava" and is later returned as "fname".
                firstName = firstName == null ? name : firstName;
                // Gender comes only from the girl button. When it is not checked, including when
                // no choice was made at all, the child is sent as "Boy".
                children.put(new JSONObject().put("first_name", name)
                        .put("gender", ((RadioButton) findViewById(GIRL_IDS[i])).isChecked() ? "Girl" : "Boy"));
            }
        } catch (JSONException e) {
            return;
        }
        String birthDate = etBirthDate.getText().toString().trim();
        // Children are checked before the date, so with every name blank the name alert shows even
        // when the date is also wrong.
        if (children.length() == 0) {
            Utils.makeAlert(this, getString(R.string.error_child_name_required));
            return;
        }
        // Only the shape is tested: four digits, two digits and two digits joined by dashes.
        // Out-of-range month or day values pass here, while a single-digit month or day, or a
        // slash-separated date, is refused.
        if (!birthDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            Utils.makeAlert(this, getString(R.string.error_child_birth_date));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // A missing extra gives null here, and JSONObject.put with a null value removes the
            // key, so that field is left out of the body rather than sent as null.
            body.put("pregnancy_id", getIntent().getStringExtra("EXTRA_PREGNANCY_ID"));
            body.put("family_id", getIntent().getStringExtra("EXTRA_FAMILY_ID"));
            body.put("birth_date", birthDate);
            body.put("children", children);
        } catch (JSONException e) {
            return;
        }
        // Copied to a final local because the lambda below cannot capture firstName, which the
        // loop reassigns.
        final String babyName = firstName;
        DialogUtils.showProgressDialog(this, R.string.loading);
        RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, ApiConfig.API_MARK_PREG_COMPLETE, body, response -> {
            DialogUtils.dismissProgressDialog();
            // Any status other than the success code counts as failure. The server's message is
            // shown when present, else the generic API error.
            if (response.optInt("status") != IConstants.SUCCESS_CODE) {
                Utils.makeAlert(this, response.optString("message", getString(R.string.api_error)));
                return;
            }
            // Keeps the whole answer, parsed by Gson into the shared manager, so later screens can
            // read the created children without another request.
            AddChildControllerManager.getInstance().setCreateChildResponseModel(
                    new Gson().fromJson(response.toString(), CreateChildResponseModel.class));
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
            PreferenceUtils.saveShouldRefreshDashboard(true);
            Intent result = new Intent();
            result.putExtra("fname", babyName);
            result.putExtra("EXTRA_FAMILY_ID", getIntent().getStringExtra("EXTRA_FAMILY_ID"));
            // The raw answer is also passed back as text, so the caller can parse what it needs
            // itself.
            result.putExtra("response", response.toString());
            setResult(RESULT_OK, result);
            finish();
        }, error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        });
    }
}
