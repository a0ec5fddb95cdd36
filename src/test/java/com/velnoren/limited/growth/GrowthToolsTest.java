package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.AddMilestoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFilterActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.AddToothChartActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartParentFragment;
import com.velnoren.limited.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The growth tools' add screens and the milestones filter, opened from home by the tools' own buttons. */
public class GrowthToolsTest extends GrowthHome {

    @Test
    public void addMeasurementStoresRecordWithBmi() {
        MeasurementParentFragment parent = openTool(LocalDate.now().minusMonths(8), null, "Measurements", MeasurementParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        parent.fabbutton.performClick();
        AddMeasurementActivity add = launch(AddMeasurementActivity.class, waitForStart(AddMeasurementActivity.class));
        ((ExpandableListView) add.findViewById(R.id.lvExp)).expandGroup(0);
        ((ExpandableListView) add.findViewById(R.id.lvExp)).expandGroup(1);
        idleFor(100);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Height")).setText("80");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Weight")).setText("10.24");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> records = backend().findUser(EMAIL).data("growth_records", HashMap::new);
        JsonObject record = records.get(childId).get(0);
        assertEquals("80.0", record.get("height").getAsString());
        assertEquals("16.0", record.get("bmi").getAsString());
    }

    @Test
    public void addMilestoneMarksCheckedOnesAccomplished() {
        MilestonesParentFragment parent = openTool(LocalDate.now().minusMonths(1), "tool-milestones", "Milestones", MilestonesParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        parent.getView().findViewById(R.id.fabbutton).performClick();
        AddMilestoneActivity add = launch(AddMilestoneActivity.class, waitForStart(AddMilestoneActivity.class));
        ListView list = add.findViewById(R.id.lv);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list).contains("Calms down when spoken to or picked up"));
        shadowOf(list).performItemClick(0);
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, Map<String, String>> marked = backend().findUser(EMAIL).data("growth_milestones", HashMap::new);
        assertEquals("accomplished", marked.get(childId).get("sm-01"));
    }

    @Test
    public void addToothChartStoresEruptedTeeth() {
        ToothChartParentFragment parent = openTool(LocalDate.now().minusMonths(10), "tool-tooth-chart", "Tooth Chart", ToothChartParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        parent.mAddToothChartBtn.performClick();
        AddToothChartActivity add = launch(AddToothChartActivity.class, waitForStart(AddToothChartActivity.class));
        ListView list = add.findViewById(R.id.lv);
        shadowOf(list).performItemClick(0);
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, Map<String, String>> teeth = backend().findUser(EMAIL).data("growth_teeth", HashMap::new);
        assertTrue(teeth.get(childId).get("upper_left_central_incisor").startsWith("erupted"));
    }

    @Test
    public void milestonesFilterReturnsAgeRangeAndCount() {
        MilestonesParentFragment parent = openTool(LocalDate.now().minusMonths(1), "tool-milestones", "Milestones", MilestonesParentFragment.class);
        parent.mViewPager.setCurrentItem(1);
        MilestonesFilterActivity filter = launch(MilestonesFilterActivity.class, waitForStart(MilestonesFilterActivity.class));
        ((EditText) filter.findViewById(R.id.et_min_year)).setText("1");
        filter.findViewById(R.id.btn_apply).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(1, result.getIntExtra("EXTRA_FILTER_COUNT", 0));
        assertEquals("1", result.getStringExtra("EXTRA_MIN_YEAR"));
    }
}
