/*
 * Binds the referral page's toolbar field from the activity window or a given view, and releases
 * it on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ReferralActivity_ViewBinding implements Unbinder {
  private ReferralActivity target;

  public ReferralActivity_ViewBinding(ReferralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReferralActivity_ViewBinding(ReferralActivity target, View source) {
    this.target = target;

    // Throws if the layout has no toolbar id or if that view is not an androidx Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReferralActivity target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
