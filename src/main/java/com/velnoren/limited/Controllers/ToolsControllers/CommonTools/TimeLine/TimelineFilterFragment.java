/*
 * Shows a paged, filtered timeline for one family member, or for several members when no member id
 * is set, inside a parent fragment's view pager. The filter screen returns member, type and year
 * selections through onActivityResult. These are stored in fields and copied to the parent.
 * fetchFilteredTimelineEvents then posts them for the page in current_page and appends the parsed
 * entries to item_data. That one list is shared by CustomAdapter and the month-section decorator,
 * and the endless-scroll listener asks for further pages. Edit and Delete come back through
 * PositionMenu. A fresh load needs item_data cleared and current_page set to 1 before the fetch.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.EditJabActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.EditMeasurementActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.EditMileStoneActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.EditDocumentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.EditPrenatalTestsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.Filter.FilterModel;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureParentModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.NYTimelineModel;
import com.velnoren.limited.Model.ToolsModels.Timeline.NYTimelineParentModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EndlessRecyclerViewScrollListener;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.Menu_SelectionString;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PopupWindowDogsString;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Menu_SelectionString so the Edit/Delete popup built in onCreateView can call
 * PositionMenu with the tapped row's position, item type and id.
 */
public class TimelineFilterFragment extends Fragment implements Menu_SelectionString {
    private static final String TAG = "TimelineFilterFragment";
    /**
     * Request code for FilterActivity. Its result replaces the filter selections and reloads from
     * page 1.
     */
    private static final int FILTER_CALLBACK = 111;
    /**
     * Request code for every add or edit screen started here. Any result for it clears the list
     * and reloads from page 1, whatever the result code.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Public because other code can reach the adapter. It wraps item_data itself, so clearing or
     * appending to item_data changes what it shows after notifyDataSetChanged.
     */
    public CustomAdapter adapter;
    /**
     * Taken from the parent fragment in onCreateView and hidden there when the family list is
     * empty. Only the parent owns the button.
     */
    FloatingActionButton addTimelineBtn;
    /**
     * Set in onCreateView. Tab clicks, filter handover and pager moves all go through it, so those
     * paths need onCreateView to have run first.
     */
    TimelineParentFragment timeLineParentFragment;
    /**
     * Draws month headers using getSectionCallback over item_data. It is created in onCreate and
     * rebuilt after each successful page so it reads the current list.
     */
    TimelineItemDecorator sectionItemDecoration;
    /**
     * Members chosen in the filter, sent as member_ids by way of getMemberList. Filled from
     * arguments first and replaced by each OK filter result.
     */
    ArrayList<FamilyMemberModel> selectedMember;
    /**
     * Timeline type names chosen in the filter, sent as the "tool" array of the request body.
     */
    ArrayList<String> selectedTimeline;
    /**
     * RecyclerView holding the timeline rows. It gets a vertical LinearLayoutManager, the adapter
     * and the endless-scroll listener in onCreateView.
     */
    @BindView(R.id.lv_timeline)
    RecyclerView lvTimeline;
    /**
     * Switches between content (child 0) and the loading view (child 1) with one-second fades.
     * Child 1 is shown at start and for each first-page request, and child 0 once a response or
     * error arrives.
     */
    @BindView(R.id.view_animator)
    ViewAnimator viewAnimator;
    /**
     * Shown when the list is empty after a successful page, or when the server returns a
     * non-success status.
     */
    @BindView(R.id.nocontent)
    RelativeLayout noContentContainer;
    /**
     * The share download in progress, if any. A new share tap cancels it first, and the task
     * clears this field itself when cancelled.
     */
    private ShareTimelineTask mShareTimelineTask;
    /**
     * Counter read when a request starts and checked again when its success response arrives.
     * onMemberSelected raises it, so pages still in flight for the previous member are dropped
     * instead of being appended.
     */
    private int mTimelineRequestGeneration;
    /**
     * Rows for the adapter: a header entry first (added with page 1), then entries in server
     * order, each tagged with its month. Final so the adapter and decorator keep the same instance
     * while it is cleared and refilled.
     */
    private final ArrayList<EntryItemTimeline> item_data = new ArrayList<>();
    /**
     * Member whose timeline is requested. When it is empty the URL carries no member_id, and edit
     * screens fall back to each entry's own member id when it is null.
     */
    private String mMemberId;
    private boolean mFlagChildPregnancy;
    /**
     * Units are read from preferences once, in onCreateView, and used to label measurement values.
     * maxYear and minYear come from the filter result and are sent as end_date and start_date.
     */
    private String weightUnit, lengthUnit, maxYear, minYear;
    /**
     * Number of active filters reported by FilterActivity, shown as a badge on the parent. Zero
     * hides the badge.
     */
    private int filterCount;
    /**
     * Next page to request, starting at 1. It goes up by one on each successful parse and is reset
     * to 1 whenever the list is rebuilt.
     */
    private int current_page = 1;
    /**
     * Page count from the last successful response. The scroll listener stops asking for pages
     * once current_page passes it.
     */
    private int total_pages;
    private Toolbar toolbar;
    /**
     * popupwindow builds the Edit/Delete menu, and popupWindowDogs holds the last menu shown from
     * a row.
     */
    private PopupWindowDogsString popupwindow;
    private PopupWindow popupWindowDogs;
    /**
     * Read from the COMBINED_TIMELINE argument. It picks which view event is logged and is passed
     * on to the add and edit timeline screens.
     */
    private boolean isCombinedTimeline = false;
    /**
     * Set when the filter tab is tapped so that setUserVisibleHint does not open the filter a
     * second time. Cleared when the pager scrolls at position 0.
     */
    private boolean isTabClicked;


    /**
     * Factory that creates the fragment and attaches the bundle only when one is given, so a null
     * bundle leaves getArguments() returning null.
     */
    public static TimelineFilterFragment init(Bundle args) {
        TimelineFilterFragment f = new TimelineFilterFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    /**
     * Reads member, type flags and filter lists from arguments and enables the options menu. It
     * runs after onCreateView, so these values replace the ones read there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mFlagChildPregnancy = getArguments().getBoolean("EXTRA_FLAG_CHILD_PREGNANCY");
            selectedMember = getArguments().getParcelableArrayList("EXTRA_MEMBER_LIST");
            selectedTimeline = getArguments().getStringArrayList("EXTRA_MEMBER_TYPE_LIST");
            // Only this method reads COMBINED_TIMELINE, so isCombinedTimeline is false until the
            // view exists.
            isCombinedTimeline = getArguments().getBoolean("COMBINED_TIMELINE");
        }
        toolbar = view.findViewById(R.id.toolbar);
    }


    /**
     * Builds the list UI and wires it to the parent: adapter, popup, endless scroll, the parent's
     * FAB, the filter-tab click and the pager listener. It casts getParentFragment() to
     * TimelineParentFragment, so the fragment has to be hosted by that parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_timeline, container, false);
        ButterKnife.bind(this, view);
        // Both fades last 1000 ms. Showing child 1 first leaves the loading view visible until the
        // first response.
        Animation inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(1000);
        Animation outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(1000);
        viewAnimator.setInAnimation(inAnimation);
        viewAnimator.setOutAnimation(outAnimation);
        viewAnimator.setDisplayedChild(1);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            selectedMember = getArguments().getParcelableArrayList("EXTRA_MEMBER_LIST");
            selectedTimeline = getArguments().getStringArrayList("EXTRA_MEMBER_TYPE_LIST");
        }

        // Units are read here, before any bind, because onBindViewHolder compares them for
        // measurement rows.
        weightUnit = PreferenceUtils.getWeightUnit();
        lengthUnit = PreferenceUtils.getLengthUnit();
        adapter = new CustomAdapter(getContext(), item_data);
        setHasOptionsMenu(true);
        addTimelineBtn = ((TimelineParentFragment) getParentFragment()).addTimelineBtn;

        // Order matters: PositionMenu takes index 0 as Edit and index 1 as Delete.
        List<String> check = new ArrayList<>();
        check.add("Edit");
        check.add("Delete");

        popupwindow = new PopupWindowDogsString(getActivity(), this, check);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvTimeline.setLayoutManager(layoutManager);
        lvTimeline.setAdapter(adapter);

        // onLoadMore ignores the page number the listener supplies and requests current_page. For
        // example, with total_pages 3, after page 1 current_page is 2, so pages 2 and 3 load.
        // After page 3, current_page is 4 and loading stops.
        lvTimeline.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (current_page <= total_pages) {
                    fetchFilteredTimelineEvents();
                }
            }
        });

        lvTimeline.setAdapter(adapter);
        // With no family at all there is nobody to add an entry for, so the add button is hidden.
        List<FamilyModel> mFamilyLsit = FamilyManager.INSTANCE.getFamilyList();

        if (mFamilyLsit == null || mFamilyLsit.size() == 0) {
            addTimelineBtn.hide();
        }
        timeLineParentFragment = ((TimelineParentFragment) getParentFragment());

        // Tab 1 is the filter tab. A tap opens FilterActivity pre-filled from the parent's last
        // filter, with IS_TIMELINE true only when the pager was on page 0. The pager then moves to
        // page 1.
        timeLineParentFragment.smartTabLayout.getTabAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTabClicked = true;
                FilterModel mFilterModel = timeLineParentFragment.getFilterItems();
                // Falls back to an empty FilterModel, so setFilterIntent passes its null fields
                // instead of failing on a missing filter.
                if (mFilterModel == null) {
                    mFilterModel = new FilterModel();
                }

                if (timeLineParentFragment.mViewPager.getCurrentItem() == 0) {
                    setFilterIntent(mFilterModel, true);
                    timeLineParentFragment.mViewPager.setCurrentItem(1);

                } else {
                    setFilterIntent(mFilterModel, false);
                    timeLineParentFragment.mViewPager.setCurrentItem(1);
                }
            }

        });
        // Only onPageScrolled is used. Scrolling at position 0 clears isTabClicked, so the next
        // time this page becomes visible the filter opens again through setUserVisibleHint.
        timeLineParentFragment.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 0) {
                    isTabClicked = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    /**
     * Opens the screen that adds a timeline entry, using REFRESH_CODE so the list reloads when it
     * returns.
     */
    public void onFabButtonClick() {

        Intent mIntent = new Intent(getActivity(), PredefinedTimelineActivity.class);
        mIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        mIntent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
        startActivityForResult(mIntent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Packs the current selections into a FilterModel and gives it to the parent. getFilterItems
     * then returns them the next time the filter screen is opened, so it starts pre-filled.
     */
    private void setFilteredItem() {
        FilterModel mModel = new FilterModel();
        mModel.maxYear = maxYear;
        mModel.minYear = minYear;
        mModel.timeline = selectedTimeline;
        mModel.familyMember = selectedMember;
        timeLineParentFragment.setFilterOption(mModel);
    }

    /**
     * Starts FilterActivity with the current member, flags and previous selections as extras, with
     * no transition animation. A null model sends null for each selection. IS_TIMELINE is echoed
     * back on cancel so onActivityResult can return the pager to page 0.
     */
    public void setFilterIntent(FilterModel mFilterModel, boolean mIsTimeline) {
        Intent mIntent = new Intent(getActivity(), FilterActivity.class);
        mIntent.putExtra("EXTRA_FLAG_CHILD_PREGNANCY", mFlagChildPregnancy);
        mIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        mIntent.putExtra("EXTRA_MAX_YEAR", mFilterModel == null ? null : mFilterModel.maxYear);
        mIntent.putExtra("IS_TIMELINE", mIsTimeline);
        mIntent.putExtra("EXTRA_MIN_YEAR", mFilterModel == null ? null : mFilterModel.minYear);
        mIntent.putParcelableArrayListExtra("EXTRA_MEMBER_LIST", mFilterModel == null ? null : mFilterModel.familyMember);
        mIntent.putExtra("EXTRA_MEMBER_TYPE_LIST", mFilterModel == null ? null : mFilterModel.timeline);
        startActivityForResult(mIntent, FILTER_CALLBACK);
        getActivity().overridePendingTransition(0, 0);

    }

    /**
     * Called by the pager when visibility changes. When this page becomes visible other than by a
     * tab tap, the filter screen opens straight away with IS_TIMELINE true. The member id is
     * re-read from arguments on each call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
        if (isVisibleToUser && !isTabClicked) {
            // Uses timeLineParentFragment, which onCreateView sets, so this path depends on the
            // view having been created.
            FilterModel filterModel = timeLineParentFragment.getFilterItems();
            if (filterModel == null) {
                filterModel = new FilterModel();

            }
            setFilterIntent(filterModel, true);

        }
    }

    /**
     * Creates the first decorator with 50 dp headers over item_data. It is not attached to the
     * list until the first successful page replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionItemDecoration = new TimelineItemDecorator(Utils.dpToPx(50), true, getSectionCallback(item_data), false);
    }


    /**
     * Section rules read the list passed in, which is item_data, so they always see the rows as
     * they stand now.
     */
    private TimelineItemDecorator.SectionCallback getSectionCallback(final List<EntryItemTimeline> timelineList) {
        return new TimelineItemDecorator.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A row starts a new section when its month differs, ignoring case, from the row
                // above. Position 0 never does. For example, months [header "", "Jan", "Jan",
                // "Feb"] give true only at 1 and 3. Positions past the end give false.
                return (position > 0 && timelineList != null && position <= (timelineList.size() - 1) && !timelineList.get(position).month.equalsIgnoreCase(timelineList.get(position - 1).month));
            }

            @Override
            public boolean isSectionContainsDesc(int position) {
                return false;
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // Returns the row's month, or "" for position 0, positions past the end and rows
                // with a null month.
                return ((position > 0 && position <= (timelineList.size() - 1)) && timelineList.get(position).month != null) ? timelineList.get(position).month : "";
            }
        };
    }

    /**
     * Hides and disables action_done from the menu inflated below, so this screen has no done
     * action.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }


    /**
     * Clears items added by the activity or other fragments before inflating this fragment's own
     * menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds the member_ids list. A null or empty selection gives an empty list. At the first
     * member whose first name is exactly "All", the ids gathered so far are returned: [All, B]
     * gives [], and [A, All] gives [A's id].
     */
    private ArrayList<String> getMemberList() {
        ArrayList<String> mFamilyMemberList = new ArrayList<>();
        if (selectedMember == null || selectedMember.size() == 0) {

        } else {
            for (int i = 0; i < selectedMember.size(); i++) {
                if (selectedMember.get(i).getFirstName().equals("All")) {
                    return mFamilyMemberList;
                } else
                    mFamilyMemberList.add(selectedMember.get(i).getId());
            }
        }
        return mFamilyMemberList;
    }

    /**
     * Posts the filter body for current_page and, on success, appends that page's entries to
     * item_data. Callers that want a fresh list clear item_data and set current_page to 1 first.
     * Without a network connection it only alerts, using the parent's activity, and sends nothing.
     */
    private void fetchFilteredTimelineEvents() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (getParentFragment() != null && getParentFragment().getActivity() != null) {
                Utils.makeAlert(getParentFragment().getActivity(), R.string.network_error);
            }

            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            // The body carries the types as "tool", the member ids, and the year bounds as
            // start_date and end_date. The page number and optional member_id travel in the query
            // string.
            requestBody.put("tool", new JSONArray(selectedTimeline));
            requestBody.put("member_ids", new JSONArray(getMemberList()));
            requestBody.put("start_date", minYear);
            requestBody.put("end_date", maxYear);
            String requestUrl = StringUtils.isNotEmpty(mMemberId) ? ApiConfig.getApiBaseUrl() + "/timeline.json?member_id=" + mMemberId + "&page=" + current_page
                    : ApiConfig.getApiBaseUrl() + "/timeline.json?page=" + current_page;

            LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);

            // Only the first page swaps in the loading view. Later pages load behind the rows
            // already shown.
            if (current_page == 1) {
                viewAnimator.setDisplayedChild(1);
            }

            // Captured now and compared when the response arrives, so a response belonging to a
            // member selection that onMemberSelected has since replaced is ignored.
            final int requestGeneration = mTimelineRequestGeneration;
            RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    // A view event is logged on every response, before the status is checked:
                    // combined timeline, pregnancy when the member is expected, otherwise child.
                    // No event is logged when the member id is unknown to FamilyManager.
                    if (isCombinedTimeline) {
                        EventLogger.INSTANCE.logCombinedTimelineEvent(mMemberId, 0, "View");
                    } else {
                        FamilyMemberModel mMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                        if (mMemberModel != null) {
                            if (mMemberModel.getIsExpected()) {
                                EventLogger.INSTANCE.logPregnancyTimelineEvent(mMemberId, 0, "View");
                            } else {
                                EventLogger.INSTANCE.logChildTimelineEvent(mMemberId, 0, "View");
                            }

                        }
                    }

                    if (response == null) {

                    } else {
                        int status = response.optInt("status");
                        // Only a success status is parsed. Any other status switches to content,
                        // shows the no-content view and alerts the server message, or the generic
                        // API error when the message is empty.
                        if (status == IConstants.SUCCESS_CODE) {
                            // The response may arrive after the fragment is detached. UI work and
                            // getString are done only while it is still attached. A response for
                            // an earlier member selection is dropped as well.
                            if (getActivity() != null && isAdded() && requestGeneration == mTimelineRequestGeneration) {
                                try {
                                    // total_pages comes from each response, so the scroll limit
                                    // follows the newest page.
                                    total_pages = response.getInt("total_pages");
                                    JSONArray timelinesData = response.getJSONArray("timelines");
                                    if (timelinesData != null) {
                                        // The header row is added only with page 1. Later pages
                                        // are appended after the existing rows.
                                        if (current_page == 1) {
                                            TimelineFilterFragment.EntryItemTimeline header = new TimelineFilterFragment.EntryItemTimeline(null, CustomAdapter.TYPE_HEADER, "");
                                            item_data.add(header);
                                        }
                                        // current_page moves on before the entries are parsed, so
                                        // if parsing fails part-way the next scroll still asks for
                                        // the following page.
                                        current_page++;
                                        for (int i = 0; i < timelinesData.length(); i++) {
                                            JSONObject timelineObject = timelinesData.getJSONObject(i);
                                            Boolean alreadyExistSameMonth = false;
                                            // Each "timelines" item is a month group: its "month"
                                            // string is copied onto every entry in its "data"
                                            // array for the section headers.
                                            String keyMonth = timelineObject.getString("month");
                                            JSONArray dataObjects = timelineObject.getJSONArray("data");
                                            if (dataObjects != null && dataObjects.length() > 0) {
                                                for (int datIndex = 0; datIndex < dataObjects.length(); datIndex++) {
                                                    JSONObject dataObject = dataObjects.getJSONObject(datIndex);
                                                    Gson gson = new Gson();
                                                    // Each data object is mapped by Gson into
                                                    // NYTimelineParentModel, and its timeline type,
                                                    // ignoring case, picks the row type.
                                                    NYTimelineParentModel mModel = gson.fromJson(dataObject.toString(), NYTimelineParentModel.class);
                                                    String timelineType = mModel.getTimeline().getTimelinedType();

                                                    // jab, health, document and medicalevent get their
                                                    // own row layouts. Any other type, such as milestone
                                                    // or timeline, uses the general image row.
                                                    if (timelineType.equalsIgnoreCase("jab")) {
                                                        item_data.add(new TimelineFilterFragment.EntryItemTimeline(mModel, CustomAdapter.TYPE_JAB, keyMonth));
                                                    } else if (timelineType.equalsIgnoreCase("health")) {
                                                        item_data.add(new TimelineFilterFragment.EntryItemTimeline(mModel, CustomAdapter.TYPE_MEASUREMENT, keyMonth));
                                                    } else if (timelineType.equalsIgnoreCase("document")) {
                                                        item_data.add(new TimelineFilterFragment.EntryItemTimeline(mModel, CustomAdapter.TYPE_DOCUMENT, keyMonth));
                                                    } else if (timelineType.equalsIgnoreCase("medicalevent")) {
                                                        item_data.add(new TimelineFilterFragment.EntryItemTimeline(mModel, CustomAdapter.TYPE_PRENATALTEST, keyMonth));
                                                    } else {
                                                        item_data.add(new TimelineFilterFragment.EntryItemTimeline(mModel, CustomAdapter.TYPE_TIMELINE, keyMonth));
                                                    }
                                                }

                                            }
                                        }
                                    }

                                    if (viewAnimator.getDisplayedChild() != 0) {
                                        viewAnimator.setDisplayedChild(0);
                                    }

                                    // adapter.mTimeLineList is item_data, so an empty list here
                                    // means nothing at all has been added.
                                    if (adapter == null || lvTimeline == null) {
                                    } else {
                                        if (adapter.mTimeLineList.size() == 0) {
                                            noContentContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            noContentContainer.setVisibility(View.GONE);
                                            if (total_pages != 0 && total_pages == current_page) {

                                            }
                                        }
                                        // Removing and recreating the decorator makes RecyclerView
                                        // recompute headers over the grown list. It also attaches
                                        // a decorator the first time, since the one from onCreate
                                        // was never added.
                                        if (sectionItemDecoration != null) {
                                            lvTimeline.removeItemDecoration(sectionItemDecoration);
                                            sectionItemDecoration = new TimelineItemDecorator(Utils.dpToPx(50), true, getSectionCallback(item_data), false);
                                            lvTimeline.addItemDecoration(sectionItemDecoration);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    // A parse failure is only logged. Rows added before the
                                    // failure stay in item_data but are not shown until the next
                                    // notifyDataSetChanged.
                                    LogUtils.LOGE(TAG, "JSONException while parsing filtered timeline response", e);
                                }
                            }
                        } else {
                            if (viewAnimator.getDisplayedChild() != 0) {
                                viewAnimator.setDisplayedChild(0);
                            }
                            noContentContainer.setVisibility(View.VISIBLE);
                            String message = response.optString("message");
                            Utils.makeAlert(getActivity(), StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (getActivity() != null && isAdded()) {
                        if (viewAnimator.getDisplayedChild() != 0) {
                            viewAnimator.setDisplayedChild(0);
                        }

                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                }
            });

        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while creating filtered timeline object", e);
        }
    }

    /**
     * Callback from the row popup. position is the adapter position as a string and, since the
     * adapter lists item_data directly, it is the index of the row in item_data. TYPE is the
     * lower-cased timeline type and ID its timelined id. Index 0 edits and index 1 deletes.
     */
    @Override
    public void PositionMenu(String position, int index, String TYPE, String ID) {

        int mPosition = Integer.parseInt(position);
        NYTimelineParentModel mTimelineParentModel = item_data.get(mPosition).mTimelineModel;
        NYTimelineModel mTimelineModel = mTimelineParentModel.getTimeline();
        if (index == 0) {

            // Each edit screen gets the entry id under its own extra key. The member id falls back
            // to the entry's own member when this fragment has none, as in the combined timeline.
            switch (TYPE) {
                case "health":
                    Intent mIntentMeasurement = new Intent(getActivity(), EditMeasurementActivity.class);
                    mIntentMeasurement.putExtra("measurement_id", ID);
                    mIntentMeasurement.putExtra("EXTRA_MEMBER_ID", mMemberId == null ? mTimelineModel.getMemberId() : mMemberId);
                    // Passes the three measurement names from addExpandedView under the
                    // expandIndex extra.
                    mIntentMeasurement.putExtra("expandIndex", addExpandedView());
                    startActivityForResult(mIntentMeasurement, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                case "milestone":
                    Intent mIntentMileStone = new Intent(getActivity(), EditMileStoneActivity.class);
                    mIntentMileStone.putExtra("EXTRA_MEMBER_ID", mMemberId == null ? mTimelineModel.getMemberId() : mMemberId);
                    mIntentMileStone.putExtra("milestone_id", ID);
                    startActivityForResult(mIntentMileStone, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                // This composite type name and plain jab both open the immunisation editor.
                case "rbblockvaccination::membervaccination":
                case "jab":
                    Intent intent = new Intent(getActivity(), EditJabActivity.class);
                    intent.putExtra("jab_id", ID);
                    intent.putExtra("vaccination_name", mTimelineModel.getName());
                    intent.putExtra("EXTRA_MEMBER_ID", mMemberId == null ? mTimelineModel.getMemberId() : mMemberId);
                    startActivityForResult(intent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                case "document":
                    Intent intentDoc = new Intent(getActivity(), EditDocumentActivity.class);
                    intentDoc.putExtra("document_id", ID);
                    intentDoc.putExtra("EXTRA_MEMBER_ID", mMemberId == null ? mTimelineModel.getMemberId() : mMemberId);
                    startActivityForResult(intentDoc, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                case "medicalevent":
                    Intent labTest = new Intent(getActivity(), EditPrenatalTestsActivity.class);
                    labTest.putExtra("prenatal_test_id", ID);
                    labTest.putExtra("EXTRA_MEMBER_ID", mMemberId == null ? mTimelineModel.getMemberId() : mMemberId);
                    startActivityForResult(labTest, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                // General timeline entries, milestones excepted, open the timeline editor with the
                // entry's timeline id and the whole parsed model.
                default:
                    Intent intentText = new Intent(getActivity(), EditTimeLineActivity.class);
                    intentText.putExtra("timeline_id", mTimelineModel.getId());
                    intentText.putExtra("timeline", mTimelineParentModel);
                    intentText.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
                    intentText.putExtra("EXTRA_MEMBER_ID", mMemberId == null ? mTimelineModel.getMemberId() : mMemberId);
                    startActivityForResult(intentText, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        } else if (index == 1) {
            // Delete sends the entry's timeline id, not the ID argument the popup passed in.
            deleteTimeline(mTimelineModel.getId());

        }
    }

    /**
     * Deletes one entry, blocking with a progress dialog, then reloads from page 1 on success. The
     * dialog is dismissed in both callbacks, even when the fragment has detached.
     */
    private void deleteTimeline(String id) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        String requestUrl = ApiConfig.getApiBaseUrl() + "/timeline/delete_timeline.json?id=" + id;
        LogUtils.LOGD(TAG, "RequestUrl: " + requestUrl);
        RestProcessor.INSTANCE.doDelete(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DialogUtils.dismissProgressDialog();

                if (getActivity() != null && isAdded()) {
                    if (viewAnimator != null) {
                        viewAnimator.setDisplayedChild(0);
                    }
                    // The dashboard refresh flag is set whenever a response reaches an attached
                    // fragment, before its status is checked.
                    PreferenceUtils.saveShouldRefreshDashboard(true);
                    if (response == null) {
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    } else {
                        int status = response.optInt("status");
                        if (status == IConstants.SUCCESS_CODE) {
                            Utils.makeAlertGreen(getActivity(), response.optString("message"));
                            // Success rebuilds the whole list, because removing one row would
                            // leave current_page and the month sections out of step with the
                            // server.
                            item_data.clear();
                            current_page = 1;
                            fetchFilteredTimelineEvents();
                        } else {
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGE(TAG, "VolleyError", volleyError);
                if (getActivity() != null && isAdded()) {
                    if (viewAnimator != null) {
                        viewAnimator.setDisplayedChild(0);
                    }
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }
        });
    }


    /**
     * Downloads the entry's first picture in the background and then opens a share chooser.
     * Without a picture, or when the download fails, the text alone is shared.
     */
    class ShareTimelineTask extends AsyncTask<Void, Void, File> {
        private final String mName;
        private final String mDescription;
        private final String mUrl;

        public ShareTimelineTask(String name, String description, String url) {
            mName = name;
            mDescription = description;
            mUrl = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog on the main thread before the download starts.
            // onPostExecute dismisses it.
            DialogUtils.showProgressDialog(getActivity(), "Please wait...");
        }

        /**
         * Runs off the main thread, so Glide's blocking get() is allowed here. The stored URL is
         * passed through AESUtil.decryptImageUrl before loading, and the image is fetched at
         * original size into Glide's cache. Any exception is logged and gives null, which falls
         * back to a text-only share.
         */
        @Override
        protected File doInBackground(Void... params) {
            if (StringUtils.isEmpty(mUrl)) {
                return null;
            }
            try {
                return Glide.with(getActivity()).load(AESUtil.decryptImageUrl(mUrl)).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
                LogUtils.LOGW("SHARE", "Sharing " + mUrl + " failed", e);
                return null;
            }
        }

        /**
         * Dismisses the dialog before the attachment check, so it closes even when the fragment
         * has gone. A non-null file is exposed through the FileProvider authority so the receiving
         * app can read it.
         */
        @Override
        protected void onPostExecute(File result) {

            DialogUtils.dismissProgressDialog();
            if (getActivity() == null || !isAdded()) {
                return;
            }
            Uri stream = result == null ? null : FileProvider.getUriForFile(getActivity(), "com.velnoren.limited.fileprovider.share", result);
            shareIntent(mName, mDescription, stream);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel. The field is cleared only if
         * it still points to this task, so a newer task started by the share button is kept.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (mShareTimelineTask == this) {
                mShareTimelineTask = null;
            }
        }
    }

    private void shareIntent(String name, String description, Uri stream) {

        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Timeline");
        mIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.isNotEmpty(description) ? name + "\n" + description : name);
        if (stream == null) {
            mIntent.setType("text/plain");
        } else {
            mIntent.putExtra(Intent.EXTRA_STREAM, stream);
            mIntent.setType("image/*");
        }
        startActivity(Intent.createChooser(mIntent, "Share Timeline"));
    }

    /**
     * Handles the filter and add/edit results. Both reach getParentFragment() through a cast, so
     * the parent must still be a TimelineParentFragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TimelineParentFragment mTimelineParentFragment = (TimelineParentFragment) getParentFragment();
        if (requestCode == FILTER_CALLBACK) {
            // An OK result with no data is ignored. Otherwise the badge, selections and year
            // bounds are replaced, the list restarts at page 1, the parent gets the new filter,
            // and the fetch runs.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // Example: a count of 2 shows the text "2" on the parent's badge, and 0 hides it.
                filterCount = data.getIntExtra("EXTRA_FILTER_COUNT", 0);
                if (filterCount == 0) {
                    mTimelineParentFragment.filterCountTV.setVisibility(View.GONE);
                } else {
                    mTimelineParentFragment.filterCountTV.setText("" + filterCount);
                    mTimelineParentFragment.filterCountTV.setVisibility(View.VISIBLE);
                }

                selectedMember = data.getParcelableArrayListExtra("EXTRA_MEMBER_LIST");
                selectedTimeline = data.getStringArrayListExtra("EXTRA_MEMBER_TYPE_LIST");
                maxYear = data.getStringExtra("EXTRA_MAX_YEAR");
                minYear = data.getStringExtra("EXTRA_MIN_YEAR");
                current_page = 1;
                item_data.clear();
                setFilteredItem();
                fetchFilteredTimelineEvents();
            } else {
                // On cancel, IS_TIMELINE echoed back as true moves the pager to page 0. The fetch
                // then runs with item_data and current_page as they are.
                if (data != null) {
                    if (data.getBooleanExtra("IS_TIMELINE", false)) {
                        timeLineParentFragment.mViewPager.setCurrentItem(0);
                    }
                }
                fetchFilteredTimelineEvents();
            }
        } else if (requestCode == REFRESH_CODE) {
            // Any return from an add or edit screen reloads from page 1. A "myData" string in the
            // result is shown as a success alert.
            item_data.clear();
            current_page = 1;
            fetchFilteredTimelineEvents();
            if (data != null) {
                String message = data.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), message);
            }

        }
    }


    /**
     * Fixed measurement names sent to the measurement editor as expandIndex.
     */
    private ArrayList<String> addExpandedView() {
        ArrayList<String> mWeightHeight = new ArrayList<>();
        mWeightHeight.add("Height");
        mWeightHeight.add("Weight");
        mWeightHeight.add("Head_CF");

        return mWeightHeight;
    }

    /**
     * Switches the member used in the request URL and restarts paging at 1. The existing entries
     * in item_data are cleared.
     */
    public void onMemberSelected(FamilyMemberModel mMember, int index) {
        mMemberId = mMember.getId();
        LogUtils.LOGD(TAG, mMemberId);
        current_page = 1;
        mTimelineRequestGeneration++;
        item_data.clear();
        fetchFilteredTimelineEvents();
    }

    /**
     * One row of the list. Timeline rows carry the parsed model and the month of their group, and
     * separator rows carry only a title. Type is fixed at construction and is what getItemViewType
     * returns for middle positions.
     */
    public class EntryItemTimeline {

        public NYTimelineParentModel mTimelineModel;
        public String month;
        public String title;
        public final int Type;

        /**
         * Used for the header (null model, empty month) and for every parsed entry.
         */
        public EntryItemTimeline(NYTimelineParentModel timelineModel, int type, String key) {
            mTimelineModel = timelineModel;
            month = key;
            Type = type;

        }

        /**
         * Separator rows have no model or month, so getSectionHeader returns "" for them.
         */
        public EntryItemTimeline(String mTitle) {
            title = mTitle;
            Type = CustomAdapter.TYPE_SEPARATOR;
        }
    }

    /**
     * Adapter over item_data plus one extra slot at the end for the footer. Row types come from
     * EntryItemTimeline.Type, except that position 0 is always the header and the last slot is the
     * footer.
     */
    public class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type ids. The parser assigns TYPE_JAB to TYPE_DOCUMENT and TYPE_TIMELINE from the
         * entry type, and getItemViewType assigns TYPE_HEADER and TYPE_FOOTER by position.
         */
        public static final int TYPE_SEPARATOR = 0;
        public static final int TYPE_TIMELINE = 1;
        public static final int TYPE_MEASUREMENT = 2;
        public static final int TYPE_JAB = 3;
        public static final int TYPE_PRENATALTEST = 4;
        public static final int TYPE_DOCUMENT = 5;
        public static final int TYPE_HEADER = 6;
        public static final int TYPE_FOOTER = 7;

        /**
         * The same list object as the fragment's item_data, not a copy.
         */
        private final ArrayList<EntryItemTimeline> mTimeLineList;

        public CustomAdapter(Context mContext, ArrayList<EntryItemTimeline> timeline_data) {
            mTimeLineList = timeline_data;
        }

        /**
         * Inflates one layout per view type. TYPE_TIMELINE and any type not listed get the general
         * image row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {

                case TYPE_MEASUREMENT:
                    View v5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_measurment, parent, false);
                    return new CustomAdapter.MeasurementViewHolder(v5);

                case TYPE_JAB:
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_immunisation, parent, false);
                    return new CustomAdapter.JabViewHolder(v2);

                case TYPE_PRENATALTEST:
                    View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_prentaltest, parent, false);
                    return new CustomAdapter.PrenatalTestViewHolder(v4);

                case TYPE_DOCUMENT:
                    View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_documents, parent, false);
                    return new CustomAdapter.DocumentViewHolder(v6);

                case TYPE_HEADER:
                    View v7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_header, parent, false);
                    return new CustomAdapter.HeaderViewHolder(v7);

                case TYPE_FOOTER:
                    View v9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_bottom, parent, false);
                    return new CustomAdapter.FooterViewHolder(v9);

                case TYPE_TIMELINE:
                default:
                    View v8 = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_timeline_image, parent, false);
                    return new CustomAdapter.TimelineImageViewHolder(v8);
            }
        }

        /**
         * Binds a row by the type getItemViewType returns. position is captured in the popup
         * listeners and passed as text to PositionMenu, which uses it as an index into item_data.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final int type = getItemViewType(position);
            if (type == TYPE_SEPARATOR) {
                EntryItemTimeline currentItem = mTimeLineList.get(position);
                SeperatorViewHolder headerViewHolder = (SeperatorViewHolder) holder;
                headerViewHolder.textViewPlus.setText(currentItem.title);

            } else if (type == TYPE_HEADER) {
                // The header row only opens the add-timeline screen, with REFRESH_CODE like the
                // FAB.
                CustomAdapter.HeaderViewHolder headerViewHolder = (CustomAdapter.HeaderViewHolder) holder;
                headerViewHolder.img.setVisibility(View.GONE);
                headerViewHolder.header_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(getActivity(), PredefinedTimelineActivity.class);
                        mIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                        mIntent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
                        startActivityForResult(mIntent, REFRESH_CODE);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                });

            } else if (type == TYPE_FOOTER) {
            } else {
                // All remaining types read the parsed model. Only the header and footer slots have
                // no model.
                final NYTimelineParentModel mTimelineParentModel = mTimeLineList.get(position).mTimelineModel;
                final NYTimelineModel mTimelineModel = mTimelineParentModel.getTimeline();
                final String modelType = mTimelineModel.getTimelinedType();
                switch (type) {

                    case TYPE_MEASUREMENT:
                        CustomAdapter.MeasurementViewHolder measurementViewHolder = (CustomAdapter.MeasurementViewHolder) holder;
                        if (mTimelineModel.getPostTitle() != null) {
                            measurementViewHolder.titleTV.setText(mTimelineModel.getPostTitle());
                        }
                        // Entry date shown as, for example, "05 Mar 2021", using DateTimeUtils
                        // with the pattern "dd MMM yyyy".
                        measurementViewHolder.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(mTimelineModel.getTimelineAt(), "dd MMM yyyy"));
                        try {
                            // The description holds hash-style pairs, so "=>" is swapped for ":"
                            // to parse it as JSON. For example, {"height"=>"80"} becomes
                            // {"height":"80"}. All four keys must be present. A missing one
                            // throws, and the catch below leaves the remaining labels as they
                            // were.
                            String trimmedResult = mTimelineModel.getDesc().replace("=>", ":");
                            JSONObject jsonObject = new JSONObject(trimmedResult);
                            String height = jsonObject.getString("height");
                            String weight = jsonObject.getString("weight");
                            String bmi = jsonObject.getString("bmi");
                            String head = jsonObject.getString("head_circum");
                            LogUtils.LOGD("DATA FO RMEASURE", bmi + height + weight);
                            String setHeight = "", setHead = "";
                            String setWeight = "";

                            // Only the exact value "cms" gives centimetres, so "80" shows as "80
                            // cms" and any other unit shows "80 inches". Weight works the same
                            // way: "kgs" gives kgs, anything else lbs.
                            if (lengthUnit.equals("cms")) {
                                setHeight = height + " cms";
                                setHead = head + " cms";
                            } else {
                                setHeight = height + " inches";
                                setHead = head + " inches";
                            }

                            if (weightUnit.equals("kgs")) {
                                setWeight = weight + " kgs";
                            } else {
                                setWeight = weight + " lbs";
                            }

                            measurementViewHolder.mBmiTV.setText(bmi);
                            measurementViewHolder.mWeightTV.setText(setWeight);
                            measurementViewHolder.mHeightTV.setText(setHeight);
                            measurementViewHolder.mHeadTV.setText(setHead);
                            // The same relative date fills all four value labels. "today" and
                            // "yesterday" are shown without the ago wording, and other values are
                            // put into the relative_time_ago string.
                            String date = DateTimeUtils.getRelativeTime(mTimelineModel.getTimelineAt());

                            if (StringUtils.isNotEmpty(date)) {
                                if (date.equalsIgnoreCase("today") || date.equalsIgnoreCase("yesterday")) {
                                    date = String.format(date, date);
                                } else {
                                    date = String.format(getString(R.string.relative_time_ago), date);
                                }

                            }
                            measurementViewHolder.mBmiDate.setText(date);
                            measurementViewHolder.mHeadDate.setText(date);
                            measurementViewHolder.mHeightDate.setText(date);
                            measurementViewHolder.mWeightDate.setText(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each row type sets its own menu listener so the popup gets this row's
                        // position, type and id.
                        measurementViewHolder.menuIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                popupWindowDogs.showAsDropDown(v, -5, 0);
                            }
                        });

                        break;
                    case TYPE_JAB:
                        final CustomAdapter.JabViewHolder immunisation = (CustomAdapter.JabViewHolder) holder;
                        if (mTimelineModel.getPostTitle() != null) {
                            immunisation.titleTV.setText(mTimelineModel.getPostTitle());
                        }
                        // Immunisation rows show the vaccine name as jabTitle and the description
                        // as the date line.
                        immunisation.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(mTimelineModel.getTimelineAt(), "dd MMM yyyy"));
                        immunisation.jabTitle.setText(mTimelineModel.getName());
                        immunisation.txtDate.setText(mTimelineModel.getDesc());
                        immunisation.menuIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                popupWindowDogs.showAsDropDown(v, -5, 0);
                            }
                        });
                        break;

                    case TYPE_DOCUMENT:
                        final CustomAdapter.DocumentViewHolder documents = (CustomAdapter.DocumentViewHolder) holder;
                        if (mTimelineModel.getPostTitle() != null) {
                            documents.titleTV.setText(mTimelineModel.getPostTitle());
                        }

                        documents.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(mTimelineModel.getTimelineAt(), "dd MMM yyyy"));
                        documents.docName.setText(mTimelineModel.getName());
                        documents.docDate.setText(mTimelineModel.getDesc());
                        documents.menuIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                popupWindowDogs.showAsDropDown(v, -5, 0);
                            }
                        });
                        break;

                    // Prenatal test rows show category, name and description. No title or entry
                    // date is set for them.
                    case TYPE_PRENATALTEST:
                        final CustomAdapter.PrenatalTestViewHolder prenatalTest = (CustomAdapter.PrenatalTestViewHolder) holder;
                        prenatalTest.parentalTestCategory.setText(mTimelineModel.getCategory());
                        prenatalTest.jabTitle.setText(mTimelineModel.getName());
                        prenatalTest.txtDate.setText(mTimelineModel.getDesc());
                        prenatalTest.menuIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                popupWindowDogs.showAsDropDown(v, -5, 0);
                            }
                        });
                        break;

                    case TYPE_TIMELINE:
                    default:
                        CustomAdapter.TimelineImageViewHolder timelineImageViewHolder = (CustomAdapter.TimelineImageViewHolder) holder;
                        // All picture areas are hidden first because holders are recycled.
                        // Otherwise a row could keep another entry's thumbnails.
                        timelineImageViewHolder.preImgLL.setVisibility(View.GONE);
                        timelineImageViewHolder.imgLl.setVisibility(View.GONE);
                        timelineImageViewHolder.txtImgCount.setVisibility(View.GONE);
                        if (mTimelineModel.getPostTitle() != null)
                            timelineImageViewHolder.titleTV.setText(mTimelineModel.getPostTitle());
                        timelineImageViewHolder.menuIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                popupWindowDogs.showAsDropDown(v, -5, 0);
                            }
                        });
                        // Three or more pictures show three thumbnails, and the label counts the
                        // rest: 5 pictures give "2 more photos". One picture shows the single
                        // image. Two show the single image plus "1 more photo".
                        if (mTimelineParentModel.getPictures() != null && mTimelineParentModel.getPictures().size() > 0) {
                            if (mTimelineParentModel.getPictures().size() >= 3) {
                                timelineImageViewHolder.preImgLL.setVisibility(View.VISIBLE);
                                PictureParentModel model1 = mTimelineParentModel.getPictures().get(0);
                                PictureParentModel model2 = mTimelineParentModel.getPictures().get(1);
                                PictureParentModel model3 = mTimelineParentModel.getPictures().get(2);
                                Utils.loadImageWithGlide(App.getAppContext(), model1.getPicture().getUrlLarge(), model1.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timelineImageViewHolder.preImg1);
                                Utils.loadImageWithGlide(App.getAppContext(), model2.getPicture().getUrlLarge(), model2.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timelineImageViewHolder.preImg2);
                                Utils.loadImageWithGlide(App.getAppContext(), model3.getPicture().getUrlLarge(), model3.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timelineImageViewHolder.preImg3);
                                if (mTimelineParentModel.getPictures().size() > 3) {
                                    timelineImageViewHolder.txtImgCount.setVisibility(View.VISIBLE);
                                    timelineImageViewHolder.txtImgCount.setText((mTimelineParentModel.getPictures().size() - 3) + " more photos");
                                }
                            } else if (mTimelineParentModel.getPictures().size() > 0) {
                                timelineImageViewHolder.imgLl.setVisibility(View.VISIBLE);
                                PictureParentModel model = mTimelineParentModel.getPictures().get(0);
                                Utils.loadImageWithGlide(App.getAppContext(), model.getPicture().getUrlLarge(), model.getPicture().getAwsOriginalUrl(), R.drawable.default_image_placeholder, timelineImageViewHolder.singleImg1);
                                if (mTimelineParentModel.getPictures().size() == 2) {
                                    timelineImageViewHolder.txtImgCount.setVisibility(View.VISIBLE);
                                    timelineImageViewHolder.txtImgCount.setText("1 more photo");
                                }
                            }
                        }
                        // Every picture tap opens the viewer with all picture URLs, using the
                        // original URL when it is not empty and the large one otherwise. Entries
                        // whose picture is null are left out of the list.
                        timelineImageViewHolder.txtImgCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for (PictureParentModel pictureParentModel : mTimelineParentModel.getPictures()) {
                                    PictureModel pictureModel = pictureParentModel.getPicture();
                                    if (pictureModel != null) {
                                        imageUrls.add(StringUtils.isEmpty(pictureModel.getUrlOriginal()) ? pictureModel.getUrlLarge() : pictureModel.getUrlOriginal());
                                    }
                                }
                                intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                                // The count label opens the viewer at the first picture not shown
                                // as a thumbnail: index 1 for two pictures, otherwise index 3.
                                intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", mTimelineParentModel.getPictures().size() == 2 ? 1 : 3);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        // The single image and each thumbnail open the viewer at their own index:
                        // 0, or 0, 1 and 2 for the three thumbnails.
                        timelineImageViewHolder.singleImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for (PictureParentModel pictureParentModel : mTimelineParentModel.getPictures()) {
                                    PictureModel pictureModel = pictureParentModel.getPicture();
                                    if (pictureModel != null) {
                                        imageUrls.add(StringUtils.isEmpty(pictureModel.getUrlOriginal()) ? pictureModel.getUrlLarge() : pictureModel.getUrlOriginal());
                                    }
                                }
                                intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                                intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 0);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        timelineImageViewHolder.preImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for (PictureParentModel pictureParentModel : mTimelineParentModel.getPictures()) {
                                    PictureModel pictureModel = pictureParentModel.getPicture();
                                    if (pictureModel != null) {
                                        imageUrls.add(StringUtils.isEmpty(pictureModel.getUrlOriginal()) ? pictureModel.getUrlLarge() : pictureModel.getUrlOriginal());
                                    }
                                }
                                intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                                intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 0);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        timelineImageViewHolder.preImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for (PictureParentModel pictureParentModel : mTimelineParentModel.getPictures()) {
                                    PictureModel pictureModel = pictureParentModel.getPicture();
                                    if (pictureModel != null) {
                                        imageUrls.add(StringUtils.isEmpty(pictureModel.getUrlOriginal()) ? pictureModel.getUrlLarge() : pictureModel.getUrlOriginal());
                                    }
                                }
                                intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                                intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 1);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        timelineImageViewHolder.preImg3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                                ArrayList<String> imageUrls = new ArrayList<>();
                                for (PictureParentModel pictureParentModel : mTimelineParentModel.getPictures()) {
                                    PictureModel pictureModel = pictureParentModel.getPicture();
                                    if (pictureModel != null) {
                                        imageUrls.add(StringUtils.isEmpty(pictureModel.getUrlOriginal()) ? pictureModel.getUrlLarge() : pictureModel.getUrlOriginal());
                                    }
                                }
                                intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                                intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", 2);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        });
                        // The entry date is set only when present, so a recycled holder can keep
                        // an earlier row's date when it is missing.
                        if (mTimelineParentModel.getTimeline().getTimelineAt() != null) {
                            timelineImageViewHolder.dueDateTV.setText(DateTimeUtils.getDateInFormatUsingInstant(mTimelineParentModel.getTimeline().getTimelineAt(), "dd MMM yyyy"));
                        }

                        if (type == TYPE_PRENATALTEST) {
                            //prenatalTest
                            PrenatalTestViewHolder prenataltestViewHolder = (PrenatalTestViewHolder) holder;
                            prenataltestViewHolder.parentalTestCategory.setText(mTimelineModel.getCategory());
                            prenataltestViewHolder.jabTitle.setText(mTimelineModel.getName());
                            prenataltestViewHolder.txtDate.setText(mTimelineModel.getDesc());
                            prenataltestViewHolder.menuIV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                    popupWindowDogs.showAsDropDown(v, -5, 0);
                                }
                            });

                        } else {
                            // Plain timeline and pregnancy entries put their name in the title and
                            // use the timeline icon. Other types, such as milestone, show the name
                            // on its own line with the milestone icon.
                            if (modelType.equalsIgnoreCase("timeline") || modelType.equalsIgnoreCase("pregnancy")) {
                                if (mTimelineModel.getName() != null) {
                                    timelineImageViewHolder.titleTV.setText(mTimelineModel.getName());

                                }

                                timelineImageViewHolder.txtName.setVisibility(View.GONE);
                                timelineImageViewHolder.preTestIV.setImageResource(R.drawable.ic_hh_timeline_icon);

                            } else {
                                if (StringUtils.isNotEmpty(mTimelineModel.getName())) {
                                    timelineImageViewHolder.txtName.setText(mTimelineModel.getName());

                                }
                                timelineImageViewHolder.txtName.setVisibility(View.VISIBLE);
                                timelineImageViewHolder.preTestIV.setImageResource(R.drawable.ic_hh_milestone_icon);
                            }

                            // The description line is shown only when it is not empty, and hidden
                            // otherwise so recycled rows do not keep old text.
                            if (StringUtils.isNotEmpty(mTimelineModel.getDesc())) {
                                timelineImageViewHolder.secondTxt.setText(mTimelineModel.getDesc());
                                timelineImageViewHolder.secondTxt.setVisibility(View.VISIBLE);
                            } else {
                                timelineImageViewHolder.secondTxt.setVisibility(View.GONE);
                            }
                        }
                        // Sharing uses the first picture's large URL, or none when there are no
                        // pictures. Any share still downloading is cancelled before the new one
                        // starts.
                        timelineImageViewHolder.mShareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String pictureUrl = mTimelineParentModel.getPictures() == null || mTimelineParentModel.getPictures().isEmpty() ? null : mTimelineParentModel.getPictures().get(0).getPicture().getUrlLarge();
                                if (mShareTimelineTask != null) {
                                    mShareTimelineTask.cancel(true);
                                    mShareTimelineTask = null;
                                }
                                mShareTimelineTask = new ShareTimelineTask(mTimelineModel.getName(), mTimelineModel.getDesc(), pictureUrl);
                                mShareTimelineTask.execute();
                            }
                        });
                        timelineImageViewHolder.menuIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindowDogs = popupwindow.popupWindowDogs(position + "", mTimelineModel.getTimelinedType().toLowerCase(), mTimelineModel.getTimelinedId());
                                popupWindowDogs.showAsDropDown(v, -5, 0);
                            }
                        });
                        break;
                }
            }
        }


        /**
         * Example: with 5 entries the count is 6. Position 5 is the footer, position 0 the header,
         * and positions 1 to 4 use each entry's Type. With no entries the single slot is position
         * 0, which is the header.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == mTimeLineList.size() && mTimeLineList.size() != 0) {
                return TYPE_FOOTER;
            } else if (position == 0) {
                return TYPE_HEADER;
            }

            return mTimeLineList.get(position).Type;
        }

        /**
         * One more than the list size, for the footer slot that getItemViewType reports at the
         * end.
         */
        @Override
        public int getItemCount() {
            return mTimeLineList.size() + 1;
        }

        /**
         * Holds the header card, whose click opens the add screen, and an image that
         * onBindViewHolder hides.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            CardView header_ll;


            public HeaderViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.iv_height);
                header_ll = (CardView) itemView.findViewById(R.id.timeline_header);

            }
        }

        /**
         * The footer layout has no bound data, so the holder only wraps the view.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);

            }
        }

        /**
         * Looks up views in the prenatal test layout. onBindViewHolder sets only the category,
         * name, date and menu views.
         */
        class PrenatalTestViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus titleTV, dueDateTV, jabTitle, txtDate, txtImgCount, parentalTestCategory;
            ImageView menuIV, singleImg1, preImg1, preImg2, preImg3;
            LinearLayout imgLl, preImgLL;

            public PrenatalTestViewHolder(View itemView) {
                super(itemView);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                jabTitle = (TextViewPlus) itemView.findViewById(R.id.jabTitle);
                txtDate = (TextViewPlus) itemView.findViewById(R.id.txt_date);
                parentalTestCategory = (TextViewPlus) itemView.findViewById(R.id.jabCategory);
                menuIV = (ImageView) itemView.findViewById(R.id.iv_menu);
                imgLl = (LinearLayout) itemView.findViewById(R.id.img_single);
                singleImg1 = (ImageView) itemView.findViewById(R.id.single_img);
                preImgLL = (LinearLayout) itemView.findViewById(R.id.prenental_img_ll);
                preImg1 = (ImageView) itemView.findViewById(R.id.prenental_img1);
                preImg2 = (ImageView) itemView.findViewById(R.id.prenental_img2);
                preImg3 = (ImageView) itemView.findViewById(R.id.prenental_img3);
                txtImgCount = (TextViewPlus) itemView.findViewById(R.id.txt_img_count);
            }
        }

        /**
         * Document row: title, entry date, document name, document date and menu.
         */
        class DocumentViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus titleTV, dueDateTV, docDate, docName;
            ImageView menuIV;

            public DocumentViewHolder(View itemView) {
                super(itemView);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                docDate = (TextViewPlus) itemView.findViewById(R.id.date);
                docName = (TextViewPlus) itemView.findViewById(R.id.name);
                menuIV = (ImageView) itemView.findViewById(R.id.iv_menu);
            }
        }


        /**
         * Immunisation row: title, entry date, vaccine name, date text and menu.
         */
        class JabViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus titleTV, dueDateTV, jabTitle, txtDate;
            ImageView menuIV;

            public JabViewHolder(View itemView) {
                super(itemView);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                jabTitle = (TextViewPlus) itemView.findViewById(R.id.jabTitle);
                txtDate = (TextViewPlus) itemView.findViewById(R.id.txt_date);
                menuIV = (ImageView) itemView.findViewById(R.id.iv_menu);
            }
        }

        /**
         * Measurement row: four values and four relative-date labels, plus title, entry date and
         * menu.
         */
        class MeasurementViewHolder extends RecyclerView.ViewHolder {

            TextViewPlus titleTV, dueDateTV, mHeightTV, mWeightTV, mHeadTV, mBmiTV, mHeightDate, mWeightDate, mHeadDate, mBmiDate;
            ImageView menuIV;

            public MeasurementViewHolder(View itemView) {
                super(itemView);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                mHeightTV = (TextViewPlus) itemView.findViewById(R.id.txt_height);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                // The date labels are matched by id: txt_height_date for height, txt_height_date1
                // for weight, txt_height_date3 for head and txt_height_date4 for BMI.
                mHeightDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date);
                mWeightDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date1);
                mHeadDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date3);
                mBmiDate = (TextViewPlus) itemView.findViewById(R.id.txt_height_date4);
                mWeightTV = (TextViewPlus) itemView.findViewById(R.id.txt_weight);
                mHeadTV = (TextViewPlus) itemView.findViewById(R.id.txt_head);
                mBmiTV = (TextViewPlus) itemView.findViewById(R.id.txt_bmi);
                menuIV = (ImageView) itemView.findViewById(R.id.iv_menu);
            }
        }

        /**
         * General entry row: title, name, description, share label, type icon and the
         * single-picture or three-picture areas with the count label.
         */
        class TimelineImageViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus titleTV, dueDateTV, txtImgCount, txtName, secondTxt, mShareBtn;
            ImageView menuIV, singleImg1, preImg1, preImg2, preImg3, preTestIV;
            LinearLayout imgLl, preImgLL;

            public TimelineImageViewHolder(View itemView) {
                super(itemView);
                preTestIV = (ImageView) itemView.findViewById(R.id.iv_prenental_test);
                menuIV = (ImageView) itemView.findViewById(R.id.iv_menu);
                titleTV = (TextViewPlus) itemView.findViewById(R.id.title_tv);
                // The share action is this TextViewPlus, found under the id btn_join_existing.
                mShareBtn = (TextViewPlus) itemView.findViewById(R.id.btn_join_existing);
                txtName = (TextViewPlus) itemView.findViewById(R.id.name);
                secondTxt = (TextViewPlus) itemView.findViewById(R.id.scnt_txt);
                dueDateTV = (TextViewPlus) itemView.findViewById(R.id.duedate);
                imgLl = (LinearLayout) itemView.findViewById(R.id.img_single);
                singleImg1 = (ImageView) itemView.findViewById(R.id.single_img);
                preImgLL = (LinearLayout) itemView.findViewById(R.id.prenental_img_ll);
                preImg1 = (ImageView) itemView.findViewById(R.id.prenental_img1);
                preImg2 = (ImageView) itemView.findViewById(R.id.prenental_img2);
                preImg3 = (ImageView) itemView.findViewById(R.id.prenental_img3);
                txtImgCount = (TextViewPlus) itemView.findViewById(R.id.txt_img_count);

            }
        }


        /**
         * Separator row with a single text view that onBindViewHolder fills from the entry's
         * title.
         */
        class SeperatorViewHolder extends RecyclerView.ViewHolder {
            TextViewPlus textViewPlus;

            public SeperatorViewHolder(View itemView) {
                super(itemView);
                textViewPlus = (TextViewPlus) itemView.findViewById(R.id.txt);
            }
        }
    }
}
