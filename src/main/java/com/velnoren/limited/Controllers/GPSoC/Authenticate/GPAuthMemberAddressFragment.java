/*
 * Collects a family member's postcode, town and ODS code and hands them, wrapped in a
 * GPAccountModel, to GPAccountLinkageIM1ClinicController for the next linking step. onCreate looks
 * up the member through FamilyManager using the EXTRA_MEMBER_ID argument and pops the screen when
 * none is found. onViewCreated then hides the ODS row for users who are not internal, prefills the
 * ODS code and postcode from the member's clinic details, and wires the proceed button. The cancel
 * menu item finishes the whole activity rather than popping only this fragment.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;

import java.util.Objects;

public class GPAuthMemberAddressFragment extends BaseFragment {

    private final String TAG = "GPAuthMemberAddressFragment";

    @BindView(R.id.et_post_code)
    EditText mEtPostCode;

    @BindView(R.id.et_town)
    EditText mEtTown;

    @BindView(R.id.ods_code_layout)
    LinearLayout mOdsCodeLayout;

    @BindView(R.id.et_ods_code)
    EditText mEtOdsCode;

    @BindView(R.id.btn_proceed)
    ButtonPlus mBtnProceed;

    /*----------------------------------------Member Variables----------------------------------*/

    private FamilyMemberModel mFamilyMemberModel;

    /*---------------------------------------------------Life Cycle-----------------------------*/

    public static Fragment init(Bundle bundle) {
        // A null bundle leaves the fragment with no arguments, so onCreate finds no member and
        // pops back.
        GPAuthMemberAddressFragment fragment = new GPAuthMemberAddressFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    /*---------------------------------------------------Overridden Methods---------------------*/

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gp_auth_member_address;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty EXTRA_MEMBER_ID, or an id FamilyManager cannot resolve, leaves
        // mFamilyMemberModel null.
        if (getArguments() != null) {
            String familyMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            if (StringUtils.isNotEmpty(familyMemberId))
                mFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(familyMemberId);
        }

        // popBackStack is asynchronous, so the view may still be created after this; that is why
        // onViewCreated checks the member for null again.
        if (mFamilyMemberModel == null) {
            onBackPressed();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        // The ODS row is only hidden, so a prefilled ODS code is still read from mEtOdsCode and
        // sent on proceed.
        if (!UserInfoManager.INSTANCE.isUserInternal()) {
            mOdsCodeLayout.setVisibility(View.GONE);
        }

        // Only the ODS code and postcode are prefilled, and empty clinic values leave the fields
        // as they are; the town field is never prefilled here.
        ClinicDetailsModel clinicDetailsModel = mFamilyMemberModel != null ? mFamilyMemberModel.getClinicDetailsModel() : null;
        if (mFamilyMemberModel != null && clinicDetailsModel != null) {
            String odsCode = clinicDetailsModel.getOdsCode();
            if (StringUtils.isNotEmpty(odsCode))
                mEtOdsCode.setText(odsCode);

            String postCode = clinicDetailsModel.getPostcode();
            if (StringUtils.isNotEmpty(postCode))
                mEtPostCode.setText(postCode);
        }

        // Checks the postcode first and then the town, and stops with an alert at the first empty
        // one; the ODS code may be empty and is passed as typed.
        mBtnProceed.setOnClickListener(v -> {
            if (StringUtils.isEmpty(mEtPostCode.getText().toString())) {
                Utils.makeAlert(getActivity(), R.string.please_provide_post_code);
            } else if (StringUtils.isEmpty(mEtTown.getText().toString())) {
                Utils.makeAlert(getActivity(), R.string.please_provide_town);
            } else {
                GPAccountModel gpAccountModel = new GPAccountModel(mEtPostCode.getText().toString(), mEtTown.getText().toString(), mEtOdsCode.getText().toString(), true);
                GPAccountLinkageIM1ClinicController.getInstance().showGpLinkMemberDetailsWithoutPinFragment(mFamilyMemberModel.getId(), getActivity(), null, gpAccountModel);
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment before handing over to BaseFragment's own back handling.
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top_right_cross, menu);
        MenuItem crossMenu = menu.findItem(R.id.action_cross);
        // Relabels the inflated cross item with the cancel string; the null check covers a menu
        // resource that has no action_cross.
        if (crossMenu != null)
            crossMenu.setTitle(getString(R.string.cancel));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cross item calls finishActivity and consumes the event; every other item goes to the
        // base class.
        if (item.getItemId() == R.id.action_cross) {
            finishActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
