/*
 * Binds the activity's toolbar field to the view found by id, using the window's decor view as the
 * root when no view is passed. unbind clears the field and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class TwoFactorAuthActivity_ViewBinding implements Unbinder {
  private TwoFactorAuthActivity target;

  public TwoFactorAuthActivity_ViewBinding(TwoFactorAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TwoFactorAuthActivity_ViewBinding(TwoFactorAuthActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFactorAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
