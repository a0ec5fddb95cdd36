/*
 * Hosts the NHS login fragments (welcome, account error and GP not connected) in one container,
 * picking the fragment from the intent action. onCreate handles the launching intent only on a
 * fresh start, and onNewIntent handles later intents. Each screen replaces the container through
 * replaceFragmentAddToBackStack with a slide transition. Back presses and activity results go to
 * every attached BaseFragment, so the fragments decide what happens within the flow.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;

import java.util.List;

public class NHSLoginControllerActivity extends BaseActivity {
    private final String TAG = "NHSLoginControllerActivity";

    /**
     * Filled in by NHSLoginControllerActivity_ViewBinding; onCreate uses it right after
     * super.onCreate.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getActivityLayout() {
        // The layout must provide R.id.toolbar and the R.id.container that every screen is placed
        // in.
        return R.layout.activity_gp_fragment_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation savedInstanceState is non-null and the fragment manager restores its
        // fragments. Handling the intent again would push a duplicate screen.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an existing instance receives a new intent, and pushes the matching screen on
        // top of the current ones.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Passing false removes only the icon; the click listener set in onCreate stays attached.
     */
    public void setBackKeyEnabled(boolean enabled) {
        mToolbar.setNavigationIcon((enabled ? getResources().getDrawable(R.drawable.back_icon) : null));
    }

    private void handleIntent(Intent intent) {

        // A null intent or a missing action closes the activity. The welcome and error actions
        // match case-insensitively, the GP action only exactly, and an unknown action shows
        // nothing.
        if (intent == null || intent.getAction() == null)
            finishActivity();
        else if ("ACTION_NHS_LOGIN_WELCOME_FRAGMENT".equalsIgnoreCase(intent.getAction())) {
            // If the login type extra is absent, it defaults to NHS_LOGIN_TYPE_AUTH.
            showWelcomeScreen(intent.getStringExtra("EXTRA_RESPONSE"),
                    intent.getIntExtra("EXTRA_NHS_LOGIN_TYPE", NHSLoginController.NHS_LOGIN_TYPE_AUTH),
                    intent.getStringExtra("EXTRA_MEMBER_ID"),
                    intent.getBooleanExtra("EXTRA_IS_ACCOUNT_SWITCH", false));

        } else if ("ACTION_NHS_LOGIN_ERROR_FRAGMENT".equalsIgnoreCase(intent.getAction())) {
            showNHSLoginErrorScreen(intent.getStringExtra("EXTRA_EMAIL_ID"),
                    (NHSLoginResponse) intent.getParcelableExtra("EXTRA_PARCELABLE"),
                    intent.getBooleanExtra("EXTRA_IS_ACCOUNT_SWITCH", false));

        } else if ("ACTION_GP_NOT_CONNECTED".equals(intent.getAction())) {
            // Here the login type is read as a String, matching what
            // NHSLoginIM1Controller.showNoIM1Details puts in, while the welcome action reads an
            // int.
            showGpNotConnectedScreen(intent.getStringExtra("EXTRA_NHS_LOGIN_TYPE"),
                    intent.getBooleanExtra("EXTRA_BASIC_SETUP", false));
        }

    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // With more than one back-stack entry, the fragments handle back. With one or none, the
        // activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finishActivity();
        }
    }

    /**
     * Method to get the callback for the activity results
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results for requests started from this activity arrive here, so each BaseFragment child
        // gets them before the base handling in super.
        List<Fragment> frgmntList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : frgmntList) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Every attached BaseFragment is notified, not only the one on top.
     */
    private void notifyFragmentsOnBackPressed() {
        List<Fragment> frgmntList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : frgmntList) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();

            }
        }
    }


    /**
     * Copies the intent extras into fragment arguments under the same keys. Each screen enters
     * from the end edge and exits toward the start edge.
     */
    private void showWelcomeScreen(String responseStr, int nhsLoginType, String memberId, boolean isAccountSwitch) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RESPONSE", responseStr);
        bundle.putInt("EXTRA_NHS_LOGIN_TYPE", nhsLoginType);
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        bundle.putBoolean("EXTRA_IS_ACCOUNT_SWITCH", isAccountSwitch);

        Fragment fragment = NHSLoginWelcomeFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showNHSLoginErrorScreen(String emailId, NHSLoginResponse nhsLoginResponse, boolean isAccountSwitch) {
        Bundle bundle = new Bundle();

        bundle.putString("EXTRA_EMAIL_ID", emailId);
        // The parcelable is added only when present, so the fragment must allow it to be missing.
        if (nhsLoginResponse != null)
            bundle.putParcelable("EXTRA_PARCELABLE", nhsLoginResponse);
        bundle.putBoolean("EXTRA_IS_ACCOUNT_SWITCH", isAccountSwitch);

        Fragment fragment = NHSAccountErrorFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    private void showGpNotConnectedScreen(String nhsLoginType, boolean isBasicSetup) {
        Bundle bundle = new Bundle();

        bundle.putString("EXTRA_NHS_LOGIN_TYPE", nhsLoginType);
        bundle.putBoolean("EXTRA_BASIC_SETUP", isBasicSetup);

        Fragment fragment = GPNotConnectedFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

}
