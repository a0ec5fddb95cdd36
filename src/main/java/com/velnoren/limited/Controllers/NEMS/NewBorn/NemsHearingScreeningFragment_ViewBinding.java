/*
 * Binds the fragment's view fields to views in an inflated layout, and later clears them. The
 * constructor looks up each id in the source view and assigns the result to the matching field on
 * the target. Fields declared as a specific view class use the type-checked lookup. The
 * description string names the field in the error raised when a required view is missing or of the
 * wrong type. unbind may run only once per binding: it nulls every bound field and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.NEMS.NewBorn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsHearingScreeningFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private NemsHearingScreeningFragment target;

  @UiThread
  public NemsHearingScreeningFragment_ViewBinding(NemsHearingScreeningFragment target,
      View source) {
    this.target = target;

    // Typed lookups such as this one cast to the field's class, while plain View fields like
    // mFullView use the untyped lookup.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mFullView = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mFullView'");
    target.mParentLayout = Utils.findRequiredView(source, R.id.ll_link_nems_parent_layout, "field 'mParentLayout'");
    target.mTvNoContentView = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContentView'", TextViewPlus.class);
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mBtnNotesClose = Utils.findRequiredViewAsType(source, R.id.btn_notes_close, "field 'mBtnNotesClose'", ImageView.class);
    target.mBirthNotesLayout = Utils.findRequiredView(source, R.id.cl_birth_notes, "field 'mBirthNotesLayout'");
    target.mDateOfScreeningView = Utils.findRequiredView(source, R.id.date_of_screening, "field 'mDateOfScreeningView'");
    target.mLocationView = Utils.findRequiredView(source, R.id.location, "field 'mLocationView'");
    target.mProfessionalDetails = Utils.findRequiredView(source, R.id.professional_details, "field 'mProfessionalDetails'");
    target.mRcvTestOutcomes = Utils.findRequiredViewAsType(source, R.id.rcv_test_out_comes, "field 'mRcvTestOutcomes'", RecyclerView.class);
    target.mTvInCorrectMarked = Utils.findRequiredViewAsType(source, R.id.tv_mark_incorrect, "field 'mTvInCorrectMarked'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NemsHearingScreeningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding keeps no hold
    // on the fragment once unbind starts.
    this.target = null;

    // After this the fragment sees null view fields, which is why the request callbacks check
    // view_animator and mFullView for null before using them.
    target.view_animator = null;
    target.mFullView = null;
    target.mParentLayout = null;
    target.mTvNoContentView = null;
    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mBtnNotesClose = null;
    target.mBirthNotesLayout = null;
    target.mDateOfScreeningView = null;
    target.mLocationView = null;
    target.mProfessionalDetails = null;
    target.mRcvTestOutcomes = null;
    target.mTvInCorrectMarked = null;
  }
}
