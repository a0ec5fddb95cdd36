/*
 * Shows a tabbed screen of tools for one family member. The fragment fetches that member's
 * categories and tools from the server, groups the tools by category, and builds one
 * ManageToolsChildFragment page per category in a ViewPager. The category names in mTABS are the
 * state that the fetch and the pager share. onViewCreated builds pages from the current mTABS, and
 * each successful fetch either rebuilds the pager when the categories differ or pushes fresh tools
 * into the visible page. Member taps and sticky subscription events are forwarded to the pages,
 * and the app bar's collapse state hides or shows the activity's action bar.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageTools.ManageToolsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to app bar offsets so it can toggle the activity action bar, and implements
 * IOnChildMemberSelection so the member list adapter can report taps back to it.
 */
public class ManageToolsFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {


    public static final String TAG = "ManageToolsFragment";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.tab)
    ViewGroup tabView;

    /**
     * Toolbar title taken from the "title" argument; when it is empty, updateActionBar falls back
     * to the manage_tools string.
     */
    public String mTitle;



    /**
     * Arguments are attached only when a bundle is given, so a null bundle leaves
     * mSelectedMemberId and mTitle null after onCreate.
     */
    public  static Fragment init(Bundle bundle) {
        final Fragment fragment = new ManageToolsFragment();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_managetools;
    }

    /**
     * Index of the selected member in the member list; renderMemberListView refreshes it from
     * FamilyManager, and onMemberSelected sets it from the tapped row.
     */
    private int mSelectedMemberIdPosition = 0;
    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Member whose tools are fetched; it goes into the request URL and into each page's arguments.
     */
    public String mSelectedMemberId;
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mViewPagerAapter;

    private final static String SAVE_TABS = "save_tabs";

    /**
     * Category names in tab order, one per pager page; it starts empty, so the first setup builds
     * no pages until a response arrives.
     */
    private String[] mTABS = new String[0];

    /**
     * Maps each category name to its tool list; it is rebuilt on each successful response, and
     * while parsing, the lists are the same objects held by index in toolsListWithCategory.
     */
    Map<String, ArrayList<ManageToolsModel>> mManageTools;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mTitle = getArguments().getString("title");
        }

        // Restoring mTABS lets onViewCreated rebuild the same tabs before the fetch started in
        // onStart returns.
        if (savedInstanceState != null) {

            mTABS = savedInstanceState.getStringArray(SAVE_TABS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.LOGD(TAG, "onSaveInstanceState: ");
        outState.putStringArray(SAVE_TABS, mTABS);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // appBarLayout is bound as optional, so it can be null when the layout lacks it.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        setup(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start refetches with a progress dialog, so the tools reflect the current member
        // each time the screen becomes visible.
        getAllTools(mSelectedMemberId, getView(), true);
        updateActionBar();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with unregister in onPause, so SubscriptionStateChanged is handled only while
        // resumed; a sticky event posted earlier is delivered when registering here.
        EventBus.getDefault().register(this);

        updateActionBar();

        // A second fetch runs only when shouldRefreshDashboard reports true, and it can follow
        // right after the one from onStart.
        if (PreferenceUtils.shouldRefreshDashboard()) {
            getAllTools(mSelectedMemberId, getView(), true);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared so only menu_fake's items remain; onPrepareOptionsMenu then hides
        // and disables action_done if it exists.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            menuItem.setVisible(false).setEnabled(false);
        }
    }




    /**
     * Rebuilds the tab strip and pager from scratch: the tab container is emptied and refilled
     * with a new smart_tab_item layout, the SmartTabLayout and ViewPager are looked up under the
     * given root, and a new adapter replaces any old one. It runs from onViewCreated and again
     * whenever a response brings a different category list.
     */
    private void setup(View view) {
        tabView.removeAllViews();
        tabView.setVisibility(View.VISIBLE);

        tabView.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, tabView, false));
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPagerTab.setDistributeEvenly(false);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());

        // One page per tool category
        for (String mTAB : mTABS) {
            // Each page receives the member id and its category as category_type, and the category
            // also serves as the tab title.
            Bundle extras = new Bundle();
            extras.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
            extras.putString("category_type", mTAB);
            pages.add(FragmentPagerItem.of(mTAB, ManageToolsChildFragment.class, extras));

        }

        mViewPagerAapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mViewPagerAapter);
        // Keeps up to four pages alive on each side of the current one, so with nine or fewer
        // categories no page is dropped while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pushes the cached list for the selected category into its page; position indexes
            // mTABS because pages were added in mTABS order, and the cast holds because setup adds
            // only ManageToolsChildFragment pages.
            @Override
            public void onPageSelected(int position) {


                if (mViewPagerAapter.getItem(position) != null) {
                    ManageToolsChildFragment manageToolsChildFragment = (ManageToolsChildFragment) mViewPagerAapter.getItem(position);
                    if(manageToolsChildFragment!=null) {
                        LogUtils.LOGD(TAG, "onPageSelected index : " + position + ", category: " + mTABS[position]);
                        manageToolsChildFragment.updateManageTools(getManageToolsModel(mTABS[position]));
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPagerTab.setViewPager(mViewPager);
        viewPagerTab.invalidate();
        viewPagerTab.bringToFront();

        // A single category hides the tab strip; with zero categories the strip stays visible.
        if(mTABS.length == 1) {
            tabView.setVisibility(View.GONE);
        }
        else {
            tabView.setVisibility(View.VISIBLE);
        }

    }




    @Override
    public void updateActionBar() {
        if (toolbar != null) {
            TextView toobarTItle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (toobarTItle != null) {
                toobarTItle.setVisibility(View.VISIBLE);
                toobarTItle.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.manage_tools) : mTitle);
            }
            // Looks the member up by id and renders the profile image with position 0.
            Utils.renderToolbarProfileImage(FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId), (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);

        }

    }

    /**
     * Fetches categories and tools for memberId and routes the result into the pager. With no
     * network it only shows an alert and returns, leaving mTABS and mManageTools unchanged.
     */
    public void getAllTools(final String memberId, final View view, final boolean showProgressBar) {


        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        String requestUrl = ApiConfig.getApiBaseUrl() +
                "/nutrients/categories.json?member_id=" + memberId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // The dialog is shown only under this flag, and both the success and the error paths
        // dismiss it under the same flag.
        if (showProgressBar) {
            DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
        }

        RestProcessor.INSTANCE.doGet(RestProcessor.BASIC_AUTH_HEADER, requestUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Logged on every response, before the status is checked.
                EventLogger.INSTANCE.logManageToolsEvent(memberId, 0.0, "View");

                // The old map is emptied first, so a non-OK response leaves getManageToolsModel
                // returning null for every category.
                if (mManageTools != null) {
                    mManageTools.clear();
                }

                if(jsonObject != null) {

                    // Success is read from the body's status field being 200, not from the HTTP
                    // status line.
                    if(jsonObject.optInt("status") == HttpURLConnection.HTTP_OK) {

                        mManageTools = new HashMap<>();

                        String[] catergories = null;
                        ArrayList<ArrayList<ManageToolsModel>> toolsListWithCategory = null;
                        JSONArray categoryArrary = jsonObject.optJSONArray("categories");
                        // Each category gets one empty list, stored by index in
                        // toolsListWithCategory and by name in mManageTools, so filling by index
                        // also fills the map; for duplicate names the map keeps the later list.
                        if(categoryArrary != null && categoryArrary.length() > 0) {
                            toolsListWithCategory = new ArrayList<>();
                            catergories = new String[categoryArrary.length()];
                            for (int i = 0; i < categoryArrary.length(); i++) {
                                catergories[i] = categoryArrary.optString(i);
                                toolsListWithCategory.add(new ArrayList<ManageToolsModel>());
                                mManageTools.put(catergories[i], toolsListWithCategory.get(i));
                            }
                        }


                        JSONArray toolsArray = jsonObject.optJSONArray("tools");
                        if(toolsArray != null && toolsArray.length() > 0) {

                            // Each tool goes into every category that is "all" (ignoring case) or
                            // matches one of the tool's categories, and break stops after the
                            // first match. Example: categories [All, Vitamins, Iron] and a tool
                            // tagged [vitamins] lands in lists 0 and 1 only. Tools are skipped
                            // when the response has no categories.
                            for (int i = 0; i < toolsArray.length(); i++) {

                                JSONObject tempTool = toolsArray.optJSONObject(i);
                                ManageToolsModel manageToolsModel = new Gson().fromJson(tempTool.toString(), ManageToolsModel.class);
                                if(toolsListWithCategory != null) {
                                    for (int j = 0; j < catergories.length; j++) {
                                        for(String category : manageToolsModel.getCategories()) {

                                            if(catergories[j].equalsIgnoreCase("all") || catergories[j].equalsIgnoreCase(category)) {
                                                toolsListWithCategory.get(j).add(manageToolsModel);
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // Compared before mTABS is replaced. A null or empty category array counts
                        // as changed but leaves mTABS and the pager alone, because the branch
                        // below needs at least one category.
                        boolean isTabChanged = checkIfTabsChanged(mTABS, catergories);
                        if(catergories != null && catergories.length > 0) {
                            mTABS = catergories;
                            if (isTabChanged) {
                                // The response can arrive after onDestroyView or after the
                                // fragment has left; the next onViewCreated then builds the pager
                                // from mTABS.
                                if (isAdded() && getView() != null) {
                                    setup(getView());
                                }
                            } else {
                                if(mViewPager != null && mViewPagerAapter != null) {
                                    ManageToolsChildFragment manageToolsChildFragment = (ManageToolsChildFragment) mViewPagerAapter.getItem(mViewPager.getCurrentItem());
                                    manageToolsChildFragment.updateManageTools(mManageTools.get(catergories[mViewPager.getCurrentItem()]));
                                }
                            }

                        }

                    } else {
                        // optString returns "" for a missing key, which falls back to the
                        // generic error.
                        String message = jsonObject.optString("message");
                        if(StringUtils.isEmpty(message)) {
                            message = getString(R.string.api_error);
                        }
                        Utils.makeAlert(getActivity(), message);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }

                if (showProgressBar) {
                    DialogUtils.dismissProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Dismisses first, then alerts only while the fragment is still attached to an
                // activity.
                if (showProgressBar) {
                    DialogUtils.dismissProgressDialog();
                }

                if (getActivity() != null && isAdded()) {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }

            }
        });

    }

    /**
     * Compares position by position, ignoring case; null on either side or a length difference
     * counts as changed. Example: [All, Iron] against [all, IRON] is unchanged, but against [Iron,
     * All] it is changed, since order fixes each page's index.
     */
    private boolean checkIfTabsChanged(String[] oldTabs, String[] newTabs) {
        if(oldTabs == null || newTabs == null || oldTabs.length !=  newTabs.length) {
            LogUtils.LOGD(TAG, "TABS are newly created");
            return true;
        }

        for (int i = 0; i < oldTabs.length; i++) {
            if (!oldTabs[i].equalsIgnoreCase(newTabs[i])) {
                LogUtils.LOGD(TAG, "TABS are changed");
                return true;
            }
        }

        LogUtils.LOGD(TAG, "TABS are not changed");
        return false;
    }

    /**
     * Returns null before any successful fetch and for unknown categories; the map lookup is
     * case-sensitive.
     */
    public ArrayList<ManageToolsModel> getManageToolsModel(String category) {
        if(mManageTools != null) {
            return mManageTools.get(category);
        }
        return null;
    }



    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Hides the action bar only when the app bar is fully collapsed. Example: with a scroll
        // range of 200, an offset of -200 hides it and -150 shows it.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {  // ViewPager is expanded
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {   // ViewPager isn't expanded
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }


    @Override
    public void onDestroyView() {
        // Showing the action bar again keeps it from staying hidden after the view is gone.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The sticky event is removed once handled so the next register in onResume does not redeliver
     * it; only the current page is asked to activate its tool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(SubscriptionStateChanged subscriptionStateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + subscriptionStateChanged.message);
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);

        if (mViewPager != null && mViewPagerAapter != null) {
            ManageToolsChildFragment manageToolsChildFragment = (ManageToolsChildFragment) mViewPagerAapter.getItem(mViewPager.getCurrentItem());
            if(manageToolsChildFragment != null) {
                manageToolsChildFragment.activateToolIfRequired();
            }
        }
    }


    /**
     * Changes the member without refetching; the next getAllTools call, such as the one in
     * onStart, uses it.
     */
    public void setSelectedMemberId(String memberId) {
        mSelectedMemberId = memberId;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    /**
     * The one-element array is an out parameter: it is seeded with the current position and read
     * back after FamilyManager fills it. With exactly one member, the list container is hidden and
     * null is returned. The adapter is created once, so later calls do not pass it the new member
     * list; each call attaches it to the RecyclerView under the given root and scrolls to the
     * selected index.
     */
    public RecyclerView renderMemberListView(View fragment) {
        int[] selectedPosition = new int[]{mSelectedMemberIdPosition};
        List<FamilyMemberModel> familyMemberList = FamilyManager.INSTANCE.getAllChildAndPregnancy(selectedPosition,mSelectedMemberId);
        mSelectedMemberIdPosition = selectedPosition[0];
        if (familyMemberList.size() == 1) {
            fragment.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            fragment.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }
        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(familyMemberList, getActivity(), this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rvMemberList = (RecyclerView) fragment.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        rvMemberList.setLayoutManager(linearLayoutManager);
        rvMemberList.setAdapter(mChildMemberListAdapter);
        mChildMemberListAdapter.moveToGivenPosition(selectedPosition[0]);
        rvMemberList.smoothScrollToPosition(selectedPosition[0]);

        return rvMemberList;

    }

    /**
     * Records the selection and forwards it to every page in index order. It then updates the
     * toolbar image and the activity's expanded group, and refetches tools for the new member with
     * a progress dialog.
     */
    @Override
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        mSelectedMemberId = familyMemberModel.getId();
        mSelectedMemberIdPosition = position;
        for (int i = 0; i < mViewPagerAapter.getCount(); i++) {
            ((ManageToolsChildFragment) mViewPagerAapter.getItem(i)).onMemberSelected(familyMemberModel, position);
        }
        updateToolbarProfileImage(familyMemberModel, mSelectedMemberIdPosition);
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
        }
        getAllTools(mSelectedMemberId, getView(), true);

    }

    /**
     * Uses the given list position, whereas updateActionBar always passes 0.
     */
    private void updateToolbarProfileImage(FamilyMemberModel selectedFamilyMember, int selectedPosition) {
        if (toolbar != null) {
            Utils.renderToolbarProfileImage(selectedFamilyMember, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), selectedPosition);
        }
    }
}
