/*
 * Fills the toolbar field of GPMemberSelectActivity by resource id, from either an explicit root
 * view or the window's decor view. unbind clears the field and may run only once; a second call
 * throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class GPMemberSelectActivity_ViewBinding implements Unbinder {
  private GPMemberSelectActivity target;

  public GPMemberSelectActivity_ViewBinding(GPMemberSelectActivity target) {
    // Uses the whole window as the search root, so the toolbar can sit anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GPMemberSelectActivity_ViewBinding(GPMemberSelectActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GPMemberSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
