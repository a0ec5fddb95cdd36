/*
 * Shows two rows from its layout, each of which starts one legal page as a new activity over the
 * settings screen. Both rows use the same right-to-left slide. It is applied right after
 * startActivity because overridePendingTransition sets the animation for the transition just
 * requested.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy.PrivacyPolicyActivity;
import com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions.TermsConditionActivity;
import com.velnoren.limited.R;

/**
 * The about and legal section of the settings: rows that open the privacy policy and the terms of
 * service.
 */
public class SettingsAboutLegalFragment extends BaseFragment {

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_settings_about_legal;
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Each row is looked up in the view just inflated. The ids must exist in
		// fragment_settings_about_legal, or findViewById returns null and setOnClickListener
		// throws.
		view.findViewById(R.id.vg_privacy_policy).setOnClickListener(clickedView -> {
			startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
			requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});

		view.findViewById(R.id.vg_terms_of_service).setOnClickListener(clickedView -> {
			startActivity(new Intent(getActivity(), TermsConditionActivity.class));
			requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
	}
}
