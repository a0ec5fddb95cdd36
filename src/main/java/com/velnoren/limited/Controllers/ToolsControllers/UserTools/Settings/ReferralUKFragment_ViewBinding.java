/*
 * Generated view binding for ReferralUKFragment. The constructor looks up each annotated view in
 * the inflated layout and assigns it to the fragment's field, and unbind reverses this by setting
 * every one of those fields back to null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Holds the fragment until unbind; a null target marks the bindings as already cleared.
 */
public class ReferralUKFragment_ViewBinding implements Unbinder {
  private ReferralUKFragment target;

  @UiThread
  public ReferralUKFragment_ViewBinding(ReferralUKFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has a different
    // class, and names the field in its message.
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", ButtonPlus.class);
    target.mTvCopyLink = Utils.findRequiredViewAsType(source, R.id.tv_copy_link, "field 'mTvCopyLink'", TextViewPlus.class);
    target.mTvReferralEarnMessage = Utils.findRequiredViewAsType(source, R.id.tv_header_info_message, "field 'mTvReferralEarnMessage'", TextViewPlus.class);
    target.mQRCodeImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mQRCodeImageView'", ImageView.class);
    target.mReferralEarnBranchTitle = Utils.findRequiredViewAsType(source, R.id.referral_earn_branch_title, "field 'mReferralEarnBranchTitle'", TextViewPlus.class);
    // mOrLayout is a plain View, so its lookup needs no type check.
    target.mOrLayout = Utils.findRequiredView(source, R.id.or_layout, "field 'mOrLayout'");
    target.mTvScanQRCode = Utils.findRequiredViewAsType(source, R.id.tv_scan_qr_code, "field 'mTvScanQRCode'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralUKFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code must null-check these views, as getReferralCoupons does for the
    // header.
    target.btn_share = null;
    target.mTvCopyLink = null;
    target.mTvReferralEarnMessage = null;
    target.mQRCodeImageView = null;
    target.mReferralEarnBranchTitle = null;
    target.mOrLayout = null;
    target.mTvScanQRCode = null;
  }
}
