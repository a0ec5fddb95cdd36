/*
 * Shows a family's subscription plans in two lists, the plans already held and the other plans,
 * both built from a SubscriptionsModel passed in the launching intent. An inner RecyclerView
 * adapter binds each row from the server plan data plus store pricing looked up in
 * SubscriptionManager, and wires its buttons to subscribe, explain, cancel through the Play Store,
 * or reload. Subscribing hands the plan to a confirmation screen. Reloading PUTs a receipt-update
 * request, then re-fetches the plans, replaces the model and re-runs initViews. Coming back from
 * the Play Store page sets a flag that onResume uses to run the same re-fetch.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.ProductDetails;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.subscription.PlanInfoModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlanModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPlansScreen extends BaseActivity implements View.OnClickListener {
    static {
        // Runs once when the class loads and turns on AppCompat's process-wide support for vector
        // drawables referenced through resources, such as the drawables set on the action button
        // in onBindViewHolder.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_subscribed_plans)
    NonScrollRecycleView rcv_SubscribedPlansList;
    @BindView(R.id.rv_other_subscription_plans)
    NonScrollRecycleView rcv_OtherPlansList;

    @BindView(R.id.tv_subscription_show_all_tools)
    TextViewPlus tvShowAllTools;

    @BindView(R.id.tv_family_subscription_plans)
    TextViewPlus mTvFamilySubscriptionPlansTitle;
    @BindView(R.id.tv_your_current_plan)
    TextViewPlus tvYourCurrentPlan;
    @BindView(R.id.tv_other_plans_header)
    TextViewPlus tvOtherPlansHeader;

    /**
     * Holds a single dialog for every "why" message, so repeated taps reuse it instead of stacking
     * new dialogs.
     */
    private AlertDialog mWhyActionDialog = null;

    /**
     * Both adapters stay null when the intent carried no model or no plans, because onCreate only
     * builds them in that case.
     */
    private SubscriptionPlansAdapter mSubscribedPlansAdapter;
    private SubscriptionPlansAdapter mOtherPlansAdapter;
    private LinearLayoutManager mOtherPlansLayoutManager;
    private LinearLayoutManager mSubscribedPlansLayoutManager;


    /**
     * Comes from the intent in onCreate and is replaced by the parsed server response after a
     * successful re-fetch in updateSubscriptionPlansModel.
     */
    private SubscriptionsModel mSubscriptionsModel;

    /**
     * Set only after the Play Store page was launched, and cleared in onResume when it triggers
     * the refresh.
     */
    private boolean mIsUserCancelledSubscription;

    /**
     * Delivered on the main thread, and only while the activity sits between onStart and onStop,
     * since that is when it is registered. The event itself decides how to finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_plans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null if the launcher put no parcelable under this key. The null checks below and
        // in the later methods depend on that case.
        mSubscriptionsModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");

        mOtherPlansLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSubscribedPlansLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Builds the adapters before initViews so that initViews can attach them to the lists.
        if (mSubscriptionsModel != null) {
            if (mSubscriptionsModel.getSubscriptionPlans() != null) {
                mOtherPlansAdapter = new SubscriptionPlansAdapter(mSubscriptionsModel.getSubscriptionPlans().getOtherPlans());
                mSubscribedPlansAdapter = new SubscriptionPlansAdapter(mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan());
            }
        }

        initViews();
        // Logs a view event for the listing screen with no product and a zero amount.
        EventLogger.INSTANCE.logSubscriptionScreens(null, 0.00, "View", "Subscription Listing");
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered check keeps EventBus from throwing when the activity is registered a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {

        // Unregisters before super.onStop so no FinishActivityEvent reaches the activity after it
        // stops.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    private void populateSubscriptionPlans() {
        if (mSubscriptionsModel != null) {
            if (mSubscriptionsModel.getSubscriptionPlans() != null) {
                mOtherPlansAdapter.updateSubscriptionPlans(mSubscriptionsModel.getSubscriptionPlans().getOtherPlans());
                mSubscribedPlansAdapter = new SubscriptionPlansAdapter(mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan());
            }
        }
    }

    /**
     * Called from onCreate and again after each successful refresh, so every setup step here has
     * to be safe to repeat. Each call re-sets the toolbar, the listeners, the adapters, the titles
     * and the visibility of the lists.
     */
    private void initViews() {
// Set Custom ActionBar
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI();
            }
        });

        tvShowAllTools.setOnClickListener(this);

        rcv_SubscribedPlansList.setLayoutManager(mSubscribedPlansLayoutManager);
        rcv_SubscribedPlansList.setAdapter(mSubscribedPlansAdapter);

        rcv_OtherPlansList.setLayoutManager(mOtherPlansLayoutManager);
        rcv_OtherPlansList.setAdapter(mOtherPlansAdapter);

        // The title and the visibility of both lists depend on the model, so when no model was
        // passed the views keep their layout defaults.
        if (mSubscriptionsModel != null) {
            // Looks up the family name so it can be filled into the "your current plans" heading.
            String mFamilyName = FamilyManager.INSTANCE.getFamilyNameById(mSubscriptionsModel.getFamilyToSubscribe());

            mTvFamilySubscriptionPlansTitle.setText(R.string.subscription_plans_text);
            tvYourCurrentPlan.setText(getString(R.string.your_current_plans_text, mFamilyName));

            if (mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan().isEmpty()) {
                rcv_SubscribedPlansList.setVisibility(View.GONE);
            } else {
                rcv_SubscribedPlansList.setVisibility(View.VISIBLE);
            }

            // An empty list of other plans hides the header as well as the list, so no bare title
            // is shown.
            if (mSubscriptionsModel.getSubscriptionPlans().getOtherPlans().isEmpty()) {
                tvOtherPlansHeader.setVisibility(View.GONE);
                rcv_OtherPlansList.setVisibility(View.GONE);
            } else {
                tvOtherPlansHeader.setVisibility(View.VISIBLE);
                rcv_OtherPlansList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passing zero for both animations makes the screen close without a transition. The toolbar
     * back arrow and the system back key both end here.
     */
    private void finishUI() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onClick(View v) {
        // Opens the tools list for the same family this screen shows plans for.
        if (v == tvShowAllTools) {
            Intent intent = new Intent(this, SubscriptionToolsListScreen.class);
            intent.putExtra("EXTRA_FAMILY_ID", mSubscriptionsModel.getFamilyToSubscribe());
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void handleSubscribeActionClicked(SubscriptionPlanModel planModel) {
        // A plan with a non-empty category and a subscription identifier of 0 only gets a notice
        // dialog whose OK button does nothing beyond closing it. Every other plan goes on to the
        // confirmation screen.
        if (StringUtils.isNotEmpty(planModel.getSubscriptionCategory()) && planModel.getSubscriptionIdentifier() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.free_subscription_subscribed_message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        } else {
            Intent intent = new Intent(this, SubscriptionConfirmationScreen.class);
            intent.putExtra("EXTRA_PARCELABLE", planModel);

            // Collects the product ids of the plans already subscribed, skipping empty ones. For
            // example, two subscribed plans where one has no product id produce a one-element
            // list. That list travels to the confirmation screen with the family and subscriber
            // ids.
            ArrayList<String> productIds = new ArrayList<>();

            for (SubscriptionPlanModel planModel1 : mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan()) {
                if (StringUtils.isNotEmpty(planModel1.getProductId()))
                    productIds.add(planModel1.getProductId());
            }

            intent.putExtra("EXTRA_BUNDLE", productIds);
            intent.putExtra("EXTRA_FAMILY_ID", mSubscriptionsModel.getFamilyToSubscribe());
            intent.putExtra("EXTRA_SUBSCRIBER_ID", mSubscriptionsModel.getSubscribedByMember());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Dismisses the dialog first if it is showing, then either creates it once with an OK button
     * and no listener or only swaps its message. After that it shows the dialog and applies the
     * app's typeface.
     */
    private void handleWhyActionClicked(String message) {
        if (mWhyActionDialog != null && mWhyActionDialog.isShowing()) {
            mWhyActionDialog.dismiss();
        }

        if (mWhyActionDialog == null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(R.string.app_name);
            alertBuilder.setMessage(message);
            alertBuilder.setPositiveButton(getString(android.R.string.ok), null);

            mWhyActionDialog = alertBuilder.create();
        } else {
            mWhyActionDialog.setMessage(message);
        }

        mWhyActionDialog.show();
        Utils.changeTypefaceInDialog(mWhyActionDialog);
    }

    @Override
    public void onBackPressed() {
        finishUI();
    }

    /**
     * Binds SubscriptionPlanModel rows into the subscription_level_plan layout. The same class
     * serves both lists, and each list gets its own instance and its own plan list.
     */
    private class SubscriptionPlansAdapter extends RecyclerView.Adapter<SubscriptionPlanHolder> {
        private List<SubscriptionPlanModel> mSubscriptionPlanModels = new ArrayList<>();

        public SubscriptionPlansAdapter(List<SubscriptionPlanModel> mSubscriptionPlans) {
            this.mSubscriptionPlanModels = mSubscriptionPlans;
        }

        /**
         * Swaps in the new list by reference and redraws every row. A null list simply shows zero
         * rows, because getItemCount handles null.
         */
        public void updateSubscriptionPlans(List<SubscriptionPlanModel> planModels) {
            this.mSubscriptionPlanModels = planModels;
            notifyDataSetChanged();
        }

        @Override
        public SubscriptionPlanHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.subscription_level_plan, viewGroup, false);
            //Create View and add it to the holder
            return new SubscriptionPlanHolder(v);
        }

        @Override
        public void onBindViewHolder(SubscriptionPlanHolder planHolder, int i) {
            final SubscriptionPlanModel planModel = mSubscriptionPlanModels.get(i);

            planHolder.tvPlanName.setText(planModel.getPlanName());

            int badgePlanResId = Utils.getDrawableForSubscriptionPlanName(planModel.getSubscriptionIdentifier());
            planHolder.mIvPlanBadge.setImageResource(badgePlanResId);

            // A null result, meaning no store details for this product id, hides the price line.
            ProductDetails productDetails = SubscriptionManager.INSTANCE.getProductDetails(planModel.getProductId());

            if (productDetails != null) {

                // Takes the formatted price of the first pricing phase of the first offer on the
                // product.
                String formattedPrice = productDetails.getSubscriptionOfferDetails()
                        .get(0)
                        .getPricingPhases()
                        .getPricingPhaseList()
                        .get(0).getFormattedPrice();

                StringBuilder planValue = new StringBuilder();
                planValue.append(formattedPrice);

                // Appends the lower-cased plan duration after a slash. For example, a price of
                // "$4.99" with the duration "Month" shows "$4.99/month". With no duration only the
                // price is shown, and an empty price hides the line.
                if (planValue.length() > 0) {
                    String subscriptionDuration = planModel.getPlanDuration();
                    if (StringUtils.isNotEmpty(subscriptionDuration)) {
                        planValue.append("/");
                        planValue.append(subscriptionDuration.toLowerCase());
                    }
                    planHolder.tvPlanValue.setVisibility(View.VISIBLE);
                    planHolder.tvPlanValue.setText(planValue.toString());
                } else {
                    planHolder.tvPlanValue.setVisibility(View.GONE);
                }
            } else {
                planHolder.tvPlanValue.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(planModel.getFreeTrial())) {
                planHolder.tvPlanTrialPeriod.setVisibility(View.VISIBLE);
                planHolder.tvPlanTrialPeriod.setText(planModel.getFreeTrial());
            } else {
                planHolder.tvPlanTrialPeriod.setVisibility(View.GONE);
            }

            // Fills the four fixed inclusion rows from the plan info list by index 3 down to 0. A
            // row is hidden when the list is too short for it. For example, a list of two items
            // fills rows 1 and 2 and hides rows 3 and 4. Each row highlights its own text in the
            // same colour string.
            if (planModel.getPlanInfo().size() > 3) {
                PlanInfoModel planInfo = planModel.getPlanInfo().get(3);
                planHolder.tvPlanInclusion4.setText(Utils.getHighlightedText("#fff5a623",
                        planInfo.getTitle(), planInfo.getTextToHighlight()));
            } else {
                planHolder.tvPlanInclusion4.setVisibility(View.GONE);
            }

            if (planModel.getPlanInfo().size() > 2) {
                PlanInfoModel planInfo = planModel.getPlanInfo().get(2);
                planHolder.tvPlanInclusion3.setText(Utils.getHighlightedText("#fff5a623",
                        planInfo.getTitle(), planInfo.getTextToHighlight()));
            } else {
                planHolder.tvPlanInclusion3.setVisibility(View.GONE);
            }

            if (planModel.getPlanInfo().size() > 1) {
                PlanInfoModel planInfo = planModel.getPlanInfo().get(1);
                planHolder.tvPlanInclusion2.setText(Utils.getHighlightedText("#fff5a623",
                        planInfo.getTitle(), planInfo.getTextToHighlight()));
            } else {
                planHolder.tvPlanInclusion2.setVisibility(View.GONE);
            }

            if (planModel.getPlanInfo().size() > 0) {
                PlanInfoModel planInfo = planModel.getPlanInfo().get(0);
                planHolder.tvPlanInclusion1.setText(Utils.getHighlightedText("#fff5a623",
                        planInfo.getTitle(), planInfo.getTextToHighlight()));
            } else {
                planHolder.tvPlanInclusion1.setVisibility(View.GONE);
            }

            // When the plan cannot be subscribed, the button is only disabled. Otherwise the
            // button and the whole row both lead to handleSubscribeActionClicked with this plan.
            if (!planModel.canSubscribe()) {
                planHolder.tvPlanActionSubscribe.setEnabled(false);
            } else {
                planHolder.tvPlanActionSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleSubscribeActionClicked(planModel);
                    }
                });
                planHolder.tvPlanActionSubscribe.setAlpha(1);
                planHolder.tvPlanActionSubscribe.setEnabled(true);
                planHolder.rlParentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleSubscribeActionClicked(planModel);
                    }
                });
            }

            // The "why" button appears only when the plan carries an explanation, and it shows
            // that text in the shared dialog.
            if (StringUtils.isNotEmpty(planModel.getWhyMessage())) {
                planHolder.tvPlanActionWhy.setVisibility(View.VISIBLE);
                planHolder.tvPlanActionWhy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleWhyActionClicked(planModel.getWhyMessage());
                    }
                });
            } else {
                planHolder.tvPlanActionWhy.setVisibility(View.GONE);
            }

            // An active plan turns the button into a disabled "active" badge with a check icon and
            // a grey background, and it hides the "why" button. This runs after the canSubscribe
            // and "why" steps above, so it wins over both.
            if (planModel.isSubscribed()) {
                planHolder.tvPlanActionSubscribe.setText(R.string.action_active);
                planHolder.tvPlanActionSubscribe.setTextColor(getResources().getColor(R.color.text_secondary_color));
                planHolder.tvPlanActionSubscribe.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_checked_green, 0, 0, 0);
                planHolder.tvPlanActionSubscribe.setBackgroundResource(R.drawable.grey_rounded_rectangle_bg);
                planHolder.tvPlanActionSubscribe.setEnabled(false);
                planHolder.tvPlanActionWhy.setVisibility(View.GONE);
            } else {
                planHolder.tvPlanActionSubscribe.setTextColor(getResources().getColor(R.color.text_primary_color));
            }

            // canCancel is checked before canRenew, so a plan that allows both gets the cancel
            // layout. The server's end-or-renewal text is preferred. Without it the plan's end
            // date is formatted into the renewal-on string for cancel, or the ends-on string for
            // renew. Only the cancel case shows the action link.
            if (planModel.canCancel()) {
                planHolder.llSubscriptionCancelRenew.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(planModel.getEndOrRenewalDateText())) {
                    planHolder.tvCancelRenewDetails.setText(planModel.getEndOrRenewalDateText());
                } else {
                    planHolder.tvCancelRenewDetails.setText(String.format(getString(R.string.subscription_renewal_on), planModel.getEndDate()));
                }
                planHolder.tvCancelRenewAction.setVisibility(View.VISIBLE);
                planHolder.tvCancelRenewAction.setText(getString(R.string.cancel));
            } else if (planModel.canRenew()) {
                if (StringUtils.isNotEmpty(planModel.getEndOrRenewalDateText())) {
                    planHolder.tvCancelRenewDetails.setText(planModel.getEndOrRenewalDateText());
                } else {
                    planHolder.tvCancelRenewDetails.setText(String.format(getString(R.string.subscription_ends_on), planModel.getEndDate()));
                }
                planHolder.tvCancelRenewAction.setVisibility(View.GONE);
            } else {
                planHolder.llSubscriptionCancelRenew.setVisibility(View.GONE);
            }

            // The reload link appears only for a plan that can be cancelled or renewed and whose
            // subscription identifier is not 0. A ClickableSpan over a fixed character range of
            // the reload description calls reloadSubscription. A JSONException thrown while
            // building that request is ignored.
            if ((planModel.canCancel() || planModel.canRenew()) && planModel.getSubscriptionIdentifier() != 0) {
                SpannableString spannableString = new SpannableString(getString(R.string.reload_subscription_description));
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(getResources().getColor(R.color.green_link));
                    }

                    @Override
                    public void onClick(View view) {
                        try {
                            reloadSubscription();
                        } catch (JSONException e) {
                            //swallow it
                        }
                    }
                }, 78, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                planHolder.tvReloadSubscription.setText(spannableString);
                // LinkMovementMethod is needed for the span to get clicks, and the transparent
                // highlight stops the pressed link from being tinted.
                planHolder.tvReloadSubscription.setMovementMethod(LinkMovementMethod.getInstance());
                planHolder.tvReloadSubscription.setHighlightColor(Color.TRANSPARENT);

                planHolder.llReloadSubscription.setVisibility(View.VISIBLE);
            } else {
                planHolder.llReloadSubscription.setVisibility(View.GONE);
            }

            // Sends the user to the Play Store for any cancel tap. The link itself is shown only
            // in the canCancel case.
            planHolder.tvCancelRenewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGooglePlayStoreManageSubscription();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSubscriptionPlanModels != null ? mSubscriptionPlanModels.size() : 0;
        }
    }

    /**
     * Opens this app's Play Store page by package name. The refresh flag is set only if the launch
     * did not throw, so a device without a handler for the page just logs the error and onResume
     * does not refresh later.
     */
    private void openGooglePlayStoreManageSubscription() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            mIsUserCancelledSubscription = true;
        } catch (ActivityNotFoundException anfe) {
            LogUtils.LOGE(TAG, "Play store activity not found");
        }
    }

    /**
     * Looks up every child view of one plan row once, when the holder is created, so binding does
     * not search the view tree again.
     */
    class SubscriptionPlanHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlParentLayout;
        private ImageView mIvPlanBadge;
        private TextViewPlus tvPlanName,
                tvPlanValue,
                tvPlanTrialPeriod,
                tvPlanInclusion1,
                tvPlanInclusion2,
                tvPlanInclusion3,
                tvPlanInclusion4,
                tvPlanActionSubscribe, tvPlanActionWhy,
                tvCancelRenewDetails, tvCancelRenewAction, tvReloadSubscription;
        private LinearLayout llSubscriptionCancelRenew, llReloadSubscription;

        private SubscriptionPlanHolder(View itemView) {
            super(itemView);

            tvPlanName = itemView.findViewById(R.id.tv_plan_name);
            mIvPlanBadge = itemView.findViewById(R.id.iv_subscription_plan);
            tvPlanValue = itemView.findViewById(R.id.tv_plan_value);
            tvPlanTrialPeriod = itemView.findViewById(R.id.tv_plan_trial_period);
            tvPlanInclusion1 = itemView.findViewById(R.id.tv_plan_inclusion_1);
            tvPlanInclusion2 = itemView.findViewById(R.id.tv_plan_inclusion_2);
            tvPlanInclusion3 = itemView.findViewById(R.id.tv_plan_inclusion_3);
            tvPlanInclusion4 = itemView.findViewById(R.id.tv_plan_inclusion_4);
            tvPlanActionSubscribe = itemView.findViewById(R.id.tv_plan_action_status);
            tvPlanActionWhy = itemView.findViewById(R.id.tv_plan_action_why);
            llSubscriptionCancelRenew = itemView.findViewById(R.id.ll_subscription_cancel_renew);
            tvCancelRenewDetails = itemView.findViewById(R.id.cancel_renew_details);
            tvCancelRenewAction = itemView.findViewById(R.id.cancel_renew_action);

            llReloadSubscription = itemView.findViewById(R.id.ll_reload_subscription);
            tvReloadSubscription = itemView.findViewById(R.id.tv_reload_subscription);

            rlParentLayout = itemView.findViewById(R.id.rl_subscription_level_plan_parent);
        }
    }

    /**
     * Builds the body {"receipt_data": {"family_id", "member_id"}, "platform": "android"} and
     * shows a progress dialog. It then PUTs the body with the basic-auth header. Does nothing when
     * there is no model.
     */
    private void reloadSubscription() throws JSONException, ParseException {
        if (mSubscriptionsModel == null)
            return;
        String url = ApiConfig.getApiBaseUrl() + "/subscription/update_subscription_receipt.json?";
        JSONObject requestJSONObject = new JSONObject();
        JSONObject rootJSONObject = new JSONObject();
        rootJSONObject.put("family_id", mSubscriptionsModel.getFamilyToSubscribe());
        rootJSONObject.put("member_id", mSubscriptionsModel.getSubscribedByMember());
        requestJSONObject.put("receipt_data", rootJSONObject);
        requestJSONObject.put("platform", "android");
        // Removes every backslash from the serialized JSON, and the result is parsed back into a
        // JSONObject for the request body.
        String RequestUrl = requestJSONObject.toString().replace("\\", "");
        DialogUtils.showProgressDialog(this, R.string.loading);

        LogUtils.LOGD(TAG, "url : " + url);
        LogUtils.LOGD(TAG, "RequestUrl : " + RequestUrl);

        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, new JSONObject(RequestUrl),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        String msg = "";
                        try {
                            // The success check reads the status field in the response body, not
                            // the HTTP code. On 200 the progress dialog stays up, because
                            // updateSubscriptionPlansModel dismisses it when its own request
                            // finishes. Any other status dismisses the dialog and shows the server
                            // message.
                            if (response.getInt("status") == 200) {
                                updateSubscriptionPlansModel();
                            } else {
                                DialogUtils.dismissProgressDialog();
                                msg = response.getString("message");
                                Utils.makeAlert(SubscriptionPlansScreen.this, msg);
                            }
                        } catch (JSONException e) {
                            LogUtils.LOGE("Error Code:", "" + e);
                            DialogUtils.dismissProgressDialog();
                        }
                    }
                }, new Response.ErrorListener() {

                    // A transport or HTTP failure shows the generic API error alert after
                    // dismissing the dialog.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.LOGE("Error Code:", "" + error);
                        DialogUtils.dismissProgressDialog();
                        Utils.makeAlert(SubscriptionPlansScreen.this, getString(R.string.api_error));
                    }
                });
    }

    /**
     * Re-fetches the plans for the current family through SubscriptionManager. It returns without
     * any request when there is no model or no family id.
     */
    private void updateSubscriptionPlansModel() {
        if (mSubscriptionsModel == null || StringUtils.isEmpty(mSubscriptionsModel.getFamilyToSubscribe()))
            return;
        Map<String, String> parameters = new HashMap<>();
        // The key keeps its leading ampersand and trailing equals sign as written;
        // SubscriptionManager receives this map as the query parameters.
        parameters.put("&family_id=", mSubscriptionsModel.getFamilyToSubscribe());

        SubscriptionManager.INSTANCE.requestVerifySubscription(parameters, new IControllerResultCallback() {
            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                DialogUtils.dismissProgressDialog();
                Gson gson = new Gson();
                // Parses the whole result with Gson into a fresh SubscriptionsModel. When the
                // parse gives null, the old model and lists stay as they were.
                SubscriptionsModel subscriptionsModel = gson.fromJson(String.valueOf(result), SubscriptionsModel.class);

                if (subscriptionsModel != null) {
                    mSubscriptionsModel = subscriptionsModel;
                    if (mSubscriptionsModel.getSubscriptionPlans() != null) {
                        mOtherPlansAdapter.updateSubscriptionPlans(mSubscriptionsModel.getSubscriptionPlans().getOtherPlans());
                        mOtherPlansAdapter.notifyDataSetChanged();
                        mSubscribedPlansAdapter.updateSubscriptionPlans(mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan());
                        mSubscribedPlansAdapter.notifyDataSetChanged();
                    }
                    // Re-runs initViews so the heading and the visibility of the lists match the
                    // new model. It then asks FamilyManager to refresh the family data.
                    initViews();
                    FamilyManager.INSTANCE.requestUpdateFamiliesData();
                }
            }

            @Override
            public void onFailure(int apiErrorCode, String errorMessage) {
                DialogUtils.dismissProgressDialog();
                // Error code 5002 shows the network error alert, and 5000 or 5001 show the API
                // error alert. Any other code shows the server's message, and nothing is shown if
                // that message is empty.
                if (apiErrorCode == 5002) {
                    Utils.makeAlert(SubscriptionPlansScreen.this, R.string.network_error);
                } else if (apiErrorCode == 5000 ||
                        apiErrorCode == 5001) {
                    Utils.makeAlert(SubscriptionPlansScreen.this, R.string.api_error);
                } else if (StringUtils.isNotEmpty(errorMessage)) {
                    Utils.makeAlert(SubscriptionPlansScreen.this, errorMessage);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-binds every row each time the screen comes back to the foreground, guarding against
        // adapters that were never built.
        if (mSubscribedPlansAdapter != null) {
            mSubscribedPlansAdapter.notifyDataSetChanged();
        }
        if (mOtherPlansAdapter != null) {
            mOtherPlansAdapter.notifyDataSetChanged();
        }

        // Runs only after returning from the Play Store page. It clears the flag first so the
        // re-fetch happens once per visit, then shows the progress dialog that
        // updateSubscriptionPlansModel's callbacks dismiss.
        if (mIsUserCancelledSubscription) {
            mIsUserCancelledSubscription = false;
            DialogUtils.showProgressDialog(this, R.string.loading);
            updateSubscriptionPlansModel();
        }
    }
}
