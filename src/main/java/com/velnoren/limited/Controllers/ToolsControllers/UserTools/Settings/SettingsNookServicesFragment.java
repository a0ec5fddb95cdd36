/*
 * Builds the settings screen that links to Nook health products, Nook orders and, when the
 * referral check passes, coupon codes. Each row opens its activity with the same
 * slide-in-from-right transition. A result coming back either completes a pending credential
 * confirmation or, for any other request that succeeded, closes the host activity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.BiometricsController;
import com.velnoren.limited.Controllers.Nook.NookConstants;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Controllers.Nook.OrdersControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

public class SettingsNookServicesFragment extends BaseFragment {
	/**
	 * Arguments are attached only when non-null, so a null bundle leaves the fragment with no
	 * arguments at all rather than an empty bundle.
	 */
	public static Fragment init(Bundle arguments) {
		Fragment fragment = new SettingsNookServicesFragment();
		if(arguments != null)
			fragment.setArguments(arguments);
		return fragment;
	}
	
	private BiometricsController mBiometricsController;
	
	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_settings_nook_services;
	}
	
	@Override
	public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		view.findViewById(R.id.vg_health_products).setOnClickListener(clickedView -> {
			Intent intent = new Intent(getActivity(), NookControllerActivity.class);
			intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_LIST);
			startActivity(intent);
			// The transition is overridden right after startActivity so that it applies to this
			// launch.
			requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
		
		view.findViewById(R.id.vg_nook_orders).setOnClickListener(clickedView -> {
			startActivity(new Intent(getActivity(), OrdersControllerActivity.class));
			requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		});
		
		// The coupon row gets its listener only in this branch; otherwise it is set to GONE, so it
		// takes no space and cannot be tapped.
		if(UserInfoManager.INSTANCE.showReferralBranch()) {
			view.findViewById(R.id.vg_nook_coupons).setVisibility(View.VISIBLE);
			view.findViewById(R.id.vg_nook_coupons).setOnClickListener(clickedView -> {
				Intent intent = new Intent(getActivity(), SettingsActivity.class);
				intent.putExtra("EXTRA_FRAGMENT_ID", IConstants.SETTINGS_FRAGMENT_PROMO_CODES);
				intent.putExtra("EXTRA_TITLE", getString(R.string.coupon_codes));
				startActivity(intent);
				requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			});
		}
		else {
			view.findViewById(R.id.vg_nook_coupons).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A credential result is passed on as a success flag, and then the controller is torn down
		// and released so a later result cannot reach it again.
		if(requestCode == BiometricsController.REQUEST_CODE_CONFIRM_CREDENTIALS) {
			if(mBiometricsController != null) {
				mBiometricsController.onActivityResult(resultCode == Activity.RESULT_OK);
				mBiometricsController.tearDown();
				mBiometricsController = null;
			}
		}
		else {
			// Any other request code closes the host activity, but only on RESULT_OK; a cancelled
			// result leaves the screen open.
			if(resultCode == Activity.RESULT_OK) {
				finishActivity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
