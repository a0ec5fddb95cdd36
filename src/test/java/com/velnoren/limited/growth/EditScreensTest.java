package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.EmotionalFeedbackActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.EditMileStoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.EditToothChartActivity;
import com.velnoren.limited.Model.ToolsModels.ToothChart.ToothChartData;
import com.velnoren.limited.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The milestone and tooth edit screens, opened with the extras their lists send, against the backend. */
public class EditScreensTest extends AppTest {

    @Test
    public void editMilestoneMarksItAccomplishedThenUndoes() {
        signIn();
        Intent intent = new Intent(app(), EditMileStoneActivity.class)
                .putExtra("EXTRA_MEMBER_ID", "child-1").putExtra("milestone_id", "sm-09");
        EditMileStoneActivity edit = launch(EditMileStoneActivity.class, intent);
        idleUntil(() -> "Waves bye-bye".equals(((TextView) edit.findViewById(R.id.editText1)).getText().toString()));
        edit.findViewById(R.id.tvAccomplished).performClick();
        edit.findViewById(R.id.btn_add_event).performClick();
        idleUntil(edit::isFinishing);
        Map<String, Map<String, String>> marked = backend().findUser(EMAIL).data("growth_milestones", HashMap::new);
        assertEquals("accomplished", marked.get("child-1").get("sm-09"));

        EditMileStoneActivity undo = launch(EditMileStoneActivity.class, intent);
        idleUntil(() -> "Waves bye-bye".equals(((TextView) undo.findViewById(R.id.editText1)).getText().toString()));
        undo.findViewById(R.id.skip).performClick();
        idleUntil(undo::isFinishing);
        assertEquals("unaccomplished", marked.get("child-1").get("sm-09"));
    }

    @Test
    public void editToothMarksItErupted() {
        signIn();
        ToothChartData tooth = new Gson().fromJson("{\"tooth_manager_id\":\"upper_left_canine\",\"child_tooth_id\":"
                + "\"child-1~upper_left_canine\",\"title\":\"left canine\",\"type\":\"\"}", ToothChartData.class);
        Intent intent = new Intent(app(), EditToothChartActivity.class)
                .putExtra("EXTRA_MEMBER_ID", "child-1").putExtra("EXTRA_PARCELABLE", tooth);
        EditToothChartActivity edit = launch(EditToothChartActivity.class, intent);
        assertTrue(edit.findViewById(R.id.view_dental_state_not_set).isSelected());
        edit.findViewById(R.id.view_dental_state_erupted).performClick();
        assertTrue(edit.findViewById(R.id.view_dental_state_erupted).isSelected());
        edit.findViewById(R.id.btn_save).performClick();
        assertNotNull(waitForStart(EmotionalFeedbackActivity.class));
        Map<String, Map<String, String>> teeth = backend().findUser(EMAIL).data("growth_teeth", HashMap::new);
        assertTrue(teeth.get("child-1").get("upper_left_canine").startsWith("erupted"));
    }
}
