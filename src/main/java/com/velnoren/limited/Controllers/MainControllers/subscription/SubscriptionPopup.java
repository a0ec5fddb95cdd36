/*
 * Runs a full-screen popup that lists the tools included in subscriptions and the plans a family
 * can buy. onCreate reads the family id, tool identifier and a parcelled SubscriptionsModel from
 * the intent, then asks SubscriptionManager for the tool list. The callback fills a vertical tools
 * list and, when plans are present, reorders them into a horizontal list of free, recommended and
 * other cards. Each paid card takes its price from ProductDetails held by SubscriptionManager and
 * opens SubscriptionConfirmationScreen when tapped. A sticky ProductListUpdated event, received
 * only between onStart and onStop, rebinds the plan cards so prices that arrive later can appear.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.ProductDetails;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionPlanModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionToolsModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Model.ToolsModels.subscription.ToolModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TAG, used for logging here, is not declared in this class, so it comes from BaseActivity or
 * IConstants.
 */
public class SubscriptionPopup extends BaseActivity implements IConstants {

    /**
     * onCreate touches these views right after super.onCreate, so they must already be bound from
     * getActivityLayout by then.
     */
    @BindView(R.id.iv_subscription_pa_icon) ImageView mPAImage;
    @BindView(R.id.iv_action_card_close) ImageView mCloseButton;
    @BindView(R.id.rcv_subscription_plan_list) RecyclerView mSubscriptionPlanListView;
    @BindView(R.id.rcv_subscription_basic_tools_for_children) RecyclerView mToolsListView;
    @BindView(R.id.rl_subscription_popup_parent) RelativeLayout mSubscriptionPopupParent;
    private ToolsAdapter mToolsAdapter;
    private SubscriptionListAdapter mSubscriptionListAdapter;
    private String mFamilyId;
    /**
     * Written by the tools callback and read directly by ToolsAdapter, which shows nothing until
     * this is set.
     */
    private SubscriptionToolsModel mSubscriptionToolsModel;
    private String mToolIdentifier;
    /**
     * Comes from the intent and may be null. Plan cards, and so handleSubscribeActionClicked,
     * exist only when it is non-null, because the plan adapter is built only in that case.
     */
    private SubscriptionsModel mSubscriptionsModel;
    /**
     * Handles the result of requestAllSubscriptionTools. Both paths close the progress dialog
     * opened in onCreate.
     */
    private final ISubscriptionToolsCallback mSubscriptionToolsListCallback = new ISubscriptionToolsCallback() {
        @Override
        public void onSuccess(SubscriptionToolsModel subscriptionToolsModel) {
            mSubscriptionToolsModel = subscriptionToolsModel;
            // An empty or missing tool list goes to the else branch and closes the popup, so a
            // popup without tools is never left open.
            if(mSubscriptionToolsModel!=null && mSubscriptionToolsModel.getTools() !=null && mSubscriptionToolsModel.getTools().size()>0){
                mToolsAdapter = new ToolsAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(SubscriptionPopup.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mToolsListView.setLayoutManager(layoutManager);
                mToolsListView.setAdapter(mToolsAdapter);
                mToolsAdapter.notifyDataSetChanged();

                // Without plans the tools list is still shown, but the horizontal plan row stays
                // empty.
                if(mSubscriptionsModel !=null && mSubscriptionsModel.getSubscriptionPlans()!=null){
                    List<SubscriptionPlanModel> planModels = new ArrayList<>();
                    // The subscribed plan list goes in first, then the other plans. Both lists
                    // must be non-null, because ArrayList.addAll throws on null.
                    planModels.addAll(mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan());
                    planModels.addAll(mSubscriptionsModel.getSubscriptionPlans().getOtherPlans());
                    // Re-order the list, put free plan in 0th position
                    int index = 0;
                    // Moves the free plan to index 0 and the recommended plan to index 1, because
                    // getItemViewType chooses card types by position alone. set() on an ArrayList
                    // does not change its modification count, so swapping during the for-each does
                    // not throw. Example: [A(recommended), B, F(free)] becomes [B, A, F] at index
                    // 0, A is already at 1 at index 1, and the list ends as [F, A, B] at index 2.
                    for (SubscriptionPlanModel model: planModels) {
                        // A plan counts as free when its category is non-empty and its
                        // subscription identifier is 0.
                        if(StringUtils.isNotEmpty(model.getSubscriptionCategory()) && model.getSubscriptionIdentifier()==0){
                            if(index!=0){
                                planModels.set(index,planModels.get(0));
                                planModels.set(0,model);
                            }
                        }
                        if(model.isRecommended()){
                            if(index !=1){
                                // Reading position 1 needs the list to hold at least two plans
                                // when a recommended plan sits anywhere other than index 1.
                                SubscriptionPlanModel recommendedPlanModel = planModels.get(1);
                                planModels.set(index, recommendedPlanModel);
                                planModels.set(1,model);
                            }
                        }
                        index ++;
                    }
                    // The adapter keeps this reordered list, so the card order matches the
                    // positions set above.
                    mSubscriptionListAdapter = new SubscriptionListAdapter(planModels);
                    LinearLayoutManager layoutManagerSub = new LinearLayoutManager(SubscriptionPopup.this);
                    layoutManagerSub.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mSubscriptionPlanListView.setLayoutManager(layoutManagerSub);
                    mSubscriptionPlanListView.setAdapter(mSubscriptionListAdapter);
                    mSubscriptionListAdapter.notifyDataSetChanged();
                }
            }else {
                // The popup finishes here, before the progress dialog is dismissed below.
                LogUtils.LOGD(TAG, "wtf empty tools list");
                finish();
            }
            DialogUtils.dismissProgressDialog();
        }

        @Override
        public void onFailure(int errorType, String message) {
            DialogUtils.dismissProgressDialog();
            // Error type 5002 maps to the network error message, and 5000 or 5001 map to the
            // generic API error. Any other type shows the server message only when it is
            // non-empty, otherwise nothing is shown. In every failure case the popup stays open
            // with no lists filled.
            if (errorType == 5002) {
                Utils.makeAlert(SubscriptionPopup.this, R.string.network_error);
            } else if (errorType == 5000
                    || errorType == 5001) {
                Utils.makeAlert(SubscriptionPopup.this, R.string.api_error);
            } else {
                if (StringUtils.isNotEmpty(message)) {
                    Utils.makeAlert(SubscriptionPopup.this, message);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it. Closing goes through finishUI so the
        // slide-down animation always runs.
        setFinishOnTouchOutside(false);
        // Makes the activity window fill the screen, so the background layout can catch taps and
        // act as the dismiss area.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getIntent() != null) {
            mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
            mToolIdentifier = getIntent().getStringExtra("EXTRA_TOOL_IDENTIFIER");
            // Missing extras leave these fields null. A null model skips the title and, later, the
            // whole plan list.
            mSubscriptionsModel = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        }
        // When no family id arrives, a fixed id is used so the tools request still runs, and the
        // empty id is logged as an error.
        if (StringUtils.isEmpty(mFamilyId)) {
            // Fall back to a fixed family id
            mFamilyId = "59109fba8cd03da1ad000002";
            LogUtils.LOGE(TAG, "FamilyId is empty.");
        }
        // Raises the icon and close button above their sibling views, so they draw on top of the
        // card and still receive taps.
        mPAImage.bringToFront();
        mCloseButton.bringToFront();
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI();
            }
        });
        if (mSubscriptionsModel != null) {
            FamilyManager familyManager = FamilyManager.INSTANCE;
            // The family name is looked up from the id the model says to subscribe, which may
            // differ from mFamilyId, and is put into the title's format string.
            String family = familyManager.getFamilyNameById(mSubscriptionsModel.getFamilyToSubscribe());
            TextViewPlus title = (TextViewPlus) findViewById(R.id.iv_subscription_popup_title);
            title.setText(String.format(getString(R.string.subscription_popup_title), family));
        }
        // The dialog must be shown before the request, because either callback path dismisses it.
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        SubscriptionManager.INSTANCE.requestAllSubscriptionTools(mFamilyId, mSubscriptionToolsListCallback);

        // Tapping the full-screen background closes the popup the same way as the close button and
        // the back key.
        mSubscriptionPopupParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI();
            }
        });

        // Records that the plan listing was shown, tagged with the tool identifier passed in the
        // intent.
        EventLogger.INSTANCE.logSubscriptionPopup(null, 0.0, "Subscription Listing", mToolIdentifier);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only while visible. A sticky event posted while stopped is still delivered on
        // the next register, because EventBus keeps the last sticky event of each type.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The isRegistered check avoids the error EventBus raises when unregistering a subscriber
        // that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * overridePendingTransition is called right after finish, so the exit uses the slide-down pair
     * instead of the default transition.
     */
    private void finishUI() {
        finish();
        overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
    }

    @Override
    public void onBackPressed() {
        finishUI();
    }

    /**
     * Sends the chosen plan, the product ids of the family's current subscribed plans, and the
     * family and subscriber ids to the confirmation screen. Plans with an empty product id are
     * left out of the id list.
     */
    private void handleSubscribeActionClicked(SubscriptionPlanModel subscriptionPlanModel) {
        // Open subscription confirmation screen
        Intent intent = new Intent(this, SubscriptionConfirmationScreen.class);
        intent.putExtra("EXTRA_PARCELABLE", subscriptionPlanModel);
        ArrayList<String> bundleIds = new ArrayList<>();
        for (SubscriptionPlanModel model : mSubscriptionsModel.getSubscriptionPlans().getSubscribedPlan()) {
            if(StringUtils.isNotEmpty(model.getProductId())){
                bundleIds.add(model.getProductId());
            }
        }
        intent.putExtra("EXTRA_BUNDLE", bundleIds);
        intent.putExtra("EXTRA_FAMILY_ID", mSubscriptionsModel.getFamilyToSubscribe());
        intent.putExtra("EXTRA_SUBSCRIBER_ID", mSubscriptionsModel.getSubscribedByMember());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Delivered on the main thread, so notifyDataSetChanged can touch the RecyclerView directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProductListUpdated event) {
        LogUtils.LOGD(TAG, "SkuListUpdated : " + event.message);
        // Forget the event
        EventBus.getDefault().removeStickyEvent(ProductListUpdated.class);
        // A rebind runs the ProductDetails lookups again, so cards that were collapsed for lack of
        // details can now show prices. Before the tools callback there is no adapter, and nothing
        // is refreshed.
        if (mSubscriptionListAdapter != null) {
            mSubscriptionListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_popup;
    }

    /**
     * The popup has no toolbar, so null is returned to the base class.
     */
    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Reads mSubscriptionToolsModel from the activity instead of holding its own copy, so a new
     * model needs notifyDataSetChanged to show.
     */
    private class ToolsAdapter extends RecyclerView.Adapter<ToolListItemHolder> {
        @Override
        public ToolListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subscription_popup_list_item, parent, false);
            return new ToolListItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ToolListItemHolder holder, int position) {
            ToolModel toolModel = mSubscriptionToolsModel.getTools().get(position);
            holder.tvToolName.setText(toolModel.getName());
            // The start-side drawable is chosen from the tool's name, not from an id.
            int icon = Utils.getDrawableForToolName(toolModel.getName());
            holder.tvToolName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

            // INVISIBLE rather than GONE keeps each flag column in place across rows, so the
            // columns stay aligned.
            holder.tvToolChildActive.setVisibility(toolModel.getIsChildTools()?View.VISIBLE:View.INVISIBLE);
            holder.tvToolAdultActive.setVisibility(toolModel.getIsAdultTools()?View.VISIBLE:View.INVISIBLE);
            holder.tvToolPregnancyActive.setVisibility(toolModel.getIsPregnancyTools()?View.VISIBLE:View.INVISIBLE);

            // Premium tools get three trailing spaces, and only the last one is replaced by the
            // icon, so two spaces stay as a gap. Example: "Diary" has length 5, the text has
            // length 8, and the span covers index 7 to 8.
            if (toolModel.getIsPremium()) {
                int nameLenght = toolModel.getName().length();
                SpannableString str = new SpannableString(toolModel.getName() + "   ");
                Drawable drawable = getResources().getDrawable(R.drawable.premium_tool_icon);
                // ImageSpan draws within the drawable's bounds, so without setBounds the icon
                // would have no size and would not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                str.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), nameLenght + 2, nameLenght + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvToolName.setText(str);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the callback stores a model, so an adapter attached early shows an
            // empty list.
            if (mSubscriptionToolsModel != null && mSubscriptionToolsModel.getTools() != null) {
                return mSubscriptionToolsModel.getTools().size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Caches the name text and the three flag icons of one row, so binding does not search the
     * view tree again.
     */
    class ToolListItemHolder extends RecyclerView.ViewHolder {
        private TextViewPlus tvToolName;
        private ImageView tvToolChildActive;
        private ImageView tvToolAdultActive;
        private ImageView tvToolPregnancyActive;

        private ToolListItemHolder(View itemView) {
            super(itemView);
            tvToolName = (TextViewPlus) itemView.findViewById(R.id.txt_tool_name);
            tvToolChildActive = (ImageView) itemView.findViewById(R.id.tool_child_active);
            tvToolAdultActive = (ImageView) itemView.findViewById(R.id.tool_adult_active);
            tvToolPregnancyActive = (ImageView) itemView.findViewById(R.id.tool_pregnancy_active);
        }
    }

    /**
     * Shows plan cards whose type depends only on position: 0 is free, 1 is recommended, and 2 or
     * more is other. The list it is given must already be ordered that way.
     */
    private class SubscriptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_FREE = 0, TYPE_RECOMMENDED = 1, TYPE_OTHER = 2;
        private List<SubscriptionPlanModel> mSubscriptionPlanModels = new ArrayList<>();
        /**
         * Each card width starts from a third of the screen width. Example: on a 1080px screen
         * where 20dp is 60px, the free card is 360 - 60 = 300px wide.
         */
        private int mScreenWidth = Utils.getScreenWidth() / 3;

        public SubscriptionListAdapter(List<SubscriptionPlanModel> subscriptionPlanModels) {
            this.mSubscriptionPlanModels = subscriptionPlanModels;
        }

        /**
         * Replaces the whole plan list and redraws every card. The caller must keep the free and
         * recommended plans at positions 0 and 1.
         */
        public void updateEventsData(List<SubscriptionPlanModel> subscriptionPlanModels) {
            mSubscriptionPlanModels = subscriptionPlanModels;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns only the three types, so the null default is not reached.
            switch (viewType) {
                case TYPE_FREE:
                    View freePlanView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.subscription_popup_free_plan_item, parent, false);
                    RelativeLayout cardViewFree = (RelativeLayout) freePlanView.findViewById(R.id.card_view_free_plan);
                    // Setting width for card view
                    RecyclerView.LayoutParams layoutParamsFree = (RecyclerView.LayoutParams) cardViewFree.getLayoutParams();
                    // The free card is the narrowest, at a third of the screen minus 20dp. The
                    // recommended card is a third plus 30dp, and other cards are a third minus
                    // 10dp.
                    layoutParamsFree.width = mScreenWidth - Utils.dpToPx(20);
                    cardViewFree.setLayoutParams(layoutParamsFree);
                    cardViewFree.requestLayout();
                    return new FreeSubscriptionPlanHolder(freePlanView);
                case TYPE_RECOMMENDED:
                    View recommendedPlanView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.subscription_popup_recommended_plan_item, parent, false);
                    RelativeLayout cardViewRecommended = (RelativeLayout) recommendedPlanView.findViewById(R.id.card_view_recommended_plan);
                    // Setting width for card view
                    RecyclerView.LayoutParams layoutParamsRecommended = (RecyclerView.LayoutParams) cardViewRecommended.getLayoutParams();
                    layoutParamsRecommended.width = mScreenWidth + Utils.dpToPx(30);
                    cardViewRecommended.setLayoutParams(layoutParamsRecommended);
                    cardViewRecommended.requestLayout();
                    return new RecommendedSubscriptionPlanHolder(recommendedPlanView);
                case TYPE_OTHER:
                    View otherPlanView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.subscription_popup_other_plan_item, parent, false);
                    RelativeLayout cardViewOther = (RelativeLayout) otherPlanView.findViewById(R.id.card_view_other_plan);
                    // Setting width for card view
                    RecyclerView.LayoutParams layoutParamsOther = (RecyclerView.LayoutParams) cardViewOther.getLayoutParams();
                    layoutParamsOther.width = mScreenWidth - Utils.dpToPx(10);
                    cardViewOther.setLayoutParams(layoutParamsOther);
                    cardViewOther.requestLayout();
                    return new OtherSubscriptionPlanHolder(otherPlanView);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                // The free card binds no data and gets no click listener, so all its content comes
                // from its layout.
                case TYPE_FREE:

                    break;

                case TYPE_RECOMMENDED:
                    final RecommendedSubscriptionPlanHolder recommendedSubscriptionPlanHolder = (RecommendedSubscriptionPlanHolder) holder;
                    final SubscriptionPlanModel subscriptionPlanModel = mSubscriptionPlanModels.get(position);
                    // Details are null until SubscriptionManager has loaded this product. In that
                    // case the card is collapsed below, and a later ProductListUpdated event
                    // rebinds it.
                    ProductDetails skuDetailsRecommended = SubscriptionManager.INSTANCE.getProductDetails(subscriptionPlanModel.getProductId());
                    if (skuDetailsRecommended != null) {
                        // Holders are recycled, and one may have been collapsed to 0x0 in an
                        // earlier bind, so the visible size and state are set again each time.
                        recommendedSubscriptionPlanHolder.itemView.setVisibility(View.VISIBLE);
                        recommendedSubscriptionPlanHolder.itemView.getLayoutParams().width = mScreenWidth + Utils.dpToPx(30);
                        recommendedSubscriptionPlanHolder.itemView.getLayoutParams().height = Utils.dpToPx(170);
                        recommendedSubscriptionPlanHolder.itemView.requestLayout();
                        recommendedSubscriptionPlanHolder.mRecommendedPlanPrice.setVisibility(View.VISIBLE);
                        recommendedSubscriptionPlanHolder.mRecommendedPlanDuration.setVisibility(View.VISIBLE);
                        // A plan counts as yearly when its duration text contains "year", in any
                        // case.
                        boolean isYearly = subscriptionPlanModel.getPlanDuration().toLowerCase().contains("year");
                        // Both the display price and the price in micros come from the first
                        // pricing phase of the first offer. These lists must be non-empty.
                        String productPrice = skuDetailsRecommended.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        long productPriceLong = skuDetailsRecommended.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                        if(isYearly){
                            String priceMonth;
                            try {
                                // Converts micros to a monthly figure with two decimals. Example:
                                // 59,990,000 micros is 59.99 per year, and 59.99 / 12 ≈ 4.999 is
                                // shown as "5.00". String.format uses the device's default locale
                                // for the decimal separator.
                                priceMonth = ""+String.format("%.2f",Float.parseFloat(String.valueOf(productPriceLong))/1000000/12);
                            } catch (NumberFormatException e) {
                                // If parsing fails, the full yearly price is shown instead and the
                                // label changes to per-year text.
                                priceMonth = productPrice;
                                recommendedSubscriptionPlanHolder.mRecommendedPlanPerMonthTitle.setText(R.string.plan_per_year);
                            }
                            // Puts the first character of the formatted price in front of the
                            // monthly figure. Example: "$59.99" gives "$5.00".
                            recommendedSubscriptionPlanHolder.mRecommendedPlanPrice.setText(productPrice.substring(0,1) + priceMonth);
                        }else {
                            recommendedSubscriptionPlanHolder.mRecommendedPlanPrice.setText(productPrice);
                        }
                        // Adds "ly" to the duration text. Example: "Year" becomes "Yearly".
                        recommendedSubscriptionPlanHolder.mRecommendedPlanDuration.setText(subscriptionPlanModel.getPlanDuration() + "ly");
                        if(isYearly){
                            recommendedSubscriptionPlanHolder.mRecommendedPlanDurationPrice.setVisibility(View.VISIBLE);
                            // Yearly plans also show the full price per period. Example:
                            // "$59.99/year".
                            recommendedSubscriptionPlanHolder.mRecommendedPlanDurationPrice.setText(productPrice + "/" + subscriptionPlanModel.getPlanDuration().toLowerCase());
                        }else {
                            // INVISIBLE keeps the line's space, so monthly and yearly recommended
                            // cards keep the same layout height.
                            recommendedSubscriptionPlanHolder.mRecommendedPlanDurationPrice.setVisibility(View.INVISIBLE);
                        }
                        // The listener captures this position's plan, and it is replaced on each
                        // bind, so a recycled card opens the right plan.
                        recommendedSubscriptionPlanHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleSubscribeActionClicked(subscriptionPlanModel);
                            }
                        });
                    } else {
                        // With no product details, the card is hidden and shrunk to 0x0, so it
                        // takes no space in the horizontal row.
                        recommendedSubscriptionPlanHolder.mRecommendedPlanPrice.setVisibility(View.INVISIBLE);
                        recommendedSubscriptionPlanHolder.mRecommendedPlanDuration.setVisibility(View.INVISIBLE);
                        recommendedSubscriptionPlanHolder.mRecommendedPlanDurationPrice.setVisibility(View.INVISIBLE);
                        recommendedSubscriptionPlanHolder.itemView.setVisibility(View.GONE);
                        recommendedSubscriptionPlanHolder.itemView.getLayoutParams().width = 0;
                        recommendedSubscriptionPlanHolder.itemView.getLayoutParams().height = 0;
                        recommendedSubscriptionPlanHolder.itemView.requestLayout();
                    }
                    break;

                case TYPE_OTHER:
                    final OtherSubscriptionPlanHolder otherSubscriptionPlanHolder = (OtherSubscriptionPlanHolder) holder;
                    final SubscriptionPlanModel otherSubscriptionModel = mSubscriptionPlanModels.get(position);
                    ProductDetails skuDetailsOther = SubscriptionManager.INSTANCE.getProductDetails(otherSubscriptionModel.getProductId());
                    if (skuDetailsOther != null) {
                        // Other cards show only the formatted price of the first offer's first
                        // pricing phase, with no monthly conversion.
                        String productPrice = skuDetailsOther.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
                        otherSubscriptionPlanHolder.itemView.setVisibility(View.VISIBLE);
                        otherSubscriptionPlanHolder.itemView.getLayoutParams().width = mScreenWidth - Utils.dpToPx(10);
                        otherSubscriptionPlanHolder.itemView.getLayoutParams().height = Utils.dpToPx(140);
                        otherSubscriptionPlanHolder.itemView.requestLayout();
                        otherSubscriptionPlanHolder.mOtherPlanPrice.setVisibility(View.VISIBLE);
                        otherSubscriptionPlanHolder.mOtherPlanDuration.setVisibility(View.VISIBLE);
                        // Removes all whitespace from the formatted price. Example: "9,99 €"
                        // becomes "9,99€".
                        otherSubscriptionPlanHolder.mOtherPlanPrice.setText(productPrice.replaceAll("\\s+",""));
                        otherSubscriptionPlanHolder.mOtherPlanDuration.setText(otherSubscriptionModel.getPlanDuration() + "ly");
                        otherSubscriptionPlanHolder.mCardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleSubscribeActionClicked(otherSubscriptionModel);
                            }
                        });
                    } else {
                        otherSubscriptionPlanHolder.mOtherPlanPrice.setVisibility(View.INVISIBLE);
                        otherSubscriptionPlanHolder.mOtherPlanDuration.setVisibility(View.INVISIBLE);
                        otherSubscriptionPlanHolder.itemView.setVisibility(View.GONE);
                        // Setting width and height to 0 along with GONE removes the card's space
                        // even though it stays in the adapter.
                        otherSubscriptionPlanHolder.itemView.getLayoutParams().width = 0;
                        otherSubscriptionPlanHolder.itemView.getLayoutParams().height = 0;
                        otherSubscriptionPlanHolder.itemView.requestLayout();
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mSubscriptionPlanModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Types depend only on position, so the list must be at least two long before position
            // 1 is read as the recommended plan.
            if (position == 0) {
                return TYPE_FREE;
            } else if (position == 1) {
                return TYPE_RECOMMENDED;
            } else {
                return TYPE_OTHER;
            }
        }

        /**
         * Keeps only the free card's container, which bind leaves as it is.
         */
        class FreeSubscriptionPlanHolder extends RecyclerView.ViewHolder {
            RelativeLayout mCardView;

            public FreeSubscriptionPlanHolder(View v) {
                super(v);
                mCardView = (RelativeLayout) v.findViewById(R.id.card_view_free_plan);
            }
        }

        /**
         * Holds the recommended card's price, duration, full-period price and per-period label
         * views, plus the card that takes clicks.
         */
        class RecommendedSubscriptionPlanHolder extends RecyclerView.ViewHolder {
            TextViewPlus mRecommendedPlanPrice, mRecommendedPlanDuration, mRecommendedPlanDurationPrice, mRecommendedPlanPerMonthTitle;
            RelativeLayout mCardView;

            public RecommendedSubscriptionPlanHolder(View v) {
                super(v);
                mRecommendedPlanPrice = (TextViewPlus) v.findViewById(R.id.tv_recommended_plan_price);
                mRecommendedPlanDuration = (TextViewPlus) v.findViewById(R.id.tv_recommended_plan_yearly);
                mRecommendedPlanDurationPrice = (TextViewPlus) v.findViewById(R.id.tv_recommended_plan_yearly_price);
                mRecommendedPlanPerMonthTitle = (TextViewPlus) v.findViewById(R.id.tv_per_month);
                mCardView = (RelativeLayout) v.findViewById(R.id.card_view_recommended_plan);
            }
        }

        /**
         * Holds the other card's price and duration views, plus the card that takes clicks.
         */
        class OtherSubscriptionPlanHolder extends RecyclerView.ViewHolder {
            TextViewPlus mOtherPlanPrice, mOtherPlanDuration;
            RelativeLayout mCardView;

            public OtherSubscriptionPlanHolder(View v) {
                super(v);
                mOtherPlanPrice = (TextViewPlus) v.findViewById(R.id.tv_other_plan_price);
                mOtherPlanDuration = (TextViewPlus) v.findViewById(R.id.tv_other_plan_duration);
                mCardView = (RelativeLayout) v.findViewById(R.id.card_view_other_plan);
            }
        }
    }
}
