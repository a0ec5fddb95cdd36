/*
 * Shows a pregnant member's upcoming kick-count schedules as a list inside a parent kick-counter
 * fragment and reloads them from the server. Loads start from visibility changes, member
 * selection, activity results, subscription events and the preview callback, and each one goes
 * through fetchKickCounter, which sends a GET for the current pregnancy id. When a successful
 * response still matches that id, it stores the schedules, the scheduler and the preview state in
 * fields. The inner adapter reads those fields to draw a header, one row per schedule and a
 * footer. The header and the rows launch editing activities, and their results trigger another
 * load.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCountSchedulerModel;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterResponseModel;
import com.velnoren.limited.Model.ToolsModels.KickCounter.KickCounterUpcomingScheduleModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Must be hosted as a child of KickCounterParentFragment, because several paths cast
 * getParentFragment() to that type to read the selected member, the tool identifier and the
 * member-list view.
 */
public class KickCounterUpcomingFragment extends Fragment {

    @BindView(R.id.lv_immu)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.nocontent)
    RelativeLayout mRLNoContentlayout;
    KickCounterUpcomingAdapter mAdapter;
    private String TAG = KickCounterUpcomingFragment.class.getSimpleName();

    /**
     * The member id and the pregnancy id derived from it always change together, and mPregnancyId
     * is also the key that lets responses for an older selection be dropped.
     */
    private String mSelectedMemberId, mPregnancyId, mKickScheduleStatus;
    /**
     * Both come from the last successful response; the null flag hides the header row and makes
     * the first schedule row show the preview marker while in preview mode.
     */
    private boolean mIsShowKickCountScheduleScreen, mIsKickCountSchedulerNull;
    private KickCountSchedulerModel mKickCountSchedulerModel;
    /**
     * Source for the adapter rows, where list index i is drawn at adapter position i + 1 because
     * position 0 is the header; it is replaced wholesale on each successful load.
     */
    private List<KickCounterUpcomingScheduleModel> mKickCounterUpcomingSchedulesListModel = new ArrayList<>();

    /**
     * Request codes for the launched activities; only CHANGE_ALL_REMINDER_TIME makes the reload
     * sync the calendar for all dates.
     */
    private static final int REFRESH_CODE = 100, CHANGE_REMINDER_TIME = 101, CHANGE_ALL_REMINDER_TIME = 102;
    /**
     * Set by renderPreviewTools each time a header or footer is created in preview mode, so it
     * points to the most recently created one, which onFabButtonClick uses.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * Last response kept whole; until the first load finishes it is null, so isShowSubscriptionBox
     * returns false and the preview layouts stay hidden.
     */
    private KickCounterResponseModel mKickCounterUpcomingModel;
    /**
     * True only until the first ToolsPreviewView is built, so the subscription popup flag is
     * passed as true once per fragment instance.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Member list rendered into the header by the parent, kept so onMemberSelected can scroll it.
     */
    private RecyclerView mMemberListRecyclerView;

    public KickCounterUpcomingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments can be absent here; setUserVisibleHint fills the ids again in that case.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
        }
        // Registered for the whole fragment lifetime, so a sticky SubscriptionStateChanged posted
        // earlier is delivered right away and starts a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.kick_counter_upcoming_fragment, container, false);
        ButterKnife.bind(this, layout);

        // Both directions use a one-second fade, so each switch in the view animator between
        // loading and content is cross-faded.
        Animation inAnimation = new AlphaAnimation(0, 1);
        inAnimation.setDuration(1000);

        Animation outAnimation = new AlphaAnimation(1, 0);
        outAnimation.setDuration(1000);

        mViewAnimator.setInAnimation(inAnimation);
        mViewAnimator.setOutAnimation(outAnimation);
        // Child 1 is shown while a request is pending and child 0 once it ends, matching the calls
        // in getUpcomingKickCounters.
        mViewAnimator.setDisplayedChild(1);
        // The adapter starts with the empty list, so it shows only the header and footer until
        // data arrives.
        mAdapter = new KickCounterUpcomingAdapter();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        return layout;
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delegates to getUpcomingKickCounters with the field mPregnancyId as the request key; a
     * JSONException is only printed, so callers never see a failure.
     */
    public void fetchKickCounter(String pregnanceId, boolean showAlertForAllDates) {
        try {
            getUpcomingKickCounters(mPregnancyId, showAlertForAllDates);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no network, an alert is shown only while attached to a parent with an activity, the
     * animator goes back to content, and no request is made.
     */
    private void getUpcomingKickCounters(String pregnanceId, boolean showAlertForAllDates) throws JSONException {

        if (!NetworkUtils.isNetworkAvailable()) {
            if (isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null)
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.network_error));
            if (mViewAnimator != null)
                mViewAnimator.setDisplayedChild(0);
            return;
        }
        if (mViewAnimator != null)
            mViewAnimator.setDisplayedChild(1);

        // The query is appended straight to the endpoint constant with upcoming=true; a null
        // pregnancy id becomes the text "null" in the URL.
        String requestUrl = ApiConfig.ENDPOINT_GET_KICK_COUNTER
                + "pregnancy_id=" + pregnanceId
                + "&upcoming=" + true;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // The scheduler is cleared and the adapter redrawn before the call, so a header click
        // during loading carries no scheduler from the previous member.
        mKickCountSchedulerModel = null;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new ResponseListener<KickCounterResponseModel>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error ends the loading state, but an alert appears only for
                // NoConnectionError while the fragment is attached.
                if (mViewAnimator != null)
                    mViewAnimator.setDisplayedChild(0);
                if (error instanceof NoConnectionError && isAdded() && getParentFragment() != null && getParentFragment().getActivity() != null) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
            }

            @Override
            public void onRestResponse(KickCounterResponseModel response) {
                // pregnanceId is the value captured when the request was sent; if the user picked
                // another member in the meantime, this stale response is ignored and the newer
                // request's response is used instead.
                if (!TextUtils.equals(pregnanceId, mPregnancyId)) {
                    return;
                }
                // Returns before any view or resource access when the fragment has been detached,
                // since getString and the parent casts below need an attached fragment.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded())
                    return;

                if (mViewAnimator != null)
                    mViewAnimator.setDisplayedChild(0);

                if (response != null) {

                    // When all dates changed, the list sent is the one the fragment already held
                    // before this response, since the field is only replaced further down;
                    // otherwise the freshly returned schedules are sent. Nothing is sent when the
                    // list is empty.
                    if (PreferenceUtils.isCalendarSyncEnabled()) {
                        if (showAlertForAllDates) {
                            if (mKickCounterUpcomingSchedulesListModel != null && mKickCounterUpcomingSchedulesListModel.size() > 0) {
                                CalendarEventsSyncService.startSyncingKickCounterSchedule(getContext(), mSelectedMemberId, mPregnancyId, mKickCounterUpcomingSchedulesListModel, showAlertForAllDates);
                            }
                        } else if (response != null && response.getKickCounterUpcomingScheduleModels() != null && response.getKickCounterUpcomingScheduleModels().size() > 0) {
                            CalendarEventsSyncService.startSyncingKickCounterSchedule(getContext(), mSelectedMemberId, mPregnancyId, response.getKickCounterUpcomingScheduleModels(), showAlertForAllDates);
                        }
                    }

                    // Stored before logging, so isShowSubscriptionBox below reflects this
                    // response.
                    mKickCounterUpcomingModel = response;
                    String toolIdentifier = ((KickCounterParentFragment) KickCounterUpcomingFragment.this.getParentFragment()).getToolIdentifier();
                    EventLogger.INSTANCE.logKickCounterEvent(mSelectedMemberId, 0.0, "View",
                            isShowSubscriptionBox(), toolIdentifier);

                    // A non-null body whose status is not SUCCESS_CODE shows the same API error
                    // alert as a null body and leaves the previous list in place.
                    if (response.getStatus() == IConstants.SUCCESS_CODE) {
                        mIsShowKickCountScheduleScreen = response.getShowKickCountScheduleScreen();
                        if (response.getKickCountSchedulerModel() == null)
                            mIsKickCountSchedulerNull = true;
                        else
                            mIsKickCountSchedulerNull = false;
                        mKickScheduleStatus = response.getKickScheduleStatus();
                        mKickCountSchedulerModel = response.getKickCountSchedulerModel();
                        mKickCounterUpcomingSchedulesListModel = response.getKickCounterUpcomingScheduleModels();
                        // A new adapter is attached instead of only notifying, so the header and
                        // footer view holders are created again and pick up the new subscription
                        // and free-trial state.
                        mAdapter = new KickCounterUpcomingAdapter();
                        mRecyclerView.setAdapter(mAdapter);
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        if (mKickCounterUpcomingSchedulesListModel != null && mKickCounterUpcomingSchedulesListModel.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRLNoContentlayout.setVisibility(View.INVISIBLE);
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRLNoContentlayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                } else {
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, KickCounterResponseModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three launched activities report back the same way: on RESULT_OK a message extra is
        // shown in a green alert and the list is reloaded, and any other result is ignored.
        if ((requestCode == REFRESH_CODE
                || requestCode == CHANGE_REMINDER_TIME
                || requestCode == CHANGE_ALL_REMINDER_TIME) && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra("message");
            Utils.makeAlertGreen(getActivity(), message);
            fetchKickCounter(mPregnancyId, requestCode == CHANGE_ALL_REMINDER_TIME);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI("KickCounter", "Page visible to user : " + isVisibleToUser);
        // This can run before onCreate has read the arguments, so the ids are filled from them
        // here when still unset.
        if (getArguments() != null && mSelectedMemberId == null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
        }
        if (isVisibleToUser) {
            // A parent position of -1 means no member is selected there, so the current ids are
            // kept.
            if (getParentFragment() != null && ((KickCounterParentFragment) getParentFragment()).getSelectedMemberIdPosition() != -1) {
                mSelectedMemberId = ((KickCounterParentFragment) getParentFragment()).getSelectedMemberId();
                mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
            }
            // Every time the page becomes visible a new request is sent, without calendar sync for
            // all dates.
            fetchKickCounter(mPregnancyId, false);
        }
    }

    /**
     * Lays out header at position 0, schedules at 1..n and footer at n+1; for example three
     * schedules give five rows, with the footer at position 4.
     */
    private class KickCounterUpcomingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_FOOTER = 1;
        private static final int TYPE_HEADER = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView;
            switch (viewType) {
                case TYPE_ITEM:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_kc_upcoming_schedule, parent, false);
                    return new UpcomingScheduleViewHolder(layoutView);
                case TYPE_FOOTER:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    // The footer carries only the subscription preview block; isFooter true skips
                    // the header-only views.
                    renderPreviewTools(layoutView, true);
                    return new FooterViewHolder(layoutView);
                case TYPE_HEADER:
                    layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_kc_upcoming_header, parent, false);
                    // Render member list, free trial and preview layout
                    renderMemberListView(layoutView);
                    // The free-trial strip is made clickable only when the helper reports it
                    // rendered, and a click opens the subscription flow through the stored preview
                    // view.
                    if (Utils.renderPreviewToolFreeTrialLayout(layoutView.findViewById(R.id.ll_tools_preview_free_trial_layout),
                            mKickCounterUpcomingModel != null ? mKickCounterUpcomingModel.getFreeTrialEndDateMessage() : "", isShowSubscriptionBox())) {
                        layoutView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(view -> {
                            onFabButtonClick();
                        });
                    }
                    renderPreviewTools(layoutView, false);
                    return new HeaderViewHolder(layoutView);
            }
            // Reached only for a view type outside the three constants, which getItemViewType
            // never returns.
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    UpcomingScheduleViewHolder upcomingScheduleViewHolder = (UpcomingScheduleViewHolder) holder;

                    // In preview mode rows are dimmed, and when no scheduler exists only the first
                    // row (position 1) shows the preview marker; with a scheduler the marker
                    // visibility is left as inflated or recycled.
                    if (isShowSubscriptionBox()) {
                        if (mIsKickCountSchedulerNull) {
                            if (position == 1) {
                                upcomingScheduleViewHolder.previewSample.setVisibility(View.VISIBLE);
                                upcomingScheduleViewHolder.previewSample.bringToFront();
                            } else {
                                upcomingScheduleViewHolder.previewSample.setVisibility(View.GONE);
                            }
                        }
                        upcomingScheduleViewHolder.topLinearLayout.setAlpha(0.5f);
                    } else
                        upcomingScheduleViewHolder.topLinearLayout.setAlpha(1.0f);

                    // Position minus one skips the header; positions here are always 1..n, so the
                    // index stays in range.
                    final KickCounterUpcomingScheduleModel kickCounterUpcomingScheduleModel = mKickCounterUpcomingSchedulesListModel.get(position - 1);
                    upcomingScheduleViewHolder.tvDate.setText(kickCounterUpcomingScheduleModel.getKickDate());
                    upcomingScheduleViewHolder.tvTime.setText(kickCounterUpcomingScheduleModel.getFormattedStartTime());

                    upcomingScheduleViewHolder.topLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows do nothing when tapped in preview mode; otherwise the single
                            // schedule is edited and the result returns with CHANGE_REMINDER_TIME.
                            if (!isShowSubscriptionBox()) {
                                Intent intent = new Intent(getActivity(), ChangeKickMonitorUpReminderActivity.class);
                                intent.putExtra("EXTRA_PREGNANCY_ID", mPregnancyId);
                                intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                intent.putExtra("EXTRA_PARCELABLE", kickCounterUpcomingScheduleModel);
                                startActivityForResult(intent, CHANGE_REMINDER_TIME);
                                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    });
                    break;

                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // The header is shown only when a scheduler exists, because the activity it
                    // opens receives mKickCountSchedulerModel as its parcelable.
                    if (!mIsKickCountSchedulerNull) {
                        headerViewHolder.headerLayout.setVisibility(View.VISIBLE);
                        headerViewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isShowSubscriptionBox()) {
                                    Intent intent = new Intent(getActivity(), KickMonitorActivity.class);
                                    intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                                    intent.putExtra("EXTRA_CAN_SKIP", false);
                                    intent.putExtra("EXTRA_PREGNANCY_ID", mPregnancyId);
                                    intent.putExtra("EXTRA_PARCELABLE", mKickCountSchedulerModel);
                                    intent.putExtra("show_kick_count_schedule_screen", mIsShowKickCountScheduleScreen);
                                    intent.putExtra("kick_schedule_status", mKickScheduleStatus);
                                    // Returns with CHANGE_ALL_REMINDER_TIME, which makes the
                                    // reload sync every date to the calendar.
                                    startActivityForResult(intent, CHANGE_ALL_REMINDER_TIME);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }
                        });
                    } else
                        headerViewHolder.headerLayout.setVisibility(View.GONE);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            // A null or empty list still yields two rows, so the header with the member list and
            // the footer stay visible.
            int scheduleCount = mKickCounterUpcomingSchedulesListModel != null ? mKickCounterUpcomingSchedulesListModel.size() : 0;
            return scheduleCount + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer position is derived from the same count as getItemCount, so the two must
            // stay in sync whenever the list changes.
            int scheduleCount = mKickCounterUpcomingSchedulesListModel != null ? mKickCounterUpcomingSchedulesListModel.size() : 0;
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == scheduleCount + 1) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout headerLayout;

            public HeaderViewHolder(View layoutView) {
                super(layoutView);
                headerLayout = layoutView.findViewById(R.id.rl_kc_header_and_preview);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View layoutView) {
                super(layoutView);
            }
        }
    }

    /**
     * Declared on the fragment rather than the adapter; it holds the date and time texts, the
     * tappable row and its preview marker.
     */
    class UpcomingScheduleViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvDate, tvTime;
        RelativeLayout topLinearLayout;
        View previewSample;

        public UpcomingScheduleViewHolder(View layoutView) {
            super(layoutView);
            tvDate = layoutView.findViewById(R.id.tv_date);
            tvTime = layoutView.findViewById(R.id.tv_time);
            topLinearLayout = layoutView.findViewById(R.id.rl_upcoming_schedule);
            previewSample = layoutView.findViewById(R.id.rl_build_preview_indicator);
        }
    }

    /**
     * Does nothing until a preview view has been built, which happens only in preview mode.
     */
    public void onFabButtonClick() {
        if (mToolsPreviewView != null)
            mToolsPreviewView.callSubscriptionManager();
    }

    private boolean isShowSubscriptionBox() {
        // Preview mode is decided only by the last response, never by local state.
        return mKickCounterUpcomingModel != null && mKickCounterUpcomingModel.shouldShowSubscriptionBox();
    }

    private void renderPreviewTools(View layoutView, boolean isFooter) {
        boolean shouldShowSubscriptionBox = isShowSubscriptionBox();
        if (shouldShowSubscriptionBox) {
            layoutView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            // Each call builds a new preview view bound to this layout; a successful subscription
            // reloads the list so preview mode is reevaluated.
            mToolsPreviewView = new ToolsPreviewView(getActivity(),
                    layoutView,
                    new ToolsPreviewView.IToolsPreviewCallBack() {
                        @Override
                        public void onSuccessSubscription() {
                            fetchKickCounter(mPregnancyId, false);
                        }

                        @Override
                        public void onFailedSubscription() {
                        }
                    },
                    mSelectedMemberId,
                    mKickCounterUpcomingModel != null ? mKickCounterUpcomingModel.getSystemToolId() : "",
                    "",
                    mKickCounterUpcomingModel != null ? mKickCounterUpcomingModel.getSubscriptionBoxData() : null,
                    mShowSubscriptionPopup,
                    "Kick Counter");
            // Cleared right after the first build, so later header or footer rebuilds do not pass
            // the popup flag as true again.
            mShowSubscriptionPopup = false;

            // The header part is dimmed and shows the preview marker in front; the footer layout
            // has no such views, hence the isFooter guard.
            if (!isFooter) {
                layoutView.findViewById(R.id.ll_kc_upcoming_header).setAlpha(0.5f);
                layoutView.findViewById(R.id.rl_build_preview_indicator).setVisibility(View.VISIBLE);
                layoutView.findViewById(R.id.rl_build_preview_indicator).bringToFront();
                layoutView.findViewById(R.id.rl_build_preview_indicator).invalidate();
            }
        } else {
            layoutView.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
            // Restores full opacity and hides the marker, since recycled header views may still
            // carry preview styling.
            if (!isFooter) {
                layoutView.findViewById(R.id.ll_kc_upcoming_header).setAlpha(1.0f);
                layoutView.findViewById(R.id.rl_build_preview_indicator).setVisibility(View.GONE);
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // The sticky event is removed once handled, so a later registration does not react to the
        // same subscription change again.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        fetchKickCounter(mPregnancyId, false);
    }

    private void renderMemberListView(View layoutView) {
        if (getParentFragment() != null) {
            // The parent builds the member list inside this header and returns its RecyclerView,
            // which onMemberSelected later scrolls.
            mMemberListRecyclerView = ((KickCounterParentFragment) getParentFragment()).renderMemberListView(layoutView);
        }
    }

    /**
     * Switches to the chosen member, syncs the header list's scroll and highlight to the same
     * position, then reloads; any response still pending for the previous pregnancy id is dropped
     * by the id check.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mSelectedMemberId = familyMemberModel.getId();
        mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }
        fetchKickCounter(mPregnancyId, false);
    }

}
