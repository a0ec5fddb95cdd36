/*
 * Adds a measurement record for one member, and holds the request logic that
 * EditMeasurementActivity reuses through its protected members. ValuesAdapter keeps one string for
 * each key, which the child EditText fields update as the user types. buildRequest turns those
 * strings, the member id and the shown date into a JSON body. save checks for at least one value
 * and then sends it through send, which returns the server message as "myData" on success. The
 * last record passed in prefills the adapter, and the date starts at today.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.Measurements.LastRecordModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * Adds a child's height, weight and head circumference on a date. Each value is a group of the
 * expandable list; the groups named in "expandIndex" open first.
 */
public class AddMeasurementActivity extends BaseActivity {

    /**
     * The two arrays run in parallel: index 0 is height, 1 weight and 2 head circumference. That
     * same order is what setValues expects.
     */
    static final String[] KEYS = {"Height", "Weight", "Head_CF"};
    static final String[] FIELDS = {"height", "weight", "head_circum"};

    /**
     * These views are used right after super.onCreate, so they must already be bound by the time
     * it returns.
     */
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.tv_date)
    TextViewPlus tv_date;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_login)
    Button btn_done;
    @BindView(R.id.lvExp)
    AnimatedExpandableListView expandableListView;

    /**
     * Taken from "EXTRA_MEMBER_ID". If it is null, JSONObject.put drops the member_id key rather
     * than writing null.
     */
    protected String mMemberId;
    /**
     * Holds the values that buildRequest sends, and it is the shared state between the list rows
     * and the request.
     */
    protected ValuesAdapter mAdapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_measurement;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
        toolbar.setTitle(Utils.OneTypface(this, ""));
        setSupportActionBar(toolbar);
        mAdapter = new ValuesAdapter(this, KEYS);
        // The last record arrives under the extra "haemoglobin" and fills height, weight and head
        // circumference in key order.
        LastRecordModel last = getIntent().getParcelableExtra("haemoglobin");
        if (last != null) {
            mAdapter.setValues(last.getHeight(), last.getWeight(), last.getHeadCircum());
        }
        expandableListView.setAdapter(mAdapter);
        expandGroups(getIntent().getStringArrayListExtra("expandIndex"));
        tv_date.setText(DateTimeUtils.getDateForToday());
        rl_date.setOnClickListener(v -> selectDate(this, tv_date));
        // The button is wired only when it was bound; save can also be reached by other means,
        // such as the menu in EditMeasurementActivity.
        if (btn_done != null) {
            btn_done.setOnClickListener(v -> save());
        }
    }

    /**
     * Opens the groups whose keys are listed; with none listed the first group opens.
     */
    protected void expandGroups(List<String> keys) {
        for (int i = 0; i < mAdapter.keys.length; i++) {
            // With a null or empty list only index 0 (Height) opens. Given ["Weight", "Head_CF"],
            // groups 1 and 2 open. Names that match no key are ignored.
            if (keys == null || keys.isEmpty() ? i == 0 : keys.contains(mAdapter.keys[i])) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * The request body: member, date and each entered value under its field name.
     */
    protected JSONObject buildRequest() throws JSONException {
        // The date goes out as shown, in "dd MMM yyyy". Each value is sent as a string, and blank
        // ones are left out. For example, values {"80", "", "45"} give height "80" and head_circum
        // "45" with no weight key.
        JSONObject body = new JSONObject();
        body.put("member_id", mMemberId);
        body.put("date", tv_date.getText().toString().trim());
        for (int i = 0; i < FIELDS.length; i++) {
            if (StringUtils.isNotEmpty(mAdapter.values[i])) {
                body.put(FIELDS[i], mAdapter.values[i]);
            }
        }
        return body;
    }

    /**
     * Refuses to send when every value is blank, which also keeps the server from getting a body
     * with member and date only.
     */
    protected void save() {
        if (!mAdapter.hasValue()) {
            Utils.makeAlert(this, getString(R.string.measurement_enter_value));
            return;
        }
        try {
            send(false, ApiConfig.getApiBaseUrl() + "/health/add_parameter.json", buildRequest());
        } catch (JSONException e) {
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    /**
     * POSTs (or PUTs) the body; on status 200 the message goes back as "myData" and the screen
     * closes.
     */
    protected void send(boolean put, String url, JSONObject body) {
        // The keyboard is hidden and a progress dialog shown before the call. Both listeners
        // dismiss the dialog, so it closes whichever way the request ends.
        Utils.hideKeyboard(this);
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        com.android.volley.Response.Listener<JSONObject> ok = json -> {
            DialogUtils.dismissProgressDialog();
            if (json != null && json.optInt("status") == SUCCESS_CODE) {
                Intent result = new Intent();
                result.putExtra("myData", json.optString("message"));
                setResult(RESULT_OK, result);
                finish();
            } else {
                // A failed status shows the server's message, or the generic API error text if the
                // response or its message is empty.
                Utils.makeAlert(this, json == null || StringUtils.isEmpty(json.optString("message")) ? getString(R.string.api_error) : json.optString("message"));
            }
        };
        com.android.volley.Response.ErrorListener fail = error -> {
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        };
        // The flag only picks the verb; EditMeasurementActivity passes true to update, while
        // adding and deleting use POST.
        if (put) {
            RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, body, ok, fail);
        } else {
            RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, body, ok, fail);
        }
    }

    /**
     * Date picker seeded from the shown date, no later than today; writes "dd MMM yyyy".
     */
    public static void selectDate(android.app.Activity activity, TextView target) {
        // Seeded from the date already shown, so the picker reopens on the user's last choice.
        // Today is used when the text is empty.
        Calendar calendar = Calendar.getInstance();
        if (StringUtils.isNotEmpty(target.getText().toString())) {
            DateTimeUtils.setCalendarDate(target.getText().toString(), calendar);
        }
        DatePickerDialog dp = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar date = Calendar.getInstance();
            // A fresh Calendar keeps only the chosen day for formatting; the time of day does not
            // matter because only "dd MMM yyyy" is written.
            date.set(year, month, day);
            target.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // Caps the choice at the current moment, so no future date can be picked.
        dp.getDatePicker().setMaxDate(System.currentTimeMillis());
        dp.show();
    }

    /**
     * One group a value: the group row shows the name and value, its child row edits the value.
     */
    public static class ValuesAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * keys and values share indexes. values is public and mutable: the child editors write
         * into it, and buildRequest and hasValue read it.
         */
        private final Context mContext;
        public final String[] keys;
        public final String[] values;
        private final String[] mLabels;

        public ValuesAdapter(Context context, String[] keys) {
            this(context, keys, keys);
        }

        /**
         * Values sent under the keys, shown with the labels (in key order).
         */
        public ValuesAdapter(Context context, String[] keys, String[] labels) {
            mContext = context;
            this.keys = keys;
            this.values = new String[keys.length];
            mLabels = labels;
        }

        /**
         * Takes the values in key order; empty, null and zero values are left blank.
         */
        public void setValues(String... newValues) {
            // Copies up to the shorter of the two lengths. Extra arguments are ignored, and
            // missing ones leave the old values. Zero is tested numerically, so "0.0" becomes null
            // while "12.5" is kept. Text that is not a number makes Double.parseDouble throw.
            for (int i = 0; i < values.length && i < newValues.length; i++) {
                String v = newValues[i];
                values[i] = v == null || v.isEmpty() || Double.parseDouble(v) == 0 ? null : v;
            }
            notifyDataSetChanged();
        }

        /**
         * Blank strings from edited-then-cleared fields count as no value.
         */
        public boolean hasValue() {
            for (String v : values) {
                if (StringUtils.isNotEmpty(v)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public View getRealChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent) {
            // A new EditText is made on every call and convertView is ignored, so each editor gets
            // its own watcher on values[group]. All of them share one id and are told apart by the
            // key in their tag.
            EditText edit = new EditText(mContext);
            edit.setId(R.id.et_measurement_value);
            edit.setTag(keys[group]);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edit.setText(values[group]);
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text on each change, so cleared input leaves "" rather
                    // than null.
                    values[group] = s.toString().trim();
                }
            });
            return edit;
        }

        @Override
        public int getRealChildrenCount(int group) {
            // Each group has exactly one child, the editor for its value.
            return 1;
        }

        @Override
        public int getGroupCount() {
            return keys.length;
        }

        @Override
        public Object getGroup(int group) {
            return keys[group];
        }

        @Override
        public Object getChild(int group, int child) {
            return values[group];
        }

        @Override
        public long getGroupId(int group) {
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView title = new TextView(mContext);
            title.setPadding(40, 12, 40, 12);
            // Underscores in the label become spaces and any value is appended. For example, label
            // "Head_CF" with value "34" shows "Head CF: 34", and a blank value shows just the
            // name.
            title.setText(mLabels[group].replace('_', ' ') + (StringUtils.isNotEmpty(values[group]) ? ": " + values[group] : ""));
            return title;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return true;
        }
    }
}
