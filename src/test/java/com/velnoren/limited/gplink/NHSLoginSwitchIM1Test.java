package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NYNHSLoginIM1ControllerActivity;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchController;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchPlaceHolderActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Once an account switched to NHS login, the GP access (IM1) step offers to link the practice the NHS login names. */
public class NHSLoginSwitchIM1Test extends AppTest {

    @Test
    public void switchToNhsLoginThenLinkGp() throws Exception {
        signIn();
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        idleFor(300);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens the sign-in opened (family set-up) are not part of this flow
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NHSLoginSwitchController.getInstance().startNHSLogController(host);
        NHSLoginController.getInstance().showNHSLoginAccountSummary(host, null, NHSLoginTest.webLogin(host, EMAIL),
                NHSLoginController.NHS_LOGIN_TYPE_AUTH, true);
        NHSLoginSwitchPlaceHolderActivity welcome = next(host, NHSLoginSwitchPlaceHolderActivity.class);
        welcome.findViewById(R.id.btn_go_ahead).performClick();
        idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        NHSLoginSwitchPlaceHolderActivity success = next(welcome, NHSLoginSwitchPlaceHolderActivity.class);
        success.findViewById(R.id.btn_done).performClick();

        NYNHSLoginIM1ControllerActivity im1 = next(success, NYNHSLoginIM1ControllerActivity.class);
        GPPlaceHolderActivity confirm = next(im1, GPPlaceHolderActivity.class);
        assertEquals("ACTION_GP_CONFIRM_LINK_CLINIC_SETUP", confirm.getIntent().getAction());
        assertEquals(PreferenceUtils.getMemberId(), confirm.getIntent().getStringExtra("EXTRA_MEMBER_ID"));
        assertTrue(texts(confirm.findViewById(android.R.id.content)).contains("Riverside Medical Practice"));
    }
}
