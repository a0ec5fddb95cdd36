/*
 * Hosts the prenatal-test screen for one family member: it inflates the layout, builds a three-tab
 * pager (all, upcoming, past) whose tabs all get the selected member id, and wires a floating
 * button. The selected member id and its list position are shared state, set from the arguments,
 * from the setters, from renderMemberListView and from onMemberSelected, which forwards each
 * choice to every tab, the toolbar and the host activity. The button either opens
 * AddPrenatalTestsActivity for a result or hands the click to the visible tab. Results return
 * through onActivityResult and go to every child fragment. App bar scrolling hides or shows the
 * action bar.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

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
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class PrenatalTestFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {

    /**
     * Request code for the add screen; the same value reaches every child in onActivityResult.
     */
    private final static int REFRESH_CODE = 100;
    /**
     * The order here fixes pager positions 0, 1 and 2, which onFabButtonClick and onMemberSelected
     * rely on when they cast getItem results to the all, upcoming and past tab classes.
     */
    private static final int[] TAB_IDS = {R.string.all, R.string.upcoming, R.string.past};
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    private ViewPager mViewPager;
    private String mToolIdentifier;

    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    private String mTitle;
    private String mSelectedMemberId;
    private int mSelectedMemberIdPosition;
    private ChildMemberListAdapter mChildMemberListAdapter;
    private String mMemberType;
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * False by default, so clicks open the add screen until setShowSubscriptionBox(true) routes
     * them to the current tab.
     */
    private boolean mIsShowSubscriptionBox;

    /**
     * With a null bundle no arguments are set, so onCreate leaves member id, type, title and tool
     * identifier null.
     */
    public static PrenatalTestFragment init(Bundle bundle) {


        PrenatalTestFragment fragment = new PrenatalTestFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the member id read here is what setup puts into
        // the tab arguments.
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // appBarLayout is bound as optional and may be null, in which case the action bar is never
        // hidden by scrolling.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }

        // The toolbar is found only here, so the earlier onCreateView path has no toolbar yet;
        // onResume calls updateActionBar again.
        this.toolbar = view.findViewById(R.id.toolbar);
        updateActionBar();

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsShowSubscriptionBox) {
                    Intent intent = new Intent(getActivity(), AddPrenatalTestsActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
                    // Starting from the fragment, not the activity, delivers the result to this
                    // fragment's onActivityResult, which passes it on to the tabs.
                    startActivityForResult(intent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    onFabButtonClick();
                }
            }
        });
    }

    private void onFabButtonClick() {
        // Casts the adapter item at the visible position to the tab class fixed by TAB_IDS order;
        // a position outside 0 to 2 matches no case and does nothing.
        int position = mViewPager.getCurrentItem();
        switch (position) {
            case 0:
                ((PrenatalAllFragment) mFragmentPagerAdapter
                        .getItem(position)).onFabButtonClick();
                break;
            case 1:
                ((PrenatalUpcomingFragment) mFragmentPagerAdapter
                        .getItem(position)).onFabButtonClick();
                break;
            case 2:
                ((PrenatalPastFragment) mFragmentPagerAdapter
                        .getItem(position)).onFabButtonClick();

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_immunisation, container, false);
        // Binding must happen before onViewCreated, which uses fabButton without a null check.
        ButterKnife.bind(PrenatalTestFragment.this, view);
        // Without this the two menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true);
        setup(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the inflated menu has no action_done, so the item is only
        // hidden and disabled when present.
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null) {
            item.setVisible(false).setEnabled(false);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already placed in the menu, so only menu_fake's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setup(View view) {
        ViewGroup container = (ViewGroup) view.findViewById(R.id.tab);
        View labelView = LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, container, false);
        container.addView(labelView);
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());

        // One Bundle holds the member id as it is now; a later setSelectedMemberId does not change
        // it, so tabs learn of new members only through onMemberSelected.
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        // Each id in TAB_IDS matches one branch, so the loop adds exactly three pages in array
        // order.
        for (int tabId : TAB_IDS) {
            if (tabId == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tabId), PrenatalAllFragment.class, args));
            } else if (tabId == R.string.upcoming) {
                pages.add(FragmentPagerItem.of(getString(tabId), PrenatalUpcomingFragment.class, args));
            } else if (tabId == R.string.past) {
                pages.add(FragmentPagerItem.of(getString(tabId), PrenatalPastFragment.class, args));
            }
        }

        mFragmentPagerAdapter
                = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        // A limit of 3 covers both neighbours of any of the three tabs, so all tab fragments stay
        // alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        viewPagerTab.setViewPager(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment in the child manager gets the same request code, result code and data,
        // and each one decides for itself whether to react.
        final List<Fragment> pagerItems = getChildFragmentManager().getFragments();
        if (pagerItems != null) {
            for (Fragment f : pagerItems) {
                if (f != null) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void updateActionBar() {

        if (toolbar != null) {
            TextView tv = (TextView) toolbar.findViewById(R.id.tool_bar_title);

            if (tv != null) {
                tv.setVisibility(View.VISIBLE);

                // The title falls back to the prenatal_tests string when StringUtils.isEmpty
                // reports mTitle empty, as when the arguments had no title.
                tv.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.prenatal_tests) : mTitle);


            }
            // The stored position is passed here, while a member selection passes the tapped position.
            Utils.renderToolbarProfileImage(FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId), (ImageView) toolbar.findViewById(R.id.tool_bar_icon), mSelectedMemberIdPosition);


        }
    }

    /**
     * Unlike updateActionBar, this uses the given member model directly instead of looking it up
     * by id.
     */
    private void updateToolbarProfileImage(FamilyMemberModel familyMember, int selectedPosition) {

        if (toolbar != null) {
            Utils.renderToolbarProfileImage(familyMember, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), selectedPosition);


        }

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to minus the scroll range when collapsed; with
        // a range of 200, an offset of -200 hides the bar and -150 shows it.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // fully collapsed: hide the action bar
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the action bar again so a bar hidden by a collapsed app bar does not stay hidden
        // after this view is gone.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        this.mIsShowSubscriptionBox = showSubscriptionBox;
    }

    public String getToolIdentifier() {

        return mToolIdentifier;
    }

    public void setSelectedMemberId(String selectedMemberId) {
        this.mSelectedMemberId = selectedMemberId;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    public RecyclerView renderMemberListView(View v) {
        // A one-element array serves as an output parameter: getAllPregnancy writes the selected
        // member's index into position[0], which is kept as mSelectedMemberIdPosition.
        int[] position = {0};
        List<FamilyMemberModel> memberList = FamilyManager.INSTANCE.getAllPregnancy(position, mSelectedMemberId);
        mSelectedMemberIdPosition = position[0];
        // Only a list of exactly one member hides the strip and returns null, so callers must
        // handle a null result.
        if (memberList.size() == 1) {
            v.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            v.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }
        // The adapter is built on each call with the current member list.
        mChildMemberListAdapter = new ChildMemberListAdapter(memberList, getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mChildMemberListAdapter);
        // Both the adapter's selection and the scroll go to the stored index; with three members
        // and the selected one at index 2, both move to 2.
        mChildMemberListAdapter.moveToGivenPosition(position[0]);
        mRecyclerView.smoothScrollToPosition(position[0]);
        return mRecyclerView;
    }


    @Override
    public void onMemberSelected(FamilyMemberModel selectedMember, int pos) {
        // The id and position are stored before forwarding so that anything reading the getters
        // during the calls below sees the new member.
        mSelectedMemberId = selectedMember.getId();
        mSelectedMemberIdPosition = pos;
        ((PrenatalAllFragment) mFragmentPagerAdapter.getItem(0)).onMemberSelected(selectedMember, pos);
        ((PrenatalUpcomingFragment) mFragmentPagerAdapter.getItem(1)).onMemberSelected(selectedMember, pos);
        ((PrenatalPastFragment) mFragmentPagerAdapter.getItem(2)).onMemberSelected(selectedMember, pos);
        // The tapped position is passed here, matching what onMemberSelected just stored.
        updateToolbarProfileImage(selectedMember, mSelectedMemberIdPosition);

        // The host must be a HomeControllerActivity for this cast; it is told which member id to
        // expand.
        if (getActivity() != null)
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
    }
}
