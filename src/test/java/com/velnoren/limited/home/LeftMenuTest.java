package com.velnoren.limited.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.DocumentsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools.ManageToolsFragment;
import com.velnoren.limited.R;

import org.junit.BeforeClass;
import org.junit.Test;


/**
 * Left menu: the drawer lists each family member with the tools turned on for it; a tool row opens
 * that tool for the member, and a member's last row opens its tools to manage.
 */
public class LeftMenuTest extends AppTest {

    /** The seed user's family "Morgan" with her daughter Mia, made before the app signs in. */
    @BeforeClass
    public static void familyWithDaughter() {
        String token = backend().startSession(backend().findUser(EMAIL));
        String family = call("POST", "/families.json?role=Mother", token, "{\"family\":{\"name\":\"Morgan\"}}")
                .getAsJsonObject().getAsJsonObject("family").get("_id").getAsString();
        call("POST", "/families/" + family + "/member/createChild.json", token,
                "{\"children\":[{\"first_name\":\"Mia\",\"gender\":\"Girl\",\"birth_date\":\"2023-05-01\"}]}");
    }

    /** The drawer's row showing text, once the list shows it. */
    static View row(ExpandableListView list, String text) {
        idleUntil(() -> find(list, text) != null);
        return find(list, text);
    }

    private static View find(ExpandableListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Expands the member's group (a tap on its header) and taps its tool row. */
    static void openTool(ExpandableListView list, String member, String tool) {
        row(list, member).findViewById(R.id.navChildHeader).performClick();
        View toolRow = row(list, tool);
        list.performItemClick(toolRow, list.getPositionForView(toolRow), 0);
    }

    static Fragment shown(HomeControllerActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void drawerOpensEachMembersTools() {
        signIn();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.findViewById(R.id.drawerMenuLayout).performClick();
        ExpandableListView list = home.findViewById(R.id.nav_drawer_list);
        idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        openTool(list, "Mia", "Measurements");
        idleUntil(() -> shown(home) instanceof MeasurementParentFragment);
        assertTrue(shown(home).getArguments().getString("EXTRA_MEMBER_ID").length() > 0);

        openTool(list, "You", "Documents");
        idleUntil(() -> shown(home) instanceof DocumentsFragment);
        row(list, "Mia").findViewById(R.id.navChildHeader).performClick();
        View last = row(list, "Immunisations");
        idleUntil(() -> list.getChildAt(list.indexOfChild(last) + 1) != null);
        list.getChildAt(list.indexOfChild(last) + 1).findViewById(R.id.menu_link_manage_tools_layout).performClick();
        idleUntil(() -> shown(home) instanceof ManageToolsFragment);
    }
}
