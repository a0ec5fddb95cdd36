/*
 * Checks the tooth chart's filter tab after the home activity receives a Tooth Chart notification
 * intent. Three tooth states are put straight into the backend's growth_teeth map. The intent is
 * then delivered to a home activity that is already set up, and swiping the pager to tab 1 starts
 * the filter screen. One status option and one tooth kind option are turned off through their
 * pickers, each result handed back with receiveResult. The filtered fragment and the tab badge are
 * read last.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.FilterByTeethActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartFilterActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartFilterFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartParentFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/** The tooth chart opened from its notification: the filter tab lists only the teeth of the picked states and kinds. */
public class ToothChartFilterTest extends AppTest {

    @Test
    public void filterByStatusAndToothListsOnlyThoseTeeth() {
        // A child 20 months old, so teeth dated 10, 2 and 1 months back all fall within his life.
        String childId = MeasurementsTest.signInWithBoy(LocalDate.now().minusMonths(20));
        // computeIfAbsent creates the child's teeth map if the backend holds none for him.
        Map<String, String> teeth = backend().findUser(EMAIL).<Map<String, Map<String, String>>>data("growth_teeth", HashMap::new)
                .computeIfAbsent(childId, k -> new HashMap<>());
        // Each value is a state word followed by the date it took effect.
        teeth.put("upper_left_central_incisor", "erupted " + LocalDate.now().minusMonths(10));
        teeth.put("lower_right_canine", "shedded " + LocalDate.now().minusMonths(1));
        teeth.put("upper_right_canine", "erupted " + LocalDate.now().minusMonths(2));
        Intent start = new Intent(app(), HomeControllerActivity.class)
                .putExtra("EXTRA_NOTIFICATION_TYPE", "Tooth Chart").putExtra("EXTRA_MEMBER_ID", childId);
        // The activity is set up first and the notification intent then arrives through newIntent,
        // as it would while home is already running.
        ActivityController<HomeControllerActivity> controller = Robolectric.buildActivity(HomeControllerActivity.class,
                new Intent(app(), HomeControllerActivity.class)).setup();
        controller.newIntent(start);
        HomeControllerActivity home = controller.get();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ToothChartParentFragment);
        ToothChartParentFragment parent = (ToothChartParentFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        idleFor(200);
        // Starts made while the tool opened are cleared, so the peek below sees the filter
        // screen's intent.
        shadowOf(home).clearNextStartedActivities();
        parent.mViewPager.setCurrentItem(1);
        idleFor(200);

        Intent filterIntent = shadowOf(home).peekNextStartedActivity();
        ToothChartFilterActivity filter = next(home, ToothChartFilterActivity.class);
        // Status option 1 and kind option 2 are unchecked; the left central incisor must stay
        // listed and no right canine may show.
        uncheck(filter, R.id.tv_filter_by_status, 1);
        uncheck(filter, R.id.tv_filter_by_type, 2);
        filter.findViewById(R.id.btn_apply).performClick();
        shadowOf(home).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        View list = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToothChartFilterFragment).findFirst().get().getView();
        // The list fills after a load, so the kept tooth's name is awaited before the canines are
        // checked.
        idleUntil(() -> texts(list).contains("left central incisor"));
        assertFalse(texts(list).contains("right canine"));
        SmartTabLayout tabs = parent.getView().findViewById(R.id.viewpagertab);
        // The badge on tab 1 must read 2.
        assertEquals("2", ((TextView) tabs.getTabAt(1).findViewById(R.id.filter_count_text)).getText().toString());
    }

    /** Opens the picker behind the filter row, unchecks the option at index and applies it. */
    private static void uncheck(ToothChartFilterActivity filter, int row, int index) {
        filter.findViewById(row).performClick();
        // Peeked before next() starts the picker, so receiveResult can match the result to this
        // request.
        Intent pickIntent = shadowOf(filter).peekNextStartedActivity();
        FilterByTeethActivity pick = next(filter, FilterByTeethActivity.class);
        ListView options = pick.findViewById(R.id.filter_tooth_chart_list);
        // The option's row is built afresh by the adapter rather than taken from the list, and its
        // linear_top is clicked.
        options.getAdapter().getView(index, null, options).findViewById(R.id.linear_top).performClick();
        pick.findViewById(R.id.btn_apply).performClick();
        // The picker's result goes back to the filter screen, and the caller presses Apply there
        // afterwards.
        shadowOf(filter).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
    }
}
