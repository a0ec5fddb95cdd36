/*
 * Butter Knife binding for PrescriptionsOrderControllerActivity. It finds the view with id toolbar
 * in the source view and assigns it to mToolbar, and throws if the view is missing or not a
 * Toolbar. The one-argument constructor uses the window's decor view as the source, and unbind
 * sets the field back to null.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PrescriptionsOrderControllerActivity_ViewBinding implements Unbinder {
  private PrescriptionsOrderControllerActivity target;

  public PrescriptionsOrderControllerActivity_ViewBinding(
      PrescriptionsOrderControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrescriptionsOrderControllerActivity_ViewBinding(
      PrescriptionsOrderControllerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PrescriptionsOrderControllerActivity target = this.target;
    // The first unbind clears target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
