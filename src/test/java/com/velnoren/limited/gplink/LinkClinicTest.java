/*
 * Drives a delink of a GP clinic from a signed-in account: LinkedMember links a member, the
 * controller opens the family picker, the first member of the first family is tapped, and the
 * details screen must list the practice before its delink is confirmed in an alert. The backend's
 * "gp_clinics" map is fetched once before the flow and read again at the end, so the final checks
 * rely on it showing the removal, alongside FamilyManager reporting link state 0 for the member.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** GP link: pick a family member with a linked clinic, see the practice's services, and delink it. */
public class LinkClinicTest extends AppTest {

    @Test
    public void selectMemberSeeServicesAndDelink() {
        AppCompatActivity host = signIn();
        // idleUntil is passed in as the waiting step LinkedMember uses; the returned id keys both
        // the backend map and the FamilyManager lookup at the end.
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        // Empties the host's queue of started screens so next(host, ...) below meets the picker
        // that selectFamily starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        GPLinkClinicController.getInstance().selectFamily(host);
        GPPlaceHolderActivity select = next(host, GPPlaceHolderActivity.class);
        RecyclerView families = select.findViewById(R.id.rcv_family_member_list);
        // Both lists fill after layout, so each level's first view holder is waited for before it
        // is read or clicked.
        idleUntil(() -> families.findViewHolderForAdapterPosition(0) != null);
        RecyclerView members = families.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_member_list);
        idleUntil(() -> members.findViewHolderForAdapterPosition(0) != null);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();

        GPPlaceHolderActivity details = next(select, GPPlaceHolderActivity.class);
        idleUntil(() -> details.findViewById(R.id.tv_delink) != null && details.findViewById(R.id.tv_delink).isShown());
        assertTrue(texts(details.findViewById(R.id.ll_gp_details_parent_layout)).contains("Riverside Medical Practice"));
        details.findViewById(R.id.tv_delink).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(details::isFinishing);
        assertTrue(!clinics.containsKey(memberId));
        assertEquals(0, FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState());
    }
}
