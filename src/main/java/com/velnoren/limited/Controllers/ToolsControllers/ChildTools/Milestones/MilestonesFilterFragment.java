/*
 * Shows one family member's milestones, narrowed by a filter screen, as the second page of the
 * MilestonesParentFragment pager. The filter activity returns date bounds and status and type
 * lists through onActivityResult. They are stored, handed to the parent, and turned by
 * getFilteredMilestoneData into query parameters for one GET request. The reply's ordered groups
 * are flattened into mData as a header row, one row per milestone tagged with its group name, and
 * a footer; MilestoneAdapter renders these rows and a section decoration labels them. A generation
 * counter drops replies to superseded requests, and the reply's subscription flag dims rows and
 * blocks most taps until a subscription succeeds and the list reloads.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Model.GeneralModels.Filter.MilestonesFilterModel;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.MilestoneList;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestoneModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestonesModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestonesModel3;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.HorizontalListView;
import com.velnoren.limited.views.RecyclerSectionItemDecoration;
import com.velnoren.limited.views.TextViewPlus;
import com.velnoren.limited.views.ToolsPreviewView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on its parent being MilestonesParentFragment, cast in onCreateView, whose tab layout,
 * pager, filter badge and stored filter it uses directly.
 */
public class MilestonesFilterFragment extends Fragment {
    private static final String TAG = "MilestonesFilterFragment";
    /**
     * View types stored in EntryItem.Type and returned by getItemViewType; each one selects the
     * layout inflated in onCreateViewHolder.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Request codes matched in onActivityResult: REFRESH_CODE for the add and edit screens,
     * FILTER_CALLBACK for the filter screen and SHARING_CODE for a share result.
     */
    private static final int SHARING_CODE = 900;
    private static final int REFRESH_CODE = 100;
    private static final int FILTER_CALLBACK = 111;

    private int listpos = 0;
    MilestonesParentFragment mMilestoneParentFragment;
    private Toolbar toolbar;
    private RelativeLayout rl_no_content;

    /**
     * Filled in onCreate from the default display; its density and pixel width size the progress
     * strips in HorizontalListAdapter.
     */
    DisplayMetrics mDisplaMetrics;
    /**
     * Pixels per one dp on this display, for example 3.0 at a density of 3.
     */
    float mDpPixelsUnit;
    float mXDpi;

    /**
     * Extra dp added to the progress pointer's left margin: 28, 14 or 7 depending on density. It
     * is set only when a milestone's score is above 0, so otherwise it keeps whatever it last
     * held, which is 0 at first.
     */
    int mProgressBarExtraSpaceVariation;
    /**
     * Member whose milestones are requested. It comes from the arguments, the parent's selection
     * or onMemberSelected, and is sent unencoded as member_id.
     */
    private String mMemberId;
    /**
     * Age group taken from the last reply's default range and passed to the add screen; null until
     * a reply arrives.
     */
    private String defaultAgeGroup;
    private String mMemberType;
    private ShareTimelineTask mShareTimelineTask;
    /**
     * Number of active filters reported by the filter screen; the parent's badge shows it when it
     * is not 0.
     */
    private int mFilterCount;
    /**
     * Set when the parent's second tab is clicked, so that setUserVisibleHint does not open the
     * filter screen a second time. It is cleared once the pager reports page 0 while scrolling.
     */
    private boolean isTabClicked;
    /**
     * Date bounds from the filter screen. Each is appended unencoded as start_date or end_date
     * when it is not empty.
     */
    private String mMinYear;
    private String mMaxYear;
    /**
     * A null list leaves the status or type parameter out of the query; an empty list sends every
     * known value instead.
     */
    ArrayList<String> mSelectedMilestoneAccomplishedList;
    ArrayList<String> mSelectedMilestoneTypeList;

    @BindView(R.id.lv_timeline)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    /**
     * Last parsed reply. It stays null until the first reply, which keeps isShowSubscriptionBox
     * false and leaves every tap enabled.
     */
    NYMilestonesModel3 mMilestonesModel;
    /**
     * Bar count for the inline progress strip. It is shared by every HorizontalListAdapter and
     * recomputed by each one the first time it binds a strip.
     */
    int mProgressBarCount;
    ProgressBarAdapter mProgressBarAdapter;

    /**
     * Most recently built subscription preview view. Each header and footer creation replaces it
     * while the subscription box is shown.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * True until the first preview view is built, so only that view is asked to show its popup.
     */
    private boolean mShowSubscriptionPopup = true;


    /**
     * Factory that attaches the arguments, if given; onCreate reads EXTRA_MEMBER_ID and
     * EXTRA_MEMBER_TYPE from them.
     */
    public static Fragment init(Bundle args) {
        MilestonesFilterFragment fragment = new MilestonesFilterFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scroll state saved before an add or edit screen opens and applied after the next reload.
     * setFilterIntent clears it so that a new filter result is not scrolled to the old position.
     */
    private Parcelable mParentRecyclerViewState;

    /**
     * Runs on the main thread when this event is posted. It reloads only while the fragment is
     * added and its parent still has an activity, and it first marks the dashboard for refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass event) {
        if ((getParentFragment() != null && getParentFragment().getActivity() != null) && isAdded()) {
            PreferenceUtils.saveShouldRefreshDashboard(true);
            getFilteredMilestoneData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view bound here must exist before getFilteredMilestoneData runs, which is why the
        // first load starts at the end of this method.
        View v = inflater.inflate(R.layout.fragment_milestone, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        toolbar = v.findViewById(R.id.toolbar);
        rl_no_content = v.findViewById(R.id.no_content);

        // Both fades last one second and play whenever view_animator switches between child 1,
        // shown while a request is pending, and child 0, shown once it ends.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);
        // Starts on child 1 because the first request is sent below.
        view_animator.setDisplayedChild(1);

        // A ClassCastException results if any other fragment hosts this one. The tab listener, the
        // pager listener and onActivityResult all use this reference.
        mMilestoneParentFragment = (MilestonesParentFragment) getParentFragment();


        // Clicking the second tab opens the filter screen, prefilled from the parent's stored
        // filter or an empty model, and moves the pager to page 1. Both branches do the same
        // thing.
        mMilestoneParentFragment.smartTabLayout.getTabAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                isTabClicked = true;

                MilestonesFilterModel model = mMilestoneParentFragment.getFilterItems();
                if (model == null)
                    model = new MilestonesFilterModel();

                if (mMilestoneParentFragment.mViewPager.getCurrentItem() == 0) {
                    LogUtils.LOGD("memberId1", mMemberId);
                    setFilterIntent(model);
                    mMilestoneParentFragment.mViewPager.setCurrentItem(1);
                } else {
                    setFilterIntent(model);
                    mMilestoneParentFragment.mViewPager.setCurrentItem(1);
                }
            }
        });

        // Adds a listener to the parent's pager each time this view is created.
        mMilestoneParentFragment.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Clears the tab-click flag whenever scrolling passes page 0, so that a later
                // swipe to this page opens the filter screen from setUserVisibleHint.
                if (position == 0) isTabClicked = false;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs before the load so that an add or edit deep link is handled and cleaned before the
        // URL reads the deep-link feed id.
        deeplinkAction();
        getFilteredMilestoneData();
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The id is read from the arguments only when this callback runs before onCreate.
        if (getArguments() != null && mMemberId == null)
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");

        // When the page becomes visible by swiping rather than by a tab click, re-reads the member
        // from the parent and opens the filter screen with the parent's stored filter. It relies
        // on mMilestoneParentFragment, which onCreateView assigns.
        if (isVisibleToUser && !isTabClicked) {
            mMemberId = mMilestoneParentFragment.getSelectedMemberId();
            MilestonesFilterModel model = mMilestoneParentFragment.getFilterItems();
            if (model == null)
                model = new MilestonesFilterModel();
            setFilterIntent(model);
        }
    }

    /**
     * Switches the member and reloads with the current date, status and type filters kept; index
     * is not read.
     */
    public void onMemberSelected(FamilyMemberModel member, int index) {
        mMemberId = member.getId();
        LogUtils.LOGD("memberId", mMemberId);
        getFilteredMilestoneData();
    }

    /**
     * Opens the filter screen with the current member and the model's values under the same extra
     * keys that onActivityResult reads back. A null model sends null extras.
     */
    public void setFilterIntent(MilestonesFilterModel model) {
        Intent intent = new Intent(getActivity(), MilestonesFilterActivity.class);
        LogUtils.LOGD("memberId", mMemberId);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("EXTRA_MAX_YEAR", model == null ? null : model.maxYear);
        intent.putExtra("EXTRA_MIN_YEAR", model == null ? null : model.minYear);
        intent.putExtra("selected_milestone_type_list", model == null ? null : model.milestonesTypeList);
        intent.putExtra("selected_milestone_accomplishment_list", model == null ? null : model.milestonesAccomplishmentList);
        startActivityForResult(intent, FILTER_CALLBACK);
        // Zero animations make the filter screen appear without a transition.
        getActivity().overridePendingTransition(0, 0);
        // Drops the saved scroll state, so the list rebuilt after filtering keeps its new layout
        // manager's starting position.
        mParentRecyclerViewState = null;
    }

    /**
     * Hands the current filter to the parent so that the next filter screen opens prefilled. The
     * lists are passed by reference, not copied.
     */
    private void setFilteredItem() {
        MilestonesFilterModel model = new MilestonesFilterModel();
        model.maxYear = mMaxYear;
        model.minYear = mMinYear;
        model.milestonesTypeList = mSelectedMilestoneTypeList;
        model.milestonesAccomplishmentList = mSelectedMilestoneAccomplishedList;
        mMilestoneParentFragment.setFilterOption(model);
    }

    /**
     * Acts only on deep links whose destination type is child and name is Milestones, both
     * compared ignoring case, and that carry an action name. An add action opens the add screen.
     * An edit or update action with a feed id opens the edit screen for the deep link's member.
     * Each handled case cleans the shared deep-link data so it is not replayed; an edit without a
     * feed id, or any other action, leaves it in place.
     */
    private void deeplinkAction() {
        if (DeeplinkDataSource.getInstance().destinationType != null &&
                DeeplinkDataSource.getInstance().destinationType.equalsIgnoreCase("child") &&
                DeeplinkDataSource.getInstance().destinationName != null &&
                DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Milestones") &&
                DeeplinkDataSource.getInstance().actionName != null) {
            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                addMilestoneAction();
                // Cleaning here, before the first load, keeps feed_id out of that request's URL.
                DeeplinkDataSource.getInstance().clean();
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") ||
                    DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) {
                if (DeeplinkDataSource.getInstance().feedId != null) {
                    saveRecyclerViewState();
                    Intent intent = new Intent(getActivity(), EditMileStoneActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", DeeplinkDataSource.getInstance().memberId);
                    intent.putExtra("milestone_id", DeeplinkDataSource.getInstance().feedId);
                    startActivityForResult(intent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                    DeeplinkDataSource.getInstance().clean();
                }
            }
        }
    }

    /**
     * Scrolls to the row after the deep-linked milestone, or to the row itself when it is the last
     * one, then cleans the deep-link data. For rows header, A, B, footer (size 4) with B at index
     * 2, it scrolls to index 3; with no match the index is 0 and it scrolls to 1.
     */
    private void deepLinkActionForFeedId() {
        if (DeeplinkDataSource.getInstance().feedId != null) {
            int pos = getPositionForFeedId(DeeplinkDataSource.getInstance().feedId, mData);
            mRecyclerView.smoothScrollToPosition((pos + 1 == mData.size()) ? pos : pos + 1);
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Returns the index in mData of the first milestone whose id equals feedId, or 0 when none
     * does. Header and footer rows have no model and are skipped.
     */
    private int getPositionForFeedId(String feedId, ArrayList<EntryItem> milestoneList) {
        int index = 0;
        for (int i = 0; i < milestoneList.size(); i++) {
            EntryItem entryItem = milestoneList.get(i);
            if (entryItem != null) {
                NYMilestoneModel nyMilestonesModel = entryItem.mMilestoneModel;
                // The id must match the feed id exactly.
                if (nyMilestonesModel != null && feedId.equals(nyMilestonesModel.getId())) {
                    return i;
                }
            }

        }
        return index;
    }

    /**
     * Saves the scroll position first so that the reload after a successful add returns to it.
     * defaultAgeGroup is null until a reply has arrived.
     */
    private void addMilestoneAction() {
        saveRecyclerViewState();
        Intent intent = new Intent(getActivity(), AddMilestoneActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("default_age_group", defaultAgeGroup);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    /**
     * While the subscription box is shown, the floating button starts the subscription flow
     * through the latest preview view instead of adding; screenName is not read.
     */
    public void onFabButtonClick(String screenName) {
        if (!isShowSubscriptionBox()) {
            addMilestoneAction();
        } else {
            if (mToolsPreviewView != null) {
                mToolsPreviewView.callSubscriptionManager();
            }
        }
    }

    public MilestonesFilterFragment() {
    }

    /**
     * Plain holder for the blank footer row; nothing is bound to it.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events, including a sticky
        // SubscriptionStateChanged, can arrive before onCreateView has bound any views.
        EventBus.getDefault().register(this);
        setHasOptionsMenu(true);
        // TypedValue converts 1 dp to pixels using the resources' display metrics.
        mDpPixelsUnit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mDisplaMetrics = new DisplayMetrics();
        // Metrics of the default display; xdpi is also kept in its own field.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplaMetrics);
        mXDpi = mDisplaMetrics.xdpi;

        // setUserVisibleHint may already have read the member id from the same arguments; this
        // assignment overwrites it either way.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops holding and calling this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done item from the inflated menu on every menu refresh.
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the activity or other fragments before inflating this fragment's
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Replaced by each request, and attached to the list only when a reply is applied.
     */
    private MilestoneAdapter adapter;
    /**
     * Rows shown by MilestoneAdapter. The section callback and the feed-id lookup read this same
     * list object, which is cleared and refilled but never reassigned.
     */
    private ArrayList<EntryItem> mData = new ArrayList<>();
    /**
     * Incremented by each request. A reply whose captured value no longer matches has been
     * superseded and is ignored.
     */
    private int mRequestGeneration;

    /**
     * Builds the query from the member id, any pending deep-link feed id, the date bounds and the
     * status and type lists, then sends one GET with the basic auth header. Without a network it
     * shows child 0 and an alert and sends nothing, which leaves the previous rows in mData.
     */
    private void getFilteredMilestoneData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // member_id is appended as is; only the feed id and the list values are URL-encoded.
        String url = ApiConfig.getApiBaseUrl() + "/milestones/memberMilestoneList.json?member_id=" + mMemberId;
        if (DeeplinkDataSource.getInstance().feedId != null)
            url += "&feed_id=" + Uri.encode(DeeplinkDataSource.getInstance().feedId);
        // Each date bound is skipped when null or empty and appended unencoded otherwise.
        if (StringUtils.isNotEmpty(mMinYear)) {
            url += "&start_date=" + mMinYear;
        }
        if (StringUtils.isNotEmpty(mMaxYear)) {
            url += "&end_date=" + mMaxYear;
        }
        // A null list adds no status filter at all. An empty list sends all three status values
        // explicitly. Values are lowercased, URL-encoded and joined with commas.
        if (mSelectedMilestoneAccomplishedList != null) {
            if (mSelectedMilestoneAccomplishedList.size() > 0) {
                url += "&filter_by[status]=";
                // For [Accomplished Milestones, Not Accomplished Yet] the loop yields
                // accomplished%20milestones,not%20accomplished%20yet, with no comma after the last
                // value.
                for (int i = 0; i < mSelectedMilestoneAccomplishedList.size(); i++) {
                    url += Uri.encode(mSelectedMilestoneAccomplishedList.get(i).toLowerCase());
                    if (i != (mSelectedMilestoneAccomplishedList.size() - 1))
                        url += ",";
                }
            } else url += "&filter_by[status]=" + Uri.encode("accomplished milestones,not accomplished yet," +
                    "accomplished but date unknown", ",");
        }
        // Follows the same rules as the status filter: null omits the parameter, an empty list
        // sends all four types, and values are lowercased, encoded and joined with commas.
        if (mSelectedMilestoneTypeList != null) {
            if (mSelectedMilestoneTypeList.size() > 0) {
                url += "&filter_by[type]=";
                for (int i = 0; i < mSelectedMilestoneTypeList.size(); i++) {
                    url += Uri.encode(mSelectedMilestoneTypeList.get(i).toLowerCase());
                    if (i != (mSelectedMilestoneTypeList.size() - 1))
                        url += ",";
                }
            } else url += "&filter_by[type]=" + Uri.encode("cognitive development,language and communication," +
                    "social and emotional,physical development", ",");
        }
        // A fresh adapter per request starts with an empty mAllItems and all four header toggles
        // off.
        adapter = new MilestoneAdapter();
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        // Shows the pending child while the request runs.
        view_animator.setDisplayedChild(1);
        // Rows are cleared before sending so that the reply rebuilds mData from the header onward.
        mData.clear();
        adapter.mSeparatorsSet.clear();
        // Both callbacks below capture this value and compare it with the field when they run.
        final int requestGeneration = ++mRequestGeneration;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER,
                url, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A newer request has started since this one, so this reply is dropped
                        // without touching mData.
                        if (requestGeneration != mRequestGeneration) return;
                        // A null reply changes nothing, so the pending child stays displayed.
                        if (response != null) {
                            Gson gson = new Gson();
                            List<NYMilestoneModel> nyMilestoneModelList = new ArrayList<NYMilestoneModel>();
                            try {
                                // milestone_list maps group names to arrays of milestones, and
                                // key_order lists those names in display order. For key_order [A,
                                // B], every milestone in group A is parsed and tagged with A, then
                                // every one in B is tagged with B, so the rows of one group stay
                                // together. A name in key_order that is missing from
                                // milestone_list throws a JSONException and shows the failure
                                // state.
                                JSONObject milestone_list_object = response.getJSONObject("milestone_list");
                                JSONArray key_order = response.getJSONArray("key_order");
                                for (int i = 0; i <= key_order.length() - 1; i++) {

                                    String months = key_order.getString(i);
                                    JSONArray monthListJSONArray = milestone_list_object.getJSONArray(months);
                                    Type type = new TypeToken<ArrayList<NYMilestoneModel>>() {
                                    }.getType();
                                    List<NYMilestoneModel> list = gson.fromJson(monthListJSONArray.toString(), type);
                                    for (NYMilestoneModel model : list) {
                                        model.setStickyIndexName(months);//Holding reference to header name
                                    }
                                    nyMilestoneModelList.addAll(list);
                                }
                                MilestoneList milestoneListModel = new MilestoneList();
                                milestoneListModel.setMilestoneModelList(nyMilestoneModelList);
                                Type type = new TypeToken<NYMilestonesModel3>() {
                                }.getType();
                                // The whole reply is also parsed into NYMilestonesModel3 for its
                                // top-level values, and its milestone list is replaced by the
                                // ordered one built above.
                                NYMilestonesModel3 nyMilestonesModel = gson.fromJson(response.toString(), type);
                                nyMilestonesModel.setMilestoneList(milestoneListModel);

                                try {
                                    mMilestonesModel = nyMilestonesModel;
                                    // Kept so the add screen can receive it.
                                    defaultAgeGroup = mMilestonesModel.getDefaultRange();
                                    // The header row comes first and carries no model, so every
                                    // milestone sits at index 1 or later.
                                    EntryItem firstItem = new EntryItem(null, TYPE_HEADER, false);
                                    mData.add(firstItem);

                                    if (mMilestonesModel.getMilestoneList().getMilestoneModelList().size() != 0) {
                                        List<NYMilestoneModel> milestones_list = mMilestonesModel.getMilestoneList().getMilestoneModelList();
                                        for (int i = 0; i < milestones_list.size(); i++) {
                                            if (milestones_list.get(i) != null) {
                                                // addItem appends to both mData and mAllItems;
                                                // creating the EntryItem also pads the model's
                                                // picture list.
                                                adapter.addItem(new EntryItem(milestones_list.get(i), TYPE_ITEM, false));
                                            }

                                        }
                                        // The footer is added only when the milestone list is not
                                        // empty. The deep-link scroll runs after it so that the
                                        // index lookup sees the finished rows.
                                        firstItem = new EntryItem(null, TYPE_FOOTER, false);
                                        mData.add(firstItem);
                                        deepLinkActionForFeedId();
                                    } else {
                                        // With no milestones the no-content view replaces the
                                        // list, and mData holds only the header row.
                                        rl_no_content.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }

                                    // Switches to the content child whether or not there are rows.
                                    view_animator.setDisplayedChild(0);

                                    // use a linear layout manager
                                    Context context = getContext();
                                    // A new layout manager per reply starts at the top;
                                    // restoreRecyclerViewState below moves it to any saved
                                    // position.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    mRecyclerView.setLayoutManager(layoutManager);
                                    int topPadding = Utils.dpToPx(30);
                                    // The callback reads mData itself, so its labels follow the
                                    // current rows.
                                    RecyclerSectionItemDecoration.SectionCallback sectionCallback = getSectionCallback(mData);
                                    Boolean showSubscriptionPanel = mMilestonesModel.getShowSubscriptionBox();

                                    RecyclerSectionItemDecoration sectionItemDecoration =
                                            new RecyclerSectionItemDecoration(topPadding,
                                                    true,
                                                    sectionCallback,
                                                    showSubscriptionPanel);
                                    // Added only on the first reply so that repeated loads do not
                                    // stack decorations. Later replies keep the first decoration,
                                    // including the subscription flag it was built with, and its
                                    // callback still sees current rows because mData is the same
                                    // list.
                                    if (mRecyclerView.getItemDecorationCount() == 0)
                                        mRecyclerView.addItemDecoration(sectionItemDecoration);
                                    mRecyclerView.setAdapter(adapter);
                                    mRecyclerView.setVisibility(View.VISIBLE);

                                    if (adapter != null) {
                                        // Clearing the pool forces fresh header and footer
                                        // holders. Their preview and free-trial areas are set up
                                        // only when a holder is created, and they depend on the
                                        // current subscription flag.
                                        mRecyclerView.getRecycledViewPool().clear();
                                        adapter.notifyDataSetChanged();
                                        // Applies any state saved before an add or edit screen.
                                        // The state is not cleared, so later reloads restore it
                                        // again until it is replaced.
                                        restoreRecyclerViewState();
                                    }
                                } catch (Exception e) {
                                    // Any exception while building the rows is logged and shows
                                    // the failure state.
                                    LogUtils.LOGE(TAG, "Exception while parsing response", e);
                                    showLoadFailed();
                                }

                            } catch (JSONException e) {
                                // A missing milestone_list or key_order, or a key_order name
                                // absent from milestone_list, ends here.
                                e.printStackTrace();
                                showLoadFailed();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stale errors are ignored as well, so a late failure cannot hide rows
                        // from a newer request.
                        if (requestGeneration != mRequestGeneration) return;
                        showLoadFailed();
                    }
                });
    }

    /**
     * Labels sticky sections with the group name stored on each milestone.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final ArrayList<EntryItem> milestoneModelList) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A row starts a new section when it and the row before it both hold milestones
                // and their group names differ, ignoring case. For header, A1 (A), A2 (A), B1 (B),
                // position 3 starts a section. Position 2 does not, and neither does position 1,
                // because the header holds no model.
                return position > 0 && milestoneModelList.get(position).mMilestoneModel != null && milestoneModelList.get(position - 1).mMilestoneModel != null
                        && !milestoneModelList.get(position).mMilestoneModel.getStickyIndexName().equalsIgnoreCase(milestoneModelList.get(position - 1).mMilestoneModel.getStickyIndexName());
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // Returns the row's group name, or an empty string for position 0 and for the
                // footer.
                return position > 0 && milestoneModelList.size() > 0 && milestoneModelList.get(position).mMilestoneModel != null ? milestoneModelList.get(position).mMilestoneModel.getStickyIndexName() : "";
            }

            @Override
            public boolean isSectionContainsDesc(int position) {
                // True when the row's milestone has a non-empty description; false for position 0
                // and for rows without a model.
                return position > 0 && milestoneModelList.size() > 0 && milestoneModelList.get(position).mMilestoneModel != null ? StringUtils.isNotEmpty(milestoneModelList.get(position).mMilestoneModel.getDescription()) : false;
            }
        };
    }

    /**
     * Displays the outer mData rather than a copy of its own. It keeps every loaded milestone row
     * in mAllItems so that the header toggles can narrow and widen the list without a request.
     */
    public class MilestoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater mInflater;

        /**
         * Header toggles. Each flag that is on keeps only rows whose model reports that property.
         */
        boolean mIsImportant;
        boolean mIsEstimated;
        boolean mIsAccomplished;
        boolean mIsOverdue;

        /**
         * Indexes recorded by addSeparatorItem; cleared for each request.
         */
        private final TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
        private final ArrayList<EntryItem> mAllItems = new ArrayList<>();

        private static final int TYPE_MAX_COUNT = 2;

        {
            mInflater = LayoutInflater.from(App.getAppContext());
        }


        /**
         * Creates one of three layouts by view type; any other type yields null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_ITEM:
                    View itemView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.raw_milestone, parent, false);
                    return new ItemViewHolder(itemView);
                case TYPE_HEADER:
                    itemView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.milestone_top, parent, false);

                    itemView.findViewById(R.id.txtTitle).bringToFront();

                    // The free-trial strip becomes clickable only when Utils reports that it
                    // rendered it; the message is empty before a reply arrives. Because this runs
                    // when the holder is created, it reflects the subscription state current at
                    // that moment.
                    if (Utils.renderPreviewToolFreeTrialLayout(itemView.findViewById(R.id.ll_tools_preview_free_trial_layout), mMilestonesModel != null ? mMilestonesModel.getFreeTrialEndDateMessage() : "", isShowSubscriptionBox())) {
                        itemView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callSubscriptionManager();
                            }
                        });
                    }

                    // The header and the footer each show or hide the subscription preview area,
                    // and each may build a new preview view.
                    renderPreviewTools(itemView);
                    return new HeaderViewHolder(itemView);

                case TYPE_FOOTER:
                    itemView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.raw_blank_footer, parent, false);
                    renderPreviewTools(itemView);
                    return new FooterViewHolder(itemView);
            }
            return null;
        }

        /**
         * Keeps the header row and drops every milestone row and the footer from mData. It then
         * re-adds the passing rows from mAllItems in load order and appends a new footer, even
         * when no row passes.
         */
        private void filtermData() {

            for (Iterator iterator = mData.iterator(); iterator.hasNext(); ) {
                EntryItem entryItem = (EntryItem) iterator.next();
                if (entryItem.mMilestoneModel != null || entryItem.Type == TYPE_FOOTER)
                    iterator.remove();
            }

            // The second pass adds back, from all loaded rows, those for which every active flag
            // holds. A flag that is off places no limit on the rows.
            for (EntryItem entryItem : mAllItems) {
                if (entryItem.mMilestoneModel != null
                        && (!mIsImportant || entryItem.mMilestoneModel.getIsImportant())
                        && (!mIsEstimated || entryItem.mMilestoneModel.getIsEstimated())
                        && (!mIsAccomplished || entryItem.mMilestoneModel.getIsAccomplished())
                        && (!mIsOverdue || entryItem.mMilestoneModel.getIsOverdue())) {
                    mData.add(entryItem);
                }
            }

            EntryItem firstItem = new EntryItem(null, TYPE_FOOTER, false);
            mData.add(firstItem);
            notifyDataSetChanged();
        }

        /**
         * Draws each toggle green with white text when its flag is on and white with grey text
         * when it is off, then refilters the rows.
         */
        private void handleFilter(HeaderViewHolder holder) {

            if (mIsEstimated) {
                holder.tvEstimated.setBackground(getResources().getDrawable(R.drawable.green_rounded_rectangle_bg));
                holder.tvEstimated.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tvEstimated.setBackground(getResources().getDrawable(R.drawable.white_rounded_rectangle_bg));
                holder.tvEstimated.setTextColor(getResources().getColor(R.color.grey));
            }

            if (mIsImportant) {
                holder.tvImportant.setBackground(getResources().getDrawable(R.drawable.green_rounded_rectangle_bg));
                holder.tvImportant.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tvImportant.setBackground(getResources().getDrawable(R.drawable.white_rounded_rectangle_bg));
                holder.tvImportant.setTextColor(getResources().getColor(R.color.grey));
            }
            if (mIsOverdue) {
                holder.tvOverdue.setBackground(getResources().getDrawable(R.drawable.green_rounded_rectangle_bg));
                holder.tvOverdue.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tvOverdue.setBackground(getResources().getDrawable(R.drawable.white_rounded_rectangle_bg));
                holder.tvOverdue.setTextColor(getResources().getColor(R.color.grey));
            }
            if (mIsAccomplished) {
                holder.tvAccomplished.setBackground(getResources().getDrawable(R.drawable.green_rounded_rectangle_bg));
                holder.tvAccomplished.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tvAccomplished.setBackground(getResources().getDrawable(R.drawable.white_rounded_rectangle_bg));
                holder.tvAccomplished.setTextColor(getResources().getColor(R.color.grey));
            }
            filtermData();
        }

        /**
         * Reads the type from mData, the same list that getItemCount counts.
         */
        @Override
        public int getItemViewType(int position) {
            return mData.get(position).Type;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            final int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_ITEM:
                    final ItemViewHolder holder = (ItemViewHolder) holder1;

                    // While the subscription box is shown, every milestone row is half
                    // transparent, and only the first one, at position 1, shows the preview
                    // indicator on top.
                    if (isShowSubscriptionBox()) {
                        if (position == 1) {
                            holder.previewTool.setVisibility(View.VISIBLE);
                            holder.previewTool.bringToFront();
                        } else {
                            holder.previewTool.setVisibility(View.GONE);
                        }
                        holder.parentLayout.setAlpha(0.5f);
                    } else {
                        holder.previewTool.setVisibility(View.GONE);
                        holder.parentLayout.setAlpha(1);
                        // On every unlocked bind, resets the parent layout to full width, wrapped
                        // height and zero margins.
                        RelativeLayout.LayoutParams mRParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        mRParam.setMargins(0, 0, 0, 0);
                        holder.parentLayout.setLayoutParams(mRParam);
                    }
                    // The first milestone row gets a 60 dp top margin and every other row gets 0.
                    // Both branches set it because holders are reused across positions.
                    if (position == 1) {
                        ((RecyclerView.LayoutParams) holder.cardView.getLayoutParams()).topMargin = Utils.dpToPx(60);
                        holder.cardView.requestLayout();
                    } else {
                        ((RecyclerView.LayoutParams) holder.cardView.getLayoutParams()).topMargin = Utils.dpToPx(0);
                        holder.cardView.requestLayout();
                    }

                    final EntryItem entryItem = mData.get(position);
                    final NYMilestoneModel nyMilestonesModel = entryItem.mMilestoneModel;
                    // The picture list already holds the two padding entries that EntryItem added.
                    final List<PictureModel> picturesModels = nyMilestonesModel.getPictures();

                    // Raises the arrow by Utils.dpToPx(3) of elevation so that it draws above the
                    // card.
                    ViewCompat.setTranslationZ(holder.bottomArrow, Utils.dpToPx(3));

                    if (StringUtils.isNotEmpty(nyMilestonesModel.getDescription())) {
                        holder.desc.setText(nyMilestonesModel.getDescription());
                        holder.desc.setVisibility(View.VISIBLE);
                        holder.bottomArrow.setVisibility(View.VISIBLE);
                        holder.bottomView.setVisibility(View.GONE);


                        // Expansion is stored on the EntryItem, not on the holder, so a reused
                        // holder shows each row's own state.
                        if (!entryItem.isExpanded) {
                            holder.desc.setVisibility(View.GONE);
                            holder.bottomView.setVisibility(View.VISIBLE);
                            holder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_down_arrow));
                        } else {
                            holder.desc.setVisibility(View.VISIBLE);
                            holder.bottomView.setVisibility(View.GONE);
                            holder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_up_arrow));
                        }

                    } else {
                        // Without a description there is nothing to expand, so the arrow is
                        // hidden.
                        holder.desc.setVisibility(View.GONE);
                        holder.bottomArrow.setVisibility(View.GONE);
                        holder.bottomView.setVisibility(View.VISIBLE);
                    }

                    // Toggling is ignored while the subscription box is shown; mData.set stores
                    // the same EntryItem back at the bound position.
                    holder.bottomArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isShowSubscriptionBox()) {
                                if (entryItem.isExpanded) {
                                    holder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_down_arrow));
                                    holder.desc.setVisibility(View.GONE);

                                    entryItem.isExpanded = false;
                                    mData.set(position, entryItem);
                                } else {
                                    entryItem.isExpanded = true;
                                    mData.set(position, entryItem);
                                    holder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_up_arrow));
                                    holder.desc.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                    // Accomplished milestones, compared ignoring case, show Age unknown when there
                    // is no date. Otherwise they show the age, a dot and the date in MMM yyyy
                    // form. Other statuses show the accomplished-at text as sent.
                    if (nyMilestonesModel.getMilestoneStatus().equalsIgnoreCase("accomplished")) {
                        if (StringUtils.isEmpty(nyMilestonesModel.getDate()))
                            holder.milestoneStatus.setText("Age unknown");
                        else
                            holder.milestoneStatus.setText("Age " + nyMilestonesModel.getAge() + " \u25cf " + DateTimeUtils.getDateAsFormattedString(nyMilestonesModel.getDate(), "MMM yyyy"));

                    } else {
                        holder.milestoneStatus.setText(nyMilestonesModel.getMilestoneAccomplishedAt());

                    }

                    if (nyMilestonesModel.getIsImportant()) {
                        holder.tvImportant.setText("IMPORTANT");
                        holder.tvImportant.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvImportant.setVisibility(View.GONE);
                    }


                    holder.title.setText(nyMilestonesModel.getTitle());

                    // Checks Social, Language, Cognitive and Physical in that order with a
                    // case-sensitive contains, so the first match wins. A type that matches none
                    // keeps whatever icon the reused holder had.
                    if (nyMilestonesModel.getMilestoneType().contains("Social")) {
                        holder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.social_icon));
                    } else if (nyMilestonesModel.getMilestoneType().contains("Language")) {
                        holder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.language_icon));
                    } else if (nyMilestonesModel.getMilestoneType().contains("Cognitive")) {
                        holder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.cognitive_icon));
                    } else if (nyMilestonesModel.getMilestoneType().contains("Physical")) {
                        holder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.physical_icon));
                    }

                    // Each bind gives the nested list a new horizontal layout manager and a new
                    // picture adapter.
                    RecyclerView scrollView = (RecyclerView) holder.horizontalScrollView.findViewById(R.id.horizontalScrollView);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    scrollView.setLayoutManager(layoutManager);

                    if (picturesModels.size() > 0) {
                        holder.horizontalScrollView.setVisibility(View.VISIBLE);
                        scrollView.setClickable(false);
                        scrollView.setAdapter(new HorizontalListAdapter(getActivity(), (ArrayList<PictureModel>) picturesModels, nyMilestonesModel.getId(), nyMilestonesModel));
                    } else {
                        holder.horizontalScrollView.setVisibility(View.GONE);

                    }
                    // Opens the edit screen with the milestone id, a wrapper around this model and
                    // the member id, unless the subscription box is shown. The scroll state is
                    // saved first so that the reload after saving returns here.
                    holder.ll1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isShowSubscriptionBox()) {
                                saveRecyclerViewState();
                                Intent intent = new Intent(getActivity(), EditMileStoneActivity.class);
                                intent.putExtra("milestone_id", nyMilestonesModel.getId());
                                NYMilestonesModel nyMilestonesModel1 = new NYMilestonesModel();
                                nyMilestonesModel1.setMilestone(nyMilestonesModel);
                                intent.putExtra("milestone", nyMilestonesModel1);
                                intent.putExtra("EXTRA_MEMBER_ID", mMemberId);

                                listpos = position;
                                startActivityForResult(intent, REFRESH_CODE);
                                getActivity().overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            }
                        }
                    });


                    break;

                case TYPE_HEADER:
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder1;
                    // Each toggle flips its flag even while the subscription box is shown, but
                    // redraws and refilters only when it is not. A blocked click therefore still
                    // changes the flag that the next permitted click uses.
                    headerViewHolder.tvImportant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsImportant = !mIsImportant;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });
                    headerViewHolder.tvAccomplished.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsAccomplished = !mIsAccomplished;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });
                    headerViewHolder.tvEstimated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsEstimated = !mIsEstimated;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });
                    headerViewHolder.tvOverdue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsOverdue = !mIsOverdue;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });

                    // Fewer than 2 rows means only the header exists, so the no-content view is
                    // shown and the list is hidden. This runs on every header bind, including
                    // after the reply handler has made the list visible.
                    if (mData.size() < 2) {
                        rl_no_content.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        rl_no_content.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;

                case TYPE_FOOTER:

                    break;
            }
        }

        /**
         * Used while building rows from a reply; each call notifies the adapter.
         */
        public void addItem(final EntryItem item) {
            mData.add(item);
            mAllItems.add(item);
            notifyDataSetChanged();
        }

        /**
         * Records the index at which the row lands: after adding to a list of four rows, index 4
         * is stored.
         */
        public void addSeparatorItem(final EntryItem item) {
            mData.add(item);
            // save separator position
            mSeparatorsSet.add(mData.size() - 1);


            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Ids are positions, so they change when the toggles refilter the rows.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * Holder for one cell of the horizontal picture list, which shows either the progress strip or
     * a picture or add-photo cell.
     */
    class Holder extends RecyclerView.ViewHolder {
        RelativeLayout milestonesProgressStats;
        ImageView barPointersArrow;
        ImageView image;
        LinearLayout llAddPhoto;
        TextViewPlus tvProgress;

        public Holder(View v) {
            super(v);
            milestonesProgressStats = (RelativeLayout) v.findViewById(R.id.milestone_progress_status_layout);
            barPointersArrow = (ImageView) milestonesProgressStats.findViewById(R.id.bar_pointers_arrow);
            image = (ImageView) v.findViewById(R.id.rw);
            llAddPhoto = (LinearLayout) v.findViewById(R.id.llAddPhoto);
            tvProgress = (TextViewPlus) v.findViewById(R.id.tvProgress);

        }
    }

    /**
     * One row of mData: a milestone with type TYPE_ITEM, or a null model for the header and footer
     * rows, plus the row's expansion state.
     */
    public class EntryItem {
        private NYMilestoneModel mMilestoneModel;
        public int Type;
        private boolean isExpanded;

        public EntryItem(NYMilestoneModel nyMilestoneModel, int type, boolean isExpanded) {
            this.Type = type;
            this.isExpanded = isExpanded;
            this.mMilestoneModel = nyMilestoneModel;
            // Pads the model's own picture list: a progress-bar marker goes to index 0 and an
            // empty PictureModel goes to the end. [p1, p2] becomes [marker, p1, p2, empty], and a
            // null list becomes [marker, empty]. The list is changed in place, so a second
            // EntryItem for the same model would pad it again.
            if (mMilestoneModel != null) {
                if (mMilestoneModel.getPictures() != null) {
                    PictureModel pictureModel1 = new PictureModel();
                    pictureModel1.setProgressBar(true);
                    this.mMilestoneModel.getPictures().add(0, pictureModel1);
                    this.mMilestoneModel.getPictures().add(new PictureModel());
                } else {
                    this.mMilestoneModel.setPictures(new ArrayList<PictureModel>());
                    this.mMilestoneModel.getPictures().add(new PictureModel());
                    PictureModel pictureModel1 = new PictureModel();
                    pictureModel1.setProgressBar(true);
                    this.mMilestoneModel.getPictures().add(0, pictureModel1);
                }
            }
        }
    }

    /**
     * Uses the shared milestone_top layout but hides its chart, stats, title, overdue and
     * filter-scroll sections, and keeps references to the four filter toggles.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_no_content;
        TextViewPlus txtTitle;

        TextViewPlus tvImportant;
        TextViewPlus tvOverdue;
        TextViewPlus tvAccomplished;
        TextViewPlus tvEstimated;


        public HeaderViewHolder(View itemView) {
            super(itemView);

            tvImportant = (TextViewPlus) itemView.findViewById(R.id.tvImportant);
            tvOverdue = (TextViewPlus) itemView.findViewById(R.id.tvOverdue);
            tvAccomplished = (TextViewPlus) itemView.findViewById(R.id.tvaccomplished);
            itemView.findViewById(R.id.rl_milestone_overdue).setVisibility(View.GONE);
            itemView.findViewById(R.id.rl_milestone_category_stats).setVisibility(View.GONE);
            itemView.findViewById(R.id.rl_accompllished).setVisibility(View.GONE);
            tvEstimated = (TextViewPlus) itemView.findViewById(R.id.tvestimated);
            itemView.findViewById(R.id.chart1).setVisibility(View.GONE);
            itemView.findViewById(R.id.img_fill).setVisibility(View.GONE);
            itemView.findViewById(R.id.mainRl).setVisibility(View.GONE);
            itemView.findViewById(R.id.txtTitle).setVisibility(View.GONE);
            rl_no_content = itemView.findViewById(R.id.no_content);

            itemView.findViewById(R.id.milestone_category_stats_layout).setVisibility(View.GONE);
            itemView.findViewById(R.id.milestone_overdue_layout).setVisibility(View.GONE);
            itemView.findViewById(R.id.suggested_pointer_header).setVisibility(View.GONE);
            itemView.findViewById(R.id.filterScroll).setVisibility(View.GONE);

        }
    }

    /**
     * Holds the views of one raw_milestone row, looked up once when the holder is made.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus milestoneStatus;
        View bottomView;
        TextViewPlus tvImportant;
        TextViewPlus desc;
        TextViewPlus title;
        ImageView ivType;
        RelativeLayout ll1;
        RelativeLayout milestonesProgressStats;
        RelativeLayout horizontalScrollView;
        View previewTool;
        View parentLayout;
        RelativeLayout cardView;
        ImageView bottomArrow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            milestoneStatus = (TextViewPlus) itemView.findViewById(R.id.milestone_status);
            bottomView = itemView.findViewById(R.id.bottom_view);
            tvImportant = (TextViewPlus) itemView.findViewById(R.id.tv_important);
            desc = (TextViewPlus) itemView.findViewById(R.id.desc);
            title = (TextViewPlus) itemView.findViewById(R.id.title);
            ivType = (ImageView) itemView.findViewById(R.id.ivType);
            ll1 = (RelativeLayout) itemView.findViewById(R.id.ll1);
            milestonesProgressStats = (RelativeLayout) itemView.findViewById(R.id.milestone_progress_status_layout);
            horizontalScrollView = (RelativeLayout) itemView.findViewById(R.id.rl_horizontal_scroll_view);
            previewTool = itemView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = itemView.findViewById(R.id.ll_raw_milestone_parent);
            cardView = (RelativeLayout) itemView.findViewById(R.id.cardView);
            bottomArrow = (ImageView) itemView.findViewById(R.id.bottom_arrow);
        }
    }

    /**
     * Shows one milestone's padded picture list. The progress-bar marker renders a progress strip,
     * and the other entries render a picture or the add-photo cell. id1 is the milestone id and
     * inThe1stYear is the milestone itself.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final ArrayList<PictureModel> data;
        final String id1;
        NYMilestoneModel inThe1stYear;

        /**
         * mProgressList is computed once per adapter, while mProgressBarAdapter is still null;
         * every strip bind then makes a new ProgressBarAdapter over that same list.
         */
        ProgressBarAdapter mProgressBarAdapter;
        ArrayList<Integer> mProgressList;

        public HorizontalListAdapter(Context context, ArrayList<PictureModel> pictures, String id, NYMilestoneModel
                s) {
            inThe1stYear = s;
            this.data = pictures;
            this.id1 = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.milestone_raw_image, parent, false);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final Holder holder = (Holder) viewHolder;

            final PictureModel pictureModel = data.get(position);
            if (pictureModel != null && pictureModel.isProgressBar()) {
                holder.milestonesProgressStats.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                final HorizontalListView pictureRecyclerView = (HorizontalListView) holder.milestonesProgressStats.findViewById(R.id.progress_bar_list_view);


                // If dpToPx(190) divided by the density rounds to 190, the count is (190 - 12) / 4
                // = 44. Since 44 % 3 is 2, the count becomes 46.
                if (mProgressBarAdapter == null) {
                    float progressBarWidth = 190;
                    progressBarWidth = Math.round(Utils.dpToPx((int) progressBarWidth) / mDisplaMetrics.density);

                    float progressBarWidth1 = progressBarWidth - 12;
                    mProgressBarCount = (int) (progressBarWidth1 / 4);

                    if (mProgressBarCount % 3 != 0)
                        mProgressBarCount += (mProgressBarCount % 3);

                    // The pointer circle is yellow when the milestone enables its progress bar and
                    // grey otherwise.
                    if (inThe1stYear.getIsProgressBarEnabled()) {
                        holder.barPointersArrow.setImageResource(R.drawable.milestone_circle_yellow);
                    } else {
                        holder.barPointersArrow.setImageResource(R.drawable.milestone_circle_grey);
                    }

                    // Density picks the pointer offset: up to 1.5 gives 28 dp, up to 2 gives 14
                    // dp, and above that 7 dp.
                    if (inThe1stYear.getProgressScore() > 0) {
                        if (mDisplaMetrics.density <= 1.5)
                            mProgressBarExtraSpaceVariation = 28;
                        else if (mDisplaMetrics.density <= 2)
                            mProgressBarExtraSpaceVariation = 14;
                        else
                            mProgressBarExtraSpaceVariation = 7;
                    }

                    mProgressList = new ArrayList<>();

                    // Fills count - 1 bands: the first count / 3 are 0, the next count / 3 are 1
                    // and the rest are 2. For a count of 46 the offset is 15 and there are 45
                    // entries, 15 of each band.
                    int offset = mProgressBarCount / 3;
                    for (int i = 0; i < mProgressBarCount - 1; i++) {
                        if (i < offset)
                            mProgressList.add(new Integer(0));
                        else if (i >= offset && i < offset * 2)
                            mProgressList.add(new Integer(1));
                        else if (i >= offset * 2)
                            mProgressList.add(new Integer(2));
                    }
                }

                // A new adapter on each bind, so the enabled flag follows the current model.
                mProgressBarAdapter = new ProgressBarAdapter(getActivity(), mProgressList, inThe1stYear.getIsProgressBarEnabled());


                pictureRecyclerView.setAdapter(mProgressBarAdapter);

                ViewGroup.MarginLayoutParams globalPointerMLP =
                        (ViewGroup.MarginLayoutParams) holder.barPointersArrow.getLayoutParams();


                // Left margin in dp is count / 10 (integer division) times score times 4, rounded,
                // plus the density offset. For a count of 46, a score of 2 and a density of 2, 4 ×
                // 2 × 4 = 32, plus 14, gives 46 dp.
                globalPointerMLP.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.round(((mProgressBarCount / 10) * inThe1stYear.getProgressScore()) * 4) + mProgressBarExtraSpaceVariation, getResources().getDisplayMetrics());
                holder.barPointersArrow.setLayoutParams(globalPointerMLP);


                holder.tvProgress.setText(inThe1stYear.getProgressText());
                // Tapping the strip opens the larger strip in a dialog, unless the subscription
                // box is shown.
                holder.milestonesProgressStats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox()) {
                            progressBarDetailDialog(inThe1stYear);
                        }
                    }
                });
            } else {
                holder.milestonesProgressStats.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox()) {
                            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                            ArrayList<String> previewImageUrlList = new ArrayList<>();
                            // The id filter leaves the padding entries out of the viewer's URL
                            // list. The preview index passed below counts only the kept entries.
                            for (PictureModel pictureModel : data) {
                                if (pictureModel.getId() != null)
                                    previewImageUrlList.add(StringUtils.isEmpty(pictureModel.getUrlLarge()) ? pictureModel.getUrlOriginal() : pictureModel.getUrlLarge());
                            }
                            intent.putStringArrayListExtra("EXTRA_IMAGE_URLS", previewImageUrlList);
                            // With ids only on the entries at positions 1 and 2, tapping position
                            // 2 counts one id-bearing entry before it, so the viewer opens at
                            // index 1.
                            int previewIndex = 0;
                            for (int i = 0; i < position; i++) {
                                if (data.get(i).getId() != null)
                                    previewIndex++;
                            }
                            intent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", previewIndex);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        }
                    }
                });

                // Only the cell at the last position, the trailing padding entry, opens the edit
                // screen; taps on other add-photo cells do nothing.
                holder.llAddPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox()) {
                            if (position == data.size() - 1) {
                                saveRecyclerViewState();
                                Intent intent = new Intent(getActivity(), EditMileStoneActivity.class);
                                intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                intent.putExtra("milestone_id", id1);
                                NYMilestonesModel nyMilestonesModel1 = new NYMilestonesModel();

                                nyMilestonesModel1.setMilestone(inThe1stYear);
                                intent.putExtra("milestone", nyMilestonesModel1);

                                startActivityForResult(intent, REFRESH_CODE);
                                getActivity().overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                            }
                        }
                    }
                });

                // Entries with an id load their image through Utils.loadImageWithGlide with a
                // placeholder; entries without one show the add-photo cell.
                if (pictureModel.getId() != null) {
                    holder.llAddPhoto.setVisibility(View.GONE);
                    holder.image.setVisibility(View.VISIBLE);
                    Utils.loadImageWithGlide(App.getAppContext(), pictureModel.getUrlLarge(),
                            pictureModel.getAwsOriginalUrl(), R.drawable.default_image_placeholder,
                            holder.image);
                } else {
                    holder.llAddPhoto.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.GONE);
                }
            }

        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Builds the same banded strip and pointer in a dialog, sized from the full screen width.
         */
        private void progressBarDetailDialog(NYMilestoneModel nyMilestonesModel) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.milestone_progress_dialog);

            ArrayList<Integer> mProgressList = new ArrayList<>();
            ImageView cross = (ImageView) dialog.findViewById(R.id.ic_cross);
            TextViewPlus tvProgress = (TextViewPlus) dialog.findViewById(R.id.tvProgress);

            RelativeLayout milestonesProgressStats = (RelativeLayout) dialog.findViewById(R.id.milestone_progress_status_layout);
            ImageView barPointersArrow = (ImageView) milestonesProgressStats.findViewById(R.id.bar_pointers_arrow);
            if (nyMilestonesModel.getIsProgressBarEnabled()) {
                barPointersArrow.setImageResource(R.drawable.milestone_circle_yellow);
            } else {
                barPointersArrow.setImageResource(R.drawable.milestone_circle_grey);
            }


            tvProgress.setText(nyMilestonesModel.getProgressText());

            HorizontalListView v = (HorizontalListView) milestonesProgressStats.findViewById(R.id.progress_bar_list_view);

            // The screen width in dp, rounded, less 44, divided by 4 gives the bar count. At 1080
            // pixels and density 2.75, 392.7 rounds to 393 and (393 - 44) / 4 = 87, already a
            // multiple of 3. That gives 86 bands: 29 of 0, 29 of 1 and 28 of 2.
            float progressBarWidth = ((float) mDisplaMetrics.widthPixels) / mDisplaMetrics.density;
            progressBarWidth = Math.round(progressBarWidth);
            int progressBarCount = (int) ((progressBarWidth - 44) / 4);

            if (progressBarCount % 3 != 0)
                progressBarCount += (progressBarCount % 3);

            // Writes the fragment's shared offset field, which later inline strips reuse whenever
            // their own score is 0.
            if (nyMilestonesModel.getProgressScore() > 0) {
                if (mDisplaMetrics.density <= 1.5)
                    mProgressBarExtraSpaceVariation = 28;
                else if (mDisplaMetrics.density <= 2)
                    mProgressBarExtraSpaceVariation = 14;
                else
                    mProgressBarExtraSpaceVariation = 7;
            }


            mProgressList = new ArrayList<>();

            int offset = progressBarCount / 3;
            for (int i = 0; i < progressBarCount - 1; i++) {
                if (i < offset)
                    mProgressList.add(new Integer(0));
                else if (i >= offset && i < offset * 2)
                    mProgressList.add(new Integer(1));
                else if (i >= offset * 2)
                    mProgressList.add(new Integer(2));
            }


            ProgressBarAdapter mProgressBarAdapter = new ProgressBarAdapter(getActivity(), mProgressList, nyMilestonesModel.getIsProgressBarEnabled());


            v.setAdapter(mProgressBarAdapter);

            ViewGroup.MarginLayoutParams globalPointerMLP =
                    (ViewGroup.MarginLayoutParams) barPointersArrow.getLayoutParams();


            // Uses the same formula as the inline strip. For 87 bars, a score of 2 and a density
            // of 2.75, 8 × 2 × 4 = 64, plus 7, gives 71 dp.
            globalPointerMLP.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.round(((progressBarCount / 10) * nyMilestonesModel.getProgressScore()) * 4) + mProgressBarExtraSpaceVariation, getResources().getDisplayMetrics());
            barPointersArrow.setLayoutParams(globalPointerMLP);


            cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // Transparent window background at full width and wrapped height; the cross or a touch
            // outside dismisses it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }

    }


    /**
     * Adapter over band values 0, 1 and 2, each mapped to a bar color, with a separate palette
     * when disabled. Any other value leaves the reused view's color unchanged.
     */
    public class ProgressBarAdapter extends ArrayAdapter<Integer> {

        private LayoutInflater mInflater;
        final ArrayList<Integer> data;
        boolean isEnabled = true;

        public ProgressBarAdapter(Context context, ArrayList<Integer> mProgressList, boolean isEnabled) {
            super(context, R.layout.milestone_progress_bar, mProgressList);
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.data = mProgressList;
            this.isEnabled = isEnabled;

        }

        /**
         * Switches palettes and redraws every bar.
         */
        public void setEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProgressbarHolder holder;

            // Reuses convertView with its tagged holder and inflates only when none is given.
            if (convertView == null) {
                holder = new ProgressbarHolder();

                convertView = mInflater.inflate(R.layout.milestone_progress_bar, null, false);
                holder.arrow = (ImageView) convertView.findViewById(R.id.bar_pointers_arrow);
                holder.bar = convertView.findViewById(R.id.bar);
                convertView.setTag(holder);

            } else {
                holder = (ProgressbarHolder) convertView.getTag();
            }

            // Unboxes the band value for this position.
            int i = (int) getItem(position);
            if (isEnabled) {
                if (i == 0) {
                    holder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_overdue_bar_color));
                } else if (i == 1) {
                    holder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_usual_bar_color));
                } else if (i == 2) {
                    holder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_early_bar_color));
                }
            } else {
                if (i == 0) {
                    holder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_disabled_overdue_bar_color));
                } else if (i == 1) {
                    holder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_disabled_usual_bar_color));
                } else if (i == 2) {
                    holder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_disabled_early_bar_color));
                }
            }

            return convertView;
        }
    }

    class ProgressbarHolder {
        View bar;
        ImageView arrow;
    }

    /**
     * Downloads one image for sharing off the main thread, then opens the share chooser; a
     * progress dialog covers the download.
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
            DialogUtils.showProgressDialog(getActivity(), "Please wait...");
        }

        @Override
        protected File doInBackground(Void... params) {
            // An empty URL skips the download and leads to a text-only share.
            if (StringUtils.isEmpty(mUrl))
                return null;
            File file = null;
            try {
                // The URL first passes through AESUtil.decryptImageUrl; get() blocks this
                // background thread until Glide finishes the download.
                file = Glide.with(getActivity()).load(AESUtil.decryptImageUrl(mUrl))
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception ex) {
                // Any failure is logged and yields null, which also leads to a text-only share.
                Log.w("SHARE", "Sharing " + mUrl + " failed", ex);
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            DialogUtils.dismissProgressDialog();
            // FileProvider turns the file into a content URI under the share authority, so the
            // chosen app can read it.
            Uri uri = file != null ? FileProvider.getUriForFile(getActivity(),
                    "com.velnoren.limited.fileprovider.share", file) : null;
            shareIntent(mName, mDescription, uri);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clears the task field only when the task is cancelled.
            mShareTimelineTask = null;
        }
    }

    private void shareIntent(String name, String description, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share Milestone");
        String shareText = name;
        if (StringUtils.isNotEmpty(description))
            shareText += "\n" + description;
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        startActivity(Intent.createChooser(intent, "Share Milestone"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add or edit reloads the list and shows the message that the screen returned
        // under myData.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            view_animator.setDisplayedChild(1);
            mRecyclerView.setVisibility(View.VISIBLE);
            // getFilteredMilestoneData creates its own adapter whenever it sends a request.
            adapter = new MilestoneAdapter();
            adapter.notifyDataSetChanged();
            getFilteredMilestoneData();

            if (data != null) {
                String msg = data.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), msg);
            }
        } else if (requestCode == SHARING_CODE) {
            // Any result from a share screen shows the success alert.
            Utils.makeAlertGreen(getActivity(), "Your Post share successfully");

        } else if (requestCode == FILTER_CALLBACK) {
            // An applied filter updates the badge, stores the returned lists and dates, passes
            // them to the parent and reloads; absent extras become null and drop their parameters.
            // For EXTRA_FILTER_COUNT 3 the badge reads 3, and for 0 or a missing count it is
            // hidden.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mFilterCount = data.getIntExtra("EXTRA_FILTER_COUNT", 0);
                    if (mFilterCount == 0) {
                        mMilestoneParentFragment.filterCountTV.setVisibility(View.GONE);
                    } else {
                        mMilestoneParentFragment.filterCountTV.setText(mFilterCount + "");
                        mMilestoneParentFragment.filterCountTV.setVisibility(View.VISIBLE);
                    }
                    mSelectedMilestoneTypeList = data.getStringArrayListExtra("selected_milestone_type_list");
                    mSelectedMilestoneAccomplishedList = data.getStringArrayListExtra("selected_milestone_accomplishment_list");
                    mMaxYear = data.getStringExtra("EXTRA_MAX_YEAR");
                    mMinYear = data.getStringExtra("EXTRA_MIN_YEAR");

                    setFilteredItem();
                    getFilteredMilestoneData();
                }
            } else {
                // Leaving the filter screen without applying returns the pager to page 0 and
                // reloads with the previous filters.
                mMilestoneParentFragment.mViewPager.setCurrentItem(0);
                getFilteredMilestoneData();
            }
        }
    }

    /**
     * Delegates to the latest preview view, and does nothing before one has been built.
     */
    public void callSubscriptionManager() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * False until a reply sets mMilestonesModel; after that it follows that reply's subscription
     * flag.
     */
    private boolean isShowSubscriptionBox() {
        return (mMilestonesModel != null && mMilestonesModel.getShowSubscriptionBox());
    }

    /**
     * Shows or hides the preview area in v. When the area is shown, builds a new preview view
     * bound to this member and the reply's tool id and subscription data, which reloads the list
     * after a successful subscription.
     */
    private void renderPreviewTools(View v) {
        if (isShowSubscriptionBox()) {
            v.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), v, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    getFilteredMilestoneData();
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mMemberId, mMilestonesModel != null ? mMilestonesModel.getSystemToolId() : "", "", mMilestonesModel != null ? mMilestonesModel.getSubscriptionBoxData() : null, mShowSubscriptionPopup, "Milestones");
            // Only the first preview view this fragment builds gets the popup flag set.
            mShowSubscriptionPopup = false;
        } else {
            v.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Because the subscription is sticky, registering in onCreate delivers a pending change right
     * away. Before onCreateView has bound the views no request is made here, because
     * onCreateView loads the list itself.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        // Removing the sticky copy stops the bus from delivering the same change again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        if (view_animator == null) return;
        getFilteredMilestoneData();

    }

    /**
     * Needs a layout manager, so nothing is saved before the first reply.
     */
    private void saveRecyclerViewState() {
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            mParentRecyclerViewState = mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    /**
     * Restores only when a state was saved, and relies on the layout manager that the reply
     * handler set just before.
     */
    private void restoreRecyclerViewState() {
        if (mRecyclerView != null && mParentRecyclerViewState != null) {
            mRecyclerView.getLayoutManager().onRestoreInstanceState(mParentRecyclerViewState);
        }
    }

    /**
     * Shared by the network, parsing and error paths: switches to the content child, shows the
     * no-content view and hides the list.
     */
    private void showLoadFailed() {
        view_animator.setDisplayedChild(0);
        rl_no_content.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }
}
