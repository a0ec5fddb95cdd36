/*
 * Opens the health card the way its notification does and works the measurement tab. A height and
 * a weight are saved through the add screen, and the server must hold a BMI for them. The tab must
 * then list them with the pregnancy week and a chart. A second test reads the first point of the
 * tab's chart. The first test keeps its own home rather than sHome, so it hands the add screen's
 * result back itself instead of through back().
 */
package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.AddEditMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.MeasurementFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.PregnancyHTParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The pregnancy health card's measurement tab, opened from its notification: add height and weight, see them listed. */
public class PregnancyMeasurementTest extends PregnancyTools {

    @Test
    public void addMeasurementListedWithBmiAndWeek() {
        String member = signInWithPregnancy();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleNavigationForNotificationType(member, "Pregnancy Health Card");
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PregnancyHTParentFragment);
        // Screens started along the way are drained, so the queue is empty when the add row is
        // tapped and the peek below sees the add screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;   // screens the start went on to open
        }
        Fragment parent = home.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) parent.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        idleUntil(() -> page(parent, MeasurementFragment.class) != null && page(parent, MeasurementFragment.class).findViewById(R.id.add_new) != null
                && page(parent, MeasurementFragment.class).findViewById(R.id.add_new).hasOnClickListeners());
        page(parent, MeasurementFragment.class).findViewById(R.id.add_new).performClick();
        // The add intent is peeked before next(), so the same intent can be answered later through
        // receiveResult.
        Intent addIntent = shadowOf(home).peekNextStartedActivity();
        AddEditMeasurementActivity add = next(home, AddEditMeasurementActivity.class);
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("height")).setText("165");
        ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("weight")).setText("68");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> card = backend().findUser(EMAIL).data("pregnancy_health_card", HashMap::new);
        // 68 kg at 165 cm gives 68 / 1.65² = 68 / 2.7225 ≈ 24.98, stored as 25.0. The reading sits
        // under this member's pregnancy id followed by /measurement.
        assertEquals("25.0", card.get(FamilyManager.INSTANCE.getPregnancyId(member) + "/measurement").get(0).get("bmi").getAsString());

        // The result is handed back by hand, because back() answers sHome and this test does not
        // use sHome.
        shadowOf(home).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> texts(page(parent, MeasurementFragment.class)).contains("165"));
        assertTrue(texts(page(parent, MeasurementFragment.class)).contains("20 Week"));   // the pregnancy is due in 20 weeks
        assertEquals(3, chart(page(parent, MeasurementFragment.class)).getDataSets().size());   // the healthy band's two bounds and the BMI line
    }

    /** The measurement tab's chart draws the healthy BMI band from 18.5, not from the whole number below it. */
    @Test
    public void bmiChartBandStartsAtItsDecimalBound() {
        Fragment card = openTool("Pregnancy Health Card", PregnancyHTParentFragment.class);
        ((ViewPager) card.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        idleUntil(() -> page(card, MeasurementFragment.class) != null && page(card, MeasurementFragment.class).findViewById(R.id.chart1) != null
                && chart(page(card, MeasurementFragment.class)) != null);
        // Set 0's first point must be exactly 18.5, since delta 0 leaves no tolerance.
        assertEquals(18.5f, chart(page(card, MeasurementFragment.class)).getDataSets().get(0).getEntries().get(0).getY(), 0);
    }
}
