/*
 * Exercises the measurements tool on Robolectric, with records added and edited through the add
 * and edit screens, then read back from the test backend, the tab fragments, their charts and the
 * z-score screen. The main test carries one record through the weight tab, its chart, the edit
 * popup, the info sheet, the z-scores and the other tabs, and finally deletes it. Other tests
 * cover the All tab's rounding, switching children on the BMI tab, and the free-plan z-scores.
 * Screens are reached by clicks and picked up with next(), and each add result is handed back to
 * the host with receiveResult. signInWithBoy is also called by the tooth chart filter test.
 */
package com.velnoren.limited.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionPopup;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.AddMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.EditMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementBMIFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementHeadFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementHeightFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementInfoFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementWeightFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreClassificationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreInfoFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A child's measurements screen: the weight tab lists records against the WHO curves; add, edit, info;
 * the z-score classification it opens.
 */
public class MeasurementsTest extends AppTest {

    /**
     * With height 70 cm, weight 8.2 gives BMI 8.2 / 0.49 = 16.7, and the edited 8.6 gives 8.6 /
     * 0.49 = 17.55, shown as 17.6 on the BMI tab below.
     */
    @Test
    public void weightTabChartsRecordsAgainstWhoCurvesEditsOneAndShowsZScores() throws Exception {
        MeasurementParentFragment parent = GrowthHome.openTool(LocalDate.now().minusMonths(8), null, "Measurements", MeasurementParentFragment.class);
        String childId = parent.getArguments().getString("EXTRA_MEMBER_ID");
        premiumPlanFor(childId);    // the z-scores it opens are a premium tool
        FragmentActivity host = parent.requireActivity();
        // Tab 2 is the weight tab, whose fragment is read after the save; the idle lets the swipe
        // settle.
        parent.viewPager.setCurrentItem(2);
        idleFor(300);

        parent.fabbutton.performClick();
        // Peeked before next() starts the add screen, so receiveResult can later match the result
        // to this request.
        Intent addIntent = shadowOf(host).peekNextStartedActivity();
        AddMeasurementActivity add = next(host, AddMeasurementActivity.class);
        ExpandableListView values = add.findViewById(R.id.lvExp);
        values.expandGroup(0);
        values.expandGroup(2);
        // The expanded groups must be laid out before findViewWithTag can find their fields.
        idleFor(100);
        ((EditText) values.findViewWithTag("Height")).setText("70");
        ((EditText) values.findViewWithTag("Weight")).setText("8.2");
        ((EditText) values.findViewWithTag("Head_CF")).setText("44");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        // The add screen's result is passed to the host as the framework would pass it on return.
        shadowOf(host).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        View weight = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasurementWeightFragment).findFirst().get().getView();
        // The weight tab lists the record once it has reloaded, shown as 8.2 kg in a row labelled
        // 8 months.
        idleUntil(() -> texts(weight).contains("8.2 kg"));
        GrowthHome.row(weight.findViewById(R.id.lv), "8 months");

        // Sets 0 to 3 are the curves and set 4 is the child's: its first point sits at x = 8,
        // matching the 8 months row, and at index 8 the reading 8.2 lies below curve 0 and above
        // curve 3.
        List<ILineDataSet> sets = chartData(weight.findViewById(R.id.chart1)).getDataSets();
        assertEquals("Child", sets.get(4).getLabel());
        assertEquals(8f, sets.get(4).getEntries().get(0).getX(), 0);
        assertTrue(sets.get(0).getEntries().get(8).getY() > 8.2f && sets.get(3).getEntries().get(8).getY() < 8.2f);

        // The header opens a popup whose first item leads to the edit screen; the click goes
        // through the ListView so its item listener fires.
        weight.findViewById(R.id.linear_header).performClick();
        ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        EditMeasurementActivity edit = next(host, EditMeasurementActivity.class);
        ((EditText) edit.findViewById(R.id.lvExp).findViewWithTag("Weight")).setText("8.6");
        // The done item saves; onOptionsItemSelected is called with a fake item instead of an
        // inflated menu.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        idleUntil(edit::isFinishing);
        Map<String, List<JsonObject>> records = backend().findUser(EMAIL).data("growth_records", HashMap::new);
        // The stored weight now reads 8.6 for the child's first record.
        assertEquals("8.6", records.get(childId).get(0).get("weight").getAsString());

        // The info header adds MeasurementInfoFragment to the host's fragment manager, not the
        // parent's.
        weight.findViewById(R.id.tv_mm_info_header).performClick();
        idleFor(100);
        assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeasurementInfoFragment));

        // The z-score row opens the classification screen, which the premium plan set above lets
        // load.
        weight.findViewById(R.id.z_score_classification).performClick();
        ZScoreClassificationActivity zScores = next(host, ZScoreClassificationActivity.class);
        // The labels are filled after a load, so the score label's ending is awaited before the
        // analyses are read.
        idleUntil(() -> ((TextView) zScores.findViewById(R.id.txtlbl_zscore)).getText().toString().endsWith("0.02"));
        assertEquals("The weight is within the normal range.", texts(zScores.findViewById(R.id.rl_z_score_analysis_weight)));
        assertEquals("The height is within the normal range.", texts(zScores.findViewById(R.id.rl_z_score_analysis_height)));
        // The z-score chart also places the child's point at month 8.
        assertEquals(8f, childPoints(zScores.findViewById(R.id.chart)).get(0).getX(), 0);
        zScores.findViewById(R.id.what_is_a_score_info).performClick();
        idleFor(100);
        assertTrue(zScores.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ZScoreInfoFragment));

        // The other tabs chart their value of the edited record; BMI is recomputed from the new weight.
        String[] shown = {"70.0 cm", null, "44.0 cm", "17.6"};
        Class<?>[] tabs = {MeasurementHeightFragment.class, null, MeasurementHeadFragment.class, MeasurementBMIFragment.class};
        // Tab 2, the weight tab already checked, is skipped; the arrays are indexed by tab - 1, so
        // their entry 1 stays null.
        for (int tab : new int[]{1, 3, 4}) {
            parent.viewPager.setCurrentItem(tab);
            View page = parent.getChildFragmentManager().getFragments().stream()
                    .filter(tabs[tab - 1]::isInstance).findFirst().get().getView();
            idleUntil(() -> texts(page).contains(shown[tab - 1]));
            // Each tab's chart has the child's point at x = 8.
            assertEquals(8f, childPoints(page.findViewById(R.id.chart1)).get(0).getX(), 0);
        }
        // Back on All, whose page the pager destroyed while out of its range (jumps: a smooth scroll ends only
        // when drawn), the list shows the edited record.
        parent.viewPager.setCurrentItem(3, false);
        parent.viewPager.setCurrentItem(0, false);
        View all = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasurementAllFragment).findFirst().get().getView();
        // The All tab's rebuilt row carries the edited weight, 8.6 kg.
        assertEquals("8.6 kg", ((TextView) GrowthHome.row(all.findViewById(R.id.lv), "8 months").findViewById(R.id.tv_mm_weight)).getText().toString());

        // Deleting the only record leaves the z-scores without analysis and due an update.
        parent.viewPager.setCurrentItem(2);
        idleFor(300);
        // The weight tab's view is fetched again after the tab switches instead of reusing the
        // earlier one.
        View weightAgain = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasurementWeightFragment).findFirst().get().getView();
        GrowthHome.row(weightAgain.findViewById(R.id.lv), "8 months").findViewById(R.id.linear_header).performClick();
        ListView again = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // Item 0 of the header's popup again opens the edit screen, here to delete the record.
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        EditMeasurementActivity remove = next(host, EditMeasurementActivity.class);
        remove.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        idleUntil(remove::isFinishing);
        // The records map from the edit step is read again without a new lookup, and the child's
        // list must now be empty.
        assertTrue(records.get(childId).isEmpty());
        ((RecyclerView) weightAgain.findViewById(R.id.lv)).scrollToPosition(0);
        // The row labelled z-score is near the list's top, hence the scroll; its classification
        // button opens the z-scores with no record left.
        GrowthHome.row(weightAgain.findViewById(R.id.lv), "z-score").findViewById(R.id.z_score_classification).performClick();
        ZScoreClassificationActivity empty = next(host, ZScoreClassificationActivity.class);
        // With no records, the no-analysis layout must show, and the update-due note with it.
        idleUntil(() -> empty.findViewById(R.id.ll_z_score_no_analysis_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_update_due).getVisibility());
    }

    /**
     * Weight 8.256 shows rounded as 8.26, height 70 as 70.0, and BMI as 8.256 / 0.49 = 16.849,
     * shown 16.8; the rounded 8.26 would give 16.86, shown 16.9.
     */
    @Test
    public void allTabListsTheChildsRecordsRoundedWithTheLatestOfEachOnTop() throws Exception {
        MeasurementParentFragment parent = GrowthHome.openTool(LocalDate.now().minusMonths(8), null, "Measurements", MeasurementParentFragment.class);
        FragmentActivity host = parent.requireActivity();
        // The pager starts on tab 0, All, whose fragment the rows are read from.
        assertEquals(0, parent.viewPager.getCurrentItem());
        parent.fabbutton.performClick();
        Intent addIntent = shadowOf(host).peekNextStartedActivity();
        AddMeasurementActivity add = next(host, AddMeasurementActivity.class);
        ExpandableListView values = add.findViewById(R.id.lvExp);
        // Only group 1 is expanded before the fields are looked up.
        values.expandGroup(1);
        idleFor(100);
        ((EditText) values.findViewWithTag("Height")).setText("70");
        ((EditText) values.findViewWithTag("Weight")).setText("8.256");
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        shadowOf(host).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());

        View all = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasurementAllFragment).findFirst().get().getView();
        View row = GrowthHome.row(all.findViewById(R.id.lv), "8 months");
        assertEquals("8.26 kg", ((TextView) row.findViewById(R.id.tv_mm_weight)).getText().toString());
        assertEquals("70.0 cm", ((TextView) row.findViewById(R.id.tv_mm_height)).getText().toString());
        assertEquals("16.8", ((TextView) row.findViewById(R.id.tv_mm_bmi)).getText().toString());
        // txt_weight, outside the list, shows the weight without its unit.
        assertEquals("8.26", ((TextView) all.findViewById(R.id.txt_weight)).getText().toString());
        // No api_error text may appear anywhere in the host window.
        assertFalse(texts(host.getWindow().getDecorView()).contains(app().getString(R.string.api_error)));
    }

    /** Switched on the BMI tab to a child with no records, the add screen opens empty, not with the other child's readings. */
    @Test
    public void addAfterSwitchingToAChildWithoutRecordsOpensEmpty() {
        String sam = signInWithBoy(LocalDate.now().minusMonths(8));
        // Sam gets one record of 70 cm and 8.2 kg, whose BMI 8.2 / 0.49 = 16.7 is the text awaited
        // on the BMI tab.
        call("/health/add_parameter.json", null, "{\"member_id\":\"" + sam + "\",\"date\":\"" + LocalDate.now() + "\",\"height\":\"70\",\"weight\":\"8.2\"}");
        // Max is added to Sam's family; his id is read from the first family_members entry of the
        // reply.
        String max = call("/families/" + FamilyManager.INSTANCE.getFamilyModelByMemberId(sam).getId() + "/member/createChild.json", null,
                "{\"children\":[{\"first_name\":\"Max\",\"gender\":\"Boy\",\"birth_date\":\"" + LocalDate.now().minusMonths(3) + "\"}]}")
                .getAsJsonObject().getAsJsonArray("family_members").get(0).getAsJsonObject().get("_id").getAsString();
        // Families are reloaded so the manager knows Max before the members strip is built.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(max) != null);
        HomeControllerActivity host = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // Opens the measurements tool for Sam through the home activity's own handler.
        host.handleOpenToolSelection(sam, "Measurements", "Measurements", null);
        idleUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MeasurementParentFragment);
        MeasurementParentFragment parent = (MeasurementParentFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        // Tab 4 is the BMI tab.
        parent.viewPager.setCurrentItem(4);
        View bmi = parent.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeasurementBMIFragment).findFirst().get().getView();
        idleUntil(() -> texts(bmi).contains("16.7"));

        int[] maxAt = new int[1];
        // getAllChild fills maxAt[0], which is then used as Max's position in the members strip.
        FamilyManager.INSTANCE.getAllChild(maxAt, max);   // the strip lists the children of every family of the user
        RecyclerView members = bmi.findViewById(R.id.members_scroll_view);
        // Max's row may lie off screen, and its view holder exists only once laid out, hence the
        // scroll and the wait.
        members.scrollToPosition(maxAt[0]);
        idleUntil(() -> members.findViewHolderForAdapterPosition(maxAt[0]) != null);
        members.findViewHolderForAdapterPosition(maxAt[0]).itemView.findViewById(R.id.member_image_view).performClick();
        // Sam's BMI text disappears once the tab holds Max, who has no records.
        idleUntil(() -> !texts(bmi).contains("16.7"));
        // Earlier starts are cleared so next() takes the add screen started by this click.
        shadowOf(host).clearNextStartedActivities();
        parent.fabbutton.performClick();
        AddMeasurementActivity add = next(host, AddMeasurementActivity.class);
        // An empty Height field shows that none of Sam's readings were carried over.
        assertEquals("", ((EditText) add.findViewById(R.id.lvExp).findViewWithTag("Height")).getText().toString());
    }

    /** On the free plan the z-scores, as the measurements' z-score row opens them, show the Premium box over locked scores. */
    @Test
    public void zScoresOnTheFreePlanShowThePremiumBox() {
        String childId = signInWithBoy(LocalDate.now().minusMonths(8));
        // Launched directly with the extras the z-score row passes, the feature type being free.
        ZScoreClassificationActivity zScores = launch(ZScoreClassificationActivity.class, new Intent(app(), ZScoreClassificationActivity.class)
                .putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_TOOL_ID", "zscore").putExtra("EXTRA_FEATURE_TYPE", "free"));
        View box = zScores.findViewById(R.id.rl_tools_preview_layout);
        // The box is filled after a load; its last line is awaited before the whole text is
        // compared.
        idleUntil(() -> texts(box).contains("Tips when a measure is outside the normal range"));
        assertEquals("Z Score comes with a Premium plan\nYour child's growth against the WHO standard\n"
                + "Tips when a measure is outside the normal range", texts(box));
        // The weight choice is disabled while the scores are locked.
        assertFalse(zScores.findViewById(R.id.rb_weight).isEnabled());
    }

    /** Left while loading, before the Premium popup's two seconds are up, the z-scores open no popup afterwards. */
    @Test
    public void zScoresLeftBeforeThePremiumPopupOpenNoPopup() {
        String childId = signInWithBoy(LocalDate.now().minusMonths(8));
        ZScoreClassificationActivity zScores = Robolectric.buildActivity(ZScoreClassificationActivity.class, new Intent(app(), ZScoreClassificationActivity.class)
                .putExtra("EXTRA_MEMBER_ID", childId).putExtra("EXTRA_TOOL_ID", "zscore").putExtra("EXTRA_FEATURE_TYPE", "free")).create().start().resume().get();
        // Finished straight after resume, while the screen is still loading.
        zScores.finish();
        // The wait lets the load finish, which the upgrade text being set shows.
        idleUntil(() -> ((TextView) zScores.findViewById(R.id.tv_upgrade_to_premium)).getText().length() > 0);
        // Three seconds of main-looper time pass, more than the popup's two, so a pending popup
        // would already have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleFor(500);
        // getNextStartedActivity removes each intent it returns, so the loop drains every start
        // and stops at null; none may be the subscription popup.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(SubscriptionPopup.class.getName(), started.getComponent().getClassName());
        }
    }

    /** The data a chart shows (the chart stand-in keeps it in Chart.mData). */
    static LineData chartData(LineChart chart) throws ReflectiveOperationException {
        // setAccessible opens the non-public field; the cast fails if the chart holds data other
        // than LineData.
        Field data = Chart.class.getDeclaredField("mData");
        data.setAccessible(true);
        return (LineData) data.get(chart);
    }

    /** The child's points of a chart: the set labelled "Child". */
    static List<Entry> childPoints(LineChart chart) throws ReflectiveOperationException {
        // get() throws if no set is labelled Child, failing the test where the chart has no child
        // points.
        return chartData(chart).getDataSets().stream().filter(set -> set.getLabel().equals("Child")).findFirst().get().getEntries();
    }

    /** Signs in, adds a family with a boy born on the date and reloads the families; returns the boy's member id. */
    static String signInWithBoy(LocalDate birthDate) {
        // Signs in before the token is read; the family and child calls below carry it.
        signIn();
        String token = PreferenceUtils.getToken();
        // The new family's id is read from the family object of the reply.
        String familyId = call("/families.json", token, "{\"family\":{\"name\":\"Morgan\"},\"role\":\"Mother\"}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        JsonObject child = call("/families/" + familyId + "/member/createChild.json", token,
                "{\"children\":[{\"first_name\":\"Sam\",\"gender\":\"Boy\",\"birth_date\":\"" + birthDate + "\"}]}")
                .getAsJsonObject().getAsJsonArray("family_members").get(0).getAsJsonObject();
        // The families are reloaded and the test waits until the manager knows the new child, so
        // screens opened afterwards can find him.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(child.get("_id").getAsString()) != null);
        return child.get("_id").getAsString();
    }
    private static JsonElement call(String path, String token, String body) {
        // Every call through this overload is a POST.
        return call("POST", path, token, body);
    }
}
