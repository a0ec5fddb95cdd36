package com.velnoren.limited.home;

import static com.velnoren.limited.home.LeftMenuTest.row;
import static com.velnoren.limited.home.LeftMenuTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools.ManageToolsFragment;
import com.velnoren.limited.R;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Manage tools: opened from a child's last row in the left menu, it lists the tools a child can
 * have; turning one on adds it to her menu, turning one off takes it away (Timeline and Calendar stay); a premium
 * tool stays off on the free plan.
 */
public class ManageToolsTest extends AppTest {

    @BeforeClass
    public static void family() {
        LeftMenuTest.familyWithDaughter();
    }

    /** The tool row titled title in the shown page, scrolled to. */
    private static View toolRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idleFor(50);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).startsWith(title + "\n")) {
                return holder.itemView;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    private static Set<String> toolsOn(String memberId) {
        Map<String, Set<String>> all = backend().findUser(EMAIL).data("home_tools", HashMap::new);
        return all.get(memberId);
    }

    /** Home, then Mia's last drawer row: her tools to manage, once listed. */
    private static HomeControllerActivity manageMiasTools() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        ExpandableListView menu = home.findViewById(R.id.nav_drawer_list);
        row(menu, "Mia").findViewById(R.id.navChildHeader).performClick();
        View last = row(menu, "Immunisations");
        menu.getChildAt(menu.indexOfChild(last) + 1).findViewById(R.id.menu_link_manage_tools_layout).performClick();
        idleUntil(() -> shown(home) instanceof ManageToolsFragment && home.findViewById(R.id.itemlist) != null);
        RecyclerView tools = home.findViewById(R.id.itemlist);
        idleUntil(() -> tools.getAdapter() != null && tools.getAdapter().getItemCount() > 2);
        return home;
    }

    @Test
    public void turnsAChildsToolsOnAndOff() {
        HomeControllerActivity home = manageMiasTools();
        ExpandableListView menu = home.findViewById(R.id.nav_drawer_list);
        // The tool screen covers home's tab pages rather than drawing over them.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.viewpager).getVisibility());
        String mia = ((ManageToolsFragment) shown(home)).getSelectedMemberId();
        RecyclerView tools = home.findViewById(R.id.itemlist);

        // Timeline and Calendar can't be turned off.
        assertEquals(View.GONE, toolRow(tools, "Calendar").findViewById(R.id.tv_DeactivateTool).getVisibility());
        toolRow(tools, "Milestones").findViewById(R.id.tv_activateTool).performClick();
        idleUntil(() -> toolsOn(mia).contains("tool-milestones"));
        idleUntil(() -> toolRow(tools, "Milestones").findViewById(R.id.tv_DeactivateTool).getVisibility() == View.VISIBLE);
        row(menu, "Milestones");

        toolRow(tools, "Measurements").findViewById(R.id.tv_DeactivateTool).performClick();
        idleUntil(() -> !toolsOn(mia).contains("tool-measurements"));
        idleUntil(() -> toolRow(tools, "Measurements").findViewById(R.id.tv_activateTool).getVisibility() == View.VISIBLE);
        assertTrue(toolsOn(mia).contains("tool-immunisations"));
        idleUntil(() -> !texts(menu).contains("Measurements") && texts(menu).contains("Immunisations"));
    }

    /** Tooth Chart is marked premium, and its own Activate on the free plan says it needs a Premium plan and leaves it off. */
    @Test
    public void premiumToolStaysOffOnTheFreePlan() {
        HomeControllerActivity home = manageMiasTools();
        String mia = ((ManageToolsFragment) shown(home)).getSelectedMemberId();
        View toothChart = toolRow(home.findViewById(R.id.itemlist), "Tooth Chart");
        assertNotNull(((TextView) toothChart.findViewById(R.id.tv_toolTitle)).getCompoundDrawables()[2]);
        toothChart.findViewById(R.id.tv_activateTool).performClick();
        idleUntil(() -> texts(home.getWindow().getDecorView()).contains("Tooth Chart comes with a Premium plan. Subscribe to turn it on."));
        assertFalse(toolsOn(mia).contains("tool-tooth-chart"));
    }
}
