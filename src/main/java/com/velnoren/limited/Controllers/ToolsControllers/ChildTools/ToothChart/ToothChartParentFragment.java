/*
 * Hosts a two-page tooth chart screen: an "All" page and a filter page. Both pages get the same
 * argument bundle, built from the selected member id, the member type and two selection lists.
 * Arguments are read in onCreate and again whenever the visibility hint changes. On view creation
 * it binds views, fills the toolbar title and member avatar, and builds the pager with custom
 * tabs. Floating button clicks, OK activity results and picks from the horizontal child list are
 * passed on to the page fragments. The selected member id and list position are kept here for the
 * pages to read back through getters.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.Filter.ToothChartFilterModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ClickableViewPager;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the tab view provider, the app bar offset listener and the child-pick callback, so
 * this one instance is handed to the tab layout, the app bar and the member list adapter.
 */
public class ToothChartParentFragment extends BaseFragment implements SmartTabLayout.TabProvider, AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {

    @BindView(R.id.fabbutton)
    public FloatingActionButton mAddToothChartBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Reassigned on every createTabView call, so after the tabs are built these refer to the views
     * of whichever tab was created last.
     */
    View tab, mark;
    TextView filterCountTV;
    SmartTabLayout smartTabLayout;
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    /**
     * Holds the filter set through setFilterOption and returned by getFilterItems; it stays null
     * until something sets it.
     */
    ToothChartFilterModel mFilterOption;
    /**
     * These two lists are put into each page's bundle in the state they have when updateViewPager
     * runs.
     */
    ArrayList<FamilyMemberModel> selectedMember = new ArrayList<>();
    ArrayList<String> selectedTool = new ArrayList<>();
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    private String mSelectedMemberId;
    private String mMemberType;
    private String mTitle;
    /**
     * Index of the selected member in the child list, filled by renderMemberListView from the
     * getAllChild out-parameter and updated by onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    private String mToolIdentifier;
    public ClickableViewPager mViewPager;
    /**
     * False after onCreate and true once any activity result has arrived, whatever its result
     * code.
     */
    boolean isFromActivityResult = false;

    /**
     * The order here fixes the page indices: 0 is the "All" page (ToothChartFragment) and 1 is the
     * filter page. addToothChartAction, createTabView, onMemberSelected and moveToFilterFragment
     * all assume this order.
     */
    private static final int[] TABS = {R.string.all, R.string.filter};
    private ChildMemberListAdapter mChildMemberListAdapter;

    /**
     * Arguments are attached only when non-null. Without them, onCreate leaves the member id,
     * type, title and tool id null, and updateActionBar falls back to the dental health title.
     */
    public static Fragment init(Bundle args) {
        ToothChartParentFragment fragment = new ToothChartParentFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_parent_toothchart;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromActivityResult = false;
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fields are bound before anything else uses them. The fab is a required binding; the
        // toolbar and app bar are optional, which is why they are null-checked here and in
        // updateActionBar.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        if (appBarLayout != null)
            appBarLayout.addOnOffsetChangedListener(this);

        // The toolbar is filled before the pager is built, so it shows the title and avatar even
        // before any page is visible.
        updateActionBar();
        setup(view);
        mAddToothChartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToothChartAction();
            }
        });

    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Routes the fab click to the page currently shown, cast to the class that TABS places at that
     * index. Any index other than 0 or 1 does nothing.
     */
    private void addToothChartAction() {
        int pos = mViewPager.getCurrentItem();
        switch (pos) {
            case 0:
                ToothChartFragment fragment = (ToothChartFragment) mFragmentPagerAdapter.getItem(pos);
                fragment.onFabButtonClick(mSelectedMemberId);
                break;
            case 1:
                ToothChartFilterFragment filterFragment = (ToothChartFilterFragment) mFragmentPagerAdapter.getItem(pos);
                filterFragment.onFabButtonClick(mSelectedMemberId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * An empty or null title is replaced by the dental health string, and that fallback is stored
     * in mTitle so later calls reuse it. The avatar is looked up by the current member id and
     * always rendered with position 0.
     */
    @Override
    public void updateActionBar() {
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                mTitle = StringUtils.isEmpty(mTitle) ? getString(R.string.dental_health) : mTitle;
                title.setText(mTitle);
            }
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            ImageView toolbarImageView = toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(familyMemberModel, toolbarImageView, 0);
        }
    }

    /**
     * Same avatar rendering as updateActionBar, but with the caller's list position instead of 0.
     */
    public void updateToolbarProfileImage(FamilyMemberModel familyMemberModel, int position) {
        if (toolbar != null) {
            ImageView toolbarImageView = toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(familyMemberModel, toolbarImageView, position);
        }
    }

    /**
     * Registers this fragment as the tab view provider before updateViewPager attaches the pager,
     * so every tab is built through createTabView.
     */
    private void setup(View view) {
        ViewGroup tab = view.findViewById(R.id.tab);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        tab.addView(mInflater.inflate(R.layout.smart_tab_item, tab, false));
        smartTabLayout = view.findViewById(R.id.viewpagertab);
        // Default tab text color is resolved from the color resource.
        smartTabLayout.setDefaultTabTextColor(ContextCompat.getColor(view.getContext(), R.color.yello));
        smartTabLayout.setCustomTabView(this);
        mViewPager = view.findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(0);
        updateViewPager(false);
    }

    /**
     * Builds one Bundle that both pages share, then installs a fresh adapter on the child fragment
     * manager. Passing true then jumps to page 1, the filter page.
     */
    private void updateViewPager(boolean isToMoveToMyHealthFlag) {

        Bundle tabBundle = new Bundle();
        tabBundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        tabBundle.putString("EXTRA_MEMBER_TYPE", mMemberType);
        tabBundle.putParcelableArrayList("EXTRA_MEMBER_LIST", selectedMember);
        tabBundle.putStringArrayList("EXTRA_MEMBER_TYPE_LIST", selectedTool);

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        // Each TABS entry maps to its page class by string resource id. An id matching neither
        // branch is skipped, which would leave fewer pages than tabs.
        for (int tab : TABS) {
            if (tab == R.string.all)
                pages.add(FragmentPagerItem.of(getString(tab), com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartFragment.class, tabBundle));
            else if (tab == R.string.filter)
                pages.add(FragmentPagerItem.of(getString(tab), com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartFilterFragment.class, tabBundle));
        }
        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // Must follow setAdapter, because the tab layout reads the pager's adapter to build its
        // tabs.
        smartTabLayout.setViewPager(mViewPager);
        mFragmentPagerAdapter.notifyDataSetChanged();

        if (isToMoveToMyHealthFlag) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Forwards only RESULT_OK, and only to child fragments whose user-visible hint is true,
     * meaning the page in view. Other result codes reach no page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isFromActivityResult = true;
        if (resultCode == Activity.RESULT_OK) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment != null && fragment.getUserVisibleHint() == true) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or other fragments, so only the entries of menu_fake
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done action whenever it is present in the menu.
        final MenuItem item = menu.findItem(R.id.action_done);
        if (item != null)
            item.setVisible(false).setEnabled(false);
    }

    /**
     * This can run before onCreate, so the member id and type are re-read from the arguments here.
     * The toolbar is refreshed only when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "Page visible to user : " + isVisibleToUser);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        if (isVisibleToUser) {
            updateActionBar();
        }
    }

    /**
     * Position 0 shows "All" with no icon; position 1 shows "Filter" with the filter-off icon. The
     * count label is hidden on both. Any other position throws, so a new TABS entry also needs a
     * case here.
     */
    @Override
    public View createTabView(final ViewGroup container, final int position, PagerAdapter adapter) {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());

        tab = inflater.inflate(R.layout.custom_tab_cumulative, container, false);
        mark = tab.findViewById(R.id.custom_text);
        filterCountTV = (TextView) tab.findViewById(R.id.filter_count_text);
        ((TextView) mark).setText("this");
        ImageView tabIconImage = tab.findViewById(R.id.custom_tab_icon);
        switch (position) {
            case 0:
                tabIconImage.setVisibility(View.GONE);
                ((TextView) mark).setText("All");
                filterCountTV.setVisibility(View.GONE);
                break;

            case 1:
                tabIconImage.setVisibility(View.VISIBLE);
                ((TextView) mark).setText("Filter");
                filterCountTV.setVisibility(View.GONE);
                tabIconImage.setImageResource(R.drawable.ic_filter_off);
                break;

            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return tab;
    }

    /**
     * Returns null until setFilterOption has been called.
     */
    public ToothChartFilterModel getFilterItems() {
        return mFilterOption;
    }

    public void setFilterOption(ToothChartFilterModel mFilterOption) {
        this.mFilterOption = mFilterOption;
    }


    /**
     * The offset is 0 when the bar is fully expanded and minus the total scroll range when fully
     * collapsed. For example, with a range of 200, an offset of -200 hides the support action bar,
     * 0 shows it, and -120 leaves it unchanged.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // Collapsed
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else if (verticalOffset == 0) {
            // Expanded
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }


    /**
     * Shows the action bar again so a collapsed app bar does not leave the activity's bar hidden
     * after this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    public String getToolIdentifier() {
        return mToolIdentifier;
    }

    /**
     * getAllChild writes the selected member's index into the one-element array pos. With exactly
     * one child, the list layout is hidden and null is returned, so callers must handle null. The
     * adapter is created on the first multi-child call and reused afterwards, keeping the list it
     * was built with.
     */
    public RecyclerView renderMemberListView(View toolChartLayout) {
        RecyclerView mMembersScrollView = null;
        int[] pos = new int[1];
        List<FamilyMemberModel> childList = FamilyManager.INSTANCE.getAllChild(pos, mSelectedMemberId);
        mSelectedMemberIdPosition = pos[0];
        if (childList.size() == 1) {
            toolChartLayout.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return mMembersScrollView;
        }

        toolChartLayout.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);

        if (mChildMemberListAdapter == null)
            mChildMemberListAdapter = new ChildMemberListAdapter(childList, getActivity(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMembersScrollView = toolChartLayout.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        mMembersScrollView.setLayoutManager(layoutManager);
        mMembersScrollView.setAdapter(mChildMemberListAdapter);
        // Use to load corresponding child in selected position
        mChildMemberListAdapter.moveToGivenPosition(pos[0]);
        mMembersScrollView.smoothScrollToPosition(pos[0]);
        return mMembersScrollView;
    }

    /**
     * Records the new id and position, then forwards the pick to the page the adapter gives for
     * index 0. It redraws the avatar with the picked position and informs the host activity, which
     * must be a HomeControllerActivity for the cast to succeed.
     */
    @Override
    public void onMemberSelected(FamilyMemberModel model, int position) {
        mSelectedMemberId = model.getId();
        mSelectedMemberIdPosition = position;
        ToothChartFragment visibleFragment =  (ToothChartFragment) mFragmentPagerAdapter.getItem(0);
        visibleFragment.onMemberSelected(model, position);
        updateToolbarProfileImage(model, mSelectedMemberIdPosition);
        if (getActivity() != null)
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    /**
     * Smoothly scrolls to the filter page. It does nothing before setup has created the pager.
     */
    public void moveToFilterFragment() {
        if (mViewPager != null)
            mViewPager.setCurrentItem(1, true);
    }
}
