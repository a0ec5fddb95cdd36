/*
 * Exercises the GP messages screens in Robolectric against the stub backend's per-member message
 * lists and its shared recipients data. readDeleteAndSendMessages walks the inbox, details and
 * compose screens in turn and checks the backend after each read, delete and send. usualGp marks
 * the first recipient as the usual GP for the send tests, which restore it in finally because that
 * data is shared across tests; newMessageToTheUsualGp resets the messages controller and waits out
 * the compose screen's two-second retry so it shows that recipient. Other tests close the compose
 * screen before a failed send answers or while offline, and open an attachment through a viewer
 * intent.
 */
package com.velnoren.limited.gpservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPManageMessagesActivity;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesActivity;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GP messages: list, read an unread one (marked read), delete it, and send a new one to a chosen recipient; close the
 * screen before a failed send answers, or at once.
 */
public class MessagesTest extends AppTest {

    @Test
    public void readDeleteAndSendMessages() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        GPMessagesActivity inbox = launch(GPMessagesActivity.class,
                new Intent(app(), GPMessagesActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        // Read messages have loaded, so the backend list for this member now exists.
        idleUntil(() -> texts(inbox.findViewById(R.id.rcv_read_messages)).contains("Flu clinic"));
        Map<String, List<JsonObject>> messages = backend().findUser(EMAIL).data("gp_messages", ConcurrentHashMap::new);
        // Kept to check that opening clears its unread flag and deleting removes it.
        JsonObject unread = messages.get(memberId).get(0);
        assertTrue(unread.get("IsUnread").getAsBoolean());

        RecyclerView unreadList = inbox.findViewById(R.id.rcv_unread_messages);
        idleUntil(() -> unreadList.findViewHolderForAdapterPosition(0) != null);
        unreadList.findViewHolderForAdapterPosition(0).itemView.performClick();
        GPManageMessagesActivity details = next(inbox, GPManageMessagesActivity.class);
        idleUntil(() -> texts(details.findViewById(R.id.container)).contains("Your recent blood test results are normal."));
        // Opening marks the message read at the backend; the flag flips on this same stored
        // object.
        idleUntil(() -> !unread.get("IsUnread").getAsBoolean());
        details.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(details::isFinishing);
        // That same object is gone from the member's backend list.
        assertFalse(messages.get(memberId).contains(unread));

        inbox.findViewById(R.id.fabbutton).performClick();
        // Built as a controller so it can be paused and resumed after the recipient choice.
        ActivityController<GPManageMessagesActivity> send =
                Robolectric.buildActivity(GPManageMessagesActivity.class, shadowOf(inbox).getNextStartedActivity()).setup();
        send.get().findViewById(R.id.recepient_layout).performClick();
        GPManageMessagesActivity choose = next(send.get(), GPManageMessagesActivity.class);
        RecyclerView recipients = choose.findViewById(R.id.rcv_recipient_list);
        idleUntil(() -> recipients.findViewHolderForAdapterPosition(1) != null);
        recipients.findViewHolderForAdapterPosition(1).itemView.performClick();
        choose.findViewById(R.id.btn_done).performClick();
        assertTrue(choose.isFinishing());
        // The chosen recipient is shown only after the send screen passes through onResume, as it
        // would on returning from the chooser.
        send.pause().resume();
        assertEquals("Reception team", ((TextView) send.get().findViewById(R.id.tv_receipient_names)).getText().toString());
        ((EditText) send.get().findViewById(R.id.et_subject)).setText("Repeat inhaler");
        ((EditText) send.get().findViewById(R.id.et_message)).setText("Could I collect it on Friday?");
        send.get().findViewById(R.id.btn_send).performClick();
        idleUntil(() -> send.get().isFinishing());
        // New messages go to the front of the member's list, so index 0 is the one just sent.
        JsonObject sent = messages.get(memberId).get(0);
        assertEquals("Repeat inhaler", sent.get("Subject").getAsString());
        assertEquals("Reception team", sent.getAsJsonArray("Recipients").get(0).getAsString());
    }

    /** Sent without opening the recipient choice, a new message goes to the usual GP shown as its recipient. */
    @Test
    public void sendsToTheUsualGpShown() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        JsonObject shah = usualGp();
        // The shared recipient is put back in finally, even when the steps inside fail.
        try {
            ActivityController<GPManageMessagesActivity> send = newMessageToTheUsualGp(memberId);
            // Send is pressed without opening the chooser, so the recipient is whatever the screen
            // picked by itself.
            send.get().findViewById(R.id.btn_send).performClick();
            idleUntil(send.get()::isFinishing);
            assertEquals("Dr Priya Shah", backend().findUser(EMAIL).<Map<String, List<JsonObject>>>data("gp_messages", ConcurrentHashMap::new)
                    .get(memberId).get(0).getAsJsonArray("Recipients").get(0).getAsString());
        } finally {
            shah.addProperty("RecipientType", "Clinician");
        }
    }

    /** Closed before a send that fails answers (the session ran out): the app runs on. */
    @Test
    public void sendLeftBeforeItsFailureDoesNotCrash() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        JsonObject shah = usualGp();
        try {
            ActivityController<GPManageMessagesActivity> send = newMessageToTheUsualGp(memberId);
            // Ends the current token's session so the send fails at the backend.
            backend().endSession(PreferenceUtils.getToken());
            send.get().findViewById(R.id.btn_send).performClick();
            // Destroyed right after sending, before the failure answer comes back.
            send.pause().stop().destroy();
            // Gives the failure answer time to reach the destroyed screen; a crash there would
            // fail the test.
            idleFor(500);
        } finally {
            shah.addProperty("RecipientType", "Clinician");
        }
    }

    /** The stand-in's first recipient, Dr Priya Shah, made the usual GP; the caller makes her a clinician again. */
    private static JsonObject usualGp() {
        // Changed in place in the backend's shared data, so it stays changed for other tests until
        // a caller restores it.
        JsonObject shah = backend().data("gpservices_records.json").getAsJsonObject().getAsJsonArray("recipients").get(0).getAsJsonObject();
        shah.addProperty("RecipientType", "UsualGP");
        return shah;
    }

    /** A new message opened from the member's inbox, showing the usual GP as its recipient, with a subject and text. */
    private static ActivityController<GPManageMessagesActivity> newMessageToTheUsualGp(String memberId) {
        // Clears cached recipients, so getRecipientList stays null until the fetch below arrives.
        GPMessagesController.getInstance().reset();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        GPMessagesActivity inbox = launch(GPMessagesActivity.class,
                new Intent(app(), GPMessagesActivity.class).putExtra("EXTRA_BUNDLE", bundle));
        inbox.findViewById(R.id.fabbutton).performClick();
        ActivityController<GPManageMessagesActivity> send =
                Robolectric.buildActivity(GPManageMessagesActivity.class, shadowOf(inbox).getNextStartedActivity()).setup();
        // The screen shows the recipients its retry finds two seconds after it opened, once they have arrived.
        idleUntil(() -> GPMessagesController.getInstance().getRecipientList() != null);
        // Advances the main looper by the retry's two seconds so the screen fills its recipient
        // field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntil(() -> "Dr Priya Shah".equals(((TextView) send.get().findViewById(R.id.tv_receipient_names)).getText().toString()));
        ((EditText) send.get().findViewById(R.id.et_subject)).setText("Repeat inhaler");
        ((EditText) send.get().findViewById(R.id.et_message)).setText("Could I collect it on Friday?");
        // Returned resumed with text entered, so callers only press send or tear it down.
        return send;
    }

    /** A new message opened offline and closed at once, before its recipients show: the app runs on. */
    @Test
    public void newMessageClosedAtOnceDoesNotCrash() {
        signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // With no cached recipients the screen must wait for them, so closing it leaves that wait
        // pending.
        GPMessagesController.getInstance().reset();
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // No active network, so the recipient fetch cannot complete.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // Created from a bare intent carrying the action and member id, then torn down at
            // once.
            Robolectric.buildActivity(GPManageMessagesActivity.class, new Intent(app(), GPManageMessagesActivity.class)
                    .setAction("ACTION_GP_SEND_MESSAGE").putExtra("EXTRA_MEMBER_ID", memberId)).setup().pause().stop().destroy();
            // Runs the two-second retry against the destroyed screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            // Restored in finally so later tests are online again.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    /** A message's attachment is downloaded into the cache and handed to a viewer by its file's type. */
    @Test
    public void openAttachment() throws Exception {
        Activity host = signIn();
        // Goes through the controller from the signed-in screen, as the app does, rather than
        // building the inbox intent here.
        GPMessagesController.getInstance().showGpMessageActivity(host, LinkedMember.link(EMAIL, c -> idleUntil(c)));
        GPMessagesActivity inbox = next(host, GPMessagesActivity.class);
        RecyclerView readList = inbox.findViewById(R.id.rcv_read_messages);
        idleUntil(() -> texts(readList).contains("Flu clinic"));
        // Rows are matched by text, so the test does not depend on where the message sits in the
        // read list.
        for (int row = 0; row < readList.getAdapter().getItemCount(); row++) {
            if (texts(readList.findViewHolderForAdapterPosition(row).itemView).contains("Flu clinic")) {
                readList.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
        GPManageMessagesActivity details = next(inbox, GPManageMessagesActivity.class);
        // The icon appears once the message's details, with its attachment, have loaded.
        idleUntil(() -> details.findViewById(R.id.iv_attachment).isShown());
        // Drops starts already queued, so the next one seen is the viewer.
        shadowOf(details).clearNextStartedActivities();
        details.findViewById(R.id.iv_attachment).performClick();
        idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a file path whose extension follows the attachment's type.
        assertTrue(view.getData().getPath().endsWith(".txt"));
        // The file at that path holds the downloaded attachment's content.
        assertEquals("Flu clinic: Saturdays 9am to 1pm, no appointment needed.",
                new String(Files.readAllBytes(Paths.get(view.getData().getPath())), StandardCharsets.UTF_8));
    }
}
