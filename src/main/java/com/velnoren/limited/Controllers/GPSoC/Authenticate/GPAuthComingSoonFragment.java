/*
 * Shows a holding screen for a GP practice that is not yet connected, with content chosen from
 * launch arguments. onCreate reads the member id, NHS login flags, practice model and basic-setup
 * flag, and backs out at once when neither a family member nor a practice is found. onViewCreated
 * and onCreateOptionsMenu then pick where the clinic name comes from, whether the continue button
 * or not-connected text appears, and whether the top-right item reads Skip or Cancel. The host
 * GPPlaceHolderActivity has its back key disabled while the fragment is resumed and re-enabled
 * when it stops.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPPlaceHolderActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.GpSoC.GPPracticeModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

/**
 * This fragment is used to display the Coming soon screen
 */

public class GPAuthComingSoonFragment extends BaseFragment {

    private final String TAG = "GPAuthComingSoonFragment";

    private GPPracticeModel mGpPracticeModel;
    private FamilyMemberModel mFamilyMemberModel;
    @BindView(R.id.tv_clinic_name)
    TextViewPlus mTvClinicName;
    @BindView(R.id.tv_clinic_address)
    TextViewPlus mTvClinicAddress;
    @BindView(R.id.tv_not_connected)
    TextViewPlus mTvNotConnected;
    @BindView(R.id.btn_continue_setup)
    ButtonPlus mBtnContinueSetup;
    /**
     * These three flags are set once in onCreate and stay false when the arguments or keys are
     * missing.
     */
    private boolean mIsNHSLogin;
    private boolean mIsNHSLoginTypeIM1;
    private boolean mIsBasicSetup;

    /**
     * Arguments are attached only for a non-null bundle; without them onCreate finds no member or
     * practice and backs out.
     */
    public static Fragment init(final Bundle bundle) {
        GPAuthComingSoonFragment mFragment = new GPAuthComingSoonFragment();
        if (bundle != null) {
            mFragment.setArguments(bundle);
        }
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String memberId = getArguments().getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(memberId)) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
            }
            mIsNHSLogin = getArguments().getBoolean("EXTRA_NHS_LOGIN", false);
            // equalsIgnoreCase on the literal accepts "IM1" or "im1" and gives false when the
            // extra is absent, so a missing type counts as non-IM1.
            mIsNHSLoginTypeIM1 = "im1".equalsIgnoreCase(getArguments().getString("EXTRA_NHS_LOGIN_TYPE"));
            mGpPracticeModel = getArguments().getParcelable("EXTRA_PARCELABLE");
            mIsBasicSetup = getArguments().getBoolean("EXTRA_BASIC_SETUP", false);
        }
        // With neither a member nor a practice there is no clinic to show, so the fragment leaves
        // immediately.
        if (mFamilyMemberModel == null && mGpPracticeModel == null) {
            onBackPressed();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_auth_coming_soon;
    }

    @Override
    public void updateActionBar() {
        // no need to update
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        // Hidden by default and shown only for NHS login that is not IM1 or is basic setup; for
        // example, NHS login of type im1 without basic setup keeps the button gone and also hides
        // the not-connected text.
        mBtnContinueSetup.setVisibility(View.GONE);
        if(mIsNHSLogin) {
            // For NHS login the title comes from the practice model; otherwise it comes from the
            // family member's clinic details.
            if (mGpPracticeModel != null) {
                mTvClinicName.setText(mGpPracticeModel.getTitle());
            }
            if(!mIsNHSLoginTypeIM1 || mIsBasicSetup) {
                mBtnContinueSetup.setVisibility(View.VISIBLE);
                mBtnContinueSetup.setOnClickListener(v -> {
                    // Finishes the host when the fragment is still attached, otherwise falls back
                    // to popping the back stack.
                    if (getActivity() != null) {
                        finishActivity();
                    } else {
                        onBackPressed();
                    }
                });
            } else {
                mTvNotConnected.setVisibility(View.GONE);
            }
        } else {
            if (mFamilyMemberModel != null && mFamilyMemberModel.getClinicDetailsModel() != null) {
                ClinicDetailsModel clinicDetailsModel = mFamilyMemberModel.getClinicDetailsModel();
                mTvClinicName.setText(clinicDetailsModel.getTitle());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment's transaction from the activity's back stack before the base handling
        // runs.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        // Disabled before super.onResume and re-enabled in onStop, so the back key is ignored only
        // while this screen is showing.
        if (getActivity() instanceof GPPlaceHolderActivity) {
            ((GPPlaceHolderActivity) getActivity()).setBackKeyEnabled(false);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (getActivity() instanceof GPPlaceHolderActivity) {
            ((GPPlaceHolderActivity) getActivity()).setBackKeyEnabled(true);
        }
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_done, menu);
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null) {
            // Follows the same rule as the continue button: basic setup, or NHS login that is not
            // IM1, gives Skip, and every other case gives Cancel with a cross icon, e.g. a non-NHS
            // flow without basic setup.
            if(mIsBasicSetup || (mIsNHSLogin && !mIsNHSLoginTypeIM1)) {
                doneMenuItem.setTitle(getString(R.string.Skip));
            } else  {
                doneMenuItem.setIcon(R.drawable.ic_cross_green);
                doneMenuItem.setTitle(getString(R.string.cancel));
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip and Cancel share this id and leave the screen the same way as the continue button;
        // other items go to the base class.
        if (item.getItemId() == R.id.action_done) {
            if (getActivity() != null) {
                finishActivity();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
