/*
 * Tests both paths offered on the GP pending screen for a signed-in member whose practice is set
 * up but not authenticated. setUpMember links the member and then forces the clinic back to link
 * state 1, both in the backend's data and in the app's family copy. From there accountFromHome
 * opens the account screen, and each later screen is taken with next from the one before it. One
 * path enters an account id and linkage key; the other asks the practice to register and fills in
 * address and personal details. Each path checks the link state and stored data afterwards.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPDialogSelectTitleFragment;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** GP link from home: authenticate a set-up clinic with the GP account's linkage key (a wrong one is refused), or ask the practice to register without one. */
public class AuthenticateClinicTest extends AppTest {

    /** Links the signed-in member, then puts the clinic back to set up (link state 1) at the backend and in the app. */
    private String setUpMember(AppCompatActivity host) {
        // link receives idleUntil as its wait step and returns the linked member's id.
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        // Clinics are kept per member id in the user's backend data, and editing these JSON
        // objects in place changes what the backend serves next.
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        clinics.get(memberId).addProperty("clinic_link_state", 1);
        clinics.get(memberId).getAsJsonObject("clinic_details").addProperty("is_full_access", false);
        // The app reloads its families and the test waits until the member reads state 1 there
        // too, so home sees the set-up clinic.
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState() == 1);
        // Empties the host's queue of started screens so that the next intent checked is one this
        // test caused.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        return memberId;
    }

    @Test
    public void authenticateWithLinkageKey() {
        AppCompatActivity host = signIn();
        String memberId = setUpMember(host);
        GPPlaceHolderActivity account = accountFromHome();
        // A wrong key passes through the account, details and confirm screens like a right one; it
        // is refused only when confirm proceeds.
        GPPlaceHolderActivity wrong = confirmFrom(account, "LK-WRONG-0000");
        wrong.findViewById(R.id.btn_proceed).performClick();
        idleUntil(() -> texts(wrong.findViewById(android.R.id.content)).contains("The account ID or linkage key is not correct."));
        // The refusal leaves the backend's state at 1.
        assertEquals(1, backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap<String, JsonObject>::new)
                .get(memberId).get("clinic_link_state").getAsInt());

        // The same account screen is reused with the right key, and the confirm screen then shows
        // the account id.
        GPPlaceHolderActivity confirm = confirmFrom(account, "LK-7731");
        assertTrue(texts(confirm.findViewById(android.R.id.content)).contains("AC-5512"));
        confirm.findViewById(R.id.btn_proceed).performClick();
        // Waits until confirm has started its next screen before taking it.
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        GPPlaceHolderActivity done = next(confirm, GPPlaceHolderActivity.class);
        assertTrue(texts(done.findViewById(android.R.id.content)).contains("View your own GP health records in the app"));
        // After a successful check, the app's copy of the member reads state 3.
        assertEquals(3, FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState());
    }

    @Test
    public void registerWithoutLinkageKey() {
        AppCompatActivity host = signIn();
        String memberId = setUpMember(host);
        GPPlaceHolderActivity account = accountFromHome();
        // The register option is waited for, since it can appear only after the screen has loaded.
        idleUntil(() -> account.findViewById(R.id.register_linkage_key) != null);
        account.findViewById(R.id.register_linkage_key).performClick();

        GPPlaceHolderActivity address = next(account, GPPlaceHolderActivity.class);
        idleUntil(() -> address.findViewById(R.id.et_town) != null);
        ((EditText) address.findViewById(R.id.et_town)).setText("Leeds");
        address.findViewById(R.id.btn_proceed).performClick();

        GPPlaceHolderActivity details = next(address, GPPlaceHolderActivity.class);
        idleUntil(() -> details.findViewById(R.id.rl_name_title) != null);
        details.findViewById(R.id.rl_name_title).performClick();
        // Tapping the title row opens the picker fragment; the test waits for its list to bind
        // position 1 and picks that entry, which the backend later stores as the title checked
        // below.
        idleUntil(() -> titles(details) != null && titles(details).findViewHolderForAdapterPosition(1) != null);
        titles(details).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) details.findViewById(R.id.et_email_id)).setText(EMAIL);
        details.findViewById(R.id.btn_proceed).performClick();

        GPPlaceHolderActivity confirm = next(details, GPPlaceHolderActivity.class);
        idleUntil(() -> confirm.findViewById(R.id.btn_proceed) != null);
        // The confirm screen repeats the town entered on the address step.
        assertTrue(texts(confirm.findViewById(android.R.id.content)).contains("Leeds"));
        confirm.findViewById(R.id.btn_proceed).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        GPPlaceHolderActivity done = next(confirm, GPPlaceHolderActivity.class);
        // Without a linkage key, the done screen hides the line about what the member can now do.
        assertTrue(!done.findViewById(R.id.tv_now_you_can).isShown());
        // The registration request is stored per member id, and the link state stays at 1 because
        // nothing was authenticated.
        Map<String, JsonObject> requests = backend().findUser(EMAIL).data("gp_registration_requests", ConcurrentHashMap::new);
        assertEquals("Mrs", requests.get(memberId).get("title").getAsString());
        assertEquals("Leeds", requests.get(memberId).get("town").getAsString());
        assertEquals(1, FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState());
    }

    /**
     * From home, the member with a practice set up gets the pending screen, which shows the practice; a tap checks
     * it links online and asks for the GP account's linkage key.
     */
    private static GPPlaceHolderActivity accountFromHome() {
        GPPlaceHolderActivity pending = SetupClinicTest.openFromHome();
        idleUntil(() -> pending.findViewById(R.id.gp_auth_pending_layout) != null);
        // The pending layout must name the practice before it is tapped.
        assertTrue(texts(pending.findViewById(R.id.gp_auth_pending_layout)).contains("Riverside Medical Practice"));
        pending.findViewById(R.id.gp_auth_pending_layout).performClick();
        idleUntil(() -> shadowOf(pending).peekNextStartedActivity() != null);
        return next(pending, GPPlaceHolderActivity.class);
    }

    /** Types the GP account AC-5512 with the linkage key on the account screen, then proceeds to the confirm screen. */
    private static GPPlaceHolderActivity confirmFrom(GPPlaceHolderActivity account, String linkageKey) {
        // Waits for the key field to exist, because the account screen may still be loading.
        idleUntil(() -> account.findViewById(R.id.et_linkage_key) != null);
        ((EditText) account.findViewById(R.id.et_linkage_key)).setText(linkageKey);
        ((EditText) account.findViewById(R.id.et_account_id)).setText("AC-5512");
        account.findViewById(R.id.btn_proceed).performClick();

        GPPlaceHolderActivity details = next(account, GPPlaceHolderActivity.class);
        idleUntil(() -> details.findViewById(R.id.btn_proceed) != null);
        details.findViewById(R.id.btn_proceed).performClick();

        GPPlaceHolderActivity confirm = next(details, GPPlaceHolderActivity.class);
        idleUntil(() -> confirm.findViewById(R.id.tv_account_id) != null);
        // The confirm screen is returned only once its account id field exists, so callers can
        // read it straight away.
        return confirm;
    }

    /** The title list of the open title picker, or null. */
    private static RecyclerView titles(AppCompatActivity activity) {
        // Only a title picker with a created view counts, so this returns null until the dialog is
        // shown, which is why callers poll it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GPDialogSelectTitleFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rcv_title_list);
            }
        }
        return null;
    }
}
