/*
 * Reuses the parent's screen flow with its own layout, the hemoglobin endpoint and its own id
 * extra. The value list is replaced by two text fields for the whole and decimal parts and a fixed
 * unit label. setUpValues prefills from the edited record and its date, or else from the record
 * under the haemoglobin extra. putValues joins the two parts into one hemoglobin_count string and
 * adds the unit.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Haemoglobin;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Adds, edits or deletes a haemoglobin count (g/dL), typed as whole and decimal parts.
 */
public class AddEditHaemoglobinActivity extends AddEditBPActivity {

    @BindView(R.id.tv_mesurement_type)
    TextViewPlus tvmeasurementTypeText;
    @BindView(R.id.txt_haemoglobin_unit)
    EditTextPlus tvMeasurement;
    @BindView(R.id.txt_haemoglobin_unit_decimal)
    EditTextPlus tvMeasurementDecimal;
    @BindView(R.id.txt_measurement_unit_type)
    TextViewPlus tvMeasurementType;
    @BindView(R.id.rv_ruler_view)
    RecyclerView rulerRecyclerView;
    @BindView(R.id.iv_measurement)
    ImageView ivMeasurement;
    @BindView(R.id.tv_measure)
    TextViewPlus tv_measure;
    @BindView(R.id.iv_down_arrow)
    ImageView downArrow;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_edit_haemoglobin;
    }

    @Override
    protected String getPath() {
        return "hemoglobin";
    }

    @Override
    protected String getIdExtra() {
        return "EXTRA_HAEMOGLOBIN_ID";
    }

    @Override
    protected void setUpValues() {
        // The unit label is fixed here, and putValues sends this same text as unit.
        tvMeasurementType.setText("g/dL");
        Haemoglobin record = (Haemoglobin) getIntent().getSerializableExtra("EXTRA_HAEMOGLOBIN");
        if (record == null) {
            record = (Haemoglobin) getIntent().getSerializableExtra("haemoglobin");
        } else {
            setDate(record.getTestDate());
        }
        if (record != null && record.getHemoglobinCount() != null) {
            // Locale.US keeps a dot as the separator, so the split gives two parts. Example: 11.26
            // formats as "11.3" and splits into "11" and "3".
            String[] parts = String.format(java.util.Locale.US, "%.1f", record.getHemoglobinCount()).split("\\.");
            tvMeasurement.setText(parts[0]);
            tvMeasurementDecimal.setText(parts[1]);
        }
    }

    @Override
    protected boolean putValues(JSONObject body) throws JSONException {
        String whole = tvMeasurement.getText().toString().trim();
        // The whole part is required; returning false makes the parent show its enter-a-value
        // alert.
        if (StringUtils.isEmpty(whole)) {
            return false;
        }
        String decimal = tvMeasurementDecimal.getText().toString().trim();
        // Example: "11" and "3" give "11.3", while "11" with an empty decimal gives "11".
        body.put("hemoglobin_count", whole + (StringUtils.isEmpty(decimal) ? "" : "." + decimal));
        body.put("unit", tvMeasurementType.getText().toString());
        return true;
    }
}
