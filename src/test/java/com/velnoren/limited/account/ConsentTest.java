/*
 * Each test opens a screen from the landing or sign-in screen by clicking one view, and follows it
 * with next, which fails unless that screen was started. For the web pages, page fetches the URL
 * the WebView last loaded straight from the backend, because the shadow WebView only records the
 * URL. The assertions look for a heading in the served HTML, so they check which page was loaded,
 * not how it is shown.
 */
package com.velnoren.limited.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.GdprActivity;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy.PrivacyPolicyActivity;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.R;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The GDPR notice, the privacy policy and the terms, from the landing and the sign-in screens. */
public class ConsentTest extends AppTest {

    @Test
    public void landingOpensGdprThenPrivacyPolicy() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.ll_gdpr_login_layout).performClick();
        GdprActivity gdpr = next(landing, GdprActivity.class);
        gdpr.findViewById(R.id.tv_learn_policy).performClick();
        PrivacyPolicyActivity policy = next(gdpr, PrivacyPolicyActivity.class);
        // The privacy policy screen must load a URL that the backend serves with this heading.
        assertTrue(page(policy.findViewById(R.id.privacy_policy_web_view)).contains("<h1>Privacy policy</h1>"));
    }

    /** The page the web view loads, as the server answers it. */
    static String page(WebView view) {
        // A malformed or unreachable URL raises an IOException here, which becomes an
        // AssertionError carrying the cause.
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void landingTermsOfServiceOpenTheTerms() {
        LandingActivity landing = launch(LandingActivity.class, null);
        // The get started image is clicked first, on the same landing activity, and the terms link
        // after it; next then checks that landing itself started the terms screen.
        landing.findViewById(R.id.img_get_started).performClick();
        landing.findViewById(R.id.tv_terms_of_service).performClick();
        TermsConditionActivity terms = next(landing, TermsConditionActivity.class);
        assertTrue(page(terms.findViewById(R.id.privacy_policy_web_view)).contains("<h1>Terms and conditions</h1>"));
    }

    @Test
    public void signInScreenOpensGdpr() {
        // Reuses SignInTest's helper from the same package; this test only checks that the GDPR
        // screen starts.
        LoginActivity login = SignInTest.openSignIn();
        login.findViewById(R.id.ll_gdpr_login_layout).performClick();
        next(login, GdprActivity.class);
    }
}
