/*
 * Binds MeasurementAllFragment's view_animator field to the ViewAnimator in the given view tree
 * and clears it on unbind. The constructor throws if that id is missing or has another type;
 * unbind throws when called twice.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class MeasurementAllFragment_ViewBinding implements Unbinder {
  private MeasurementAllFragment target;

  public MeasurementAllFragment_ViewBinding(MeasurementAllFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    MeasurementAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
  }
}
