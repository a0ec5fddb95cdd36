/*
 * Drives the prenatal-test screens of a pregnancy end to end and checks both what the backend
 * stores and what each tab lists. The tests run in name order and build on one another: the first
 * adds a planned test, the next adds a component to it, a later one completes it, and the edit
 * tests reopen it from the past tab. stored() reads that record, open() hosts the tab screen for a
 * member, and view() with tab() finds a tab fragment and its text. Robolectric does not pass
 * results between activities, so each test hands the child screen's result back to the host
 * itself.
 */
package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.AddPrenatalTestComponentsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.AddPrenatalTestsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.EditPrenatalTestsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.PrenatalAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.PrenatalPastFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.PrenatalUpcomingFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Prenatal tests of a pregnancy: add one planned, see it under all and upcoming, complete it, see it under past;
 * opened offline, the tabs show instead of loading; edited on a German device, it is saved.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PrenatalTestsTest extends Families {
    /**
     * Captured once when the class loads, before any test changes the default, so it holds the
     * locale the run started with.
     */
    private static final Locale LOCALE = Locale.getDefault();

    /**
     * Runs after every test, so the German default set by the edit test cannot leak into later
     * tests or other classes.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(LOCALE);
    }

    private static Map<String, JsonObject> stored() {
        // The LinkedHashMap supplier gives insertion order, so tests reading iterator().next() get
        // the earliest record, the one the first test added.
        return backend().findUser(EMAIL).data("prenatal_tests", java.util.LinkedHashMap::new);
    }

    private static BaseFragmentActivity open(String member) {
        // The extras pick the hosted fragment and the member whose tests are shown.
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "PrenatalTestFragment").putExtra("EXTRA_MEMBER_ID", member);
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        // Gives the launch time to settle before the queue of started activities is drained.
        idleFor(300);
        // Robolectric's getNextStartedActivity removes each intent it returns, so this loop
        // empties the queue; afterwards peekNextStartedActivity in a test sees only the screen its
        // own click opens.
        while (shadowOf(host).getNextStartedActivity() != null) {
            continue;   // screens the sign-in went on to start
        }
        return host;
    }

    /** The text the tab fragment of the given type shows. */
    private static String tab(BaseFragmentActivity host, Class<? extends Fragment> type) {
        return texts(view(host, type));
    }

    private static View view(BaseFragmentActivity host, Class<? extends Fragment> type) {
        // Tab fragments sit in the child fragment manager of a top-level fragment, so both levels
        // are searched; the first fragment of the requested type wins.
        for (Fragment parent : host.getSupportFragmentManager().getFragments()) {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f.getView();
                }
            }
        }
        // Reached when no tab of that type is attached yet.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void a_addPlannedTestListedUnderAllAndUpcoming() {
        String bump = signInWithPregnancy();
        BaseFragmentActivity host = open(bump);
        // The floating button opens the add screen.
        host.findViewById(R.id.fabbutton).performClick();
        // Peek rather than get leaves the intent queued; the kept reference is what the add
        // screen's result is matched to when it is handed back to the host.
        Intent addIntent = shadowOf(host).peekNextStartedActivity();
        AddPrenatalTestsActivity add = next(host, AddPrenatalTestsActivity.class);
        ((EditText) add.findViewById(R.id.et_title)).setText("Glucose tolerance test");
        // Choosing the urine option sets the stored category, checked below as Urine Test.
        add.findViewById(R.id.rb_urine).performClick();
        add.findViewById(R.id.btn_save_proceed).performClick();
        // Waiting for the screen to finish means the save has gone through before the store is
        // read.
        idleUntil(add::isFinishing);
        JsonObject test = stored().values().iterator().next();
        assertEquals(bump, test.get("member_id").getAsString());
        assertEquals("Urine Test", test.get("category").getAsString());
        // A new test starts as Planned, which should list it under upcoming and keep it out of
        // past.
        assertEquals("Planned", test.get("status").getAsString());

        // Robolectric does not deliver results between activities, so the host's result is handed
        // over by hand; the tabs reload from it.
        shadowOf(host).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> tab(host, PrenatalAllFragment.class).contains("Glucose tolerance test"));
        idleUntil(() -> tab(host, PrenatalUpcomingFragment.class).contains("Urine Test"));
        // Past must not show the category that upcoming now shows.
        assertFalse(tab(host, PrenatalPastFragment.class).contains("Urine Test"));
    }

    @Test
    public void b_addComponentsShownOnTheRow() {
        BaseFragmentActivity host = open(signInWithPregnancy());
        idleUntil(() -> tab(host, PrenatalAllFragment.class).contains("Glucose tolerance test"));
        // The action link on the first row of the all tab opens the component picker for that
        // test.
        view(host, PrenatalAllFragment.class).findViewById(R.id.textActionItem).performClick();
        Intent pickIntent = shadowOf(host).peekNextStartedActivity();
        AddPrenatalTestComponentsActivity pick = next(host, AddPrenatalTestComponentsActivity.class);
        ListView list = pick.findViewById(R.id.lv);
        // Clicking before the adapter is set would find no items.
        idleUntil(() -> list.getAdapter() != null);
        // Selects the component at position 0, stored below as a one-element JSON array.
        list.performItemClick(null, 0, 0);
        pick.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(pick::isFinishing);
        // toString of the Gson array gives its compact JSON, so this compares the whole stored
        // array, not just its first element.
        assertEquals("[\"Full blood count\"]", stored().values().iterator().next().get("component").toString());
        shadowOf(host).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        idleUntil(() -> tab(host, PrenatalAllFragment.class).contains("Full blood count"));
    }

    @Test
    public void c_completedTestMovesToPast() {
        String bump = signInWithPregnancy();
        BaseFragmentActivity host = open(bump);
        // The planned test from the first test must show under upcoming before its row is clicked.
        idleUntil(() -> tab(host, PrenatalUpcomingFragment.class).contains("Urine Test"));
        view(host, PrenatalUpcomingFragment.class).findViewById(R.id.ll_prenatal_tests_parent).performClick();
        Intent editIntent = shadowOf(host).peekNextStartedActivity();
        EditPrenatalTestsActivity edit = next(host, EditPrenatalTestsActivity.class);
        // Waits until the form shows the stored title, so the status change is made on a loaded
        // record.
        idleUntil(() -> "Glucose tolerance test".equals(((EditText) edit.findViewById(R.id.et_title)).getText().toString()));
        edit.findViewById(R.id.rb_completed).performClick();
        edit.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(edit::isFinishing);
        // Completed is the status that should move the row from upcoming to past.
        assertEquals("Completed", stored().values().iterator().next().get("status").getAsString());
        shadowOf(host).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idleUntil(() -> tab(host, PrenatalPastFragment.class).contains("Urine Test"));
        assertFalse(tab(host, PrenatalUpcomingFragment.class).contains("Urine Test"));
    }

    @Test
    public void d_openedOfflineShowsTheTabsInsteadOfLoading() {
        String bump = signInWithPregnancy();
        // A null active network makes the device look offline before the screen opens.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BaseFragmentActivity host = open(bump);
        for (Class<? extends Fragment> type : List.of(PrenatalAllFragment.class, PrenatalUpcomingFragment.class, PrenatalPastFragment.class)) {
            // The fragment's simple name is the assertion message, so a failure names the tab;
            // each tab's animator must show its first child.
            assertEquals(type.getSimpleName(), 0, ((ViewAnimator) view(host, type).findViewById(R.id.view_animator)).getDisplayedChild());
        }
    }

    @Test
    public void e_editedInGermanIsSaved() {
        BaseFragmentActivity host = open(signInWithPregnancy());
        // The record completed earlier is listed under past and is edited from there.
        idleUntil(() -> tab(host, PrenatalPastFragment.class).contains("Urine Test"));
        // Set after the list has loaded and before the edit screen opens, so only editing and
        // saving run under the German default.
        Locale.setDefault(Locale.GERMANY);
        view(host, PrenatalPastFragment.class).findViewById(R.id.ll_prenatal_tests_parent).performClick();
        EditPrenatalTestsActivity edit = next(host, EditPrenatalTestsActivity.class);
        edit.findViewById(R.id.add_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, which Calendar.MARCH matches.
        date.updateDate(2025, Calendar.MARCH, 5);
        // The positive button commits the picked date to the form; waiting for the dialog to close
        // lets its listener run first.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !date.isShowing());
        edit.findViewById(R.id.start_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are in 24-hour form: 9 and 30 give 09:30.
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !time.isShowing());
        edit.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(edit::isFinishing);
        JsonObject test = stored().values().iterator().next();
        // The three stored fields are joined with spaces so one assertion checks them all: the
        // month abbreviation is the English one despite the German default, and the end time is
        // one hour after the chosen start, 09:30 giving 10:30.
        assertEquals("05 Mar 2025 09:30 10:30", test.get("est_due_time").getAsString() + " "
                + test.get("start_time").getAsString() + " " + test.get("end_time").getAsString());
    }

    @Test
    public void f_editedFromTheRecordAloneIsSaved() {
        BaseFragmentActivity host = open(signInWithPregnancy());
        idleUntil(() -> tab(host, PrenatalPastFragment.class).contains("Urine Test"));
        view(host, PrenatalPastFragment.class).findViewById(R.id.ll_prenatal_tests_parent).performClick();
        // Get rather than peek takes the intent off the queue, so it can be changed and launched
        // directly.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Without the id extra the edit screen has only the rest of the intent's extras to go on.
        intent.removeExtra("prenatal_test_id");
        EditPrenatalTestsActivity edit = launch(EditPrenatalTestsActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_title)).setText("Anomaly scan");
        edit.findViewById(R.id.btn_save_proceed).performClick();
        idleUntil(edit::isFinishing);
        // The changed title is stored under name.
        assertEquals("Anomaly scan", stored().values().iterator().next().get("name").getAsString());
    }
}
