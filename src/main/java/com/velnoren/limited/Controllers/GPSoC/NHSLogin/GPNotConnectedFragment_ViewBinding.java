/*
 * Binds the not-connected screen's three views to the fragment's fields, and later clears them.
 * The constructor looks each view up by id and type and stores it. unbind may run only once; it
 * nulls those fields.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPNotConnectedFragment_ViewBinding implements Unbinder {
  private GPNotConnectedFragment target;

  /**
   * A missing id or a view of the wrong class throws an exception that names the field.
   */
  @UiThread
  public GPNotConnectedFragment_ViewBinding(GPNotConnectedFragment target, View source) {
    this.target = target;

    target.mBtnContinueSetup = Utils.findRequiredViewAsType(source, R.id.btn_continue_setup, "field 'mBtnContinueSetup'", ButtonPlus.class);
    target.mTvWhatIsOnlineAccess = Utils.findRequiredViewAsType(source, R.id.tv_what_is_online_Access, "field 'mTvWhatIsOnlineAccess'", TextViewPlus.class);
    target.mTvNotConnected = Utils.findRequiredViewAsType(source, R.id.tv_not_connected, "field 'mTvNotConnected'", TextViewPlus.class);
  }

  /**
   * Nulls the target first, so a repeated call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GPNotConnectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContinueSetup = null;
    target.mTvWhatIsOnlineAccess = null;
    target.mTvNotConnected = null;
  }
}
