/*
 * Links the signed-in parent to a GP account and adds two children at the backend. It then waits
 * for the app to reload and list both children, and opens the proxy list through the GP clinic
 * controller. Each row tap links one child to a proxy record, and the test reads the backend's
 * link map, keyed by patient record id. Linking the last child closes the screen.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.PatientProxy.AddProxyPatientsControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A linked parent's children not linked yet are matched to their proxy records at the practice, child by child. */
public class ChildProxyListTest extends AppTest {

    @Test
    public void matchesEachUnlinkedChildToItsProxyRecord() {
        signIn();
        // link takes idleUntil as its wait step and returns the linked parent's member id.
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        String family = FamilyManager.INSTANCE.getFamilyList().get(0).getId();
        // Both children go into the parent's first family, in the order the rows are later
        // expected.
        call("POST", "/families/" + family + "/member/createChild.json", null,
                "{\"children\":[{\"first_name\":\"Sam\",\"last_name\":\"Morgan\",\"gender\":\"Boy\",\"birth_date\":\"2019-06-02\"},"
                        + "{\"first_name\":\"Lily\",\"last_name\":\"Morgan\",\"gender\":\"Girl\",\"birth_date\":\"2021-09-15\"}]}");
        // The app reloads its families and the test waits until it holds both children.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getAllChildMembers(family).size() == 2);

        GPPlaceHolderActivity host = launch(GPPlaceHolderActivity.class, new Intent(app(), GPPlaceHolderActivity.class));
        // Empties the queue of started screens so that the next intent comes from the controller
        // call below.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        // The target is set before the call, because it decides which screen the clinic-setup
        // handler starts for the member.
        GPManageClinicController.getInstance().setTargetController(GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER);
        GPManageClinicController.getInstance().handleTargetControllerOnClinicSetup(host, memberId,
                FamilyManager.INSTANCE.getFamilyMemberById(memberId));
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        AddProxyPatientsControllerActivity proxies = next(host, AddProxyPatientsControllerActivity.class);
        RecyclerView rows = proxies.findViewById(R.id.rcv_select_proxy_list);
        // Waits until both rows are bound, with the first row expected to be the first child
        // created.
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View sam = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sam Morgan", ((TextView) sam.findViewById(R.id.tv_member_full_name)).getText().toString());
        assertTrue(texts(sam).contains("GP: Riverside Medical Practice"));

        // The link map is read live, so the test polls it until the tapped child's record id
        // appears.
        sam.performClick();
        Map<String, String> links = backend().findUser(EMAIL).data("gp_proxy_links", ConcurrentHashMap::new);
        idleUntil(() -> links.containsKey("pat-b86001-1"));
        assertEquals(FamilyManager.INSTANCE.getAllChildMembers(family).get(0).getId(), links.get("pat-b86001-1"));

        // After the first link, the screen moves on to the child still unlinked.
        idleUntil(() -> texts(proxies.getWindow().getDecorView()).contains("Let's link Lily's online GP account"));
        tap(proxies.getWindow().getDecorView(), "Lily Morgan");
        // Linking the last unlinked child makes the screen finish.
        idleUntil(() -> links.containsKey("pat-b86001-2") && proxies.isFinishing());
        assertEquals(FamilyManager.INSTANCE.getAllChildMembers(family).get(1).getId(), links.get("pat-b86001-2"));
    }
}
