/*
 * Fills MeasurementBMIFragment's view_animator from the given view tree and nulls it on unbind. A
 * missing or wrongly typed view_animator makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class MeasurementBMIFragment_ViewBinding implements Unbinder {
  private MeasurementBMIFragment target;

  public MeasurementBMIFragment_ViewBinding(MeasurementBMIFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    MeasurementBMIFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
  }
}
