/*
 * ButterKnife binding that fills the four views of NHSLoginSwitchFragment by id when the view is
 * created and sets them back to null on unbind. Each lookup is required: a missing id or a view of
 * the wrong type fails at bind time with the field name.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NHSLoginSwitchFragment_ViewBinding implements Unbinder {
  private NHSLoginSwitchFragment target;

  public NHSLoginSwitchFragment_ViewBinding(NHSLoginSwitchFragment target, View source) {
    this.target = target;

    // The lookup checks both the id and the type, so the field is never left null after a
    // successful bind.
    target.mTvNHSLoginSwitch = Utils.findRequiredViewAsType(source, R.id.tv_nhs_login_switch_email, "field 'mTvNHSLoginSwitch'", TextViewPlus.class);
    target.mTvNHSLoginSwitchBenefits = Utils.findRequiredViewAsType(source, R.id.tv_nhs_login_switch_benefits, "field 'mTvNHSLoginSwitchBenefits'", TextViewPlus.class);
    target.mBtnNHSLoginSwitchProceed = Utils.findRequiredViewAsType(source, R.id.btn_nhs_login_switch_proceed, "field 'mBtnNHSLoginSwitchProceed'", ButtonPlus.class);
    target.mTvNhsLoginSwitchTitle = Utils.findRequiredViewAsType(source, R.id.tv_nhs_login_switch_title, "field 'mTvNhsLoginSwitchTitle'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHSLoginSwitchFragment target = this.target;
    // Guards against a second unbind: the first clears the target, and a later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNHSLoginSwitch = null;
    target.mTvNHSLoginSwitchBenefits = null;
    target.mBtnNHSLoginSwitchProceed = null;
    target.mTvNhsLoginSwitchTitle = null;
  }
}
