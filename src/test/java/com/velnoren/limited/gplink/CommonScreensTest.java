/*
 * Covers two GP screens that are shared across services, both reached from a signed-in member who
 * is already linked. linkedHost signs in, links the member and empties the host's queue of started
 * screens. After that, each screen the test takes with next or getNextStartedActivity comes from
 * the calls made in the test. One test picks a member and checks the intent it starts; the other
 * opens the practice contact help and checks the dial intent.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAccountLinkageIM1ClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPMemberSelectActivity;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesActivity;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

/**
 * GP common screens: the member picker of a GP service opens the service for the picked member; the account
 * details help offers to contact the practice by phone or email.
 */
public class CommonScreensTest extends AppTest {

    /**
     * Emptying the queue after linking is what lets next() and getNextStartedActivity see only
     * screens these tests start.
     */
    private static AppCompatActivity linkedHost() {
        AppCompatActivity host = signIn();
        LinkedMember.link(EMAIL, c -> idleUntil(c));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        return host;
    }

    @Test
    public void memberPickerOpensServiceForMember() {
        AppCompatActivity host = linkedHost();
        // The messages controller starts the member picker from the host.
        GPMessagesController.getInstance().selectMember(host);
        GPMemberSelectActivity picker = next(host, GPMemberSelectActivity.class);
        RecyclerView families = picker.findViewById(R.id.rcv_family_member_list);
        idleUntil(() -> families.findViewHolderForAdapterPosition(0) != null);
        // Each family row holds its own nested member list; the first member of the first family
        // is expected to be the signed-in member, as the extra checked below shows.
        RecyclerView members = families.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_member_list);
        idleUntil(() -> members.findViewHolderForAdapterPosition(0) != null);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The picked member's id travels inside the EXTRA_BUNDLE bundle rather than as a top-level
        // extra, and the picker finishes after starting the messages screen.
        Intent messages = shadowOf(picker).getNextStartedActivity();
        assertEquals(GPMessagesActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(PreferenceUtils.getMemberId(), messages.getBundleExtra("EXTRA_BUNDLE").getString("EXTRA_MEMBER_ID"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void accountDetailsHelpContactsPractice() {
        AppCompatActivity host = linkedHost();
        // Opens the account linkage screen for the signed-in member.
        GPAccountLinkageIM1ClinicController.getInstance().startAccountLinkageIM1ClinicController(PreferenceUtils.getMemberId(), host, false, true, null);
        GPPlaceHolderActivity account = next(host, GPPlaceHolderActivity.class);
        idleUntil(() -> account.findViewById(R.id.tv_get_account_details) != null);
        account.findViewById(R.id.tv_get_account_details).performClick();
        // Gives the dialog fragment time to attach before the fragment list is searched.
        idleFor(100);
        // The first DialogFragment attached to the account screen is taken as the help dialog.
        DialogFragment help = (DialogFragment) account.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // Choosing to contact the practice shows the call action on the account screen.
        help.getView().findViewById(R.id.tv_contact_gp).performClick();
        idleFor(100);

        account.findViewById(R.id.tv_gp_action_call).performClick();
        // The call action starts a dial intent carrying the practice's phone number.
        Intent dial = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0113 496 0001", dial.getDataString());
    }
}
