/*
 * Hosts organisation search in one toolbar activity with two fragment screens: a list of
 * organisation types, and a search within one chosen type. The intent's "EXTRA_BUNDLE" chooses the
 * screen through EXTRA_FRAGMENT_ID and carries the member and organisation-type values.
 * handleIntent runs on first creation and on every onNewIntent. Each run puts the chosen fragment
 * into the container and adds it to the back stack. Activity results and back presses are
 * forwarded to each attached BaseFragment.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.List;

public class OrganizationSearchActivity extends BaseActivity {

    public static final int FRAGMENT_ORGANISATIONAL_SEARCH_LIST = 1;
    public static final int FRAGMENT_ORGANISATIONAL_SEARCH = 2;
    private String mMemberId;
    private String mOrgTypeId;
    private String mOrgTypeName;
    private int mFragmentId;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null) {
            mMemberId = bundle.getString("EXTRA_MEMBER_ID");
            mOrgTypeName = bundle.getString("EXTRA_ORG_TYPE_NAME");
            mOrgTypeId = bundle.getString("EXTRA_ORG_TYPE_ID");
            // The fallback here is -1, whereas handleIntent falls back to
            // FRAGMENT_ORGANISATIONAL_SEARCH_LIST when the key is missing.
            mFragmentId = bundle.getInt("EXTRA_FRAGMENT_ID", -1);
        }
        initViews();
        // After recreation the fragment manager restores its fragments itself, so running
        // handleIntent again would add a second copy on top.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_book_with_seha_controller;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each BaseFragment receives the result before the superclass's own dispatch runs.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (final Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onBackPressed();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // With more than one back-stack entry, the activity pops nothing itself and leaves the
        // handling to each BaseFragment's onBackPressed. With one entry or none, it finishes with
        // a slide-right animation instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is used directly. Without setIntent, getIntent() still returns the intent
        // that first started the activity.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Shows the fragment requested in the intent's bundle.
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            // Without a fragment id the list screen is shown. The member id replaces the stored
            // one only when it is non-empty, so an earlier id survives later intents that omit it.
            int fragmentId = bundle.getInt("EXTRA_FRAGMENT_ID", FRAGMENT_ORGANISATIONAL_SEARCH_LIST);
            String mMemberId = bundle.getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(mMemberId)) {
                this.mMemberId = mMemberId;
            }
            // Any id other than 1 or 2 matches no case and leaves the container unchanged.
            switch (fragmentId) {
                case FRAGMENT_ORGANISATIONAL_SEARCH_LIST:
                    showOrganisationalSearchListFragment();
                    break;
                case FRAGMENT_ORGANISATIONAL_SEARCH:
                    String orgTypeName = bundle.getString("EXTRA_ORG_TYPE_NAME");
                    String orgTypeId = bundle.getString("EXTRA_ORG_TYPE_ID");
                    showOrganisationalSearchFragment(orgTypeName, orgTypeId);
                    break;
            }
        }
    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        // The toolbar's back arrow goes through the same back-stack logic as the system back
        // button.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Shows the list of organisation types.
     */
    private void showOrganisationalSearchListFragment() {
        Bundle bundle = new Bundle();
        Fragment fragment = OrganizationSearchListFragment.init(bundle);
        bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        // The new screen slides in from the end edge and slides out toward the start edge when it
        // is replaced.
        fragment.setEnterTransition(new Slide(GravityCompat.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    /**
     * Shows the search for organisations of the given type.
     */
    private void showOrganisationalSearchFragment(String orgTypeName, String orgTypeId) {
        Bundle bundle = new Bundle();
        Fragment fragment = OrganizationSearchFragment.init(bundle);
        bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        bundle.putString("EXTRA_ORG_TYPE_ID", orgTypeId);
        bundle.putString("EXTRA_ORG_TYPE_NAME", orgTypeName);
        fragment.setEnterTransition(new Slide(GravityCompat.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    /**
     * Lets code holding a reference to this activity close it directly, bypassing the back-stack
     * checks in onBackPressed.
     */
    public void finishUI() {
        finish();
    }
}
