/*
 * Shows, after a child is added, which tools are active for each listed family member, along with
 * UK health-service link status and a coupon note. onCreate works out the family id, falling back
 * to a lookup by member id, and fills a horizontal child list from AddChildControllerManager.
 * Binding the first card fires a default click that calls fetchActivatedToolsData. A successful
 * response is kept in mResponseObject and drives initViews, which parses the members and calls
 * renderSelectedChildDetails and renderCouponMessage. Those read the selected member's entries
 * from the integration_details, activated_tools and coupons objects, each keyed by member id. Back
 * is ignored, so the proceed button leads out through finishController.
 */
package com.velnoren.limited.Controllers.MainControllers.AddChild;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.subscription.ToolModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChildToolsActivatedActivity2 extends BaseActivity {

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.parent_layout)
    View mParentLayout;
    @BindView(R.id.tv_title)
    TextViewPlus mTvTitle;
    @BindView(R.id.btn_proceed)
    ButtonPlus btnProceed;
    @BindView(R.id.rcv_child_list)
    RecyclerView mRcvChildList;
    @BindView(R.id.rcv_activated_tool_list)
    RecyclerView rcv_activated_tool_list;
    @BindView(R.id.nhs_layout)
    View mNhsLayout;
    @BindView(R.id.tv_show_more)
    TextViewPlus mTvShowMore;
    @BindView(R.id.tv_coupon_added)
    TextViewPlus mTvCouponAdded;
    /**
     * Members parsed from the last successful response; initViews makes the first one
     * mSelectedFamilyMemberModel.
     */
    private List<FamilyMemberModel> mFamilyMemberModelList;
    /**
     * Member whose id keys every lookup into the response; set both by a card tap and by
     * initViews.
     */
    private FamilyMemberModel mSelectedFamilyMemberModel;

    /**
     * Stays null until a fetch returns the success status; initViews uses null to choose between
     * the waiting state and rendering.
     */
    private JSONObject mResponseObject = null;

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_member_tools_activated;
    }

    /**
     * Family id placed into the request URL; the screen is closed in onCreate when it stays empty.
     */
    private String mFamilyId;
    private String mMemberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");

        // When only a member id arrives, the family id comes from FamilyManager's family for that
        // member; a null family leaves it empty.
        if (StringUtils.isEmpty(mFamilyId)
                && StringUtils.isNotEmpty(mMemberId)) {
            FamilyModel familyModel = FamilyManager.INSTANCE.getFamilyModelByMemberId(mMemberId);
            if (familyModel != null) {
                mFamilyId = familyModel.getId();
            }
        }

        // No family id even after the fallback, so the screen is closed through finishController,
        // which also resets AddChildControllerManager.
        if (StringUtils.isEmpty(mFamilyId)) {
            finishController();
        }

        // The list is only set up when the manager holds at least one member; binding its first
        // item starts the first fetch, so an empty list means no request is made from here.
        if (AddChildControllerManager.getInstance().getFamilyMemberModelList() != null
                && AddChildControllerManager.getInstance().getFamilyMemberModelList().size() > 0) {
            ChildListAdapter summaryListAdapter = new ChildListAdapter(AddChildControllerManager.getInstance().getFamilyMemberModelList());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // Nested scrolling is off so the horizontal list does not join its parent's nested
            // scrolling.
            ViewCompat.setNestedScrollingEnabled(mRcvChildList, false);
            mRcvChildList.setLayoutManager(linearLayoutManager);
            mRcvChildList.setAdapter(summaryListAdapter);
            mRcvChildList.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Until a response exists, sets one-second fade animations on view_animator and shows its
     * child 1, the same child fetchActivatedToolsData shows while a request with showProgressBar
     * runs; otherwise reveals the content and renders the first member.
     */
    private void initViews() {
        if (mResponseObject == null) {
            Animation topInAnimation = new AlphaAnimation(0.0f, 1.0f);
            topInAnimation.setDuration(1000);
            Animation topOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            topOutAnimation.setDuration(1000);
            view_animator.setInAnimation(topInAnimation);
            view_animator.setOutAnimation(topOutAnimation);
            view_animator.setDisplayedChild(1);
            return;
        }

        mParentLayout.setVisibility(View.VISIBLE);
        mTvTitle.setText(Html.fromHtml(getString(R.string.pinkbook_is_ready)));
        btnProceed.setOnClickListener(v -> finishController());
        final Gson gson = new Gson();

        // family_members is read as a string and parsed by Gson through a TypeToken, because
        // List<FamilyMemberModel> loses its element type at runtime; get(0) below needs at least
        // one entry.
        mFamilyMemberModelList = gson.fromJson(mResponseObject.optString("family_members"), new TypeToken<List<FamilyMemberModel>>() {
        }.getType());
        // The first parsed member becomes the selection, so the two render calls below read that
        // member's id.
        mSelectedFamilyMemberModel = mFamilyMemberModelList.get(0);
        renderSelectedChildDetails();
        renderCouponMessage();
    }

    /**
     * Looks up the selected member's id in integration_details; only when that entry exists does
     * it fill the NHS panel and the tool grid from activated_tools, and a missing activated_tools
     * entry for the member empties the grid.
     */
    private void renderSelectedChildDetails() {
        if (mSelectedFamilyMemberModel != null) {
            // requireNonNull throws NullPointerException when the response has no
            // integration_details object.
            JSONObject mIntegrationObject = Objects.requireNonNull(mResponseObject.optJSONObject("integration_details"))
                    .optJSONObject(mSelectedFamilyMemberModel.getId());
            if (mIntegrationObject != null) {
                populateNhsContent(mIntegrationObject);

                mIntegrationObject.optString("nems_legitimate_relationship");

                JSONObject activatedToolObject = mResponseObject.optJSONObject("activated_tools");
                if (activatedToolObject != null) {
                    JSONObject mToolsResObject = activatedToolObject.optJSONObject(mSelectedFamilyMemberModel.getId());
                    if (mToolsResObject != null) {
                        Gson gson = new Gson();
                        List<ToolModel> mActivatedToolsList = gson.fromJson(mToolsResObject.optString("tools"), new TypeToken<List<ToolModel>>() {
                        }.getType());
                        ActivatedToolListAdapter activatedToolListAdapter = new ActivatedToolListAdapter(mActivatedToolsList);
                        ViewCompat.setNestedScrollingEnabled(rcv_activated_tool_list, false);
                        // Three columns, so the six-item collapsed limit in
                        // ActivatedToolListAdapter fills two rows.
                        rcv_activated_tool_list.setLayoutManager(new GridLayoutManager(this, 3));
                        rcv_activated_tool_list.setAdapter(activatedToolListAdapter);

                        // The toggle appears only when collapsing hides something; e.g. 9 tools
                        // show 6 until tapped, then all 9.
                        if (mActivatedToolsList != null && mActivatedToolsList.size() > 6) {
                            mTvShowMore.setVisibility(View.VISIBLE);
                            // The tag holds the expansion state, with null meaning collapsed, so
                            // resetting it here starts each newly rendered member collapsed.
                            mTvShowMore.setTag(null);
                            mTvShowMore.setText(R.string.show_all_tools_text);
                            mTvShowMore.setOnClickListener(v -> {
                                if (mTvShowMore.getTag() == null) {
                                    mTvShowMore.setTag("expanded");
                                    mTvShowMore.setText(R.string.show_less_tools_text);
                                    activatedToolListAdapter.setShowMore(true);
                                } else {
                                    mTvShowMore.setTag(null);
                                    mTvShowMore.setText(R.string.show_all_tools_text);
                                    activatedToolListAdapter.setShowMore(false);
                                }
                            });
                        } else {
                            // INVISIBLE rather than GONE keeps the toggle's space in the layout.
                            mTvShowMore.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // A null list gives a count of zero, clearing tools left from a member
                        // shown earlier.
                        rcv_activated_tool_list.setAdapter(new ActivatedToolListAdapter(null));
                        mTvShowMore.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Fills the NHS panel only when the settings country is the UK and hides it otherwise; an
     * empty nhs_number or date_of_birth leaves that view's earlier text unchanged.
     */
    private void populateNhsContent(JSONObject mIntegrationObject) {
        if (CountryHelper.isSettingsCountryUK()) {
            mNhsLayout.setVisibility(View.VISIBLE);
            String nhsNumber = mIntegrationObject.optString("nhs_number");
            if (StringUtils.isNotEmpty(nhsNumber)) {
                TextViewPlus nhs_number = mNhsLayout.findViewById(R.id.tv_nhs_number);
                nhs_number.setText(nhsNumber);
            }
            String mDob = mIntegrationObject.optString("date_of_birth");
            if (StringUtils.isNotEmpty(mDob)) {
                TextViewPlus dob = mNhsLayout.findViewById(R.id.tv_dob);
                // Converts the UTC value to day, short month name and four-digit year.
                dob.setText(DateTimeUtils.getDateInFormatFromUTC(mDob, "dd MMM yyyy"));
            }

            // optBoolean yields false for a missing key, so absent data shows the not-linked text
            // and icon.
            if (mIntegrationObject.optBoolean("fully_linked_to_gp")) {
                TextViewPlus linked_nhs_gp = mNhsLayout.findViewById(R.id.tv_linked_nhs_gp);
                linked_nhs_gp.setText(R.string.link_to_gp);
                ((TextViewPlus) mNhsLayout.findViewById(R.id.tv_linked_nhs_gp)).
                        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumb_up_green, 0, 0, 0);
            } else {
                TextViewPlus linked_nhs_gp = mNhsLayout.findViewById(R.id.tv_linked_nhs_gp);
                linked_nhs_gp.setText(R.string.not_linked_to_nhs_gp);
                ((TextViewPlus) mNhsLayout.findViewById(R.id.tv_linked_nhs_gp)).
                        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_not_linked, 0, 0, 0);
            }

            // The NEMS line shows only when NemsUtils.showNems allows it, and is GONE otherwise so
            // it takes no space.
            if (NemsUtils.showNems()) {
                mNhsLayout.findViewById(R.id.tv_linked_nhs_nems).setVisibility(View.VISIBLE);
                if (mIntegrationObject.optBoolean("linked_to_nhs_nems")) {
                    TextViewPlus linked_nhs_nems = mNhsLayout.findViewById(R.id.tv_linked_nhs_nems);
                    linked_nhs_nems.setText(R.string.linked_to_nhs_nems);
                    ((TextViewPlus) mNhsLayout.findViewById(R.id.tv_linked_nhs_nems)).
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_thumb_up_green, 0, 0, 0);
                } else {
                    TextViewPlus linked_nhs_nems = mNhsLayout.findViewById(R.id.tv_linked_nhs_nems);
                    linked_nhs_nems.setText(R.string.not_linked_to_nhs_nems);
                    ((TextViewPlus) mNhsLayout.findViewById(R.id.tv_linked_nhs_nems)).
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_not_linked, 0, 0, 0);
                }
            } else {
                mNhsLayout.findViewById(R.id.tv_linked_nhs_nems).setVisibility(View.GONE);
            }

        } else {
            mNhsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests tools for the memberId argument, which hides the field of the same name.
     * showProgressBar true uses view_animator child 1 as the waiting state and child 0 afterwards;
     * false uses a modal progress dialog instead. Every outcome leaves the waiting state before
     * anything else runs.
     */
    private void fetchActivatedToolsData(String mMemberId, boolean showProgressBar) {
        // Offline: returns view_animator to child 0 in the showProgressBar case and alerts; no
        // request is made and mResponseObject keeps its previous value.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (showProgressBar) {
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(ChildToolsActivatedActivity2.this, getString(R.string.network_error));
            return;
        }
        if (showProgressBar) {
            if (view_animator != null)
                view_animator.setDisplayedChild(1);
        } else
            DialogUtils.showProgressDialog(ChildToolsActivatedActivity2.this, R.string.please_wait);

        // The arguments fill the endpoint's format placeholders in order: family id, member id,
        // then family id again.
        String mRequestUrl = String.format(ApiConfig.ENDPOINT_MEMBER_ACTIVATED_TOOLS, mFamilyId, mMemberId, mFamilyId);
        LogUtils.LOGD(TAG, "RequestUrl : " + mRequestUrl);

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, mRequestUrl, mResponseObject -> {
            LogUtils.LOGD(TAG, "ApiResponse : " + mResponseObject);
            if (showProgressBar) {
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
            } else
                DialogUtils.dismissProgressDialog();
            // A null body or a status other than IConstants.SUCCESS_CODE hides the content and
            // alerts, using the server's message when it has one.
            if (mResponseObject != null) {
                if (mResponseObject.optInt("status") == IConstants.SUCCESS_CODE) {
                    LogUtils.LOGD(TAG, "fetchActivatedToolsData response: " + mResponseObject);
                    // The lambda parameter hides the field, so this. is needed to store the
                    // response before initViews reads it.
                    this.mResponseObject = mResponseObject;
                    initViews();
                } else {
                    mParentLayout.setVisibility(View.GONE);
                    String mMessage = mResponseObject.optString("message");
                    Utils.makeAlert(ChildToolsActivatedActivity2.this, StringUtils.isEmpty(mMessage) ? App.getAppContext().getString(R.string.api_error) : mMessage);
                }
            } else {
                mParentLayout.setVisibility(View.GONE);
                Utils.makeAlert(ChildToolsActivatedActivity2.this, getString(R.string.api_error));
            }
        }, error -> {
            // Request failure gets the same teardown as a bad response, with the error logged.
            if (showProgressBar) {
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
            } else
                DialogUtils.dismissProgressDialog();
            mParentLayout.setVisibility(View.GONE);
            LogUtils.LOGE(TAG, "VolleyError", error);
            Utils.makeAlert(ChildToolsActivatedActivity2.this, getString(R.string.api_error));
        });
    }

    /**
     * Asks FamilyManager to refresh family data and posts FinishActivityEvent on the default
     * EventBus. While basic-setup hand-holding is on, it restarts HandHoldController at position 0
     * with the current user info. It then resets AddChildControllerManager and closes.
     */
    private void finishController() {
        FamilyManager.INSTANCE.requestUpdateFamiliesData();
        EventBus.getDefault().post(new FinishActivityEvent());
        if (HandHoldController.runBasicSetup) {
            HandHoldController.getInstance().controllerPosition = 0;
            HandHoldController.getInstance().setIntentHandHold(this, UserInfoManager.INSTANCE.getResponse());
        }
        // Clears the shared member list that onCreate read the child cards from.
        AddChildControllerManager.getInstance().reset();
        finishUI();
    }


    private void finishUI() {
        finish();
        // Replaces the default closing transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Back presses are swallowed, so leaving always goes through finishController.
     */
    @Override
    public void onBackPressed() {
        //do Nothing
    }

    /**
     * Horizontal member cards with single selection: selectedPosition and lastSelectedCardView
     * track the highlighted card, and isDefaultClick marks the automatic first selection.
     */
    private class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildViewHolder> {
        List<FamilyMemberModel> familyMemberModels;
        int selectedPosition;
        CardView lastSelectedCardView;
        boolean isDefaultClick;

        public ChildListAdapter(List<FamilyMemberModel> memberModels) {
            this.familyMemberModels = memberModels;
            // -1 matches no position, so the first tap on any card counts as a change.
            selectedPosition = -1;
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.added_child_card_layout, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, int position) {
            FamilyMemberModel familyMemberModel = familyMemberModels.get(position);
            // The listener captures this bind's position; tapping the card that is already
            // selected does nothing, so no repeat fetch is made.
            holder.parentLayout.setOnClickListener(v -> {
                if (selectedPosition != position) {
                    // Un-highlights the previous card through its saved view reference rather than
                    // through a rebind.
                    if (lastSelectedCardView != null) {
                        lastSelectedCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    }
                    selectedPosition = position;
                    holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.signup_fragment_bg));
                    lastSelectedCardView = holder.parentLayout;

                    mSelectedFamilyMemberModel = familyMemberModel;
                    // Only the automatic first selection uses the view_animator waiting state;
                    // later taps pass false and get a progress dialog.
                    fetchActivatedToolsData(familyMemberModel.getId(), isDefaultClick);
                    if (isDefaultClick) {
                        isDefaultClick = false;
                    }
                }
            });

            // lastSelectedCardView is null only until the first selection, so the default click
            // fires once, on the first bind of position 0.
            if (position == 0 && lastSelectedCardView == null) {
                isDefaultClick = true;
                holder.parentLayout.callOnClick();
            }

            // Rebinds repaint from selectedPosition, so a recycled card does not keep another
            // position's highlight.
            if (selectedPosition == position) {
                holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.signup_fragment_bg));
            } else {
                holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.white));
            }

            holder.parentLayout.requestLayout();
            holder.childName.setText(familyMemberModel.getFirstName());
            Utils.loadProfileIconForMemberIntoView(holder.childIcon , familyMemberModel);
        }


        @Override
        public int getItemCount() {
            return familyMemberModels.size();
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {
            CardView parentLayout;
            ImageView childIcon;
            TextViewPlus childName;

            /**
             * Sizes cards to share the screen width. One member fills the parent, two split the
             * width minus 50dp, and three split the width minus 60dp. For example, with a 1080px
             * width and 60dp = 180px, each of three cards is 300px wide. Four or more keep the
             * layout's own width.
             */
            public ChildViewHolder(View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.card_child_action);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int parentLayoutWidth = displaymetrics.widthPixels - Utils.dpToPx(50);
                if (familyMemberModels.size() == 1) {
                    parentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (familyMemberModels.size() == 2) {
                    parentLayout.getLayoutParams().width = parentLayoutWidth / 2;
                } else if (familyMemberModels.size() == 3) {
                    parentLayoutWidth = displaymetrics.widthPixels - Utils.dpToPx(60);
                    parentLayout.getLayoutParams().width = parentLayoutWidth / 3;
                }
                parentLayout.requestLayout();
                childIcon = itemView.findViewById(R.id.iv_child_icon);
                childName = itemView.findViewById(R.id.tv_child_name);
            }
        }
    }

    /**
     * Grid of activated tools showing at most six while collapsed; setShowMore switches to the
     * full list.
     */
    private class ActivatedToolListAdapter extends RecyclerView.Adapter<ActivatedToolListAdapter.SummaryViewHolder> {


        private List<ToolModel> mActivatedToolScreenItems;
        private boolean mLoadMore;

        public ActivatedToolListAdapter(List<ToolModel> activatedToolScreenItems) {
            mActivatedToolScreenItems = activatedToolScreenItems;
        }

        /**
         * notifyDataSetChanged makes the grid re-read getItemCount after the limit changes.
         */
        public void setShowMore(boolean loadMore) {
            this.mLoadMore = loadMore;
            notifyDataSetChanged();
        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activated_tools_list_item, parent, false);
            return new SummaryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SummaryViewHolder holder, int position) {
            ToolModel activatedToolItem = mActivatedToolScreenItems.get(position);
            // Maps the tool's image value to a local drawable through Utils.getHHIconForTool.
            int mHHIcon = Utils.getHHIconForTool(activatedToolItem.getImage());
            holder.tvToolIcon.setImageResource(mHHIcon);
            holder.tvToolName.setText(activatedToolItem.getName());
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero; e.g. 4 tools show 4 either way, while 10 show 6
            // collapsed and 10 expanded.
            int data = 0;
            if (mActivatedToolScreenItems != null) {
                data = mLoadMore ? mActivatedToolScreenItems.size() : Math.min(mActivatedToolScreenItems.size(), 6);
            }
            return data;
        }

        class SummaryViewHolder extends RecyclerView.ViewHolder {
            ImageView tvToolIcon;
            TextViewPlus tvToolName;

            SummaryViewHolder(View itemView) {
                super(itemView);
                tvToolIcon = itemView.findViewById(R.id.iv_tool_icon);
                tvToolName = itemView.findViewById(R.id.tv_tool_name);
            }
        }

    }

    /**
     * Shows the selected member's coupon_message when non-empty and hides the view when it is
     * empty; with no coupons entry for that member, the view keeps its current visibility.
     */
    private void renderCouponMessage() {
        if (mResponseObject != null) {
            JSONObject couponJsonObject = mResponseObject.optJSONObject("coupons");
            if (couponJsonObject != null) {
                JSONObject memberCouponJsonObject = couponJsonObject.optJSONObject(
                        mSelectedFamilyMemberModel.getId());
                if (memberCouponJsonObject != null) {
                    String couponMessage = memberCouponJsonObject.optString(
                            "coupon_message");
                    if (StringUtils.isNotEmpty(couponMessage)) {
                        mTvCouponAdded.setText(couponMessage);
                        mTvCouponAdded.setVisibility(View.VISIBLE);
                    } else {
                        mTvCouponAdded.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
