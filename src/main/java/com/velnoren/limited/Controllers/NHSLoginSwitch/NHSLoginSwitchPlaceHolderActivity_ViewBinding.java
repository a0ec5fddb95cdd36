/*
 * Binds the activity's toolbar field to the R.id.toolbar view and clears it again on unbind. The
 * single-argument constructor searches the window's decor view.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NHSLoginSwitchPlaceHolderActivity_ViewBinding implements Unbinder {
  private NHSLoginSwitchPlaceHolderActivity target;

  public NHSLoginSwitchPlaceHolderActivity_ViewBinding(NHSLoginSwitchPlaceHolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NHSLoginSwitchPlaceHolderActivity_ViewBinding(NHSLoginSwitchPlaceHolderActivity target,
                                                       View source) {
    this.target = target;

    // The lookup throws if the view is absent or is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NHSLoginSwitchPlaceHolderActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
