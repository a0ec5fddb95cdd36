/*
 * Finds seven views in a view tree and stores them in a SubscriptionPlansScreen's fields: the
 * toolbar, the show-all-tools text, two NonScrollRecycleView lists for subscribed and other plans,
 * and three header or title texts. The one-argument constructor uses the activity window's decor
 * view as that tree. unbind nulls every one of these fields and the stored target.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

public class SubscriptionPlansScreen_ViewBinding implements Unbinder {
  private SubscriptionPlansScreen target;

  public SubscriptionPlansScreen_ViewBinding(SubscriptionPlansScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionPlansScreen_ViewBinding(SubscriptionPlansScreen target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so a layout without
    // any of these seven ids fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvShowAllTools = Utils.findRequiredViewAsType(source, R.id.tv_subscription_show_all_tools, "field 'tvShowAllTools'", TextViewPlus.class);
    target.rcv_OtherPlansList = Utils.findRequiredViewAsType(source, R.id.rv_other_subscription_plans, "field 'rcv_OtherPlansList'", NonScrollRecycleView.class);
    target.rcv_SubscribedPlansList = Utils.findRequiredViewAsType(source, R.id.rv_subscribed_plans, "field 'rcv_SubscribedPlansList'", NonScrollRecycleView.class);
    target.tvOtherPlansHeader = Utils.findRequiredViewAsType(source, R.id.tv_other_plans_header, "field 'tvOtherPlansHeader'", TextViewPlus.class);
    target.mTvFamilySubscriptionPlansTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_subscription_plans, "field 'mTvFamilySubscriptionPlansTitle'", TextViewPlus.class);
    target.tvYourCurrentPlan = Utils.findRequiredViewAsType(source, R.id.tv_your_current_plan, "field 'tvYourCurrentPlan'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    SubscriptionPlansScreen target = this.target;
    // The target is nulled on the first call, so calling unbind again always throws instead of
    // clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvShowAllTools = null;
    target.rcv_OtherPlansList = null;
    target.rcv_SubscribedPlansList = null;
    target.tvOtherPlansHeader = null;
    target.mTvFamilySubscriptionPlansTitle = null;
    target.tvYourCurrentPlan = null;
  }
}
