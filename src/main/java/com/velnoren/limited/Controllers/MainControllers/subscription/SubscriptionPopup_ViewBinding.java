/*
 * Binds five views of a SubscriptionPopup to its fields by id and clears them again on unbind. The
 * one-argument constructor searches the popup's window decor view, and the two-argument one
 * searches any given root. Each lookup fails at construction if the id is missing or its view is
 * not of the field's type. unbind may run only once, and afterwards the popup's bound fields are
 * null.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SubscriptionPopup_ViewBinding implements Unbinder {
  private SubscriptionPopup target;

  @UiThread
  public SubscriptionPopup_ViewBinding(SubscriptionPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionPopup_ViewBinding(SubscriptionPopup target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when the view cannot be found or
    // cast.
    target.mToolsListView = Utils.findRequiredViewAsType(source, R.id.rcv_subscription_basic_tools_for_children, "field 'mToolsListView'", RecyclerView.class);
    target.mSubscriptionPlanListView = Utils.findRequiredViewAsType(source, R.id.rcv_subscription_plan_list, "field 'mSubscriptionPlanListView'", RecyclerView.class);
    target.mPAImage = Utils.findRequiredViewAsType(source, R.id.iv_subscription_pa_icon, "field 'mPAImage'", ImageView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.iv_action_card_close, "field 'mCloseButton'", ImageView.class);
    target.mSubscriptionPopupParent = Utils.findRequiredViewAsType(source, R.id.rl_subscription_popup_parent, "field 'mSubscriptionPopupParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionPopup target = this.target;
    // A second unbind is rejected with an exception, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolsListView = null;
    target.mSubscriptionPlanListView = null;
    target.mPAImage = null;
    target.mCloseButton = null;
    target.mSubscriptionPopupParent = null;
  }
}
