/*
 * Drives the immunisations screens under Robolectric and checks what they show and what reaches
 * the backend. Each test signs in and adds vaccines through the add screen with addBundle. It
 * reads the created jab objects from the backend's "vaccinations" map, keyed by member id, then
 * opens screens by intent and taps, scrolls and picks dates. Robolectric does not run the screens
 * a tap starts or return their results, so each child screen's result intent is passed back to its
 * starter with receiveResult, from the deepest screen outwards, before the starter's next step.
 */
package com.velnoren.limited.childhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.AddImmunisationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.EditJabActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.EditJabAdditionalInfoActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationPastFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationSelectJabLocationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationUpcomingFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationsParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.SyndicatedContentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The immunisations tool: its tabs, a jab recorded as given with its details and the date picked with them, a vaccine's article. */
public class ImmunisationsTest extends AppTest {

    /**
     * Returns the view of the parent's first child fragment of the given type. The get() throws
     * NoSuchElementException when no such tab fragment has been attached yet.
     */
    private static View tab(ImmunisationsParentFragment parent, Class<? extends Fragment> type) {
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** Adds the named bundle of vaccines as the add screen does. */
    private static void addBundle(String member, String name) {
        // The member id extra decides whose list the bundle is added to, and later tests look the
        // jabs up under that same id.
        AddImmunisationActivity add = launch(AddImmunisationActivity.class,
                new Intent(app(), AddImmunisationActivity.class).putExtra("EXTRA_MEMBER_ID", member));
        ListView bundles = add.findViewById(R.id.listView);
        // The bundle list fills only after its data arrives, so the loop below would see an empty
        // or missing adapter without this wait.
        idleUntil(() -> bundles.getAdapter() != null && bundles.getAdapter().getCount() > 0);
        // Every row whose text equals the name is clicked. If none matches, nothing is selected
        // and the save below still runs.
        for (int i = 0; i < bundles.getAdapter().getCount(); i++) {
            if (name.equals(bundles.getAdapter().getItem(i).toString())) {
                shadowOf(bundles).performItemClick(i);
            }
        }
        add.findViewById(R.id.btn_save).performClick();
        // Waiting for the screen to finish lets the save complete before callers read the
        // backend's jab lists.
        idleUntil(add::isFinishing);
    }

    @Test
    public void optingOutSavesFromDoneAndCloses() {
        signIn();
        addBundle("child-2", "16 weeks: 6-in-1, MenB");
        // The map holds each member's list of jab JSON objects, so one bundle gives several
        // entries under that member.
        Map<String, List<JsonObject>> jabs = backend().findUser(EMAIL).data("vaccinations", HashMap::new);
        // Index 1 is the bundle's second jab. The status assertion at the end reads this same
        // object after the save, so it passes only if the backend updates the stored object in
        // place.
        JsonObject jab = jabs.get("child-2").get(1);
        // as a notification's deep link opens it: by id, the screen fetching the jab
        EditJabActivity edit = launch(EditJabActivity.class, new Intent(app(), EditJabActivity.class)
                .putExtra("jab_id", jab.get("id").getAsString()).putExtra("EXTRA_MEMBER_ID", "child-2"));
        idleUntil(() -> edit.findViewById(R.id.edit_jab_parent_layout).getVisibility() == View.VISIBLE);
        ((CompoundButton) edit.findViewById(R.id.switch_opt_out)).setChecked(true);
        // With the opt-out switch on, the save-and-proceed button is hidden, so the menu's done
        // action is the only way left to save.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_save_proceed).getVisibility());
        // A RoboMenuItem with the done id calls the menu handler directly, with no toolbar in the
        // way.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Opted out", jab.get("status").getAsString());
    }

    @Test
    public void datePickedWithTheDetailsIsShownAndSaved() {
        signIn();
        addBundle("child-4", "16 weeks: 6-in-1, MenB");
        // Index 0 is the bundle's first jab for this member.
        JsonObject jab = backend().findUser(EMAIL).<Map<String, List<JsonObject>>>data("vaccinations", HashMap::new).get("child-4").get(0);
        EditJabActivity edit = launch(EditJabActivity.class, new Intent(app(), EditJabActivity.class)
                .putExtra("jab_id", jab.get("id").getAsString()).putExtra("EXTRA_MEMBER_ID", "child-4"));
        idleUntil(() -> edit.findViewById(R.id.edit_jab_parent_layout).getVisibility() == View.VISIBLE);
        // Ticking the given box opens the details screen. Its intent is peeked before next(...) so
        // that the details result can later be matched to this request.
        edit.findViewById(R.id.check_administered).performClick();
        Intent infoIntent = shadowOf(edit).peekNextStartedActivity();
        EditJabAdditionalInfoActivity info = next(edit, EditJabAdditionalInfoActivity.class);
        info.findViewById(R.id.tv_jab_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 1 is the second month of the year, on day 2.
        picker.updateDate(2026, 1, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The short idle lets the work posted by the picker's positive button run before the
        // details are saved.
        idleFor(100);
        info.findViewById(R.id.btn_save_proceed).performClick();
        // The details screen's result intent, which carries the picked date, goes to the edit
        // screen as its activity result. The label assertion then shows the date crossed back as
        // day, short month and year.
        shadowOf(edit).receiveResult(infoIntent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("02 Feb 2026", ((TextView) edit.findViewById(R.id.tv_jab_date)).getText().toString());
        edit.findViewById(R.id.btn_save_proceed).performClick();
        // The save is asynchronous, so the wait is for the backend object's administered flag
        // rather than for the screen.
        idleUntil(() -> jab.get("administered").getAsBoolean());
        // The picked calendar day is stored as that day at midnight UTC in ISO form.
        assertEquals("2026-02-02T00:00:00Z", jab.get("administered_date").getAsString());
    }

    /** The All tab's chart and summary: a jab not given past its date counts as overdue and draws late, a booked one as due. */
    @Test
    public void chartAndSummaryCountJabsByState() {
        Families.signInWithChild();
        String max = FamilyManager.INSTANCE.getAllChild(new int[1], null).get(1).getId();   // born 1 Jun 2022
        addBundle(max, "8 weeks: 6-in-1, rotavirus, MenB");   // three jabs due 27 Jul 2022
        // The bundle created three jabs for this child, and the two PUTs below change the first
        // two straight through the backend.
        List<JsonObject> jabs = backend().findUser(EMAIL).<Map<String, List<JsonObject>>>data("vaccinations", HashMap::new).get(max);
        // Ten days ahead keeps the booking in the future, so that jab counts as due rather than
        // overdue. Locale.US fixes the English month abbreviation the app's date text is compared
        // with.
        String booked = LocalDate.now().plusDays(10).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
        // Jab 0 becomes given and jab 1 becomes booked. Jab 2 stays untouched with its due date
        // past, so it is the overdue one.
        Families.call("PUT", "/rb_block_vaccination/vaccinations/" + jabs.get(0).get("id").getAsString() + ".json?member_id=" + max,
                "{\"vaccination\":{\"status\":\"Administered\",\"administered_date\":\"27 Jul 2022\"}}");
        Families.call("PUT", "/rb_block_vaccination/vaccinations/" + jabs.get(1).get("id").getAsString() + ".json?member_id=" + max,
                "{\"vaccination\":{\"status\":\"Planned\",\"planned_booked_date\":\"" + booked + "\"}}");

        // The host screen builds the fragment named in the extra. The parent fragment is the
        // host's first fragment, and its All tab is found among its children.
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "ImmunisationsParentFragment").putExtra("EXTRA_MEMBER_ID", max));
        View all = tab((ImmunisationsParentFragment) host.getSupportFragmentManager().getFragments().get(0), ImmunisationAllFragment.class);
        // The summary line appears only after the jabs are fetched, so the chart is read after it.
        idleUntil(() -> texts(all).contains("Last jab given on 27 Jul 2022"));
        ViewGroup firstMonths = all.findViewById(R.id.immunisation_chart_age_0_2);
        assertEquals(2, firstMonths.getChildCount());   // the given jab and the overdue one, drawn late at the bottom
        // The tint is compared through the tint list's default colour. Child 0 of the column is
        // the box that carries the late colour.
        assertEquals(app().getColor(R.color.immunisation_late), firstMonths.getChildAt(0).getBackgroundTintList().getDefaultColor());

        // The header pager pages between the chart and the summary. Position 1 is the summary,
        // whose views exist only once bound, hence the wait for the date view.
        RecyclerView pager = all.findViewById(R.id.rcv_immunization_chart_widget_header);
        pager.scrollToPosition(1);
        idleUntil(() -> all.findViewById(R.id.txt_date) != null);
        // Traced from the setup: jab 0 given makes 1 administered, jab 2 past its date and not
        // given makes 1 overdue, and jab 1 booked makes 1 due. The next date shown is the booking
        // date.
        assertEquals("1 1 1 " + booked, texts(all.findViewById(R.id.text_jabs_administered)) + " " + texts(all.findViewById(R.id.text_jabs_overdue))
                + " " + texts(all.findViewById(R.id.text_jabs_due)) + " " + texts(all.findViewById(R.id.txt_date)));

        // given after all, the booked jab leaves its column: picked again, the chart holds only the answer's three boxes
        Families.call("PUT", "/rb_block_vaccination/vaccinations/" + jabs.get(1).get("id").getAsString() + ".json?member_id=" + max,
                "{\"vaccination\":{\"status\":\"Administered\",\"administered_date\":\"27 Jul 2022\"}}");
        ((ImmunisationsParentFragment) host.getSupportFragmentManager().getFragments().get(0)).getChildFragmentManager().getFragments().stream()
                .filter(ImmunisationAllFragment.class::isInstance).map(ImmunisationAllFragment.class::cast).findFirst().get()
                .onMemberSelected(FamilyManager.INSTANCE.getAllChild(new int[1], null).get(1), 1);
        // Back on the chart page, the column is looked up again inside the wait because the pager
        // can rebind it.
        pager.scrollToPosition(0);
        idleUntil(() -> all.findViewById(R.id.immunisation_chart_age_0_2) != null
                && ((ViewGroup) all.findViewById(R.id.immunisation_chart_age_0_2)).getChildCount() == 3);
        // The column's parent holds every age column, so the sum counts boxes across the whole
        // chart. A total of 3 means the newly given jab is drawn once and is not left in any other
        // column.
        ViewGroup columns = (ViewGroup) all.findViewById(R.id.immunisation_chart_age_0_2).getParent();
        int boxes = 0;
        for (int i = 0; i < columns.getChildCount(); i++) {
            boxes += ((ViewGroup) columns.getChildAt(i)).getChildCount();
        }
        assertEquals(3, boxes);
    }

    @Test
    public void jabGivenWithDetailsMovesToPastTab() {
        String child = Families.signInWithChild();   // Lily, born 10 Feb 2024
        // A single-vaccine bundle gives the child exactly one jab, so index 0 below is that jab.
        addBundle(child, "Children's flu vaccine");

        BaseFragmentActivity host = launch(BaseFragmentActivity.class, new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "ImmunisationsParentFragment").putExtra("EXTRA_MEMBER_ID", child));
        ImmunisationsParentFragment parent = (ImmunisationsParentFragment) host.getSupportFragmentManager().getFragments().get(0);
        View all = tab(parent, ImmunisationAllFragment.class);
        idleUntil(() -> texts(all).contains("Nasal flu vaccine"));
        assertTrue(texts(all).contains("07 Feb 2026"));   // due at 104 weeks of age, grouped under that date
        // not given past its date, the jab's card is styled late
        assertEquals(app().getColor(R.color.immunisation_due_late_card),
                ((CardView) all.findViewById(R.id.card_view_immunisation_vaccine)).getCardBackgroundColor().getDefaultColor());
        // The Upcoming tab lists the same not-given jab. The switch back to All comes before the
        // taps below, which go through the All tab's view.
        parent.switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_UPCOMING);
        idleUntil(() -> texts(tab(parent, ImmunisationUpcomingFragment.class)).contains("Nasal flu vaccine"));
        parent.switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_ALL);

        // The vaccine's article
        all.findViewById(R.id.iv_alert_icon).performClick();
        // The alert icon opens the vaccine's article screen, whose list fills once the content is
        // fetched.
        SyndicatedContentActivity article = next(host, SyndicatedContentActivity.class);
        idleUntil(() -> texts(article.findViewById(R.id.recyclerView)).contains("NHS vaccinations and when to have them"));

        // The jab, given: date and place on the details screen
        all.findViewById(R.id.card_view_immunisation_vaccine).performClick();
        // The edit intent is kept so that the edit screen's result can be handed back to the host
        // at the end, which makes the tabs refresh.
        Intent editIntent = shadowOf(host).peekNextStartedActivity();
        EditJabActivity edit = next(host, EditJabActivity.class);
        edit.findViewById(R.id.check_administered).performClick();
        Intent infoIntent = shadowOf(edit).peekNextStartedActivity();
        EditJabAdditionalInfoActivity info = next(edit, EditJabAdditionalInfoActivity.class);
        ((TextView) info.findViewById(R.id.et_add_doctor_name)).setText("Dr Patel");
        info.findViewById(R.id.tv_jab_location).performClick();
        // Three nested screens are open now. Each intent is peeked before next(...) so that each
        // result is returned to the screen that asked for it.
        Intent whereIntent = shadowOf(info).peekNextStartedActivity();
        ImmunisationSelectJabLocationActivity where = next(info, ImmunisationSelectJabLocationActivity.class);
        assertEquals("Nostril", texts(where.findViewById(R.id.jab_location_nostril)));   // the six places show their names
        where.findViewById(R.id.jab_location_nostril).performClick();
        where.findViewById(R.id.btn_save_proceed).performClick();
        // The location result goes to the details screen first. The details result, which now
        // carries that location, then goes to the edit screen.
        shadowOf(info).receiveResult(whereIntent, Activity.RESULT_OK, shadowOf(where).getResultIntent());
        info.findViewById(R.id.btn_save_proceed).performClick();
        shadowOf(edit).receiveResult(infoIntent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("Nostril", ((TextView) edit.findViewById(R.id.tv_jab_location)).getText().toString());
        // Here the date is picked on the edit screen itself, not on the details screen as in the
        // date test above.
        edit.findViewById(R.id.jab_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 1, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        edit.findViewById(R.id.btn_save_proceed).performClick();
        // The map is fetched once and read inside the wait, so the jab's administered flag is seen
        // as soon as the save lands.
        Map<String, List<JsonObject>> jabs = backend().findUser(EMAIL).data("vaccinations", HashMap::new);
        idleUntil(() -> jabs.get(child).get(0).get("administered").getAsBoolean());
        JsonObject given = jabs.get(child).get(0);
        assertEquals("2026-02-02T00:00:00Z", given.get("administered_date").getAsString());
        // The doctor name and the location are stored inside the nested member_vaccination_status
        // object, not at the jab's top level.
        assertEquals("Dr Patel", given.getAsJsonObject("member_vaccination_status").get("doctor_name").getAsString());
        assertEquals("Nostril", given.getAsJsonObject("member_vaccination_status").get("jab_location").getAsString());

        // Any result intent will do: the OK code sends the host back to the tabs, which fetch the
        // list again.
        shadowOf(host).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
        idleFor(300);
        parent.switchTab(ImmunisationsParentFragment.IMMUNISATIONS_TAB_PAST);
        View past = tab(parent, ImmunisationPastFragment.class);
        idleUntil(() -> texts(past).contains("Nasal flu vaccine"));
        // each fetch of the tab (result and page change) lists the given jab once
        assertEquals(texts(past), 1, texts(past).split("Nasal flu vaccine", -1).length - 1);
    }
}
