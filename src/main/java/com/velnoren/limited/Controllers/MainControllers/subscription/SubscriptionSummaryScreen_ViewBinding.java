/*
 * Binds the seven views of SubscriptionSummaryScreen to its fields by id and clears them on
 * unbind. The one-argument constructor searches the activity window's decor view, and the other
 * searches any given root. Each lookup fails at construction if the id is absent or its view is
 * not of the field's type, so the layout must contain all seven views. After unbind the screen's
 * bound fields are null, and a second unbind throws.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class SubscriptionSummaryScreen_ViewBinding implements Unbinder {
  private SubscriptionSummaryScreen target;

  @UiThread
  public SubscriptionSummaryScreen_ViewBinding(SubscriptionSummaryScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionSummaryScreen_ViewBinding(SubscriptionSummaryScreen target, View source) {
    this.target = target;

    // The quoted field name appears in the error message if this lookup fails.
    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_subscription_plan_name, "field 'tvPlanName'", TextViewPlus.class);
    target.mIvPlanBadge = Utils.findRequiredViewAsType(source, R.id.iv_subscription_plan, "field 'mIvPlanBadge'", ImageView.class);
    target.tvAmountPaid = Utils.findRequiredViewAsType(source, R.id.tv_amount_paid_value, "field 'tvAmountPaid'", TextViewPlus.class);
    target.tvRenewalDate = Utils.findRequiredViewAsType(source, R.id.tv_renewal_date_value, "field 'tvRenewalDate'", TextViewPlus.class);
    target.tvRenewalCost = Utils.findRequiredViewAsType(source, R.id.tv_renewal_cost_value, "field 'tvRenewalCost'", TextViewPlus.class);
    target.mActiveSubscriptionIcon = Utils.findRequiredViewAsType(source, R.id.iv_subscription_plan_active, "field 'mActiveSubscriptionIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionSummaryScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above also catches a repeated call.
    this.target = null;

    target.btnProceed = null;
    target.tvPlanName = null;
    target.mIvPlanBadge = null;
    target.tvAmountPaid = null;
    target.tvRenewalDate = null;
    target.tvRenewalCost = null;
    target.mActiveSubscriptionIcon = null;
  }
}
