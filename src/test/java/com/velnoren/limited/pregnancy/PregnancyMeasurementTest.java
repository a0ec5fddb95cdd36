package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.AddEditMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.MeasurementFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.PregnancyHTParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pregnancy health card's measurement tab, opened from its notification: add height and weight, see them listed. */
public class PregnancyMeasurementTest extends Families {

    @Test
    public void addMeasurementListedWithBmi() throws ReflectiveOperationException {
        String member = signInWithPregnancy();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleNavigationForNotificationType(member, "Pregnancy Health Card");
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PregnancyHTParentFragment);
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;   // screens the start went on to open
        }
        Fragment parent = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) parent.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        idleUntil(() -> measurements(parent) != null && measurements(parent).findViewById(R.id.add_new) != null
                && measurements(parent).findViewById(R.id.add_new).hasOnClickListeners());
        measurements(parent).findViewById(R.id.add_new).performClick();
        Intent addIntent = shadowOf(home).peekNextStartedActivity();
        AddEditMeasurementActivity add = next(home, AddEditMeasurementActivity.class);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("height")).setText("165");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("weight")).setText("68");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> card = backend().findUser(EMAIL).data("pregnancy_health_card", HashMap::new);
        assertEquals("25.0", card.get(FamilyManager.INSTANCE.getPregnancyId(member) + "/measurement").get(0).get("bmi").getAsString());

        shadowOf(home).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> texts(measurements(parent)).contains("165"));
        Field data = Chart.class.getDeclaredField("mData");   // the chart stand-in keeps what it was given here
        data.setAccessible(true);
        ChartData<?> chart = (ChartData<?>) data.get(measurements(parent).findViewById(R.id.chart1));
        assertEquals(3, chart.getDataSets().size());   // the healthy band's two bounds and the BMI line
    }

    private static View measurements(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof MeasurementFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
