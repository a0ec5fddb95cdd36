/*
 * Binds the account-error screen's message, back link and switch button to the fragment's fields,
 * and clears them on unbind. Lookups check both id and type. unbind works only once.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NHSAccountErrorFragment_ViewBinding implements Unbinder {
  private NHSAccountErrorFragment target;

  /**
   * Any missing id or view of the wrong class makes binding throw an exception that names the
   * field.
   */
  @UiThread
  public NHSAccountErrorFragment_ViewBinding(NHSAccountErrorFragment target, View source) {
    this.target = target;

    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextViewPlus.class);
    target.tvBackToLogin = Utils.findRequiredViewAsType(source, R.id.tv_back_to_login, "field 'tvBackToLogin'", TextViewPlus.class);
    target.mBtnNhsLoginSwitch = Utils.findRequiredViewAsType(source, R.id.btn_nhs_login_switch, "field 'mBtnNhsLoginSwitch'", ButtonPlus.class);
  }

  /**
   * Drops the target before nulling the fields, so a second unbind throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NHSAccountErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMessage = null;
    target.tvBackToLogin = null;
    target.mBtnNhsLoginSwitch = null;
  }
}
