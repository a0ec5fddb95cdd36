/*
 * Exercises the child check-up planner against the stub backend. The first test saves a plan
 * through AddOrUpdateCheckupPlanActivity and opens the planner inside HomeControllerActivity. It
 * then adds the hearing test through AddCheckupTestActivity, passes that screen's result back to
 * home by hand, deletes the test, and checks the upcoming tab. The second test posts a plan over
 * the JSON API and checks that a test ticked and then unticked is left out while a custom test is
 * kept. Both tests read the plans back from the user's checkup_plans map, keyed by child id.
 */
package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.AddCheckupTestActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.AddOrUpdateCheckupPlanActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.CheckupPlannerAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.CheckupPlannerParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.CheckupPlannerUpPastFragment;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The check-up planner opened from the menu: its tabs, a test added to a plan and deleted from it. */
public class CheckupPlannerTest extends AppTest {

    /**
     * The child member id serves both as the intent extra and as the key into the backend's
     * checkup_plans map.
     */
    private static final String CHILD = "child-1";

    /**
     * Selects the page, idles so the pager attaches its fragment, then finds that fragment by type
     * among the parent's child fragments; index and type must agree with the pager's page order,
     * or get() throws.
     */
    private static View tab(Fragment parent, Class<? extends Fragment> type, int index) {
        ((ViewPager) parent.getView().findViewById(R.id.viewpager)).setCurrentItem(index);
        idleFor(100);
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** Whether the tab's list shows the text once scrolled to its end, as a user scrolls. */
    private static boolean shows(View tab, int list, String text) {
        RecyclerView rv = tab.findViewById(list);
        // Scrolling to the last position makes the list bind its tail rows so texts can see them;
        // idling the main looper runs the layout pass. With an empty adapter, the position is -1.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return texts(tab).contains(text);
    }

    @Test
    public void addTestToPlanThenDeleteIt() {
        signIn();
        AddOrUpdateCheckupPlanActivity plan = launch(AddOrUpdateCheckupPlanActivity.class,
                new Intent(app(), AddOrUpdateCheckupPlanActivity.class).putExtra("EXTRA_MEMBER_ID", CHILD));
        ((TextView) plan.findViewById(R.id.et_title)).setText("Two year review");
        ((TextView) plan.findViewById(R.id.tv_date)).setText("05 Mar 2030");
        ((TextView) plan.findViewById(R.id.tv_start_time)).setText("10:00");
        ((TextView) plan.findViewById(R.id.tv_end_time)).setText("11:00");
        plan.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(plan::isFinishing);

        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // Opens the planner tool for the child as the menu would; the parent fragment is then
        // looked up in R.id.container.
        home.handleOpenToolSelection(CHILD, "Checkup planner", "Checkup Planner", null);
        idleFor(200);
        CheckupPlannerParentFragment parent = (CheckupPlannerParentFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        View all = tab(parent, CheckupPlannerAllFragment.class, 0);
        idleUntil(() -> shows(all, R.id.lv_checkup_plan, "Two year review"));

        all.findViewById(R.id.txt_add_test).performClick();
        // The request intent is peeked before next() takes it, because receiveResult below needs
        // that exact intent.
        Intent addIntent = shadowOf(home).peekNextStartedActivity();
        AddCheckupTestActivity add = next(home, AddCheckupTestActivity.class);
        View list = add.findViewById(R.id.rcvCheckupTestList);
        idleUntil(() -> texts(list).contains("Hearing test"));
        // Clicks the first rootView in the list, expected to be the hearing test entry.
        list.findViewById(R.id.rootView).performClick();
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> plans = backend().findUser(EMAIL).data("checkup_plans", HashMap::new);
        // The saved plan is the child's first; the id of its first test identifies the hearing
        // test.
        assertEquals("test-hearing", plans.get(CHILD).get(0).getAsJsonArray("tests").get(0).getAsJsonObject().get("id").getAsString());

        // The add screen's result intent is delivered to home for the peeked request, as a
        // finished for-result activity would deliver it, so the planner list can refresh.
        shadowOf(home).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> shows(all, R.id.lv_checkup_plan, "Hearing test"));
        // Clicks the first delete icon in the tab; with one test on the plan, the dialog's
        // positive button confirms its removal.
        all.findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The backend is checked first, then the list, which refreshes after the delete is
        // answered.
        idleUntil(() -> plans.get(CHILD).get(0).getAsJsonArray("tests").size() == 0);
        idleUntil(() -> !shows(all, R.id.lv_checkup_plan, "Hearing test"));

        View upcoming = tab(parent, CheckupPlannerUpPastFragment.class, 1);
        idleUntil(() -> shows(upcoming, R.id.rv_checkup_upcoming_fragment, "Two year review"));
        // The upcoming tab shows the plan's date with a Planned prefix; the failure message prints
        // the tab's texts.
        assertTrue(texts(upcoming), texts(upcoming).contains("Planned - 05 Mar 2030"));
    }

    @Test
    public void testUntickedAfterAddingOneOfYourOwnIsNotSaved() {
        signIn();
        // The plan for child-2 is created through the API, and its id is passed to the add screen.
        String planId = call("POST", "/child/checkup_planner/checkup_schedule/add_checkup_plan.json?member_id=child-2", null,
                "{\"checkup_plan\":{\"title\":\"Eye review\",\"date\":\"2030-04-01\"}}")
                .getAsJsonObject().getAsJsonObject("checkup_plan").get("id").getAsString();
        AddCheckupTestActivity add = launch(AddCheckupTestActivity.class, new Intent(app(), AddCheckupTestActivity.class)
                .putExtra("EXTRA_MEMBER_ID", "child-2").putExtra("EXTRA_CHECKUP_PLAN_ID", planId));
        RecyclerView list = add.findViewById(R.id.rcvCheckupTestList);
        // The first tap ticks the hearing test.
        tap(list, "Hearing test");
        TextView custom = add.findViewById(R.id.et_AddCustomCheckupTest);
        custom.setText("Speech check");
        add.findViewById(R.id.tv_ActionAddCustomCheckupTest).performClick();
        // Adding a custom test clears the input, so an empty field shows the entry was added.
        idleUntil(() -> custom.getText().length() == 0);
        // The second tap unticks the hearing test after the list has gained the custom entry.
        tap(list, "Hearing test");
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);

        Map<String, List<JsonObject>> plans = backend().findUser(EMAIL).data("checkup_plans", HashMap::new);
        JsonArray tests = plans.get("child-2").get(0).getAsJsonArray("tests");
        // Only the custom test may remain, since the unticked hearing test must not be saved; the
        // array is printed if the check fails.
        assertEquals(tests.toString(), 1, tests.size());
        assertEquals("Speech check", tests.get(0).getAsJsonObject().get("title").getAsString());
    }
}
