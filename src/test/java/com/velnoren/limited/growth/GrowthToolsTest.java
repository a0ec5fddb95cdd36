/*
 * Drives the growth tools through their own screens on the Robolectric main looper and checks what
 * reaches the test backend. The add tests open a tool fragment with openTool for a child born a
 * set number of months back. Each clicks the tool's add button, takes the started screen, fills it
 * and saves, then reads the stored data back through backend().findUser(EMAIL) under the child's
 * member id. The two milestone filter tests instead put entries straight into the backend's
 * milestone map, then swipe the pager. The filter test drives the filter and picker activities
 * through the uncheck helper, handing each result back with receiveResult.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.AddMilestoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.FilterByMilestonesActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFilterActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFilterFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.AddToothChartActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartParentFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The growth tools' add screens and the milestones filter, opened from home by the tools' own buttons. */
public class GrowthToolsTest extends GrowthHome {

    /**
     * Height 80 cm and weight 10.24 kg give BMI 10.24 / (0.80 × 0.80) = 10.24 / 0.64 = 16.0, the
     * value the stored record must carry.
     */
    @Test
    public void addMeasurementStoresRecordWithBmi() {
        MeasurementParentFragment parent = openTool(LocalDate.now().minusMonths(8), null, "Measurements", MeasurementParentFragment.class);
        // The member id the fragment was opened with is the key of this child's records in the
        // backend.
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        parent.fabbutton.performClick();
        // The add screen is built from the start that the button's click produced, as waitForStart
        // returns it.
        AddMeasurementActivity add = launch(AddMeasurementActivity.class, waitForStart(AddMeasurementActivity.class));
        ((ExpandableListView) add.findViewById(R.id.lvExp)).expandGroup(0);
        ((ExpandableListView) add.findViewById(R.id.lvExp)).expandGroup(1);
        // Gives the expanded groups time to lay out their input rows before findViewWithTag looks
        // for the tagged fields.
        idleFor(100);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Height")).setText("80");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Weight")).setText("10.24");
        // The click on btn_login saves, and the test waits for the screen to finish rather than
        // for a fixed time.
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> records = backend().findUser(EMAIL).data("growth_records", HashMap::new);
        // The record is the first in the child's list under growth_records.
        JsonObject record = records.get(childId).get(0);
        // The typed 80 comes back as 80.0.
        assertEquals("80.0", record.get("height").getAsString());
        assertEquals("16.0", record.get("bmi").getAsString());
    }

    @Test
    public void addMilestoneMarksCheckedOnesAccomplished() {
        // A child one month old; the wait below expects exactly two milestones on the add screen
        // for this age.
        MilestonesParentFragment parent = openTool(LocalDate.now().minusMonths(1), "tool-milestones", "Milestones", MilestonesParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        parent.getView().findViewById(R.id.fabbutton).performClick();
        AddMilestoneActivity add = launch(AddMilestoneActivity.class, waitForStart(AddMilestoneActivity.class));
        ListView list = add.findViewById(R.id.lv);
        // The adapter is set after a load, so the test waits until it exists and holds two rows
        // before reading their texts.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list).contains("Calms down when spoken to or picked up"));
        // Clicking row 0 checks it; the save must then store sm-01 as accomplished.
        shadowOf(list).performItemClick(0);
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, Map<String, String>> marked = backend().findUser(EMAIL).data("growth_milestones", HashMap::new);
        assertEquals("accomplished", marked.get(childId).get("sm-01"));
    }

    @Test
    public void addToothChartStoresEruptedTeeth() {
        // A child ten months old; clicking row 0 must store the upper left central incisor with a
        // state that begins with erupted, and the rest of the value is not checked.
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

    /** Physical ones, accomplished, up to age 1: not the social sm-01, the open sm-06 nor sm-18 of age 3; a dated one with the child's age then. */
    @Test
    public void milestonesFilterListsOnlyPickedTypeStatusAndAges() {
        MilestonesParentFragment parent = openTool(LocalDate.now().minusMonths(1), "tool-milestones", "Milestones", MilestonesParentFragment.class);
        // The child's milestone map is changed in place before the filter tab loads; no save call
        // goes through the screens.
        Map<String, String> marked = backend().findUser(EMAIL).<Map<String, Map<String, String>>>data("growth_milestones", HashMap::new)
                .get(parent.getArguments().getString("EXTRA_MEMBER_ID"));
        for (String id : new String[]{"sm-01", "sm-02", "sm-11", "sm-18"}) {
            marked.put(id, "accomplished");
        }
        // The key with a trailing @ holds the date sm-02 was reached: today, so with the child one
        // month old its row reads Age 1 month.
        marked.put("sm-02@", LocalDate.now().toString());
        Activity home = parent.getActivity();
        // Swiping to tab 1 starts the filter screen; its intent is peeked before next() so
        // receiveResult can later match the result to this request.
        parent.mViewPager.setCurrentItem(1);
        Intent filterIntent = shadowOf(home).peekNextStartedActivity();
        MilestonesFilterActivity filter = next(home, MilestonesFilterActivity.class);
        // Type options 0, 1 and 2 and status option 1 are turned off, and the maximum year is set
        // to 1.
        uncheck(filter, R.id.tv_filter_by_type, 0, 1, 2);
        uncheck(filter, R.id.tv_filter_by_status, 1);
        ((EditText) filter.findViewById(R.id.et_max_year)).setText("1");
        filter.findViewById(R.id.btn_apply).performClick();
        // The filter's result is delivered to the home activity as the framework would deliver it
        // on return.
        shadowOf(home).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // The filtered list is found in the MilestonesFilterFragment among the parent's child
        // fragments, not in the parent's own view.
        RecyclerView list = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MilestonesFilterFragment).findFirst().get().getView().findViewById(R.id.lv_timeline);
        // Four adapter items are awaited before any row is read.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(list, "Holds head up when on tummy")).contains("Age 1 month \u25cf "));
        // The second expected row, looked up by its text.
        row(list, "Walks without holding on");
        SmartTabLayout tabs = parent.getView().findViewById(R.id.viewpagertab);
        // The badge on tab 1 must read 3.
        assertEquals("3", ((TextView) tabs.getTabAt(1).findViewById(R.id.filter_count_text)).getText().toString());
    }

    /** The accomplished chip of the All tab, tapped after each reload (a swipe to Filter and back): it filters each time. */
    @Test
    public void milestonesChipFiltersAfterEachReload() {
        MilestonesParentFragment parent = openTool(LocalDate.now().minusMonths(1), "tool-milestones", "Milestones", MilestonesParentFragment.class);
        backend().findUser(EMAIL).<Map<String, Map<String, String>>>data("growth_milestones", HashMap::new)
                .get(parent.getArguments().getString("EXTRA_MEMBER_ID")).put("sm-01", "accomplished");
        RecyclerView list = parent.getView().findViewById(R.id.lv_timeline);
        // Each pass swipes to tab 1 and back to tab 0 before the chip is tapped, so the All tab
        // has reloaded each time.
        for (int reload = 0; reload < 2; reload++) {
            parent.mViewPager.setCurrentItem(1);
            parent.mViewPager.setCurrentItem(0);
            // Unfiltered, the list holds 22 adapter items; the chip must also be found before it
            // is clicked.
            idleUntil(() -> list.getAdapter().getItemCount() == 22 && list.findViewById(R.id.tvaccomplished) != null);
            list.findViewById(R.id.tvaccomplished).performClick();
            assertEquals(3, list.getAdapter().getItemCount());    // the header, sm-01 and the footer
        }
    }

    /** Opens the picker behind the filter row, unchecks the options at the indexes and applies it. */
    private static void uncheck(MilestonesFilterActivity filter, int row, int... indexes) {
        // Clicking the row starts the picker; its intent is peeked before next() so receiveResult
        // can match the result to this request.
        filter.findViewById(row).performClick();
        Intent pickIntent = shadowOf(filter).peekNextStartedActivity();
        FilterByMilestonesActivity pick = next(filter, FilterByMilestonesActivity.class);
        ListView options = pick.findViewById(R.id.filter_milestone_list);
        for (int index : indexes) {
            // Each option row is built afresh by the adapter rather than taken from the list, and
            // its linear_top is clicked.
            options.getAdapter().getView(index, null, options).findViewById(R.id.linear_top).performClick();
        }
        pick.findViewById(R.id.btn_apply).performClick();
        // The picker's result goes back to the filter screen, and the caller presses Apply there
        // afterwards.
        shadowOf(filter).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }
}
