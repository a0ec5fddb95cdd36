/*
 * Attaches HemoglobinFragment's view animator, found by the id view_animator under the root view
 * passed in, and unbind releases it. BPFragment and MeasurementFragment bind the same id, each
 * against its own root view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class HemoglobinFragment_ViewBinding implements Unbinder {
  private HemoglobinFragment target;

  @UiThread
  public HemoglobinFragment_ViewBinding(HemoglobinFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HemoglobinFragment target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
  }
}
