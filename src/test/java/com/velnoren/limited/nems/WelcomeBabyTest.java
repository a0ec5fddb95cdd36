/*
 * Welcomes a newborn: the test seeds the user's "nems_newborns" map under an id, starts
 * NemsWelcomeBabyController with that id and a matching NemsAddChildDataSource, and checks that
 * the congratulation screen shows the baby's name and NHS number. Proceeding opens the
 * family-assign list; tapping its first row starts ChildToolsActivatedActivity2, removes the
 * newborn entry, and puts the member into that family with the NHS number.
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.NemsAddChildDataSource;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Welcome.NemsWelcomeBabyController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Welcome a baby: a newborn NEMS told of is congratulated, then the parent picks the family it joins. */
public class WelcomeBabyTest extends AppTest {

    @Test
    public void newbornIsWelcomedAndJoinsChosenFamily() {
        Activity from = signIn();
        // LinkedMember.link is given idleUntil to use as its wait.
        LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, JsonObject> newborns = backend().findUser(EMAIL).data("nems_newborns", ConcurrentHashMap::new);
        // The newborn id is the same key used by the data source and the controller call below,
        // and later as the member id.
        newborns.put("nems-baby-1", JsonParser.parseString("{\"first_name\": \"Ella\", \"last_name\": \"Morgan\", \"gender\": \"Girl\","
                + " \"birth_date\": \"2026-12-10\", \"nhs_number\": \"9434765870\"}").getAsJsonObject());
        NemsAddChildDataSource baby = new NemsAddChildDataSource("nems-baby-1", "Ella", "Ella Morgan", "2026-12-10",
                "9434765870", "Daughter", true, false, true);
        NemsWelcomeBabyController.startWelcomeBabyController(from, "nems-baby-1", baby);
        NemsPlaceHolderActivity congrats = next(from, NemsPlaceHolderActivity.class);
        View root = congrats.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("Ella Morgan"));
        assertTrue(texts(root).contains("9434765870"));

        congrats.findViewById(R.id.btn_proceed).performClick();
        NemsPlaceHolderActivity assign = next(congrats, NemsPlaceHolderActivity.class);
        View families = assign.getWindow().getDecorView();
        idleFor(100);
        // lines().anyMatch needs a line equal to the family name, not just containing it, so the
        // baby's surname alone cannot satisfy it.
        assertTrue(texts(families).lines().anyMatch("Morgan"::equals));
        assertTrue(texts(families).contains("Ella"));

        View list = assign.findViewById(R.id.rcv_nems_assign_child_family_selection_list);
        // The first child of the list is taken as the row to tap, so the chosen family is the
        // first one shown.
        View row = ((RecyclerView) list).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down and an up event at one time, 5 pixels inside the row, are sent to the list
        // itself, so the tap goes through the RecyclerView's touch handling.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getX() + 5, row.getY() + 5, 0));
        }
        waitForStart(ChildToolsActivatedActivity2.class);
        // Joining a family removes the newborn from the backend map.
        assertTrue(newborns.isEmpty());
        assertEquals("Morgan", FamilyManager.INSTANCE.getFamilyModelByMemberId("nems-baby-1").getName());
        assertEquals("9434765870", FamilyManager.INSTANCE.getFamilyMemberById("nems-baby-1").getNhs_number());
        assertTrue(assign.isFinishing());
    }
}
