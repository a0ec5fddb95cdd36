/*
 * Shows a confirmation of a purchased subscription plan that arrives as a parcelable extra, then
 * on proceed closes the purchase flow and announces the state change. onCreate reads the plan,
 * sets up the proceed button, fills the views and logs the screen view, in that order. Prices come
 * from product details held by SubscriptionManager and looked up by the plan's product id. Proceed
 * posts a FinishActivityEvent, finishes the task's affinity stack and posts a sticky
 * SubscriptionStateChanged; back only finishes the stack and posts nothing.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.billingclient.api.ProductDetails;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlanModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionSummaryScreen extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_subscription_plan_name)
    TextViewPlus tvPlanName;

    @BindView(R.id.tv_amount_paid_value)
    TextViewPlus tvAmountPaid;

    @BindView(R.id.tv_renewal_date_value)
    TextViewPlus tvRenewalDate;

    @BindView(R.id.tv_renewal_cost_value)
    TextViewPlus tvRenewalCost;

    @BindView(R.id.btn_proceed)
    Button btnProceed;

    @BindView(R.id.iv_subscription_plan)
    ImageView mIvPlanBadge;

    @BindView(R.id.iv_subscription_plan_active)
    ImageView mActiveSubscriptionIcon;

    private SubscriptionPlanModel mSubscriptionPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*--Arg handling-*/
        mSubscriptionPlan = getIntent().getParcelableExtra("EXTRA_PARCELABLE");

        // A missing extra leaves mSubscriptionPlan null, and populateSubscriptionData then leaves
        // every view as the layout defines it.
        initViews();
        populateSubscriptionData();
        EventLogger.INSTANCE.logSubscriptionScreens( null, 0.0,"View","Subscription Confirmation");
    }

    /***
     * Sets fonts and click listener
     */
    private void initViews() {

        btnProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnProceed.setOnClickListener(this);
    }

    /***
     * Lean point for finishing Summary UI.
     */
    private void finishUI() {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity, not just this screen, and then the slide animation is applied.
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

        if (v == btnProceed) {
            doProceedForSubscription();
        }
    }

    /***
     * Finishes this and other screens and notifies that subscription state changed.
     */
    private void doProceedForSubscription(){

        // Posted before finishing so that registered screens still receive it; when nothing is
        // subscribed, no event is posted.
        if (EventBus.getDefault().hasSubscriberForEvent(FinishActivityEvent.class))
            EventBus.getDefault().post(new FinishActivityEvent());

        finishUI();
        // Sticky, so a subscriber that registers after this screen is gone still receives the
        // latest state change when it registers.
        EventBus.getDefault().postSticky(new SubscriptionStateChanged("Subscription state changed."));
    }

    /***
     * This function populates data on summary UI.
     */
    private void populateSubscriptionData() {

        if (mSubscriptionPlan != null) {

            int resPlanDrawable;
            mActiveSubscriptionIcon.setVisibility(View.VISIBLE);

            tvPlanName.setText(mSubscriptionPlan.getPlanName());
            // The badge drawable is chosen by the plan's subscription identifier, not by its
            // display name.
            resPlanDrawable= Utils.getDrawableForSubscriptionPlanName(mSubscriptionPlan.getSubscriptionIdentifier());

            ProductDetails productToActivate = SubscriptionManager.INSTANCE.getProductDetails(mSubscriptionPlan.getProductId());

            mIvPlanBadge.setImageResource(resPlanDrawable);

            // Without product details, both price fields keep their layout text.
            if (productToActivate != null) {

                // Takes the formatted price of the first pricing phase of the first offer; an
                // empty offer or phase list makes get(0) throw.
                String price = productToActivate.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();

                StringBuilder contractValueBuilder = new StringBuilder(price);
                String duration = mSubscriptionPlan.getPlanDuration();
                // For example, price "$4.99" with duration "Monthly" gives "$4.99/monthly", and an
                // empty duration gives just "$4.99".
                if (StringUtils.isNotEmpty(duration)) {
                    contractValueBuilder.append("/");
                    contractValueBuilder.append(duration.toLowerCase());
                }

                /*--Renewal Cost--*/
                tvRenewalCost.setText(contractValueBuilder.toString());

                /*--Render Amount paid--*/
                StringBuilder amountPaidValueBuilder = new StringBuilder(price);
                // Amount paid shows the same first-phase price without the duration suffix.
                tvAmountPaid.setText(amountPaidValueBuilder.toString());

            }

            /*--Renewal date--*/
            String renewalDate = DateTimeUtils.getDateInFormat(mSubscriptionPlan.getEndDate(), "dd-MMM-yyyy", "dd MMMM yyyy");

            // The end date is reparsed from a day, abbreviated-month and year pattern into one
            // with the full month name, and it is set even when product details were missing.
            tvRenewalDate.setText(renewalDate);
        }

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_summary_screen;
    }

    @Override
    public Toolbar getToolbar() {
        // This layout has no toolbar.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole flow the same way proceed does, but posts neither event.
        finishUI();
    }
}
