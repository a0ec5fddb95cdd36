/*
 * Shows a family member's upcoming calendar events as a paged list. getCalendarEvents builds the
 * user_events request for the current page and member. A successful reply goes to a
 * CalendarEventTask, which turns each month's array into rows off the main thread and then appends
 * them to the shared mCalendarEventsList. MyCustomAdapter draws that list as a header row, event
 * rows and a trailing blank footer, and a RecyclerSectionItemDecoration, rebuilt after each load,
 * labels each month. Becoming visible, member selection, reaching the list's end, returning
 * editors and deletions all set mCurrentPage and call getCalendarEvents again, and tapping an
 * event offers update or delete.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.android.volley.Response;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.AddOrUpdateCheckupPlanActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.EditJabActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.EditPrenatalTestsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.Calendar.CalendarEventDetailModel;
import com.velnoren.limited.Model.ToolsModels.Calendar.CalendarEventModel;
import com.velnoren.limited.Model.ToolsModels.Calendar.CalendarEventsModel;
import com.velnoren.limited.Model.ToolsModels.CheckupPlanner.CheckupPlanModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.RecyclerSectionItemDecoration;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects to sit inside a CalendarParentFragment: the header row casts the parent to that type,
 * most alerts go to the parent's activity, and editors for existing events are started from the
 * parent fragment.
 */
public class CalendarUpcomingFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView, so this and the other bound views are null before the
     * view exists, which is why several callbacks check view_animator before using it.
     */
    @BindView(R.id.lv_calender_past)
    RecyclerView mCalendarListView;
    @BindView(R.id.nocontent)
    RelativeLayout noContentContainer;
    /**
     * Child 1 is shown while a first page is being requested, and child 0 once it answers, fails
     * or the device is offline; later pages never switch children.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    private String TAG = "CalendarUpcomingFragment";
    private String mMemberType;
    private CalendarEventTask mCalendarEventTask;
    /**
     * The one list behind both the adapter and the section callback, kept as the same object and
     * only cleared and refilled. After a first page loads, index 0 holds the header placeholder
     * and event rows follow in the order they were parsed.
     */
    private List<CalendarEventsModel> mCalendarEventsList = new ArrayList<>();
    /**
     * View types stored in each row's itemType; TYPE_FOOTER is never stored but derived from the
     * position one past the list's end.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    private String mMemberId;
    /**
     * One-based page requested next; reset to 1 for a full reload, which clears the list, and set
     * by the scroll listener for appends.
     */
    private int mCurrentPage = 1;
    /**
     * Starts at 2 so the scroll listener may ask for page 2 before any reply; each successful
     * reply then replaces it with total_page, or with the current page when total_page is absent,
     * which stops further paging.
     */
    private int mTotalPages = mCurrentPage + 1;
    private MyCustomAdapter mAdapter;
    /**
     * Decoration drawing month labels over mCalendarEventsList; replaced with a fresh one after
     * each load so it reads the latest rows.
     */
    RecyclerSectionItemDecoration sectionItemDecoration;
    /**
     * Request code for add and edit screens; onActivityResult reloads page 1 only for this code
     * with RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Member strip returned by the parent when the header row binds; stays null until then, so
     * onMemberSelected skips scrolling it.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Photo and expecting state of the selected member, used for every row unless the calendar
     * type is parent.
     */
    private String mProfileImageUrl;
    private boolean mIsExpected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the member id and type from the arguments when they were supplied; without them
        // the request falls back to the parent calendar.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        // Built here so onPostExecute always finds a non-null decoration to swap; it is attached
        // to the list only there.
        sectionItemDecoration = new RecyclerSectionItemDecoration(Utils.dpToPx(50),
                true,
                getSectionCallback(mCalendarEventsList), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One-second fade in and out for switches between the animator's children.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000L);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000L);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Starts on child 1 because a load is expected as soon as the page becomes visible.
        view_animator.setDisplayedChild(1);
        // Caches the member's photo and expecting state for row binding; an unknown id leaves both
        // unchanged.
        FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
        if (member != null) {
            mProfileImageUrl = member.getProfileImage();
            mIsExpected = member.getIsExpected();
        }
        mAdapter = new MyCustomAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCalendarListView.setLayoutManager(linearLayoutManager);
        mCalendarListView.setAdapter(mAdapter);
        // Loads another page only while the listener's page number is within mTotalPages; for
        // example with total_page 3, pages 2 and 3 load and a request for page 4 is ignored.
        mCalendarListView.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (page <= mTotalPages) {
                    mCurrentPage = page;
                    getCalendarEvents();
                }
            }
        });
    }

    /**
     * Switches the list to another member: refreshes the cached photo, expecting state and type,
     * moves the header's member strip to the chosen position, then reloads from page 1.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int selectedPos) {
        mMemberId = familyMemberModel.getId();
        FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
        if (member != null) {
            mProfileImageUrl = member.getProfileImage();
            mIsExpected = member.getIsExpected();
            // The type changes only when the member is found, otherwise the previous type stays in
            // the request URL.
            mMemberType = member.getType();
        }
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(selectedPos);
            // Assumes the strip uses a ChildMemberListAdapter; moveToGivenPosition is called after
            // the smooth scroll starts.
            ChildMemberListAdapter memberListAdapter = ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter());
            memberListAdapter.moveToGivenPosition(selectedPos);
        }
        mCurrentPage = 1;
        getCalendarEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (isVisibleToUser) {
            mCurrentPage = 1;
            getCalendarEvents();
        }
    }

    @Override
    public void onResume() {
        // Registering only while resumed means non-sticky events posted while paused are missed.
        super.onResume();
        //register this class as an event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        //unregister the event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CalendarSynchronizedEvent event) {
        LogUtils.LOGI(TAG, "CalendarSynchronizedEvent : " + event.message);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sticky, so the last posted family-update event is delivered again at each registration in
     * onResume; it is only logged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        LogUtils.LOGD(TAG, event.message);
    }

    /**
     * Opens the add screen for the current member from this fragment, so its result comes back to
     * this fragment's onActivityResult with REFRESH_CODE.
     */
    public void onFabButtonClick() {
        Intent intent = new Intent(getActivity(), CalendarAddActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the last sync time only when sync is enabled and a time was saved; if either is
     * missing the header asks the user to grant calendar access instead.
     */
    private String getSyncHeaderText() {
        String syncDateTime;
        if (PreferenceUtils.isCalendarSyncEnabled() &&
                StringUtils.isNotEmpty(PreferenceUtils.getCalendarLastSyncedOn())) {
            syncDateTime = "Last synced on " + PreferenceUtils.getCalendarLastSyncedOn();
        } else {
            syncDateTime = "To sync with your Calendar, allow Velnoren access from Phone settings";
        }
        return syncDateTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_calendar_upcoming, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Requests mCurrentPage of upcoming events for the current member and routes the reply:
     * success starts a parse task and updates mTotalPages, a failure status or a null reply shows
     * the empty state and an alert, and a network error alerts only.
     */
    private void getCalendarEvents() {
        // Offline, it shows child 0, alerts through the parent's activity if there is one, and
        // sends nothing, so mCurrentPage keeps whatever value the caller set.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }
        // A full reload clears the rows first so old events vanish at once; mAdapter is null
        // before onViewCreated, for example when visibility is reported early.
        if (mCurrentPage == 1 && mAdapter != null) {
            mCalendarEventsList.clear();
            mAdapter.notifyDataSetChanged();
        }
        String requestUrl;
        // With member id 42, type child and page 2 the query reads
        // calendar_type=child&event_type=upcoming&member_id=42&calendar_version=1&page=2; without
        // an id it asks for the parent calendar and sends no member_id.
        if (StringUtils.isNotEmpty(mMemberId)) {
            requestUrl = ApiConfig.getApiBaseUrl() + "/users/user_events.json?calendar_type="
                    + mMemberType + "&event_type=upcoming&member_id="
                    + mMemberId + "&calendar_version=1&page=" + mCurrentPage;
        } else {
            requestUrl = ApiConfig.getApiBaseUrl() + "/users/user_events.json?calendar_type=parent" +
                    "&event_type=upcoming&calendar_version=1&page=" + mCurrentPage;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        // Only the first page switches to child 1, so appended pages load under the visible list.
        if (mCurrentPage == 1 && view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(requestUrl,
                response -> {
                    // A reply arriving after the fragment or its parent has been detached is
                    // dropped, so no view or string lookup runs without a context.
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                        return;
                    }
                    if (response != null) {
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            if (getParentFragment() != null && getParentFragment().getActivity() != null &&
                                    isAdded()) {
                                // Records a view for analytics: parent calendars as adult, other
                                // members as pregnancy or child by their expecting state, and
                                // nothing when the member is not found.
                                if ("parent".equalsIgnoreCase(mMemberType)) {
                                    EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, 0.0, "View");
                                } else {
                                    FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                                    if (member != null) {
                                        if (member.getIsExpected()) {
                                            EventLogger.INSTANCE.logPregnancyCalendarEvent(mMemberId, 0.0, "View");
                                        } else {
                                            EventLogger.INSTANCE.logChildCalendarEvent(mMemberId, 0.0, "View");
                                        }
                                    }
                                }
                                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                                if (mCurrentPage == 1 && view_animator != null) {
                                    view_animator.setDisplayedChild(0);
                                }
                                // Cancels any running parse so two tasks cannot both append to the
                                // shared list.
                                if (mCalendarEventTask != null) {
                                    mCalendarEventTask.cancel(true);
                                }
                                mCalendarEventTask = new CalendarEventTask();
                                mCalendarEventTask.execute(response);
                                // Set right after the task starts; for example a page 2 reply with
                                // no total_page gives 2, so a later request for page 3 is skipped.
                                mTotalPages = response.optInt("total_page", mCurrentPage);
                            }
                        } else {
                            // A non-success status shows the empty state and the server's message.
                            noContentContainer.setVisibility(View.VISIBLE);
                            if (view_animator != null) {
                                view_animator.setDisplayedChild(0);
                            }
                            String errorMsg = response.optString("message");
                            // optString returns an empty string for a missing message, which
                            // falls back to the generic error.
                            errorMsg = (StringUtils.isEmpty(errorMsg) ? getString(R.string.api_error) : errorMsg);
                            Utils.makeAlert(getParentFragment().getActivity(), errorMsg);
                        }
                    } else {
                        // A null reply is treated like a failure status but always uses the
                        // generic error text.
                        noContentContainer.setVisibility(View.VISIBLE);
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                    }
                }, error -> {
            // Network errors keep the current rows; the alert and the switch to child 0 happen
            // only while attached.
            LogUtils.LOGE(TAG, "onErrorResponse", error);
            if (getParentFragment() != null && getParentFragment().getActivity() != null && isAdded()) {
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REFRESH_CODE) {
            if (data != null) {
                String getMessage = data.getStringExtra("myData");
                Utils.makeAlertGreen(getParentFragment().getActivity(), getMessage);
            }
            mCurrentPage = 1;
            getCalendarEvents();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns one reply into rows on a background thread, collecting them in its own list, and
     * merges them into mCalendarEventsList on the main thread in onPostExecute, so the adapter
     * never sees a half-filled list.
     */
    private class CalendarEventTask extends AsyncTask<JSONObject, Void, Boolean> {

        private List<CalendarEventsModel> calendarEventsList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before parsing; for a first page the shared list is emptied
            // early, ahead of the rebuild in onPostExecute.
            calendarEventsList.clear();
            if (mCurrentPage == 1) {
                mCalendarEventsList.clear();
            }
        }

        @Override
        protected Boolean doInBackground(JSONObject... params) {
            JSONObject response = params[0];
            try {
                // The reply's recent object maps month keys to arrays of events; a missing recent
                // object yields no rows but still counts as success.
                JSONObject recentJsonObj = response.optJSONObject("recent");
                if (recentJsonObj != null) {
                    Iterator<String> keys = recentJsonObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Empty keys are skipped, so every event row carries a non-empty month
                        // key, which the section callback relies on when it compares keys.
                        if (StringUtils.isNotEmpty(key)) {
                            JSONArray weightJsonArray = recentJsonObj.optJSONArray(key);
                            if (weightJsonArray != null) {
                                for (int i = 0; i < weightJsonArray.length(); i++) {
                                    // getJSONObject throws when an element isn't an object, which
                                    // ends the parse with false and leaves the shared list
                                    // untouched.
                                    JSONObject eventObject = weightJsonArray.getJSONObject(i);
                                    CalendarEventModel calendarEventModel =
                                            new Gson().fromJson(eventObject.toString(), CalendarEventModel.class);
                                    // Each event becomes an item row tagged with its month key,
                                    // which isSection later compares between neighbouring rows.
                                    calendarEventModel.setItemType(TYPE_ITEM);
                                    calendarEventModel.setMonthKey(key);
                                    calendarEventsList.add(new CalendarEventsModel(calendarEventModel));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtils.LOGE(TAG, "Exception while parsing JSON", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                if (mCurrentPage == 1) {
                    mCalendarEventsList.clear();
                    CalendarEventModel eventModel = new CalendarEventModel();
                    eventModel.setItemType(TYPE_HEADER);
                    mCalendarEventsList.add(new CalendarEventsModel(eventModel));
                }
                mCalendarEventsList.addAll(calendarEventsList);
                if (mAdapter != null) {
                    if (sectionItemDecoration != null) {
                        // The old decoration is removed before the new one is added so only one
                        // set of month labels is drawn.
                        mCalendarListView.removeItemDecoration(sectionItemDecoration);
                        sectionItemDecoration = new RecyclerSectionItemDecoration(Utils.dpToPx(50),
                                true,
                                getSectionCallback(mCalendarEventsList), false);
                        mCalendarListView.addItemDecoration(sectionItemDecoration);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                if (mCalendarEventsList != null && mCalendarEventsList.size() > 1) {
                    noContentContainer.setVisibility(View.GONE);
                } else {
                    noContentContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mCalendarEventTask == CalendarEventTask.this) {
                mCalendarEventTask = null;
            }
        }


        /**
         * Returns false as soon as any row in the shared list has exactly this month key, and true
         * otherwise; rows with no key are ignored.
         */
        private boolean shouldAddSeparator(String yearMonthKeyCurrentItem) {
            for (CalendarEventsModel item : mCalendarEventsList) {
                if (StringUtils.isNotEmpty(item.getMonthKey())) {
                    if (yearMonthKeyCurrentItem.equals(item.getMonthKey())) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * The callback holds the list reference, not a copy, so it always sees the current rows of
     * mCalendarEventsList.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<CalendarEventsModel> list) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                boolean isSection = false;
                // Position 0, the header, and positions past the last row, such as the footer, are
                // never sections; elsewhere a section starts when the month key differs from the
                // row above, ignoring case. With keys A, A, B at positions 1 to 3, only position 3
                // begins a new section among those two comparisons.
                if (position > 0 &&
                        list != null && position <= list.size() - 1) {
                    if (!list.get(position).getCalendarEventModel().getMonthKey().
                            equalsIgnoreCase(list.get(position - 1)
                                    .getCalendarEventModel().getMonthKey())) {
                        isSection = true;
                    }
                }
                return isSection;
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // Gives the row's month key as the label, and an empty string for the header, the
                // footer or a row without a key.
                if (position > 0 && position <= list.size() - 1) {
                    if (list.get(position).getCalendarEventModel().getMonthKey() != null) {
                        return list.get(position).getCalendarEventModel().getMonthKey();
                    }
                }
                return "";
            }

            @Override
            public boolean isSectionContainsDesc(int position) {
                return false;
            }
        };
    }

    /**
     * Fills the delete endpoint with the event's id and type, in that order, and sends it.
     */
    private void deleteEvent(CalendarEventModel model) {
        String url = String.format(ApiConfig.ENDPOINT_DELETE_CALENDAR_EVENT,
                model.getId(), model.getType());
        deleteCalender(url, model.getId());
    }

    /**
     * Sends the delete as a GET with the basic-auth header. On success it logs analytics, removes
     * the matching entry from the device calendar, flags the dashboard and events for refresh,
     * shows the server's message and reloads page 1; a failure status shows the server's message.
     */
    private void deleteCalender(String url, String eventId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url,
                response -> {
                    // The progress dialog is dismissed as soon as any reply arrives, before the
                    // status is checked.
                    DialogUtils.dismissProgressDialog();
                    if (response != null) {
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                            if ("parent".equalsIgnoreCase(mMemberType)) {
                                EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, -1.0, "Delete");
                            } else {
                                FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                                if (member != null) {
                                    if (member.getIsExpected()) {
                                        EventLogger.INSTANCE.logPregnancyCalendarEvent(mMemberId, -1.0, "Delete");
                                    } else {
                                        EventLogger.INSTANCE.logChildCalendarEvent(mMemberId, -1.0, "Delete");
                                    }
                                }
                            }
                            CalendarEventsSyncService.deleteCalendarEntryForEventId(getActivity(), eventId);
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            PreferenceUtils.saveShouldRefreshEvents(true);
                            DialogUtils.dismissProgressDialog();
                            LogUtils.LOGD("Create calender", "" + response);
                            String getMessage = response.optString("message");
                            Utils.makeAlertGreen(getActivity(), getMessage);
                            mCurrentPage = 1;
                            getCalendarEvents();
                        } else {
                            String msg = response.optString("message");
                            Utils.makeAlert(getActivity(), msg);
                        }
                    } else {
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                },
                error -> {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGW("Velnoren", "VolleyError", error);
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                });
    }

    /**
     * Sends a DELETE with the basic-auth header. Analytics and the refresh flags are recorded for
     * any reply, before the status is checked; only a success status reloads page 1, and other
     * statuses show the server's message or the generic error.
     */
    private void deletePrenatalTestDetails(String url) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        EventLogger.INSTANCE.logPrenatalTestsEvent(mMemberId, -1.0, "Delete", false, null);
                        LogUtils.LOGD(TAG, "ApiResponse : " + response);
                        PreferenceUtils.saveShouldRefreshEvents(true);
                        PreferenceUtils.saveShouldRefreshDashboard(true);
                        DialogUtils.dismissProgressDialog();
                        if (response != null) {
                            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                                mCurrentPage = 1;
                                getCalendarEvents();
                            } else {
                                String errorMsg = response.optString("message");
                                errorMsg = (StringUtils.isEmpty(errorMsg) ? getString(R.string.api_error) : errorMsg);
                                Utils.makeAlert(getActivity(), errorMsg);
                            }
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }
                }, error -> {
            LogUtils.LOGE(TAG, "Error Code:", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        });
    }

    /**
     * Shows one row per list entry plus a blank footer, choosing each row's layout from its stored
     * itemType.
     */
    private class MyCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View mView = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.raw_calendar_past, parent, false);
                    return new ItemViewHolder(mView);
                case TYPE_HEADER:
                    View headerView = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.header_calender_fragment, parent, false);
                    return new HeaderViewHolder(headerView);
                case TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(footerView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is driven by the view type, so the footer and unknown types bind nothing.
            int activityType = getItemViewType(position);
            switch (activityType) {
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
                    headerViewHolder.syncHeaderTextView.setText(getSyncHeaderText());
                    renderMemberListView(headerViewHolder.memberView);
                    break;
                case TYPE_ITEM:
                    final CalendarEventsModel model = mCalendarEventsList.get(position);
                    ItemViewHolder viewHolder = ((ItemViewHolder) holder);
                    final CalendarEventModel calendarModel = model.getCalendarEventModel();
                    int defaultPlaceholderImage = Utils.getPlaceholderImageForRole(calendarModel.getRole());
                    // Position 1 is the first event under the header and gets no top margin; every
                    // later event gets 5dp.
                    if (position == 1) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.linear_top.getLayoutParams();
                        params.topMargin = Utils.dpToPx(0);
                        viewHolder.linear_top.requestLayout();
                    } else {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.linear_top.getLayoutParams();
                        params.topMargin = Utils.dpToPx(5);
                        viewHolder.linear_top.requestLayout();
                    }
                    String role = calendarModel.getRole();
                    String imageUrl = mProfileImageUrl;
                    boolean isExpected = mIsExpected;
                    // On the parent calendar each row shows the photo and expecting state of the
                    // member it belongs to, found by the row's member id; other calendars use the
                    // cached selected member.
                    if ("parent".equalsIgnoreCase(mMemberType)) {
                        FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(calendarModel.getMemberId());
                        if (member != null) {
                            imageUrl = member.getProfileImage();
                            isExpected = member.getIsExpected();
                        }
                    }
                    Drawable bgDrawable = App.getAppContext().getResources().getDrawable(R.drawable.round_pointers_member);
                    // Male roles use the male palette unless the member is expecting; all other
                    // roles use the female palette. The tint is picked at random on each bind, so
                    // a row's colour can change when it is rebound.
                    if ("Son".equalsIgnoreCase(role) || "Brother".equalsIgnoreCase(role) ||
                            "Uncle".equalsIgnoreCase(role) || "Father".equalsIgnoreCase(role) || "Grand Father".equalsIgnoreCase(role)) {
                        if (!isExpected) {
                            int[] colorArray = App.getAppContext().getResources()
                                    .getIntArray(R.array.male_thumbnail_color);
                            int randomColor = colorArray[new Random().nextInt(colorArray.length)];
                            bgDrawable.setColorFilter(new
                                    PorterDuffColorFilter(randomColor, PorterDuff.Mode.MULTIPLY));
                        } else {
                            int[] colorArray = App.getAppContext().getResources()
                                    .getIntArray(R.array.female_thumbnail_color);
                            int randomColor = colorArray[new Random().nextInt(colorArray.length)];
                            bgDrawable.setColorFilter(new
                                    PorterDuffColorFilter(randomColor, PorterDuff.Mode.MULTIPLY));
                        }
                    } else {
                        int[] colorArray = App.getAppContext().getResources()
                                .getIntArray(R.array.female_thumbnail_color);
                        int randomColor = colorArray[new Random().nextInt(colorArray.length)];
                        bgDrawable.setColorFilter(new
                                PorterDuffColorFilter(randomColor, PorterDuff.Mode.MULTIPLY));
                    }
                    // Expecting members get the pregnancy icon instead of the role placeholder.
                    if (isExpected) {
                        defaultPlaceholderImage = R.drawable.ic_pregnancy_60_x_60;
                    }
                    viewHolder.profile.setBackground(bgDrawable);
                    // Without a photo URL the placeholder is inset by 7 pixels so the tinted
                    // background shows around it.
                    if (StringUtils.isEmpty(imageUrl)) {
                        viewHolder.profile.setPadding(7, 7, 7, 7);
                    } else {
                        viewHolder.profile.setPadding(0, 0, 0, 0);
                    }

                    // Loads the photo cropped to a circle with a cross-fade, using the role or
                    // pregnancy placeholder as the error image.
                    GlideApp.with(App.getAppContext())
                            .load(imageUrl)
                            .error(AppCompatResources.getDrawable(App.getAppContext(), defaultPlaceholderImage))
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(viewHolder.profile);

                    // Showing edit and delete dialog on click of list items
                    viewHolder.itemview.setOnClickListener(v -> showEditDeleteDialog(calendarModel));
                    // The event start is shown in the dd MMM yyyy pattern, with the title below
                    // it.
                    viewHolder.txt_date.setText(DateTimeUtils.getDateInFormat(calendarModel.getStart(),
                            "dd MMM yyyy"));
                    viewHolder.details.setText(calendarModel.getTitle());
                    break;
                default:
                    return;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mCalendarEventsList.size() == position
                    && mCalendarEventsList.size() != 0) {
                return TYPE_FOOTER;
            }
            if (mCalendarEventsList.size() != 0) {
                CalendarEventModel calendarModel =
                        mCalendarEventsList.get(position).getCalendarEventModel();
                if (calendarModel != null && calendarModel.getItemType() == TYPE_HEADER) {
                    return TYPE_HEADER;
                } else if (calendarModel != null && calendarModel.getItemType() == TYPE_ITEM) {
                    return TYPE_ITEM;
                }
            }
            return TYPE_HEADER;
        }

        /**
         * Lets the parent build the member strip inside the header and keeps the returned
         * RecyclerView for onMemberSelected.
         */
        private void renderMemberListView(View view) {
            if (getParentFragment() != null) {
                mMemberListRecyclerView =
                        ((CalendarParentFragment) getParentFragment()).renderMemberListView(view);
            }
        }

        @Override
        public int getItemCount() {
            // one extra row for the footer
            return (mCalendarEventsList.size() == 0) ? 0 : mCalendarEventsList.size() + 1;
        }

        /**
         * Bottom sheet with update, delete and cancel; each action dismisses the sheet before
         * acting, and delete asks for confirmation first.
         */
        private void showEditDeleteDialog(CalendarEventModel eventModel) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getParentFragment().getActivity(), R.style.ThemePopupTransparent);
            LayoutInflater layoutInflater = LayoutInflater.from(getParentFragment().getActivity());
            View dialogView = layoutInflater.inflate(R.layout.confirm_2_actions_dialog, null, false);
            bottomSheetDialog.setContentView(dialogView);
            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialogView.findViewById(R.id.dialog_action_1)).setText(R.string.update);
            ((TextView) dialogView.findViewById(R.id.dialog_action_1)).setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                onItemSelection(eventModel);
            });
            ((TextView) dialogView.findViewById(R.id.dialog_action_2)).setText(R.string.delete);
            ((TextView) dialogView.findViewById(R.id.dialog_action_2)).setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                confirmDeletion(eventModel);
            });
            ((TextView) dialogView.findViewById(R.id.dialog_action_cancel)).setText(R.string.cancel);
            ((TextView) dialogView.findViewById(R.id.dialog_action_cancel)).setOnClickListener(v -> bottomSheetDialog.dismiss());
            bottomSheetDialog.show();
        }

        /**
         * Opens the editor that matches the event type, each started from the parent fragment with
         * REFRESH_CODE; the type is compared ignoring case and must not be null for the first
         * check.
         */
        private void onItemSelection(CalendarEventModel eventModel) {
            if (eventModel.getType().equalsIgnoreCase("PrenatalTest")) {
                Intent intent = new Intent(getParentFragment().getActivity(), EditPrenatalTestsActivity.class);
                intent.putExtra("prenatal_test_id", eventModel.getId());
                intent.putExtra("EXTRA_MEMBER_ID", eventModel.getMemberId());
                getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (eventModel.getType().equalsIgnoreCase("Jab") ||
                    eventModel.getType().equalsIgnoreCase("rbblockvaccination::membervaccination")) {
                Intent intent = new Intent(getParentFragment().getActivity(), EditJabActivity.class);
                intent.putExtra("jab_id", eventModel.getEventDatail().getId());
                intent.putExtra("vaccination_name", eventModel.getTitle());
                intent.putExtra("from", "cal");
                intent.putExtra("EXTRA_MEMBER_ID", eventModel.getMemberId());
                intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
                getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if ("CheckupPlanner".equalsIgnoreCase(eventModel.getType())) {
                // Checkup events copy the event detail's fields into a CheckupPlanModel and pass
                // it as a parcelable extra.
                Intent intent = new Intent(getParentFragment().getActivity(), AddOrUpdateCheckupPlanActivity.class);
                intent.putExtra("EXTRA_MEMBER_ID", eventModel.getMemberId());
                intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
                CalendarEventDetailModel model1 = eventModel.getEventDatail();
                CheckupPlanModel planModel = new CheckupPlanModel();
                planModel.setTitle(model1.getTitle());
                planModel.setStatus(model1.getStatus());
                planModel.setAddedBy(model1.getAddedBy());
                planModel.setCheckupDate(model1.getCheckupDate());
                planModel.setCheckupStartTime(model1.getCheckupStartTime());
                planModel.setCheckupEndTime(model1.getCheckupEndTime());
                planModel.setDescription(model1.getDescription());
                planModel.setDoctorName(model1.getDoctorName());
                planModel.setFacilityName(model1.getFacilityName());
                planModel.setId(model1.getId());
                planModel.setMemberId(model1.getMemberId());
                planModel.setNotes(model1.getNotes());
                planModel.setTimeFrame(model1.getTimeFrame());
                planModel.setCreatedAt(model1.getCreatedAt());
                planModel.setUpdatedAt(model1.getUpdatedAt());
                intent.putExtra("EXTRA_PARCELABLE", planModel);
                getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // Any other type opens the generic editor with the event id and this fragment's
                // member id and type.
                Intent intent = new Intent(getParentFragment().getActivity(), CalendarEditActivity.class);
                intent.putExtra("eventid", eventModel.getId());
                intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
                getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }

        /**
         * Views of one event row; itemview is the tap target that opens the update or delete
         * sheet.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout linear_top;
            TextViewPlus txt_date;
            ImageView profile;
            ImageView ivMenu;
            RelativeLayout itemview;
            TextViewPlus details;

            public ItemViewHolder(View view) {
                super(view);
                linear_top = view.findViewById(R.id.linear_top);
                txt_date = view.findViewById(R.id.txt_date);
                profile = view.findViewById(R.id.imageView2);
                ivMenu = view.findViewById(R.id.iv_menu);
                itemview = view.findViewById(R.id.ll1);
                details = view.findViewById(R.id.txt_details);
            }
        }

        /**
         * Views of the header row: the sync text and the container the parent fills with the
         * member strip.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus syncHeaderTextView;
            LinearLayout syncHeaderLinearLayout;
            View memberView;

            public HeaderViewHolder(View view) {
                super(view);
                syncHeaderTextView = view.findViewById(R.id.txt_syncDate);
                syncHeaderLinearLayout = view.findViewById(R.id.ll_syncdate);
                memberView = view.findViewById(R.id.member_list_layout);
            }
        }

        /**
         * Blank row placed after the last event.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View view) {
                super(view);
            }
        }
    }


    /**
     * Yes deletes the event, no just closes the dialog; the typeface is changed after show, once
     * the dialog's views exist.
     */
    private void confirmDeletion(CalendarEventModel eventModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.delete_message_confirmation)
                .setPositiveButton(R.string.yes, (dialog, id) -> deleteEvent(eventModel))
                .setNegativeButton(R.string.no, null);
        AlertDialog alert = builder.create();
        alert.show();
        Utils.changeTypefaceInDialog(alert);
    }

    /**
     * Field-only holder of the views of an event row, including a section label view.
     */
    public static class ViewHolder {
        public TextViewPlus txt_date;
        public ImageView profile;
        public TextViewPlus details;
        public RelativeLayout itemview;
        public TextViewPlus sectionView;
    }
}
