/*
 * Shows the pending-authentication screen for one family member's GP clinic, taking the member id
 * from its arguments. onCreate looks the member up through FamilyManager before the view exists.
 * onViewCreated then fills in the clinic name and address and sets two taps, both passing the same
 * member: the whole layout starts clinic authentication and the link text starts clinic setup.
 * With no member found, the fragment backs out at once, and the top-right cross closes the whole
 * activity.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Authenticate.GPAuthenticateClinicController;
import com.velnoren.limited.Controllers.GPSoC.SetupClinic.GPSetupClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

public class GPAuthPendingFragment extends BaseFragment {

    private final String TAG   = "GPAuthPendingFragment";
    @BindView(R.id.gp_auth_pending_layout)
    View mGPAuthPendingView;
    @BindView(R.id.tv_gp_auth_pending_clinic_name)
    TextViewPlus mTvClinicName;
    @BindView(R.id.tv_gp_auth_pending_clinic_address)
    TextViewPlus mTvClinicAddress;
    @BindView(R.id.tv_link)
    TextViewPlus mTvLink;
    /**
     * Resolved once in onCreate from the EXTRA_MEMBER_ID argument. It stays null when the argument
     * is missing, empty or matches no member, and both click handlers pass it on as it is.
     */
    private FamilyMemberModel mFamilyMemberModel;

    /**
     * Arguments are attached only for a non-null bundle; without one, onCreate finds no member id
     * and the fragment backs out.
     */
    public static Fragment init(Bundle bundle){
        Fragment frag= new GPAuthPendingFragment();
        if(bundle!=null)
            frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_auth_pending;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();
        mGPAuthPendingView.setOnClickListener(v -> {
            GPAuthenticateClinicController.getInstance().startAuthenticateClinicController(mFamilyMemberModel, getActivity(), null);
        });
        mTvLink.setOnClickListener(v -> {
            GPSetupClinicController.getInstance().startSetupLinkController(mFamilyMemberModel, getActivity());
        });
        // The member may be missing when the fragment is already being removed in onCreate
        ClinicDetailsModel clinicDetailsModel = mFamilyMemberModel != null ? mFamilyMemberModel.getClinicDetailsModel() : null;
        // Name and address keep whatever the layout gives them when the member has no clinic
        // details.
        if(clinicDetailsModel != null) {
        mTvClinicName.setText(clinicDetailsModel.getTitle());
        mTvClinicAddress.setText(clinicDetailsModel.getAddress());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            String memberId = getArguments().getString("EXTRA_MEMBER_ID");
            if(StringUtils.isNotEmpty(memberId)) {
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
            }
        }
        // Covers every failed lookup, absent arguments included, so the fragment is popped rather
        // than shown with no member.
        if(mFamilyMemberModel == null) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        //Remove this fragment
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the shared cross menu but relabels its item with the cancel string; the null
        // check covers a menu without action_cross.
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        // Get the MenuItem
        MenuItem item = menu.findItem(R.id.action_cross);
        if(item!=null){
            item.setTitle(getString(R.string.cancel));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cross) {
            // Closes the whole activity rather than popping this fragment, and returning true
            // stops the menu event from going further.
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
