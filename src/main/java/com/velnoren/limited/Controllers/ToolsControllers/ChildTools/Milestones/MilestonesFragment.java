/*
 * Shows one family member's milestones as a vertical list: one header row with a chart, category
 * tiles, overdue tiles and filter chips, then the grouped milestone rows, then a footer.
 * getMilestoneData fetches the member's list, flattens it into mData, copies it into mDataFilter,
 * and the nested MilestoneAdapter draws mDataFilter; the filter chips rebuild mDataFilter from
 * mData. Each milestone row holds a horizontal strip whose first tile draws a banded progress bar
 * and whose last tile adds a photo. Edits open other screens for a result that triggers a reload,
 * and EventBus events, member changes and subscription callbacks reload too. Several fragment
 * fields are filled only when the header row's holder is built.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.ImageViewer.ImageViewerActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.MilestoneCategoryStat;
import com.velnoren.limited.Model.ToolsModels.Milestones.MilestoneList;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestoneGraphModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestoneModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestonesModel;
import com.velnoren.limited.Model.ToolsModels.Milestones.NYMilestonesModel3;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.Network.callback.ZScrorePointerFinishClass;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CustomPopupDialog;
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
 * Calls must come in lifecycle order: onCreate reads screen metrics and arguments and registers
 * with EventBus, onCreateView binds the views and creates the adapter, and data loads only later,
 * when the page becomes visible or an event, a member change or an activity result asks for it.
 * Fields such as rl_no_content, mSuggestedPointer and the stats views stay null until the first
 * header row has been created.
 */
public class MilestonesFragment extends Fragment {

    private static final String TAG = "MilestonesFragment";
    /**
     * Row view types returned by getItemViewType. A loaded mDataFilter always starts with one
     * header entry, holds item entries in the middle and, when there is at least one milestone,
     * ends with a footer entry.
     */
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 0;
    /**
     * Bound by ButterKnife in onCreateView, so it is null before the view exists; getMilestoneData
     * installs a new layout manager and the adapter on it after every successful response.
     */
    @BindView(R.id.lv_timeline)
    RecyclerView recyclerView;
    /**
     * Child 1 is shown while a request runs or a result is being reloaded, and child 0 once a
     * response has been laid out or when the network is unavailable.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    /**
     * Created in onCreateView and replaced by a fresh instance in onActivityResult;
     * getMilestoneData fills whichever instance this field holds when the response arrives.
     */
    private MilestoneAdapter adapter;
    /**
     * Last successfully parsed response. While it is null isShowSubscriptionBox returns false and
     * the header holder skips its chart and tile rendering.
     */
    NYMilestonesModel3 mMilestonesModel;
    /**
     * Shared by HorizontalListAdapter and MilestoneOverDueStatsAdapter, which each overwrite it;
     * the overdue arrow margin is derived from that adapter's own band list instead.
     */
    int mProgressBarCount;
    DisplayMetrics mDisplaMetrics;
    /**
     * Extra dp added to a progress arrow's left margin; it is written only when a progress score
     * is above zero, so otherwise it keeps the value an earlier computation left, 0 at first.
     */
    int mProgressBarExtraSpaceVariation;
    /**
     * Assigned by the HeaderViewHolder constructor and toggled in the header bind to show the
     * empty state.
     */
    public RelativeLayout rl_no_content;
    /**
     * Number of pixels in one dp for this device, from applyDimension with a value of 1.
     */
    float mDpPixelsUnit;
    float mXDpi;
    /**
     * Passed to the first ToolsPreviewView and then cleared, so only that first preview view
     * receives true.
     */
    private boolean mShowSubscriptionPopup = true;
    /**
     * Holds the preview view created by the latest renderPreviewTools call; it stays null until a
     * response with the subscription box flag set has been shown.
     */
    private ToolsPreviewView mToolsPreviewView;
    /**
     * Scroll states captured before leaving for another screen and reapplied after the next
     * successful load.
     */
    private Parcelable mParentRecyclerViewState;
    private Parcelable mOverDueRecyclerViewState;
    /**
     * Created in onCreate with a 10 dp header height and replaced on every load by one using 30
     * dp; its callback reads mDataFilter, which this class clears and refills in place but never
     * reassigns.
     */
    private RecyclerSectionItemDecoration sectionItemDecoration;

    /**
     * Factory used instead of a constructor; arguments are attached only when a bundle is given,
     * so a null bundle leaves mMemberId unset.
     */
    public static Fragment init(Bundle bundle) {
        MilestonesFragment fragmentFirst = new MilestonesFragment();
        if (bundle != null)
            fragmentFirst.setArguments(bundle);
        return fragmentFirst;
    }

    /**
     * REFRESH_CODE marks add and edit screens whose successful result triggers a reload;
     * SHARING_CODE only shows a confirmation message.
     */
    private static final int REFRESH_CODE = 100;
    private static final int SHARING_CODE = 900;
    private Toolbar toolbar;
    private ImageView imgFull;
    /**
     * Taken from the EXTRA_MEMBER_ID argument and replaced by onMemberSelected; it is placed into
     * every request URL and edit intent.
     */
    private String mMemberId;
    /**
     * Header sub views, all assigned inside the HeaderViewHolder constructor and null before the
     * header row exists.
     */
    private View mMilestoneCategoryStats;
    private View mMilestoneOverDueStats;
    private View mSuggestedPointer;
    /**
     * Returned by the parent fragment's renderMemberListView; used to scroll to the selected
     * member in onResume and onMemberSelected.
     */
    private RecyclerView mMemberListRecyclerView;
    /**
     * Kept as a field so saveRecyclerViewState and restoreRecyclerViewState can carry the overdue
     * tiles' scroll position across a reload.
     */
    private RecyclerView mOverDueRecyclerView;
    /**
     * Chart series rebuilt by renderMilestoneGraphData; the x axis formatter reads xValsMilestones
     * at draw time, so it always sees the latest list.
     */
    private ArrayList<BarEntry> yValsMilestones = new ArrayList<BarEntry>();
    private ArrayList<String> xValsMilestones = new ArrayList<String>();
    /**
     * Position of the last tapped row or tile, written by many click handlers and reset to 0 when
     * another member is selected.
     */
    private int listpos = 0;
    /**
     * Starts as "0-2", is replaced by the response's default range after each load, and is passed
     * to AddMilestoneActivity.
     */
    private String defaultAgeGroup = "0-2";
    /**
     * mData holds every entry of the last response; mDataFilter holds what the list shows. Both
     * hold the same EntryItem objects, so expanding a row in one is seen in the other.
     */
    private ArrayList<EntryItem> mData = new ArrayList<EntryItem>();
    private ArrayList<EntryItem> mDataFilter = new ArrayList<EntryItem>();
    private String mMemberType;
    private int mLoadGeneration;

    /**
     * Reload requested through EventBus; the guards drop the event when the parent fragment, its
     * activity or this fragment's attachment is missing, because getMilestoneData touches views
     * and the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ZScrorePointerFinishClass finish) {
        if (getParentFragment() == null)
            return;

        if (getParentFragment().getActivity() == null)
            return;

        if (!isAdded())
            return;

        // Flags the dashboard for a refresh before the milestone list itself is reloaded.
        PreferenceUtils.saveShouldRefreshDashboard(true);
        getMilestoneData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; both event handlers, including the
        // sticky one, can fire from here on.
        EventBus.getDefault().register(this);

        mDpPixelsUnit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, this.getResources().getDisplayMetrics());
        mDisplaMetrics = new DisplayMetrics();
        // Fills mDisplaMetrics from the default display; its density and widthPixels later size
        // the progress bars and the detail dialog.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplaMetrics);
        mXDpi = mDisplaMetrics.xdpi;

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }

        // The callback is built over mDataFilter, which is still empty here and is filled in place
        // later.
        sectionItemDecoration =
                new RecyclerSectionItemDecoration(Utils.dpToPx(10), true,
                        getSectionCallback(mDataFilter), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Options menu participation is also requested in onCreateView; either call is enough for
        // the menu callbacks below to run.
        setHasOptionsMenu(true);
    }

    /**
     * Sticky section headers come from each milestone's sticky index name, the group key that
     * getMilestoneData stamps on every model.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<EntryItem> milestoneModelList) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A new section begins where two neighbouring entries both carry milestones but
                // have different group names, ignoring case. Example: entries at 3 and 4 tagged
                // "0-2" and "2-4" make 4 a section start; position 0 and the header or footer
                // entries never start one.
                return position > 0
                        && milestoneModelList.get(position).mMilestoneModel != null
                        && milestoneModelList.get(position - 1).mMilestoneModel != null
                        && !milestoneModelList.get(position).mMilestoneModel.getStickyIndexName()
                        .equalsIgnoreCase(milestoneModelList.get(position - 1).mMilestoneModel.getStickyIndexName());
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                // Returns the group name of the entry at the position, and an empty string for
                // position 0 or for entries without a milestone.
                if (position > 0 && milestoneModelList.size() > 0
                        && milestoneModelList.get(position).mMilestoneModel != null)
                    return milestoneModelList.get(position).mMilestoneModel.getStickyIndexName();
                else
                    return "";
            }

            @Override
            public boolean isSectionContainsDesc(int position) {
                // True only for milestone entries past the header whose description is not empty.
                return position > 0 && milestoneModelList.size() > 0
                        && milestoneModelList.get(position).mMilestoneModel != null
                        && StringUtils.isNotEmpty(milestoneModelList.get(position).mMilestoneModel.getDescription());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout and binds the ButterKnife fields, so recyclerView and view_animator
        // exist only after this point.
        View view = inflater.inflate(R.layout.fragment_milestone, container, false);
        ButterKnife.bind(this, view);

        // Children of view_animator fade in and out over one second each.
        Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(1000);

        Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        view_animator.setInAnimation(in);
        view_animator.setOutAnimation(out);

        // Starts on child 1 so the loading child shows until the first response arrives.
        view_animator.setDisplayedChild(1);
        adapter = new MilestoneAdapter();

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager calls this when the page's visibility changes, which can be before onCreate
        // has read the arguments, so the member id is read here too if still missing.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);

        if (getArguments() != null && mMemberId == null)
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");

        // Every time the page becomes visible the list is fetched again.
        if (isVisibleToUser)
            getMilestoneData();
    }

    /**
     * Scrolls to the entry named by a pending deep link, then clears the deep link so later loads
     * neither scroll again nor add feed_id to the request.
     */
    private void deepLinkActionForFeedId() {
        if (DeeplinkDataSource.getInstance().feedId != null) {
            int position = getPositionForFeedId(DeeplinkDataSource.getInstance().feedId, mDataFilter);
            recyclerView.getLayoutManager().scrollToPosition(position);
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Returns the first index whose milestone id equals the feed id; entries without a milestone
     * are skipped, and 0, the header row, is returned when nothing matches.
     */
    private int getPositionForFeedId(String feedId, ArrayList<EntryItem> items) {
        for (int i = 0; i < items.size(); i++) {
            EntryItem item = items.get(i);
            if (item != null && item.mMilestoneModel != null && feedId.equals(item.mMilestoneModel.getId()))
                return i;
        }
        return 0;
    }

    private void addMilestoneAction(String mMemberId) {
        // Scroll state is saved before leaving so the reload after the result can restore the list
        // where it was.
        saveRecyclerViewState();
        Intent intent = new Intent(getActivity(), AddMilestoneActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        intent.putExtra("default_age_group", defaultAgeGroup);
        // A successful result with REFRESH_CODE is handled in onActivityResult, which reloads the
        // list.
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the add screen only when no subscription box is shown; otherwise it hands off to the
     * preview view, if one exists.
     */
    public void onFabButtonClick(String mMemberId) {
        if (!isShowSubscriptionBox())
            addMilestoneAction(mMemberId);
        else
            if (mToolsPreviewView != null)
                mToolsPreviewView.callSubscriptionManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // Scrolls the member strip to the parent's selected member before the super call; skipped
        // while the strip has not been created by the header row.
        if (getParentFragment() != null && mMemberListRecyclerView != null)
            mMemberListRecyclerView.smoothScrollToPosition(((MilestonesParentFragment) getParentFragment()).getSelectedMemberIdPosition());

        super.onResume();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done item of the inflated menu.
        menu.findItem(R.id.action_done).setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Replaces any items other fragments added with this fragment's own menu resource.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Loads the current member's milestones and rebuilds both lists. Offline it shows child 0 and
     * an alert and stops. Otherwise it clears mData and mDataFilter at once and fills them when
     * the response arrives, then rebuilds the layout manager, decoration and adapter, restores
     * scroll and applies any deep link.
     */
    private void getMilestoneData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The member id is appended as given; a null id becomes the text "null" in the query.
        String url = ApiConfig.getApiBaseUrl() + "/milestones/memberMilestoneList.json?member_id=" + mMemberId;

        // A pending deep link is sent as feed_id; deepLinkActionForFeedId clears it only after a
        // successful load.
        if (DeeplinkDataSource.getInstance().feedId != null)
            url += "&feed_id=" + Uri.encode(DeeplinkDataSource.getInstance().feedId);

        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        // Both lists are emptied before the request is sent, so until the response arrives the
        // adapter's backing list has no entries.
        mData.clear();
        mDataFilter.clear();
        final int loadGeneration = ++mLoadGeneration;
        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (loadGeneration != mLoadGeneration)
                    return;
                if (response != null) {
                    Gson gson = new Gson();
                    List<NYMilestoneModel> milestoneModels = new ArrayList<>();
                    JSONObject jsonObject = null;
                    try {
                        // milestone_list maps group keys to arrays, and key_order gives the order
                        // of those groups.
                        jsonObject = response.getJSONObject("milestone_list");
                        final JSONArray jsonArray = response.getJSONArray("key_order");
                        // Flatten the grouped milestones in key order, tagging each with its group name
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            // Each key in key_order must exist in milestone_list; a missing one
                            // throws JSONException, which ends the whole parse in the outer catch.
                            String key = jsonArray.getString(i);
                            JSONArray list = jsonObject.getJSONArray(key);
                            // Empty groups are skipped, so they produce no section header.
                            if (list.length() > 0) {
                                Type milestoneModelType = new TypeToken<ArrayList<NYMilestoneModel>>() {
                                }.getType();
                                List<NYMilestoneModel> pathModelList = gson.fromJson(list.toString(), milestoneModelType);
                                for (NYMilestoneModel model : pathModelList)
                                    model.setStickyIndexName(key);
                                milestoneModels.addAll(pathModelList);
                            }
                        }
                        MilestoneList milestoneList = new MilestoneList();
                        milestoneList.setMilestoneModelList(milestoneModels);
                        Type type = new TypeToken<NYMilestonesModel3>() {
                        }.getType();
                        // The whole response is parsed again into NYMilestonesModel3 for its other
                        // fields, and its milestone list is then replaced by the flattened, tagged
                        // list built above.
                        NYMilestonesModel3 model3 = gson.fromJson(response.toString(), type);
                        model3.setMilestoneList(milestoneList);

                        try {
                            mMilestonesModel = model3;
                            // The response's default range replaces the previous one and is later
                            // passed to the add screen.
                            defaultAgeGroup = mMilestonesModel.getDefaultRange();
                            // The header entry always comes first, even when the member has no
                            // milestones.
                            EntryItem headerDataItem = new EntryItem(null, TYPE_HEADER, false);
                            mData.add(headerDataItem);
                            // The footer is added only when at least one milestone exists, so an
                            // empty response leaves mData as the header alone.
                            if (model3.getMilestoneList().getMilestoneModelList().size() != 0) {
                                List<NYMilestoneModel> milestoneList1 = model3.getMilestoneList().getMilestoneModelList();
                                NYMilestoneModel milestoneModel = null;
                                for (int i = 0; i < milestoneList1.size(); i++) {
                                    milestoneModel = milestoneList1.get(i);
                                    if (milestoneModel != null)
                                        adapter.addItem(new EntryItem(milestoneModel, TYPE_ITEM, false));
                                }
                                EntryItem footerEntry = new EntryItem(null, TYPE_FOOTER, false);
                                mData.add(footerEntry);
                            }

                            // mDataFilter starts as a copy of mData's references with no filter
                            // applied, so the filter flags are cleared to match.
                            if (adapter != null) {
                                adapter.mIsImportant = false;
                                adapter.mIsEstimated = false;
                                adapter.mIsAccomplished = false;
                                adapter.mIsOverdue = false;
                            }
                            mDataFilter.addAll(mData);

                            view_animator.setDisplayedChild(0);
                            if (adapter != null) {
                                // The header holder reads mMilestonesModel only in its
                                // constructor, so cached holders are dropped before the list is
                                // rebuilt from the new response.
                                recyclerView.getRecycledViewPool().clear();

                                Context context = getContext();
                                // A fresh vertical layout manager is created on each load; its
                                // state is then overwritten by restoreRecyclerViewState when one
                                // was saved.
                                LinearLayoutManager mManager = new LinearLayoutManager(context);
                                mManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(mManager);

                                // The old decoration is removed before the new one is added, so
                                // headers are not drawn twice; the new one tracks whether the
                                // subscription box is shown.
                                if (sectionItemDecoration != null) {
                                    recyclerView.removeItemDecoration(sectionItemDecoration);

                                    sectionItemDecoration =
                                            new RecyclerSectionItemDecoration(Utils.dpToPx(30), true,
                                                    getSectionCallback(mDataFilter), false);
                                    sectionItemDecoration.updateIsShowSubscription(mMilestonesModel.getShowSubscriptionBox());
                                    recyclerView.addItemDecoration(sectionItemDecoration);
                                }

                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);

                                adapter.notifyDataSetChanged();
                                // Restoring after setAdapter lets the layout manager apply the
                                // saved position to the new data.
                                restoreRecyclerViewState();

                                // Runs after the restore, so a deep link scroll wins over the
                                // saved position.
                                deepLinkActionForFeedId();
                            }
                        } catch (Exception e) {
                            LogUtils.LOGE(TAG, "Exception while parsing response", e);
                            if (view_animator != null)
                                view_animator.setDisplayedChild(0);
                            if (isAdded())
                                Utils.makeAlert(getActivity(), getString(R.string.api_error));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (view_animator != null)
                            view_animator.setDisplayedChild(0);
                        if (isAdded())
                            Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadGeneration != mLoadGeneration)
                    return;
                if (view_animator != null)
                    view_animator.setDisplayedChild(0);
                if (isAdded())
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
        });
    }

    /**
     * Configures the bar chart: labels on the bottom x axis only, no grid lines, no legend, and
     * values plotted from 0 up to 100 on the left axis.
     */
    private void setUpMilestoneGraph(BarChart mChart) {

        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(true);
        mChart.setDrawGridBackground(false);
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(10);
        xAxis.setTextSize(7);
        // Maps each bar's x value to its label by index into xValsMilestones; for example x value
        // 3 shows "7-9". An x value outside the list would throw, so entries must use x 0 to 9.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xValsMilestones.get((int) value);
            }
        });
        xAxis.setDrawGridLines(false);

        leftAxis.setDrawLabels(false);
        rightAxis.setDrawLabels(false);

        leftAxis.setAxisMinimum(0);
        rightAxis.setAxisMinimum(0);

        mChart.getAxisLeft().setDrawGridLines(false);
        // The left axis range is fixed at 0 to 100, so values above 100 are drawn beyond the top.
        mChart.getAxisLeft().setAxisMaximum(100);
        mChart.getLegend().setEnabled(false);

    }

    /**
     * Builds ten fixed age-range labels and one bar per range from the graph model; any exception
     * is logged and leaves the chart without new data.
     */
    private void renderMilestoneGraphData(BarChart mChart, NYMilestoneGraphModel parentModel) {
        try {
            xValsMilestones = new ArrayList<String>();
            yValsMilestones = new ArrayList<BarEntry>();

            // The label order must match the x positions 0 to 9 used for the entries below.
            xValsMilestones.add("0-2");
            xValsMilestones.add("2-4");
            xValsMilestones.add("4-6");
            xValsMilestones.add("7-9");
            xValsMilestones.add("9-12");
            xValsMilestones.add("13-18");
            xValsMilestones.add("19-24");
            xValsMilestones.add("24-36");
            xValsMilestones.add("37-48");
            xValsMilestones.add("49-60");

            // Each age-range value is cast to float for the chart entries.
            float val1 = parentModel.getEntry_0_2();
            float val2 = parentModel.getEntry_2_4();
            float val3 = parentModel.getEntry_4_6();
            float val4 = parentModel.getEntry_7_9();
            float val5 = parentModel.getEntry_9_12();
            float val6 = parentModel.getEntry_13_18();
            float val7 = parentModel.getEntry_19_24();
            float val8 = parentModel.getEntry_24_36();
            float val9 = parentModel.getEntry_37_48();
            float val10 = parentModel.getEntry_49_60();

            // Each bar is a two-part stack whose second part is always 0, so only the first part
            // shows height; the two colors in setMilestoneData apply to these parts in order.
            float[] arr1 = {val1, 0.0f};
            float[] arr2 = {val2, 0.0f};
            float[] arr3 = {val3, 0.0f};
            float[] arr4 = {val4, 0.0f};
            float[] arr5 = {val5, 0.0f};
            float[] arr6 = {val6, 0.0f};
            float[] arr7 = {val7, 0.0f};
            float[] arr8 = {val8, 0.0f};
            float[] arr9 = {val9, 0.0f};
            float[] arr10 = {val10, 0.0f};

            // x positions 0 to 9 line up with the ten labels, so the formatter can index by the x
            // value.
            yValsMilestones.add(new BarEntry(0, arr1));
            yValsMilestones.add(new BarEntry(1, arr2));
            yValsMilestones.add(new BarEntry(2, arr3));
            yValsMilestones.add(new BarEntry(3, arr4));
            yValsMilestones.add(new BarEntry(4, arr5));
            yValsMilestones.add(new BarEntry(5, arr6));
            yValsMilestones.add(new BarEntry(6, arr7));
            yValsMilestones.add(new BarEntry(7, arr8));
            yValsMilestones.add(new BarEntry(8, arr9));
            yValsMilestones.add(new BarEntry(9, arr10));

            setMilestoneData(mChart);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception while rendering graph data:", e);
        }

    }

    /**
     * Wraps the entries in one data set, assigns colors and shadow, hides value labels, and
     * animates the bars rising over two seconds.
     */
    private void setMilestoneData(BarChart mChart) {

        BarDataSet set1;
        set1 = new BarDataSet(yValsMilestones, "Data Set");

        // This setColors overload takes color resource ids and resolves them with the context; the
        // first colors the visible stack part and the second the zero part.
        set1.setColors(new int[]{R.color.milestone_accomplished, R.color.milestone_bar_chart_color_estimated}, getContext());
        set1.setBarShadowColor(getResources().getColor(R.color.milestone_bar_chart_shadow_color));
        set1.setDrawValues(false);
        List<IBarDataSet> mDataSet = new ArrayList<>();

        mDataSet.add(set1);
        // The chart is built from set1 alone.
        BarData data = new BarData((IBarDataSet) set1);

        mChart.getDescription().setEnabled(false);
        mChart.setData(data);

        mChart.invalidate();
        mChart.animateY(2000);

    }

    /**
     * Shows the suggested pointer header with the article's name and the member's image, or hides
     * it for a null article. mSuggestedPointer must already be set by HeaderViewHolder.
     */
    private void renderSuggestedPointerHeaderData(ArticleRefModel articleRefModel) {
        if (articleRefModel != null) {
            mSuggestedPointer.setVisibility(View.VISIBLE);

            TextView txtTitle = (TextView) mSuggestedPointer.findViewById(R.id.txt_title);
            txtTitle.setText(articleRefModel.getName());

            renderSuggestedPointerImageView();
        } else {
            mSuggestedPointer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the current member's profile image into the header as a cross-fading circle; when the
     * member is not found in FamilyManager the image view is shown but nothing is loaded.
     */
    private void renderSuggestedPointerImageView() {
        ImageView imageView = (ImageView) mSuggestedPointer.findViewById(R.id.image_view);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);

            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            if (familyMemberModel != null) {
                // Expected members use the "isExpected" placeholder; others use the placeholder
                // for their role.
                int placeHolderResId = Utils.getPlaceholderImageForRole(
                        familyMemberModel.getIsExpected() ? "isExpected" : familyMemberModel.getRole());

                // The stored profile image value is passed through AESUtil.decryptImageUrl before
                // Glide loads it.
                GlideApp.with(App.getAppContext())
                        .load(AESUtil.decryptImageUrl(familyMemberModel.getProfileImage()))
                        .placeholder(AppCompatResources.getDrawable(App.getAppContext(), placeHolderResId))
                        .transform(new CircleCrop())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }
    }

    /**
     * Drives the main list from mDataFilter: one header holder with filter chips and stats, item
     * holders for milestones, and a footer. The four filter flags live here and are cleared
     * whenever a response is loaded.
     */
    public class MilestoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_MAX_COUNT = 2;
        /**
         * Filter flags toggled by the header chips; false means that filter is off, and every flag
         * that is on must match for a milestone to stay.
         */
        boolean mIsImportant;
        boolean mIsEstimated;
        boolean mIsAccomplished;
        boolean mIsOverdue;

        /**
         * Filled only by addSeparatorItem, with positions in mData.
         */
        private final TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
        private final LayoutInflater mInflater;

        public MilestoneAdapter() {
            mInflater = LayoutInflater.from(App.getAppContext());
        }

        /**
         * Rebuilds mDataFilter from mData for the current flags. Example: with important and
         * overdue on, a milestone stays only if both are true for it; with all flags off every
         * milestone stays.
         */
        private void filtermData() {
            // Keep only the header, then re-add the milestones matching every active filter and a new footer
            Iterator<EntryItem> itemIterator = mDataFilter.iterator();
            while (itemIterator.hasNext()) {
                EntryItem data = itemIterator.next();
                // Milestone entries and the footer are removed, so only header entries remain at
                // the front.
                if (data.mMilestoneModel != null || data.Type == TYPE_FOOTER) {
                    itemIterator.remove();
                }
            }

            for (EntryItem tempData : mData) {
                if (tempData.mMilestoneModel != null) {
                    if (!mIsImportant || tempData.mMilestoneModel.getIsImportant()) {
                        if (!mIsEstimated || tempData.mMilestoneModel.getIsEstimated()) {
                            if (!mIsAccomplished || tempData.mMilestoneModel.getIsAccomplished()) {
                                if (!mIsOverdue || tempData.mMilestoneModel.getIsOverdue()) {
                                    mDataFilter.add(tempData);
                                }
                            }
                        }
                    }
                }
            }

            // A new footer goes last every time, even when no milestone passes the filters, so the
            // list is then header plus footer.
            EntryItem footerEntry = new EntryItem(null, TYPE_FOOTER, false);
            mDataFilter.add(footerEntry);
            notifyDataSetChanged();
        }

        /**
         * Paints each chip green with white text when its flag is on and white with grey text when
         * off, then reapplies the filters.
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            View bodyView = null;
            View footerView = null;
            switch (viewType) {
                case TYPE_ITEM:
                    bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.raw_milestone, parent, false);
                    holder = new ItemViewHolder(bodyView);
                    break;
                case TYPE_HEADER:
                    bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.milestone_top, parent, false);
                    TextViewPlus headertxtTitle = (TextViewPlus) bodyView.findViewById(R.id.txtTitle);
                    // Draws the title above its sibling views.
                    headertxtTitle.bringToFront();
                    renderMemberListView(bodyView);
                    // The free trial layout gets the response's end date message, or an empty
                    // string before any response, plus the subscription box state; only when it
                    // reports that it rendered does a tap open the subscription manager.
                    boolean isPreviewFreeTrialLayoutRendered = Utils.renderPreviewToolFreeTrialLayout(bodyView.findViewById(R.id.ll_tools_preview_free_trial_layout),mMilestonesModel!=null?mMilestonesModel.getFreeTrialEndDateMessage():"",isShowSubscriptionBox());
                    if (isPreviewFreeTrialLayoutRendered){
                        bodyView.findViewById(R.id.ll_tools_preview_free_trial_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callSubscriptionManager();
                            }
                        });
                    }
                    // Each header or footer creation calls renderPreviewTools, which replaces
                    // mToolsPreviewView when the subscription box is shown.
                    renderPreviewTools(bodyView);
                    holder = new HeaderViewHolder(bodyView);
                    break;
                case TYPE_FOOTER:
                    footerView = LayoutInflater.from(getActivity()).inflate(R.layout.raw_blank_footer, parent, false);
                    renderPreviewTools(footerView);
                    holder = new FooterViewHolder(footerView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_ITEM:
                    final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                    // With the subscription box shown, only the first milestone row, position 1
                    // just after the header, shows the preview indicator and every row is drawn at
                    // half opacity.
                    if (isShowSubscriptionBox()) {
                        if (position == 1) {
                            itemViewHolder.previewTool.setVisibility(View.VISIBLE);
                            itemViewHolder.previewTool.bringToFront();
                        } else {
                            itemViewHolder.previewTool.setVisibility(View.GONE);
                        }
                        itemViewHolder.parentLayout.setAlpha(0.5f);
                    } else {
                        itemViewHolder.previewTool.setVisibility(View.GONE);
                        itemViewHolder.parentLayout.setAlpha(1.0f);
                        // Without the subscription box, the row parent gets fresh full-width,
                        // zero-margin layout params.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 0);
                        itemViewHolder.parentLayout.setLayoutParams(params);
                    }

                    // Position 1 is the first milestone after the header and gets a 30 dp top
                    // margin; every other row resets it to 0 because holders are reused.
                    if (position == 1) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemViewHolder.cardView.getLayoutParams();
                        lp.topMargin = Utils.dpToPx(30);
                        itemViewHolder.cardView.requestLayout();
                    } else {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemViewHolder.cardView.getLayoutParams();
                        lp.topMargin = Utils.dpToPx(0);
                        itemViewHolder.cardView.requestLayout();
                    }
                    // TYPE_ITEM entries always carry a non-null model, since getMilestoneData adds
                    // items only for non-null models.
                    final EntryItem obj = mDataFilter.get(position);
                    final NYMilestoneModel nyMilestonesModel = obj.mMilestoneModel;
                    List<PictureModel> milestonePictureModels = nyMilestonesModel.getPictures();
                    itemViewHolder.bottomArrow.bringToFront();
                    ViewCompat.setTranslationZ(itemViewHolder.bottomArrow, Utils.dpToPx(3));

                    // Rows with a description get the arrow toggle; expanded shows the description
                    // and hides the bottom view, collapsed does the reverse.
                    if (StringUtils.isNotEmpty(nyMilestonesModel.getDescription())) {
                        itemViewHolder.desc.setText(nyMilestonesModel.getDescription());
                        itemViewHolder.desc.setVisibility(View.VISIBLE);
                        itemViewHolder.bottomArrow.setVisibility(View.VISIBLE);
                        itemViewHolder.bottomView.setVisibility(View.GONE);
                        if (!obj.isExpanded) {
                            itemViewHolder.desc.setVisibility(View.GONE);
                            itemViewHolder.bottomView.setVisibility(View.VISIBLE);
                            itemViewHolder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_down_arrow));
                        } else {
                            itemViewHolder.desc.setVisibility(View.VISIBLE);
                            itemViewHolder.bottomView.setVisibility(View.GONE);
                            itemViewHolder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_up_arrow));
                        }

                    } else {
                        itemViewHolder.desc.setVisibility(View.GONE);
                        itemViewHolder.bottomArrow.setVisibility(View.GONE);
                        itemViewHolder.bottomView.setVisibility(View.VISIBLE);
                    }

                    // The toggle flips isExpanded on the entry itself, so the state survives
                    // rebinding; it does nothing while the subscription box is shown.
                    itemViewHolder.bottomArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isShowSubscriptionBox()) {
                                if (obj.isExpanded) {

                                    itemViewHolder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_down_arrow));
                                    itemViewHolder.desc.setVisibility(View.GONE);
                                    obj.isExpanded = false;
                                    // Writes back the same object it read, which leaves the list
                                    // contents unchanged.
                                    mDataFilter.set(position, obj);
                                } else {
                                    obj.isExpanded = true;
                                    mDataFilter.set(position, obj);
                                    itemViewHolder.bottomArrow.setBackground(getResources().getDrawable(R.drawable.milestone_up_arrow));
                                    itemViewHolder.desc.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                    // Accomplished milestones show the age and the date as short month name and
                    // four-digit year joined by a filled circle, or "Age unknown" without a date;
                    // others show their accomplished-at text.
                    if (nyMilestonesModel.getMilestoneStatus().equalsIgnoreCase("accomplished")) {

                        if (StringUtils.isEmpty(nyMilestonesModel.getDate())) {
                            itemViewHolder.milestoneStatus.setText("Age unknown");
                        } else {
                            itemViewHolder.milestoneStatus.setText("Age " + nyMilestonesModel.getAge() + " \u25cf " +
                                    DateTimeUtils.getDateAsFormattedString(nyMilestonesModel.getDate(), "MMM yyyy"));
                        }
                    } else {
                        itemViewHolder.milestoneStatus.setText(nyMilestonesModel.getMilestoneAccomplishedAt());
                    }

                    if (nyMilestonesModel.getIsImportant()) {
                        itemViewHolder.tvImportant.setText("IMPORTANT");
                        itemViewHolder.tvImportant.setVisibility(View.VISIBLE);
                    } else {
                        itemViewHolder.tvImportant.setVisibility(View.GONE);
                    }
                    itemViewHolder.title.setText(nyMilestonesModel.getTitle());
                    // Substring checks in this order pick one icon; a type naming none of the four
                    // leaves the icon as it was.
                    if (nyMilestonesModel.getMilestoneType().contains("Social")) {
                        itemViewHolder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.social_icon));
                    } else if (nyMilestonesModel.getMilestoneType().contains("Language")) {
                        itemViewHolder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.language_icon));
                    } else if (nyMilestonesModel.getMilestoneType().contains("Cognitive")) {
                        itemViewHolder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.cognitive_icon));
                    } else if (nyMilestonesModel.getMilestoneType().contains("Physical")) {
                        itemViewHolder.ivType.setImageDrawable(getResources().getDrawable(R.drawable.physical_icon));
                    }

                    // The picture strip is a RecyclerView found inside the strip container and
                    // gets a new horizontal layout manager on every bind.
                    RecyclerView infoListContainer = (RecyclerView) itemViewHolder.horizontalScrollView.findViewById(R.id.horizontalScrollView);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    infoListContainer.setLayoutManager(mLayoutManager);

                    // EntryItem always adds a progress tile and an add-photo tile, so items built
                    // through it always take this branch.
                    if (milestonePictureModels.size() > 0) {
                        itemViewHolder.horizontalScrollView.setVisibility(View.VISIBLE);
                        infoListContainer.setClickable(false);
                        // A new adapter is made for each bind over the model's picture list, which
                        // includes the two added tiles.
                        HorizontalListAdapter adapter = new HorizontalListAdapter(getActivity(), (ArrayList<PictureModel>) milestonePictureModels, nyMilestonesModel.getId(), nyMilestonesModel);
                        infoListContainer.setAdapter(adapter);
                    } else {
                        itemViewHolder.horizontalScrollView.setVisibility(View.GONE);
                    }
                    // Tapping the row opens the edit screen with the id, the model wrapped in
                    // NYMilestonesModel and the member id; a successful result reloads the list.
                    itemViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isShowSubscriptionBox()) {
                                saveRecyclerViewState();
                                Intent editIntent = new Intent(getActivity(), EditMileStoneActivity.class);
                                editIntent.putExtra("milestone_id", nyMilestonesModel.getId());
                                NYMilestonesModel nyMilestonesModel1 = new NYMilestonesModel();
                                nyMilestonesModel1.setMilestone(nyMilestonesModel);
                                editIntent.putExtra("milestone", nyMilestonesModel1);
                                editIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                listpos = position;
                                startActivityForResult(editIntent, REFRESH_CODE);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    });


                    break;
                case TYPE_HEADER:
                    final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    // The filter chips are dimmed while the subscription box is shown.
                    if (isShowSubscriptionBox())
                        headerViewHolder.filterScroll.setAlpha(0.5f);

                    // Each chip flips its flag on every tap; the chip colors and the list follow
                    // the flag only when no subscription box is shown.
                    headerViewHolder.tvImportant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsImportant = !mIsImportant;
                            listpos = position;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });

                    headerViewHolder.tvAccomplished.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsAccomplished = !mIsAccomplished;
                            listpos = position;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });
                    headerViewHolder.tvEstimated.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsEstimated = !mIsEstimated;
                            listpos = position;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });

                    headerViewHolder.tvOverdue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mIsOverdue = !mIsOverdue;
                            listpos = position;
                            if (!isShowSubscriptionBox())
                                handleFilter(headerViewHolder);
                        }
                    });

                    // A size of 2 or less means at most the header and footer, so the empty state
                    // is shown.
                    if (mDataFilter.size() <= 2) {
                        rl_no_content.setVisibility(View.VISIBLE);
                    } else {
                        rl_no_content.setVisibility(View.GONE);
                    }

                default:
                    break;
            }
        }

        /**
         * Appends to the full list only; mDataFilter is filled separately.
         */
        public void addItem(final EntryItem item) {
            mData.add(item);
            notifyDataSetChanged();
        }

        /**
         * Records the new entry's index in mData in mSeparatorsSet.
         */
        public void addSeparatorItem(final EntryItem item) {
            mData.add(item);
            // save separator position
            mSeparatorsSet.add(mData.size() - 1);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The type stored on each entry decides the row layout.
            return mDataFilter.get(position).Type;
        }

        @Override
        public int getItemCount() {
            return mDataFilter.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when filtering moves entries.
            return position;
        }
    }

    /**
     * One row of the main list: its view type, its milestone (null for header and footer) and
     * whether its description is expanded.
     */
    public class EntryItem {

        public int Type;
        private NYMilestoneModel mMilestoneModel;
        private boolean isExpanded;

        public EntryItem(NYMilestoneModel milestoneModel, int type, boolean isExpanded) {
            this.Type = type;
            this.isExpanded = isExpanded;
            this.mMilestoneModel = milestoneModel;
            // The picture strip starts with a progress bar tile and ends with an "add photo" tile
            if (mMilestoneModel != null) {
                // Both branches end with the same order: a progress tile first, then the pictures,
                // then an empty add-photo tile. Example: a model with two pictures ends up with
                // four tiles. The model's own list is changed, so each construction on the same
                // model adds two more tiles.
                if (mMilestoneModel.getPictures() != null) {
                    PictureModel pictureModel = new PictureModel();
                    pictureModel.setProgressBar(true);
                    mMilestoneModel.getPictures().add(0, pictureModel);

                    mMilestoneModel.getPictures().add(new PictureModel());

                } else {
                    mMilestoneModel.setPictures(new ArrayList<PictureModel>());
                    mMilestoneModel.getPictures().add(new PictureModel());

                    PictureModel pictureModel = new PictureModel();
                    pictureModel.setProgressBar(true);
                    mMilestoneModel.getPictures().add(0, pictureModel);
                }
            }
        }
    }

    /**
     * Caches the bar and arrow views of one progress bar cell in the row's tag.
     */
    class ProgressbarHolder {

        View bar;
        ImageView arrow;
    }


    private void shareIntent(final String message, final String description, final Uri uri) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Milestone");

        String completeMessage = message;
        if (StringUtils.isNotEmpty(description)) {
            completeMessage = completeMessage + "\n" + description;
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, completeMessage);

        if (uri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
        } else {
            shareIntent.setType("text/plain");
        }

        startActivity(Intent.createChooser(shareIntent, "Share Milestone"));
    }

    /**
     * Colors a row of bar cells from a list of band values: 0, 1 and 2 map to the overdue, usual
     * and early colors, with muted variants when disabled.
     */
    public class ProgressBarAdapter extends ArrayAdapter<Integer> {

        final ArrayList<Integer> data;
        boolean isEnabled = true;
        /**
         * The inflater comes from getActivity when the adapter is created, so it must be created
         * while the fragment is attached.
         */
        private LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public ProgressBarAdapter(Context context, ArrayList<Integer> data, boolean isEnabled) {
            super(context, R.layout.milestone_progress_bar, data);
            this.data = data;
            this.isEnabled = isEnabled;
        }

        /**
         * Switches between the normal and muted palettes and redraws every cell.
         */
        public void setEnabled(boolean isEnabled) {
            this.isEnabled = isEnabled;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ProgressbarHolder viewHolder;
            View rowView = convertView;
            if (rowView == null) {
                viewHolder = new ProgressbarHolder();
                rowView = mInflater.inflate(R.layout.milestone_progress_bar, null, false);
                viewHolder.arrow = (ImageView) rowView.findViewById(R.id.bar_pointers_arrow);
                viewHolder.bar = rowView.findViewById(R.id.bar);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ProgressbarHolder) convertView.getTag();
            }

            // A value other than 0, 1 or 2 leaves the cell's background as it was.
            int progress = getItem(position);
            if (isEnabled) {
                if (progress == 0) {
                    viewHolder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_overdue_bar_color));
                } else if (progress == 1) {
                    viewHolder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_usual_bar_color));
                } else if (progress == 2) {
                    viewHolder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_early_bar_color));
                }
            } else {
                if (progress == 0) {
                    viewHolder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_disabled_overdue_bar_color));
                } else if (progress == 1) {
                    viewHolder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_disabled_usual_bar_color));
                } else if (progress == 2) {
                    viewHolder.bar.setBackgroundColor(getResources().getColor(R.color.milestone_disabled_early_bar_color));
                }

            }

            return rowView;
        }
    }

    /**
     * Feeds one milestone's picture strip: the tile flagged as a progress bar draws the banded bar
     * and arrow, tiles with an id show images, and the tile without an id at the end adds a photo.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<PictureModel> data;
        final String milestoneId;
        /**
         * Null until the first progress tile is bound; while null the band list is computed, which
         * happens only once per adapter instance.
         */
        ProgressBarAdapter mProgressBarAdapter;
        NYMilestoneModel milestoneModel;

        ArrayList<Integer> mProgressList;
        public HorizontalListAdapter(Context context, ArrayList<PictureModel> data, String milestoneId, NYMilestoneModel milestoneModel) {
            this.milestoneModel = milestoneModel;
            this.data = data;
            this.milestoneId = milestoneId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View bodyView;
            RecyclerView.ViewHolder holder = null;
            bodyView = LayoutInflater.from(getActivity()).inflate(R.layout.milestone_raw_image, parent, false);
            holder = new Holder(bodyView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
            Holder imageHolder = (Holder) holder;
            final PictureModel model = data.get(position1);

            if (model != null && model.isProgressBar()) {
                imageHolder.milestonesProgressStats.setVisibility(View.VISIBLE);
                imageHolder.image.setVisibility(View.GONE);

                HorizontalListView progressBarListView = (HorizontalListView) imageHolder.milestonesProgressStats.findViewById(R.id.progress_bar_list_view);
                if (mProgressBarAdapter == null) {
                    // The bar count is derived from a 190 dp width. Example: with width 190, (190
                    // - 12) / 4 gives 44, and 44 % 3 = 2 raises it to 46.
                    float width = Math.round(Utils.dpToPx(190) / mDisplaMetrics.density);
                    mProgressBarCount = (int) ((width - 12) / 4);
                    mProgressBarCount += mProgressBarCount % 3;

                    // The arrow icon is yellow when the progress bar is enabled and grey when not.
                    if (milestoneModel.getIsProgressBarEnabled()) {
                        imageHolder.barPointersArrow.setImageResource(R.drawable.milestone_circle_yellow);
                    } else {
                        imageHolder.barPointersArrow.setImageResource(R.drawable.milestone_circle_grey);
                    }
                    // The extra arrow offset depends on density: 28 for density up to 1.5, 14 up
                    // to 2.0, 7 above; it is changed only when the score is above zero.
                    if (milestoneModel.getProgressScore() > 0.0) {
                        if (mDisplaMetrics.density <= 1.5) {
                            mProgressBarExtraSpaceVariation = 28;
                        } else if (mDisplaMetrics.density <= 2.0) {
                            mProgressBarExtraSpaceVariation = 14;
                        } else {
                            mProgressBarExtraSpaceVariation = 7;
                        }
                    }
                    mProgressList = new ArrayList<Integer>();

                    // Split the bars into three equal bands (overdue, usual, early)
                    int subListElements = mProgressBarCount / 3;
                    // The loop makes one cell fewer than the count. Example: count 46 gives
                    // subListElements 15 and 45 cells, 0 to 14 as band 0, 15 to 29 as band 1 and
                    // 30 to 44 as band 2.
                    for (int i = 0; i < mProgressBarCount - 1; i++) {
                        if (i >= subListElements && i < subListElements * 2)
                            mProgressList.add(new Integer(1));
                        else if (i >= subListElements * 2)
                            mProgressList.add(new Integer(2));
                        else
                            mProgressList.add(new Integer(0));
                    }
                }
                // A new ProgressBarAdapter is built on every progress tile bind from the cached
                // band list, using this milestone's enabled state.
                mProgressBarAdapter = new ProgressBarAdapter(getActivity(), mProgressList, milestoneModel.getIsProgressBarEnabled());
                progressBarListView.setAdapter(mProgressBarAdapter);

                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) imageHolder.barPointersArrow.getLayoutParams();
                // The count is divided by 10 in integer math before scaling. Example: count 46
                // gives 4, and a score of 5 gives 4 * 5 * 4.0 = 80 dp, plus the extra offset, as
                // the arrow's left margin.
                long margin1 = Math.round((mProgressBarCount / 10) * milestoneModel.getProgressScore() * 4.0);
                params2.leftMargin = (int) TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin1 + mProgressBarExtraSpaceVariation, getResources().getDisplayMetrics());
                imageHolder.barPointersArrow.setLayoutParams(params2);

                imageHolder.tvProgress.setText(milestoneModel.getProgressText());

                // Tapping the bar opens the larger detail dialog unless the subscription box is
                // shown.
                imageHolder.milestonesProgressStats.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox())
                            progressBarDetailDialog(milestoneModel);
                    }
                });
            } else {
                imageHolder.milestonesProgressStats.setVisibility(View.GONE);
                imageHolder.image.setVisibility(View.VISIBLE);
                // Tapping an image opens the image viewer over every picture in this strip that
                // has an id, starting from the tapped picture.
                imageHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listpos = position1;
                        if (!isShowSubscriptionBox()) {
                            Intent startIntent = new Intent(getActivity(), ImageViewerActivity.class);

                            ArrayList<String> imageUrls = new ArrayList<String>();
                            int previewIndex = 0;
                            // Tiles without an id, the progress and add-photo tiles, are left out
                            // of the viewer's list.
                            for (PictureModel pictureModel : data) {
                                if (pictureModel.getId() != null) {
                                    String urlToLoad = pictureModel.getUrlLarge();
                                    if (StringUtils.isEmpty(pictureModel.getUrlLarge()))
                                        urlToLoad = pictureModel.getUrlOriginal();
                                    else
                                        urlToLoad = pictureModel.getUrlLarge();

                                    if (pictureModel == model)
                                        previewIndex = imageUrls.size();
                                    imageUrls.add(urlToLoad);
                                }
                            }

                            startIntent.putStringArrayListExtra("EXTRA_IMAGE_URLS", imageUrls);
                            startIntent.putExtra("EXTRA_PREVIEW_IMAGE_INDEX", previewIndex);
                            startActivity(startIntent);

                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                    }
                });

                // Only the last tile, the add-photo tile, opens the edit screen; taps on other
                // positions do nothing beyond recording listpos.
                imageHolder.llAddPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowSubscriptionBox()) {
                            listpos = position1;
                            if (position1 == data.size() - 1) {
                                saveRecyclerViewState();
                                Intent editIntent = new Intent(getActivity(), EditMileStoneActivity.class);
                                editIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                                editIntent.putExtra("milestone_id", milestoneId);
                                NYMilestonesModel nyMilestonesModel1 = new NYMilestonesModel();
                                nyMilestonesModel1.setMilestone(milestoneModel);
                                listpos = position1;
                                editIntent.putExtra("milestone", nyMilestonesModel1);
                                startActivityForResult(editIntent, REFRESH_CODE);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    }
                });

                // A tile with an id shows the picture through Glide with a default placeholder; a
                // tile without one shows the add-photo layout.
                if (model.getId() != null) {
                    imageHolder.llAddPhoto.setVisibility(View.GONE);
                    imageHolder.image.setVisibility(View.VISIBLE);
                    Utils.loadImageWithGlide(App.getAppContext(), model.getUrlLarge(),
                            model.getAwsOriginalUrl(), R.drawable.default_image_placeholder, imageHolder.image);
                } else {
                    imageHolder.llAddPhoto.setVisibility(View.VISIBLE);
                    imageHolder.image.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Shows the milestone's progress bar in a dialog sized from the full screen width instead
         * of the fixed 190 dp; the dialog is full width, transparent behind its layout, and closes
         * from the cross icon or an outside tap.
         */
        private void progressBarDetailDialog(NYMilestoneModel milestoneModel) {

            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.milestone_progress_dialog);


            ArrayList<Integer> mAwardProgressList = new ArrayList<Integer>();
            ImageView closeIcon = (ImageView) dialog.findViewById(R.id.ic_cross);
            TextViewPlus tvProgress = (TextViewPlus) dialog.findViewById(R.id.tvProgress);
            RelativeLayout milestonesProgressStats = (RelativeLayout) dialog.findViewById(R.id.milestone_progress_status_layout);
            ImageView barPointersArrow = (ImageView) milestonesProgressStats.findViewById(R.id.bar_pointers_arrow);
            if (milestoneModel.getIsProgressBarEnabled()) {
                barPointersArrow.setImageResource(R.drawable.milestone_circle_yellow);
            } else {
                barPointersArrow.setImageResource(R.drawable.milestone_circle_grey);
            }
            tvProgress.setText(milestoneModel.getProgressText());

            HorizontalListView progressBarListView = (HorizontalListView) milestonesProgressStats.findViewById(R.id.progress_bar_list_view);
            // Width is the screen width in dp. Example: 1080 pixels at density 3 gives 360, (360 -
            // 44) / 4 = 79, and 79 % 3 = 1 raises it to 80; subListElements is 26, giving 26, 26
            // and 27 cells of bands 0, 1 and 2.
            float width = (float) (Math.round(((float) mDisplaMetrics.widthPixels / mDisplaMetrics.density)));
            int barCount = (int) ((width - 44) / 4);
            barCount += barCount % 3;


            // Same density rule as the strip; this also writes the shared field used by the strip
            // and the overdue tiles.
            if (milestoneModel.getProgressScore() > 0.0) {
                if (mDisplaMetrics.density <= 1.5) {
                    mProgressBarExtraSpaceVariation = 28;
                } else if (mDisplaMetrics.density <= 2.0) {
                    mProgressBarExtraSpaceVariation = 14;
                } else {
                    mProgressBarExtraSpaceVariation = 7;
                }
            }
            ArrayList<Integer> mProgressList = new ArrayList<Integer>();

            int subListElements = barCount / 3;
            for (int i = 0; i < barCount - 1; i++) {
                if (i >= subListElements && i < subListElements * 2)
                    mProgressList.add(new Integer(1));
                else if (i >= subListElements * 2)
                    mProgressList.add(new Integer(2));

                else
                    mProgressList.add(new Integer(0));
            }
            ProgressBarAdapter mProgressBarAdapter = new ProgressBarAdapter(getActivity(), mProgressList, milestoneModel.getIsProgressBarEnabled());
            progressBarListView.setAdapter(mProgressBarAdapter);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) barPointersArrow.getLayoutParams();
            // Example: 80 cells give 8 after integer division, so a score of 5 yields 8 * 5 * 4.0
            // = 160 dp plus the extra offset.
            long margin1 = Math.round((barCount / 10) * milestoneModel.getProgressScore() * 4.0);
            params2.leftMargin = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin1 + mProgressBarExtraSpaceVariation, getResources().getDisplayMetrics());
            barPointersArrow.setLayoutParams(params2);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The window background is made transparent so only the inflated layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setCanceledOnTouchOutside(true);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.show();

        }
    }

    /**
     * Holds one strip tile, which has both the progress layout and the image or add-photo views;
     * the bind shows one set and hides the other.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView barPointersArrow;
        TextViewPlus tvProgress;
        ImageView image;
        LinearLayout llAddPhoto;
        RelativeLayout milestonesProgressStats;

        public Holder(View convertView) {
            super(convertView);
            milestonesProgressStats = (RelativeLayout) convertView.findViewById(R.id.milestone_progress_status_layout);
            // The arrow is looked up inside the progress layout, which must contain it.
            barPointersArrow = (ImageView) milestonesProgressStats.findViewById(R.id.bar_pointers_arrow);
            image = (ImageView) convertView.findViewById(R.id.rw);
            llAddPhoto = (LinearLayout) convertView.findViewById(R.id.llAddPhoto);
            tvProgress = (TextViewPlus) convertView.findViewById(R.id.tvProgress);

        }
    }

    /**
     * Builds the header row and, in its constructor, fills fragment fields used elsewhere and
     * renders the chart and stat tiles from mMilestonesModel as it is at that moment.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus tvImportant;
        TextViewPlus tvOverdue;
        TextViewPlus tvAccomplished;
        RelativeLayout rl_milestone_overdue;
        RelativeLayout rl_milestone_category_stats;
        RelativeLayout rl_accompllished;
        TextViewPlus tvEstimated;
        BarChart chart;
        CardView graphView;
        TextViewPlus txtTitle;
        HorizontalScrollView filterScroll;

        public HeaderViewHolder(View convertView) {
            super(convertView);
            tvImportant = (TextViewPlus) convertView.findViewById(R.id.tvImportant);
            tvOverdue = (TextViewPlus) convertView.findViewById(R.id.tvOverdue);
            tvAccomplished = (TextViewPlus) convertView.findViewById(R.id.tvaccomplished);
            rl_milestone_overdue = (RelativeLayout) convertView.findViewById(R.id.rl_milestone_overdue);
            rl_milestone_category_stats = (RelativeLayout) convertView.findViewById(R.id.rl_milestone_category_stats);
            rl_accompllished = (RelativeLayout) convertView.findViewById(R.id.rl_accompllished);
            tvEstimated = (TextViewPlus) convertView.findViewById(R.id.tvestimated);
            chart = (BarChart) convertView.findViewById(R.id.chart1);
            // Writes the fragment's imgFull field, not a holder field.
            imgFull = (ImageView) convertView.findViewById(R.id.img_fill);
            graphView = (CardView) convertView.findViewById(R.id.mainRl);
            txtTitle = (TextViewPlus) convertView.findViewById(R.id.txtTitle);
            // The empty-state view and the stats and pointer views are stored on the fragment, so
            // later binds and loads reach them.
            rl_no_content = (RelativeLayout) convertView.findViewById(R.id.no_content);
            mMilestoneCategoryStats = convertView.findViewById(R.id.milestone_category_stats_layout);
            mMilestoneOverDueStats = convertView.findViewById(R.id.milestone_overdue_layout);
            mSuggestedPointer = convertView.findViewById(R.id.suggested_pointer_header);

            filterScroll = (HorizontalScrollView) convertView.findViewById(R.id.filterScroll);


            mSuggestedPointer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Everything below needs a loaded model; before the first response the header shows
            // only its static layout.
            if (mMilestonesModel != null) {
                if (mMilestonesModel.getCurrentAgeProgress() != null) {
                    String graphTitle = mMilestonesModel.getCurrentAgeProgress().getText();
                    SpannableString span = new SpannableString(graphTitle);
                    // The span is used only to recolor the highlight with the graph highlight
                    // color and no underline.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.graph_highlight));
                        }

                        @Override
                        public void onClick(View widget) {

                        }

                    };
                    String highilight = mMilestonesModel.getCurrentAgeProgress().getHighlight();
                    // The highlight text must occur inside the title, because its start is found
                    // with indexOf and setSpan needs a valid range.
                    int nameStart = graphTitle.indexOf(highilight);
                    span.setSpan(clickableSpan, nameStart, highilight.length() + nameStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtTitle.setText(span);
                }
                // Data is built before the axes are configured; the formatter reads the field at
                // draw time, so the order works either way.
                renderMilestoneGraphData(chart, mMilestonesModel.getNyMilestoneGraphsParentModel().getAchievedMilestonesPecentage());
                setUpMilestoneGraph(chart);
                // Tile rows are hidden when their lists are empty.
                if (mMilestonesModel.getMilestoneCategoryStats().size() > 0) {
                    renderMilestoneCategoryStats(mMilestonesModel.getMilestoneCategoryStats());
                } else {
                    rl_milestone_category_stats.setVisibility(View.GONE);
                }
                if (mMilestonesModel.getMilestoneDue().size() > 0) {
                    renderMilestoneOverDueStats(mMilestonesModel.getMilestoneDue());
                } else {
                    rl_milestone_overdue.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Holds the blank footer row; its preview tools are rendered when it is created.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View convertView) {
            super(convertView);

        }
    }

    /**
     * Caches the views of one milestone row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextViewPlus title, milestoneStatus, desc, tvImportant;
        ImageView ivType;
        RelativeLayout ll1;
        RelativeLayout milestonesProgressStats;
        RelativeLayout horizontalScrollView;
        View previewTool, parentLayout;
        RelativeLayout cardView;
        ImageView bottomArrow;
        View bottomView;

        public ItemViewHolder(View convertView) {
            super(convertView);
            milestoneStatus = (TextViewPlus) convertView.findViewById(R.id.milestone_status);
            tvImportant = (TextViewPlus) convertView.findViewById(R.id.tv_important);
            desc = (TextViewPlus) convertView.findViewById(R.id.desc);
            title = (TextViewPlus) convertView.findViewById(R.id.title);
            ivType = (ImageView) convertView.findViewById(R.id.ivType);
            ll1 = (RelativeLayout) convertView.findViewById(R.id.ll1);
            milestonesProgressStats = (RelativeLayout) convertView.findViewById(R.id.milestone_progress_status_layout);
            horizontalScrollView = (RelativeLayout) convertView.findViewById(R.id.rl_horizontal_scroll_view);
            previewTool = convertView.findViewById(R.id.rl_build_preview_indicator);
            parentLayout = convertView.findViewById(R.id.ll_raw_milestone_parent);
            cardView = (RelativeLayout) convertView.findViewById(R.id.cardView);
            bottomArrow = (ImageView) convertView.findViewById(R.id.bottom_arrow);
            bottomView = convertView.findViewById(R.id.bottom_view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(1);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (rl_no_content != null) {
                rl_no_content.setVisibility(View.GONE);
            }
            // The fresh adapter starts with all filter flags off and is the instance
            // getMilestoneData fills.
            adapter = new MilestoneAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            getMilestoneData();

            if (data != null) {
                String notes = data.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), notes);
            }
        } else if (requestCode == SHARING_CODE) {
            Utils.makeAlertGreen(getActivity(), "Your Post share successfully");
        }
    }

    /**
     * Switches to another member: resets listpos, moves the member strip and its selection to the
     * position, and reloads.
     */
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        listpos = 0;
        mMemberId = familyMemberModel.getId();
        if (mMemberListRecyclerView != null) {
            mMemberListRecyclerView.smoothScrollToPosition(position);
            ((ChildMemberListAdapter) mMemberListRecyclerView.getAdapter()).moveToGivenPosition(position);
        }

        getMilestoneData();
    }

    /**
     * Shows the category tiles in a horizontal list, or hides the section when the list is empty.
     */
    private void renderMilestoneCategoryStats(List<MilestoneCategoryStat> milestoneCategoryStats) {
        if (milestoneCategoryStats.size() > 0) {
            mMilestoneCategoryStats.setVisibility(View.VISIBLE);

            LinearLayoutManager horizontalLayoutManager;
            horizontalLayoutManager = new LinearLayoutManager(getContext());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView mMemberListView = (RecyclerView) mMilestoneCategoryStats.findViewById(R.id.members_scroll_view);
            mMemberListView.setLayoutManager(horizontalLayoutManager);
            MilestoneCategoryStatsAdapter categoryStatsAdapter = new MilestoneCategoryStatsAdapter(milestoneCategoryStats);
            mMemberListView.setAdapter(categoryStatsAdapter);
        } else {
            mMilestoneCategoryStats.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overdue tiles in a horizontal list and keeps its RecyclerView so its scroll
     * position can be saved and restored.
     */
    private void renderMilestoneOverDueStats(List<NYMilestoneModel> milestonesdues) {
        if (milestonesdues.size() > 0) {
            mMilestoneOverDueStats.setVisibility(View.VISIBLE);

            LinearLayoutManager horizontalLayoutManager;
            horizontalLayoutManager = new LinearLayoutManager(getContext());
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mOverDueRecyclerView = (RecyclerView) mMilestoneOverDueStats.findViewById(R.id.members_scroll_view);
            mOverDueRecyclerView.setLayoutManager(horizontalLayoutManager);
            MilestoneOverDueStatsAdapter overDueStatsAdapter = new MilestoneOverDueStatsAdapter(milestonesdues);
            mOverDueRecyclerView.setAdapter(overDueStatsAdapter);
        } else {
            mMilestoneOverDueStats.setVisibility(View.GONE);
        }
    }

    /**
     * Draws overdue milestone tiles with a check action, a menu action and a progress bar; the bar
     * band list is computed once per adapter instance and shared by all its tiles.
     */
    public class MilestoneOverDueStatsAdapter extends RecyclerView.Adapter<MilestoneOverDueStatsAdapter.DueHolder> {

        ProgressBarAdapter mProgressBarAdapter;
        ArrayList<Integer> mProgressList;
        private List<NYMilestoneModel> horizontalList;

        public MilestoneOverDueStatsAdapter(List<NYMilestoneModel> horizontalList) {
            this.horizontalList = horizontalList;
        }


        @Override
        public DueHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.milestone_due_upcoming_layout, parent, false);

            return new DueHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final DueHolder holder, final int position) {
            final NYMilestoneModel milestoneDue = horizontalList.get(position);
            HorizontalListView progressBarListView = (HorizontalListView) holder.milestonesProgressStats.findViewById(R.id.progress_bar_list_view);
            ImageView barPointersArrow = (ImageView) holder.milestonesProgressStats.findViewById(R.id.bar_pointers_arrow);

            // The first tile gets a 20 dp left margin and the last a 20 dp right margin; with a
            // single tile only the first rule applies. The bottom margin of 4 is in pixels.
            if (position == 0) {
                ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                newParams.setMargins(Utils.dpToPx(20), 0, Utils.dpToPx(5), 4);
                holder.cardView.requestLayout();
            } else if (position == horizontalList.size() - 1) {
                ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                newParams.setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(20), 4);
                holder.cardView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                newParams.setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(5), 4);
                holder.cardView.requestLayout();
            }

            if (milestoneDue.getMilestoneType().contains("Social")) {
                holder.imageStatus.setImageResource(R.drawable.social_icon);
            } else if (milestoneDue.getMilestoneType().contains("Language")) {
                holder.imageStatus.setImageResource(R.drawable.language_icon);
            } else if (milestoneDue.getMilestoneType().contains("Cognitive")) {
                holder.imageStatus.setImageResource(R.drawable.cognitive_icon);
            } else if (milestoneDue.getMilestoneType().contains("Physical")) {
                holder.imageStatus.setImageResource(R.drawable.physical_icon);
            }
            holder.titleTv.setText(milestoneDue.getTitle());
            holder.expected_date_text.setText(milestoneDue.getExpectedDateText());
            if (milestoneDue.getIsImportant()) {
                holder.tvImportant.setText("IMPORTANT");
                holder.tvImportant.setVisibility(View.VISIBLE);
            } else {
                holder.tvImportant.setVisibility(View.GONE);
            }

            // Check marks the milestone done by opening the edit screen with its status already
            // set to accomplished; with the subscription box shown it opens the subscription
            // manager instead.
            holder.checkLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowSubscriptionBox()) {
                        callSubscriptionManager();
                    } else {
                        saveRecyclerViewState();
                        Intent intent = new Intent(getActivity(), EditMileStoneActivity.class);
                        intent.putExtra("EXTRA_MEMBER_ID", mMemberId);
                        intent.putExtra("milestone_id", milestoneDue.getId());
                        NYMilestonesModel nyMilestonesModel1 = new NYMilestonesModel();
                        // This changes the shared model object, so the tile's data says
                        // accomplished even if the edit is abandoned.
                        milestoneDue.setMilestoneStatus("accomplished");
                        nyMilestonesModel1.setMilestone(milestoneDue);
                        listpos = position;
                        intent.putExtra("milestone", nyMilestonesModel1);
                        startActivityForResult(intent, REFRESH_CODE);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
            });

            // The menu asks for confirmation; "Not Yet" saves scroll state and sends the milestone
            // back as unaccomplished by its system id.
            holder.threeDotll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listpos = position;
                    if (isShowSubscriptionBox()) {
                        callSubscriptionManager();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(false);
                        builder.setMessage(milestoneDue.getTitle());
                        builder.setPositiveButton("Not Yet", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                saveRecyclerViewState();
                                dialog.dismiss();
                                listpos = position;

                                unAccomplishedMilestone(milestoneDue.getSystemMilestoneId());
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });

            if (milestoneDue.getIsProgressBarEnabled()) {
                barPointersArrow.setImageResource(R.drawable.milestone_circle_yellow);
            } else {
                barPointersArrow.setImageResource(R.drawable.milestone_circle_grey);
            }
            if (mProgressBarAdapter == null) {
                // Bars for these tiles come from a 260 dp width. Example: (260 - 28) / 4 gives 58,
                // and 58 % 3 = 1 raises it to 59; subListElements is 19, giving 19, 19 and 20
                // cells of bands 0, 1 and 2.
                float width = Math.round(Utils.dpToPx(260) / mDisplaMetrics.density);
                mProgressBarCount = (int) ((width - 28) / 4);
                mProgressBarCount += mProgressBarCount % 3;


                if (milestoneDue.getProgressScore() > 0.0) {
                    if (mDisplaMetrics.density <= 1.5) {
                        mProgressBarExtraSpaceVariation = 28;
                    } else if (mDisplaMetrics.density <= 2.0) {
                        mProgressBarExtraSpaceVariation = 14;
                    } else {
                        mProgressBarExtraSpaceVariation = 7;
                    }
                }
                mProgressList = new ArrayList<Integer>();

                int subListElements = mProgressBarCount / 3;
                for (int i = 0; i < mProgressBarCount - 1; i++) {
                    if (i >= subListElements && i < subListElements * 2)
                        mProgressList.add(new Integer(1));
                    else if (i >= subListElements * 2)
                        mProgressList.add(new Integer(2));

                    else
                        mProgressList.add(new Integer(0));
                }
            }
            // A new ProgressBarAdapter is built for every tile from the shared band list with that
            // tile's enabled state.
            mProgressBarAdapter = new ProgressBarAdapter(getActivity(), mProgressList, milestoneDue.getIsProgressBarEnabled());
            progressBarListView.setAdapter(mProgressBarAdapter);
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) barPointersArrow.getLayoutParams();

            // Example: 59 cells give 5 after integer division, so a score of 3 yields 5 * 3 * 4.0
            // = 60 dp plus the extra offset.
            long margin = Math.round(((mProgressList.size() + 1) / 10) * milestoneDue.getProgressScore() * 4.0);
            params2.leftMargin = (int) TypedValue.
                    applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin + mProgressBarExtraSpaceVariation, getResources().getDisplayMetrics());
            barPointersArrow.setLayoutParams(params2);

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }


        /**
         * Caches one overdue tile's views.
         */
        public class DueHolder extends RecyclerView.ViewHolder {
            TextViewPlus titleTv;
            TextViewPlus expected_date_text;
            TextViewPlus tvImportant;
            ImageView imageStatus;
            RelativeLayout milestonesProgressStats;
            RelativeLayout horizontalScrollView;
            LinearLayout threeDotll, checkLL;
            CardView cardView;

            public DueHolder(View view) {
                super(view);
                checkLL = (LinearLayout) view.findViewById(R.id.llCheck);
                threeDotll = (LinearLayout) view.findViewById(R.id.llThreedot);
                milestonesProgressStats = (RelativeLayout) view.findViewById(R.id.milestone_progress_status_layout);
                imageStatus = (ImageView) view.findViewById(R.id.accomplished_header_icon);
                horizontalScrollView = (RelativeLayout) view.findViewById(R.id.rl_horizontal_scroll_view);
                titleTv = (TextViewPlus) view.findViewById(R.id.accomplished_header_title);
                expected_date_text = (TextViewPlus) view.findViewById(R.id.tv_desc);
                tvImportant = (TextViewPlus) view.findViewById(R.id.tv_important);
                cardView = (CardView) view.findViewById(R.id.cardView);
            }
        }
    }

    /**
     * Draws one tile per milestone category with an icon and colored first line picked by the
     * title, three text lines, and actions to open the next pager page or show a description.
     */
    public class MilestoneCategoryStatsAdapter extends RecyclerView.Adapter<MilestoneCategoryStatsAdapter.MyViewHolder> {

        private List<MilestoneCategoryStat> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryIcon;
            public ImageView accomplishedHeaderInfo;
            public TextViewPlus categoryTitle;
            public TextViewPlus line1, line2, line3;
            CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                categoryIcon = (ImageView) view.findViewById(R.id.accomplished_header_icon);
                accomplishedHeaderInfo = (ImageView) view.findViewById(R.id.accomplished_header_info);
                categoryTitle = (TextViewPlus) view.findViewById(R.id.accomplished_header_title);
                line1 = (TextViewPlus) view.findViewById(R.id.accomplished_line1);
                line2 = (TextViewPlus) view.findViewById(R.id.accomplished_line2);
                line3 = (TextViewPlus) view.findViewById(R.id.accomplished_line3);
                cardView = (CardView) view.findViewById(R.id.cardView);
            }
        }

        public MilestoneCategoryStatsAdapter(List<MilestoneCategoryStat> horizontalList) {
            this.horizontalList = horizontalList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.accomplished_milestone_tiles, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final MilestoneCategoryStat member = horizontalList.get(position);
            // The first line's background must be a GradientDrawable; its fill is set to the
            // category color.
            GradientDrawable shape = (GradientDrawable) holder.line1.getBackground();
            if (member.getTitle().contains("Social")) {
                holder.categoryIcon.setImageResource(R.drawable.social_icon);
                shape.setColor(getResources().getColor(R.color.milestone_category_social));
            } else if (member.getTitle().contains("Language")) {
                holder.categoryIcon.setImageResource(R.drawable.language_icon);
                shape.setColor(getResources().getColor(R.color.milestone_category_language));
            } else if (member.getTitle().contains("Cognitive")) {
                holder.categoryIcon.setImageResource(R.drawable.cognitive_icon);
                shape.setColor(getResources().getColor(R.color.milestone_category_cognitive));
            } else if (member.getTitle().contains("Physical")) {
                holder.categoryIcon.setImageResource(R.drawable.physical_icon);
                shape.setColor(getResources().getColor(R.color.milestone_category_physical));
            }
            holder.categoryTitle.setText(member.getTitle());
            holder.line1.setText(member.getLine1());
            holder.line2.setText(member.getLine2());
            holder.line3.setText(member.getLine3());

            // Same edge margins as the overdue tiles: 20 dp outside the first and last tile, 5 dp
            // between.
            if (position == 0) {
                ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                newParams.setMargins(Utils.dpToPx(20), 0, Utils.dpToPx(5), 4);

                holder.cardView.requestLayout();
            } else if (position == horizontalList.size() - 1) {
                ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                newParams.setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(20), 4);

                holder.cardView.requestLayout();
            } else {
                ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) holder.cardView.getLayoutParams();
                newParams.setMargins(Utils.dpToPx(5), 0, Utils.dpToPx(5), 4);

                holder.cardView.requestLayout();
            }

            holder.line1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listpos = position;

                    MilestonesParentFragment fragment =  (MilestonesParentFragment)getParentFragment();
                    // Switches the parent fragment's pager to page 1; the parent must be a
                    // MilestonesParentFragment.
                    fragment.mViewPager.setCurrentItem(1);
                }
            });

            // The info icon shows the category description unless the subscription box is shown.
            holder.accomplishedHeaderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listpos = position;
                    if (!isShowSubscriptionBox()) {
                        showAccomplishedTilesDescription(member.getTitle(), member.getDescription());
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

    }

    /**
     * Shows a title and description dialog only when both are non-empty; the dialog is kept in a
     * field so its cancel and close buttons can dismiss it.
     */
    private void showAccomplishedTilesDescription(String header, String description) {
        if (!StringUtils.isEmpty(header) && !StringUtils.isEmpty(description)) {
            mAccomplishedMilestoneDescriptionDialog = new AlertDialog.Builder(getActivity(),0).create();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.milestone_description_dialog_layout, null, false);

            ImageView cancelButton = (ImageView) view.findViewById(R.id.cancel_button);
            TextView headerTextView = (TextView) view.findViewById(R.id.title);
            TextView descriptionTextView = (TextView) view.findViewById(R.id.description);
            TextView closeButton = (TextView) view.findViewById(R.id.close_btn);

            headerTextView.setText(header);
            descriptionTextView.setText(description);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccomplishedMilestoneDescriptionDialog.dismiss();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAccomplishedMilestoneDescriptionDialog.dismiss();
                }
            });
            mAccomplishedMilestoneDescriptionDialog.setView(view);
            mAccomplishedMilestoneDescriptionDialog.show();
        }
    }

    /**
     * The description dialog shown last, referenced by its own buttons' listeners.
     */
    AlertDialog mAccomplishedMilestoneDescriptionDialog;

    /**
     * Shows a tip bubble attached to the anchor view, dismissed by a touch outside.
     */
    private void showCustomPopupDialog(View anchor, String tip) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_popup_layout_tip_text, null);
        TextView tipText = (TextView) view.findViewById(R.id.tip_text);
        tipText.setText(tip);

        new CustomPopupDialog(getActivity())
                .setLayout(view)
                .setBackgroundColor(getActivity().getResources().getColor(R.color.custom_popup_bg_color))
                .setLocationByAttachedView(anchor)
                .setGravity(CustomPopupDialog.GRAVITY_TOP)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24)
                .show();

    }

    /**
     * The member strip is built by the parent fragment into this header view, and the returned
     * list is kept for scrolling.
     */
    private void renderMemberListView(View bodyView) {
        if (getParentFragment() != null) {
            mMemberListRecyclerView = ((MilestonesParentFragment) getParentFragment()).renderMemberListView(bodyView);
        }
    }


    /**
     * False until a response has been parsed, so before the first load every gated tap acts as if
     * no subscription box were shown.
     */
    private boolean isShowSubscriptionBox() {
        return (mMilestonesModel != null && mMilestonesModel.getShowSubscriptionBox());
    }

    /**
     * Does nothing until a preview view has been created by renderPreviewTools.
     */
    public void callSubscriptionManager() {
        if (mToolsPreviewView != null) {
            mToolsPreviewView.callSubscriptionManager();
        }
    }

    /**
     * Shows the preview layout and creates a new ToolsPreviewView when the subscription box is
     * shown, otherwise hides it; a successful subscription reloads the list.
     */
    private void renderPreviewTools(View view) {
        if (isShowSubscriptionBox()) {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.VISIBLE);
            mToolsPreviewView = new ToolsPreviewView(getActivity(), view, new ToolsPreviewView.IToolsPreviewCallBack() {
                @Override
                public void onSuccessSubscription() {
                    getMilestoneData();
                }

                @Override
                public void onFailedSubscription() {

                }
            }, mMemberId, mMilestonesModel != null ? mMilestonesModel.getSystemToolId() : "", "", mMilestonesModel != null ? mMilestonesModel.getSubscriptionBoxData() : null, mShowSubscriptionPopup, "Milestones");
            // Only the first preview view created by this fragment is asked to show its popup.
            mShowSubscriptionPopup = false;
        } else {
            view.findViewById(R.id.rl_tools_preview_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Sticky delivery also hands over a state change posted before registration, as soon as
     * onCreate registers; either way the list is reloaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);
        // Remove the sticky event so it is handled only once
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        getMilestoneData();
    }

    /**
     * Builds a request body of the form
     * {"milestones":[{"system_milestone_id":id,"milestone_status":"unaccomplished"}]} and sends it
     * through addMilestoneAPI.
     */
    private void unAccomplishedMilestone(String systemMilestoneId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        try {
            JSONObject data = new JSONObject();
            JSONObject milestones = new JSONObject();
            JSONArray milestoneList = new JSONArray();
            JSONObject milestone = new JSONObject();
            milestone.put("system_milestone_id", systemMilestoneId);
            milestone.put("milestone_status", "unaccomplished");
            milestoneList.put(milestone);

            milestones.put("milestones", milestoneList);
            data.put("milestones", milestoneList);
            // Every backslash is stripped from the serialized text, which removes escapes such as
            // the one org.json puts before a forward slash.
            addMilestoneAPI(mMemberId, data.toString().replace("\\", ""));
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "JSONException while parsing response", e);
        }
    }


    /**
     * Sends the milestone changes as a PUT under a progress dialog; success flags the dashboard
     * for a refresh and reloads the list, and an error only logs and closes the dialog.
     */
    private void addMilestoneAPI(String mMemberId, String reqObject) throws JSONException {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String url = ApiConfig.getApiBaseUrl() + "/milestones/add_multiple.json?member_id=" + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + url);
        LogUtils.LOGD(TAG, "RequestObject : " + reqObject);

        DialogUtils.showProgressDialog(getActivity(), R.string.loading);
        RestProcessor.INSTANCE.doPut(RestProcessor.BASIC_AUTH_HEADER, url, new JSONObject(reqObject), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PreferenceUtils.saveShouldRefreshDashboard(true);
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "ApiResponse : " + response);
                response.optString("message");

                getMilestoneData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.LOGE(TAG, "VolleyError : " + error, error);
                DialogUtils.dismissProgressDialog();
            }
        });
    }


    /**
     * Captures the main list's and the overdue tiles' layout manager states, each only when its
     * view and layout manager exist.
     */
    private void saveRecyclerViewState() {
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            this.mParentRecyclerViewState = this.recyclerView.getLayoutManager().onSaveInstanceState();
        }

        if (this.mOverDueRecyclerView != null && this.mOverDueRecyclerView.getLayoutManager() != null) {
            this.mOverDueRecyclerViewState = this.mOverDueRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    /**
     * Reapplies saved states; they are not cleared afterwards, so each later load restores the
     * same positions until they are saved again.
     */
    private void restoreRecyclerViewState() {
        if (this.recyclerView != null && this.mParentRecyclerViewState != null) {
            this.recyclerView.getLayoutManager().onRestoreInstanceState(this.mParentRecyclerViewState);
        }

        if (this.mOverDueRecyclerView != null && this.mOverDueRecyclerViewState != null) {
            this.mOverDueRecyclerView.getLayoutManager().onRestoreInstanceState(this.mOverDueRecyclerViewState);
        }
    }

}
