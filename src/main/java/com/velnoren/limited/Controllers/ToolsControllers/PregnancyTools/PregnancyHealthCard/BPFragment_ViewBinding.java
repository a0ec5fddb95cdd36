/*
 * Attaches BPFragment's view animator from a root view that the fragment passes in, and clears it
 * on unbind. No window-based constructor exists here, so a caller must always supply that root.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class BPFragment_ViewBinding implements Unbinder {
  private BPFragment target;

  @UiThread
  public BPFragment_ViewBinding(BPFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BPFragment target = this.target;
    // Nulling target before the field is cleared makes any repeated unbind fail with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
  }
}
