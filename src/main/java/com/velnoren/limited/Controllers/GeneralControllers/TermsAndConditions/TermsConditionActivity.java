/*
 * Sets up the toolbar's back action and loads the server's terms page through
 * PrivacyPolicyActivity.showPage, which shows the animator's progress child until the web view
 * reports the page finished.
 */
package com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy.PrivacyPolicyActivity;
import com.velnoren.limited.R;

/**
 * Shows the terms and conditions page of the app's server, as the privacy policy screen does.
 */
public class TermsConditionActivity extends BaseActivity {

    Toolbar toolbar;
    WebView mTermsWebView;
    ViewAnimator mViewAnimator;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_terms_condition;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(v -> finishActivity());
        // The path is appended to the API base URL with its "/api/v6" part removed, the same root
        // the privacy policy page uses.
        PrivacyPolicyActivity.showPage(mTermsWebView, mViewAnimator, "/terms_and_conditions");
    }
}
