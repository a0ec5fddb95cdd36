/*
 * Binds the NHS-number fragment's input field and proceed button to views in the inflated layout,
 * failing when either is missing or of the wrong type. unbind clears both fields and throws if it
 * is called a second time.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class NemsEnterNHSNumberFragment_ViewBinding implements Unbinder {
  private NemsEnterNHSNumberFragment target;

  @UiThread
  public NemsEnterNHSNumberFragment_ViewBinding(NemsEnterNHSNumberFragment target, View source) {
    this.target = target;

    target.mEtNhsNumber = Utils.findRequiredViewAsType(source, R.id.et_nhs_number, "field 'mEtNhsNumber'", AppCompatEditText.class);
    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_nhs_login_switch_proceed, "field 'mBtnProceed'", ButtonPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NemsEnterNHSNumberFragment target = this.target;
    // The target is cleared on the first call, which is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNhsNumber = null;
    target.mBtnProceed = null;
  }
}
