/*
 * Hosts a two-tab pager, with All and Filter milestone lists, for one family member. It passes
 * that member's id, type and selection lists to both tabs through one shared Bundle. The toolbar
 * shows a title and the member's profile image. The floating button and "add" deeplinks are
 * forwarded to the fragment of the current tab. Deeplinks are checked whenever a
 * MilestonesFragment child attaches. Activity results go to the visible child. Choosing another
 * member from the horizontal list updates both tabs, the toolbar and the hosting
 * HomeControllerActivity. The action bar hides when the app bar collapses fully and shows again
 * when it is fully expanded.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GeneralModels.Filter.MilestonesFilterModel;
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

public class MilestonesParentFragment extends BaseFragment implements SmartTabLayout.TabProvider, AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {

    @BindView(R.id.fabbutton)
    FloatingActionButton mAddMilestonesBtn;
    /**
     * The order here sets the pager positions: 0 is All and 1 is Filter. addMilestonesAction,
     * createTabView and onMemberSelected cast fragments by these positions, so reordering breaks
     * those casts.
     */
    private static final int[] TABS = new int[]{R.string.all, R.string.filter};
    /**
     * Request code used when the deeplink opens the edit screen. Its result comes back through
     * onActivityResult and is passed on to the visible child.
     */
    private static final int REFRESH_CODE = 100;
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    public ClickableViewPager mViewPager;
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TextView filterCountTV;
    View mark, tab;
    private String mMemberId, mTitle, mMemberType;
    SmartTabLayout smartTabLayout;
    MilestonesFilterModel mFilterOption;
    /**
     * Put into the shared bundle for both tabs; this class only passes these lists on.
     */
    ArrayList<FamilyMemberModel> selectedMember = new ArrayList<>();
    ArrayList<String> selectedTool = new ArrayList<>();
    boolean isFromActivityResult;
    /**
     * Index of the current member in the child list, set by renderMemberListView and
     * onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    ChildMemberListAdapter mChildMemberListAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_parent_toothchart;
    }

    /**
     * A null bundle leaves arguments unset, so member id, type and title stay null and the toolbar
     * title falls back to the milestones string.
     */
    public static Fragment init(Bundle instanceIndicator) {
        Fragment fragment = new MilestonesParentFragment();
        // Supply instanceIndicator as an argument.
        if (instanceIndicator != null) {
            fragment.setArguments(instanceIndicator);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromActivityResult = false;
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs first so that the fab, toolbar and app bar fields are set before the
        // listener, the toolbar update and the pager setup use them. The toolbar and app bar are
        // optional and may stay null.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        updateActionBar();
        setup(view);
        mAddMilestonesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMilestonesAction();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof MilestonesFragment) {
            deeplinkAction();
        }
    }

    private void deeplinkAction() {
        // Needs type "child", destination "Milestones" and a non-null action, all compared without
        // case. "add" behaves like the fab; "edit" or "update" also needs feedId. Any other action
        // leaves the deeplink data as it is.
        if (DeeplinkDataSource.getInstance().destinationType != null && DeeplinkDataSource.getInstance().destinationType.equalsIgnoreCase("child") && DeeplinkDataSource.getInstance().destinationName != null && DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Milestones") && DeeplinkDataSource.getInstance().actionName != null) {
            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                addMilestonesAction();
                DeeplinkDataSource.getInstance().clean();
            } else if ((DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") || DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) && DeeplinkDataSource.getInstance().feedId != null) {
                Intent intent = new Intent(getActivity(), EditMileStoneActivity.class);
                intent.putExtra("EXTRA_MEMBER_ID", DeeplinkDataSource.getInstance().memberId);
                intent.putExtra("milestone_id", DeeplinkDataSource.getInstance().feedId);
                startActivityForResult(intent, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                DeeplinkDataSource.getInstance().clean();
            }
        }
    }

    private void addMilestonesAction() {
        // Only positions 0 and 1 are handled, each cast to that tab's fragment class; any other
        // position does nothing.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                MilestonesFragment toothChartAllFragment = (MilestonesFragment) mFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
                toothChartAllFragment.onFabButtonClick(mMemberId);
                break;
            case 1:
                MilestonesFilterFragment toothChartFilterFragment = (MilestonesFilterFragment) mFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
                toothChartFilterFragment.onFabButtonClick(mMemberId);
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

    @Override
    public void updateActionBar() {
        if (toolbar != null) {
            TextView tv_toolbartitle = toolbar.findViewById(R.id.tool_bar_title);
            if (tv_toolbartitle != null) {
                tv_toolbartitle.setVisibility(View.VISIBLE);
                tv_toolbartitle.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.milestones) : mTitle);
            }
            Utils.renderToolbarProfileImage(FamilyManager.INSTANCE.getFamilyMemberById(mMemberId), (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
        }
    }

    private void setup(View view) {
        // The tab layout is looked up only after the inflated tab item has been added, so it is
        // found even if it lives inside that item.
        ViewGroup tabContainer = view.findViewById(R.id.tab);
        tabContainer.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, tabContainer, false));

        smartTabLayout = view.findViewById(R.id.viewpagertab);
        smartTabLayout.setDefaultTabTextColor(ContextCompat.getColor(view.getContext(), R.color.yello));
        // Makes createTabView below build each tab's view.
        smartTabLayout.setCustomTabView(this);

        mViewPager = (ClickableViewPager) view.findViewById(R.id.viewpager);
        // With only two tabs, a limit of 1 keeps both tab fragments created, so both can receive
        // onMemberSelected at any time.
        mViewPager.setOffscreenPageLimit(1);
        updateViewPager(false);
    }

    private void updateViewPager(boolean isRedirectFilter) {
        // One Bundle instance is shared by both pages, so both tabs start with the same member and
        // lists.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        bundle.putString("EXTRA_MEMBER_TYPE", mMemberType);
        bundle.putParcelableArrayList("EXTRA_MEMBER_LIST", selectedMember);
        bundle.putStringArrayList("EXTRA_MEMBER_TYPE_LIST", selectedTool);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int tabTitle : TABS) {
            if (tabTitle == R.string.all)
                pages.add(FragmentPagerItem.of(getString(tabTitle), MilestonesFragment.class, bundle));
            else if (tabTitle == R.string.filter) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), MilestonesFilterFragment.class, bundle));
            }
        }
        // A fresh adapter is built on each call. Passing true also jumps to the Filter tab at
        // position 1, while setup passes false.
        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        smartTabLayout.setViewPager(mViewPager);
        mFragmentPagerAdapter.notifyDataSetChanged();
        if (isRedirectFilter)
            mViewPager.setCurrentItem(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isFromActivityResult = true;
        // Results are forwarded only on RESULT_OK, and only to children whose user-visible hint is
        // set, which is normally the tab on screen.
        if (resultCode == Activity.RESULT_OK) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.getUserVisibleHint())
                        fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so items from the host do not pile up. onPrepareOptionsMenu
        // then hides and disables action_done.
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "Page visible to user : " + isVisibleToUser);
        // The arguments are read here when this callback runs before onCreate.
        if (getArguments() != null && mMemberId == null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
        }
        if (isVisibleToUser) {
            updateActionBar();
        }
    }

    @Override
    public View createTabView(final ViewGroup container, final int position, PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final Resources res = container.getContext().getResources();
        tab = inflater.inflate(R.layout.custom_tab_cumulative, container, false);
        mark = tab.findViewById(R.id.custom_text);
        filterCountTV = tab.findViewById(R.id.filter_count_text);
        final TextView customText = (TextView) mark;
        customText.setText("this");
        final ImageView customIcon = tab.findViewById(R.id.custom_tab_icon);

        switch (position) {
            case 0:
                customIcon.setVisibility(View.GONE);
                customText.setText("All");
                filterCountTV.setVisibility(View.GONE);
                break;
            case 1:
                customIcon.setVisibility(View.VISIBLE);
                customText.setText("Filter");
                filterCountTV.setVisibility(View.GONE);
                customIcon.setImageResource(R.drawable.ic_filter_off);
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }

        return tab;
    }

    /**
     * Holds the filter selection here so it can be read back through getFilterItems.
     */
    public MilestonesFilterModel getFilterItems() {
        return mFilterOption;
    }

    public void setFilterOption(MilestonesFilterModel vaccinationFilterModel) {
        this.mFilterOption = vaccinationFilterModel;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else if (i == 0) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the action bar again so it does not stay hidden after this view is gone.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }



    /**
     * Updates only the id; the toolbar and tabs are not refreshed here.
     */
    public void setSelectedMemberId(String memberId) {
        mMemberId = memberId;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mMemberId;
    }

    /**
     * getAllChild writes the selected member's index into the one-element array, which serves as
     * an output parameter. Only a list of exactly one child hides the strip and returns null. The
     * adapter is created on the first call and reused afterwards, so later calls keep the first
     * child list. The list then moves to and scrolls to the selected index.
     */
    public RecyclerView renderMemberListView(View view) {
        int[] selectedMemberPosition = new int[]{0};
        List<FamilyMemberModel> childList = FamilyManager.INSTANCE.getAllChild(selectedMemberPosition, mMemberId);
        mSelectedMemberIdPosition = selectedMemberPosition[0];
        if (childList.size() == 1) {
            view.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            view.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }
        if (mChildMemberListAdapter == null)
            mChildMemberListAdapter = new ChildMemberListAdapter(childList, getActivity(), this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView memberListRV = view.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        memberListRV.setLayoutManager(mLayoutManager);
        memberListRV.setAdapter(mChildMemberListAdapter);
        mChildMemberListAdapter.moveToGivenPosition(selectedMemberPosition[0]);
        memberListRV.smoothScrollToPosition(selectedMemberPosition[0]);
        return memberListRV;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel model, int position) {
        mMemberId = model.getId();
        mSelectedMemberIdPosition = position;
        MilestonesFragment milestonesFragment = (MilestonesFragment) mFragmentPagerAdapter.getItem(0);
        milestonesFragment.onMemberSelected(model, position);
        MilestonesFilterFragment milestonesFilterFragment = (MilestonesFilterFragment) mFragmentPagerAdapter.getItem(1);
        milestonesFilterFragment.onMemberSelected(model, position);
        updateToolbarProfileImage(model, position);
        if (getActivity() != null)
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mMemberId);
    }

    private void updateToolbarProfileImage(FamilyMemberModel model, int position) {
        if (toolbar != null) {
            Utils.renderToolbarProfileImage(model, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), position);
        }
    }
}
