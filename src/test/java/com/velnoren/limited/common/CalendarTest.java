/*
 * Runs three calendar tests in name order, and the second depends on the first: it edits and
 * deletes the "Swimming lesson" event the first one adds. The first test registers
 * FakeCalendarProvider under the calendar authority, so the app's device-calendar reads and writes
 * land in in-memory tables where the test can check the synced row. Backend lists are fetched once
 * and read again after each screen finishes. Screens are linked by delivering each child's result
 * intent to its requester by hand. The nested provider keeps rows per table and answers only
 * equality selections.
 */
package com.velnoren.limited.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarAddActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEditActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarPastFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarUpcomingFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Calendar: accept the sync the calendar offers, add an event and find it in the device calendar when the calendar opens again;
 * then edit it and delete it from the upcoming list; a past event shows under the past tab only.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CalendarTest extends AppTest {

    @Test
    public void acceptSyncOfferThenAddedEventReachesDeviceCalendarOnReopen() {
        signIn();
        // The sync path needs both calendar permissions granted before the calendar screen opens.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        // Creating the provider with this ProviderInfo registers it for the authority, so content
        // resolver calls to the calendar provider reach this instance.
        FakeCalendarProvider provider = Robolectric.buildContentProvider(FakeCalendarProvider.class).create(info).get();
        List<JsonObject> events = backend().findUser(EMAIL).data("calendar_events", ArrayList::new);

        // The same intent is used again below to reopen the screen.
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "CalendarParentFragment").putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        idleFor(300);
        // The offer is a child fragment of the calendar screen found by its tag. It is looked up
        // only after the idle, so it has been added by then.
        Fragment offer = calendar(host).getChildFragmentManager().findFragmentByTag("calendar_sync");
        offer.getView().findViewById(R.id.btn_got_it).performClick();
        // table() creates an entry on any access. This therefore waits for the first query or
        // insert against the calendars path, not for a row.
        idleUntil(() -> provider.tables.containsKey("calendars"));

        host.findViewById(R.id.fabbutton).performClick();
        CalendarAddActivity add = next(host, CalendarAddActivity.class);
        ((EditText) add.findViewById(R.id.editText1)).setText("Swimming lesson");
        add.findViewById(R.id.btn_add_event).performClick();
        idleUntil(add::isFinishing);
        // The backend list was fetched before the save and is read after it.
        assertEquals("Swimming lesson", events.get(0).get("name").getAsString());

        BaseFragmentActivity reopened = launch(BaseFragmentActivity.class, start);
        // The emptiness check is needed because a query alone would already create the events
        // entry.
        idleUntil(() -> provider.tables.containsKey("events") && !provider.tables.get("events").isEmpty());
        ContentValues row = provider.tables.get("events").get(0);
        assertEquals("Swimming lesson", row.getAsString(CalendarContract.Events.TITLE));
        // SYNC_DATA1 carries the backend event id, which links the device row to the stored event.
        assertEquals(events.get(0).get("id").getAsString(), row.getAsString(CalendarContract.Events.SYNC_DATA1));
        // Once sync has been accepted, the reopened screen must not offer it again.
        assertNull(calendar(reopened).getChildFragmentManager().findFragmentByTag("calendar_sync"));
    }

    /**
     * Returns the first CalendarParentFragment among the activity's fragments; get throws if there
     * is none.
     */
    private static Fragment calendar(BaseFragmentActivity host) {
        return host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CalendarParentFragment).findFirst().get();
    }

    @Test
    public void editThenDeleteEventFromUpcomingList() {
        signIn();
        List<JsonObject> events = backend().findUser(EMAIL).data("calendar_events", ArrayList::new);
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "CalendarParentFragment").putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        View root = host.getWindow().getDecorView();
        // Drains the queue so the peek after the row menu sees only the edit screen's start.
        while (shadowOf(host).getNextStartedActivity() != null) {
            continue;   // screens the sign-in went on to start
        }
        // Relies on the event the first test stored, which the name order runs earlier.
        idleUntil(() -> texts(root).contains("Swimming lesson"));
        // dialog_action_1 is the sheet's edit entry, as the edit screen that follows shows.
        rowMenu(root, "Swimming lesson").findViewById(R.id.dialog_action_1).performClick();
        Intent editIntent = shadowOf(host).peekNextStartedActivity();
        CalendarEditActivity edit = next(host, CalendarEditActivity.class);
        EditText title = edit.findViewById(R.id.editText1);
        // The edit screen fills its title asynchronously, so typing before this point could be
        // overwritten.
        idleUntil(() -> "Swimming lesson".equals(title.getText().toString()));
        title.setText("Swimming gala");
        edit.findViewById(R.id.btn_add_event).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("Swimming gala", events.get(0).get("name").getAsString());

        // The list refreshes only once the edit result is delivered back to the host.
        shadowOf(host).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        idleUntil(() -> texts(root).contains("Swimming gala"));
        // dialog_action_2 asks for deletion, and the confirmation's positive button carries it
        // out.
        rowMenu(root, "Swimming gala").findViewById(R.id.dialog_action_2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Done once the backend list has no events left.
        idleUntil(events::isEmpty);
    }

    @Test
    public void pastEventShowsUnderPastTabOnly() {
        signIn();
        // The pattern gives a two-digit day, an English month abbreviation and a four-digit year.
        // Locale.US keeps the month name fixed whatever the device locale.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
        // Ten days back falls in the past and five days ahead is upcoming, so each event belongs
        // to exactly one tab.
        call("POST", "/calendar/create_event.json", null, "{\"event\":{\"name\":\"Sports day\",\"start_date\":\""
                + LocalDate.now().minusDays(10).format(day) + "\"}}");
        call("POST", "/calendar/create_event.json", null, "{\"event\":{\"name\":\"Parents evening\",\"start_date\":\""
                + LocalDate.now().plusDays(5).format(day) + "\"}}");
        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "CalendarParentFragment").putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        Fragment parent = host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CalendarParentFragment).findFirst().get();
        // Both page views are taken now and reread inside the waits.
        View upcoming = page(parent, CalendarUpcomingFragment.class), past = page(parent, CalendarPastFragment.class);
        idleUntil(() -> texts(upcoming).contains("Parents evening"));
        assertFalse(texts(upcoming).contains("Sports day"));

        ((SmartTabLayout) parent.getView().findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        idleUntil(() -> texts(past).contains("Sports day"));
        assertFalse(texts(past).contains("Parents evening"));
    }

    /**
     * Finds the first child fragment of the given type under the parent and returns its view.
     */
    private static View page(Fragment parent, Class<? extends Fragment> type) {
        return parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    /** Taps the row showing the title; returns the edit/delete sheet it opens. */
    private static Dialog rowMenu(View root, String title) {
        // The title's own text view has no click listener of its own, so the loop climbs the
        // parents until it reaches the clickable row.
        View v = find(root, title);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // The row click shows the sheet as a dialog, which is then the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    // Stands for the device calendar provider (com.android.calendar).
    /** Rows by table (calendars, events) in memory; selections are "COLUMN = ?" terms joined by AND. */
    public static class FakeCalendarProvider extends ContentProvider {
        /**
         * Keyed by the first URI path segment; the field is public so the test can read rows
         * directly.
         */
        public final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            // No setup is needed, and returning true reports the provider as loaded.
            return true;
        }

        /**
         * For a URI ending in /events the key is "events"; an unknown table is created empty on
         * first use.
         */
        private List<ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        /**
         * Each term has the form "COLUMN = ?", and the i-th term is compared with args[i] as
         * strings. For "account_name = ? AND account_type = ?" with args {"a","b"}, a row matches
         * only when account_name is "a" and account_type is "b". A null selection matches every
         * row.
         */
        private static boolean matches(ContentValues row, String selection, String[] args) {
            if (selection == null) {
                return true;
            }
            // Splits on AND with surrounding whitespace, in any letter case.
            String[] terms = selection.split("(?i)\\s+AND\\s+");
            for (int i = 0; i < terms.length; i++) {
                String column = terms[i].replace("= ?", "").trim();
                // getAsString returns null for a missing column, which never equals an argument,
                // so such a row fails.
                if (!args[i].equals(row.getAsString(column))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor's columns are exactly the requested projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table(uri)) {
                if (matches(row, selection, args)) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Columns the row lacks come out as null.
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = table(uri);
            // Copies the values, so later changes by the caller don't reach the stored row.
            ContentValues row = new ContentValues(values);
            // Ids start at 1 and follow the list size: the third row inserted into an empty table
            // gets _id 3.
            row.put("_id", rows.size() + 1L);
            rows.add(row);
            // The returned URI drops any query part and appends that same number, for example
            // ending in /events/3.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int count = 0;
            for (ContentValues row : table(uri)) {
                if (matches(row, selection, args)) {
                    // Merges the new values into the row, overwriting columns present in both.
                    row.putAll(values);
                    count++;
                }
            }
            return count;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<ContentValues> rows = table(uri);
            int before = rows.size();
            rows.removeIf(row -> matches(row, selection, args));
            // The number removed is the difference in size.
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
