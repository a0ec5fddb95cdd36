/*
 * Shows the congratulations screen for a newly born member: name with a gender icon, date of
 * birth, NHS number, a link to the birth details and a proceed button. onCreate reads the member
 * id and the NemsAddChildDataSource parcelable. onViewCreated makes sure the member is known
 * locally, refreshing the family models under a progress dialog if needed, and then calls
 * initViews. initViews fills empty data-source fields from the member model and then fills the
 * views. Proceed passes the merged data source to NemsWelcomeBabyController.handleBabyOnBoard and
 * leaves the screen.
 */
package com.velnoren.limited.Controllers.NEMS.Welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.NemsAddChildDataSource;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NemsBabyBirthCongratulationsFragment extends BaseFragment {

	@BindView(R.id.btn_proceed)
	ButtonPlus mBtnProceed;

	@BindView(R.id.iv_member_dp)
	ImageView mIvMemberDp;

	@BindView(R.id.txt_member_name)
	TextViewPlus mTvMemberName;

	@BindView(R.id.tv_date_of_birth)
	TextViewPlus mTvDateOfBirth;

	@BindView(R.id.tv_nhs_number)
	TextViewPlus mTvNhsNumber;

	@BindView(R.id.tv_view_birth_details)
	TextViewPlus mTvBirthDetails;

	private String mMemberId;
	/**
	 * initViews writes missing fields back into this object, so handleBabyOnBoard receives the
	 * merged values rather than the raw arguments.
	 */
	private NemsAddChildDataSource mNemsAddChildDataSource;

	public static Fragment init(Bundle args) {
		Fragment fragment = new NemsBabyBirthCongratulationsFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
			mNemsAddChildDataSource = getArguments().getParcelable("EXTRA_PARCELABLE");
		}

		// Without a data source the screen has nothing to show, so it backs out at once.
		if (mNemsAddChildDataSource == null) {
			onBackPressed();
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_nems_birth_congrats;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Check if the member is already known locally
		FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mMemberId);
		// An unknown member triggers a refresh, after which initViews looks the member up again.
		// If the member is still unknown, the views use only the data source values.
		if (familyMemberModel == null) {
			// Update family member list and then proceed
			DialogUtils.showProgressDialog(requireActivity(), R.string.please_wait);
			NemsMainController.getInstance().updateFamilyModels(done -> {
				DialogUtils.dismissProgressDialog();
				initViews();
			});
		} else {
			initViews();
		}

	}

	@Override
	public void updateActionBar() {

	}

	private void initViews() {
		FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getMemberModel(mMemberId);

		// Fill missing birthdate & name/role/nhs from the member model if it exists
		if (familyMemberModel != null) {

			// Only empty fields are filled; any value already in the data source takes priority
			// over the member model.
			if (StringUtils.isEmpty(mNemsAddChildDataSource.getMemberDateOfBirth())) {
				mNemsAddChildDataSource.setMemberDateOfBirth(familyMemberModel.getBirthDate());
			}

			// An empty name replaces the first name, full name and role together. A role that is
			// empty while a name is present is covered separately by the next check.
			if (StringUtils.isEmpty(mNemsAddChildDataSource.getMemberName())) {
				mNemsAddChildDataSource.setMemberFirstName(familyMemberModel.getFirstName());
				mNemsAddChildDataSource.setMemberName(familyMemberModel.getFullName());
				mNemsAddChildDataSource.setMemberRole(familyMemberModel.getRole());
			}

			if (StringUtils.isEmpty(mNemsAddChildDataSource.getMemberRole())) {
				mNemsAddChildDataSource.setMemberRole(familyMemberModel.getRole());
			}

			if (StringUtils.isEmpty(mNemsAddChildDataSource.getMemberNhsNumber())) {
				mNemsAddChildDataSource.setMemberNhsNumber(familyMemberModel.getNhs_number());
			}

		}

		// Set Member name and icon
		mTvMemberName.setText(mNemsAddChildDataSource.getMemberName());
		if (StringUtils.isNotEmpty(mNemsAddChildDataSource.getMemberRole())) {
			// A role of "Son" in any letter case gets the male icon, any other non-empty role gets
			// the female icon, and an empty role gets no icon.
			if ("Son".equalsIgnoreCase(mNemsAddChildDataSource.getMemberRole())) {
				mTvMemberName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male_gender_small, 0);
			} else {
				mTvMemberName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female_gender_small, 0);
			}
		} else {
			mTvMemberName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// Set profile image if the member exists
		if (FamilyManager.INSTANCE.getFamilyMemberById(mMemberId) != null)
			Utils.setProfileIcon(0, mIvMemberDp, mMemberId, getActivity());

		// Set DOB
		if (StringUtils.isNotEmpty(mNemsAddChildDataSource.getMemberDateOfBirth())) {
			// The stored birth date is read with the pattern yyyy-MM-dd before it is formatted for
			// display.
			mTvDateOfBirth.setText(String.format(getString(R.string.nems_dob),
					DateTimeUtils.getDateAsFormattedString(mNemsAddChildDataSource.getMemberDateOfBirth(), "yyyy-MM-dd")));
		} else {
			mTvDateOfBirth.setVisibility(View.GONE);
		}

		// Set NHS number
		if (StringUtils.isNotEmpty(mNemsAddChildDataSource.getMemberNhsNumber())) {
			mTvNhsNumber.setText(String.format(getString(R.string.nems_nhs_number), mNemsAddChildDataSource.getMemberNhsNumber()));
		} else {
			mTvNhsNumber.setVisibility(View.GONE);
		}

		mTvBirthDetails.setOnClickListener(v -> {
			NemsWelcomeBabyController.showBirthDetailsScreen(getActivity(), mMemberId, mNemsAddChildDataSource.getMemberName(), mNemsAddChildDataSource.getMemberRole());
		});

		mBtnProceed.setOnClickListener(v -> {
			// The controller decides the next screen: either subscription or family assignment or
			// the child tools screen. This fragment is then popped.
			NemsWelcomeBabyController.handleBabyOnBoard(getActivity(), mMemberId, mNemsAddChildDataSource);
			onBackPressed();
		});
	}

	@Override
	public void onBackPressed() {
		// Pops this fragment's entry immediately and then lets the base class finish handling the
		// back press.
		Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStackImmediate();
		super.onBackPressed();
	}
}
