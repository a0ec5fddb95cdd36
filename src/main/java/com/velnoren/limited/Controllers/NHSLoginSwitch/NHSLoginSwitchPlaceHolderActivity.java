/*
 * Hosts the account-switch flow in one container. Each incoming intent's action picks a screen,
 * which is pushed onto the fragment back stack. This happens both when the activity is created and
 * when a new intent reaches an existing instance. The toolbar arrow and system back both go
 * through onBackPressed, which forwards to the fragments while more than one screen is stacked and
 * otherwise ends the activity. Activity results are passed to every BaseFragment, and fragments
 * can hide the back arrow through setBackKeyEnabled.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginWelcomeFragment;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;

public class NHSLoginSwitchPlaceHolderActivity extends BaseActivity {
    private final String TAG = NHSLoginSwitchPlaceHolderActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set from EXTRA_MEMBER_ID on every intent that has an action, and reset to null when that
     * action is not recognised.
     */
    private String mMemberId;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_gp_fragment_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        mToolbar.setNavigationIcon(R.drawable.back_icon);

        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Handled before super so the screen for the arriving intent is pushed. getIntent() is not
        // replaced here, so it still returns the launch intent.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    public void setBackKeyEnabled(boolean isEnabled) {
        // Passing false sets the icon to null, which hides the arrow. Passing true restores the
        // standard back icon.
        mToolbar.setNavigationIcon(isEnabled ? getResources().getDrawable(R.drawable.back_icon) : null);
    }

    private void handleIntent(Intent intent) {
        // Intents without an action are ignored outright, leaving the member id and the current
        // screen unchanged.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        mMemberId = intent.getStringExtra("EXTRA_MEMBER_ID");

        switch (intent.getAction()) {
            case "ACTION_NHS_LOGIN_SWITCH_FRAGMENT":
                showNHSLoginSwitchFragment(intent.getBooleanExtra("EXTRA_GP_LINK_SERVICES", false));
                break;

            case "ACTION_NHS_LOGIN_SWITCH_ERROR_FRAGMENT":
                showNHSLoginSwitchErrorFragment();
                break;

            case "ACTION_NHS_LOGIN_WELCOME_FRAGMENT":
                // The type falls back to the auth login type when the extra is missing. The member
                // id is read from the extras again and handed straight to the welcome screen.
                showWelcomeScreen(intent.getStringExtra("EXTRA_RESPONSE"), intent.getIntExtra("EXTRA_NHS_LOGIN_TYPE", NHSLoginController.NHS_LOGIN_TYPE_AUTH), intent.getStringExtra("EXTRA_MEMBER_ID"));
                break;

            case "ACTION_NHS_LOGIN_SWITCH_SUCCESS_FRAGMENT":
                showNHSLoginSwitchSuccessFragment();
                break;

            case "ACTION_NHS_LOGIN_SWITCH_EMAIL_CHANGE_FRAGMENT":
                showNHSLoginSwitchEmailChange();
                break;

            default:
                // Unknown action: no screen is pushed, and the member id read above is discarded.
                mMemberId = null;
                break;
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // Example: with two stacked screens the count is 2, so the fragments handle back. With
        // only the first screen (count 1) the activity ends instead, so back never pops to an
        // empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finishActivityAffinity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every attached BaseFragment receives the result, not just the visible one, so each
        // fragment must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof BaseFragment) {
                (((BaseFragment) fragment)).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Notify back pressed to all fragments
    private void notifyFragmentsOnBackPressed() {
        // Every attached BaseFragment is notified, and any popping of the back stack is left to
        // the fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment instanceof BaseFragment) {
                (((BaseFragment) fragment)).onBackPressed();
            }
        }
    }

    private void showNHSLoginSwitchFragment(boolean isGPLinkService) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_GP_LINK_SERVICES", isGPLinkService);

        Fragment fragment = NHSLoginSwitchFragment.init(bundle);
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showNHSLoginSwitchErrorFragment() {
        Bundle bundle = new Bundle();

        Fragment fragment = NHSLoginSwitchErrorFragment.init(bundle);

        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showNHSLoginSwitchSuccessFragment() {
        Bundle bundle = new Bundle();

        Fragment fragment = NHSLoginSwitchSuccessFragment.init(bundle);

        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showNHSLoginSwitchEmailChange() {
        Bundle bundle = new Bundle();

        Fragment fragment = NHSLoginSwitchEmailChangeFragment.init(bundle);

        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showWelcomeScreen(String response, int type, String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RESPONSE", response);
        bundle.putInt("EXTRA_NHS_LOGIN_TYPE", type);
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        // Marks the shared welcome screen as opened from this switch flow.
        bundle.putBoolean("EXTRA_IS_ACCOUNT_SWITCH", true);

        Fragment fragment = NHSLoginWelcomeFragment.init(bundle);

        // Enters from the end edge and leaves toward the start edge. The other screens in this
        // activity are pushed without transitions.
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));

        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

}
