/*
 * ButterKnife binding that fills the email-change fragment's proceed button and cancel text from
 * its inflated view and clears them on unbind. If a required view is missing, binding fails with
 * an exception that names the field.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NHSLoginSwitchEmailChangeFragment_ViewBinding implements Unbinder {
  private NHSLoginSwitchEmailChangeFragment target;

  public NHSLoginSwitchEmailChangeFragment_ViewBinding(
      NHSLoginSwitchEmailChangeFragment target, View source) {
    this.target = target;

    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHSLoginSwitchEmailChangeFragment target = this.target;
    // Each binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnProceed = null;
    target.mTvCancel = null;
  }
}
