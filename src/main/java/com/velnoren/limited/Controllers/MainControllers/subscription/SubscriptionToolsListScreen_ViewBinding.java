/*
 * Binds the toolbar and tools list of SubscriptionToolsListScreen by id and clears both on unbind.
 * The one-argument constructor searches the window's decor view, and a missing or mistyped view
 * fails at construction. A second unbind throws.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SubscriptionToolsListScreen_ViewBinding implements Unbinder {
  private SubscriptionToolsListScreen target;

  @UiThread
  public SubscriptionToolsListScreen_ViewBinding(SubscriptionToolsListScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionToolsListScreen_ViewBinding(SubscriptionToolsListScreen target, View source) {
    this.target = target;

    // The quoted name identifies the field in the error if this view is missing or not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolsListView = Utils.findRequiredViewAsType(source, R.id.rcv_subscription_basic_tools_for_children, "field 'mToolsListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionToolsListScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mToolbar = null;
    target.mToolsListView = null;
  }
}
