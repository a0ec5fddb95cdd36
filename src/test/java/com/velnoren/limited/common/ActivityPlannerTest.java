/*
 * Exercises the activity planner with the seeded family through three tests that work against the
 * backend's stored activities and participants. Screens are chained by hand. Each start is peeked,
 * next opens the child screen, and the child's result intent is later delivered to the requester
 * with receiveResult against the peeked request. The first test plans a play date from home, the
 * second launches the add screen directly to save an address with quotes, and the third checks
 * that ticks survive adding a participant. The second removes its own activity afterwards, so the
 * first stored activity stays the one the first test planned.
 */
package com.velnoren.limited.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner.ActivityPlannerParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner.AddActivityPlannerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner.AddParticipantsActivity;
import com.velnoren.limited.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Activity planner from the home screen's assistant: plan a play date for a child with a new participant. */
public class ActivityPlannerTest extends AppTest {

    @Test
    public void planPlayDateWithNewParticipant() {
        // signInWithChild seeds Lily and Max when the family is missing and returns Lily's member
        // id.
        String lily = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // The argument is passed as it stands; the wait below only checks that the container ends
        // up holding the planner.
        home.onAction(5);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ActivityPlannerParentFragment);
        // Each call removes one queued intent, so the loop ends with the queue empty and the peek
        // after the dialog sees only the planner's own start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            continue;   // screens the start went on to open
        }
        home.findViewById(R.id.fabbutton).performClick();
        // The FAB opens a chooser dialog, and its play-dates option starts the add screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_play_dates).performClick();
        // Peeked, which leaves it queued, and kept so the add screen's result can be delivered to
        // home against this same request at the end.
        Intent addIntent = shadowOf(home).peekNextStartedActivity();
        AddActivityPlannerActivity add = next(home, AddActivityPlannerActivity.class);

        RecyclerView members = add.findViewById(R.id.members_scroll_view);
        // The member strip fills asynchronously. Two rows match the two seeded children, and the
        // first row is the one the member_id assertion expects to be Lily.
        idleUntil(() -> members.getChildCount() == 2);
        members.getChildAt(0).findViewById(R.id.member_image_view).performClick();
        add.findViewById(R.id.participants).performClick();
        // Kept so the picker's result is matched to the request the participants field made.
        Intent pickIntent = shadowOf(add).peekNextStartedActivity();
        AddParticipantsActivity pick = next(add, AddParticipantsActivity.class);
        ((EditText) pick.findViewById(R.id.et_add)).setText("Sam");
        // Sam has to be added to the list before the row can be ticked; tap then ticks the row
        // showing that name.
        pick.findViewById(R.id.tv_add).performClick();
        View list = pick.findViewById(R.id.recyclerView);
        tap(list, "Sam");
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Delivering the saved result is what updates the field, which then shows how many
        // participants were picked, here one.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("1", ((EditText) add.findViewById(R.id.participants)).getText().toString());

        ((RadioButton) add.findViewById(R.id.rb_ours_home)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_start_time)).setText("10:12");   // the default hour + 1 wraps after 23:00
        ((EditText) add.findViewById(R.id.et_end_time)).setText("11:12");
        add.findViewById(R.id.btn_add_event).performClick();
        idleUntil(add::isFinishing);
        // Read only after the add screen finishes, once the save has reached the backend.
        List<JsonObject> stored = backend().findUser(EMAIL).data("activities", ArrayList::new);
        assertEquals(lily, stored.get(0).get("member_id").getAsString());
        assertEquals("Sam", stored.get(0).getAsJsonArray("participants").get(0).getAsJsonObject().get("name").getAsString());

        // Home reloads its list only when the add screen's result arrives.
        shadowOf(home).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        JsonObject planned = stored.get(0);
        // Rebuilds the row text from the stored record, for example the stored date followed by "
        // 10:12 - 11:12", so the check does not depend on which date the screen defaulted to.
        String when = planned.get("activity_date").getAsString() + " " + planned.get("start_time").getAsString()
                + " - " + planned.get("end_time").getAsString();
        idleUntil(() -> texts(home.findViewById(R.id.container)).contains(when));
    }

    /** Planned at another family's home, an address with quotes in it is saved as typed. */
    @Test
    public void addressWithQuotesIsSaved() {
        String lily = Families.signInWithChild();
        // Ann is stored directly in the backend, so the picker lists her without going through its
        // add field.
        Families.call("POST", "/child/activity_planner/activity/add_participant.json", "{\"name\":\"Ann\"}");
        // Launched directly with the member and a category, which skips the home screen and
        // chooser used in the first test.
        AddActivityPlannerActivity add = launch(AddActivityPlannerActivity.class, new Intent(app(), AddActivityPlannerActivity.class)
                .putExtra("EXTRA_MEMBER_ID", lily).putExtra("category_type", app().getString(R.string.activity_planner_club)));
        RecyclerView members = add.findViewById(R.id.members_scroll_view);
        idleUntil(() -> members.getChildCount() == 2);
        members.getChildAt(0).findViewById(R.id.member_image_view).performClick();
        add.findViewById(R.id.participants).performClick();
        Intent pickIntent = shadowOf(add).peekNextStartedActivity();
        // The picker opens with Ann already listed, so only ticking is needed.
        AddParticipantsActivity pick = next(add, AddParticipantsActivity.class);
        tap(pick.findViewById(R.id.recyclerView), "Ann");
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        ((RadioButton) add.findViewById(R.id.rb_others_home)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_other_location_or_address)).setText("Flat 2, \"The Oaks\"");
        ((EditText) add.findViewById(R.id.et_start_time)).setText("10:12");
        ((EditText) add.findViewById(R.id.et_end_time)).setText("11:12");
        add.findViewById(R.id.btn_add_event).performClick();
        idleUntil(add::isFinishing);
        List<JsonObject> stored = backend().findUser(EMAIL).data("activities", ArrayList::new);
        // Activities from other tests may already be stored, so the last one is the one this save
        // made.
        assertEquals("Flat 2, \"The Oaks\"", stored.get(stored.size() - 1).get("location_address").getAsString());
        stored.remove(stored.size() - 1);   // taken out again, as the first test reads the first activity planned
    }

    /** A participant ticked before another is added stays ticked and is returned with the new one. */
    @Test
    public void tickedParticipantStaysTickedWhenOneIsAdded() {
        Families.signInWithChild();
        // Bea exists before the picker opens; Zoe is added inside it.
        Families.call("POST", "/child/activity_planner/activity/add_participant.json", "{\"name\":\"Bea\"}");
        AddParticipantsActivity pick = launch(AddParticipantsActivity.class, new Intent(app(), AddParticipantsActivity.class));
        View list = pick.findViewById(R.id.recyclerView);
        tap(list, "Bea");
        ((EditText) pick.findViewById(R.id.et_add)).setText("Zoe");
        pick.findViewById(R.id.tv_add).performClick();
        tap(list, "Zoe");
        pick.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        List<String> names = new ArrayList<>();
        // The result carries ids only. Each id is looked up among the backend participants, so
        // names follows the order of the returned ids and holds only the ones that match.
        for (String id : shadowOf(pick).getResultIntent().getStringArrayExtra("SELECTED_PARTICIPANTS_IDS")) {
            backend().findUser(EMAIL).<List<JsonObject>>data("participants", ArrayList::new).stream()
                    .filter(p -> p.get("_id").getAsString().equals(id)).forEach(p -> names.add(p.get("name").getAsString()));
        }
        // Had adding Zoe cleared Bea's tick, the list would hold Zoe alone.
        assertEquals(List.of("Bea", "Zoe"), names);
    }
}
