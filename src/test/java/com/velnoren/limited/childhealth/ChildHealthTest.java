/*
 * Exercises the child health tools under Robolectric by driving their screens as a user would,
 * then reading what the backend recorded for the signed-in user. Each test signs in, launches a
 * screen (mostly with an intent carrying EXTRA_MEMBER_ID), taps views found by their text, and
 * polls with idleUntil until the asynchronous work lands. Saved data is read through
 * backend().findUser(EMAIL).data(...), so each check comes after the screen has finished saving.
 * The drawer test relies on fromDrawer, which finds the child's group in the home drawer and
 * clicks the row whose text matches a tool title.
 */
package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.CheckupPlannerParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreClassificationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.VisionHealth.ChildVisionHealthFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.LeftMenu.DrawerModel;
import com.velnoren.limited.common.Families;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.AddOrUpdateCheckupPlanActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.AddAllergyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment.SkinAssessmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.AddImmunisationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq.FAQControllerActivity;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanModel;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Child health tools, opened as their lists and menus open them, against the stand-in backend. */
public class ChildHealthTest extends AppTest {

    /**
     * The member id that open() sends, and the key under which the assertions look up the saved
     * records in each backend map.
     */
    private static final String CHILD = "child-1";

    /**
     * Builds an intent for the given screen with EXTRA_MEMBER_ID set to CHILD, so whatever that
     * screen saves is filed under CHILD in the maps the tests read.
     */
    private static Intent open(Class<?> type) {
        Intent intent = new Intent(app(), type);
        intent.putExtra("EXTRA_MEMBER_ID", CHILD);
        return intent;
    }

    /**
     * Walks from topic to subtopic to question, taps the yes action on the answer, and waits until
     * faq_feedback holds "Yes" under the question key faq-q1.
     */
    @Test
    public void faqTopicToAnswerSendsFeedback() {
        signIn();
        FAQControllerActivity faq = launch(FAQControllerActivity.class, new Intent(app(), FAQControllerActivity.class));
        View root = faq.findViewById(R.id.container);
        tap(root, "Using the app");
        tap(root, "Family members");
        tap(root, "How do I add a child?");
        // The answer fills in after the taps return, so the test waits for its text before tapping
        // tv_action_yes.
        idleUntil(() -> texts(root).contains("Open the family screen and tap Add child."));
        faq.findViewById(R.id.tv_action_yes).performClick();
        // The map is fetched once, before the write, and then polled on the next line, so the wait
        // only ends if the backend writes into this same map instance.
        Map<String, String> feedback = backend().findUser(EMAIL).data("faq_feedback", HashMap::new);
        idleUntil(() -> "Yes".equals(feedback.get("faq-q1")));
    }

    /** Turning the phone keeps the one topic screen that the back stack restores, rather than adding another. */
    @Test
    public void faqTopicScreenOpensOnceAfterRotation() {
        signIn();
        ActivityController<FAQControllerActivity> controller = Robolectric.buildActivity(FAQControllerActivity.class,
                new Intent(app(), FAQControllerActivity.class)).setup();
        // Waits for the topic list before recreating, so there is a topic screen for the back
        // stack to hold.
        idleUntil(() -> find(controller.get().findViewById(R.id.container), "Using the app") != null);
        // recreate destroys and rebuilds the activity as a configuration change does: saved
        // fragments are restored, then onCreate runs again.
        controller.recreate();
        idleUntil(() -> find(controller.get().findViewById(R.id.container), "Using the app") != null);
        // One entry means only the restored topic screen is on the stack; a second would mean
        // onCreate added a fresh topic screen on top.
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Coming back to the app reloads the question list; its "Topic > Subtopic" line shows once. */
    @Test
    public void faqQuestionListShowsBreadcrumbOnceAfterResume() {
        signIn();
        ActivityController<FAQControllerActivity> controller = Robolectric.buildActivity(FAQControllerActivity.class,
                new Intent(app(), FAQControllerActivity.class)).setup();
        View root = controller.get().findViewById(R.id.container);
        tap(root, "Using the app");
        tap(root, "Family members");
        idleUntil(() -> find(root, "How do I add a child?") != null);
        // The list fragment's view is captured before pause and resume, so the later lookups read
        // the view that was on screen, not a replacement.
        View list = controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        controller.pause().resume();
        ViewAnimator loading = list.findViewById(R.id.view_animator);
        // The test reads the subtitle only after view_animator is back on child 0, once the reload
        // has settled and any second breadcrumb it added would already show.
        idleUntil(() -> loading.getDisplayedChild() == 0);
        // The breadcrumb is topic, " > ", subtopic; an appended copy would make the text longer
        // than this.
        assertEquals("Using the app > Family members", ((TextView) list.findViewById(R.id.tv_subtitle)).getText().toString());
    }

    @Test
    public void addAllergyRecordsCheckedOnes() {
        signIn();
        AddAllergyActivity add = launch(AddAllergyActivity.class, open(AddAllergyActivity.class));
        View list = add.findViewById(R.id.recyclerView);
        idleUntil(() -> find(list, "Egg") != null);
        // find returns the text view, and its parent is the row that holds the chk checkbox.
        View row = (View) find(list, "Egg").getParent();
        row.findViewById(R.id.chk).performClick();
        add.findViewById(R.id.btn_save).performClick();
        // isFinishing becomes true when the save completes and the screen closes, which is what
        // allows the backend to be read.
        idleUntil(add::isFinishing);
        Map<String, Object> cards = backend().findUser(EMAIL).data("health_cards", HashMap::new);
        // The card stored for CHILD is serialised back to JSON, so the Egg name can be searched
        // for without knowing its model type.
        assertTrue(new Gson().toJson(cards.get(CHILD)).contains("\"name\":\"Egg\""));
    }

    @Test
    public void addThenDeleteCheckupPlan() {
        signIn();
        AddOrUpdateCheckupPlanActivity add = launch(AddOrUpdateCheckupPlanActivity.class, open(AddOrUpdateCheckupPlanActivity.class));
        ((TextView) add.findViewById(R.id.et_title)).setText("Two year review");
        ((TextView) add.findViewById(R.id.tv_date)).setText("05 Mar 2030");
        ((TextView) add.findViewById(R.id.tv_start_time)).setText("10:00");
        ((TextView) add.findViewById(R.id.tv_end_time)).setText("11:00");
        // The date is typed as day, short month and year; the assertion below shows the saved plan
        // holds it in ISO year-month-day form.
        add.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<JsonObject>> plans = backend().findUser(EMAIL).data("checkup_plans", HashMap::new);
        // get(0) takes the only plan for CHILD, and the final assertion checks that this same list
        // becomes empty.
        JsonObject plan = plans.get(CHILD).get(0);
        assertEquals("2030-03-05", plan.get("checkup_date").getAsString());
        assertEquals("Upcoming", plan.get("time_frame").getAsString());

        // The list opens a plan for editing with the plan as EXTRA_PARCELABLE.
        Intent edit = open(AddOrUpdateCheckupPlanActivity.class);
        // Gson rebuilds a CheckupPlanModel from the saved JSON, so the editor receives the fields
        // the backend stored, as the plan list would pass them.
        edit.putExtra("EXTRA_PARCELABLE", new Gson().fromJson(plan, CheckupPlanModel.class));
        AddOrUpdateCheckupPlanActivity editor = launch(AddOrUpdateCheckupPlanActivity.class, edit);
        assertEquals("Two year review", ((TextView) editor.findViewById(R.id.et_title)).getText().toString());
        editor.findViewById(R.id.btn_delete_proceed).performClick();
        // The delete asks for confirmation, and only the positive button goes on to remove the
        // plan.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(editor::isFinishing);
        // plans was fetched before the edit; it shows the delete only because the backend changes
        // that map's list in place.
        assertTrue(plans.get(CHILD).isEmpty());
    }

    @Test
    public void addImmunisationAddsTickedBundle() {
        signIn();
        AddImmunisationActivity add = launch(AddImmunisationActivity.class, open(AddImmunisationActivity.class));
        ListView list = add.findViewById(R.id.listView);
        // The adapter is set once the immunisation list has loaded, so the wait checks both that
        // it exists and that it has rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(texts(list).contains("Children's flu vaccine"));
        // Clicks position 4; the last assertion ties that row to the single bundle id vb-flu.
        shadowOf(list).performItemClick(4);
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);
        Map<String, List<String>> bundles = backend().findUser(EMAIL).data("vaccination_bundles", HashMap::new);
        assertEquals(List.of("vb-flu"), bundles.get(CHILD));
    }

    @Test
    public void skinAssessmentHistoryDeletesOne() {
        // a member of the family: each row's photo is loaded for her (a row with no photo address hung the tab)
        String child = Families.signInWithChild();
        SkinAssessmentActivity skin = launch(SkinAssessmentActivity.class,
                new Intent(app(), SkinAssessmentActivity.class).putExtra("EXTRA_MEMBER_ID", child));
        ((ViewPager) skin.findViewById(R.id.view_pager)).setCurrentItem(1);
        View list = skin.findViewById(R.id.rcv_items);
        // Waits for one record to show, so the list has loaded before the other record's row is
        // looked up and its delete icon clicked.
        idleUntil(() -> find(list, "2026-11-20") != null);
        ((View) find(list, "2026-10-02").getParent()).findViewById(R.id.iv_actionDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Map<String, List<JsonObject>> all = backend().findUser(EMAIL).data("skin_assessments", HashMap::new);
        // Polls the list size because the delete runs after the dialog closes; one record left
        // means exactly one was removed.
        idleUntil(() -> all.get(child).size() == 1);
        assertEquals("2026-11-20", all.get(child).get(0).get("assessment_date").getAsString());
    }

    /** Taps the child's drawer row showing the tool's title, as a user does after turning the tool on in manage tools. */
    private static HomeControllerActivity fromDrawer(String child, String title) {
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // A click on drawerMenuLayout opens the drawer that holds nav_drawer_list.
        home.findViewById(R.id.drawerMenuLayout).performClick();
        ExpandableListView list = home.findViewById(R.id.nav_drawer_list);
        // A one-element array, because the lambda cannot assign a local; -1 means the child's
        // group has not been found yet.
        int[] group = {-1};
        // Each poll scans every group and keeps the last index whose DrawerModel id equals the
        // child's id; the adapter is checked for null at each step because the drawer can fill in
        // late.
        idleUntil(() -> {
            for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
                group[0] = child.equals(((DrawerModel) list.getExpandableListAdapter().getGroup(i)).getId()) ? i : group[0];
            }
            return group[0] >= 0;
        });
        // Expanding the group gives its rows flat positions, which the click below needs.
        list.expandGroup(group[0]);
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group[0]); i++) {
            // Converts a group and child pair into a position in the flattened list; for example,
            // with group 0 collapsed, child 0 of group 1 sits at flat position 2 (group 0, group
            // 1, its child).
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group[0], i));
            // The row is built fresh from the adapter rather than looked up on screen, so its text
            // can be matched even when it is not laid out.
            View row = list.getExpandableListAdapter().getChildView(group[0], i, false, null, list);
            if (texts(row).contains(title)) {
                // performItemClick passes the row to the list's click listener the way a tap
                // would, which opens the tool.
                list.performItemClick(row, flat, 0);
                // A fixed pause gives the tool's fragment or activity time to start before the
                // caller inspects home.
                idleFor(300);
                return home;
            }
        }
        // The failure message lists every text in the drawer, so a wrong title is easy to spot.
        throw new AssertionError("no drawer row " + title + " in " + texts(list));
    }

    @Test
    public void drawerOpensEveryChildTool() {
        String child = Families.signInWithChild();
        // Mental Maths and Z Score are premium tools: they turn on for a family on a Premium plan.
        premiumPlanFor(child);
        for (String tool : new String[]{"child-health-card", "vision-health", "checkup-planner", "mental-maths", "skin-assessment", "z-score"}) {
            // Turns on each tool for the child by requesting its tool path, so that the drawer
            // lists it.
            Families.call("GET", "/nutrients/tool-" + tool + "/acitvate.json?member_id=" + child, null);
        }
        // Refreshes the family data so the drawer picks up the newly turned-on tools; the pause
        // that follows lets the refresh land.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleFor(300);
        // A LinkedHashMap keeps insertion order, so the tools open in a fixed sequence, each from
        // a newly launched home.
        Map<String, Class<? extends Fragment>> screens = new LinkedHashMap<>();
        screens.put("Child Health Card", ChildHealthCardFragment.class);
        screens.put("Vision Health", ChildVisionHealthFragment.class);
        screens.put("Checkup Planner", CheckupPlannerParentFragment.class);
        screens.put("Mental Maths", MentalMathsFragment.class);
        for (Map.Entry<String, Class<? extends Fragment>> screen : screens.entrySet()) {
            HomeControllerActivity home = fromDrawer(child, screen.getKey());
            // The tool replaces the fragment in container; the wait ends once that fragment is an
            // instance of the expected class.
            idleUntil(() -> screen.getValue().isInstance(home.getSupportFragmentManager().findFragmentById(R.id.container)));
        }
        // Skin Assessment and Z Score start activities rather than fragments; the test checks that
        // the started screen carries the child's EXTRA_MEMBER_ID.
        fromDrawer(child, "Skin Assessment");
        assertEquals(child, waitForStart(SkinAssessmentActivity.class).getStringExtra("EXTRA_MEMBER_ID"));
        fromDrawer(child, "Z Score");
        assertEquals(child, waitForStart(ZScoreClassificationActivity.class).getStringExtra("EXTRA_MEMBER_ID"));
    }
}
