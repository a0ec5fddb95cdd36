/*
 * Fills a two-group height and weight editor for the mother and supplies the layout, the
 * "measurement" path and the id extra name to the inherited add/edit flow. setUpValues prefers a
 * measurement passed in for editing, with its values and test date. Otherwise it falls back to a
 * last record and prefills only the values, so the date is left as the base class sets it.
 * Afterwards it expands the groups the caller asked for.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.Measurement.LastRecord;
import com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll.Measurement;
import com.velnoren.limited.R;

import java.util.List;

/**
 * Adds, edits or deletes the mother's weight and height on a date.
 */
public class AddEditMeasurementActivity extends AddEditBPActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_add_edit_preg_measurement;
    }

    @Override
    protected String getPath() {
        return "measurement";
    }

    @Override
    protected String getIdExtra() {
        return "EXTRA_MEASUREMENT_ID";
    }

    @Override
    protected void setUpValues() {
        // Keys and labels share order, so group 0 is height and group 1 is weight; the expand loop
        // below depends on that order.
        mAdapter = new AddMeasurementActivity.ValuesAdapter(this, new String[]{"height", "weight"},
                new String[]{getString(R.string.height), getString(R.string.weight)});
        Measurement measurement = (Measurement) getIntent().getSerializableExtra("EXTRA_MEASUREMENT");
        LastRecord last = (LastRecord) getIntent().getSerializableExtra("haemoglobin");
        if (measurement != null) {
            mAdapter.setValues(text(measurement.getHeight()), text(measurement.getWeight()));
            setDate(measurement.getTestDate());
        } else if (last != null) {
            mAdapter.setValues(text(last.getHeight()), text(last.getWeight()));
        }
        expandableListView.setAdapter(mAdapter);
        List<String> expand = getIntent().getStringArrayListExtra("expandIndex");
        for (int i = 0; i < mAdapter.keys.length; i++) {
            // With && binding tighter than ||, height is expanded in every case. Weight is
            // expanded when no list was passed or when the list contains exactly "Weight". For
            // example, a list of ["Height"] leaves weight collapsed.
            if (expand == null || i == 0 || expand.contains("Weight") && i == 1) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * Maps a missing number to null so the field stays blank rather than reading "null"; otherwise
     * Double's text form is used, so 70 becomes "70.0".
     */
    private static String text(Double value) {
        return value == null ? null : String.valueOf(value);
    }
}
