package com.velnoren.limited.pregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.AddUpdateKickMonitorActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.ChangeKickMonitorUpReminderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickMonitorActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickMonitorGuideLinesActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterResponseModel;
import com.velnoren.limited.R;
import com.velnoren.limited.common.Families;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowDialog;

/**
 * Kick monitor of a pregnancy: confirm the suggested schedule, move one upcoming session, then add,
 * update and delete a count; each screen opened with the extras the kick counter lists send.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class KickMonitorTest extends Families {
    private static String sMember;
    private static String sPregnancy;

    /** The kick counter list's answer, read as the list reads it. */
    private static KickCounterResponseModel counts() {
        return new Gson().fromJson(call("GET", "/pregnancy/kick_counter/kick_count.json?pregnancy_id=" + sPregnancy, null),
                KickCounterResponseModel.class);
    }

    private static Intent open(Class<?> screen) {
        sMember = signInWithPregnancy();
        sPregnancy = FamilyManager.INSTANCE.getPregnancyId(sMember);
        return new Intent(app(), screen).putExtra("EXTRA_PREGNANCY_ID", sPregnancy).putExtra("EXTRA_MEMBER_ID", sMember);
    }

    @Test
    public void a_confirmScheduleThenMoveOneSession() {
        Intent intent = open(KickMonitorActivity.class);
        KickCounterResponseModel first = counts();
        assertTrue(first.getShowKickCountScheduleScreen());
        KickMonitorActivity monitor = launch(KickMonitorActivity.class, intent.putExtra("EXTRA_CAN_SKIP", true)
                .putExtra("show_kick_count_schedule_screen", true).putExtra("EXTRA_PARCELABLE", first.getKickCountSchedulerModel()));
        monitor.findViewById(R.id.tv_more_info).performClick();
        next(monitor, KickMonitorGuideLinesActivity.class);
        ((TextView) monitor.findViewById(R.id.tv_label_time_value)).setText("07:30 PM");
        monitor.findViewById(R.id.btn_ok).performClick();
        idleUntil(monitor::isFinishing);
        KickCounterResponseModel set = counts();
        assertTrue(set.getIsKickCounterScheduled());
        assertEquals("07:30 PM", set.getKickCounterUpcomingScheduleModels().get(1).getFormattedStartTime());

        ChangeKickMonitorUpReminderActivity change = launch(ChangeKickMonitorUpReminderActivity.class, new Intent(intent)
                .setClass(app(), ChangeKickMonitorUpReminderActivity.class).putExtra("EXTRA_PARCELABLE", set.getKickCounterUpcomingScheduleModels().get(1)));
        ((TextView) change.findViewById(R.id.tv_label_reminder_time_value)).setText("08:15 PM");
        change.findViewById(R.id.btn_ok).performClick();
        idleUntil(change::isFinishing);
        assertEquals("08:15 PM", counts().getKickCounterUpcomingScheduleModels().get(1).getFormattedStartTime());
        assertEquals("07:30 PM", counts().getKickCounterUpcomingScheduleModels().get(2).getFormattedStartTime());
    }

    @Test
    public void b_addUpdateAndDeleteCount() {
        Intent intent = open(AddUpdateKickMonitorActivity.class);
        AddUpdateKickMonitorActivity add = launch(AddUpdateKickMonitorActivity.class, new Intent(intent).putExtra("EXTRA_IS_EDIT", false));
        String start = ((TextView) add.findViewById(R.id.tv_label_start_date_value)).getText().toString();
        add.findViewById(R.id.btn_ok).performClick();
        idleUntil(add::isFinishing);
        assertEquals(1, counts().getKickCounterModels().size());

        AddUpdateKickMonitorActivity edit = launch(AddUpdateKickMonitorActivity.class,
                intent.putExtra("EXTRA_IS_EDIT", true).putExtra("EXTRA_PARCELABLE", counts().getKickCounterModels().get(0)));
        assertEquals(start, ((TextView) edit.findViewById(R.id.tv_label_start_date_value)).getText().toString());
        ((TextView) edit.findViewById(R.id.tv_label_no_of_kicks_value)).setText("12");
        edit.findViewById(R.id.btn_ok).performClick();
        idleUntil(edit::isFinishing);
        assertEquals(Integer.valueOf(12), counts().getKickCounterModels().get(0).getKickCount());

        AddUpdateKickMonitorActivity delete = launch(AddUpdateKickMonitorActivity.class,
                intent.putExtra("EXTRA_PARCELABLE", counts().getKickCounterModels().get(0)));
        delete.findViewById(R.id.tv_delete_entry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(delete::isFinishing);
        assertTrue(counts().getKickCounterModels().isEmpty());
    }
}
