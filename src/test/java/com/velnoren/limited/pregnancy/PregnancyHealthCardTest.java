package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickCounterRecorderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.AddEditBPActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.AddEditHaemoglobinActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pregnancy tools' add screens, opened with the extras their lists send, against the backend. */
public class PregnancyHealthCardTest extends AppTest {

    private static List<JsonObject> stored(String tool) {
        Map<String, List<JsonObject>> all = backend().findUser(EMAIL).data("pregnancy_health_card", HashMap::new);
        return all.get("preg-1/" + tool);
    }

    @Test
    public void addBloodPressureStoresReadingWithResult() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditBPActivity.class);
        intent.putExtra("EXTRA_PREGNANCY_ID", "preg-1");
        AddEditBPActivity add = launch(AddEditBPActivity.class, intent);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("systolic")).setText("150");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("diastolic")).setText("95");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        List<JsonObject> readings = stored("blood_pressure");
        assertEquals(1, readings.size());
        assertEquals("150", readings.get(0).get("systolic").getAsString());
        assertEquals("High", readings.get(0).get("result").getAsString());
    }

    @Test
    public void addHaemoglobinStoresCountAndLowResult() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEditHaemoglobinActivity.class);
        intent.putExtra("EXTRA_PREGNANCY_ID", "preg-1");
        AddEditHaemoglobinActivity add = launch(AddEditHaemoglobinActivity.class, intent);
        ((EditText) add.findViewById(R.id.txt_haemoglobin_unit)).setText("10");
        ((EditText) add.findViewById(R.id.txt_haemoglobin_unit_decimal)).setText("5");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        JsonObject reading = stored("hemoglobin").get(0);
        assertEquals(10.5, reading.get("hemoglobin_count").getAsDouble(), 0.001);
        assertTrue("Low".equals(reading.get("result").getAsString()));
    }

    @Test
    public void kickCounterRecorderSavesCountedKicks() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KickCounterRecorderActivity.class);
        intent.putExtra("EXTRA_PREGNANCY_ID", "preg-2");
        KickCounterRecorderActivity recorder = launch(KickCounterRecorderActivity.class, intent);
        recorder.findViewById(R.id.btn_start).performClick();
        for (int i = 0; i < 3; i++) {
            recorder.findViewById(R.id.btn_kick).performClick();
        }
        recorder.findViewById(R.id.btn_stop).performClick();
        idleUntil(recorder::isFinishing);
        Map<String, List<JsonObject>> counts = backend().findUser(EMAIL).data("kick_counts", HashMap::new);
        assertEquals("3", counts.get("preg-2").get(0).get("kick_count").getAsString());
    }
}
