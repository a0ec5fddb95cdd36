/*
 * Follows a member with no clinic from the home pending screen through the switch to NHS login and
 * on to GP access: consent, a web sign-in whose response is fed back as the consent screen's
 * activity result, then welcome and success screens, then the IM1 activity that opens a
 * confirmation for the same member. Confirming must show the done screen and leave the backend's
 * "gp_clinics" entry for the member at state 3 with ods_code "B86001".
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NYNHSLoginIM1ControllerActivity;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchPlaceHolderActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A member with no clinic, linked from home: the account switches to NHS login, whose GP access (IM1) names the
 * practice; confirming sets that practice up and links its GP account.
 */
public class NHSLoginSwitchIM1Test extends AppTest {

    @Test
    public void linkMemberWithNoClinicThroughNhsLogin() throws Exception {
        signIn();
        String memberId = PreferenceUtils.getMemberId();
        // Reuses the set-up test's helpers, so this flow starts from the same pending screen as a
        // plain clinic set-up.
        SetupClinicTest.joinAFamily(memberId);
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        GPPlaceHolderActivity pending = SetupClinicTest.openFromHome();
        pending.findViewById(R.id.gp_auth_pending_layout).performClick();

        NHSLoginSwitchPlaceHolderActivity consent = next(pending, NHSLoginSwitchPlaceHolderActivity.class);
        consent.findViewById(R.id.btn_nhs_login_switch_proceed).performClick();
        // The web activity's intent is peeked, not taken, so webLogin can still find it and the
        // result below can be addressed to this same request.
        Intent web = shadowOf(consent).peekNextStartedActivityForResult().intent;
        String response = NHSLoginTest.webLogin(consent, EMAIL);
        shadowOf(consent).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESPONSE", response));
        NHSLoginSwitchPlaceHolderActivity welcome = next(consent, NHSLoginSwitchPlaceHolderActivity.class);
        welcome.findViewById(R.id.btn_go_ahead).performClick();
        // Go ahead finishes its work asynchronously, so the next screen is waited for before
        // next() reads it.
        idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        NHSLoginSwitchPlaceHolderActivity success = next(welcome, NHSLoginSwitchPlaceHolderActivity.class);
        success.findViewById(R.id.btn_done).performClick();

        NYNHSLoginIM1ControllerActivity im1 = next(success, NYNHSLoginIM1ControllerActivity.class);
        GPPlaceHolderActivity confirm = next(im1, GPPlaceHolderActivity.class);
        // The IM1 step keeps the member id across the switch: the confirmation's intent extra must
        // still name it.
        assertEquals(memberId, confirm.getIntent().getStringExtra("EXTRA_MEMBER_ID"));
        assertTrue(texts(confirm.findViewById(android.R.id.content)).contains("Riverside Medical Practice"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        GPPlaceHolderActivity done = next(confirm, GPPlaceHolderActivity.class);
        assertTrue(done.findViewById(R.id.tv_now_you_can).isShown());
        assertEquals(3, clinics.get(memberId).get("clinic_link_state").getAsInt());
        assertEquals("B86001", clinics.get(memberId).getAsJsonObject("clinic_details").get("ods_code").getAsString());
    }
}
