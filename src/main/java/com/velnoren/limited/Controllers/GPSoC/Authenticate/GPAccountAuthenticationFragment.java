/*
 * Screen where a user links a family member to a GP account, either by typing a linkage key (a
 * passphrase for non-EMIS clinics), account ID and ODS code, by registering without a key, or by
 * NHS login. The member comes from the EXTRA_MEMBER_ID argument in onCreate; if none is found the
 * fragment pops itself and onViewCreated skips wiring the views. initViews sets visibility and
 * hints from the clinic's organisation type, the user's internal flag and the NHS login flag, and
 * each button hands off to a controller. An NHS login result comes back through onActivityResult
 * and leads on to the account summary.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPDialogFragment;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;


public class GPAccountAuthenticationFragment extends BaseFragment {

    /**
     * Member being linked; null when the id argument is absent or unknown, and then no view
     * listeners are set.
     */
    private FamilyMemberModel mFamilyMemberModel;

    /**
     * Read from EXTRA_GP_AUTH_WITHOUT_PIN, false when the key is missing; when true the
     * register-without-key option is hidden.
     */
    private boolean mWithoutPin;

    /**
     * Serves both as the log tag and as the fragment-manager tag for the account-details dialog.
     */
    private static final String TAG = "GPAccountAuthenticationFragment";

    @BindView(R.id.et_linkage_key)
    EditText mEtLinkageKey;

    @BindView(R.id.et_account_id)
    EditText mEtAccountId;

    @BindView(R.id.et_ods_code)
    EditText mEtOdsCode;

    @BindView(R.id.btn_proceed)
    ButtonPlus mBtnProceed;

    @BindView(R.id.tv_get_account_details)
    TextViewPlus mTvAccountDetails;

    @BindView(R.id.or_linkage_key_layout)
    View mOrLinkageKeyLayout;

    @BindView(R.id.register_linkage_key)
    TextViewPlus mRegisterLinkageKey;

    @BindView(R.id.nhs_login_layout)
    View mNHSLoginLayout;

    @BindView(R.id.or_layout_nhs_login)
    View mOrLayoutNHSLogin;

    @BindView(R.id.btn_nhs_login)
    Button mBtnNHSLogin;

    /**
     * Starts true and is set false in initViews for a clinic whose type is not EMIS; null clinic
     * details keep it true.
     */
    boolean isOrganisationTypeEmis = true;

    /**
     * A null bundle leaves the fragment without arguments, so onCreate finds no member and
     * onViewCreated returns early.
     */
    public static Fragment init(Bundle bundle) {
        GPAccountAuthenticationFragment fragment = new GPAccountAuthenticationFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_account_authentication;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(mMemberId)) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }
            // An empty id or one FamilyManager can't find leaves the model null and pops this
            // fragment; execution goes on, so mWithoutPin is still read.
            if (mFamilyMemberModel == null) {
                onBackPressed();
            }
            mWithoutPin = getArguments().getBoolean("EXTRA_GP_AUTH_WITHOUT_PIN");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // Without a member every listener below would dereference null, so the views are left
        // unwired.
        if (mFamilyMemberModel == null) {
            return;
        }
        initViews();
    }

    private void initViews() {
        // Only internal users see the ODS code field; for others it is hidden, but its text,
        // prefilled below, is still sent on proceed.
        if (!UserInfoManager.INSTANCE.isUserInternal()) {
            mEtOdsCode.setVisibility(View.GONE);
        }

        // The prefill only replaces the field text when the clinic has a non-empty ODS code.
        if (mFamilyMemberModel != null && mFamilyMemberModel.getClinicDetailsModel() != null) {
            String nPractise = mFamilyMemberModel.getClinicDetailsModel().getOdsCode();
            if (StringUtils.isNotEmpty(nPractise)) {
                mEtOdsCode.setText(nPractise);
            }
        }

        // Checks run in order: an empty linkage key is reported first, then an empty account ID;
        // the ODS code may be empty.
        mBtnProceed.setOnClickListener(v -> {

            if (StringUtils.isEmpty(mEtLinkageKey.getText().toString())) {
                // isOrganisationTypeEmis is read at click time, after initViews has finished, so a
                // non-EMIS clinic's message asks for a passphrase.
                Utils.makeAlert(getActivity(), String.format(getString(R.string.provide_valid_linkage_key), isOrganisationTypeEmis ? getString(R.string.linkage_key) : getString(R.string.passphrase)));
            } else if (StringUtils.isEmpty(mEtAccountId.getText().toString())) {
                Utils.makeAlert(getActivity(), R.string.provide_valid_account_id);
            } else {
                // The three raw field texts go into the model, and the member id plus model go to
                // the IM1 clinic controller for the member details step.
                GPAccountModel gpAccountModel = new GPAccountModel(mEtLinkageKey.getText().toString(), mEtAccountId.getText().toString(), mEtOdsCode.getText().toString());
                GPAccountLinkageIM1ClinicController.getInstance().showGpLinkMemberDetailsFragment(mFamilyMemberModel.getId(), getActivity(), null, gpAccountModel);
            }
        });

        // Compared case-insensitively, so "EMIS" or "Emis" keep the EMIS path, while a null type
        // counts as non-EMIS and switches the hint to passphrase.
        if (mFamilyMemberModel.getClinicDetailsModel() != null && !"emis".equalsIgnoreCase(mFamilyMemberModel.getClinicDetailsModel().getOrganizationType())) {
            isOrganisationTypeEmis = false;
            mEtLinkageKey.setHint(R.string.passphrase);
        }

        // Register-without-key shows only when a PIN flow is allowed and the clinic is EMIS; in
        // the else branch isOrganisationTypeEmis is therefore true, so the text always names the
        // linkage key.
        if (mWithoutPin || !isOrganisationTypeEmis) {
            mOrLinkageKeyLayout.setVisibility(View.GONE);
            mRegisterLinkageKey.setVisibility(View.GONE);
        } else {
            mOrLinkageKeyLayout.setVisibility(View.VISIBLE);
            mRegisterLinkageKey.setText(String.format(getString(R.string.register_without_linkage_key), getString(isOrganisationTypeEmis ? R.string.linkage_key : R.string.passphrase)));
            mRegisterLinkageKey.setVisibility(View.VISIBLE);
            mRegisterLinkageKey.setOnClickListener(v -> {
                GPAccountLinkageIM1ClinicController.getInstance().showGpAuthMemberAddressWithoutPinFragment(mFamilyMemberModel.getId(), getActivity(), null, null);
            });
        }

        // Removes a dialog added earlier under the same tag before adding the dialog.
        // It commits allowing state loss, so a tap after state is saved still opens the dialog.
        mTvAccountDetails.setOnClickListener(v -> {
            // getActivity is null once the fragment is detached, so a late tap does nothing.
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_MEMBER_ID", mFamilyMemberModel.getId());
                // Layout id DIALOG_TYPE_GP_ACCOUNT_DETAILS picks which layout GPDialogFragment shows.
                bundle.putInt("EXTRA_LAYOUT_ID", GPDialogFragment.DIALOG_TYPE_GP_ACCOUNT_DETAILS);
                GPDialogFragment dialogFragment = GPDialogFragment.init(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                final Fragment curFragment = getActivity().getSupportFragmentManager().findFragmentByTag(TAG);
                if (curFragment != null) {
                    fragmentTransaction.remove(curFragment);
                }
                fragmentTransaction.add(dialogFragment, TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        // Each null check guards the chain; NHS login appears only when user info and its user
        // exist and isShowNhsLogin is true.
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null && UserInfoManager.INSTANCE.getUserInfo().getUser().isShowNhsLogin()) {
            mNHSLoginLayout.setVisibility(View.VISIBLE);
            mOrLayoutNHSLogin.setVisibility(View.VISIBLE);
            mBtnNHSLogin.setVisibility(View.VISIBLE);
            mBtnNHSLogin.setOnClickListener(v -> {
                // Request code NHS_LOGIN_AUTH_REQUEST_CODE must match the check in onActivityResult.
                NHSLoginController.getInstance().showNHSLogin(getActivity(), mFamilyMemberModel.getId(), NHSLoginController.NHS_LOGIN_TYPE_IM1, NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE);
            });
        } else {
            // All three NHS views are set to gone explicitly, whatever the layout's defaults are.
            mNHSLoginLayout.setVisibility(View.GONE);
            mOrLayoutNHSLogin.setVisibility(View.GONE);
            mBtnNHSLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.LOGD(TAG, "onActivityResult requestCode: " + requestCode);
        // Only a successful NHS login from request NHS_LOGIN_AUTH_REQUEST_CODE with result data goes on to the account
        // summary.
        if (requestCode == NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // getStringExtra gives null when EXTRA_RESPONSE is absent, and that null is passed on
            // as the response.
            final String res = data.getStringExtra("EXTRA_RESPONSE");
            NHSLoginController.getInstance().showNHSLoginAccountSummary(getActivity(), mFamilyMemberModel.getId(), res, NHSLoginController.NHS_LOGIN_TYPE_IM1, false);
        }
        // super runs for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment from the activity's back stack before the base handling;
        // requireActivity throws if the fragment is not attached.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Reuses the done menu but restyles its item as a cancel cross; the same action_done id
        // still drives onOptionsItemSelected.
        inflater.inflate(R.menu.menu_top_right_done, menu);
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setIcon(R.drawable.ic_cross_green);
            menuItem.setTitle(getString(R.string.cancel));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Tapping that cancel item finishes the whole activity, not just this fragment, and
        // returning true consumes the event.
        if (item.getItemId() == R.id.action_done) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Overrides the base with no action bar changes, so the call from onViewCreated leaves the bar
     * as it is.
     */
    @Override
    public void updateActionBar() {

    }

}
