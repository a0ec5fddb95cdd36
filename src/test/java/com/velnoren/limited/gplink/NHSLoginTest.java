/*
 * Exercises NHS login over real HTTP to the sign-in page: signInOnPage posts the page's form and
 * returns the redirect, webLogin hands that redirect to the web view's client and collects the
 * response the web activity finishes with, and authLogin and nhsLogin pass that response to
 * NHSLoginController for the auth or IM1 flow and press go ahead. The tests reuse these helpers
 * with different seeded emails to reach a linked clinic, not-connected and coming-soon screens, an
 * account clash, and sign-up then sign-in.
 */
package com.velnoren.limited.gplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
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
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.SignUp.UserInfoActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.SplashActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.gpservices.LinkedMember;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * NHS login: for GP access (IM1) the sign-in service's answer links the set-up clinic, or tells the GP is not
 * connected; on a phone in the UK the landing offers it, and a sign-in whose email already has a password account
 * shows the account error; a new person signs up
 * and then signs in with NHS login.
 */
public class NHSLoginTest extends AppTest {
    /** The password of each person of stubs/backend/data/gplink_nhs_logins.json. */
    private static final String NHS_PASSWORD = "NhsLogin#24";

    /** Posts the sign-in form of the page at pageUrl as a browser does; returns where the service sends the browser on. */
    private static String signInOnPage(String pageUrl, String email) throws IOException {
        // Reads the whole page as UTF-8 text; the form's action and hidden inputs are then pulled
        // out with regular expressions, so the page must use exactly these attribute orders and
        // double quotes.
        String page = new String(new URL(pageUrl).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, form.find());
        // Values are percent-encoded with Uri.encode while names are appended as they are; for
        // example an email a.b@c gives email=a.b%40c, and a hidden input named state with value x
        // y adds &state=x%20y.
        StringBuilder body = new StringBuilder("email=" + Uri.encode(email) + "&password=" + Uri.encode(NHS_PASSWORD));
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            body.append('&').append(hidden.group(1)).append('=').append(Uri.encode(hidden.group(2)));
        }
        // The action is resolved against the page's own URL, so a relative action such as /signin
        // posts to that path on the same host.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(pageUrl), form.group(1)).openConnection();
        // Redirects are not followed, so the 302 itself and its Location header stay readable.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // With output enabled, writing the body turns the connection's default GET into a POST.
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    /**
     * The person with the email signs in on the stand-in page in the web view that host started; the web view's
     * client sees the redirect back to the app. Returns the response the web view gave host.
     */
    static String webLogin(Activity host, String email) throws IOException {
        NHSLoginWebViewActivity web = next(host, NHSLoginWebViewActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        // The redirect is handed straight to the client's shouldOverrideUrlLoading, with the URL
        // the web view last loaded as the page to sign in on.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, signInOnPage(shadowOf(view).getLastLoadedUrl(), email));
        // The web activity sets its result and finishes on its own; only then are its result code
        // and response read.
        idleUntil(web::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        return shadowOf(web).getResultIntent().getStringExtra("EXTRA_RESPONSE");
    }

    /** Signs in with NHS login (auth) as the person with the email; returns the welcome, its button clicked. */
    private static NHSLoginControllerActivity authLogin(AppCompatActivity host, String email) throws IOException {
        // showNHSLogin opens the web activity that webLogin then takes from host; the response
        // goes to showNHSLoginAccountSummary, which then starts the welcome.
        NHSLoginController.getInstance().showNHSLogin(host, NHSLoginController.NHS_LOGIN_TYPE_AUTH, 100, false);
        NHSLoginController.getInstance().showNHSLoginAccountSummary(host, null, webLogin(host, email),
                NHSLoginController.NHS_LOGIN_TYPE_AUTH, false);
        NHSLoginControllerActivity welcome = next(host, NHSLoginControllerActivity.class);
        welcome.findViewById(R.id.btn_go_ahead).performClick();
        return welcome;
    }

    /** Signs in with NHS login for GP access as the person with the email. Returns the welcome, its button clicked. */
    private static AppCompatActivity nhsLogin(AppCompatActivity host, String memberId, String email) throws IOException {
        // Same two calls as authLogin but for IM1 and with the member id, so the account summary
        // belongs to that member.
        NHSLoginController.getInstance().showNHSLogin(host, memberId, NHSLoginController.NHS_LOGIN_TYPE_IM1, 100);
        NHSLoginController.getInstance().showNHSLoginAccountSummary(host, memberId, webLogin(host, email),
                NHSLoginController.NHS_LOGIN_TYPE_IM1, false);
        // For IM1 the welcome is a GPPlaceHolderActivity, not an NHSLoginControllerActivity as in
        // auth, and it must show the signed-in email.
        GPPlaceHolderActivity welcome = next(host, GPPlaceHolderActivity.class);
        assertTrue(texts(welcome.findViewById(android.R.id.content)).contains(email));
        welcome.findViewById(R.id.btn_go_ahead).performClick();
        return welcome;
    }

    @Test
    public void linkClinicWithNhsLogin() throws IOException {
        AppCompatActivity host = signIn();
        String memberId = LinkedMember.link(EMAIL, c -> idleUntil(c));
        Map<String, JsonObject> clinics = backend().findUser(EMAIL).data("gp_clinics", ConcurrentHashMap::new);
        // The backend entry is moved to state 1, then FamilyManager is refreshed and waited on, so
        // app and backend agree before NHS login starts.
        clinics.get(memberId).addProperty("clinic_link_state", 1);
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        idleUntil(() -> FamilyManager.INSTANCE.getFamilyMemberById(memberId).getClinicLinkState() == 1);
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in itself opened
        }
        AppCompatActivity welcome = nhsLogin(host, memberId, EMAIL);

        GPPlaceHolderActivity confirm = next(welcome, GPPlaceHolderActivity.class);
        // The confirmation shows the practice of the member's linked clinic; confirming must move
        // the backend entry to state 3.
        assertTrue(texts(confirm.findViewById(android.R.id.content)).contains("Riverside Medical Practice"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        GPPlaceHolderActivity done = next(confirm, GPPlaceHolderActivity.class);
        assertTrue(done.findViewById(R.id.tv_now_you_can).isShown());
        assertEquals(3, clinics.get(memberId).get("clinic_link_state").getAsInt());
    }

    @Test
    public void gpNotConnectedOrNotOnline() throws IOException {
        AppCompatActivity host = signIn();
        // Only the email differs between the two logins here: one leads to the not-connected
        // fragment, the other to the coming-soon fragment, each inside the screen its welcome
        // opens.
        AppCompatActivity welcome = nhsLogin(host, PreferenceUtils.getMemberId(), "sam.patel@example.com");
        NHSLoginControllerActivity notConnected = next(welcome, NHSLoginControllerActivity.class);
        assertTrue(notConnected.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof GPNotConnectedFragment);

        AppCompatActivity offline = nhsLogin(host, PreferenceUtils.getMemberId(), "jo.quay@example.com");
        GPPlaceHolderActivity comingSoon = next(offline, GPPlaceHolderActivity.class);
        assertTrue(comingSoon.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof GPAuthComingSoonFragment);
    }

    @Test
    public void landingSignInWithNhsLoginToEmailAccount() throws IOException {
        shadowOf(app().getSystemService(TelephonyManager.class)).setSimCountryIso("gb");   // a phone in the UK
        launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        LandingActivity landing = launch(LandingActivity.class, waitForStart(LandingActivity.class));
        landing.findViewById(R.id.btn_nhs_login).performClick();
        // Peeked rather than taken so webLogin can still take the web activity; the same intent
        // then addresses the result back to landing.
        Intent web = shadowOf(landing).peekNextStartedActivityForResult().intent;
        String response = webLogin(landing, EMAIL);
        shadowOf(landing).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESPONSE", response));
        NHSLoginControllerActivity welcome = next(landing, NHSLoginControllerActivity.class);
        welcome.findViewById(R.id.btn_go_ahead).performClick();
        // EMAIL belongs to the seeded password account, so going ahead must end on the account
        // error naming it.
        NHSLoginControllerActivity error = next(welcome, NHSLoginControllerActivity.class);
        assertTrue(texts(error.findViewById(android.R.id.content)).contains("An account with " + EMAIL + " already exists."));
    }

    @Test
    public void signUpThenSignInWithNhsLogin() throws IOException {
        String email = "sam.patel@example.com";
        // A bare activity with no one signed in hosts both NHS logins.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserInfoActivity names = next(authLogin(host, email), UserInfoActivity.class);
        names.findViewById(R.id.btn_continue).performClick();
        // A stored token marks the end of sign-up; the backend then records the account's allowed
        // sign-in method as Nhs.
        idleUntil(() -> StringUtils.isNotEmpty(PreferenceUtils.getToken()));
        assertEquals("Nhs", backend().findUser(email).account().getAsJsonObject("user").get("allowed_sign_in_method").getAsString());
        // Waits, then drains what sign-up started so the second authLogin's started screen is the
        // next one on host.
        idleFor(500);
        while (shadowOf(host).getNextStartedActivity() != null) {
            // screens the sign-in after sign-up opened
        }

        // A second auth login for a known account starts SplashActivity instead of sign-up,
        // carrying a token the backend maps to the very same user object.
        Intent splash = shadowOf(authLogin(host, email)).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertSame(backend().findUser(email), backend().userForToken(splash.getStringExtra("EXTRA_NHS_LOGIN_TOKEN")));
        // Clearing the stored token makes the final wait prove that the splash itself stores a
        // token.
        PreferenceUtils.saveToken("");
        launch(SplashActivity.class, splash);
        idleUntil(() -> StringUtils.isNotEmpty(PreferenceUtils.getToken()));
    }
}
