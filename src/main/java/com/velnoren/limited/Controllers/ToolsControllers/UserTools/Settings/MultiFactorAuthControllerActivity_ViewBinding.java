/*
 * Binds the activity's toolbar field by id and clears it on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class MultiFactorAuthControllerActivity_ViewBinding implements Unbinder {
  private MultiFactorAuthControllerActivity target;

  @UiThread
  public MultiFactorAuthControllerActivity_ViewBinding(MultiFactorAuthControllerActivity target) {
    // Without an explicit source view, the toolbar is looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiFactorAuthControllerActivity_ViewBinding(MultiFactorAuthControllerActivity target,
      View source) {
    this.target = target;

    // Fails with the quoted field description if the toolbar is missing or is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiFactorAuthControllerActivity target = this.target;
    // unbind may run only once; the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
