package com.velnoren.limited.growth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.LeftMenu.DrawerModel;
import com.velnoren.limited.R;

import java.time.LocalDate;

/** The growth tools reached as the app joins them: home after sign-in, then the drawer's member and tool row. */
abstract class GrowthHome extends AppTest {

    /**
     * Signs in with a new boy born on the date, turns the tool on for him when it is off from the start
     * (toolId not null), opens home and taps his drawer group and its tool row; returns the tool's fragment.
     */
    static <T extends Fragment> T openTool(LocalDate birthDate, String toolId, String tool, Class<T> type) {
        String childId = MeasurementsTest.signInWithBoy(birthDate);
        if (toolId != null) {
            // Turning a premium tool on (Tooth Chart) needs the family on a Premium plan.
            premiumPlanFor(childId);
            call("GET", "/nutrients/" + toolId + "/acitvate.json?member_id=" + childId, null, null);
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
            idleFor(300);
        }
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        ExpandableListView list = home.findViewById(R.id.nav_drawer_list);
        View row = drawerRow(home, childId, tool);
        list.performItemClick(row, list.getPositionForView(row), 0);
        idleUntil(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.container)));
        idleFor(300);
        shadowOf(home).clearNextStartedActivities();
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Opens home's drawer and the member's group; returns its row showing text (the last row holds the profile and tools links). */
    static View drawerRow(HomeControllerActivity home, String memberId, String text) {
        home.findViewById(R.id.drawerMenuLayout).performClick();
        ExpandableListView list = home.findViewById(R.id.nav_drawer_list);
        idleUntil(() -> group(list, memberId) >= 0);
        int group = group(list, memberId);
        shown(list, ExpandableListView.getPackedPositionForGroup(group)).findViewById(R.id.navChildHeader).performClick();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            View row = shown(list, ExpandableListView.getPackedPositionForChild(group, i));
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no drawer row \"" + text + "\"");
    }

    /** The drawer group of the member, or -1 while the drawer doesn't list it. */
    private static int group(ExpandableListView list, String memberId) {
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (memberId.equals(((DrawerModel) list.getExpandableListAdapter().getGroup(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The drawer's row at the packed position, once laid out. */
    private static View shown(ExpandableListView list, long packed) {
        list.setSelection(list.getFlatListPosition(packed));
        idleUntil(() -> list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition());
    }

    /** The list's row showing text, once the list shows it (a RecyclerView is scrolled row by row to it). */
    static View row(ViewGroup list, String text) {
        View[] found = new View[1];
        int[] next = {0};
        try {
            idleUntil(() -> {
                for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                    found[0] = texts(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : null;
                }
                if (found[0] == null && list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                        && next[0] < ((RecyclerView) list).getAdapter().getItemCount()) {
                    ((RecyclerView) list).scrollToPosition(next[0]++);
                }
                return found[0] != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no row \"" + text + "\" in:\n" + texts(list), e);
        }
        return found[0];
    }
}
