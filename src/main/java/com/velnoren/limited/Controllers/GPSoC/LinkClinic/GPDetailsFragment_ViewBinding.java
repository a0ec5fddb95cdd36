/*
 * Binds the seventeen view fields of GPDetailsFragment from its inflated layout and releases them
 * on unbind. The constructor fills every field as soon as it runs, so the fragment can use any of
 * them right after binding. Unbind sets each one back to null, so the fragment holds no views once
 * its layout is gone.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPDetailsFragment_ViewBinding implements Unbinder {

  private GPDetailsFragment target;

  /**
   * source must be the layout that holds every id below; any absent id makes its lookup throw,
   * naming the field.
   */
  public GPDetailsFragment_ViewBinding(
      GPDetailsFragment target, View source) {
    this.target = target;

    // Kept as a plain View with no cast, as is mAllHealthRecords. The other fields are checked
    // against the stated class, and a mismatch throws.
    target.mGpParentLayout = Utils.findRequiredView(source,
        R.id.ll_gp_details_parent_layout, "field 'mGpParentLayout'");
    target.mIvMemberDp = Utils.findRequiredViewAsType(source,
        R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source,
        R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mActionIdentifierLayout = Utils.findRequiredViewAsType(source,
        R.id.rl_action_identifier, "field 'mActionIdentifierLayout'", RelativeLayout.class);
    target.mTvClinicName = Utils.findRequiredViewAsType(source,
        R.id.tv_clinic_name, "field 'mTvClinicName'", TextViewPlus.class);
    target.mTvClinicAddress = Utils.findRequiredViewAsType(source,
        R.id.tv_clinic_address, "field 'mTvClinicAddress'", TextViewPlus.class);
    target.mGpServicesRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.rcv_gp_services, "field 'mGpServicesRecyclerView'", RecyclerView.class);
    target.mAllHealthRecords = Utils.findRequiredView(source,
        R.id.rl_all_health_records, "field 'mAllHealthRecords'");
    target.mTvAccountMemberName = Utils.findRequiredViewAsType(source,
        R.id.tv_account_member_name, "field 'mTvAccountMemberName'", TextViewPlus.class);
    target.mTvAge = Utils.findRequiredViewAsType(source,
        R.id.tv_age, "field 'mTvAge'", TextViewPlus.class);
    // Each of the NHS number, account access and date-of-birth rows is bound as a LinearLayout
    // next to its own text view, giving the row and its value as separate fields.
    target.mNhsNumberLayout = Utils.findRequiredViewAsType(source,
        R.id.nhs_number_layout, "field 'mNhsNumberLayout'", LinearLayout.class);
    target.mTvNhsNumber = Utils.findRequiredViewAsType(source,
        R.id.tv_nhs_number, "field 'mTvNhsNumber'", TextViewPlus.class);
    target.mAccountAccessLayout = Utils.findRequiredViewAsType(source,
        R.id.account_access_layout, "field 'mAccountAccessLayout'", LinearLayout.class);
    target.mTvAccountAccess = Utils.findRequiredViewAsType(source,
        R.id.tv_account_access, "field 'mTvAccountAccess'", TextViewPlus.class);
    target.mDobLayout = Utils.findRequiredViewAsType(source,
        R.id.dob_layout, "field 'mDobLayout'", LinearLayout.class);
    target.mTvDateOfBirth = Utils.findRequiredViewAsType(source,
        R.id.tv_date_of_birth, "field 'mTvDateOfBirth'", TextViewPlus.class);
    target.mTvDelink = Utils.findRequiredViewAsType(source,
        R.id.tv_delink, "field 'mTvDelink'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    GPDetailsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means a repeated unbind hits the check above and throws.
    this.target = null;

    target.mGpParentLayout = null;
    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mActionIdentifierLayout = null;
    target.mTvClinicName = null;
    target.mTvClinicAddress = null;
    target.mGpServicesRecyclerView = null;
    target.mAllHealthRecords = null;
    target.mTvAccountMemberName = null;
    target.mTvAge = null;
    target.mNhsNumberLayout = null;
    target.mTvNhsNumber = null;
    target.mAccountAccessLayout = null;
    target.mTvAccountAccess = null;
    target.mDobLayout = null;
    target.mTvDateOfBirth = null;
    // Adding a bound field needs a matching lookup in the constructor and a reset here, or the
    // fragment keeps a stale view.
    target.mTvDelink = null;
  }
}
