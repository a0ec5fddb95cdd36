/*
 * Hosts the GP linking, GP account authentication, health record and NHS login welcome screens in
 * one activity, picking which fragment to show from the launching intent's action string.
 * handleIntent reads the extras each action needs and hands them to a show method. That method
 * copies them into a Bundle under the same keys, sets slide transitions and replaces whatever is
 * in R.id.container, adding the change to the back stack. The toolbar is shared with the fragments
 * through getToolbar and setBackKeyEnabled, and back presses and activity results are passed on to
 * every attached BaseFragment. Most show methods do nothing when StringUtils.isNotEmpty rejects
 * the member id.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAccountAuthenticationFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAccountModel;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthComingSoonFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthConfirmAccountDetailsFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthMemberAddressFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthMemberDetailWithoutPinFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthMemberDetailsFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthSuccessfulFragment;
import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPSetupParentLinkClinicFragment;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsFragment;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPAuthPendingFragment;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPDetailsFragment;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPMemberSelectionFragment;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginWelcomeFragment;
import com.velnoren.limited.Controllers.GPSoC.SetupClinic.GPConfirmLinkClinicSetuptFragment;
import com.velnoren.limited.Controllers.GPSoC.SetupClinic.GPSetupLinkClinicFragment;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.GPDetails.HealthReportActionList;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;

import java.util.ArrayList;

public class GPPlaceHolderActivity extends BaseActivity {
    private final String TAG = GPPlaceHolderActivity.class.getSimpleName();

    /**
     * Filled in by GPPlaceHolderActivity_ViewBinding; onCreate dereferences it right after
     * super.onCreate returns, so it must already be bound by then.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The layout returned here must contain both R.id.toolbar, which the binding looks up, and
     * R.id.container, which every fragment transaction below targets.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_gp_fragment_place_holder;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start reads the intent; after recreation the fragment manager restores the
        // back stack on its own, and handling the intent again would push a second copy of the
        // first screen.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);
        // The toolbar arrow goes through the same onBackPressed path as the system back key, so
        // both behave alike.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent delivered to a running instance pushes its fragment on top of the current
        // stack rather than starting a fresh stack; getIntent still returns the launching intent.
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Passing false clears the navigation icon so no back arrow is drawn; passing true restores
     * back_icon.
     */
    public void setBackKeyEnabled(boolean bool) {
        mToolbar.setNavigationIcon(bool ? getResources().getDrawable(R.drawable.back_icon) : null);
    }

    /**
     * A null intent, a null action or an unknown action shows nothing, which on a fresh start
     * leaves the container empty. Example: action "ACTION_GP_AUTH_ACCOUNT_FRAGMENT" with
     * EXTRA_MEMBER_ID "42" and no pin extra calls showGpAccountAuthenticationFragment("42",
     * false).
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "ACTION_GP_SETUP_CLINIC_FRAGMENT":
                        // memberId is declared in this first case and reused by later cases,
                        // because all cases of a switch share one scope.
                        String memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        showLinkClinicSetupFragment(memberId);
                        break;
                    case "ACTION_GP_SELECT_MEMBER_FRAGMENT":
                        showGPMemberSelectionFragment();
                        break;
                    case "ACTION_GP_AUTH_ACCOUNT_FRAGMENT":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        boolean withoutPin = intent.getBooleanExtra("EXTRA_GP_AUTH_WITHOUT_PIN", false);
                        showGpAccountAuthenticationFragment(memberId, withoutPin);
                        break;
                    case "ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_FRAGMENT":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        // In this action EXTRA_PARCELABLE2 holds the practice and
                        // EXTRA_PARCELABLE3 the GP account; a missing extra comes back as null and
                        // is forwarded as null.
                        GPPracticeModel clinicModel = intent.getParcelableExtra("EXTRA_PARCELABLE2");
                        GPAccountModel gpAuthModel = intent.getParcelableExtra("EXTRA_PARCELABLE3");
                        showGpLinkMemberDetailsFragment(memberId, clinicModel, gpAuthModel);
                        break;
                    case "ACTION_GP_AUTH_CONFIRM_ACCOUNT_DETAILS_FRAGMENT":
                        showGpConfirmAccountDetailsFragment(
                                intent.getStringExtra("EXTRA_MEMBER_ID"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE2"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE3"),
                                intent.getBooleanExtra("EXTRA_GP_AUTH_WITHOUT_PIN", false));
                        break;
                    case "ACTION_GP_SETUP_PARENT_CLINIC_FRAGMENT":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        showLinkClinicSetupParentFragment(memberId);
                        break;
                    case "ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_WITHOUT_PIN_FRAGMENT":
                        showGpMemberDetailsWithoutPinFragment(
                                intent.getStringExtra("EXTRA_MEMBER_ID"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE2"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE3"));
                        break;
                    case "ACTION_GP_AUTH_ACCOUNT_MEMBER_ADDRESS_WITHOUT_PIN_FRAGMENT":
                        showGpMemberAddressWithoutPinFragment(
                                intent.getStringExtra("EXTRA_MEMBER_ID"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE2"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE3"));
                        break;
                    case "ACTION_GP_AUTH_SUCCESSFUL_FRAGMENT":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        showGpAuthSuccessfulFragment(memberId);
                        break;
                    case "ACTION_GP_AUTH_COMING_SOON_FRAGMENT":
                        // Unlike the other cases, this one reads the practice from
                        // "EXTRA_PARCELABLE" and reads the login type as a String.
                        showGpAuthComingSoonFragment(
                                intent.getStringExtra("EXTRA_MEMBER_ID"),
                                intent.getParcelableExtra("EXTRA_PARCELABLE"),
                                intent.getBooleanExtra("EXTRA_NHS_LOGIN", false),
                                intent.getStringExtra("EXTRA_NHS_LOGIN_TYPE"),
                                intent.getBooleanExtra("EXTRA_BASIC_SETUP", false));
                        break;
                    case "ACTION_GP_AUTH_CLINIC_LINK_PENDING_FRAGMENT":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        showGPAuthPendingFragment(memberId);
                        break;
                    case "ACTION_GP_SERVICE_DETAILS_FRAGMENT":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        showGpServiceDetailsFragment(memberId);
                        break;
                    case "ACTION_GP_HEALTH_RECORDS_FRAGMENT":
                        // The optional list comes from "EXTRA_PARCELABLE" and the text from the
                        // plain key "message", the same keys the fragment receives.
                        showGpHealthRecordsFragment(intent.getStringExtra("EXTRA_MEMBER_ID"),
                                intent.getParcelableArrayListExtra("EXTRA_PARCELABLE"),
                                intent.getStringExtra("message"),
                                intent.getStringExtra("EXTRA_CLINIC_ORGANISATION_TYPE"));
                        break;
                    case "ACTION_GP_CONFIRM_LINK_CLINIC_SETUP":
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        GPPracticeModel practiceModel = intent.getParcelableExtra("EXTRA_PARCELABLE2");
                        // Here EXTRA_PARCELABLE3 carries an NHSLoginResponse rather than a
                        // GPAccountModel, so what the key holds depends on the action.
                        NHSLoginResponse nhsLoginResponse = intent.getParcelableExtra("EXTRA_PARCELABLE3");
                        boolean isNhsLogin = intent.getBooleanExtra("EXTRA_NHS_LOGIN", false);
                        showConfirmLinkClinicSetupFragment(memberId, practiceModel, isNhsLogin, nhsLoginResponse);
                        break;
                    case "ACTION_NHS_LOGIN_WELCOME_FRAGMENT":
                        String response = intent.getStringExtra("EXTRA_RESPONSE");
                        // Here "EXTRA_NHS_LOGIN_TYPE" is read as an int defaulting to NHS_LOGIN_TYPE_AUTH, while the
                        // coming soon case reads the same key as a String; a caller must put the
                        // type the target action expects.
                        int nhsLoginType = intent.getIntExtra("EXTRA_NHS_LOGIN_TYPE", NHSLoginController.NHS_LOGIN_TYPE_AUTH);
                        memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
                        showWelcomeScreen(response, nhsLoginType, memberId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // With two or more back-stack entries the press is handed to the fragments and this method
        // does not pop the stack itself. With one entry, which is the first screen since it too
        // was added to the back stack, the whole activity finishes instead of leaving the
        // container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            notifyFragmentsOnBackPressed();
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request REQUEST_CODE_ADD_PROXY_PATIENTS closes this screen instead of reaching the fragments
        if (requestCode == IConstants.REQUEST_CODE_ADD_PROXY_PATIENTS && data != null) {
            finishActivity();
            // super still runs before the early return, so base-class result handling happens on
            // this path too.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Any other result goes to every attached BaseFragment, whatever request code it carries,
        // so each fragment must filter by requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every attached BaseFragment gets the back press, not just the visible one.
     */
    private void notifyFragmentsOnBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    /**
     * Member selection needs no member id, so unlike most show methods it has no guard.
     */
    private void showGPMemberSelectionFragment() {
        Bundle args = new Bundle();
        // The value SEND_TO_MANAGE_GP_CONTROLLER is passed as is to GPMemberSelectionFragment under
        // "EXTRA_SEND_TO_CONTROLLER".
        args.putInt("EXTRA_SEND_TO_CONTROLLER", GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER);
        Fragment fragment = GPMemberSelectionFragment.init(args);
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    /**
     * Does nothing when the member id is empty, so a caller gets no screen change and no error.
     */
    public void showGPAuthPendingFragment(String memberId) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            Fragment fragment = GPAuthPendingFragment.init(args);
            // The new fragment slides in from the end edge, and when a later fragment replaces it,
            // it slides out toward the start, so moving forward always looks like motion toward
            // the start side. Every other show method uses the same pair.
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Passes only the member id; the fragment gets nothing else from this activity.
     */
    public void showLinkClinicSetupFragment(String memberId) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            Fragment fragment = GPSetupLinkClinicFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Same shape as showLinkClinicSetupFragment but shows GPSetupParentLinkClinicFragment.
     */
    public void showLinkClinicSetupParentFragment(String memberId) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            Fragment fragment = GPSetupParentLinkClinicFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * The NHS login response goes under EXTRA_PARCELABLE3 and the practice under
     * EXTRA_PARCELABLE2, matching the keys handleIntent read them from.
     */
    public void showConfirmLinkClinicSetupFragment(String memberId, GPPracticeModel practiceModel, boolean isNhsLogin, NHSLoginResponse nhsLoginResponse) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            args.putParcelable("EXTRA_PARCELABLE2", practiceModel);
            args.putBoolean("EXTRA_NHS_LOGIN", isNhsLogin);
            args.putParcelable("EXTRA_PARCELABLE3", nhsLoginResponse);
            Fragment fragment = GPConfirmLinkClinicSetuptFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Both models are stored even when null; only an empty member id stops the screen.
     */
    public void showGpLinkMemberDetailsFragment(String memberId, GPPracticeModel clinicModel, GPAccountModel gpAuthModel) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            args.putParcelable("EXTRA_PARCELABLE2", clinicModel);
            args.putParcelable("EXTRA_PARCELABLE3", gpAuthModel);
            Fragment fragment = GPAuthMemberDetailsFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * withoutPin is forwarded unchanged under EXTRA_GP_AUTH_WITHOUT_PIN, false when the intent
     * lacked it.
     */
    public void showGpConfirmAccountDetailsFragment(String memberId, GPPracticeModel clinicModel, GPAccountModel gpAuthModel, boolean withoutPin) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            args.putParcelable("EXTRA_PARCELABLE2", clinicModel);
            args.putParcelable("EXTRA_PARCELABLE3", gpAuthModel);
            args.putBoolean("EXTRA_GP_AUTH_WITHOUT_PIN", withoutPin);
            Fragment fragment = GPAuthConfirmAccountDetailsFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * The fragment receives the member id and the without-PIN flag, with the flag false when the
     * intent omitted it.
     */
    public void showGpAccountAuthenticationFragment(String memberId, boolean withoutPin) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            args.putBoolean("EXTRA_GP_AUTH_WITHOUT_PIN", withoutPin);
            Fragment fragment = GPAccountAuthenticationFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Only the member id is passed; like the other guarded methods, an empty id shows nothing.
     */
    public void showGpAuthSuccessfulFragment(String memberId) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            Fragment fragment = GPAuthSuccessfulFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Takes the same three values as showGpMemberDetailsWithoutPinFragment but shows
     * GPAuthMemberAddressFragment.
     */
    public void showGpMemberAddressWithoutPinFragment(String memberId, GPPracticeModel clinicModel, GPAccountModel gpAuthModel) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            args.putParcelable("EXTRA_PARCELABLE2", clinicModel);
            args.putParcelable("EXTRA_PARCELABLE3", gpAuthModel);
            Fragment fragment = GPAuthMemberAddressFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Takes the same three values as showGpLinkMemberDetailsFragment but shows the without-PIN
     * details fragment.
     */
    public void showGpMemberDetailsWithoutPinFragment(String memberId, GPPracticeModel clinicModel, GPAccountModel gpAuthModel) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            args.putParcelable("EXTRA_PARCELABLE2", clinicModel);
            args.putParcelable("EXTRA_PARCELABLE3", gpAuthModel);
            Fragment fragment = GPAuthMemberDetailWithoutPinFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    public void showGpAuthComingSoonFragment(String memberId, GPPracticeModel practiceModel, boolean isNhsLogin, String nhsLoginType, boolean isBasicSetup) {
        // Shown when the member id is non-empty, or when this is an NHS login that has a practice.
        // Example: memberId "", practice present, isNhsLogin false shows nothing; memberId "7",
        // isNhsLogin true, practice null is still shown.
        if (StringUtils.isNotEmpty(memberId) || (practiceModel != null && isNhsLogin)) {
            Bundle args = new Bundle();
            // The bundle holds either the NHS login set or just the member id, never both: with
            // isNhsLogin true even a non-empty member id is left out.
            if (isNhsLogin) {
                args.putBoolean("EXTRA_NHS_LOGIN", true);
                args.putString("EXTRA_NHS_LOGIN_TYPE", nhsLoginType);
                args.putParcelable("EXTRA_PARCELABLE", practiceModel);
                args.putBoolean("EXTRA_BASIC_SETUP", isBasicSetup);
            } else {
                args.putString("EXTRA_MEMBER_ID", memberId);
            }
            Fragment fragment = GPAuthComingSoonFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * An empty member id shows nothing, as in the other guarded show methods.
     */
    public void showGpServiceDetailsFragment(String memberId) {
        if (StringUtils.isNotEmpty(memberId)) {
            Bundle args = new Bundle();
            args.putString("EXTRA_MEMBER_ID", memberId);
            Fragment fragment = GPDetailsFragment.init(args);
            fragment.setEnterTransition(new Slide(Gravity.END));
            fragment.setExitTransition(new Slide(Gravity.START));
            replaceFragmentAddToBackStack(R.id.container, fragment);
        }
    }

    /**
     * Has no member id guard, so a null memberId is stored as null and the screen still opens.
     */
    public void showGpHealthRecordsFragment(String memberId, ArrayList<HealthReportActionList> list, String message, String clinicType) {
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", memberId);
        args.putString("message", message);
        // A null list is left out of the bundle entirely, so the fragment finds no
        // "EXTRA_PARCELABLE" key rather than a key mapped to null.
        if (list != null)
            args.putParcelableArrayList("EXTRA_PARCELABLE", list);
        args.putString("EXTRA_CLINIC_ORGANISATION_TYPE", clinicType);
        Fragment fragment = GPHealthRecordsFragment.init(args);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }

    //Show welcome screen
    private void showWelcomeScreen(String response, int nhsLoginType, String memberId) {
        // The login type is stored as an int, matching how the welcome case read it; like health
        // records, no member id check stops this screen.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_RESPONSE", response);
        bundle.putInt("EXTRA_NHS_LOGIN_TYPE", nhsLoginType);
        bundle.putString("EXTRA_MEMBER_ID", memberId);
        Fragment fragment = NHSLoginWelcomeFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        replaceFragmentAddToBackStack(R.id.container, fragment);
    }
}
