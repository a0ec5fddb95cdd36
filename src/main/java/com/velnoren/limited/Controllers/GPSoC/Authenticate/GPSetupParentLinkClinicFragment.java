/*
 * Shows one family member, found by the EXTRA_MEMBER_ID argument, with a button that passes the
 * member to GPLinkClinicController.handleClinicState with the SEND_TO_MANAGE_GP_CONTROLLER target.
 * If the id is empty or matches no member, onCreate asks for a back-stack pop and onViewCreated
 * skips all view setup. The view fields are filled by the ButterKnife binding class, and a cancel
 * item in the menu leaves through finishActivity.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

public class GPSetupParentLinkClinicFragment extends BaseFragment {
    private final String TAG = GPSetupParentLinkClinicFragment.class.getSimpleName();

    @BindView(R.id.iv_member_dp)
    ImageView mIvMemberDp;

    @BindView(R.id.txt_member_name)
    TextViewPlus mTvMemberName;

    @BindView(R.id.txt_gp_link_title)
    TextViewPlus mTvGpLinkTitle;

    @BindView(R.id.txt_gp_link_summary)
    TextViewPlus mTvGpLinkSummary;

    @BindView(R.id.btn_link)
    Button mBtnLink;

    /**
     * Stays null when the argument is absent, empty or matches no member; onViewCreated relies on
     * that to skip setup.
     */
    private FamilyMemberModel mFamilyMemberModel;

    public GPSetupParentLinkClinicFragment() {
        // Required empty public constructor
    }

    public static Fragment init(final Bundle args) {
        GPSetupParentLinkClinicFragment fragment = new GPSetupParentLinkClinicFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(mMemberId)) {
                // The member is looked up once, in onCreate; the button later uses this same model
                // reference.
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            }
        }

        if (mFamilyMemberModel == null) {
            // onBackPressed pops the back stack, so a fragment opened with an unknown id removes
            // itself.
            onBackPressed();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_setup_parent_gp_link;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the member check, so it also runs for a fragment that is being popped.
        updateActionBar();
        // The back stack pop requested in onCreate is asynchronous
        if (mFamilyMemberModel == null) {
            return;
        }
        mTvMemberName.setText(mFamilyMemberModel.getFullName());
        Utils.setProfileIcon(0, mIvMemberDp, mFamilyMemberModel.getId(), getActivity());

        mBtnLink.setTypeface(FontUtil.getSFUIDisplay_Medium());
        // The click hands the host activity from getActivity(), so the clinic flow starts from
        // that activity.
        mBtnLink.setOnClickListener(view1 -> {
            // Request code SEND_TO_MANAGE_GP_CONTROLLER matches the target-controller value that the proxy-patient callback
            // checks for.
            GPLinkClinicController.getInstance().handleClinicState(mFamilyMemberModel, getActivity(), GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER);
        });
    }


    @Override
    public void updateActionBar() {

    }

    @Override
    public void onBackPressed() {
        // The pop happens before the base class's own back handling.
        requireActivity().getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        MenuItem cancelItem = menu.findItem(R.id.action_cross);
        if (cancelItem != null) {
            // The cross item's title is set from the cancel string, replacing whatever title the
            // menu resource gives it.
            cancelItem.setTitle(getString(R.string.cancel));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();

        if (itemId == R.id.action_cross) {
            // The cross item leaves through finishActivity instead of the back-stack pop that
            // onBackPressed uses.
            finishActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
