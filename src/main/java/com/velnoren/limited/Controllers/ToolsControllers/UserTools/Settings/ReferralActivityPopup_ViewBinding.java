/*
 * Binds the popup's close button to its field, using either the window's decor view or a given
 * view, and clears it on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ReferralActivityPopup_ViewBinding implements Unbinder {
  private ReferralActivityPopup target;

  public ReferralActivityPopup_ViewBinding(ReferralActivityPopup target) {
    // The one-argument form searches the whole window, so it works only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public ReferralActivityPopup_ViewBinding(ReferralActivityPopup target, View source) {
    this.target = target;

    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ReferralActivityPopup target = this.target;
    // Guards against unbinding twice; the target reference is dropped before its field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close = null;
  }
}
