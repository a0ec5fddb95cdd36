/*
 * Shows a paged list of past calendar events for one family member, or for the parent calendar
 * when no member id is set, inside a parent fragment that also renders the member picker. Becoming
 * visible, picking a member, a successful add screen result and a successful deletion each reset
 * to page 1 and call getCalendarEvents, which sends a GET; a success response is parsed off the
 * main thread by CalendarEventTask and merged into mCalendarEventsList. That one list is read by
 * the adapter and by the month-section decoration, so it is only cleared or appended, never
 * replaced. Page 1 starts the list with a synthetic header row (sync status plus member list), and
 * later pages append after it. Tapping an event row opens a sheet that routes to an edit screen
 * chosen by event type, or to a confirmed delete followed by a reload.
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class CalendarPastFragment extends Fragment {

    /**
     * View types returned by getItemViewType; TYPE_ITEM and TYPE_HEADER are also stored as each
     * CalendarEventModel's item type, which is how a list row is mapped to a layout.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 3;
    /**
     * Request code for screens started from this fragment; onActivityResult reloads from page 1
     * only when a result with this code comes back as RESULT_OK.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Made visible when a page-1 request fails or the list holds no row besides the header, and
     * hidden once an event row exists.
     */
    @BindView(R.id.nocontent)
    RelativeLayout noContentContainer;
    public static class ViewHolder {
        public TextViewPlus sectionView;
        public RelativeLayout itemview;
        public TextViewPlus txt_date;
        public ImageView profile;
        public TextViewPlus details;
    }

    /**
     * Child 1 is displayed while a page-1 request is in flight and child 0 once it succeeds, fails
     * or the network is unavailable.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.lv_calender_past)
    RecyclerView mCalendarRecyclerView;
    /**
     * Draws month section headers over the list; it is rebuilt and re-attached after every parsed
     * page so its callback sees the current rows.
     */
    RecyclerSectionItemDecoration sectionItemDecoration;
    private CalendarPastFragment.MyCustomAdapter mAdapter;
    private String TAG = "CalendarPastFragment";
    /**
     * An empty or null mMemberId makes getCalendarEvents request the parent calendar instead of
     * one member's calendar.
     */
    private String mMemberId, mMemberType, mProfileImageUrl;
    /**
     * Whether the selected member is an expected child; it picks the pregnancy placeholder and the
     * female colour palette when rows are bound.
     */
    private boolean mIsExpected;

    /**
     * Page numbers start at 1, and mTotalPages starts one higher so the scroll listener may ask
     * for page 2 before the first response overwrites it with the server's total_page.
     */
    private int mCurrentPage = 1;
    private int mTotalPages = mCurrentPage + 1;
    /**
     * Shared with the section callback created in onCreate, so it must stay the same instance;
     * when non-empty, index 0 is the header row.
     */
    private List<CalendarEventsModel> mCalendarEventsList = new ArrayList<>();
    /**
     * At most one parse task is tracked; a newer response cancels the previous task before
     * starting its own.
     */
    private CalendarEventTask mCalendarEventTask;
    /**
     * Set when the header row is bound, so it stays null until the first page has been shown;
     * onMemberSelected scrolls it to the chosen member.
     */
    private RecyclerView mMemberListRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        // Built here but first attached in onPostExecute, which removes this instance and adds a
        // fresh one; the non-null check there depends on this field being set now.
        sectionItemDecoration = new RecyclerSectionItemDecoration(Utils.dpToPx(50), true,
                getSectionCallback(mCalendarEventsList),false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Animation noContentFadeIn = new AlphaAnimation(0.0f, 1.0f);
        noContentFadeIn.setDuration(1000);

        Animation noContentFadeOut = new AlphaAnimation(1.0f, 0.0f);
        noContentFadeOut.setDuration(1000);

        view_animator.setInAnimation(noContentFadeIn);
        view_animator.setOutAnimation(noContentFadeOut);
        view_animator.setDisplayedChild(1);

        // If the member is not found, the image URL and expected flag keep their previous values,
        // which are null and false on a first creation.
        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
        if (familyMemberModel != null) {
            mProfileImageUrl = familyMemberModel.getProfileImage();
            mIsExpected = familyMemberModel.getIsExpected();
        }
        mAdapter = new CalendarPastFragment.MyCustomAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mCalendarRecyclerView.setLayoutManager(mLayoutManager);
        mCalendarRecyclerView.setAdapter(mAdapter);
        // The listener reports the next page number; it is fetched only while it does not exceed
        // mTotalPages, so with total_page 3 pages 2 and 3 load and page 4 is ignored.
        mCalendarRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (page <= mTotalPages) {
                    mCurrentPage = page;
                    getCalendarEvents();
                }
            }
        });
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
            // NOTE: Reset page number to one
            mCurrentPage = 1;
            getCalendarEvents();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {
        LogUtils.LOGI(TAG, event.message);
        // No need to perform any action
    }

    /**
     * Switches the list to another member: cached profile fields and member type change only if
     * the manager knows the id, the member strip scrolls to the tapped position, and page 1 is
     * reloaded.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mMemberId = familyMemberModel.getId();
        FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
        if (memberModel != null) {
            mIsExpected = memberModel.getIsExpected();
            mProfileImageUrl = memberModel.getProfileImage();
            mMemberType = memberModel.getType();
        }
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            // This local adapter shadows the fragment's event adapter field; it belongs to the
            // member strip.
            ChildMemberListAdapter mAdapter = ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter());
            mAdapter.moveToGivenPosition(position);
        }
        mCurrentPage = 1;
        getCalendarEvents();
    }

    /**
     * Measures every adapter row at most as wide as the list with unbounded height and sums the
     * heights plus one divider between each pair, e.g. three 40px rows with a 2px divider give
     * 40*3 + 2*2 = 124px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.AT_MOST);
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private String getSyncHeaderText() {
        // NOTE: If sync is not enabled or has never run, show instructions to the user
        if (PreferenceUtils.isCalendarSyncEnabled() && StringUtils.isNotEmpty(PreferenceUtils.getCalendarLastSyncedOn())) {
            return "Last synced on " + PreferenceUtils.getCalendarLastSyncedOn();
        } else {
            return "To sync with your Calendar, allow Hearthly access from Phone settings";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mRootView = inflater.inflate(R.layout.fragment_calendar_past, container, false);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    private void getCalendarEvents() {

        // Offline: the loading child is replaced by child 0 and the alert is shown on the parent
        // fragment's activity, if it is attached.
        if (!NetworkUtils.isNetworkAvailable()) {
            // NOTE : If there is network error then make alert that network is unavailable
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }
            return;
        }
        // NOTE: If it is fresh request i.e. page 1 then clear list and notify data set change to adapter

        if (mCurrentPage == 1 && mAdapter != null) {
            mCalendarEventsList.clear();
            mAdapter.notifyDataSetChanged();
        }
        String requestUrl;
        // Example: member id 42 with member type child at page 2 gives the path
        // user_events.json?calendar_type=child&event_type=past&member_id=42&calendar_version=1&page=2
        // on the API base URL.
        if (StringUtils.isNotEmpty(mMemberId)) {
            requestUrl = ApiConfig.getApiBaseUrl() +  "/users/user_events.json?calendar_type=" + mMemberType + "&event_type=past" + "&member_id=" + mMemberId + "&calendar_version=1&page=" + mCurrentPage;
        } else {
            requestUrl = ApiConfig.getApiBaseUrl() +  "/users/user_events.json?calendar_type=parent" + "&event_type=past" + "&calendar_version=1&page=" + mCurrentPage;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Only page 1 shows the loading child; later pages load while the existing rows stay
        // visible.
        if (mCurrentPage == 1 && view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doGet(requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Three outcomes follow: success status parses the body, another status shows the
                // server message, and a null body shows a generic API error.
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        // NOTE : Ignore the response if the fragment is no longer attached
                        if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                            return;
                        }

                        // A view is logged as adult when the type is parent, otherwise as
                        // pregnancy or child by the member's expected flag; an unknown member logs
                        // nothing.
                        if ("parent".equalsIgnoreCase(mMemberType)) {
                            EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, 0.0, "View");
                        } else {
                            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                            if (familyMemberModel != null) {
                                if(familyMemberModel.getIsExpected()) {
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
                        // Cancelling the older task keeps its rows from being merged after this
                        // response, since onPostExecute does not run for a cancelled task.
                        if (mCalendarEventTask != null) {
                            mCalendarEventTask.cancel(true);
                        }
                        mCalendarEventTask = new CalendarEventTask();
                        mCalendarEventTask.execute(response);
                    } else {
                        if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                            return;
                        }
                        // Failure status: the empty view is shown and the server's message is
                        // used, falling back to the generic API error text when it is empty.
                        noContentContainer.setVisibility(View.VISIBLE);
                        if (view_animator != null) {
                            view_animator.setDisplayedChild(0);
                        }
                        String mMessage = response.optString("message");
                        Utils.makeAlert(getParentFragment().getActivity(), StringUtils.isNotEmpty(mMessage) ? mMessage : getString(R.string.api_error));
                    }
                } else {
                    if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                        return;
                    }
                    noContentContainer.setVisibility(View.VISIBLE);
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError", error);
                // Network or HTTP error: after the attachment check an alert is shown and the
                // loading child is dismissed, but the empty view is left as it was.
                if (getParentFragment() == null || getParentFragment().getActivity() == null || !isAdded()) {
                    return;
                }
                Utils.makeAlert(getParentFragment().getActivity(), getString(R.string.api_error));
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REFRESH_CODE with RESULT_OK reload; the optional myData extra is shown
        // as a green alert first.
        if (resultCode == Activity.RESULT_OK && requestCode == REFRESH_CODE) {
            if (data != null) {
                String message = data.getStringExtra("myData");
                Utils.makeAlertGreen(getParentFragment().getActivity(), message);
            }

            // Reset the page to 1
            mCurrentPage = 1;
            getCalendarEvents();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onFabButtonClick(){
        // Started from this fragment itself, so its result returns to onActivityResult here with
        // REFRESH_CODE; the add screen gets the current member id and type.
        Intent intent = new Intent(getActivity(), CalendarAddActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the header row, event rows and one trailing footer; getItemCount adds the footer only
     * when the list is non-empty, so an empty list shows no rows at all, not even the header.
     */
    private class MyCustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public MyCustomAdapter() {
        }

        /**
         * Update routes by event type compared case-insensitively; edit screens are started from
         * the parent fragment, so their results are delivered to the parent fragment's
         * onActivityResult rather than to this fragment's.
         */
        private void showEditDeleteDialog(final CalendarEventModel calendarEventModel) {

            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getParentFragment().getActivity(), R.style.ThemePopupTransparent);
            View sheetView = LayoutInflater.from(getParentFragment().getActivity()).inflate(R.layout.confirm_2_actions_dialog, null, false);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ((TextView) sheetView.findViewById(R.id.dialog_action_1)).setText(R.string.update);
            ((TextView) sheetView.findViewById(R.id.dialog_action_1)).setOnClickListener(view -> {
                mBottomSheetDialog.dismiss();
                // Prenatal tests are edited by the event's own id and member id.
                if (calendarEventModel.getType().equalsIgnoreCase("PrenatalTest")) {
                    Intent editPrenatal = new Intent(getParentFragment().getActivity(), EditPrenatalTestsActivity.class);
                    editPrenatal.putExtra("prenatal_test_id", calendarEventModel.getId());
                    editPrenatal.putExtra("EXTRA_MEMBER_ID", calendarEventModel.getMemberId());
                    getParentFragment().startActivityForResult(editPrenatal, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (calendarEventModel.getType().equalsIgnoreCase("Jab") || calendarEventModel.getType().equalsIgnoreCase("rbblockvaccination::membervaccination")) {
                    Intent intent = new Intent(getParentFragment().getActivity(),
                            EditJabActivity.class);
                    intent.putExtra("jab_id",
                            calendarEventModel.getEventDatail().getId());
                    intent.putExtra("vaccination_name",
                            calendarEventModel.getTitle());
                    intent.putExtra("from", "cal");
                    intent.putExtra("EXTRA_MEMBER_ID", calendarEventModel.getMemberId());
                    intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if ("CheckupPlanner".equalsIgnoreCase(calendarEventModel.getType())) {
                    Intent intent = new Intent(getParentFragment().getActivity(), AddOrUpdateCheckupPlanActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", calendarEventModel.getMemberId());
                    intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);

                    CalendarEventDetailModel calendarEventDetailModel = calendarEventModel.getEventDatail();
                    CheckupPlanModel checkupPlanModel = new CheckupPlanModel();
                    checkupPlanModel.setTitle(calendarEventDetailModel.getTitle());
                    checkupPlanModel.setStatus(calendarEventDetailModel.getStatus());
                    checkupPlanModel.setAddedBy(calendarEventDetailModel.getAddedBy());
                    checkupPlanModel.setCheckupDate(calendarEventDetailModel.getCheckupDate());
                    checkupPlanModel.setCheckupStartTime(calendarEventDetailModel.getCheckupStartTime());
                    checkupPlanModel.setCheckupEndTime(calendarEventDetailModel.getCheckupEndTime());
                    checkupPlanModel.setDescription(calendarEventDetailModel.getDescription());
                    checkupPlanModel.setDoctorName(calendarEventDetailModel.getDoctorName());
                    checkupPlanModel.setFacilityName(calendarEventDetailModel.getFacilityName());
                    checkupPlanModel.setId(calendarEventDetailModel.getId());
                    checkupPlanModel.setMemberId(calendarEventDetailModel.getMemberId());
                    checkupPlanModel.setNotes(calendarEventDetailModel.getNotes());
                    checkupPlanModel.setTimeFrame(calendarEventDetailModel.getTimeFrame());
                    checkupPlanModel.setCreatedAt(calendarEventDetailModel.getCreatedAt());
                    checkupPlanModel.setUpdatedAt(calendarEventDetailModel.getUpdatedAt());

                    // Start activity
                    intent.putExtra("EXTRA_PARCELABLE", checkupPlanModel);
                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    // Any other type opens the generic editor by event id, using the fragment's
                    // selected member id and type rather than the event's member id.
                    Intent intent = new Intent(getParentFragment().getActivity(), CalendarEditActivity.class);
                    intent.putExtra("eventid", calendarEventModel.getId());
                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                    intent.putExtra("EXTRA_MEMBER_TYPE", mMemberType);
                    getParentFragment().startActivityForResult(intent, REFRESH_CODE);
                    getParentFragment().getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            ((TextView) sheetView.findViewById(R.id.dialog_action_2)).setText(R.string.delete);
            ((TextView) sheetView.findViewById(R.id.dialog_action_2)).setOnClickListener(view -> {
                mBottomSheetDialog.dismiss();
                // Deletion always goes through the confirmation dialog before any request is sent.
                confirmDeletion(calendarEventModel);
            });
            ((TextView) sheetView.findViewById(R.id.dialog_action_cancel)).setText(R.string.cancel);
            ((TextView) sheetView.findViewById(R.id.dialog_action_cancel)).setOnClickListener(view -> mBottomSheetDialog.dismiss());
            mBottomSheetDialog.show();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_calendar_past, parent, false);
                    return new CalendarPastFragment.MyCustomAdapter.ItemViewHolder(view);
                }
                case TYPE_FOOTER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    return new CalendarPastFragment.MyCustomAdapter.FooterViewHolder(view);
                }
                case TYPE_HEADER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_calender_fragment, parent, false);
                    return new CalendarPastFragment.MyCustomAdapter.HeaderViewHolder(view);
                }
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case TYPE_ITEM: {
                    CalendarEventsModel eventsModel = mCalendarEventsList.get(position);
                    CalendarPastFragment.MyCustomAdapter.ItemViewHolder itemViewHolder = (CalendarPastFragment.MyCustomAdapter.ItemViewHolder) holder;

                    final CalendarEventModel calendarModel = eventsModel.getCalendarEventModel();
                    int mPlaceholderImage = Utils.getPlaceholderImageForRole(calendarModel.getRole());
                    String mRole = calendarModel.getRole();
                    // Local copies start from the selected member; on the parent calendar each row
                    // looks up the member who owns the event, so rows for different members show
                    // their own image and expected flag.
                    String mProfileImageUrl = CalendarPastFragment.this.mProfileImageUrl;
                    boolean mIsExpected = CalendarPastFragment.this.mIsExpected;
                    if ("parent".equalsIgnoreCase(mMemberType)) {

                        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(calendarModel.getMemberId());
                        if (familyMemberModel != null) {
                            mProfileImageUrl = familyMemberModel.getProfileImage();
                            mIsExpected = familyMemberModel.getIsExpected();
                        }
                    }

                    // Position 1 is the first event directly under the header, so it gets no top
                    // margin; every later row gets 5dp.
                    if (position == 1) {
                        ((RecyclerView.LayoutParams) itemViewHolder.linear_top.getLayoutParams()).topMargin = Utils.dpToPx(0);
                        itemViewHolder.linear_top.requestLayout();
                    } else {
                        ((RecyclerView.LayoutParams) itemViewHolder.linear_top.getLayoutParams()).topMargin = Utils.dpToPx(5);
                        itemViewHolder.linear_top.requestLayout();
                    }

                    // A new drawable is loaded on every bind and tinted with a MULTIPLY colour
                    // filter.
                    Drawable mroundDrawable = App.getAppContext().getResources().getDrawable(R.drawable.round_pointers_member);
                    // Male roles get the male palette unless the member is expected; every other
                    // role gets the female palette. The colour is drawn at random on each bind, so
                    // a row can change colour when rebound.
                    if ("Son".equalsIgnoreCase(mRole) || "Brother".equalsIgnoreCase(mRole)
                            || "Uncle".equalsIgnoreCase(mRole) || "Father".equalsIgnoreCase(mRole)
                            || "Grand Father".equalsIgnoreCase(mRole)) {
                        if (!mIsExpected) {// NOT pregnancy
                            int[] mColors = App.getAppContext().getResources().getIntArray(R.array.male_thumbnail_color);
                            int mColor = mColors[new Random().nextInt(mColors.length)];
                            mroundDrawable.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.MULTIPLY));
                        } else {// is pregnancy
                            int[] mColors = App.getAppContext().getResources().getIntArray(R.array.female_thumbnail_color);
                            int mColor = mColors[new Random().nextInt(mColors.length)];
                            mroundDrawable.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.MULTIPLY));
                        }
                    } else {// mother daughter etc
                        int[] mColors = App.getAppContext().getResources().getIntArray(R.array.female_thumbnail_color);
                        int mColor = mColors[new Random().nextInt(mColors.length)];
                        mroundDrawable.setColorFilter(new PorterDuffColorFilter(mColor, PorterDuff.Mode.MULTIPLY));
                    }

                    // The pregnancy placeholder overrides the role-based placeholder chosen above.
                    if (mIsExpected) {
                        mPlaceholderImage = R.drawable.ic_pregnancy_60_x_60;
                    }
                    itemViewHolder.profile.setBackground(mroundDrawable);
                    // Without an image URL, 7px of padding keeps the placeholder inside the tinted
                    // circle; with one, the photo fills it.
                    if (StringUtils.isEmpty(mProfileImageUrl)) {
                        itemViewHolder.profile.setPadding(7, 7, 7, 7);// in pixels (left, top, right, bottom)
                    } else {
                        itemViewHolder.profile.setPadding(0, 0, 0, 0);
                    }

                    // The error placeholder is shown when the URL is empty or fails to load; the
                    // image is circle-cropped and cross-faded in.
                    GlideApp.with(App.getAppContext())
                            .load(mProfileImageUrl)
                            .error(mPlaceholderImage)
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(itemViewHolder.profile);

                    itemViewHolder.txt_date.setText(DateTimeUtils.getDateInFormat(calendarModel.getStart(), "dd MMM yyyy"));
                    itemViewHolder.details.setText(calendarModel.getTitle());
                    itemViewHolder.itemview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showEditDeleteDialog(calendarModel);
                        }
                    });
                }
                break;
                case TYPE_HEADER: {
                    CalendarPastFragment.MyCustomAdapter.HeaderViewHolder headerViewHolder = (CalendarPastFragment.MyCustomAdapter.HeaderViewHolder) holder;
                    // The header shows the sync status text and hands its member area to the
                    // parent fragment to render.
                    headerViewHolder.syncHeaderTextView.setText(getSyncHeaderText());
                    renderMemberListView(headerViewHolder.memberView);
                }
                break;
            }

        }

        /**
         * Assumes the parent fragment is a CalendarParentFragment and keeps the member list it
         * returns for later scrolling.
         */
        private void renderMemberListView(View itemView) {
            if (getParentFragment() != null) {
                mMemberListRecyclerView = ((CalendarParentFragment) getParentFragment()).renderMemberListView(itemView);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (mCalendarEventsList.size() == position && mCalendarEventsList.size() != 0) {
                return TYPE_FOOTER;
            }
            if (mCalendarEventsList.size() != 0) {
                CalendarEventModel calendarEventModel = mCalendarEventsList.get(position).getCalendarEventModel();
                if (calendarEventModel != null && calendarEventModel.getItemType() == TYPE_HEADER) {
                    return TYPE_HEADER;
                } else if (calendarEventModel != null && calendarEventModel.getItemType() == TYPE_ITEM) {
                    return TYPE_ITEM;
                }
            }
            return TYPE_HEADER;
        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer when there are rows; zero when the list is empty.
            return mCalendarEventsList.size() != 0 ? mCalendarEventsList.size() + 1 : 0;
        }

        /**
         * Looks up the row views once per inflated layout so binding does not search the hierarchy
         * again.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder{

            LinearLayout linear_top;
            ImageView ivMenu;
            TextViewPlus txt_date;
            ImageView profile;
            RelativeLayout itemview;
            TextViewPlus details;
            public ItemViewHolder(View itemView) {
                super(itemView);
                linear_top=(LinearLayout)itemView.findViewById(R.id.linear_top);
                ivMenu=(ImageView)itemView.findViewById(R.id.iv_menu);
                txt_date=(TextViewPlus)itemView.findViewById(R.id.txt_date);
                profile=(ImageView)itemView.findViewById(R.id.imageView2);
                itemview=(RelativeLayout)itemView.findViewById(R.id.ll1);
                details=(TextViewPlus)itemView.findViewById(R.id.txt_details);

            }

        }

        /**
         * Blank row placed after the last event.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder{


            public FooterViewHolder(View itemView) {
                super(itemView);
            }

        }
        /**
         * Holds the sync-date text and the container the parent fragment fills with the member
         * list.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder{
            TextViewPlus syncHeaderTextView;
            LinearLayout syncHeaderLinearLayout;
            View memberView;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                syncHeaderTextView=(TextViewPlus)itemView.findViewById(R.id.txt_syncDate);
                syncHeaderLinearLayout=(LinearLayout)itemView.findViewById(R.id.ll_syncdate);
                memberView = itemView.findViewById(R.id.member_list_layout);
            }

        }


    }

    /**
     * Parses one response into a private list in the background, then merges it into the shared
     * list on the main thread in onPostExecute.
     */
    private class CalendarEventTask extends AsyncTask<JSONObject, Void, Boolean> {

        private List<CalendarEventsModel> calendarEventsList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            calendarEventsList.clear();
        }

        @Override
        protected Boolean doInBackground(JSONObject... params) {
            try {
                JSONObject response = params[0];


                // A missing total_page yields 0, after which onLoadMore requests nothing more
                // because page numbers start at 1.
                mTotalPages = response.optInt("total_page");
                JSONObject mJsonObject = response.optJSONObject("recent");
                if (mJsonObject != null) {
                    Iterator<String> mIterator = mJsonObject.keys();
                    while (mIterator.hasNext()) {
                        String mKey = mIterator.next();
                        // Empty keys and keys whose value is not an array are skipped.
                        if (StringUtils.isNotEmpty(mKey)) {
                            JSONArray mJsonArray = mJsonObject.optJSONArray(mKey);
                            if (mJsonArray != null) {
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    JSONObject mObject = mJsonArray.getJSONObject(i);
                                    // Each event object is converted through its JSON text with
                                    // Gson into a CalendarEventModel.
                                    CalendarEventModel eventModel = new Gson().fromJson(mObject.toString(), CalendarEventModel.class);
                                    eventModel.setItemType(TYPE_ITEM);
                                    eventModel.setMonthKey(mKey);
                                    calendarEventsList.add(new CalendarEventsModel(eventModel));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed array entry aborts the whole page: false is returned, onPostExecute
                // changes nothing and the current rows stay.
                LogUtils.LOGE(TAG, "Exception while parsing JSON", e);
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (mCurrentPage == 1) {
                    mCalendarEventsList.clear();
                    // NOTE : Add item to list for header view
                    CalendarEventModel eventModel = new CalendarEventModel();
                    eventModel.setItemType(TYPE_HEADER);
                    mCalendarEventsList.add(new CalendarEventsModel(eventModel));
                }
                // NOTE : Add the calendar events to list
                mCalendarEventsList.addAll(calendarEventsList);
                if (mAdapter != null) {
                    if (sectionItemDecoration != null) {
                        // The old decoration is removed before a new one is added so month headers
                        // are not drawn twice.
                        mCalendarRecyclerView.removeItemDecoration(sectionItemDecoration);
                        sectionItemDecoration = new RecyclerSectionItemDecoration(Utils.dpToPx(50),
                                true, getSectionCallback(mCalendarEventsList),false);
                        mCalendarRecyclerView.addItemDecoration(sectionItemDecoration);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // More than one row means at least one event besides the header; a page 1 with no
                // events leaves just the header, size 1, and shows the empty view.
                if(mCalendarEventsList!=null && mCalendarEventsList.size()>1){
                    noContentContainer.setVisibility(View.GONE);
                } else {
                    noContentContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The task reference is dropped only while it still points to this task. Its parsed rows
         * are discarded, because onPostExecute does not run after a cancel.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mCalendarEventTask == this) {
                mCalendarEventTask = null;
            }
        }

        /**
         * Returns true only when no row in the shared list already carries this month key; rows
         * with empty keys are ignored.
         */
        private boolean shouldAddSeparator(String month_key){
            for(CalendarEventsModel model : mCalendarEventsList){
                if(StringUtils.isNotEmpty(model.getMonthKey()) && month_key.equals(model.getMonthKey())){
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * A section starts at a row whose month key differs, ignoring case, from the row above;
     * position 0 (header) and the footer position are excluded. Position 1 sits under the header,
     * whose month key is null, and equalsIgnoreCase(null) is false, so the first event always
     * starts a section.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<CalendarEventsModel> mCalendarEventsList) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                boolean newMonth = false;
                if(position > 0 && mCalendarEventsList!=null && position  <= mCalendarEventsList.size() - 1){
                    String month1 = mCalendarEventsList.get(position).getCalendarEventModel().getMonthKey();
                    String month2 = mCalendarEventsList.get(position - 1).getCalendarEventModel().getMonthKey();
                    newMonth = !month1.equalsIgnoreCase(month2);
                }
                return newMonth;
            }

            @Override
            public boolean isSectionContainsDesc(int position) {
                return false;
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // The section header text is the row's month key; positions outside the event rows
                // or rows with no key yield an empty string.
                if(position > 0 && position  <= mCalendarEventsList.size() - 1 && mCalendarEventsList.get(position).getCalendarEventModel().getMonthKey() != null) {
                    return mCalendarEventsList.get(position).getCalendarEventModel().getMonthKey();
                } else {
                    return "" ;
                }
            }
        };
    }

    private void deleteEvent(CalendarEventModel calendarEventModel) {
        // The endpoint template is filled with the event id and type, while the detail id is
        // passed on for removing the device calendar entry.
        String url = String.format(ApiConfig.ENDPOINT_DELETE_CALENDAR_EVENT, calendarEventModel.getId(), calendarEventModel.getType());
        deleteCalender(url, calendarEventModel.getEventDatail().getId());
    }

    /**
     * On success it logs the deletion, removes the matching device calendar entry, flags the
     * dashboard and event lists for refresh, shows the server message in green and reloads page 1;
     * a failure status shows the server message as it is.
     */
    private void deleteCalender(String requestUrl, final String eventId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        // The deletion is sent as a GET carrying the basic auth header.
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, response -> {
            DialogUtils.dismissProgressDialog();
            if (response != null) {
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    if ("parent".equalsIgnoreCase(mMemberType)) {
                        EventLogger.INSTANCE.logAdultCalendarEvent(mMemberId, -1.0, "Delete");
                    } else {
                        FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                        if (familyMemberModel != null) {
                            if(familyMemberModel.getIsExpected()){
                                EventLogger.INSTANCE.logPregnancyCalendarEvent(mMemberId, -1.0, "Delete");
                            } else {
                                EventLogger.INSTANCE.logChildCalendarEvent(mMemberId, -1.0, "Delete");
                            }
                        }
                    }

                    // Keeps the device calendar in step by removing the entry synced for this
                    // event's detail id.
                    CalendarEventsSyncService.deleteCalendarEntryForEventId(getActivity(), eventId);
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    PreferenceUtils.saveShouldRefreshEvents(true);
                    DialogUtils.dismissProgressDialog();

                    LogUtils.LOGD("Create calender", response + "");
                    String message = response.optString("message");
                    Utils.makeAlertGreen(getActivity(), message);

                    // NOTE : Reset current page to 1
                    mCurrentPage = 1;
                    getCalendarEvents();
                } else {
                    String message = response.optString("message");
                    Utils.makeAlert(getActivity(), message);
                }
            } else {
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, error -> {
            DialogUtils.dismissProgressDialog();
            LogUtils.LOGE("Hearthly", "VolleyError", error);
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        });
    }

    /**
     * Sends a DELETE; logging and the refresh flags run before the response is checked, so they
     * are set even when the status reports failure.
     */
    private void deletePrenatalTestDetails(String requestUrl) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER,requestUrl, response -> {
            EventLogger.INSTANCE.logPrenatalTestsEvent(mMemberId, -1.0, "Delete", false, null);
            LogUtils.LOGD(TAG, "ApiResponse : " + response);

            // NOTE : Should refresh calendar events and dashboard
            PreferenceUtils.saveShouldRefreshEvents(true);
            PreferenceUtils.saveShouldRefreshDashboard(true);

            DialogUtils.dismissProgressDialog();
            if (response != null) {
                // Success reloads from page 1; a failure status shows the server message or the
                // generic API error when it is empty.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    // NOTE : Reset current page to 1
                    mCurrentPage = 1;
                    getCalendarEvents();
                } else {
                    String mMessage = response.optString("message");
                    Utils.makeAlert(getActivity(), StringUtils.isNotEmpty(mMessage) ? mMessage : getString(R.string.api_error));
                }
            } else {
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        }, error -> {
            LogUtils.LOGE(TAG, "Error Code:", error);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(getActivity(), getString(R.string.api_error));
        });
    }

    /*
     *------------------------> Event Deletion <--------------------------
     * */

    private void confirmDeletion(final CalendarEventModel calendarEventModel) {
        // Yes calls deleteEvent with the chosen event; No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.delete_message_confirmation)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteEvent(calendarEventModel))
                .setNegativeButton(R.string.no, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Applied after show because the dialog's text views exist only once it is displayed.
        Utils.changeTypefaceInDialog(alertDialog);
    }
}
