/*
 * Walks through adding a pregnancy. The create screen and the due-date screen are each launched
 * from the intent the previous step recorded. The intent recorded for ChildToolsActivatedActivity2
 * is then re-aimed at PregnancyToolActivatedActivity, keeping its extras. From there, proceeding
 * leads to the summary, whose member list and expanded first tool card must both name the new
 * pregnancy.
 */
package com.velnoren.limited.home;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.CreatePregnancyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.ExpectedDueDate;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.PregnancyToolActivatedActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsSummaryActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Activated tools: after a pregnancy is added, the pregnancy tools screen (given the extras the
 * add-pregnancy step passes on) proceeds to the summary, which shows the new member's card and the
 * tools the backend turned on for her.
 */
public class ActivatedToolsTest extends AppTest {

    /**
     * Runs once before the class's tests and sets up the family with a daughter through
     * LeftMenuTest's fixture.
     */
    @BeforeClass
    public static void family() {
        LeftMenuTest.familyWithDaughter();
    }

    @Test
    public void summaryListsTheNewPregnancysTools() {
        signIn();
        // Takes the id of the first family the backend lists for the signed-in user.
        String familyId = call("GET", "/families.json", null, null).getAsJsonObject().getAsJsonArray("families")
                .get(0).getAsJsonObject().get("_id").getAsString();
        // Waits until FamilyManager holds at least one mother for that family before the create
        // screen is opened.
        idleUntil(() -> !FamilyManager.INSTANCE.getMotherList(familyId).isEmpty());
        CreatePregnancyActivity create = launch(CreatePregnancyActivity.class,
                new Intent(app(), CreatePregnancyActivity.class).putExtra("EXTRA_FAMILY_ID", familyId));
        ((EditText) create.findViewById(R.id.et_name)).setText("Bump");
        create.findViewById(R.id.btn_save_proceed).performClick();
        ExpectedDueDate due = launch(ExpectedDueDate.class, waitForStart(ExpectedDueDate.class));
        due.findViewById(R.id.btn_save_proceed).performClick();
        // Only the started intent is kept; its extras are what the add-pregnancy step passes on.
        Intent added = waitForStart(ChildToolsActivatedActivity2.class);

        // Copies the recorded intent's extras into one aimed at the pregnancy tools screen.
        PregnancyToolActivatedActivity tools = launch(PregnancyToolActivatedActivity.class,
                new Intent(added).setClass(app(), PregnancyToolActivatedActivity.class));
        // The proceed button becomes visible once the screen is ready, so it is not tapped
        // earlier.
        idleUntil(() -> tools.findViewById(R.id.btn_proceed).getVisibility() == View.VISIBLE);
        tools.findViewById(R.id.btn_proceed).performClick();
        ActivatedToolsSummaryActivity summary = launch(ActivatedToolsSummaryActivity.class,
                waitForStart(ActivatedToolsSummaryActivity.class));
        RecyclerView list = summary.findViewById(R.id.rcv_activated_tool_list);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Tapping the first card's action expands it; the wait below lasts until its details are
        // visible.
        list.getChildAt(0).findViewById(R.id.card_child_tool_action).performClick();
        idleUntil(() -> list.getChildAt(0).findViewById(R.id.ll_action_details).getVisibility() == View.VISIBLE);
        // Joins both lists' text so each assertion can report everything that was shown when it
        // fails.
        String shown = texts(summary.findViewById(R.id.rcv_child_list)) + "\n" + texts(list);
        assertTrue(shown, shown.contains("Bump"));
        assertTrue(shown, shown.contains("Prenatal Tests"));
        assertTrue(shown, shown.contains("Activated for Bump"));
    }
}
