/*
 * Tests the SEHA booking screen and how it is reached from sign-up in the UAE. The booking screen
 * offers a phone dial, a healthcare facility list and a drive-through list, each list shown on the
 * fragment back stack, so tests pop it to get back to the options. Lists load over the network, so
 * tests poll the decor view's text until a known clinic appears. One test stops the request queue,
 * opens and destroys each list before anything is answered, then lets requests fail to show
 * nothing breaks. The last test signs up a new parent with UAE phone and locale settings and opens
 * booking from the home healthcare card.
 */
package com.velnoren.limited.nems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.velnoren.limited.App;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HealthCareServicesPopupActivity;
import com.velnoren.limited.Controllers.MainControllers.SignUp.UserInfoActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.Controllers.SEHA.BookWithSEHAControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.home.HomeDashboardTest;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * SEHA: the booking screen dials SEHA; the healthcare facilities list shows its clinics (filtered by what is typed); the
 * drive-through list its own; Cancel closes the booking; a facility's email icon writes to it; both lists left before a
 * connection error are quiet. A parent who signed up on a phone in the UAE opens it from the home healthcare card.
 */
public class SehaClinicsTest extends AppTest {

    @Test
    public void facilitiesAndDriveThroughClinicsAreListed() {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BookWithSEHAControllerActivity seha = launch(BookWithSEHAControllerActivity.class,
                new Intent(app(), BookWithSEHAControllerActivity.class).putExtra("EXTRA_BUNDLE", args));
        View root = seha.getWindow().getDecorView();
        seha.findViewById(R.id.tv_seha_home_vaccination_call).performClick();
        // getNextStartedActivity removes the dial intent from the queue, so later checks see only
        // intents started after it.
        Intent dial = shadowOf(seha).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled comes from the app's string resource, not from the layout text.
        assertEquals("tel:" + seha.getString(R.string.seha_home_vaccination_phone_number), dial.getDataString());
        seha.findViewById(R.id.tv_action_health_care_facility).performClick();
        idleUntil(() -> texts(root).contains("Khalifa City Healthcare Centre"));
        assertTrue(texts(root).contains("Al Bateen Healthcare Centre"));
        // The facility list holds only healthcare centres, never drive-through sites.
        assertFalse(texts(root).contains("Drive-Through"));

        ((EditText) seha.findViewById(R.id.et_gp_post_search)).setText("bateen");
        // Gives the typed filter time to apply; lowercase "bateen" still matches "Al Bateen", so
        // matching ignores case.
        idleFor(100);
        assertTrue(texts(root).contains("Al Bateen Healthcare Centre"));
        assertFalse(texts(root).contains("Khalifa City Healthcare Centre"));

        // Popping the back stack returns to the booking options so the other list can be opened.
        seha.getSupportFragmentManager().popBackStackImmediate();
        seha.findViewById(R.id.tv_action_see_locations).performClick();
        idleUntil(() -> texts(root).contains("Zayed Sports City Drive-Through"));
        assertFalse(texts(root).contains("Al Bateen Healthcare Centre"));

        seha.getSupportFragmentManager().popBackStackImmediate();
        // The done menu item is the one that cancels the booking and finishes the screen.
        shadowOf(seha).clickMenuItem(R.id.action_done);
        assertTrue(seha.isFinishing());
    }

    @Test
    public void facilityEmailIconWritesToTheClinic() {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        BookWithSEHAControllerActivity seha = launch(BookWithSEHAControllerActivity.class,
                new Intent(app(), BookWithSEHAControllerActivity.class).putExtra("EXTRA_BUNDLE", args));
        seha.findViewById(R.id.tv_action_health_care_facility).performClick();
        View root = seha.getWindow().getDecorView();
        idleUntil(() -> find(root, "Al Bateen Healthcare Centre") != null);
        View row = find(root, "Al Bateen Healthcare Centre");
        // Walks up from the clinic's name to the first ancestor holding an email icon, which is
        // that clinic's row, so the icon tapped belongs to Al Bateen.
        while (row.findViewById(R.id.iv_action_email) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_action_email).performClick();
        Intent email = shadowOf(seha).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The mailto address is the clinic's own email, taken from the clinic list data.
        assertEquals("mailto:albateen@example.com", email.getDataString());
    }

    @Test
    public void clinicListsLeftBeforeAConnectionErrorDoNotCrash() throws IOException {
        signIn();
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        RequestQueue network = App.getInstance().getRequestQueue();
        // With the queue stopped, requests made by the screens below wait unsent instead of being
        // answered while the screens are still alive.
        network.stop();
        // Each value is a button id; each list gets a screen of its own, which is destroyed before
        // its request is answered.
        for (int list : new int[]{R.id.tv_action_health_care_facility, R.id.tv_action_see_locations}) {
            ActivityController<BookWithSEHAControllerActivity> seha = Robolectric.buildActivity(BookWithSEHAControllerActivity.class,
                    new Intent(app(), BookWithSEHAControllerActivity.class).putExtra("EXTRA_BUNDLE", args)).setup();
            seha.get().findViewById(list).performClick();
            // Runs the main looper so the click's work, including queuing the request, is done
            // before the screen goes away.
            shadowOf(Looper.getMainLooper()).idle();
            seha.pause().stop().destroy();
        }
        // The connection fails once both lists are gone: each request goes to a port where nothing listens.
        failOnStart(2, "get_uae_clinic_list");
    }

    /** A parent who signs up on a phone in the UAE books with SEHA from the home healthcare card. */
    @Test
    @Config(qualifiers = "en-rAE")
    public void aParentInTheUaeBooksWithSehaFromHome() {
        // Sets the SIM country to the UAE, alongside the en-rAE locale, before the app is
        // launched, so sign-up can derive the country from these.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ae");
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.btn_signup).performClick();
        LoginActivity signUp = next(landing, LoginActivity.class);
        ((EditText) signUp.findViewById(R.id.et_email)).setText("parent.ae@example.com");
        ((EditText) signUp.findViewById(R.id.et_password)).setText("Parent#2025");
        ((EditText) signUp.findViewById(R.id.et_confirm_password)).setText("Parent#2025");
        signUp.findViewById(R.id.sign_up_button).performClick();
        UserInfoActivity info = next(signUp, UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_first_name)).setText("Noor");
        ((EditText) info.findViewById(R.id.et_last_name)).setText("Haddad");
        info.findViewById(R.id.btn_continue).performClick();
        // The same object check proves the stored session token belongs to the new account, so
        // sign-up has finished and the app is signed in as it.
        idleUntil(() -> backend().findUser("parent.ae@example.com") != null
                && backend().findUser("parent.ae@example.com") == backend().userForToken(PreferenceUtils.getToken()));
        // The country code is stored in upper case even though the SIM reports "ae".
        assertEquals("AE", PreferenceUtils.getCountryCode());

        // Opens the healthcare services popup from the home dashboard, as the shared dashboard
        // test does.
        HealthCareServicesPopupActivity popup = HomeDashboardTest.openHealthCareServices();
        RecyclerView grid = popup.findViewById(R.id.rcv_healthcare_services_list);
        idleUntil(() -> texts(grid).contains("Book an appointment"));
        // Cards are found by their text rather than position, since the grid's order is not fixed
        // by this test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (texts(card).contains("Book an appointment")) {
                card.findViewById(R.id.card_dashboard_health_care_widget_card).performClick();
            }
        }
        BookWithSEHAControllerActivity seha = next(popup, BookWithSEHAControllerActivity.class);
        // The booking screen opened from home shows the call to book prompt.
        assertTrue(texts(seha.getWindow().getDecorView()).contains("Call to book an appointment"));
    }
}
