package com.velnoren.limited.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.CalendarContract;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarAddActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarSyncDialogFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Calendar: add an event from the calendar screen, then accept sync and find it in the device calendar. */
public class CalendarTest extends AppTest {

    @Test
    public void addEventThenSyncItToDeviceCalendar() {
        signIn();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        FakeCalendarProvider provider = Robolectric.buildContentProvider(FakeCalendarProvider.class).create(info).get();
        List<JsonObject> events = backend().findUser(EMAIL).data("calendar_events", ArrayList::new);

        Intent start = new Intent(app(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_NAME", "CalendarParentFragment").putExtra("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BaseFragmentActivity host = launch(BaseFragmentActivity.class, start);
        idleFor(300);
        host.findViewById(R.id.fabbutton).performClick();
        CalendarAddActivity add = next(host, CalendarAddActivity.class);
        ((EditText) add.findViewById(R.id.editText1)).setText("Swimming lesson");
        add.findViewById(R.id.btn_add_event).performClick();
        idleUntil(add::isFinishing);
        assertEquals("Swimming lesson", events.get(0).get("name").getAsString());

        new CalendarSyncDialogFragment().show(host.getSupportFragmentManager(), "sync");
        idleFor(100);
        host.getSupportFragmentManager().findFragmentByTag("sync").getView().findViewById(R.id.btn_got_it).performClick();
        idleUntil(() -> provider.tables.containsKey("events"));
        ContentValues row = provider.tables.get("events").get(0);
        assertEquals("Swimming lesson", row.getAsString(CalendarContract.Events.TITLE));
        assertEquals(events.get(0).get("id").getAsString(), row.getAsString(CalendarContract.Events.SYNC_DATA1));
    }
}
