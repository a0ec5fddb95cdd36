/*
 * Runs seven timeline tests in the order their letter prefixes give, and later tests read entries
 * that earlier ones leave in the backend. a_ adds "Lily's first steps", b_ filters it by year and
 * c_ edits and deletes it; e_ reads the entries d_ creates. Child timelines open in
 * BaseFragmentActivity through openTimeline and family timelines open from the home screen; tab
 * finds the live fragments under either host. Filter screens are chained by hand: each start is
 * peeked, next opens it, and its result goes back through receiveResult. filterUnticking does this
 * for the member and tool pickers, and stored reads the backend's timeline records.
 */
package com.velnoren.limited.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.AddTimeLineActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.EditTimeLineActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.FilterActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.FilterByFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.FilterByToolActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.PredefinedTimelineActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineFilterFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Timeline of a child: add from the suggested list, see it listed, edit and delete it, filter by year; the
 * family timeline, opened from the mother's drawer row, filtered by member and by tool.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TimelineTest extends AppTest {
    /**
     * Each record keeps its fields in a nested "timeline" object, which is how the tests read
     * them.
     */
    private static List<JsonObject> stored() {
        return backend().findUser(EMAIL).data("timelines", ArrayList::new);
    }

    private static BaseFragmentActivity openTimeline(String member) {
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "TimelineParentFragment").putExtra("EXTRA_MEMBER_ID", member);
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        // Lets the screen load before the starts are drained.
        idleFor(300);
        while (shadowOf(host).getNextStartedActivity() != null) {
            continue;   // screens the sign-in went on to start (no family yet) are not this job's
        }
        return host;
    }

    /** The live tab fragment of the given type under the timeline screen. */
    static <T> T tab(FragmentActivity host, Class<T> type) {
        // Searches the top-level fragments and one level of their children only; the first match
        // in that order wins.
        for (Fragment parent : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        // Failing here names the missing type rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void a_addSuggestedEntryShowsOnTimeline() {
        String child = Families.signInWithChild();
        BaseFragmentActivity host = openTimeline(child);
        // The FAB asks the pager adapter's getItem for the tab, which gives a new fragment (see the report).
        tab(host, TimelineFragment.class).onFabButtonClick(child);
        // Kept so the picker's result can be delivered to the host at the end.
        Intent pickIntent = shadowOf(host).peekNextStartedActivity();
        PredefinedTimelineActivity pick = next(host, PredefinedTimelineActivity.class);
        // Tapping a suggestion starts the add screen with a title built from it and prefixed with
        // the member's name.
        tap(pick.getWindow().getDecorView(), "First steps");
        Intent addIntent = shadowOf(pick).peekNextStartedActivity();
        AddTimeLineActivity add = next(pick, AddTimeLineActivity.class);
        // "First steps" becomes "Lily's first steps" for Lily.
        assertEquals("Lily's first steps", ((EditText) add.findViewById(R.id.editText1)).getText().toString());
        ((EditText) add.findViewById(R.id.editText2)).setText("Across the living room");
        add.findViewById(R.id.btn_add_event).performClick();
        // Saving starts a further screen asynchronously, and the add screen finishes only once
        // that screen's result comes back.
        idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        // Taken off the queue and answered with an empty OK result.
        Intent feedback = shadowOf(add).getNextStartedActivity();
        shadowOf(add).receiveResult(feedback, Activity.RESULT_OK, new Intent());
        assertTrue(add.isFinishing());
        JsonObject entry = stored().get(0).getAsJsonObject("timeline");
        assertEquals("Lily's first steps", entry.get("name").getAsString());
        assertEquals(child, entry.get("member_id").getAsString());

        // Results are handed back up the chain in order, first add to picker and then picker to
        // host, and each of those screens closes on receiving its result.
        shadowOf(pick).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(pick.isFinishing());
        shadowOf(host).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The description text shows that the list reloaded with the new entry.
        idleUntil(() -> texts(host.getWindow().getDecorView()).contains("Across the living room"));
    }

    @Test
    public void f_pregnancySuggestionsListedToPick() {
        String bump = Families.signInWithPregnancy();
        PredefinedTimelineActivity pick = launch(PredefinedTimelineActivity.class,
                new Intent(app(), PredefinedTimelineActivity.class).putExtra("EXTRA_MEMBER_ID", bump));
        tap(pick.getWindow().getDecorView(), "First scan");
        AddTimeLineActivity add = next(pick, AddTimeLineActivity.class);
        // For a pregnancy the prefix comes from the pregnancy's name, here "Bump".
        assertEquals("Bump's first scan", ((EditText) add.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void b_filterByYearKeepsOrDropsEntry() {
        String child = Families.signInWithChild();
        BaseFragmentActivity host = openTimeline(child);
        // Moving the pager to the filter tab starts the filter screen, which each pass picks up
        // from the queue.
        tab(host, TimelineParentFragment.class).mViewPager.setCurrentItem(1);
        String year = String.valueOf(LocalDate.now().getYear());
        // The first pass filters from this year and the second from next year, so an entry made
        // this year shows only in the first pass.
        for (String from : new String[]{year, String.valueOf(LocalDate.now().getYear() + 1)}) {
            Intent filterIntent = shadowOf(host).peekNextStartedActivity();
            FilterActivity filter = next(host, FilterActivity.class);
            ((EditText) filter.findViewById(R.id.et_min_year)).setText(from);
            filter.findViewById(R.id.btn_apply).performClick();
            shadowOf(host).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
            idleFor(500);
            // Expects true for this year and false for next year.
            assertEquals(from.equals(year), texts(tab(host, TimelineFilterFragment.class).getView()).contains("Lily's first steps"));
            // Runs between passes; the next pass again expects a filter screen start to be queued.
            tab(host, TimelineFilterFragment.class).setFilterIntent(tab(host, TimelineParentFragment.class).getFilterItems(), false);
        }
    }

    @Test
    public void c_editFromRowMenuThenDelete() {
        String child = Families.signInWithChild();
        BaseFragmentActivity host = openTimeline(child);
        View root = host.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Lily's first steps"));
        // The name text's parent is the row that holds the menu icon.
        ViewGroup row = (ViewGroup) find(root, "Lily's first steps").getParent();
        row.findViewById(R.id.iv_menu).performClick();
        // dialog_action_1 opens the edit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action_1).performClick();
        EditTimeLineActivity edit = next(host, EditTimeLineActivity.class);
        EditText title = edit.findViewById(R.id.editText1);
        // Waits for the loaded title before typing over it.
        idleUntil(() -> "Lily's first steps".equals(title.getText().toString()));
        title.setText("Lily walks");
        edit.findViewById(R.id.btn_add_event).performClick();
        // As with adding, saving starts another screen, and the stored name is checked once that
        // start appears.
        idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals("Lily walks", stored().get(0).getAsJsonObject("timeline").get("name").getAsString());

        // Once the confirmation is accepted the entry is gone from the backend, as the last
        // assertion checks.
        edit.findViewById(R.id.skip).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(edit::isFinishing);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void g_dateRowOfEntryThatFailedToLoad() {
        String child = Families.signInWithChild();
        // The id matches no stored entry.
        EditTimeLineActivity edit = launch(EditTimeLineActivity.class, new Intent(app(), EditTimeLineActivity.class)
                .putExtra("timeline_id", "deleted-since").putExtra("EXTRA_MEMBER_ID", child));
        idleFor(500);   // the entry is not found
        edit.findViewById(R.id.vg_date).performClick();   // no date picker to open yet: the screen stays
    }

    @Test
    public void d_familyTimelineFilteredByMemberThenTool() {
        String lily = Families.signInWithChild();
        // Max is the second child that Families seeds.
        String max = FamilyManager.INSTANCE.getAllChild(new int[1], null).get(1).getId();
        // Both entries go straight to the backend, one for each child.
        Families.call("POST", "/timeline/create_timeline.json", "{\"member_id\":\"" + lily + "\",\"timeline[name]\":\"Lily's first tooth\"}");
        Families.call("POST", "/timeline/create_timeline.json", "{\"member_id\":\"" + max + "\",\"timeline[name]\":\"Max's first word\"}");
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleOpenToolSelection(PreferenceUtils.getMemberId(), "Timeline", "Timeline", "General");   // the mother's drawer row: the family's timeline
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TimelineParentFragment);
        idleFor(300);
        // Clears leftover starts, so the filter tab's start is the next one queued.
        shadowOf(home).clearNextStartedActivities();
        TimelineParentFragment parent = tab(home, TimelineParentFragment.class);
        parent.mViewPager.setCurrentItem(1);
        View list = tab(home, TimelineFilterFragment.class).getView();
        // Unticking Max in the member picker leaves only Lily's entries in the filtered list.
        filterUnticking(home, R.id.ll_filter_family, FilterByFamilyActivity.class, R.id.filter_family_list, "Max");
        idleUntil(() -> texts(list).contains("Lily's first tooth") && !texts(list).contains("Max's first word"));
        // The parent's filter items are passed back into the filter tab before the tool round.
        tab(home, TimelineFilterFragment.class).setFilterIntent(parent.getFilterItems(), false);
        // Unticking the Timeline tool drops the entries made with that tool.
        filterUnticking(home, R.id.ll_filter_tool, FilterByToolActivity.class, R.id.filter_timeline_list, "Timeline");
        idleFor(500);
        assertFalse(texts(list).contains("Lily's first tooth"));   // no Timeline entries once that tool is left out
        SmartTabLayout tabs = parent.getView().findViewById(R.id.viewpagertab);
        // After both rounds, the badge on the filter tab reads 2.
        assertEquals("2", ((TextView) tabs.getTabAt(1).findViewById(R.id.filter_count_text)).getText().toString());
    }

    @Test
    public void e_filteredTimelineShowsOnlyTheMemberPickedNext() {
        Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleOpenToolSelection(PreferenceUtils.getMemberId(), "Timeline", "Timeline", "General");
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TimelineParentFragment);
        idleFor(300);
        shadowOf(home).clearNextStartedActivities();
        TimelineParentFragment parent = tab(home, TimelineParentFragment.class);
        parent.mViewPager.setCurrentItem(1);
        Intent filterIntent = shadowOf(home).peekNextStartedActivity();
        // Applying the filter with its defaults lists the whole family's entries.
        FilterActivity filter = next(home, FilterActivity.class);
        filter.findViewById(R.id.btn_apply).performClick();
        shadowOf(home).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        View list = tab(home, TimelineFilterFragment.class).getView();
        idleUntil(() -> texts(list).contains("Max's first word"));   // the family's entries, left by d_
        // Passes Lily, the first child in the member list, together with index 1.
        parent.onMemberSelected(FamilyManager.INSTANCE.getAllChild(new int[1], null).get(0), 1);   // Lily in the strip
        // After the pick, the list shows Lily's entries.
        idleUntil(() -> texts(list).contains("Lily's first tooth"));
        assertFalse(texts(list).contains("Max's"));
    }

    /** In the filter the timeline opened: the picker behind the row, the named option unticked, both applied. */
    private static void filterUnticking(Activity host, int row, Class<? extends Activity> type, int listId, String name) {
        // Peeked so the filter's result can be returned to the host at the end.
        Intent filterIntent = shadowOf(host).peekNextStartedActivity();
        FilterActivity filter = next(host, FilterActivity.class);
        filter.findViewById(row).performClick();
        Intent pickIntent = shadowOf(filter).peekNextStartedActivity();
        // Which picker opens depends on the row clicked, and type names it.
        Activity pick = next(filter, type);
        ListView options = pick.findViewById(listId);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Builds each option's view from the adapter so its text can be read and its row
            // clicked, whether or not the list has laid it out.
            View option = options.getAdapter().getView(i, null, options);
            if (name.contentEquals(((TextView) option.findViewById(R.id.txt_est)).getText())) {
                // Every option whose text equals the name is clicked, so duplicate options are all
                // toggled.
                option.findViewById(R.id.linear_top).performClick();
            }
        }
        // The picker's apply returns its choice to the filter, and the filter's apply then returns
        // the combined filter to the host.
        pick.findViewById(R.id.btn_apply).performClick();
        shadowOf(filter).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        filter.findViewById(R.id.btn_apply).performClick();
        shadowOf(host).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }
}
