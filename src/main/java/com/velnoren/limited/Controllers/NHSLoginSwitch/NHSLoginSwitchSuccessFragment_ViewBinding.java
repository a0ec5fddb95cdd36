/*
 * Binds the done button field to R.id.btn_done inside the given fragment view and nulls it again
 * on unbind.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class NHSLoginSwitchSuccessFragment_ViewBinding implements Unbinder {
  private NHSLoginSwitchSuccessFragment target;

  public NHSLoginSwitchSuccessFragment_ViewBinding(NHSLoginSwitchSuccessFragment target,
                                                   View source) {
    this.target = target;

    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    NHSLoginSwitchSuccessFragment target = this.target;
    // Clearing target first means a second unbind throws rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDone = null;
  }
}
