/*
 * Binds MeasurementParentFragment's fab button and app bar fields to their views by id and clears
 * them on unbind. The fab button must exist in the layout, while the app bar may be absent and is
 * then left null, which the fragment checks before use. unbind may run only once, and a second
 * call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class MeasurementParentFragment_ViewBinding implements Unbinder {
  private MeasurementParentFragment target;

  @UiThread
  public MeasurementParentFragment_ViewBinding(MeasurementParentFragment target, View source) {
    this.target = target;

    target.fabbutton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabbutton'", FloatingActionButton.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasurementParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabbutton = null;
    target.appBarLayout = null;
  }
}
