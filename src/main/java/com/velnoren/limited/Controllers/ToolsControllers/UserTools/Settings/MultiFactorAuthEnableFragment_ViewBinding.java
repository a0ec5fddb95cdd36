/*
 * Wires the fragment's log-out link and proceed button from an inflated view into its fields, and
 * clears them again on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class MultiFactorAuthEnableFragment_ViewBinding implements Unbinder {
  private MultiFactorAuthEnableFragment target;

  public MultiFactorAuthEnableFragment_ViewBinding(MultiFactorAuthEnableFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mTvLogoff = Utils.findRequiredViewAsType(source, R.id.tv_action_logout, "field 'mTvLogoff'", TextViewPlus.class);
    target.btn_proceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
  }

  @Override
  public void unbind() {
    MultiFactorAuthEnableFragment target = this.target;
    // A second unbind call throws, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLogoff = null;
    target.btn_proceed = null;
  }
}
