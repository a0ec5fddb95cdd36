/*
 * Connects the fragment's annotated view fields to views in its layout and later releases them.
 * The constructor looks up each id in the source view and assigns it to the matching field, and
 * unbind sets all those fields back to null and drops the fragment reference. Binding and
 * unbinding pair once per instance; a second unbind throws.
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

public class NemsBloodSpotTestFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; it is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private NemsBloodSpotTestFragment target;

  @UiThread
  public NemsBloodSpotTestFragment_ViewBinding(NemsBloodSpotTestFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when an id is absent, and the
    // AsType variant also checks the view's class, so a layout that drops or retypes a view fails
    // here at binding.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mFullView = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mFullView'");
    target.mParentLayout = Utils.findRequiredView(source, R.id.ll_link_nems_parent_layout, "field 'mParentLayout'");
    target.mTvNoContentView = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContentView'", TextViewPlus.class);
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mBtnNotesClose = Utils.findRequiredViewAsType(source, R.id.btn_notes_close, "field 'mBtnNotesClose'", ImageView.class);
    target.mBirthNotesLayout = Utils.findRequiredView(source, R.id.cl_birth_notes, "field 'mBirthNotesLayout'");
    target.mDateOfBloodTestView = Utils.findRequiredView(source, R.id.date_of_blood_test, "field 'mDateOfBloodTestView'");
    target.mRcvBloodTestOutcomes = Utils.findRequiredViewAsType(source, R.id.rcv_blood_test_out_comes, "field 'mRcvBloodTestOutcomes'", RecyclerView.class);
    target.mLocationView = Utils.findRequiredView(source, R.id.location, "field 'mLocationView'");
    target.mOrganisationalDetails = Utils.findRequiredView(source, R.id.organisation_details, "field 'mOrganisationalDetails'");
    target.mTvInCorrectMarked = Utils.findRequiredViewAsType(source, R.id.tv_mark_incorrect, "field 'mTvInCorrectMarked'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NemsBloodSpotTestFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's response handlers see that the view is gone, since
    // they check view_animator and mFullView before using them.
    target.view_animator = null;
    target.mFullView = null;
    target.mParentLayout = null;
    target.mTvNoContentView = null;
    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mBtnNotesClose = null;
    target.mBirthNotesLayout = null;
    target.mDateOfBloodTestView = null;
    target.mRcvBloodTestOutcomes = null;
    target.mLocationView = null;
    target.mOrganisationalDetails = null;
    target.mTvInCorrectMarked = null;
  }
}
