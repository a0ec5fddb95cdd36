/*
 * Binds the popup activity's close button by id and clears it on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class CouponCodePopupActivity_ViewBinding implements Unbinder {
  private CouponCodePopupActivity target;

  @UiThread
  public CouponCodePopupActivity_ViewBinding(CouponCodePopupActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCodePopupActivity_ViewBinding(CouponCodePopupActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the button is missing or not an ImageButton.
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCodePopupActivity target = this.target;
    // A second unbind throws because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close = null;
  }
}
