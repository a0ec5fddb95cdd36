/*
 * Binds the details fragment's annotated fields to views in an inflated layout and later clears
 * them. The constructor looks up each id in source and assigns it to the matching field, failing
 * when a view is missing or of the wrong type. unbind sets every field back to null and can run
 * once per binding.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsDetailsFragment_ViewBinding implements Unbinder {
  private NemsDetailsFragment target;

  @UiThread
  public NemsDetailsFragment_ViewBinding(NemsDetailsFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
    target.mTvNhsNumber = Utils.findRequiredViewAsType(source, R.id.tv_nhs_number, "field 'mTvNhsNumber'", TextViewPlus.class);
    target.mTvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'mTvDateOfBirth'", TextViewPlus.class);
    target.mTvLinkedOn = Utils.findRequiredViewAsType(source, R.id.tv_linked_on, "field 'mTvLinkedOn'", TextViewPlus.class);
    target.mTvDelinkNems = Utils.findRequiredViewAsType(source, R.id.tv_delink_nems, "field 'mTvDelinkNems'", TextViewPlus.class);
    target.mTvManageNhsNemsProxyAccess = Utils.findRequiredViewAsType(source, R.id.tv_manage_nhs_nems_proxy_access, "field 'mTvManageNhsNemsProxyAccess'", TextViewPlus.class);
    // Bound as a plain View, so no type check is made for this field.
    target.mViewCannotManageNhsNems = Utils.findRequiredView(source, R.id.vg_can_not_manage_nhs_nems, "field 'mViewCannotManageNhsNems'");
    target.mTvNhsNemsLinkedDetails = Utils.findRequiredViewAsType(source, R.id.tv_nhs_nems_linked_details, "field 'mTvNhsNemsLinkedDetails'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NemsDetailsFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, the fragment's request callbacks skip their animator updates and
    // initViews calls.
    target.view_animator = null;
    target.mIvMemberDp = null;
    target.mTvMemberName = null;
    target.mTvNhsNumber = null;
    target.mTvDateOfBirth = null;
    target.mTvLinkedOn = null;
    target.mTvDelinkNems = null;
    target.mTvManageNhsNemsProxyAccess = null;
    target.mViewCannotManageNhsNems = null;
    target.mTvNhsNemsLinkedDetails = null;
  }
}
