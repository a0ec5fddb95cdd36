/*
 * Binds KickCounterAllFragment's mViewAnimator to the view_animator view under the given root. The
 * lookup fails with the quoted field name if that view is missing or has another type. unbind
 * clears the field and throws if called twice.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class KickCounterAllFragment_ViewBinding implements Unbinder {
  private KickCounterAllFragment target;

  public KickCounterAllFragment_ViewBinding(KickCounterAllFragment target, View source) {
    this.target = target;

    target.mViewAnimator = Utils.findRequiredViewAsType(source,
        R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    KickCounterAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
  }
}
