/*
 * Two Robolectric tests reach an edit screen through GrowthHome.openTool, which signs in with a
 * boy of the given age and opens the tool's fragment from home. A row of the fragment's list is
 * clicked, the edit activity it started is launched, and then the saved state is read from the
 * backend's per-user map, keyed by child id and then by item key. The milestone test opens the
 * same row twice and checks that the second edit overwrites the first.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.velnoren.limited.Controllers.ToolsControllers.UserTools.EmotionalFeedbackActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.EditMileStoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.EditToothChartActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartParentFragment;
import com.velnoren.limited.R;

import org.junit.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** The milestone and tooth edit screens, opened from home by a row of their tool's list, against the backend. */
public class EditScreensTest extends GrowthHome {

    @Test
    public void editMilestoneMarksItAccomplishedThenUndoes() {
        // The child is born a month ago, and the tool id is passed, so openTool turns the tool on
        // before opening it.
        MilestonesParentFragment parent = openTool(LocalDate.now().minusMonths(1), "tool-milestones", "Milestones", MilestonesParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        ViewGroup list = parent.getView().findViewById(R.id.lv_timeline);
        String title = "Calms down when spoken to or picked up";
        // Only the ll1 part of the row opens the edit screen.
        row(list, title).findViewById(R.id.ll1).performClick();
        EditMileStoneActivity edit = launch(EditMileStoneActivity.class, waitForStart(EditMileStoneActivity.class));
        // The edit screen loads its milestone asynchronously, so the test waits until the title
        // field shows the tapped one.
        idleUntil(() -> title.equals(((TextView) edit.findViewById(R.id.editText1)).getText().toString()));
        edit.findViewById(R.id.tvAccomplished).performClick();
        edit.findViewById(R.id.btn_add_event).performClick();
        idleUntil(edit::isFinishing);
        Map<String, Map<String, String>> marked = backend().findUser(EMAIL).data("growth_milestones", HashMap::new);
        // sm-01 is the key under which the backend stores this milestone's state for the child.
        assertEquals("accomplished", marked.get(childId).get("sm-01"));

        // The parent fragment is still open, so the same row starts a second edit screen.
        row(list, title).findViewById(R.id.ll1).performClick();
        EditMileStoneActivity undo = launch(EditMileStoneActivity.class, waitForStart(EditMileStoneActivity.class));
        idleUntil(() -> title.equals(((TextView) undo.findViewById(R.id.editText1)).getText().toString()));
        // Skip stores the milestone back as unaccomplished for the same child and key.
        undo.findViewById(R.id.skip).performClick();
        idleUntil(undo::isFinishing);
        assertEquals("unaccomplished", marked.get(childId).get("sm-01"));
    }

    @Test
    public void editToothMarksItErupted() {
        ToothChartParentFragment parent = openTool(LocalDate.now().minusMonths(10), "tool-tooth-chart", "Tooth Chart", ToothChartParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        // The upper teeth row holds its own nested list, and the canine is found inside it.
        ViewGroup upper = row(parent.getView().findViewById(R.id.lv_tooth_chart), "Upper teeth").findViewById(R.id.rcv_dental_health_history_list);
        row(upper, "left canine").findViewById(R.id.ll_dental_history_parent).performClick();
        EditToothChartActivity edit = launch(EditToothChartActivity.class, waitForStart(EditToothChartActivity.class));
        // A tooth with nothing saved starts in the not-set state.
        assertTrue(edit.findViewById(R.id.view_dental_state_not_set).isSelected());
        edit.findViewById(R.id.view_dental_state_erupted).performClick();
        assertTrue(edit.findViewById(R.id.view_dental_state_erupted).isSelected());
        edit.findViewById(R.id.btn_save).performClick();
        // Saving moves on to the feedback screen, which confirms that the save went through.
        assertNotNull(waitForStart(EmotionalFeedbackActivity.class));
        Map<String, Map<String, String>> teeth = backend().findUser(EMAIL).data("growth_teeth", HashMap::new);
        // The check looks only at how the stored value begins, not at anything after the state.
        assertTrue(teeth.get(childId).get("upper_left_canine").startsWith("erupted"));
    }
}
