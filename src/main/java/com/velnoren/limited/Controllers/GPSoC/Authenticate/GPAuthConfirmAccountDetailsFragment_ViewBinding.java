/*
 * Assigns each bound view field of the confirm-details fragment from a root view and clears those
 * fields again on unbind, using the ButterKnife library that the fragment's annotations rely on.
 * The constructor looks up all twenty-four views by id. unbind releases them and can run only once
 * per binding, since a second call throws.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPAuthConfirmAccountDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the fragment's fields; set to null on the first unbind.
     */
    private GPAuthConfirmAccountDetailsFragment target;

    /**
     * Each lookup searches the source view by id and throws if the view is absent or not of the
     * given class, naming the field in the message, so the layout must contain every id listed
     * here.
     */
    public GPAuthConfirmAccountDetailsFragment_ViewBinding(GPAuthConfirmAccountDetailsFragment target, View source) {
        this.target = target;

        // Order does not matter, since each assignment is independent; a new bound field in the
        // fragment needs a line here and a matching line in unbind.
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextViewPlus.class);
        target.mTvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'mTvClinicName'", TextViewPlus.class);
        target.mTvClinicAddress = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'mTvClinicAddress'", TextViewPlus.class);
        target.mMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mMemberDp'", ImageView.class);
        target.mTvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'mTvDateOfBirth'", TextViewPlus.class);
        target.mLinkageKeyLayout = Utils.findRequiredViewAsType(source, R.id.linkage_key_layout, "field 'mLinkageKeyLayout'", LinearLayout.class);
        target.mTvLinkageKeyTitle = Utils.findRequiredViewAsType(source, R.id.tv_linkage_key_title, "field 'mTvLinkageKeyTitle'", TextViewPlus.class);
        target.mTvLinkageKey = Utils.findRequiredViewAsType(source, R.id.tv_linkage_key, "field 'mTvLinkageKey'", TextViewPlus.class);
        target.mAccountIdLayout = Utils.findRequiredViewAsType(source, R.id.account_id_layout, "field 'mAccountIdLayout'", LinearLayout.class);
        target.mTvAccountId = Utils.findRequiredViewAsType(source, R.id.tv_account_id, "field 'mTvAccountId'", TextViewPlus.class);
        target.mTvOdsCode = Utils.findRequiredViewAsType(source, R.id.tv_ods_code, "field 'mTvOdsCode'", TextViewPlus.class);
        target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
        target.mGenderLayout = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'mGenderLayout'", LinearLayout.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextViewPlus.class);
        target.mTownLayout = Utils.findRequiredViewAsType(source, R.id.town_layout, "field 'mTownLayout'", LinearLayout.class);
        target.mTvTown = Utils.findRequiredViewAsType(source, R.id.tv_town, "field 'mTvTown'", TextViewPlus.class);
        target.mPostCodeLayout = Utils.findRequiredViewAsType(source, R.id.post_code_layout, "field 'mPostCodeLayout'", LinearLayout.class);
        target.mTvPostCode = Utils.findRequiredViewAsType(source, R.id.tv_post_code, "field 'mTvPostCode'", TextViewPlus.class);
        target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", LinearLayout.class);
        target.mTvEmailId = Utils.findRequiredViewAsType(source, R.id.tv_email_id, "field 'mTvEmailId'", TextViewPlus.class);
        target.mMobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_layout, "field 'mMobileNumberLayout'", LinearLayout.class);
        target.mTvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'mTvMobileNumber'", TextViewPlus.class);
        target.mTvRegistrationDetails1 = Utils.findRequiredViewAsType(source, R.id.registration_details_1, "field 'mTvRegistrationDetails1'", TextViewPlus.class);
        target.mTvRegistrationDetails2 = Utils.findRequiredViewAsType(source, R.id.registration_details_2, "field 'mTvRegistrationDetails2'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        // The local copy allows the field to be cleared first, so a repeated call fails on the
        // null check instead of touching the fragment again.
        GPAuthConfirmAccountDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the fragment no longer holds references to views from this
        // layout.
        target.mTvMemberName = null;
        target.mTvClinicName = null;
        target.mTvClinicAddress = null;
        target.mMemberDp = null;
        target.mTvDateOfBirth = null;
        target.mLinkageKeyLayout = null;
        target.mTvLinkageKeyTitle = null;
        target.mTvLinkageKey = null;
        target.mAccountIdLayout = null;
        target.mTvAccountId = null;
        target.mTvOdsCode = null;
        target.mBtnProceed = null;
        target.mGenderLayout = null;
        target.mTvGender = null;
        target.mTownLayout = null;
        target.mTvTown = null;
        target.mPostCodeLayout = null;
        target.mTvPostCode = null;
        target.mEmailLayout = null;
        target.mTvEmailId = null;
        target.mMobileNumberLayout = null;
        target.mTvMobileNumber = null;
        target.mTvRegistrationDetails1 = null;
        target.mTvRegistrationDetails2 = null;
    }
}
