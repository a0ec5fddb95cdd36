/*
 * Binds the activity's toolbar view into its mToolbar field when created, and clears that field on
 * unbind.
 */
package com.velnoren.limited.Controllers.GPSoC.Messages;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class GPManageMessagesActivity_ViewBinding implements Unbinder {
  private GPManageMessagesActivity target;

  public GPManageMessagesActivity_ViewBinding(GPManageMessagesActivity target) {
    // With no explicit source view, the window's decor view is searched for the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public GPManageMessagesActivity_ViewBinding(GPManageMessagesActivity target, View source) {
    this.target = target;

    // Throws if no view has the toolbar id or it is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GPManageMessagesActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
