/*
 * Connects the confirm fragment's view fields to views in its inflated layout by resource id, and
 * clears them again. The constructor fills all nine fields from the source view, each checked
 * against its expected view class. unbind then nulls the same fields.
 */
package com.velnoren.limited.Controllers.GPSoC.SetupClinic;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPConfirmLinkClinicSetuptFragment_ViewBinding implements Unbinder {
    private GPConfirmLinkClinicSetuptFragment target;

    public GPConfirmLinkClinicSetuptFragment_ViewBinding(GPConfirmLinkClinicSetuptFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The quoted field name is the
        // description the lookup uses when reporting a failure.
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextViewPlus.class);
        target.mTvMemberRole = Utils.findRequiredViewAsType(source, R.id.tv_member_role, "field 'mTvMemberRole'", TextViewPlus.class);
        target.mTvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'mTvClinicName'", TextViewPlus.class);
        target.mTvClinicAddress = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'mTvClinicAddress'", TextViewPlus.class);
        target.mMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mMemberDp'", ImageView.class);
        target.mTvBenefits = Utils.findRequiredViewAsType(source, R.id.tv_benefits, "field 'mTvBenefits'", TextViewPlus.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", ButtonPlus.class);
        target.mNhsLoginLinkIcon = Utils.findRequiredViewAsType(source, R.id.iv_nhs_login_link, "field 'mNhsLoginLinkIcon'", ImageView.class);
        target.mTvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_gp_title, "field 'mTvLinkTitle'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        GPConfirmLinkClinicSetuptFragment target = this.target;
        // The target reference is cleared before the fields are, so a second unbind call fails
        // with this exception instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, so the views can be
        // released once the fragment's view is gone.
        target.mTvMemberName = null;
        target.mTvMemberRole = null;
        target.mTvClinicName = null;
        target.mTvClinicAddress = null;
        target.mMemberDp = null;
        target.mTvBenefits = null;
        target.mBtnConfirm = null;
        target.mNhsLoginLinkIcon = null;
        target.mTvLinkTitle = null;
    }
}
