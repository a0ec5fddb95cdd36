/*
 * Binds the weight page's view_animator field to its required view by id, failing if the layout
 * lacks it, and on unbind clears both that field and the stored target. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class MeasurementWeightFragment_ViewBinding implements Unbinder {
  private MeasurementWeightFragment target;

  @UiThread
  public MeasurementWeightFragment_ViewBinding(MeasurementWeightFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasurementWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
  }
}
