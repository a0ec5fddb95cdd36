/*
 * Drives the child health card and vision health screens from home and follows each one through
 * its sub-screens using Robolectric's started-activity queue. When a tap starts a screen, the test
 * peeks its intent so it can be kept, launches that screen with next(), and then passes the
 * screen's result intent back with receiveResult so the caller updates. openCard and
 * openVisionHealth seed records through Families.call, open the tool with handleOpenToolSelection,
 * wait for an exact row count, and drain any other screens home queued. Rows are often built off
 * screen with createViewHolder and bindViewHolder so their text can be read. Two tests set the
 * default locale to GERMANY inside try/finally, and the old locale is restored even when a step
 * fails.
 */
package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.AddEyeSightActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.AddSymptomsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.BloodGroupSelectionActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardAllergyFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardEyeSightFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.EditAllergyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.VisionHealth.ChildVisionHealthFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The child health card opened from the menu: its allergies, the blood group picked and saved, an allergy edited with a
 * symptom typed in; vision health adding an eye sight record; the tabbed card showing both.
 */
public class HealthCardTest extends AppTest {

    /**
     * Picks a blood group from the card's first row, returns the choice to home, and checks that
     * both the card and the backend summary show A+; then opens the Egg allergy's edit screen.
     */
    @Test
    public void bloodGroupPickedAndAllergyOpened() {
        String child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        RecyclerView list = openCard(home, child);
        // Scrolling and a brief idle lay out position 0, since findViewHolderForAdapterPosition
        // returns null for a row that has not been laid out.
        list.scrollToPosition(0);
        idleFor(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_add_bp).performClick();
        // peek leaves the intent queued; it is kept so that the picker's result can be delivered
        // against it later.
        Intent pick = shadowOf(home).peekNextStartedActivity();
        BloodGroupSelectionActivity groups = next(home, BloodGroupSelectionActivity.class);
        ListView choices = groups.findViewById(R.id.listView);
        // Builds the third choice's row and clicks it; the screen finishes at once, and the checks
        // that follow show that this row is A+.
        choices.getAdapter().getView(2, null, choices).performClick();
        assertTrue(groups.isFinishing());
        // receiveResult hands the picker's result intent to home as onActivityResult would,
        // matched by the peeked intent.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
        idleUntil(() -> texts(list).contains("A+"));
        // The backend's health card summary must hold the same blood group, so the pick was saved
        // and not only shown.
        assertEquals("A+", Families.call("GET", "/child/health_card.json?member_id=" + child, null)
                .getAsJsonObject("summary").get("blood_group").getAsString());

        // editEgg returns home with the edit screen queued, and next() launches it.
        EditAllergyActivity edit = next(editEgg(home, list), EditAllergyActivity.class);
        assertTrue(texts(edit.findViewById(android.R.id.content)).contains("Egg"));
    }

    /** Opens the child's health card from the menu with the Egg allergy recorded: blood group, allergies title, Egg, add row. */
    private static RecyclerView openCard(HomeControllerActivity home, String child) {
        // Records the Egg allergy before the card opens, so the card has the four rows the wait
        // below expects.
        Families.call("POST", "/child/health_card/allergy/add_allergy_to_member_list.json?member_id=" + child,
                "{\"allergy_manager_ids\":[\"alg-egg\"]}");
        home.handleOpenToolSelection(child, "Child Health Card", "Child Health Card", null);
        idleFor(200);
        RecyclerView list = home.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // Waits for exactly four rows with view type 113 at index 2; editEgg clicks that position.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getAdapter().getItemViewType(2) == 113);
        // Empties home's started-activity queue, so the next intent peeked from home is one that
        // this test's taps started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens home opens for this user (walk-through) are not this job's
        }
        return list;
    }

    /** Taps the Egg row of the card; returns home, which started the allergy's edit screen. */
    private static HomeControllerActivity editEgg(HomeControllerActivity home, RecyclerView list) {
        // Position 2 is scrolled into view and laid out before its holder is read; otherwise
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(2);
        idleFor(100);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linearTop).performClick();
        return home;
    }

    @Test
    public void allergyEditedWithNewSymptomShowsOnCard() {
        String child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        RecyclerView card = openCard(home, child);
        editEgg(home, card);
        // The edit screen's intent is kept so that its result can be returned to home after the
        // save.
        Intent editing = shadowOf(home).peekNextStartedActivity();
        EditAllergyActivity edit = next(home, EditAllergyActivity.class);

        // The symptom picker is started from the edit screen, so its intent is peeked from edit's
        // queue, not from home's.
        edit.findViewById(R.id.et_symptoms).performClick();
        Intent picking = shadowOf(edit).peekNextStartedActivity();
        AddSymptomsActivity symptoms = next(edit, AddSymptomsActivity.class);
        RecyclerView list = symptoms.findViewById(R.id.recyclerView);
        idleUntil(() -> texts(list).contains("Rash"));
        ((TextView) symptoms.findViewById(R.id.et_add)).setText("Hives");
        symptoms.findViewById(R.id.tv_add).performClick();
        idleUntil(() -> texts(list).contains("Hives"));   // typed in, it comes back ticked
        // Ticks the first row alongside the typed symptom, so two symptoms are saved.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearTop).performClick();   // Rash
        symptoms.findViewById(R.id.btn_save).performClick();
        assertTrue(symptoms.isFinishing());
        shadowOf(edit).receiveResult(picking, Activity.RESULT_OK, shadowOf(symptoms).getResultIntent());
        // The picked symptoms come back joined with ", "; trim removes any padding around them.
        assertEquals("Rash, Hives", ((TextView) edit.findViewById(R.id.tv_symptoms)).getText().toString().trim());

        // Picking rb_severe is what makes the backend hold severity Severe, as checked after the
        // save.
        edit.findViewById(R.id.rb_severe).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        shadowOf(home).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The card is re-scrolled on each poll because it may rebuild after the result arrives,
        // and only a laid-out holder can be read.
        idleUntil(() -> {
            card.scrollToPosition(2);
            RecyclerView.ViewHolder row = card.findViewHolderForAdapterPosition(2);
            return row != null && texts(row.itemView).contains("Rash, Hives");
        });
        // The first allergy listed is Egg, the only one openCard recorded.
        JsonObject egg = Families.call("GET", "/child/health_card/list_allergies.json?member_id=" + child, null)
                .getAsJsonArray("allergies").get(0).getAsJsonObject();
        assertEquals("Severe", egg.get("severity").getAsString());

        // typed again in a later edit, the symptom is the one the list has: listed once
        editEgg(home, card);
        EditAllergyActivity again = next(home, EditAllergyActivity.class);
        again.findViewById(R.id.et_symptoms).performClick();
        AddSymptomsActivity more = next(again, AddSymptomsActivity.class);
        RecyclerView rows = more.findViewById(R.id.recyclerView);
        idleUntil(() -> texts(rows).contains("Hives"));
        // The row count is taken before the repeat is typed, so it can be compared after the add.
        int listed = rows.getAdapter().getItemCount();
        ((TextView) more.findViewById(R.id.et_add)).setText("Hives");
        more.findViewById(R.id.tv_add).performClick();
        // The field clears when the add has been handled, which marks the point to compare counts.
        idleUntil(() -> ((TextView) more.findViewById(R.id.et_add)).length() == 0);
        // An unchanged count means the typed symptom matched the existing row and no duplicate was
        // added.
        assertEquals(listed, rows.getAdapter().getItemCount());
    }

    /** A symptom ticked before another is typed in stays ticked: both come back to the allergy. */
    @Test
    public void symptomTickedBeforeTypingAnotherIsKept() {
        String child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        EditAllergyActivity edit = next(editEgg(home, openCard(home, child)), EditAllergyActivity.class);
        edit.findViewById(R.id.et_symptoms).performClick();
        // Kept so the picker's result can be delivered to the edit screen.
        Intent picking = shadowOf(edit).peekNextStartedActivity();
        AddSymptomsActivity symptoms = next(edit, AddSymptomsActivity.class);
        RecyclerView list = symptoms.findViewById(R.id.recyclerView);
        idleUntil(() -> texts(list).contains("Swelling"));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearTop).performClick();   // Swelling
        ((TextView) symptoms.findViewById(R.id.et_add)).setText("Wheezing");   // one the list has: it comes back ticked
        symptoms.findViewById(R.id.tv_add).performClick();
        // The cleared field shows the typed symptom was taken in before the save, so the earlier
        // tick has to survive that add.
        idleUntil(() -> ((TextView) symptoms.findViewById(R.id.et_add)).length() == 0);
        symptoms.findViewById(R.id.btn_save).performClick();
        shadowOf(edit).receiveResult(picking, Activity.RESULT_OK, shadowOf(symptoms).getResultIntent());
        // Both the symptom ticked earlier and the one typed in must come back, joined with ", ".
        assertEquals("Swelling, Wheezing", ((TextView) edit.findViewById(R.id.tv_symptoms)).getText().toString().trim());
    }

    @Test
    public void visionHealthAddsEyeSight() {
        String child = Families.signInWithChild();
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleOpenToolSelection(child, "Vision Health", "Vision Health", null);
        idleFor(200);
        Fragment vision = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(vision instanceof ChildVisionHealthFragment);
        RecyclerView list = vision.getView().findViewById(R.id.recyclerView);
        // The list has at least the member header once it loads; the count taken next is the
        // baseline for the added record.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);   // the member header
        int before = list.getAdapter().getItemCount();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens home opens for this user (walk-through) are not this job's
        }

        // The fab starts the add screen from home, and its intent is peeked to return the result
        // later.
        vision.getView().findViewById(R.id.fabbutton).performClick();
        Intent adding = shadowOf(home).peekNextStartedActivity();
        AddEyeSightActivity add = next(home, AddEyeSightActivity.class);
        add.findViewById(R.id.btn_login).performClick();   // today's readings as the rulers start: 6/6 vision
        idleUntil(add::isFinishing);
        shadowOf(home).receiveResult(adding, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // When before is 1 there is only the header, so one record gives header, record and add
        // row, which is 3; otherwise one more row is expected, so 4 becomes 5.
        idleUntil(() -> list.getAdapter().getItemCount() == (before == 1 ? 3 : before + 1));   // header, records, add row
        // Building and binding a holder for position 1 reads the newest record without it having
        // to be laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);   // the newest record, bound as the list shows it
        assertTrue(texts(row.itemView).contains("6/6"));
        // the check-up lines, in the dental strings the first commit names, read for vision health too
        assertTrue(texts(vision.getView()), texts(vision.getView()).contains("Last check-up: Unknown"));
        // eye_chart_last_record holds the newest reading, which is the one just added.
        JsonObject latest = Families.call("GET", "/child/health_card/eye_chart/list.json?member_id=" + child, null)
                .getAsJsonObject("eye_chart_last_record");
        assertEquals(6, latest.get("left_vision_value").getAsInt());
        // The saved date must be today's date in ISO form, as LocalDate.now() prints it.
        assertEquals(LocalDate.now().toString(), latest.get("date").getAsString());
    }

    /** A record whose eyes differ in axis: vision health's row shows each eye's own. */
    @Test
    public void visionHealthShowsEachEyesAxis() {
        String child = Families.signInWithChild();
        // Seeds a record whose left axis is 90 and right axis is 45, so each eye's text differs.
        Families.call("POST", "/child/health_card/eye_chart/create_eye_data.json", "{\"eye_sight_chart\":{\"member_id\":\"" + child
                + "\",\"left_axis_value\":90,\"right_axis_value\":45,\"left_vision_value\":6,\"right_vision_value\":6,\"date\":\"" + LocalDate.now() + "\"}}");
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        RecyclerView list = openVisionHealth(home, child);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        // recordRow finds the row whose right axis reads +45°, and that row is bound to a fresh
        // holder; an axis shows as sign, value and degree sign, so 90 reads +90°.
        list.getAdapter().bindViewHolder(row, recordRow(list, R.id.tv_right_axis, "+45\u00B0"));
        assertEquals("+90\u00B0", ((TextView) row.itemView.findViewById(R.id.tv_left_axis)).getText().toString());
    }

    /** On a device whose language writes decimals with a comma, a recorded eye sight is opened and saved again. */
    @Test
    public void eyeSightSavedWithCommaDecimals() {
        String child = Families.signInWithChild();
        Families.call("POST", "/child/health_card/eye_chart/create_eye_data.json", "{\"eye_sight_chart\":{\"member_id\":\"" + child
                + "\",\"left_spherical_value\":-1.25,\"right_spherical_value\":-1.25,\"left_cylindrical_value\":-0.5,\"right_cylindrical_value\":-0.5"
                + ",\"left_axis_value\":90,\"right_axis_value\":90,\"left_vision_value\":9,\"right_vision_value\":9,\"date\":\"" + LocalDate.now() + "\"}}");
        // The old default is saved so the finally block can put it back for the tests that follow.
        Locale before = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma, so -1.25 formatted with the default locale
        // reads -1,25.
        Locale.setDefault(Locale.GERMANY);
        try {
            HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
            RecyclerView list = openVisionHealth(home, child);
            // Finds the seeded record's row by its left spherical text, because other records may
            // sit ahead of it.
            int record = recordRow(list, R.id.tv_left_sph, "-1.25");
            list.scrollToPosition(record);
            idleFor(100);
            // A click on top_container opens the record in AddEyeSightActivity for editing.
            list.findViewHolderForAdapterPosition(record).itemView.findViewById(R.id.top_container).performClick();
            Intent editing = shadowOf(home).peekNextStartedActivity();
            AddEyeSightActivity edit = next(home, AddEyeSightActivity.class);
            ExpandableListView left = edit.findViewById(R.id.lvExp_left);
            // Clicking group 0 expands the left eye's spherical reading; the pause lets the
            // expanded rows appear.
            left.performItemClick(left.getChildAt(0), 0, 0);   // the left eye's spherical reading opens
            idleFor(500);
            left.getChildAt(1).findViewById(R.id.rbPlus).performClick();   // and turns from -1.25 to +1.25
            edit.findViewById(R.id.btn_login).performClick();
            idleUntil(edit::isFinishing);
            // The edit screen's result goes back to home, so the list refreshes with the edited
            // record.
            shadowOf(home).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        } finally {
            Locale.setDefault(before);
        }
        // Keeps the last chart whose right_axis_value is 90, which is the record seeded above.
        JsonObject saved = null;
        for (JsonElement chart : Families.call("GET", "/child/health_card/eye_chart/list.json?member_id=" + child, null).getAsJsonArray("eye_chart")) {
            if (chart.getAsJsonObject().has("right_axis_value") && chart.getAsJsonObject().get("right_axis_value").getAsInt() == 90) {
                saved = chart.getAsJsonObject();
            }
        }
        // The flipped sign is stored as 1.25, so the comma-formatted value was read back as a
        // number.
        assertEquals(1.25, saved.get("left_spherical_value").getAsDouble(), 0.001);
        // A value the edit did not touch must keep its seeded -0.5.
        assertEquals(-0.5, saved.get("right_cylindrical_value").getAsDouble(), 0.001);
    }

    /** On a device whose language writes decimals with a comma, an eye sight is added for a child with no spherical reading yet. */
    @Test
    public void eyeSightAddedWithCommaDecimals() {
        Families.signInWithChild();
        // Takes the family's second child, the one the other tests rely on having no records.
        String max = FamilyManager.INSTANCE.getAllChild(new int[1], null).get(1).getId();   // no test records a spherical reading for him
        // The count before adding; after the save exactly one more record must exist.
        int records = Families.call("GET", "/child/health_card/eye_chart/list.json?member_id=" + max, null).getAsJsonArray("eye_chart").size();
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
            home.handleOpenToolSelection(max, "Vision Health", "Vision Health", null);
            idleFor(200);
            Fragment vision = home.getSupportFragmentManager().findFragmentById(R.id.container);
            RecyclerView list = vision.getView().findViewById(R.id.recyclerView);
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            while (shadowOf(home).getNextStartedActivity() != null) {
                // screens home opens for this user (walk-through) are not this job's
            }
            vision.getView().findViewById(R.id.fabbutton).performClick();
            AddEyeSightActivity add = next(home, AddEyeSightActivity.class);
            add.findViewById(R.id.btn_login).performClick();   // the spherical and cylindrical rulers at their start
            idleUntil(add::isFinishing);
        } finally {
            Locale.setDefault(before);
        }
        // One more record shows that saving at the rulers' start values succeeded under the comma
        // locale.
        assertEquals(records + 1, Families.call("GET", "/child/health_card/eye_chart/list.json?member_id=" + max, null)
                .getAsJsonArray("eye_chart").size());
        // The explicit type argument lets remove be called on the map without naming its value
        // type.
        backend().findUser(EMAIL).<Map<String, ?>>data("eye_charts", ConcurrentHashMap::new).remove(max);   // left without records, as the other tests take him
    }

    /** Opens vision health from the menu; returns its list once it shows the child's records (header, records, add row). */
    private static RecyclerView openVisionHealth(HomeControllerActivity home, String child) {
        // Counts the child's records first; the list then has that many plus two rows (header and
        // add row), so one record gives 3.
        int records = Families.call("GET", "/child/health_card/eye_chart/list.json?member_id=" + child, null).getAsJsonArray("eye_chart").size();
        home.handleOpenToolSelection(child, "Vision Health", "Vision Health", null);
        idleFor(200);
        // The tool's fragment is the one in container, and its recyclerView holds the records.
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == records + 2);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens home opens for this user (walk-through) are not this job's
        }
        return list;
    }

    /** The position of the record row whose view of the given id shows the text. */
    private static int recordRow(RecyclerView list, int id, String text) {
        // Skips position 0, the header, and the last position, the add row; it binds each record
        // row to a fresh holder and compares the view's text exactly.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            if (text.equals(((TextView) row.itemView.findViewById(id)).getText().toString())) {
                return i;
            }
        }
        // No match among the record rows fails the test, naming the text that was sought.
        throw new AssertionError("no record shows " + text);
    }

    /** Switched to a child with no eye records, a new record starts from the default readings, not the other child's. */
    @Test
    public void visionHealthAddForChildWithoutRecordsStartsFromDefaults() {
        String lily = Families.signInWithChild();
        String max = FamilyManager.INSTANCE.getAllChild(new int[1], null).get(1).getId();
        // Seeds a reading only for the first child, with left vision 6 and right vision 9, so a
        // carried-over value would be easy to spot.
        Families.call("POST", "/child/health_card/eye_chart/create_eye_data.json", "{\"eye_sight_chart\":{\"member_id\":\"" + lily
                + "\",\"left_vision_value\":6,\"right_vision_value\":9,\"date\":\"" + LocalDate.now() + "\"}}");
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        home.handleOpenToolSelection(lily, "Vision Health", "Vision Health", null);
        idleFor(200);
        Fragment vision = home.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = vision.getView().findViewById(R.id.recyclerView);
        // More than two rows means at least one of the first child's records has loaded.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);   // header, Lily's records, add row
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens home opens for this user (walk-through) are not this job's
        }

        RecyclerView members = vision.getView().findViewById(R.id.members_scroll_view);
        // Waits for both children's images in members_scroll_view before switching to the second.
        idleUntil(() -> members.getChildCount() == 2);
        members.getChildAt(1).findViewById(R.id.member_image_view).performClick();   // Max
        idleUntil(() -> list.getAdapter().getItemCount() == 1);   // the header alone: Max has no records
        vision.getView().findViewById(R.id.fabbutton).performClick();
        AddEyeSightActivity add = next(home, AddEyeSightActivity.class);
        add.findViewById(R.id.btn_login).performClick();
        idleUntil(add::isFinishing);
        // The second child's newest record is the one just added, so its values show what the add
        // screen started from.
        JsonObject latest = Families.call("GET", "/child/health_card/eye_chart/list.json?member_id=" + max, null)
                .getAsJsonObject("eye_chart_last_record");
        assertEquals(6, latest.get("right_vision_value").getAsInt());   // the rulers' start, not Lily's 6/9
    }

    /** Nothing in the app opens the tabbed card: hosted in home as its tabs' sibling ChildHealthCardFragment is, with the arguments it reads. */
    @Test
    public void tabbedCardShowsEyeSightAndAllergies() {
        // Seeds one allergy and one eye record so that each tab has a row to check.
        String child = Families.signInWithChild();
        Families.call("POST", "/child/health_card/allergy/add_allergy_to_member_list.json?member_id=" + child,
                "{\"allergy_manager_ids\":[\"alg-egg\"]}");
        Families.call("POST", "/child/health_card/eye_chart/create_eye_data.json", "{\"eye_sight_chart\":{\"member_id\":\"" + child
                + "\",\"left_vision_value\":9,\"right_vision_value\":9,\"date\":\"" + LocalDate.now() + "\"}}");
        HomeControllerActivity home = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", child);
        args.putString("EXTRA_MEMBER_TYPE", "child");
        args.putString("title", "Child Health Card");
        args.putString("EXTRA_TOOL_IDENTIFIER", "Child Health Card");
        // Asks the card to open on tab index 2, which the assertion after the fragment starts
        // checks through mViewPager.
        args.putInt("switch_to_tab_no", 2);
        // Puts the parent fragment into home's container, as the tools are hosted.
        Controllers.startFragment(home, R.id.container, ChildHealthCardParentFragment.init(args), true);
        idleFor(200);
        ChildHealthCardParentFragment card = (ChildHealthCardParentFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(2, card.mViewPager.getCurrentItem());
        int checked = 0;
        // Only the allergy and eye sight tabs are checked; any other child fragment gets null and
        // is skipped.
        for (Fragment tab : card.getChildFragmentManager().getFragments()) {
            String shown = tab instanceof ChildHealthCardAllergyFragment ? "Egg" : tab instanceof ChildHealthCardEyeSightFragment ? "6/9" : null;
            if (shown != null) {
                RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
                // At least three rows means the header, one record and the add row have loaded.
                idleUntil(() -> list.getAdapter().getItemCount() >= 3);   // header, the records, add row
                StringBuilder rows = new StringBuilder();
                // Binds each record row between the header and the add row and collects their
                // texts.
                for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
                    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                    list.getAdapter().bindViewHolder(row, i);
                    rows.append(texts(row.itemView));
                }
                assertTrue(shown, rows.toString().contains(shown));
                checked++;
            }
        }
        // Exactly two checks mean both tab fragments exist in the child fragment manager and each
        // showed its record.
        assertEquals(2, checked);
    }
}
