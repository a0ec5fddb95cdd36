/*
 * Wires the activity's toolbar field: the constructor looks up R.id.toolbar in the given view, or
 * in the window's decor view by default, and fails if it is absent. unbind clears the field.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NHSLoginControllerActivity_ViewBinding implements Unbinder {
  private NHSLoginControllerActivity target;

  @UiThread
  public NHSLoginControllerActivity_ViewBinding(NHSLoginControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NHSLoginControllerActivity_ViewBinding(NHSLoginControllerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar , "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHSLoginControllerActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
