package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NEMSUpdateProxyStatusActivity_ViewBinding implements Unbinder {
  private NEMSUpdateProxyStatusActivity target;

  /**
   * Uses the window's decor view as the root, so the toolbar is found anywhere in the activity's
   * layout.
   */
  public NEMSUpdateProxyStatusActivity_ViewBinding(NEMSUpdateProxyStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NEMSUpdateProxyStatusActivity_ViewBinding(NEMSUpdateProxyStatusActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  /**
   * The first call clears target, so a second call throws IllegalStateException; nulling mToolbar
   * drops the reference to the old view tree.
   */
  @Override
  public void unbind() {
    NEMSUpdateProxyStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
