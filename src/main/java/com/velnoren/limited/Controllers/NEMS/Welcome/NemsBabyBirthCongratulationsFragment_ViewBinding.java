/*
 * Binds the congratulations fragment's six views (proceed button, picture, name, date of birth,
 * NHS number and birth-details link) to its fields by layout id, and nulls them on unbind.
 */
package com.velnoren.limited.Controllers.NEMS.Welcome;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NemsBabyBirthCongratulationsFragment_ViewBinding implements Unbinder {
	private NemsBabyBirthCongratulationsFragment target;

	@UiThread
	public NemsBabyBirthCongratulationsFragment_ViewBinding(NemsBabyBirthCongratulationsFragment target, View source) {
		// Each required lookup fails with a message naming the field if the id is missing or the
		// view has a different type.
		this.target = target;

		target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
		target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
		target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
		target.mTvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'mTvDateOfBirth'", TextViewPlus.class);
		target.mTvNhsNumber = Utils.findRequiredViewAsType(source, R.id.tv_nhs_number, "field 'mTvNhsNumber'", TextViewPlus.class);
		target.mTvBirthDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_birth_details, "field 'mTvBirthDetails'", TextViewPlus.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NemsBabyBirthCongratulationsFragment target = this.target;
		// Clearing target before the fields makes unbind a one-time call; a repeat call throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBtnProceed = null;
		target.mIvMemberDp = null;
		target.mTvMemberName = null;
		target.mTvDateOfBirth = null;
		target.mTvNhsNumber = null;
		target.mTvBirthDetails = null;
	}
}
