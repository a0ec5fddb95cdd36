/*
 * Shows a summary screen after children have been added. The child cards come from the
 * AddChildControllerManager singleton, and tapping a card loads that child's
 * ActivatedToolsControllerModel by member id. The screen then renders two lists from that model: a
 * vertical list of activated tools and a horizontal list of other tools. Each activated-tool card
 * expands on tap to show bolded summary lines, and it holds a nested horizontal list of data
 * items. Done or proceed posts a FinishActivityEvent, may restart the hand-hold flow, resets the
 * manager and closes the task's affinity stack. Back closes only this screen.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerManager;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivatedToolsSummaryActivity extends BaseActivity {

    /**
     * These view fields are package-visible so that the binding class can assign them by id. They
     * are usable only once binding has run.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextViewPlus tv_title;
    @BindView(R.id.btn_proceed)
    ButtonPlus btnProceed;
    @BindView(R.id.rcv_child_list)
    RecyclerView mRcvChildList;
    @BindView(R.id.rcv_activated_tool_list)
    RecyclerView rcv_activated_tool_list;
    @BindView(R.id.rcv_other_tool_list)
    RecyclerView mRcvOtherToolList;
    @BindView(R.id.tv_nhs_number)
    TextViewPlus mTvNhsNumber;
    @BindView(R.id.tv_dob)
    TextViewPlus mTvDateOfBirth;
    @BindView(R.id.tv_activate_deactivate_tools_message)
    TextViewPlus mTvActivateDeactivateToolsMessage;

    /**
     * Holds the model for the currently selected child card. Every selection replaces it, even
     * with null.
     */
    private ActivatedToolsControllerModel mActivatedToolsController;
    private ActivatedToolsScreenAdapter mActivatedToolsScreenAdapter;
    private String mFamilyId;
    private String mPregnancyName, mPregnancyDueDate;
    /**
     * Read from the intent in onCreate. It defaults to false when the extra is absent.
     */
    private boolean isFlowFromPregnancy = false;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated done item appear in the toolbar.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The done item takes the same exit path as the proceed button. The item is still passed
        // to super afterwards, so the base handling also runs.
        if (menuItem.getItemId() == R.id.action_done) {
            finishController();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The navigation icon only closes this activity through finishUI. It leaves the manager state
     * untouched, unlike the proceed button.
     */
    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(view -> finishUI());

        btnProceed.setOnClickListener(view ->
        {
            finishController();
        });

        // The child list is shown only when the manager's list is non-null and non-empty. When it
        // is hidden, no card is ever selected, so renderChildToolDetails never runs and both tool
        // lists stay empty.
        if (AddChildControllerManager.getInstance().getFamilyMemberModelList() != null && AddChildControllerManager.getInstance().getFamilyMemberModelList().size() > 0) {
            ChildListAdapter mChildListAdapter = new ChildListAdapter(AddChildControllerManager.getInstance().getFamilyMemberModelList());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // Turning off nested scrolling keeps this horizontal list from dispatching nested
            // scroll events to an enclosing scroll container. The same applies to the two tool
            // lists below.
            ViewCompat.setNestedScrollingEnabled(mRcvChildList, false);
            mRcvChildList.setLayoutManager(layoutManager);
            mRcvChildList.setAdapter(mChildListAdapter);
            mRcvChildList.setVisibility(View.VISIBLE);
        } else {
            mRcvChildList.setVisibility(View.GONE);
        }
    }

    /**
     * Called on each card selection. The date of birth is only shown when the member has clinic
     * details, and is cleared otherwise. A null controller model
     * leaves both tool lists showing the previous child's data.
     */
    private void renderChildToolDetails(ActivatedToolsControllerModel mActivatedToolsController, FamilyMemberModel familyMemberModel) {
        if (familyMemberModel != null && familyMemberModel.getClinicDetailsModel() != null) {
            // The birth date is formatted as "dd MMM yyyy" after the label resource, giving for
            // example "<label>: 05 Mar 2021".
            mTvDateOfBirth.setText(getString(R.string.date_of_birth) + ": " + DateTimeUtils.getDateAsFormattedString(familyMemberModel.getBirthDate(), "dd MMM yyyy"));
        } else {
            mTvDateOfBirth.setText("");
        }
        this.mActivatedToolsController = mActivatedToolsController;
        if (this.mActivatedToolsController != null) {
            // A fresh adapter and layout manager are attached on every selection, replacing the
            // previous child's rows. The adapter counts a null screen list as zero items.
            mActivatedToolsScreenAdapter = new ActivatedToolsScreenAdapter(this.mActivatedToolsController.getActivatedToolScreens());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            ViewCompat.setNestedScrollingEnabled(rcv_activated_tool_list, false);
            rcv_activated_tool_list.setLayoutManager(layoutManager);
            rcv_activated_tool_list.setAdapter(mActivatedToolsScreenAdapter);
            // A null other-tools list hides that RecyclerView. A non-null but empty list leaves it
            // visible with no rows. This check also keeps a null list away from
            // OtherToolListAdapter, whose item count does not handle null.
            if (this.mActivatedToolsController.getOtherToolScreens() != null) {
                mRcvOtherToolList.setVisibility(View.VISIBLE);
                OtherToolListAdapter mOtherToolListAdapter = new OtherToolListAdapter(this.mActivatedToolsController.getOtherToolScreens());
                LinearLayoutManager otherToolLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                ViewCompat.setNestedScrollingEnabled(mRcvOtherToolList, false);
                mRcvOtherToolList.setLayoutManager(otherToolLayoutManager);
                mRcvOtherToolList.setAdapter(mOtherToolListAdapter);
            } else {
                mRcvOtherToolList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the whole add-child flow. The event is posted first so that subscribers can finish
     * themselves. When runBasicSetup is set, the hand-hold controller is rewound to position 0 and
     * started with the stored user-info response. The manager is then reset so a later flow starts
     * empty. finishAffinity closes this activity and those below it in the task that share its
     * affinity.
     */
    private void finishController() {
        EventBus.getDefault().post(new FinishActivityEvent());
        if (HandHoldController.runBasicSetup) {
            HandHoldController.getInstance().controllerPosition = 0;
            HandHoldController.getInstance().setIntentHandHold(this, UserInfoManager.INSTANCE.getResponse());
        }
        AddChildControllerManager.getInstance().reset();
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Closes only this activity with a fade. Manager data is kept, so the previous screen still
     * sees the added children.
     */
    private void finishUI() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tv_title is used right after super.onCreate, so the layout from getActivityLayout and
        // the bound fields must already be in place when it returns.
        super.onCreate(savedInstanceState);
        mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        isFlowFromPregnancy = getIntent().getBooleanExtra("EXTRA_FLOW_PREGNANCY", false);

        // The title is run through Html.fromHtml only when the settings country check passes.
        // Otherwise the resource is set directly.
        if (CountryHelper.isSettingsCountryUK()) {
            tv_title.setText(Html.fromHtml(getString(R.string.your_digital_redbook_is_ready)));
        } else {
            tv_title.setText(R.string.your_digital_redbook_is_ready);
        }
        mTvActivateDeactivateToolsMessage.setText(Html.fromHtml(getString(R.string.add_child_activate_deactivate_tool_message)));
        Bundle mBundle = getIntent().getExtras();
        // initViews must run after the intent extras are read. Its adapter binding can select the
        // first child and render that child's tools.
        initViews();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activated_tools_controller_summary;
    }

    /**
     * Holds a single selection. selectedPosition is -1 when nothing is picked, and
     * lastSelectedCardView is the card to reset to white when another card is chosen.
     */
    private class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ChildViewHolder> {
        List<FamilyMemberModel> familyMemberModels;
        int selectedPosition;
        CardView lastSelectedCardView;

        public ChildListAdapter(List<FamilyMemberModel> list) {
            this.familyMemberModels = list;
            this.selectedPosition = -1;
        }

        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.added_child_card_layout, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
            FamilyMemberModel familyMemberModel = familyMemberModels.get(position);
            // The listener captures the position at bind time. Tapping the card that is already
            // selected does nothing. Tapping another card whitens the previous one, highlights
            // this one and renders the tools looked up by the member's id.
            holder.parentLayout.setOnClickListener(v -> {
                if (selectedPosition != position) {
                    if (lastSelectedCardView != null) {
                        lastSelectedCardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    }

                    selectedPosition = position;
                    holder.parentLayout.setCardBackgroundColor(ActivatedToolsSummaryActivity.this.getColor(R.color.signup_fragment_bg));
                    lastSelectedCardView = holder.parentLayout;
                    ActivatedToolsControllerModel mActivatedToolsController =
                            AddChildControllerManager.getInstance().getActivatedToolsControllerModel(familyMemberModel.getId());
                    renderChildToolDetails(mActivatedToolsController, familyMemberModel);
                }
            });

            // The first bind of position 0 clicks it programmatically, so the first child's tools
            // render without a tap. That click sets lastSelectedCardView, so this runs only once.
            // For three children, binding position 0 sets selectedPosition to 0 and renders child
            // 0.
            if (position == 0 && lastSelectedCardView == null) {
                holder.parentLayout.callOnClick();
            }
            // Because holders are recycled, the background is reapplied from selectedPosition on
            // every bind instead of relying on the holder's previous colour.
            if (selectedPosition == position) {
                holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.signup_fragment_bg));
            } else {
                holder.parentLayout.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.parentLayout.requestLayout();

            String name = familyMemberModel.getFirstName();
            holder.childName.setText(name);
            String role = familyMemberModel.getRole();
            // The icon defaults to ic_child. A non-empty role equal to "son" in any case gives the
            // male icon. Any other non-empty role, such as "Daughter", gives the female icon. A
            // null or empty role keeps the child icon.
            holder.childIcon.setImageResource(R.drawable.ic_child);
            if (StringUtils.isNotEmpty(role)) {
                if (role.equalsIgnoreCase("son")) {
                    holder.childIcon.setImageResource(R.drawable.ic_male_adult);
                } else {
                    holder.childIcon.setImageResource(R.drawable.ic_female_adult);
                }
            }
        }

        @Override
        public int getItemCount() {
            return familyMemberModels.size();
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {
            CardView parentLayout;
            ImageView childIcon;
            TextViewPlus childName;

            public ChildViewHolder(@NonNull View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.card_child_action);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Card width is set once per holder from the list size at creation time. One child
                // fills the width, two share the screen width minus 50 dp, and three share the
                // width minus 60 dp. Four or more keep the layout's width. For example, on a 1080
                // px screen where 50 dp is 150 px, each of two cards gets (1080 − 150) / 2 = 465
                // px.
                int totalWidth = displayMetrics.widthPixels - Utils.dpToPx(50);
                if (familyMemberModels.size() == 1) {
                    parentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else if (familyMemberModels.size() == 2) {
                    parentLayout.getLayoutParams().width = totalWidth / 2;
                } else {
                    if (familyMemberModels.size() == 3) {
                        int TotalWidth = displayMetrics.widthPixels - Utils.dpToPx(60);
                        parentLayout.getLayoutParams().width = TotalWidth / 3;
                    }
                }
                parentLayout.requestLayout();
                childIcon = itemView.findViewById(R.id.iv_child_icon);
                childName = itemView.findViewById(R.id.tv_child_name);
            }
        }
    }

    /**
     * Each row is a card for one activated tool screen. A tap toggles between a collapsed view
     * showing the description and an expanded view showing action details and summary lines.
     */
    private class ActivatedToolsScreenAdapter extends
            RecyclerView.Adapter<ActivatedToolsScreenAdapter.SummaryViewHolder> {

        private List<ActivatedToolScreenModel> mActivatedToolScreenItems;

        public ActivatedToolsScreenAdapter(List<ActivatedToolScreenModel> mActivatedToolScreenItems) {
            this.mActivatedToolScreenItems = mActivatedToolScreenItems;
        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.added_child_tools_layout, parent, false);
            return new SummaryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SummaryViewHolder holder, int position) {
            ActivatedToolScreenModel mToolScreen = mActivatedToolScreenItems.get(position);
            // The icon resource is chosen from the tool identifier, not from the title.
            int toolIconResourceID = Utils.getHHIconForTool(mToolScreen.getToolsIdentifier());
            holder.tvToolIcon.setImageResource(toolIconResourceID);
            if (StringUtils.isNotEmpty(mToolScreen.getSummaryTitle())) {
                holder.tvToolName.setVisibility(View.VISIBLE);
                holder.tvToolName.setText(mToolScreen.getSummaryTitle());
            } else {
                // Views are hidden here and made visible again on bind when the item has text.
                holder.tvToolName.setVisibility(View.GONE);
            }
            // The total-added text fills both the description view and the total view. Both are
            // hidden together when it is empty.
            if (StringUtils.isNotEmpty(mToolScreen.getTotalAddedText())) {
                holder.tvToolDescription.setVisibility(View.VISIBLE);
                holder.total_added_text.setVisibility(View.VISIBLE);
                holder.tvToolDescription.setText(mToolScreen.getTotalAddedText());
                holder.total_added_text.setText(mToolScreen.getTotalAddedText());
            } else {
                holder.tvToolDescription.setVisibility(View.GONE);
                holder.total_added_text.setVisibility(View.GONE);
            }

            // The list stays null when the model has no summary lines or an empty list, so
            // expanding the card then shows neither the lines nor the separator.
            List<SummaryTextModel> summaryTextModelList = null;
            if (mToolScreen.getScreenSummaryText() != null && mToolScreen.getScreenSummaryText().size() > 0) {
                summaryTextModelList = mToolScreen.getScreenSummaryText();
            }
            List<SummaryTextModel> finalSummaryTextModelList = summaryTextModelList;
            holder.parentLayout.setOnClickListener(view ->
            {
                // The expanded state is read from the view itself through isShown, so nothing
                // outside the views needs to be stored per row. Collapsing hides the details, the
                // summary lines and the separator, and shows the description again.
                if (holder.llActionDetails.isShown()) {
                    holder.llActionDetails.setVisibility(View.GONE);
                    holder.tvToolDescription.setVisibility(View.VISIBLE);
                    holder.layout_summary_text_list.setVisibility(View.GONE);
                    holder.summarySeparator.setVisibility(View.GONE);
                } else {
                    holder.llActionDetails.setVisibility(View.VISIBLE);
                    holder.tvToolDescription.setVisibility(View.GONE);
                    if (finalSummaryTextModelList != null) {
                        holder.layout_summary_text_list.setVisibility(View.VISIBLE);
                        // Old rows are cleared before inflating, so expanding the same card
                        // repeatedly does not duplicate its summary lines.
                        holder.layout_summary_text_list.removeAllViews();
                        for (SummaryTextModel modelItem : mToolScreen.getScreenSummaryText()) {
                            ViewGroup viewItem = (ViewGroup) LayoutInflater.from(ActivatedToolsSummaryActivity.this).inflate(R.layout.checked_text_view, holder.layout_summary_text_list, false);
                            TextViewPlus textViewPlus = viewItem.findViewById(R.id.tv_title);
                            // Each line's title is rendered with every string in its textsToBold
                            // list made bold.
                            textViewPlus.setText(StringUtils.makeSectionOfTextBold(modelItem.getTitle(), modelItem.getTextsToBold().toArray(new String[0])));
                            holder.layout_summary_text_list.addView(viewItem);
                        }
                        holder.layout_summary_text_list.requestLayout();
                        holder.summarySeparator.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (StringUtils.isNotEmpty(mToolScreen.getStatusText())) {
                holder.status_text.setVisibility(View.VISIBLE);
                holder.status_text.setText(mToolScreen.getStatusText());
            } else {
                holder.status_text.setVisibility(View.GONE);
            }

            // Each bind builds a new horizontal adapter for the tool's data items. The nested list
            // is hidden when there are none.
            if (mToolScreen.getDataListModels() != null && mToolScreen.getDataListModels().size() > 0) {
                ActivatedToolListAdapter mActivatedToolListAdapter = new ActivatedToolListAdapter(mToolScreen.getDataListModels());
                LinearLayoutManager mLayoutManagerToolEvent = new LinearLayoutManager(ActivatedToolsSummaryActivity.this);
                mLayoutManagerToolEvent.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.actionListRecyclerView.setVisibility(View.VISIBLE);
                holder.actionListRecyclerView.setLayoutManager(mLayoutManagerToolEvent);
                holder.actionListRecyclerView.setAdapter(mActivatedToolListAdapter);
            } else {
                holder.actionListRecyclerView.setVisibility(View.GONE);
            }
        }

        class SummaryViewHolder extends RecyclerView.ViewHolder {
            CardView parentLayout;
            ImageView tvToolIcon;
            TextViewPlus tvToolName;
            TextViewPlus tvToolDescription;
            LinearLayout llActionDetails;
            TextViewPlus total_added_text;
            TextViewPlus status_text;
            ViewGroup layout_summary_text_list;
            View summarySeparator;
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

        /**
         * Opens the review screen and passes the tool model as a parcelable extra under
         * "EXTRA_PARCELABLE". The review screen slides up while this one stays in place.
         */
        private void reviewActivatedToolScreen(ActivatedToolScreenModel mToolScreen) {
            Intent intent = new Intent(ActivatedToolsSummaryActivity.this, ActivatedToolsReviewActivity.class);
            intent.putExtra("EXTRA_PARCELABLE", mToolScreen);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up_dialog, R.anim.stay);
        }

        @Override
        public int getItemCount() {
            return mActivatedToolScreenItems != null ? mActivatedToolScreenItems.size() : 0;
        }
    }

    private class OtherToolListAdapter extends RecyclerView.Adapter<OtherToolListAdapter.OtherToolViewHolder> {

        /**
         * Rows show only a name and an icon and have no click handling. The list must be non-null
         * because getItemCount does not check for null.
         */
        List<ActivatedToolScreenModel> activatedToolScreenModelList;

        public OtherToolListAdapter(List<ActivatedToolScreenModel> activatedToolScreenModelList) {
            this.activatedToolScreenModelList = activatedToolScreenModelList;
        }

        @Override
        public OtherToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_child_other_tool_list_item, parent, false);
            return new OtherToolViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OtherToolViewHolder holder, int position) {
            ActivatedToolScreenModel activatedToolScreenModel = activatedToolScreenModelList.get(position);
            holder.toolName.setText(activatedToolScreenModel.getTools());
            int toolIconResourceID = Utils.getHHIconForTool(activatedToolScreenModel.getToolsIdentifier());
            holder.toolIcon.setImageResource(toolIconResourceID);
        }

        @Override
        public int getItemCount() {
            return activatedToolScreenModelList.size();
        }

        class OtherToolViewHolder extends RecyclerView.ViewHolder {
            ImageView toolIcon;
            TextViewPlus toolName;

            public OtherToolViewHolder(@NonNull View itemView) {
                super(itemView);
                toolIcon = itemView.findViewById(R.id.iv_tool_icon);
                toolName = itemView.findViewById(R.id.tv_tool_name);
            }
        }
    }

    /**
     * Lays out horizontal cards for one tool's data items, with wider outer margins at the two
     * ends of the row.
     */
    private class ActivatedToolListAdapter extends RecyclerView.Adapter<ActivatedToolListAdapter.ActivatedToolHolder> {

        List<DataListModel> mActivatedToolList;

        public ActivatedToolListAdapter(List<DataListModel> activatedToolList) {
            mActivatedToolList = activatedToolList;
        }

        /**
         * Replaces the list and redraws every row. No per-item change is computed.
         */
        public void updateEventsData(List<DataListModel> activatedToolList) {
            mActivatedToolList = activatedToolList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ActivatedToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activated_tool_list_item, parent, false);
            return new ActivatedToolHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ActivatedToolHolder holder, int position) {
            // The cast expects the item's root view to be mCardView, since only the root view
            // carries RecyclerView.LayoutParams. The first item gets a 20 dp start margin and the
            // last a 20 dp end margin, with 5 dp elsewhere. With three items the margins are 20/5,
            // 5/5 and 5/20. A single item gets 20 dp on both sides.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mCardView.getLayoutParams();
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
            DataListModel activatedToolModel = mActivatedToolList.get(position);
            // An empty title or subtitle clears the text the recycled holder already shows.
            if (StringUtils.isNotEmpty(activatedToolModel.getTitle())) {
                holder.mText.setText(activatedToolModel.getTitle());
            } else {
                holder.mText.setText("");
            }
            if (StringUtils.isNotEmpty(activatedToolModel.getSubtitle())) {
                holder.mSubText.setText(activatedToolModel.getSubtitle());
            } else {
                holder.mSubText.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return mActivatedToolList.size();
        }

        class ActivatedToolHolder extends RecyclerView.ViewHolder {
            TextViewPlus mText, mSubText;
            LinearLayout mCardView;

            public ActivatedToolHolder(View view) {
                super(view);
                mText = view.findViewById(R.id.tv_activated_tool_text);
                mSubText = view.findViewById(R.id.tv_activated_tool_subtext);
                mCardView = view.findViewById(R.id.card_view_activated_tool);
            }
        }
    }
}
