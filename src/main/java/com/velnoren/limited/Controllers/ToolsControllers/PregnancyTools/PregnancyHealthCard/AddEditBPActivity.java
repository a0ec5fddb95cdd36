/*
 * Reads a pregnancy id and an optional record id from the intent. The record id chooses between
 * add (POST) and edit (PUT) and also shows the delete action. Values sit in
 * AddMeasurementActivity's ValuesAdapter inside an expandable list. save turns them and the date
 * into a JSON body, and send builds the URL and picks the RestProcessor call. Subclasses override
 * getPath, getIdExtra, setUpValues and putValues to change the endpoint, id extra, prefill and
 * body, while the date field, delete and network flow stay shared.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.BP.LastRecord;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.BloodPressure;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Adds, edits or deletes a pregnancy blood pressure reading (systolic, diastolic, pulse). With an
 * id extra it edits that reading; otherwise it adds one, starting from the last reading. The
 * haemoglobin and measurement screens reuse this flow with their own values.
 */
public class AddEditBPActivity extends BaseActivity {

    @BindView(R.id.et_date)
    AppCompatEditText et_date;
    @BindView(R.id.tvDate)
    TextViewPlus tvDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_login)
    Button btn_done;
    @BindView(R.id.lvExp)
    AnimatedExpandableListView expandableListView;
    @BindView(R.id.tv_delete)
    TextViewPlus deleteTv;

    /**
     * Protected so that subclasses can read the ids and replace the adapter-based values.
     */
    protected String mPregnancyId;
    protected String mRecordId;
    protected AddMeasurementActivity.ValuesAdapter mAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_edit_bp;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The tool's path under /pregnancy/health_card/.
     */
    protected String getPath() {
        return "blood_pressure";
    }

    protected String getIdExtra() {
        return "EXTRA_BP_ID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        mPregnancyId = getIntent().getStringExtra("EXTRA_PREGNANCY_ID");
        // The extra name comes from getIdExtra, so a subclass's override decides which id is read.
        mRecordId = getIntent().getStringExtra(getIdExtra());
        // Today is the default, and setUpValues replaces it with the record's date when editing.
        et_date.setText(DateTimeUtils.getDateForToday());
        // Turning off focus stops typing, so a tap opens the date picker instead.
        et_date.setFocusable(false);
        et_date.setOnClickListener(v -> AddMeasurementActivity.selectDate(this, et_date));
        deleteTv.setVisibility(mRecordId == null ? View.GONE : View.VISIBLE);
        // Delete sends no body; the record id travels in the URL.
        deleteTv.setOnClickListener(v -> send(Request.DELETE, null));
        btn_done.setOnClickListener(v -> save());
        // Runs after the date default, so a prefilled record's date overrides today.
        setUpValues();
    }

    /**
     * Fills the values from the edited reading, else from the last one.
     */
    protected void setUpValues() {
        // Keys are the JSON field names and labels are the displayed text. Their order matches the
        // arguments passed to setValues.
        mAdapter = new AddMeasurementActivity.ValuesAdapter(this, new String[]{"systolic", "diastolic", "pulses"},
                new String[]{getString(R.string.systolic), getString(R.string.diastolic), getString(R.string.pulse)});
        BloodPressure bp = (BloodPressure) getIntent().getSerializableExtra("BP");
        LastRecord last = (LastRecord) getIntent().getSerializableExtra("haemoglobin");
        // An edited reading wins over the last one; with neither, the adapter is given no values.
        if (bp != null) {
            mAdapter.setValues(bp.getSystolic(), bp.getDiastolic(), bp.getPulses());
            setDate(bp.getTestDate());
        } else if (last != null) {
            mAdapter.setValues(last.getSystolic(), last.getDiastolic(), last.getPulses());
        }
        expandableListView.setAdapter(mAdapter);
        // Every group is expanded so that all the input fields show at once.
        for (int i = 0; i < mAdapter.keys.length; i++) {
            expandableListView.expandGroup(i);
        }
    }

    protected void setDate(String date) {
        // An empty date keeps the current text, which is today's date.
        if (StringUtils.isNotEmpty(date)) {
            et_date.setText(DateTimeUtils.getDateAsFormattedString(date, "dd MMM yyyy"));
        }
    }

    /**
     * Puts the entered values into the body; false when none was entered.
     */
    protected boolean putValues(JSONObject body) throws JSONException {
        for (int i = 0; i < mAdapter.keys.length; i++) {
            // Blank values are left out of the body rather than sent empty. Example: systolic
            // "120", diastolic "80", pulses "" puts only systolic and diastolic.
            if (StringUtils.isNotEmpty(mAdapter.values[i])) {
                body.put(mAdapter.keys[i], mAdapter.values[i]);
            }
        }
        return mAdapter.hasValue();
    }

    private void save() {
        try {
            JSONObject body = new JSONObject();
            body.put("pregnancy_id", mPregnancyId);
            // The date is sent exactly as the field's text.
            body.put("test_date", et_date.getText().toString().trim());
            // On false the request is never sent; the user sees an alert and stays on the screen.
            if (!putValues(body)) {
                Utils.makeAlert(this, getString(R.string.measurement_enter_value));
                return;
            }
            send(mRecordId == null ? Request.POST : Request.PUT, body);
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    private enum Request { POST, PUT, DELETE }

    /**
     * Sends the change; on status 200 the message goes back as "myData" and the screen closes.
     */
    private void send(Request method, JSONObject body) {
        Utils.hideKeyboard(this);
        // Example on edit: base +
        // "/pregnancy/health_card/blood_pressure.json?pregnancy_id=P&id=R". On add the &id part is
        // dropped, and the haemoglobin subclass puts hemoglobin in the path.
        String url = ApiConfig.getApiBaseUrl() + "/pregnancy/health_card/" + getPath() + ".json?pregnancy_id=" + mPregnancyId
                + (mRecordId == null ? "" : "&id=" + mRecordId);
        // Both listeners dismiss this dialog, so it closes on success, on a server error and on a
        // network failure.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        Response.Listener<JSONObject> ok = json -> {
            DialogUtils.dismissProgressDialog();
            // Only the success status closes the screen. Any other status keeps it open so the
            // user can retry.
            if (json != null && json.optInt("status") == IConstants.SUCCESS_CODE) {
                setResult(RESULT_OK, new Intent().putExtra("myData", json.optString("message")));
                finish();
            } else {
                // Uses the server's message when there is one, else the generic API error.
                Utils.makeAlert(this, json == null || StringUtils.isEmpty(json.optString("message")) ? getString(R.string.api_error) : json.optString("message"));
            }
        };
        Response.ErrorListener fail = error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        };
        if (method == Request.POST) {
            RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, body, ok, fail);
        } else if (method == Request.PUT) {
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, body, ok, fail);
        } else {
            // Only DELETE is left here, and it goes without a body.
            RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url, ok, fail);
        }
    }
}
