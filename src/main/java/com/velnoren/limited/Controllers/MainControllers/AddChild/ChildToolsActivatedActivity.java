/*
 * Shows the closing screen of the add-child flow. It presents a country- and flow-dependent title,
 * a horizontal list of the added children taken from AddChildControllerManager and, for the
 * selected child, the date of birth, NHS number, GP link status and lists of activated and other
 * tools. onCreate reads the intent extras, hides the content behind a progress dialog and chains a
 * user-info update and a family sync, and the sync's callback reveals the content. Tapping a child
 * card calls renderChildToolDetails, which builds fresh adapters for that child's tools. The done
 * menu item and the proceed button both run finishController, which posts FinishActivityEvent, may
 * restart the hand-hold flow, resets the shared manager and closes with a fade.
 */
package com.velnoren.limited.Controllers.MainControllers.AddChild;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolScreenModel;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsControllerModel;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.ActivatedToolsReviewActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.DataListModel;
import com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools.SummaryTextModel;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.MainControllers.AddChild.ProxyLinkingDetailsModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity keeps no data of its own beyond the selected child's controller; children,
 * controllers and proxy details are all read from the AddChildControllerManager singleton, so that
 * state must still be populated when this screen opens and binds.
 */
public class ChildToolsActivatedActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextViewPlus tv_title;

    @BindView(R.id.tv_gp_link_details)
    TextViewPlus mGpLinkDetails;

    @BindView(R.id.tv_activate_deactivate_tools_message)
    TextViewPlus mTvActivateDeactivateToolsMessage;

    @BindView(R.id.rcv_activated_tool_list)
    RecyclerView rcv_activated_tool_list;

    @BindView(R.id.btn_proceed)
    ButtonPlus btnProceed;

    @BindView(R.id.rcv_child_list)
    RecyclerView mRcvChildList;

    @BindView(R.id.rcv_other_tool_list)
    RecyclerView mRcvOtherToolList;

    @BindView(R.id.tv_dob)
    TextViewPlus mTvDateOfBirth;

    @BindView(R.id.tv_nhs_number)
    TextViewPlus mTvNhsNumber;


    @BindView(R.id.nhs_layout)
    RelativeLayout mNhsLayout;

    @BindView(R.id.linked_tools)
    LinearLayout mLinkDetailsLayout;

    /**
     * Read from EXTRA_FLOW_PREGNANCY in onCreate before initViews runs; true selects the
     * pregnancy-book title and hides the NHS row in every country.
     */
    private boolean isFlowFromPregnancy = false;

    /**
     * Both this adapter and the controller below are replaced each time a child card is selected,
     * so they always describe the most recently selected child.
     */
    private ActivatedToolsScreenAdapter mActivatedToolsScreenAdapter;
    private ActivatedToolsControllerModel mActivatedToolsController;
    private String mPregnancyName;
    private String mPregnancyDueDate;
    private String mFamilyId;

    @BindView(R.id.parent_layout)
    View mParentLayout;

    /**
     * Adds the top-right done item, which gives a way out of the screen because back presses are
     * ignored.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done ends the whole add-child flow, exactly as the proceed button does.
        if (id == R.id.action_done) {
            finishController();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the parts of the screen that do not depend on the selected child. It runs from
     * onCreate straight after the sync has started, so the child list reflects whatever the
     * manager holds at that moment.
     */
    private void initViews() {

        // In the UK the title's placeholder gets the redbook string and the NHS row is shown
        // outside the pregnancy flow; elsewhere the healthbook string is used and the NHS row is
        // always hidden.
        if (CountryHelper.isSettingsCountryUK()) {
            if (isFlowFromPregnancy)
                tv_title.setText(Html.fromHtml(getString(R.string.your_digital_pregnancy_book_is_ready)));
            else
                tv_title.setText(Html.fromHtml(String.format(getString(R.string.your_digital_redbook_is_ready),getString(R.string.redbook))));
            mNhsLayout.setVisibility(isFlowFromPregnancy ? View.GONE : View.VISIBLE);
        } else {
            if (isFlowFromPregnancy)
                tv_title.setText(Html.fromHtml(getString(R.string.your_digital_pregnancy_book_is_ready)));
            else
                tv_title.setText(Html.fromHtml(String.format(getString(R.string.your_digital_redbook_is_ready),getString(R.string.healthbook))));
            mNhsLayout.setVisibility(View.GONE);
        }


        mTvActivateDeactivateToolsMessage.setText(Html.fromHtml(getString(R.string.add_child_activate_deactivate_tool_message)));

        btnProceed.setOnClickListener(view -> finishController());

        // A null or empty child list hides the strip, so no card is ever auto-selected and the
        // date, NHS and tool views are left unfilled.
        if (AddChildControllerManager.getInstance().getFamilyMemberModelList() != null && AddChildControllerManager.getInstance().getFamilyMemberModelList().size() > 0) {

            ChildListAdapter childListAdapter = new ChildListAdapter(AddChildControllerManager.getInstance().getFamilyMemberModelList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // Nested scrolling is turned off so the horizontal strip does not compete with the
            // screen's outer scrolling.
            ViewCompat.setNestedScrollingEnabled(mRcvChildList, false);
            mRcvChildList.setLayoutManager(layoutManager);
            mRcvChildList.setAdapter(childListAdapter);

            mRcvChildList.setVisibility(View.VISIBLE);

        } else {
            mRcvChildList.setVisibility(View.GONE);
        }
    }

    /**
     * Single-selection adapter for the child cards: selectedPosition holds the chosen index and
     * lastSelectedCardView holds the card currently highlighted, so a new selection can reset that
     * card to white.
     */
    private class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildViewHolder> {

        List<FamilyMemberModel> familyMemberModels;

        int selectedPosition;

        public ChildListAdapter(List<FamilyMemberModel> familyMemberModels) {
            this.familyMemberModels = familyMemberModels;
            // -1 means nothing is selected yet, so the first click on any position, including 0,
            // passes the check in the click listener.
            this.selectedPosition = -1;
        }

        CardView lastSelectedCardView;


        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.added_child_card_layout, parent, false);
            return new ChildViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, final int position) {

            FamilyMemberModel familyMemberModel = familyMemberModels.get(position);

            // The displayed member is looked up again in FamilyManager by id. The name, icon and
            // tool details come from the synced model when it exists, otherwise from the list entry.
            FamilyMemberModel syncedMemberModel = FamilyManager.INSTANCE.getMemberModel(familyMemberModel.getId());
            FamilyMemberModel memberModel = syncedMemberModel != null ? syncedMemberModel : familyMemberModel;


            // A click on the card that is already selected does nothing. Otherwise the previous
            // card turns white, this one is highlighted, the child's tools controller is fetched
            // by member id and the detail views are rebuilt. The id comes from the synced model
            // when FamilyManager has one.
            holder.parentLayout.setOnClickListener(view -> {
                if (selectedPosition != position) {
                    if (lastSelectedCardView != null) {
                        lastSelectedCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    }
                    selectedPosition = position;
                    holder.parentLayout.setCardBackgroundColor(getColor(R.color.signup_fragment_bg));
                    lastSelectedCardView = holder.parentLayout;
                    ActivatedToolsControllerModel controller = AddChildControllerManager.getInstance().getActivatedToolsControllerModel(memberModel.getId());
                    LogUtils.LOGD(TAG, "ChildList select family: " + memberModel.toString());
                    LogUtils.LOGD(TAG, "ChildList select proxy: " + (AddChildControllerManager.getInstance().getCreateChildResponseModel() != null
                            && AddChildControllerManager.getInstance().getCreateChildResponseModel().getProxyLinkingDetailsMap() != null
                            ? AddChildControllerManager.getInstance().getCreateChildResponseModel().getProxyLinkingDetailsMap().get(memberModel.getId()) : null));
                    renderChildToolDetails(controller, memberModel);
                }

            });
            // Select the first child automatically on initial bind
            if (position == 0 && lastSelectedCardView == null) {
                holder.parentLayout.callOnClick();
            }
            // The colour is set again on every bind because holders are recycled and may still
            // carry the highlight of another position.
            if (selectedPosition == position) {
                holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.signup_fragment_bg));
            } else {
                holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.parentLayout.requestLayout();
            holder.childName.setText(memberModel.getFirstName());
            Utils.loadProfileIconForMemberIntoView(holder.childIcon, memberModel);
        }

        @Override
        public int getItemCount() {
            return familyMemberModels.size();
        }


        /**
         * Holds the views of one child card; the card width is fixed once, when the holder is
         * created, from the screen width and the number of children.
         */
        class ChildViewHolder extends RecyclerView.ViewHolder {

            CardView parentLayout;
            ImageView childIcon;
            TextViewPlus childName;

            public ChildViewHolder(View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.card_child_action);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // One child fills the width, two share the screen width less 50dp, three share it
                // less 60dp, and with four or more the width from the layout file is kept. For a
                // 1080-pixel screen where 50dp is 150px, two children get 465-pixel cards.
                int cardWidth = displayMetrics.widthPixels - Utils.dpToPx(50);

                if (familyMemberModels.size() == 1) {
                    parentLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                } else if (familyMemberModels.size() == 2) {
                    parentLayout.getLayoutParams().width = cardWidth / 2;
                } else if (familyMemberModels.size() == 3) {
                    cardWidth = displayMetrics.widthPixels - Utils.dpToPx(60);
                    parentLayout.getLayoutParams().width = cardWidth / 3;
                }
                parentLayout.requestLayout();
                childIcon = itemView.findViewById(R.id.iv_child_icon);
                childName = itemView.findViewById(R.id.tv_child_name);
            }
        }
    }

    /**
     * Fills the selected child's details in two independent parts: the member part runs only for a
     * non-null member and the tools part only for a non-null controller, so a null controller
     * leaves the previous child's tool lists in place.
     */
    private void renderChildToolDetails(ActivatedToolsControllerModel activatedToolsController, FamilyMemberModel familyMemberModel) {
        if (familyMemberModel != null) {
            // The birth date is shown as day, short month name and four-digit year, for example 05
            // Mar 2021.
            mTvDateOfBirth.setText(getString(R.string.date_of_birth) + ": " + DateTimeUtils.getDateAsFormattedString(familyMemberModel.getBirthDate(), "dd MMM yyyy"));
            // Proxy details are looked up by member id in the create-child response; a missing
            // response, a missing map or a missing entry all give null.
            ProxyLinkingDetailsModel proxyDetails = AddChildControllerManager.getInstance().getCreateChildResponseModel() != null &&
                    AddChildControllerManager.getInstance().getCreateChildResponseModel().getProxyLinkingDetailsMap() != null ?
                    AddChildControllerManager.getInstance().getCreateChildResponseModel().getProxyLinkingDetailsMap().get(familyMemberModel.getId()) : null;
            String nhsValue = proxyDetails == null || proxyDetails.getUserInfo() == null ? null : proxyDetails.getUserInfo().getNhsNumber();
            // A null proxy, null user info or empty NHS number all display as a dash, so the row
            // always has a value.
            nhsValue = StringUtils.isEmpty(nhsValue) ? "-" : nhsValue;
            mTvNhsNumber.setText(getString(R.string.nhs_number) + ": " + nhsValue);

            ClinicDetailsModel clinicDetails = familyMemberModel.getClinicDetailsModel();
            // A child without clinic details, or whose clinic access is not full, gets the
            // not-linked message with an alert icon and the linked-tools section hidden; full
            // access only shows that section.
            if (clinicDetails == null || !clinicDetails.isFullAccess()) {
                mLinkDetailsLayout.setVisibility(View.GONE);
                mGpLinkDetails.setText(R.string.child_not_linked_proxy_access);
                mGpLinkDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_icon, 0, 0, 0);
            } else {
                mLinkDetailsLayout.setVisibility(View.VISIBLE);
            }
        }

        mActivatedToolsController = activatedToolsController;
        if (mActivatedToolsController != null) {
            // A new adapter is created on every selection instead of swapping data in the old one,
            // so each child's expand state starts collapsed.
            mActivatedToolsScreenAdapter = new ActivatedToolsScreenAdapter(
                    mActivatedToolsController.getActivatedToolScreens()
            );

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            ViewCompat.setNestedScrollingEnabled(rcv_activated_tool_list, false);
            rcv_activated_tool_list.setLayoutManager(layoutManager);
            rcv_activated_tool_list.setAdapter(mActivatedToolsScreenAdapter);
            // render other tools here
            if (mActivatedToolsController.getOtherToolScreens() != null) {
                mRcvOtherToolList.setVisibility(View.VISIBLE);
                OtherToolListAdapter otherToolListAdapter = new OtherToolListAdapter(mActivatedToolsController.getOtherToolScreens());
                LinearLayoutManager otherToolsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                ViewCompat.setNestedScrollingEnabled(mRcvOtherToolList, false);
                mRcvOtherToolList.setLayoutManager(otherToolsLayoutManager);
                mRcvOtherToolList.setAdapter(otherToolListAdapter);
            } else {
                mRcvOtherToolList.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Horizontal strip of tools that are not activated, each item showing the tool name and the
     * icon chosen from the tool identifier.
     */
    private class OtherToolListAdapter extends RecyclerView.Adapter<OtherToolListAdapter.OtherToolViewHolder> {

        List<ActivatedToolScreenModel> activatedToolScreenModelList;

        public OtherToolListAdapter(List<ActivatedToolScreenModel> activatedToolScreenModelList) {
            this.activatedToolScreenModelList = activatedToolScreenModelList;
        }

        @Override
        public OtherToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_child_other_tool_list_item, parent, false);
            return new OtherToolViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OtherToolViewHolder holder, final int position) {

            ActivatedToolScreenModel toolScreenModel = activatedToolScreenModelList.get(position);
            holder.toolName.setText(toolScreenModel.getTools());
            // The icon resource id is resolved from the tool identifier, the same lookup the
            // activated-tool cards use, so both lists show matching icons.
            int icon = Utils.getHHIconForTool(toolScreenModel.getToolsIdentifier());
            holder.toolIcon.setImageResource(icon);
        }

        @Override
        public int getItemCount() {
            return activatedToolScreenModelList.size();
        }

        class OtherToolViewHolder extends RecyclerView.ViewHolder {

            ImageView toolIcon;
            TextViewPlus toolName;

            public OtherToolViewHolder(View itemView) {
                super(itemView);
                toolIcon = itemView.findViewById(R.id.iv_tool_icon);
                toolName = itemView.findViewById(R.id.tv_tool_name);
            }
        }
    }


    /**
     * Order matters: FinishActivityEvent is posted first so listening screens of the flow can
     * close, then the hand-hold flow is restarted from its first step when basic setup is running,
     * then the shared add-child state is cleared, and this activity finishes last.
     */
    private void finishController() {
        EventBus.getDefault().post(new FinishActivityEvent());
        if (HandHoldController.runBasicSetup) {
            HandHoldController.getInstance().controllerPosition = 0;
            // The hand-hold screen is launched with the user info response currently held by
            // UserInfoManager.
            HandHoldController.getInstance().setIntentHandHold(this, UserInfoManager.INSTANCE.getResponse());
        }

        // Clears the singleton so that a later add-child flow does not start with this flow's
        // children and controllers.
        AddChildControllerManager.getInstance().reset();
        finishUI();

    }

    /**
     * The fade replaces the default closing animation and is applied right after finish is
     * requested.
     */
    private void finishUI() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The intent extras are read before initViews because the title and the NHS row depend on the
     * pregnancy flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        isFlowFromPregnancy = getIntent().getBooleanExtra("EXTRA_FLOW_PREGNANCY", false);
        // mParentLayout is used right after super.onCreate, so the bound views must already be set
        // up by then; the content stays hidden until the family sync callback runs.
        mParentLayout.setVisibility(View.GONE);
        DialogUtils.showProgressDialog(this, R.string.please_wait);
        // User info is updated first and the family models are synced only in its callback. When
        // the sync finishes, the dialog is dismissed, the dashboard and events are flagged for
        // refresh, FinishActivityEvent is posted and the content is revealed.
        GPManageClinicController.getInstance().updateUserInfo(completePostRedBookGPSFlow -> {
            //Family Member Sync for Added child
            GPManageClinicController.getInstance().updateFamilyModels(onSyncSuccess -> {
                DialogUtils.dismissProgressDialog();
                PreferenceUtils.saveShouldRefreshDashboard(true);
                PreferenceUtils.saveShouldRefreshEvents(true);
                EventBus.getDefault().post(new FinishActivityEvent());
                mParentLayout.setVisibility(View.VISIBLE);
            });
        });

        // Runs at once rather than after the sync, so the views are built while still hidden; the
        // child cards read FamilyManager when they bind, which lets synced member data appear for
        // cards bound after the sync.
        initViews();
    }

    /**
     * One expandable card per activated tool: the collapsed state shows the description, and the
     * expanded state shows the action details and any summary lines.
     */
    private class ActivatedToolsScreenAdapter extends RecyclerView.Adapter<ActivatedToolsScreenAdapter.SummaryViewHolder> {

        private List<ActivatedToolScreenModel> mActivatedToolScreenItems;

        public ActivatedToolsScreenAdapter(List<ActivatedToolScreenModel> activatedToolScreenItems) {
            mActivatedToolScreenItems = activatedToolScreenItems;
        }


        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.added_child_tools_layout, parent, false);
            return new SummaryViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final SummaryViewHolder holder, final int position) {
            ActivatedToolScreenModel screenModel = mActivatedToolScreenItems.get(position);

            int toolIconResId = Utils.getHHIconForTool(screenModel.getToolsIdentifier());
            holder.tvToolIcon.setImageResource(toolIconResId);

            // An empty summary title hides the name view; a non-empty title only sets the text.
            if (StringUtils.isNotEmpty(screenModel.getSummaryTitle())) {
                holder.tvToolName.setText(screenModel.getSummaryTitle());
            } else {
                holder.tvToolName.setVisibility(View.GONE);
            }

            // The same total-added text goes to both the collapsed description and the expanded
            // details, and both are hidden when it is empty.
            if (StringUtils.isNotEmpty(screenModel.getTotalAddedText())) {
                holder.tvToolDescription.setText(screenModel.getTotalAddedText());
                holder.total_added_text.setText(screenModel.getTotalAddedText());
            } else {
                holder.tvToolDescription.setVisibility(View.GONE);
                holder.total_added_text.setVisibility(View.GONE);
            }

            // An empty summary list is treated like a missing one, so expanding that card shows no
            // summary block or separator.
            List<SummaryTextModel> summaryTextList = null;
            if (screenModel.getScreenSummaryText() != null && screenModel.getScreenSummaryText().size() > 0) {
                summaryTextList = screenModel.getScreenSummaryText();
            }
            // The lambda needs an effectively final reference, so the possibly reassigned list is
            // copied once here.
            List<SummaryTextModel> finalSummaryTextList = summaryTextList;
            holder.parentLayout.setOnClickListener(view -> {
                // Whether the details are currently visible decides the direction: a visible card
                // collapses, a hidden one expands.
                if (holder.llActionDetails.isShown()) {
                    holder.llActionDetails.setVisibility(View.GONE);
                    holder.tvToolDescription.setVisibility(View.VISIBLE);
                    holder.layout_summary_text_list.setVisibility(View.GONE);
                    holder.summarySeparator.setVisibility(View.GONE);
                } else {
                    holder.llActionDetails.setVisibility(View.VISIBLE);
                    holder.tvToolDescription.setVisibility(View.GONE);
                    if (finalSummaryTextList != null) {
                        holder.layout_summary_text_list.setVisibility(View.VISIBLE);
                        // Old rows are removed before inflating, so repeated expand and collapse
                        // cycles do not stack duplicate summary lines.
                        holder.layout_summary_text_list.removeAllViews();
                        for (SummaryTextModel summaryText : screenModel.getScreenSummaryText()) {
                            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(ChildToolsActivatedActivity.this)
                                    .inflate(R.layout.checked_text_view, holder.layout_summary_text_list, false);

                            TextViewPlus textViewPlus = viewGroup.findViewById(R.id.tv_title);
                            // Each line is given bold sections taken from its text list, so
                            // getTextsToBold must not return null for any summary entry.
                            textViewPlus.setText(StringUtils.makeSectionOfTextBold(summaryText.getTitle(),
                                    summaryText.getTextsToBold().toArray(new String[0])));

                            holder.layout_summary_text_list.addView(viewGroup);
                        }
                        holder.layout_summary_text_list.requestLayout();
                        holder.summarySeparator.setVisibility(View.VISIBLE);
                    }
                }
            });


            if (StringUtils.isNotEmpty(screenModel.getStatusText())) {
                holder.status_text.setVisibility(View.VISIBLE);
                holder.status_text.setText(screenModel.getStatusText());
            } else {
                holder.status_text.setVisibility(View.GONE);
            }


            // A non-empty data list gets its own horizontal list with a new adapter on every bind;
            // otherwise the nested list is hidden.
            if (screenModel.getDataListModels() != null && screenModel.getDataListModels().size() > 0) {
                ActivatedToolListAdapter activatedToolListAdapter = new ActivatedToolListAdapter(screenModel.getDataListModels());
                LinearLayoutManager layoutManager = new LinearLayoutManager(ChildToolsActivatedActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.actionListRecyclerView.setVisibility(View.VISIBLE);
                holder.actionListRecyclerView.setLayoutManager(layoutManager);
                holder.actionListRecyclerView.setAdapter(activatedToolListAdapter);

            } else {
                holder.actionListRecyclerView.setVisibility(View.GONE);
            }

        }

        /**
         * Opens the review screen for one tool, passing the screen model as a parcelable extra and
         * sliding the new screen up over this one.
         */
        private void reviewActivatedToolScreen(ActivatedToolScreenModel screenModel) {
            Intent reviewActivatedToolScreenIntent
                    = new Intent(ChildToolsActivatedActivity.this, ActivatedToolsReviewActivity.class);
            reviewActivatedToolScreenIntent.putExtra("EXTRA_PARCELABLE", screenModel);
            startActivity(reviewActivatedToolScreenIntent);
            overridePendingTransition(R.anim.slide_up_dialog, R.anim.stay);
        }

        /**
         * A null list counts as zero items, so a controller without activated screens yields an
         * empty list.
         */
        @Override
        public int getItemCount() {
            return (mActivatedToolScreenItems != null)
                    ? mActivatedToolScreenItems.size()
                    : 0;
        }

        /**
         * Caches the views of one tool card, looked up once when the holder is created.
         */
        class SummaryViewHolder extends RecyclerView.ViewHolder {

            CardView parentLayout;
            ImageView tvToolIcon;
            TextViewPlus tvToolName;
            TextViewPlus tvToolDescription;
            View summarySeparator;
            LinearLayout llActionDetails;
            TextViewPlus total_added_text;
            TextViewPlus status_text;
            ViewGroup layout_summary_text_list;

            RecyclerView actionListRecyclerView;

            SummaryViewHolder(View view) {
                super(view);
                parentLayout = view.findViewById(R.id.card_child_tool_action);
                tvToolIcon = view.findViewById(R.id.iv_tool_icon);
                tvToolName = view.findViewById(R.id.tv_tool_name);
                tvToolDescription = view.findViewById(R.id.tv_tool_description);
                llActionDetails = view.findViewById(R.id.ll_action_details);
                total_added_text = view.findViewById(R.id.total_added_text);
                status_text = view.findViewById(R.id.status_text);
                layout_summary_text_list = view.findViewById(R.id.layout_summary_text_list);
                summarySeparator = view.findViewById(R.id.summary_separator);
                actionListRecyclerView = view.findViewById(R.id.rcv_tool_action_list);
            }
        }
    }


    /**
     * Adapter for the horizontal entries inside a tool card, with wider outer margins on the first
     * and last item.
     */
    private class ActivatedToolListAdapter extends RecyclerView.Adapter<ActivatedToolListAdapter.ActivatedToolHolder> {
        List<DataListModel> mActivatedToolList;

        public ActivatedToolListAdapter(List<DataListModel> activatedToolList) {
            this.mActivatedToolList = activatedToolList;
        }

        /**
         * Replaces the whole list and redraws every item, since no finer change notification is
         * given.
         */
        public void updateEventsData(List<DataListModel> eventList) {
            this.mActivatedToolList = eventList;
            notifyDataSetChanged();
        }

        @Override
        public ActivatedToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activated_tool_list_item, parent, false);
            return new ActivatedToolHolder(view);
        }

        @Override
        public void onBindViewHolder(ActivatedToolHolder holder, int position) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mCardView.getLayoutParams();
            // Outer edges get 20dp and inner edges 5dp, so neighbours sit 10dp apart. With three
            // items the margins are 20/5, 5/5 and 5/20; a single item gets 20 on both sides
            // because it is both first and last.
            if (position == 0) {
                layoutParams.setMarginStart(Utils.dpToPx(20));
            } else {
                layoutParams.setMarginStart(Utils.dpToPx(5));
            }
            if (position == mActivatedToolList.size() - 1) {
                layoutParams.setMarginEnd(Utils.dpToPx(20));
            } else {
                layoutParams.setMarginEnd(Utils.dpToPx(5));
            }
            holder.mCardView.requestLayout();
            DataListModel activatedTool = mActivatedToolList.get(position);
            // An empty title or subtitle clears the text left in the recycled view.
            if (StringUtils.isNotEmpty(activatedTool.getTitle())) {
                holder.mText.setText(activatedTool.getTitle());
            } else {
                holder.mText.setText("");
            }
            if (StringUtils.isNotEmpty(activatedTool.getSubtitle())) {
                holder.mSubText.setText(activatedTool.getSubtitle());
            } else {
                holder.mSubText.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // The list must not be null; the caller creates this adapter only after checking that
            // the list is non-null and non-empty.
            return mActivatedToolList.size();
        }


        class ActivatedToolHolder extends RecyclerView.ViewHolder {

            TextViewPlus mText;
            TextViewPlus mSubText;
            LinearLayout mCardView;

            public ActivatedToolHolder(View itemView) {
                super(itemView);

                mText = itemView.findViewById(R.id.tv_activated_tool_text);
                mSubText = itemView.findViewById(R.id.tv_activated_tool_subtext);
                mCardView = itemView.findViewById(R.id.card_view_activated_tool);

            }


        }
    }

    /**
     * Layout the base activity inflates for this screen.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activated_tools_controller_summary;
    }

    /**
     * No toolbar is supplied to the base activity; the done action comes from the options menu.
     */
    @Override
    public Toolbar getToolbar() {
        return null;

    }

    /**
     * Back presses are ignored, so the screen can only be left through the done item or the
     * proceed button, and both run finishController.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
