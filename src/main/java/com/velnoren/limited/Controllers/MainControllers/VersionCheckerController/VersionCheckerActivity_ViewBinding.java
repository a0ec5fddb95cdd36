/*
 * Binds the activity's required toolbar view and clears it again on unbind. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set, and
 * a missing or mistyped toolbar view makes the lookup fail.
 */
package com.velnoren.limited.Controllers.MainControllers.VersionCheckerController;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class VersionCheckerActivity_ViewBinding implements Unbinder {
  private VersionCheckerActivity target;

  public VersionCheckerActivity_ViewBinding(VersionCheckerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionCheckerActivity_ViewBinding(VersionCheckerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    VersionCheckerActivity target = this.target;
    // A second call to unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
