/*
 * Connects NemsBirthDetailsFragment's @BindView fields to views found under a root view and
 * releases them again through ButterKnife's Unbinder. The constructor fills every field once, and
 * unbind sets each of them back to null; those nulls are what the fragment's checks on
 * view_animator and mFullView guard against when a network callback arrives after the view is
 * gone.
 */
package com.velnoren.limited.Controllers.NEMS.NewBorn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsBirthDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as already cleared.
   */
  private NemsBirthDetailsFragment target;

  public NemsBirthDetailsFragment_ViewBinding(NemsBirthDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source, naming the field in the message; the
    // AsType variants also cast to the given class.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mFullView = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mFullView'");
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mBtnNotesClose = Utils.findRequiredViewAsType(source, R.id.btn_notes_close, "field 'mBtnNotesClose'", ImageView.class);
    target.mBirthNotesLayout = Utils.findRequiredView(source, R.id.cl_birth_notes, "field 'mBirthNotesLayout'");
    target.mNhsNumberView = Utils.findRequiredView(source, R.id.nhs_number_layout, "field 'mNhsNumberView'");
    target.mDateOfBirthView = Utils.findRequiredView(source, R.id.date_of_birth_layout, "field 'mDateOfBirthView'");
    target.mTimeOfBirthView = Utils.findRequiredView(source, R.id.time_of_birth_layout, "field 'mTimeOfBirthView'");
    target.mPlaceOfBirthView = Utils.findRequiredView(source, R.id.place_pf_birth_layout, "field 'mPlaceOfBirthView'");
    target.mLengthOfGestationView = Utils.findRequiredView(source, R.id.length_of_gestation_layout, "field 'mLengthOfGestationView'");
    target.mBirthWeightView = Utils.findRequiredView(source, R.id.birth_weight_layout, "field 'mBirthWeightView'");
    target.mBirthOrderLayout = Utils.findRequiredView(source, R.id.birth_order_layout, "field 'mBirthOrderLayout'");
    target.mTvInCorrectMarked = Utils.findRequiredViewAsType(source, R.id.tv_mark_incorrect, "field 'mTvInCorrectMarked'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    NemsBirthDetailsFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view tree.
    target.view_animator = null;
    target.mFullView = null;
    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mBtnNotesClose = null;
    target.mBirthNotesLayout = null;
    target.mNhsNumberView = null;
    target.mDateOfBirthView = null;
    target.mTimeOfBirthView = null;
    target.mPlaceOfBirthView = null;
    target.mLengthOfGestationView = null;
    target.mBirthWeightView = null;
    target.mBirthOrderLayout = null;
    target.mTvInCorrectMarked = null;
  }
}
