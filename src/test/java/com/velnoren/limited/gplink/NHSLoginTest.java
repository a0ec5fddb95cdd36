package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthComingSoonFragment;
import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.GPNotConnectedFragment;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginControllerActivity;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginWebViewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NHS login: for GP access (IM1) the sign-in service's answer links the set-up clinic, or tells the GP is not
 * connected; a sign-in whose email already has a password account shows the account error.
 */
public class NHSLoginTest extends AppTest {
    private static final String CALLBACK = "https://www.app-host.example/nhs_authentication_completed?first_name=Alex"
            + "&last_name=Morgan&surname=Morgan&date_of_birth=1990-04-12&user_email=" + Uri.encode(EMAIL);

    /** Signs in with NHS login from the web view; the service redirects to callback. Returns the activity it started next. */
    private static AppCompatActivity nhsLogin(AppCompatActivity host, String memberId, String callback) {
        NHSLoginController.getInstance().showNHSLogin(host, memberId, NHSLoginController.NHS_LOGIN_TYPE_IM1, 100);
        NHSLoginWebViewActivity web = next(host, NHSLoginWebViewActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(backend().baseUrl() + "/api/v6/nhs/initiate_user_authentication?type=im1"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, callback);
        idleUntil(web::isFinishing);
        ShadowActivity result = shadowOf(web);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        NHSLoginController.getInstance().showNHSLoginAccountSummary(host, memberId,
                result.getResultIntent().getStringExtra("EXTRA_RESPONSE"), NHSLoginController.NHS_LOGIN_TYPE_IM1, false);
        GPPlaceHolderActivity welcome = next(host, GPPlaceHolderActivity.class);
        assertTrue(texts(welcome.findViewById(android.R.id.content)).contains("Alex Morgan"));
        welcome.findViewById(R.id.btn_go_ahead).performClick();
        return welcome;
    }

    @Test
    public void linkClinicWithNhsLogin() {
        AppCompatActivity host = signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        clinics.get(memberId).addProperty("clinic_link_state", 1);
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState() == 1);
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        AppCompatActivity welcome = nhsLogin(host, memberId, CALLBACK + "&account_id=AC-5512&account_linkage_key=LK-7731"
                + "&practice_ods_code=B86001&ods_code=B86001&linkable_status=true&name=" + Uri.encode("Riverside Medical Practice"));

        GPPlaceHolderActivity confirm = next(welcome, GPPlaceHolderActivity.class);
        assertTrue(texts(confirm.findViewById(android.R.id.content)).contains("Riverside Medical Practice"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        GPPlaceHolderActivity done = next(confirm, GPPlaceHolderActivity.class);
        assertTrue(done.findViewById(R.id.tv_now_you_can).isShown());
        assertEquals(3, clinics.get(memberId).get("clinic_link_state").getAsInt());
    }

    @Test
    public void gpNotConnectedOrNotOnline() {
        AppCompatActivity host = signIn();
        AppCompatActivity welcome = nhsLogin(host, PreferenceUtils.getMemberId(), CALLBACK);
        NHSLoginControllerActivity notConnected = next(welcome, NHSLoginControllerActivity.class);
        assertTrue(notConnected.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof GPNotConnectedFragment);

        AppCompatActivity offline = nhsLogin(host, PreferenceUtils.getMemberId(), CALLBACK
                + "&account_id=AC-5512&account_linkage_key=LK-7731&practice_ods_code=B86002&linkable_status=false");
        GPPlaceHolderActivity comingSoon = next(offline, GPPlaceHolderActivity.class);
        assertTrue(comingSoon.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof GPAuthComingSoonFragment);
    }

    @Test
    public void signInWithNhsLoginToEmailAccount() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NHSLoginController.getInstance().showNHSLogin(host, NHSLoginController.NHS_LOGIN_TYPE_AUTH, 100, false);
        NHSLoginWebViewActivity web = next(host, NHSLoginWebViewActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, CALLBACK + "&is_account_already_exist=true&is_nhs_account=false");
        assertTrue(web.isFinishing());
        NHSLoginController.getInstance().showNHSLoginAccountSummary(host, null,
                shadowOf(web).getResultIntent().getStringExtra("EXTRA_RESPONSE"), NHSLoginController.NHS_LOGIN_TYPE_AUTH, false);
        NHSLoginControllerActivity welcome = next(host, NHSLoginControllerActivity.class);
        welcome.findViewById(R.id.btn_go_ahead).performClick();

        NHSLoginControllerActivity error = next(welcome, NHSLoginControllerActivity.class);
        assertTrue(texts(error.findViewById(android.R.id.content)).contains("An account with " + EMAIL + " already exists."));
    }
}
