package com.velnoren.limited.account;

import com.velnoren.limited.AppTest;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.GdprActivity;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy.PrivacyPolicyActivity;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.LoginActivity;
import com.velnoren.limited.R;

import org.junit.Test;

/** The GDPR notice, the privacy policy and the terms, from the landing and the sign-in screens. */
public class ConsentTest extends AppTest {

    @Test
    public void landingOpensGdprThenPrivacyPolicy() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.ll_gdpr_login_layout).performClick();
        GdprActivity gdpr = next(landing, GdprActivity.class);
        gdpr.findViewById(R.id.tv_learn_policy).performClick();
        next(gdpr, PrivacyPolicyActivity.class);
    }

    @Test
    public void landingTermsOfServiceOpenTheTerms() {
        LandingActivity landing = launch(LandingActivity.class, null);
        landing.findViewById(R.id.img_get_started).performClick();
        landing.findViewById(R.id.tv_terms_of_service).performClick();
        next(landing, TermsConditionActivity.class);
    }

    @Test
    public void signInScreenOpensGdpr() {
        LoginActivity login = SignInTest.openSignIn();
        login.findViewById(R.id.ll_gdpr_login_layout).performClick();
        next(login, GdprActivity.class);
    }
}
