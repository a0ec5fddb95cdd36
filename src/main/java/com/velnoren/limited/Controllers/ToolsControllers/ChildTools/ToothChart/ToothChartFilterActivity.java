package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.os.Bundle;

import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFilterActivity;

/**
 * Filter hub of the tooth chart: by teeth and by status (each picked on FilterByTeethActivity)
 * and an age range, returned as the milestones filter does.
 */
public class ToothChartFilterActivity extends MilestonesFilterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFirstKey = "selected_teeth_list";
        mSecondKey = "selected_status_list";
        mPickerClass = FilterByTeethActivity.class;
        super.onCreate(savedInstanceState);
    }
}
