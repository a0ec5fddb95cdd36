/*
 * Drives the kick counter tool end to end under Robolectric, starting from home through the
 * PregnancyTools helpers, which leave the signed-in pregnancy in sPregnancy and home in sHome. The
 * tests tap the real views, catch the screen each tap starts, launch it with that intent and hand
 * its result back to home with back(). They then check both what the lists show and the server's
 * answer as read by counts(). NAME_ASCENDING runs the tests from a to e in name order.
 * b_recordUpdateAndDeleteCount moves the JVM's default time zone, and the @After hook puts back
 * the zone captured when the class loaded.
 */
package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.AddUpdateKickMonitorActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.ChangeKickMonitorUpReminderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickCounterAllFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickCounterParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickCounterRecorderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickCounterUpcomingFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickMonitorActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickMonitorGuideLinesActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.FullScreenPregGraphActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterResponseModel;
import com.velnoren.limited.R;
import com.velnoren.limited.common.CalendarTest;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Kick counter of a pregnancy, opened from home as its drawer row does: the list offers the suggested schedule,
 * whose sessions reach the device calendar when sync is on, one upcoming session is moved from the upcoming list,
 * a count recorded from the list across midnight shows its end once, on the day it stopped, on its edit screen, and is updated and deleted from its row, the kick pattern chart opens full screen, opened offline the list shows instead of loading,
 * and a count started after picking a second pregnancy in the member strip is for that pregnancy.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KickMonitorTest extends PregnancyTools {
    /**
     * Captured once when the class loads, before any test moves the default zone, so that
     * restoreZone can put it back after the two shifts that fake the wall clock.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    /**
     * Runs after every test, including one that fails part way, so a shifted zone does not reach
     * the tests that follow.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** The kick counter list's answer, read as the list reads it. */
    private static KickCounterResponseModel counts() {
        // Asks the server for the counts of sPregnancy and maps the JSON with Gson. openTool sets
        // sPregnancy, so this is only meaningful once openTool has run in the same test.
        return new Gson().fromJson(call("GET", "/pregnancy/kick_counter/kick_count.json?pregnancy_id=" + sPregnancy, null),
                KickCounterResponseModel.class);
    }

    @Test
    public void a_confirmScheduleThenMoveOneSession() {
        // The calendar permissions are granted and the fake provider is registered under the
        // calendar authority before the tool opens. This makes the app's event inserts land in
        // device.tables, where the checks below read them.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        CalendarTest.FakeCalendarProvider device = Robolectric.buildContentProvider(CalendarTest.FakeCalendarProvider.class).create(info).get();
        Fragment parent = openTool("Kick Counter", KickCounterParentFragment.class);
        PreferenceUtils.setCalendarSyncEnabled(true);   // as accepting the calendar's sync offer leaves it
        // Opening the tool starts the schedule screen. Its intent is kept so that back() can
        // answer that same request.
        Intent started = waitForStart(KickMonitorActivity.class);
        KickMonitorActivity monitor = launch(KickMonitorActivity.class, started);
        // The more-info link starts the guidelines screen, and the test only checks that it was
        // started. The time is then set on the schedule screen, which is still at hand.
        monitor.findViewById(R.id.tv_more_info).performClick();
        next(monitor, KickMonitorGuideLinesActivity.class);
        ((TextView) monitor.findViewById(R.id.tv_label_time_value)).setText("07:30 PM");
        // Confirming with 07:30 PM finishes the screen. back() waits for that and passes its
        // result to home, and after that the server reports a schedule.
        monitor.findViewById(R.id.btn_ok).performClick();
        back(started, monitor);
        assertTrue(counts().getIsKickCounterScheduled());

        ((ViewPager) parent.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView upcoming = page(parent, KickCounterUpcomingFragment.class).findViewById(R.id.lv_immu);
        // More than three rows must exist before row 2 is read. row() binds a fresh holder, so the
        // check does not depend on which rows are on screen.
        idleUntil(() -> upcoming.getAdapter().getItemCount() > 3 && texts(row(upcoming, 2)).contains("07:30 PM"));
        // With sync on, the schedule reaches the fake calendar as seven events, and the wait lasts
        // until all seven are there.
        idleUntil(() -> device.tables.containsKey("events") && device.tables.get("events").size() == 7);
        assertEquals("Start kick counter in Velnoren", device.tables.get("events").get(0).getAsString(CalendarContract.Events.TITLE));
        // Tapping row 2's schedule layout starts the reminder-change screen for that one session.
        row(upcoming, 2).findViewById(R.id.rl_upcoming_schedule).performClick();
        started = waitForStart(ChangeKickMonitorUpReminderActivity.class);
        ChangeKickMonitorUpReminderActivity change = launch(ChangeKickMonitorUpReminderActivity.class, started);
        ((TextView) change.findViewById(R.id.tv_label_reminder_time_value)).setText("08:15 PM");
        change.findViewById(R.id.btn_ok).performClick();
        back(started, change);
        // The list's row 2 now shows the moved time. The server's entry at index 2 still gives
        // 07:30 PM as its formatted start, so the list does not get the move from that field.
        idleUntil(() -> texts(row(upcoming, 2)).contains("08:15 PM"));
        assertEquals("07:30 PM", counts().getKickCounterUpcomingScheduleModels().get(2).getFormattedStartTime());
    }

    @Test
    public void b_recordUpdateAndDeleteCount() {
        // The All page's ListView has header rows before the counts, so count rows are read from
        // index getHeaderViewsCount().
        View all = page(openTool("Kick Counter", KickCounterParentFragment.class), KickCounterAllFragment.class);
        ListView list = all.findViewById(R.id.lv);
        // The recorder button appears only once the list has bound it, so the click waits for the
        // button.
        idleUntil(() -> list.findViewById(R.id.btn_kc_count_recorder) != null);
        list.findViewById(R.id.btn_kc_count_recorder).performClick();
        Intent started = waitForStart(KickCounterRecorderActivity.class);
        KickCounterRecorderActivity recorder = launch(KickCounterRecorderActivity.class, started);
        // The device's clock reads 23:48 at the start and 20 minutes later, at the stop, 00:08 of the next day: the
        // count's end (its start and the time counted) has one-digit hour and minute. The counter counts whole
        // seconds, so one more second lets its last tick fall at or after the 20th minute.
        int offset = Math.floorMod(23 * 60 + 48 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 + 720, 1440) - 720;
        // The zone is set before Start is tapped, so the start is stamped at 23:48 local time.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
        recorder.findViewById(R.id.btn_start).performClick();
        // Three kicks are recorded, and the server's count for them is checked later.
        for (int i = 0; i < 3; i++) {
            recorder.findViewById(R.id.btn_kick).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20).plusSeconds(1));
        // Moving the zone 20 minutes on makes the local clock read 00:08 of the next day at the
        // stop. With the example offset, -612 + 20 = -592, which is UTC-9:52, and 10:00 minus 9:52
        // is 00:08.
        ZoneOffset stopZone = ZoneOffset.ofTotalSeconds((offset + 20) * 60);
        TimeZone.setDefault(TimeZone.getTimeZone(stopZone));
        recorder.findViewById(R.id.btn_stop).performClick();
        // The expected day is taken in the stop zone, which is the day after the start, in the dd
        // MMM yyyy shape with US month names.
        String stopped = LocalDate.now(stopZone).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
        back(started, recorder);
        // Waits until the list holds more than its headers plus one row and the first count row is
        // attached, because getChildAt gives null for views that are not laid out yet.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1
                && list.getChildAt(list.getHeaderViewsCount()) != null);
        assertEquals(Integer.valueOf(3), counts().getKickCounterModels().get(0).getKickCount());
        String shown = ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_date)).getText().toString();
        // The list row must show the date and the time with two-digit hour and minute, even though
        // the times involved have one-digit parts.
        assertTrue(shown, shown.matches("\\d{2} \\w{3} \\d{4} \\d{2}:\\d{2} [AP]M"));

        list.getChildAt(list.getHeaderViewsCount()).performClick();
        started = waitForStart(AddUpdateKickMonitorActivity.class);
        AddUpdateKickMonitorActivity edit = launch(AddUpdateKickMonitorActivity.class, started);
        String end = ((TextView) edit.findViewById(R.id.tv_label_end_date_value)).getText().toString();
        // The end is expected on the stop day at 12:08 AM, or at 12:09 if the real clock crossed a
        // minute after the offset was taken.
        assertTrue(end, end.matches(stopped + " 12:0[89] AM"));
        ((TextView) edit.findViewById(R.id.tv_label_no_of_kicks_value)).setText("12");
        // Saving 12 kicks finishes the edit screen, and the list row is then awaited until its
        // kick count reads 12.
        edit.findViewById(R.id.btn_ok).performClick();
        back(started, edit);
        idleUntil(() -> list.getChildAt(list.getHeaderViewsCount()) != null
                && "12".equals(((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_kicks)).getText().toString()));

        list.getChildAt(list.getHeaderViewsCount()).performClick();
        started = waitForStart(AddUpdateKickMonitorActivity.class);
        AddUpdateKickMonitorActivity delete = launch(AddUpdateKickMonitorActivity.class, started);
        // Delete asks for confirmation. After its positive button the server holds no counts for
        // the pregnancy.
        delete.findViewById(R.id.tv_delete_entry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        back(started, delete);
        assertTrue(counts().getKickCounterModels().isEmpty());
    }

    @Test
    public void c_chartOpensFullScreen() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView list = page(openTool("Kick Counter", KickCounterParentFragment.class), KickCounterAllFragment.class).findViewById(R.id.lv);
        // The chart image in the list is awaited, and its tap starts the full-screen graph, which
        // is launched with the intent it was started with.
        idleUntil(() -> list.findViewById(R.id.img_fill) != null);
        list.findViewById(R.id.img_fill).performClick();
        FullScreenPregGraphActivity graph = launch(FullScreenPregGraphActivity.class, waitForStart(FullScreenPregGraphActivity.class));
        assertEquals("Kick pattern", ((TextView) graph.findViewById(R.id.txtlbl9)).getText().toString());
        assertNotNull(((ImageView) graph.findViewById(R.id.iv_height)).getDrawable());
        // Tapping the collapse control must finish the graph screen.
        graph.findViewById(R.id.colleps).performClick();
        assertTrue(graph.isFinishing());
    }

    @Test
    public void d_openedOfflineShowsTheListInsteadOfLoading() {
        // This test signs in and opens home itself rather than through openTool, so sPregnancy
        // keeps whatever an earlier test set.
        String member = signInWithPregnancy();
        sHome = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // The network is removed after home is up and before the tool opens, so it is the tool's
        // own load that meets the offline state.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sHome.handleOpenToolSelection(member, "Kick Counter", "Kick Counter", "Health");
        idleUntil(() -> sHome.getSupportFragmentManager().findFragmentById(R.id.container) instanceof KickCounterParentFragment);
        View all = page(sHome.getSupportFragmentManager().findFragmentById(R.id.container), KickCounterAllFragment.class);
        // Child 0 of the page's animator must be the one displayed, which is the list side rather
        // than the loading side.
        assertEquals(0, ((ViewAnimator) all.findViewById(R.id.view_animator)).getDisplayedChild());
    }

    /** With a second pregnancy in the family, the mother picks it in the member strip and taps the button to count its kicks. */
    @Test
    public void e_countStartedAfterPickingAnotherPregnancyIsForThatPregnancy() {
        String first = signInWithPregnancy();
        // Creates a second pregnancy in the first member's family, due 30 weeks from today and
        // carried by the signed-in member. Its id is taken from the first entry of
        // pregnancy_detail in the reply.
        String bean = call("POST", "/pregnancy/createPregnancy.json", "{\"pregnancy\":{\"family_id\":\""
                + FamilyManager.INSTANCE.getFamilyModelByMemberId(first).getId() + "\",\"name\":\"Bean\",\"expected_birth_date\":\""
                + LocalDate.now().plusWeeks(30) + "\",\"preg_member_id\":\"" + PreferenceUtils.getMemberId() + "\"}}")
                .getAsJsonArray("pregnancy_detail").get(0).getAsJsonObject().get("pregnancy_id").getAsString();
        // The family data is fetched again, and the test waits until FamilyManager finds a member
        // under the new pregnancy's id.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(bean) != null);
        sHome = launch(HomeControllerActivity.class, new Intent(app(), HomeControllerActivity.class));
        // The tool opens for the first pregnancy, and the switch happens afterwards in the All
        // page's member strip.
        sHome.handleOpenToolSelection(first, "Kick Counter", "Kick Counter", "Health");
        idleUntil(() -> sHome.getSupportFragmentManager().findFragmentById(R.id.container) instanceof KickCounterParentFragment);
        Fragment parent = sHome.getSupportFragmentManager().findFragmentById(R.id.container);
        View all = page(parent, KickCounterAllFragment.class);
        // Position 1 of the strip must be bound before its image can be tapped.
        idleUntil(() -> all.findViewById(R.id.members_scroll_view) != null
                && ((RecyclerView) all.findViewById(R.id.members_scroll_view)).findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) all.findViewById(R.id.members_scroll_view)).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.member_image_view).performClick();   // Bean, after Bump
        // The parent's floating button starts the recorder. Both extras must carry the second
        // pregnancy's id, which also serves as its member id.
        parent.getView().findViewById(R.id.fabbutton).performClick();
        Intent started = waitForStart(KickCounterRecorderActivity.class);
        assertEquals(bean, started.getStringExtra("EXTRA_MEMBER_ID"));
        assertEquals(bean, started.getStringExtra("EXTRA_PREGNANCY_ID"));
    }
}
