/*
 * Shows one family member's checkup plans, fetched from a REST endpoint, in a RecyclerView that
 * has a summary header, a "checkups" sub header, one row per plan and a footer. The shared list
 * mCheckupPlannerList mixes those marker entries with the server's plans, each tagged with an item
 * type, and the inner adapter picks a layout and binding branch from that type. Every reload goes
 * through doRequestGetCheckupPlans, which clears and rebuilds the list and installs a fresh
 * adapter. Reloads are triggered by the tab becoming visible, member selection, EventBus events,
 * activity results, subscription success and successful deletes. When the server sets the
 * subscription-box flag, rows are dimmed, edit actions are ignored and taps lead into the
 * subscription flow through ToolsPreviewView. Several methods cast getParentFragment() to
 * CheckupPlannerParentFragment, so this fragment must be hosted by that type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlansModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupSummaryModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupTestModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckupPlannerAllFragment extends Fragment {
    private static final String TAG = "CheckupPlannerAllFragment";

    /**
     * Member whose plans are shown and edited. It is set from the arguments in onCreate and
     * replaced from the parent in setUserVisibleHint and onMemberSelected. Every request sends it
     * as member_id, and a null value is concatenated into the URL as the text "null".
     */
    private String mSelectedMemberId;
    /**
     * Copied from the last successful response and false until then. While true, rows are drawn at
     * half alpha, the menu, add-test and delete-test taps do nothing, and the header card opens
     * the subscription flow instead of adding a plan.
     */
    private boolean mShowSubscriptionBox;
    /**
     * Free trial text from the last successful response, handed to the header's free trial layout
     * when the header holder is created.
     */
    private String mFreeTrialMessage;
    /**
     * Tool id from the last successful response, passed to ToolsPreviewView, with null replaced by
     * an empty string.
     */
    private String mToolId;
    private SubscriptionBoxData mSubscriptionBoxData;

    /**
     * Request code for the add, update and add-test activities, which are launched through the
     * parent fragment; onActivityResult reloads the list when a RESULT_OK result with this code is
     * delivered here.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Item type values are stored on each CheckupPlanModel with setItemType and returned unchanged
     * by getItemViewType, so they double as RecyclerView view types.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_SUB_HEADER = 3;

    @BindView(R.id.lv_checkup_plan)
    RecyclerView mRecyclerView;
    @BindView(R.id.nocontent)
    RelativeLayout mRlNoContent;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    /**
     * Single list shared by the fragment and the adapter, which keeps the same reference. After a
     * successful load with plans its layout is [HEADER, SUB_HEADER, plan rows..., FOOTER]. If the
     * server returns no plans it stays empty, so no header is shown either.
     */
    private final ArrayList<CheckupPlanModel> mCheckupPlannerList = new ArrayList<>();
    /**
     * Summary from the last successful response, read when the header is bound; while null, the
     * header keeps its layout defaults.
     */
    CheckupSummaryModel mCheckupSummary;
    /**
     * Recommended pointer from the last response; the header shows its pointer view only when this
     * is non-null.
     */
    private ArticleRefModel mSuggestedPointerModel;
    /**
     * Assigned each time a header holder is created and used by the two render methods below it.
     */
    private View mSuggestedPointer;
    private CheckupPlanAdapter adapter;
    /**
     * Replaced each time a header or footer holder is created while the subscription box is on, so
     * onFabButtonClick talks to the most recently created instance.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * True only for the first ToolsPreviewView this fragment creates; renderPreviewTools clears
     * it, so every later instance receives false.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Member list RecyclerView returned by the parent when the header is created; onMemberSelected
     * scrolls it.
     */
    private RecyclerView mMemberListRecyclerView;

    /**
     * With null args no arguments are set, so mSelectedMemberId stays null until the parent
     * supplies a selection in setUserVisibleHint or onMemberSelected.
     */
    public static Fragment init(final Bundle args) {
        CheckupPlannerAllFragment fragment = new CheckupPlannerAllFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass ePointerDone) {
        if (getParentFragment() != null && getParentFragment().getActivity() != null) {
            if (isAdded()) {
                /* order to refresh Dashboard and pull latest data from server. */
                PreferenceUtils.saveShouldRefreshDashboard(true);
                doRequestGetCheckupPlans();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so both EventBus subscriptions stop at the
        // same lifecycle point.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any view exists, means a pending sticky
        // SubscriptionStateChanged can be delivered right away. doRequestGetCheckupPlans therefore
        // null-checks mViewAnimator.
        EventBus.getDefault().register(this);

        /* Get details passed in the arguments */
        if (getArguments() != null) {
            // Only the member id is read; null arguments leave it null.
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkup_plan_all_fragment, container, false);
        ButterKnife.bind(this, view);
        // Fade in and fade out of 1000 ms each, applied whenever the animator switches child.
        // Child 1 is shown while a request is running and child 0 once it ends.
        Animation in = new AlphaAnimation(0, 1);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1, 0);
        out.setDuration(1000);

        mViewAnimator.setInAnimation(in);
        mViewAnimator.setOutAnimation(out);

        /* Default view of ListView */
        mViewAnimator.setDisplayedChild(1);

        // The adapter wraps the shared list, which is still empty at this point unless a load
        // already finished.
        adapter = new CheckupPlanAdapter(mCheckupPlannerList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setAdapter(adapter);
        // The no-content view shows when the list has at most one entry. A loaded list holds at
        // least header, sub header and footer, so in practice this means empty. For example, no
        // plans gives size 0 and VISIBLE, while one plan gives size 4 and GONE.
        mRlNoContent.setVisibility(mCheckupPlannerList.size() > 1 ? View.GONE : View.VISIBLE);
        return view;
    }

    public void switchTab(int tabPosition) {
        // Delegates to the parent, which must be a CheckupPlannerParentFragment or the cast
        // throws.
        if (getParentFragment() != null) {
            ((CheckupPlannerParentFragment) getParentFragment()).switchTab(tabPosition);
        }
    }

    /**
     * Adapter over the shared list. View types come from each entry's item type, and header and
     * footer holders do their one-time setup when they are created.
     */
    class CheckupPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<CheckupPlanModel> checkupPlaneList;

        CheckupPlanAdapter(final ArrayList<CheckupPlanModel> mCheckupPlannerList) {
            checkupPlaneList = mCheckupPlannerList;
        }

        @Override
        public int getItemViewType(final int position) {
            // Reads the outer field rather than checkupPlaneList. Every construction in this file
            // passes that same list, so both refer to one object.
            return mCheckupPlannerList.get(position).getItemType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer setup (member list, pointer, preview tools, free trial layout)
            // runs here at creation rather than at binding. It therefore uses the subscription and
            // pointer state stored at the moment the holder is built.
            switch (viewType) {
                case TYPE_ITEM:
                    View mainView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_main_checkup_planner, parent, false);
                    return new CheckupPlanViewHolder(mainView);
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer, parent, false);
                    // The footer gets the preview-tools block too, so with the subscription box
                    // on, both header and footer create a ToolsPreviewView.
                    renderPreviewTools(footerView);
                    return new FooterViewHolder(footerView);
                case TYPE_HEADER: {
                    View headerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_checkup_plan_header, parent, false);
                    // The parent inflates the member list into the header and returns its
                    // RecyclerView, which is kept for onMemberSelected.
                    renderMemberListView(headerView);

                    mSuggestedPointer = headerView.findViewById(R.id.suggested_pointer_header);
                    // Opens ZScorePointersFragment for the current member and the stored pointer
                    // model. Both are read at click time, so a later reload's values are used.
                    mSuggestedPointer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
                            bundle.putParcelable("EXTRA_PARCELABLE", mSuggestedPointerModel);
                            Controllers.startActivityForFragment(getActivity(), bundle, "ZScorePointersFragment");
                        }
                    });
                    // Must come after the findViewById above, since both render methods
                    // dereference mSuggestedPointer.
                    renderSuggestedPointerHeaderData();

                    // Click handling is attached only when the helper reports that the free trial
                    // layout was rendered; the click then goes to the subscription manager.
                    if (Utils.renderPreviewToolFreeTrialLayout(headerView.findViewById(R.id.ll_tools_preview_free_trial_layout)
                            , mFreeTrialMessage, mShowSubscriptionBox)) {
                        headerView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(v -> onFabButtonClick());
                    }
                    // Runs after the footer's call if the footer was created first. The popup flag
                    // is consumed by whichever holder is built first, and mToolsPreviewView ends
                    // up as the last one.
                    renderPreviewTools(headerView);
                    return new HeaderViewHolder(headerView);
                }
                case TYPE_SUB_HEADER: {
                    View subHeaderView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_checkup_plan_date_separator, parent, false);
                    return new SubHeaderViewHolder(subHeaderView);
                }
            }
            // Reached only for a type other than the four constants, and this file assigns none.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_HEADER:
                    HeaderViewHolder headerView = (HeaderViewHolder) holder;
                    // With no summary, nothing in the header is rebound, including the card click
                    // listener.
                    CheckupSummaryModel checkupSummary = mCheckupSummary;
                    if (checkupSummary != null) {
                        String nextCheckupOn = checkupSummary.getNextCheckupOn();
                        // A known next date is shown in black. Otherwise the field becomes a
                        // "schedule" link in link colour, and tapping the card below starts adding
                        // a plan.
                        if (StringUtils.isNotEmpty(nextCheckupOn)) {
                            headerView.tvNextCheckupDate.setTextColor(getResources().getColor(R.color.black));
                            setTextView(headerView.tvNextCheckupDate, nextCheckupOn);
                        } else {
                            headerView.tvNextCheckupDate.setText(R.string.action_schedule);
                            headerView.tvNextCheckupDate.setTextColor(getResources().getColor(R.color.text_links_color));
                        }

                        // The card tap adds a plan when not gated and opens the subscription flow
                        // when gated. The flag is read at tap time, not at bind time.
                        headerView.ll_checkup_plan_card.setOnClickListener(view -> {
                            if (!mShowSubscriptionBox) {
                                addCheckupPlannerAction();
                            } else {
                                onFabButtonClick();
                            }
                        });

                        // setTextView makes empty values invisible rather than gone, so the field
                        // keeps its space.
                        setTextView(headerView.tvLastCheckupDate, mCheckupSummary.getLastCheckupOn());

                        String upcomingVaccinationOn = mCheckupSummary.getUpcomingVaccinationOn();
                        if (StringUtils.isNotEmpty(upcomingVaccinationOn)) {
                            setTextView(headerView.tvNextCheckupImmunDate, upcomingVaccinationOn);
                        } else {
                            // Upcoming vaccination falls back to the literal "NA", while last
                            // vaccination below is simply hidden when empty.
                            setTextView(headerView.tvNextCheckupImmunDate, "NA");
                        }

                        setTextView(headerView.tvLastCheckupImmunDate, mCheckupSummary.getLastVaccination());

                        String height = checkupSummary.getHeight();
                        String weight = checkupSummary.getWeight();
                        String headCircum = checkupSummary.getHeadCircum();
                        String bmi = checkupSummary.getBmi();

                        // A measurement counts as missing when it is null, empty, "0" or "0.0",
                        // and then shows "-"; String.valueOf on a String returns it unchanged.
                        // Values such as "0.00" pass and are shown. The length unit "inches" is
                        // shortened to "in" and any other unit is shown as stored, so "72" gives
                        // "72 in" or, with unit "cm", "72 cm".
                        if (height == null || StringUtils.isEmpty(String.valueOf(height)) || String.valueOf(height).equalsIgnoreCase("0") || String.valueOf(height).equalsIgnoreCase("0.0")) {
                            setTextView(headerView.tvHeightVal, "-");
                        } else {
                            setTextView(headerView.tvHeightVal, height + " " + (PreferenceUtils.getLengthUnit().equals("inches") ? "in" : PreferenceUtils.getLengthUnit()));
                        }
                        if (weight == null || StringUtils.isEmpty(String.valueOf(weight)) || String.valueOf(weight).equalsIgnoreCase("0") || String.valueOf(weight).equalsIgnoreCase("0.0")) {
                            setTextView(headerView.tvWeightVal, "-");
                        } else {
                            // Weight takes the stored weight unit as is, with no abbreviation
                            // step.
                            setTextView(headerView.tvWeightVal, weight + " " + PreferenceUtils.getWeightUnit());
                        }
                        if (headCircum == null || StringUtils.isEmpty(String.valueOf(headCircum)) || String.valueOf(headCircum).equalsIgnoreCase("0") || String.valueOf(headCircum).equalsIgnoreCase("0.0")) {
                            setTextView(headerView.tvHeadCFVal, "-");
                        } else {
                            setTextView(headerView.tvHeadCFVal, headCircum + " " + (PreferenceUtils.getLengthUnit().equals("inches") ? "in" : PreferenceUtils.getLengthUnit()));
                        }

                        if (bmi == null || StringUtils.isEmpty(String.valueOf(bmi)) || String.valueOf(bmi).equalsIgnoreCase("0") || String.valueOf(bmi).equalsIgnoreCase("0.0")) {
                            setTextView(headerView.tvBMIVal, "-");
                        } else {
                            // BMI is shown bare, without a unit.
                            setTextView(headerView.tvBMIVal, bmi);
                        }

                        // Both update-on lines show the same measurement date, since the summary
                        // has a single date for all four values.
                        setTextView(headerView.tvHeightWeightUpdateOn, mCheckupSummary.getMeasurementUpdatedDate());
                        setTextView(headerView.tvHeadBMIUpdateOn, mCheckupSummary.getMeasurementUpdatedDate());
                    }
                    break;
                case TYPE_SUB_HEADER:
                    SubHeaderViewHolder subHeaderViewHolder = (SubHeaderViewHolder) holder;
                    // Only one sub header exists per list, so its text is fixed.
                    subHeaderViewHolder.subHeaderView.setText(R.string.checkups);
                    break;
                case TYPE_ITEM:
                    CheckupPlanViewHolder mainViewHolder = (CheckupPlanViewHolder) holder;
                    // Holders are reused, so the arrow icon is reset on every bind.
                    mainViewHolder.ivMenuOption.setImageResource(R.drawable.arrow_down);
                    // Gated rows are drawn at half alpha. The preview indicator appears only at
                    // adapter position 2, which is the first plan row because positions 0 and 1
                    // are header and sub header.
                    if (mShowSubscriptionBox) {
                        if (position == 2) {
                            mainViewHolder.previewTool.setVisibility(View.VISIBLE);
                            mainViewHolder.previewTool.bringToFront();
                        } else {
                            mainViewHolder.previewTool.setVisibility(View.GONE);
                        }
                        mainViewHolder.parentLayout.setAlpha(0.5f);
                    } else {
                        mainViewHolder.parentLayout.setAlpha(1.0f);
                    }
                    // Uses the bind-time position. The lambdas below capture this plan object, so
                    // taps act on the plan shown when the row was last bound.
                    final CheckupPlanModel checkupPlan = checkupPlaneList.get(position);
                    if (StringUtils.isNotEmpty(checkupPlan.getStatus())) {
                        // Completed plans get the checkbox. Any other non-empty status gets a
                        // circle stroked 2 px in the status colour, or the unchecked icon when no
                        // colour is given.
                        if (checkupPlan.getStatus().equals(CheckupPlanModel.STATUS_COMPLETED)) {
                            mainViewHolder.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.checkbox));
                        } else {
                            if (StringUtils.isNotEmpty(checkupPlan.getStatusColorCode())) {
                                // mutate() gives this row its own drawable state, so setting the
                                // stroke does not recolour other views using the same resource.
                                // The cast assumes the resource is a shape drawable;
                                // Color.parseColor throws on a colour string it can't read.
                                Drawable drawable = getResources().getDrawable(R.drawable.immunisation_jab_circle_check).mutate();
                                ((GradientDrawable) drawable).setStroke(2, Color.parseColor(checkupPlan.getStatusColorCode()));
                                mainViewHolder.ivStatus.setImageDrawable(drawable);
                            } else {
                                mainViewHolder.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_icon));
                            }
                        }
                    } else {
                        mainViewHolder.ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.unchecked_icon));
                    }

                    if (StringUtils.isNotEmpty(checkupPlan.getTitle())) {
                        mainViewHolder.tvCheckupTitle.setVisibility(View.VISIBLE);
                        mainViewHolder.tvCheckupTitle.setText(checkupPlan.getTitle());
                    } else {
                        mainViewHolder.tvCheckupTitle.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotEmpty(checkupPlan.getTimeFrame())) {
                        mainViewHolder.tvCheckupTimeFrame.setVisibility(View.VISIBLE);
                        mainViewHolder.tvCheckupTimeFrame.setText(checkupPlan.getTimeFrame());
                    } else {
                        mainViewHolder.tvCheckupTimeFrame.setVisibility(View.GONE);
                    }

                    // The date line needs both status and date. The date is converted from
                    // yyyy-MM-dd to dd MMM yyyy and inserted with the status into the
                    // checkup_plans_status format.
                    if (StringUtils.isNotEmpty(checkupPlan.getStatus()) && StringUtils.isNotEmpty(checkupPlan.getCheckupDate())) {
                        String dateInFormat = DateTimeUtils.getDateInFormat(checkupPlan.getCheckupDate(), "yyyy-MM-dd", "dd MMM yyyy");
                        String snapshot = String.format(getString(R.string.checkup_plans_status), checkupPlan.getStatus(), dateInFormat);
                        Spannable span = new SpannableString(snapshot);
                        // Greys the first status-length-plus-three characters of the formatted
                        // text, so status "Due" greys characters 0 to 5. This lines up with the
                        // status only if the format string begins with it.
                        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_grey)), 0, checkupPlan.getStatus().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mainViewHolder.tvCheckupDate.setVisibility(View.VISIBLE);
                        mainViewHolder.tvCheckupDate.setText(span);
                    } else {
                        mainViewHolder.tvCheckupDate.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(checkupPlan.getStatusText())) {
                        mainViewHolder.tvStatusText.setVisibility(View.VISIBLE);
                        mainViewHolder.tvStatusText.setText(checkupPlan.getStatusText());
                        // The status text colour changes only when a colour code exists; otherwise
                        // the view keeps whatever colour it already had.
                        if (StringUtils.isNotEmpty(checkupPlan.getStatusColorCode())) {
                            mainViewHolder.tvStatusText.setTextColor(Color.parseColor(checkupPlan.getStatusColorCode()));
                        }
                    } else {
                        mainViewHolder.tvStatusText.setVisibility(View.GONE);
                    }

                    List<CheckupTestModel> tests = checkupPlan.getTests();
                    // Clearing first is needed because holders are reused; without it, tests from
                    // a previously bound plan would stay stacked in the container.
                    mainViewHolder.testLayout.removeAllViews();
                    if (tests != null) {
                        for (int i = 0; i < tests.size(); i++) {
                            final CheckupTestModel checkupTestModel = tests.get(i);

                            // Inflated with a null root, so layout params are supplied explicitly
                            // below before the view is added.
                            final View view = LayoutInflater.from(getParentFragment().getActivity())
                                    .inflate(R.layout.raw_checkup_plan_test, null, false);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                            TextViewPlus tv_test_title = (TextViewPlus) view.findViewById(R.id.tv_test_title);
                            TextViewPlus tv_test_desc = (TextViewPlus) view.findViewById(R.id.tv_test_desc);

                            // The tag stores the test's index, and the delete handler reads it
                            // back to pick the test from the tests list captured for this bind.
                            ivDelete.setTag(i);
                            view.setLayoutParams(params);
                            tv_test_title.setText(checkupTestModel.getTitle());
                            if (StringUtils.isNotEmpty(checkupTestModel.getDescription())) {
                                tv_test_desc.setVisibility(View.VISIBLE);
                                tv_test_desc.setText(checkupTestModel.getDescription());
                            } else {
                                tv_test_desc.setVisibility(View.GONE);
                            }

                            // Inserted at index i, which matches append order because the
                            // container was emptied above.
                            mainViewHolder.testLayout.addView(view, i);

                            // While gated the tap is ignored. Otherwise a confirm dialog deletes
                            // only the tapped test from this plan on the server, then the list
                            // reloads.
                            ivDelete.setOnClickListener(view1 -> {
                                if (!mShowSubscriptionBox) {
                                    CheckupTestModel checkupTestModel1 = tests.get((Integer) view1.getTag());
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getParentFragment().getActivity());
                                    builder.setTitle(R.string.app_name).setMessage(R.string.delete_confirm_message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteCheckupTest(checkupTestModel1, checkupPlan.getId());
                                        }
                                    }).setNegativeButton(android.R.string.no, null);
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    Utils.changeTypefaceInDialog(alert);
                                }
                            });
                        }
                    }

                    // Opens the update/delete sheet for this row's plan unless gated.
                    mainViewHolder.ivMenuOption.setOnClickListener(view -> {
                        if (!mShowSubscriptionBox) {
                            showActionSheetDialog(checkupPlan);
                        }
                    });

                    // Reads the plan again by the position captured at bind time and passes its id
                    // to the add-test screen.
                    mainViewHolder.tvAddTest.setOnClickListener(view -> {
                        if (!mShowSubscriptionBox) {
                            addNewTest(checkupPlaneList.get(position).getId());
                        }
                    });
                    break;
            }
        }

        /**
         * Non-empty text is shown. Empty or null text makes the view INVISIBLE, keeping its space
         * in the layout.
         */
        private void setTextView(final TextViewPlus view, final String val) {
            if (StringUtils.isNotEmpty(val)) {
                view.setVisibility(View.VISIBLE);
                view.setText(val);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts header, sub header and footer entries too, so a list with n plans reports n +
            // 3.
            return checkupPlaneList.size();
        }
    }

    /**
     * Called only from header creation, after mSuggestedPointer has been assigned.
     */
    private void renderSuggestedPointerHeaderData() {
        if (mSuggestedPointerModel != null) {
            mSuggestedPointer.setVisibility(View.VISIBLE);
            renderSuggestedPointerImageView();
        } else {
            mSuggestedPointer.setVisibility(View.GONE);
        }
    }

    private void renderSuggestedPointerImageView() {
        ImageView imageView = mSuggestedPointer.findViewById(R.id.image_view);

        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);

            // The member is looked up by the current id. If none is found, the image view keeps
            // its layout default and no load is started.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);

            if (familyMemberModel != null) {
                // Expected members use the "isExpected" key for the placeholder instead of their
                // role.
                String role = familyMemberModel.getIsExpected() ?
                        "isExpected" :
                        familyMemberModel.getRole();
                int placeholderImage = Utils.getPlaceholderImageForRole(role);

                // Uses the application context, so the load follows the application lifecycle
                // rather than this fragment's. It decrypts the stored profile image URL, shows the
                // role placeholder while loading, crops to a circle and cross-fades in.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeholderImage))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }
    }

    /**
     * Holds no views; the footer's content is set up in onCreateViewHolder.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View footerView) {
            super(footerView);
        }
    }

    /**
     * Caches the header's summary views, looked up once per holder, for onBindViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ViewGroup ll_checkup_plan_card;
        TextViewPlus tvNextCheckupDate;
        TextViewPlus tvLastCheckupDate;
        TextViewPlus tvNextCheckupImmunDate;
        TextViewPlus tvLastCheckupImmunDate;
        TextViewPlus tvHeightVal;
        TextViewPlus tvWeightVal;
        TextViewPlus tvHeadCFVal;
        TextViewPlus tvBMIVal;
        TextViewPlus tvHeightWeightUpdateOn;
        TextViewPlus tvHeadBMIUpdateOn;

        HeaderViewHolder(final View headerView) {
            super(headerView);
            ll_checkup_plan_card = headerView.findViewById(R.id.ll_checkup_plan_card);

            tvNextCheckupDate = headerView.findViewById(R.id.text_next_checkup_date);
            tvLastCheckupDate = headerView.findViewById(R.id.text_last_checkup_date);
            tvNextCheckupImmunDate = headerView.findViewById(R.id.text_next_checkup_immun_date);
            tvLastCheckupImmunDate = headerView.findViewById(R.id.text_last_checkup_immun_date);
            tvHeightVal = headerView.findViewById(R.id.tv_checkup_plan_height_val);
            tvWeightVal = headerView.findViewById(R.id.tv_checkup_plan_weight_val);
            tvHeadCFVal = headerView.findViewById(R.id.tv_checkup_plan_head_val);
            tvBMIVal = headerView.findViewById(R.id.tv_checkup_plan_bmi_val);
            tvHeightWeightUpdateOn = headerView.findViewById(R.id.tv_checkup_plan_hw_update_on);
            tvHeadBMIUpdateOn = headerView.findViewById(R.id.tv_checkup_plan_hb_update_on);
        }
    }

    /**
     * Holds the single date-separator text used as the "checkups" sub header.
     */
    class SubHeaderViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus subHeaderView;

        public SubHeaderViewHolder(View subHeaderView) {
            super(subHeaderView);
            this.subHeaderView = (TextViewPlus) subHeaderView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Caches one plan row's views. The test container is refilled on every bind.
     */
    public class CheckupPlanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout testLayout;
        ImageView ivMenuOption, ivStatus;
        TextViewPlus tvCheckupTitle, tvCheckupTimeFrame, tvCheckupDate, tvStatusText, tvAddTest;
        View previewTool;
        View parentLayout;

        CheckupPlanViewHolder(View v) {
            super(v);
            testLayout = (LinearLayout) v.findViewById(R.id.ll_add_test_container);
            ivMenuOption = (ImageView) v.findViewById(R.id.arrow_right);
            ivStatus = (ImageView) v.findViewById(R.id.iv_status);
            tvCheckupTitle = (TextViewPlus) v.findViewById(R.id.tv_checkup_title);
            tvCheckupTimeFrame = (TextViewPlus) v.findViewById(R.id.tv_checkup_time_frame);
            tvCheckupDate = (TextViewPlus) v.findViewById(R.id.tv_checkup_date);
            tvStatusText = (TextViewPlus) v.findViewById(R.id.tv_checkup_status);
            tvAddTest = (TextViewPlus) v.findViewById(R.id.txt_add_test);
            // Indicator shown only on the first plan row while gated.
            previewTool = v.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = v.findViewById(R.id.ll_raw_main_checkup_planner_parent);
        }
    }

    /**
     * Bottom sheet offering update, delete and cancel for one plan, opened from the row's menu
     * icon.
     */
    private void showActionSheetDialog(final CheckupPlanModel checkupPlan) {
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.ThemePopupTransparent);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.confirm_2_actions_dialog, null, false);

        ((TextView) view.findViewById(R.id.dialog_action_1)).setText(R.string.update);
        view.findViewById(R.id.dialog_action_1).setOnClickListener(v -> {
            dialog.dismiss();
            // The update screen receives the whole plan as a parcelable plus the member id, and is
            // started through the parent fragment with REFRESH_CODE.
            Intent bIntent = new Intent(requireActivity(), AddOrUpdateCheckupPlanActivity.class);
            bIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
            bIntent.putExtra("EXTRA_PARCELABLE", checkupPlan);
            getParentFragment().startActivityForResult(bIntent, REFRESH_CODE);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        ((TextView) view.findViewById(R.id.dialog_action_2)).setText(R.string.delete);
        // The sheet closes before the confirm dialog opens; only the positive button reaches
        // deleteCheckupPlan.
        view.findViewById(R.id.dialog_action_2).setOnClickListener(v -> {
            dialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(R.string.app_name)
                    .setMessage(R.string.delete_confirm_message)
                    .setPositiveButton(android.R.string.yes, (dialog1, which) -> deleteCheckupPlan(checkupPlan.getId()))
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog alert = builder.create();
            alert.show();
            Utils.changeTypefaceInDialog(alert);
        });

        ((TextView) view.findViewById(R.id.dialog_action_cancel)).setText(R.string.cancel);
        view.findViewById(R.id.dialog_action_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        // Clears the window background so the transparent theme and the inflated layout's own
        // background decide what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Offline, it switches to child 0, alerts when an activity is reachable, and returns without
     * touching the list, so the previous data stays shown.
     */
    private void doRequestGetCheckupPlans() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                if (mViewAnimator != null) {
                    mViewAnimator.setDisplayedChild(0);
                }
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }

        // The member id is appended directly after the endpoint constant; no separator is added
        // here.
        String requestUrl = ApiConfig.ENDPOINT_GET_CHECKUP_PLANS +
                "member_id=" + mSelectedMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Shows the loading child while the request is in flight; every response and error path
        // switches back to child 0.
        if (mViewAnimator != null) {
            mViewAnimator.setDisplayedChild(1);
        }

        // The response body is parsed into CheckupPlansModel by the rest layer, using the class
        // passed as the last argument.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<CheckupPlansModel>() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (mViewAnimator != null) {
                    mViewAnimator.setDisplayedChild(0);
                }
                if (error instanceof NoConnectionError) {
                    if (isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null) {
                        Utils.makeAlert(getActivity(), R.string.network_error);
                    }
                }
            }

            @Override
            public void onRestResponse(final CheckupPlansModel checkupPlans) {
                // Responses arriving after the fragment is detached are dropped entirely,
                // including the animator switch.
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    if (mViewAnimator != null) {
                        mViewAnimator.setDisplayedChild(0);
                    }
                    if (checkupPlans != null) {
                        // On success the subscription state is stored and pushed to the parent,
                        // and a "View" event is logged, before the list is rebuilt.
                        if (checkupPlans.getStatus() == IConstants.SUCCESS_CODE) {
                            mToolId = checkupPlans.getSystemToolId();
                            mShowSubscriptionBox = checkupPlans.isShowSubscriptionBox();
                            mFreeTrialMessage = checkupPlans.getFreeTrialEndDateMessage();
                            mSubscriptionBoxData = checkupPlans.getSubscriptionBoxData();
                            ((CheckupPlannerParentFragment) getParentFragment()).setShowSubscriptionBox(mShowSubscriptionBox);
                            String toolIdentifier = ((CheckupPlannerParentFragment) getParentFragment()).getToolIdentifier();
                            EventLogger.INSTANCE.logCheckUpPlannerEvent(mSelectedMemberId, (double) 0, "View", mShowSubscriptionBox, toolIdentifier);

                            // The list is rebuilt from scratch. With no plans it stays empty: no
                            // header, sub header or footer, and the no-content view appears.
                            mCheckupPlannerList.clear();
                            List<CheckupPlanModel> plans = checkupPlans.getCheckupPlans();
                            if (plans != null && plans.size() > 0) {
                                // Header and sub header are empty models that exist only to carry
                                // their item type; their content comes from mCheckupSummary and
                                // fixed text.
                                CheckupPlanModel headerPlan = new CheckupPlanModel();
                                headerPlan.setItemType(TYPE_HEADER);
                                mCheckupPlannerList.add(headerPlan);

                                CheckupPlanModel subHeaderPlan = new CheckupPlanModel();
                                subHeaderPlan.setItemType(TYPE_SUB_HEADER);
                                mCheckupPlannerList.add(subHeaderPlan);

                                for (int i = 0; i < plans.size(); i++) {
                                    CheckupPlanModel checkupPlanModel = plans.get(i);
                                    checkupPlanModel.setItemType(TYPE_ITEM);
                                    mCheckupPlannerList.add(checkupPlanModel);
                                }

                                // The footer is added last so it renders after all plan rows.
                                CheckupPlanModel footerPlan = new CheckupPlanModel();
                                footerPlan.setItemType(TYPE_FOOTER);
                                mCheckupPlannerList.add(footerPlan);
                            }
                            // Stored after the list is built; the header reads them when it is
                            // created and bound.
                            mCheckupSummary = checkupPlans.getCheckupSummary();
                            mSuggestedPointerModel = checkupPlans.getRecommendedPointers();
                        } else {
                            // Non-success status shows the server message, or the network error
                            // text when the message is null. The previous list entries are kept.
                            String message = checkupPlans.getMessage();
                            Utils.makeAlert(getParentFragment().getActivity(), message == null ? getString(R.string.network_error) : message);
                        }
                        // A new adapter makes the RecyclerView build its holders again, so header
                        // and footer creation reruns with the newly stored subscription, trial and
                        // pointer state. This also runs after a non-success status.
                        adapter = new CheckupPlanAdapter(mCheckupPlannerList);
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Same rule as in onCreateView: the no-content view shows only when the
                        // list holds at most one entry.
                        mRlNoContent.setVisibility(mCheckupPlannerList.size() > 1 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }, CheckupPlansModel.class);
    }

    /**
     * Opens the add-test screen for the plan with this id, started through the parent fragment so
     * the result arrives with REFRESH_CODE.
     */
    private void addNewTest(final String uid) {
        Intent bIntent = new Intent(getParentFragment().getActivity(), AddCheckupTestActivity.class);
        bIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        bIntent.putExtra("EXTRA_CHECKUP_PLAN_ID", uid);
        getParentFragment().startActivityForResult(bIntent, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Passes only the member id, with no plan parcelable, unlike the update path in
     * showActionSheetDialog.
     */
    private void addCheckupPlannerAction() {
        Intent bIntent = new Intent(getActivity(), AddOrUpdateCheckupPlanActivity.class);
        bIntent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        getParentFragment().startActivityForResult(bIntent, REFRESH_CODE);
        getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Deletes a whole plan with an HTTP DELETE carrying member and plan ids. Offline, it alerts
     * and returns before the progress dialog is shown.
     */
    private void deleteCheckupPlan(final String checkupPanId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_DELETE_CHECKUP_PLAN +
                "member_id=" + mSelectedMemberId + "&" +
                "checkup_plan_id=" + checkupPanId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // The progress dialog stays up until one of the callbacks below dismisses it.
        DialogUtils.showProgressDialog(getParentFragment().getActivity(), R.string.loading);

        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // Logged before the attachment check, so it fires for every response, including
                // non-success statuses and detached fragments.
                EventLogger.INSTANCE.logCheckUpPlannerEvent(mSelectedMemberId, -1.0, "Delete", false, null);
                // Process the JSON
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    DialogUtils.dismissProgressDialog();

                    if (response != null) {
                        // On success, the calendar entry keyed by the plan id is removed,
                        // dashboard and events are flagged for refresh, the server message is
                        // shown in green, and the list reloads.
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            /* Delete calendar entry if item is available in system calendar. */
                            CalendarEventsSyncService.deleteCalendarEntryForEventId(getParentFragment().getActivity(), checkupPanId);
                            /* order to refresh Dashboard and pull latest data from server. */
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            /* order to refresh Events Calendar and pull latest data from server. */
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            Utils.makeAlertGreen(getParentFragment().getActivity(), response.optString("message"));
                            /* Refresh list data */
                            doRequestGetCheckupPlans();
                        } else {
                            // The null fallback lets a missing message be told apart from an empty
                            // one, and the api_error text is shown instead.
                            String message = response.optString("message", null);
                            Utils.makeAlert(getParentFragment().getActivity(), message == null ? getString(R.string.api_error) : message);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // Errors are reported only while attached, with a generic api_error text rather
                // than the server's.
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        });
    }

    /**
     * Deletes one test from a plan with a POST whose body holds the plan id and a one-element
     * array of test ids.
     */
    private void deleteCheckupTest(final CheckupTestModel checkupModel, String parentId) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.ENDPOINT_DELETE_CHECKUP_TEST + "member_id=" + mSelectedMemberId;
        JSONObject req = new JSONObject();
        // A JSONException from put is printed and swallowed, so the request still goes out with
        // whatever fields were added before it.
        try {
            JSONArray array = new JSONArray();
            array.put(checkupModel.getId());
            req.put("checkup_plan_id", parentId);
            req.put("checkup_system_test_ids", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(getParentFragment().getActivity(), R.string.loading);
        RestProcessor.INSTANCE.doPost(requestUrl, req, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // Logged as "Delete" for every response, as in deleteCheckupPlan, before the
                // attachment check.
                EventLogger.INSTANCE.logCheckUpPlannerEvent(mSelectedMemberId, -1.0, "Delete", false, null);
                // Process the JSON
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    DialogUtils.dismissProgressDialog();

                    if (response != null) {
                        // On success, events and dashboard are flagged for refresh, the message is
                        // shown in green, and the list reloads. No calendar entry is removed here,
                        // unlike a plan delete.
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {

                            /* order to refresh Events Calendar and pull latest data from server. */
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            /* order to refresh Dashboard and pull latest data from server. */
                            PreferenceUtils.saveShouldRefreshDashboard(true);

                            Utils.makeAlertGreen(getParentFragment().getActivity(), response.optString("message"));

                            /* Refresh list data */
                            doRequestGetCheckupPlans();
                        } else {
                            String message = response.optString("message", null);
                            Utils.makeAlert(getParentFragment().getActivity(), message == null ? getString(R.string.api_error) : message);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REFRESH_CODE with RESULT_OK reloads. A "myData" extra, when result data is present,
        // is shown as a green alert.
        if (requestCode == REFRESH_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                doRequestGetCheckupPlans();
                if (data != null) {
                    String result = data.getStringExtra("myData");
                    Utils.makeAlertGreen(getParentFragment().getActivity(), result);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "Page visible to user : " + isVisibleToUser);

        // Restores the id from the arguments if this runs before onCreate has filled it.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        if (isVisibleToUser) {
            // The parent's selection wins whenever it has one (position not -1), replacing both
            // the argument value and any earlier selection.
            if (getParentFragment() != null && ((CheckupPlannerParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((CheckupPlannerParentFragment) getParentFragment()).getSelectedMemberId();
            }
            doRequestGetCheckupPlans();
        }
    }

    /**
     * Opens the subscription manager of the latest ToolsPreviewView, and does nothing when none
     * exists, such as while not gated.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * While gated, shows the preview block in the given header or footer view and creates a
     * ToolsPreviewView whose success callback reloads the plans. Otherwise the block is hidden.
     */
    private void renderPreviewTools(View view) {
        if (mShowSubscriptionBox) {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), view,
                    new ToolsPreviewView.IToolsPreviewCallBack() {
                        @Override
                        public void onSuccessSubscription() {
                            doRequestGetCheckupPlans();
                        }

                        @Override
                        public void onFailedSubscription() {

                        }
                    }, mSelectedMemberId,
                    mToolId == null? "" : mToolId, "",
                    mSubscriptionBoxData, mShowSubscriptionPopup, "Checkup Planner");
            // Cleared after the first instance so only that one receives true for the popup flag.
            mShowSubscriptionPopup = false;
        } else {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        /* Refresh list data */
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        doRequestGetCheckupPlans();
    }

    /**
     * The parent owns member list rendering; without a parent, mMemberListRecyclerView keeps its
     * previous value, or null.
     */
    private void renderMemberListView(View view) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((CheckupPlannerParentFragment) getParentFragment())
                    .renderMemberListView(view);
        }
    }

    /**
     * Switches to the tapped member, scrolls and highlights the member list when present, then
     * reloads. The adapter cast assumes the parent installed a ChildMemberListAdapter.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        /* Selected member changed. */
        mSelectedMemberId = familyMemberModel.getId();

        if (mMemberListRecyclerView != null) {
            /* Scroll the member list to the selection */
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        /* Refresh List data */
        doRequestGetCheckupPlans();
    }
}
