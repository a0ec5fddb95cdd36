/*
 * Hosts the checkup planner for one selected child as three pager tabs, All, Upcoming and Past,
 * which setup builds from TABS with arguments carrying the member id. Every part of the class
 * relies on tab position: the FAB handler, the page-change listener, the deeplink handler and
 * member selection all cast pager items by index 0, 1 or 2. A FAB tap either opens
 * AddOrUpdateCheckupPlanActivity or, when the subscription box is shown, hands off to the current
 * tab. Activity results are forwarded to the child fragments. A member change updates the id,
 * every tab, the toolbar image and the home activity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

/**
 * Hosts the checkup planner fragments for the selected child
 * such as {CheckupPlannerAllFragment, CheckupPlannerUpPastFragment}  &
 * These children fragments are added to to this parent fragment using Viewpager and tabLayout
 */
public class CheckupPlannerParentFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {

    /**
     * Type values written into the tab arguments and passed to updateCheckPlanType. Tab 1 gets
     * upcoming and tab 2 gets past.
     */
    public static final String TYPE_UPCOMING_CHECKUP_PLANNER = "upcoming";
    public static final String TYPE_PAST_CHECKUP_PLANNER = "past";
    /**
     * Request code for the add screen. Its result reaches onActivityResult, which passes it on to
     * the child fragments.
     */
    private static final int REFRESH_CODE = 100;
    private static final String TAG = CheckupPlannerParentFragment.class.getSimpleName();
    /**
     * The order sets pager positions 0, 1 and 2. Code below casts items by these indexes, so
     * reordering TABS needs matching changes there.
     */
    private static final int[] TABS = new int[]{R.string.all, R.string.upcoming, R.string.past};
    /**
     * Filled by ButterKnife.bind in onViewCreated. The binding is required, so the field is
     * non-null after that call.
     */
    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mViewPagerAapter;
    private String mSelectedMemberId;
    private String mMemberType;
    /**
     * Set from outside through setShowSubscriptionBox. When true, the FAB hands off to the visible
     * tab instead of opening the add screen.
     */
    private boolean mIsShowSubscriptionBox;

    /**
     * Bound as optional, so it stays null when the layout lacks id_appbar. onViewCreated checks
     * for that.
     */
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;

    private String mTitle;
    private String mToolIdentifier;
    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Index of the selected member in the child list, set by renderMemberListView and
     * onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    private Toolbar toolbar;

    /**
     * With null args the fragment gets no arguments, and onCreate leaves member id, type, title
     * and tool identifier null.
     */
    public static Fragment init(Bundle args) {
        // Instantiate a new fragment.
        CheckupPlannerParentFragment fragment = new CheckupPlannerParentFragment();

        // Save the parameters
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the launch arguments. The member id is later passed to the tabs, the add screen,
        // calendar sync and the toolbar image lookup.
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }

        // Calendar sync starts with whatever member id was read, which is null when no arguments
        // were given.
        if (PreferenceUtils.isCalendarSyncEnabled()) {
            CalendarEventsSyncService.startSyncingCheckupPlans(App.getAppContext(), mSelectedMemberId);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding comes before the listeners are attached, because fabButton and appBarLayout are
        // set only by it.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        if (appBarLayout != null) {
            // Lets onOffsetChanged hide or show the action bar as the app bar collapses.
            appBarLayout.addOnOffsetChangedListener(this);
        }

        toolbar = view.findViewById(R.id.toolbar);
        // onCreateView has already built the pager by now, so the title and profile image can be
        // drawn.
        updateActionBar();

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the subscription box, a tap opens the add screen directly. Otherwise the
                // current tab handles it.
                if (!mIsShowSubscriptionBox) {
                    addCheckupPlannerAction();
                } else {
                    onFabButtonClick();
                }
            }
        });
    }

    private void onFabButtonClick() {
        // Index 0 is the All tab, and 1 and 2 are the up/past tabs, matching TABS. Any other index
        // does nothing.
        int index = mViewPager.getCurrentItem();
        switch (index) {
            case 0:
                ((CheckupPlannerAllFragment) mViewPagerAapter.getItem(index)).onFabButtonClick();
                break;
            case 1:
            case 2:
                ((CheckupPlannerUpPastFragment) mViewPagerAapter.getItem(index)).onFabButtonClick();
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    private void addCheckupPlannerAction() {
        // Passes only the member id. The slide animation is applied after the activity is started.
        Intent intent = new Intent(getActivity(), AddOrUpdateCheckupPlanActivity.class);
        intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        startActivityForResult(intent, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_checkup_planner, container, false);
        // setup runs here, before onViewCreated, so mViewPager and the adapter exist before the
        // FAB listener can use them.
        setHasOptionsMenu(true);
        setup(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (null != menuItem) {
            // The done action is hidden and disabled while this screen is shown.
            menuItem.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first removes items already in the menu, so only menu_fake's entries remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setup(View view) {
        ViewGroup tab = view.findViewById(R.id.tab);
        // Adds the custom tab item view into the tab container before the pager is set up.
        View home = LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, tab, false);
        tab.addView(home);

        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        mViewPager = view.findViewById(R.id.viewpager);
        // One Bundle is reused for all pages. EXTRA_MEMBER_TYPE holds the member type when All is
        // added, then is overwritten with upcoming and then past before each
        // CheckupPlannerUpPastFragment page is added.
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        args.putString("EXTRA_MEMBER_TYPE", mMemberType);

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());

        for (final int tabId : TABS) {
            if (tabId == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tabId), CheckupPlannerAllFragment.class, args));
            } else if (tabId == R.string.upcoming) {
                args.putString("EXTRA_MEMBER_TYPE", TYPE_UPCOMING_CHECKUP_PLANNER);
                pages.add(FragmentPagerItem.of(getString(tabId), CheckupPlannerUpPastFragment.class, args));
            } else if (tabId == R.string.past) {
                args.putString("EXTRA_MEMBER_TYPE", TYPE_PAST_CHECKUP_PLANNER);
                pages.add(FragmentPagerItem.of(getString(tabId), CheckupPlannerUpPastFragment.class, args));
            }
        }

        // Pages are held by the child fragment manager, which is also where onActivityResult looks
        // for fragments.
        mViewPagerAapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        mViewPager.setAdapter(mViewPagerAapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 is skipped because the All page is not a
                // CheckupPlannerUpPastFragment. For example, selecting position 2 calls
                // updateCheckPlanType with past.
                if (position > 0 && null != mViewPagerAapter.getItem(position)) {
                    CheckupPlannerUpPastFragment child1 = (CheckupPlannerUpPastFragment) mViewPagerAapter.getItem(position);
                    if (null != child1) {
                        // TABS[position] logs the string resource id as a number, not the tab
                        // title.
                        LogUtils.LOGD(TAG, "onPageSelected index : " + position + ", category: " + TABS[position]);
                        if (position == 1) {
                            child1.updateCheckPlanType(TYPE_UPCOMING_CHECKUP_PLANNER);
                        } else if (position == 2) {
                            child1.updateCheckPlanType(TYPE_PAST_CHECKUP_PLANNER);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // The tab strip is attached after the adapter is set, so it can read the pages.
        viewPagerTab.setViewPager(mViewPager);
        // Runs last so the pager already has its adapter when a deeplink switches tabs.
        checkupPlannerDeeplinkAction();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each non-null child gets the result, including requests this parent started with
        // REFRESH_CODE.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void checkupPlannerDeeplinkAction() {
        // Acts only when the pending deeplink targets CheckupPlanner and carries an action.
        // Actions match ignoring case, so Upcoming selects tab 1, past selects tab 2 and add opens
        // the add screen.
        if (DeeplinkDataSource.getInstance().destinationName != null &&
                DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("CheckupPlanner") &&
                DeeplinkDataSource.getInstance().actionName != null) {

            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("upcoming")) {
                mViewPager.setCurrentItem(1);
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("past")) {
                mViewPager.setCurrentItem(2);
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                addCheckupPlannerAction();
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") ||
                    DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) {
                String finalID = DeeplinkDataSource.getInstance().feedId;
            }
            // The data source is cleaned for any deeplink that targets this screen, matched action
            // or not, so it does not fire again on the next setup.
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Called from onViewCreated and onResume. Does nothing until the toolbar has been found.
     */
    public void updateActionBar() {
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                String titleString = getString(R.string.checkup_planner);
                // A non-empty title argument replaces the default checkup planner title.
                if (!StringUtils.isEmpty(mTitle)) {
                    titleString = mTitle;
                }
                title.setText(titleString);
            }
            // The profile image is looked up from the current member id and drawn with position 0.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            Utils.renderToolbarProfileImage(familyMemberModel, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
        }
    }

    /**
     * Unlike updateActionBar, this uses the given member and position rather than looking the
     * member up by id.
     */
    private void updateToolbarProfileImage(FamilyMemberModel memberModel, int toolbarTitlePosition) {
        if (null != toolbar) {
            Utils.renderToolbarProfileImage(memberModel, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), toolbarTitlePosition);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The action bar is hidden only when the app bar is fully collapsed. With a scroll range
        // of 200, an offset of -200 hides it and -150 shows it again.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    public void switchTab(int position) {
        // Ignored when the fragment is not added or the pager has not been created yet.
        if (isAdded() && mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    public void setShowSubscriptionBox(boolean state) {
        this.mIsShowSubscriptionBox = state;
    }

    public String getToolIdentifier() {
        return mToolIdentifier;
    }

    public void setSelectedMemberId(String memberId) {
        // Only stores the id. The tabs, toolbar and member list are not refreshed by this call.
        this.mSelectedMemberId = memberId;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    public RecyclerView renderMemberListView(View rootView) {
        // A one-element array used as an out parameter: getAllChild writes the selected member's
        // index into it.
        int[] memberPosition = new int[1];
        memberPosition[0] = 0; //init
        List<FamilyMemberModel> memberData = FamilyManager.INSTANCE.getAllChild(memberPosition, mSelectedMemberId);
        mSelectedMemberIdPosition = memberPosition[0];
        // Exactly one child hides the strip and returns null. For zero or several children the
        // strip is shown.
        if (memberData.size() == 1) {
            //only one member, hide member view
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        }
        rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);

        // The adapter is created once with the first member list and reused on later calls. Later
        // calls still move it to the newly found position.
        if (null == mChildMemberListAdapter) { //just for first time
            mChildMemberListAdapter = new ChildMemberListAdapter(memberData, getActivity(), this);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        View memberListLayout = rootView.findViewById(R.id.member_list_layout);
        RecyclerView recyclerView = memberListLayout.findViewById(R.id.members_scroll_view);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mChildMemberListAdapter);
        // Both the adapter's position and the scroll are set to the index getAllChild reported.
        mChildMemberListAdapter.moveToGivenPosition(memberPosition[0]);
        recyclerView.smoothScrollToPosition(memberPosition[0]);
        return recyclerView;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel memberModel, int memberPosition) {

        // The new id and position are stored before the tabs are told, so the getters return the
        // new member during the updates.
        mSelectedMemberId = memberModel.getId();
        mSelectedMemberIdPosition = memberPosition;

        // Pages are fetched by fixed index 0, 1 and 2, matching the TABS order.
        CheckupPlannerAllFragment checkupPlannerAllFragment = (CheckupPlannerAllFragment) mViewPagerAapter.getItem(0);
        checkupPlannerAllFragment.onMemberSelected(memberModel, memberPosition);
        CheckupPlannerUpPastFragment upcomingFragment = (CheckupPlannerUpPastFragment) mViewPagerAapter.getItem(1);
        upcomingFragment.onMemberSelected(memberModel, memberPosition);
        CheckupPlannerUpPastFragment pastFragment = (CheckupPlannerUpPastFragment) mViewPagerAapter.getItem(2);
        pastFragment.onMemberSelected(memberModel, memberPosition);

        // update memberProfileImage
        updateToolbarProfileImage(memberModel, mSelectedMemberIdPosition);

        // Casts the host to HomeControllerActivity so its expanded group follows the newly
        // selected member.
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
        }
    }

}
