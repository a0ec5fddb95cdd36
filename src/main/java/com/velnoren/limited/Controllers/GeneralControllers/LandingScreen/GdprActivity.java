/*
 * Shows the data-use notice. The toolbar back icon and the understood button both close it; the
 * learn-more link opens the privacy policy on top, leaving this screen underneath.
 */
package com.velnoren.limited.Controllers.GeneralControllers.LandingScreen;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy.PrivacyPolicyActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Tells the user how their data is used (GDPR); "learn more" opens the privacy policy and
 * "understood" closes the screen.
 */
public class GdprActivity extends BaseActivity {

    Toolbar toolbar;
    TextViewPlus mBtnUnderstood;
    TextViewPlus mTvLearnPolicy;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_gdpr;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Both close routes call finishActivity, so they leave the screen the same way.
        toolbar.setNavigationOnClickListener(v -> finishActivity());
        mBtnUnderstood.setOnClickListener(v -> finishActivity());
        mTvLearnPolicy.setOnClickListener(v -> {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            // Slides the policy in from the right, the same transition the proxy flow uses when it
            // opens its screens.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });
    }
}
