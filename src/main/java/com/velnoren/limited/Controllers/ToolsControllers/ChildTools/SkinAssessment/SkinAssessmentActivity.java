/*
 * Reads the member id, tool id and subscription flag from the launching intent and shows
 * SkinAssessmentOnBoardingFragment in fragment_container, handing it the intent's extras as
 * arguments. The fragment is placed on a fresh start and again for each new intent delivered to a
 * running instance. After a recreate with saved state it is left to the fragment manager to
 * restore. Back first unwinds the fragment back stack, and getToolbar returns null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;

public class SkinAssessmentActivity extends BaseActivity {

    private String mMemberId, mToolId;

    private boolean mIsSubscribed;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_layout_skin_assessment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");
            mToolId = getIntent().getStringExtra("EXTRA_TOOL_ID");
            mIsSubscribed = getIntent().getBooleanExtra("EXTRA_IS_SUBSCRIBED", false);
        }

        // The extras above are still read on a recreate, but returning here keeps the restored
        // fragment instead of replacing it with a new onboarding fragment.
        if (savedInstanceState != null) {
            return;
        }

        handleFragmentViewForUser(getIntent().getExtras());
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() and the m* fields keep the first intent's
        // values; only the new fragment receives the new extras.
        handleFragmentViewForUser(intent.getExtras());
    }

    private void handleFragmentViewForUser(Bundle args) {

        // If the current layout has no fragment_container, nothing is shown and no error is
        // raised.
        if (findViewById(R.id.fragment_container) != null) {
            Fragment fragement = SkinAssessmentOnBoardingFragment.init(args);
            replaceFragment(R.id.fragment_container, fragement);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one entry, and the activity's own back handling runs only once the
        // stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

}
