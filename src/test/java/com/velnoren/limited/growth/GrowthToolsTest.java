package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.AddMilestoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesFilterActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.AddToothChartActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The growth tools' add screens, opened with the extras their lists send, against the backend. */
public class GrowthToolsTest extends AppTest {

    private static Intent open(Class<? extends Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("EXTRA_MEMBER_ID", "child-1");
        return intent;
    }

    @Test
    public void addMeasurementStoresRecordWithBmi() {
        signIn();
        Intent intent = open(AddMeasurementActivity.class);
        intent.putStringArrayListExtra("expandIndex", new ArrayList<>(Arrays.asList("Height", "Weight")));
        AddMeasurementActivity add = launch(AddMeasurementActivity.class, intent);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Height")).setText("80");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Weight")).setText("10.24");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> records = backend().findUser(EMAIL).data("growth_records", HashMap::new);
        JsonObject record = records.get("child-1").get(0);
        assertEquals("80.0", record.get("height").getAsString());
        assertEquals("16.0", record.get("bmi").getAsString());
    }

    @Test
    public void addMilestoneMarksCheckedOnesAccomplished() {
        signIn();
        Intent intent = open(AddMilestoneActivity.class);
        intent.putExtra("default_age_group", "9-12");
        AddMilestoneActivity add = launch(AddMilestoneActivity.class, intent);
        ListView list = add.findViewById(R.id.lv);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list).contains("Waves bye-bye"));
        shadowOf(list).performItemClick(0);
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, Map<String, String>> marked = backend().findUser(EMAIL).data("growth_milestones", HashMap::new);
        assertEquals("accomplished", marked.get("child-1").get("sm-09"));
    }

    @Test
    public void addToothChartStoresEruptedTeeth() {
        signIn();
        AddToothChartActivity add = launch(AddToothChartActivity.class, open(AddToothChartActivity.class));
        ListView list = add.findViewById(R.id.lv);
        shadowOf(list).performItemClick(0);
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, Map<String, String>> teeth = backend().findUser(EMAIL).data("growth_teeth", HashMap::new);
        assertTrue(teeth.get("child-1").get("upper_left_central_incisor").startsWith("erupted"));
    }

    @Test
    public void milestonesFilterReturnsAgeRangeAndCount() {
        MilestonesFilterActivity filter = launch(MilestonesFilterActivity.class, open(MilestonesFilterActivity.class));
        ((EditText) filter.findViewById(R.id.et_min_year)).setText("1");
        filter.findViewById(R.id.btn_apply).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(1, result.getIntExtra("EXTRA_FILTER_COUNT", 0));
        assertEquals("1", result.getStringExtra("EXTRA_MIN_YEAR"));
    }
}
