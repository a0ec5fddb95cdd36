/*
 * Connects the fragment's five view fields to views found by id in the given source view, and
 * clears them again on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class CouponCodeListFragment_ViewBinding implements Unbinder {
  private CouponCodeListFragment target;

  @UiThread
  public CouponCodeListFragment_ViewBinding(CouponCodeListFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mParentView = Utils.findRequiredView(source, R.id.parent_view, "field 'mParentView'");
    target.mRcvPromoCode = Utils.findRequiredViewAsType(source, R.id.rcv_promo_code_list, "field 'mRcvPromoCode'", RecyclerView.class);
    target.mTvNoContentView = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContentView'", TextViewPlus.class);
    target.mTvRedeemNow = Utils.findRequiredViewAsType(source, R.id.tv_redeem_now, "field 'mTvRedeemNow'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCodeListFragment target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment detect that its view is gone, as its network callbacks
    // check.
    target.view_animator = null;
    target.mParentView = null;
    target.mRcvPromoCode = null;
    target.mTvNoContentView = null;
    target.mTvRedeemNow = null;
  }
}
