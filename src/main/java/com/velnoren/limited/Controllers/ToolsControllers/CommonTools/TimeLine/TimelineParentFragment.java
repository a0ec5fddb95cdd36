/*
 * Hosts a two-page pager, All and Filter, for a family member's timeline, and keeps the toolbar
 * title and avatar up to date. onCreate reads member id, type, title and flags from the arguments;
 * onViewCreated binds views, fills the toolbar and builds the pager, giving both pages the same
 * argument Bundle. Floating button clicks and matching deep links are handed to the current page.
 * Member picks from the horizontal member list go to both pages, the toolbar and the home
 * activity. RESULT_OK activity results, and refreshes flagged in preferences, are passed on to
 * child fragments whose user-visible hint is true. The support action bar hides and shows as the
 * app bar collapses and expands.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarEventsSyncService;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.GeneralModels.Filter.FilterModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ClickableViewPager;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class TimelineParentFragment extends BaseFragment implements SmartTabLayout.TabProvider, AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {

    /**
     * Order sets the pager order: index 0 is the All page, a TimelineFragment, and index 1 is the
     * Filter page, a TimelineFilterFragment. addTimelineAction, onMemberSelected and createTabView
     * rely on these indexes.
     */
    private static final int[] TABS = {R.string.all, R.string.filter};
    /**
     * Request code for the edit activity started from a deep link.
     */
    private static final int REFRESH_CODE = 100;
    private static final int FILTER_CALLBACK = 12;
    /**
     * True when the argument says so or the member type is "parent". It is passed to both pages
     * and to the edit activity, and it lets updateActionBar fall back to the stored member id.
     */
    boolean isCombinedTimeline;
    public ClickableViewPager mViewPager;
    /**
     * Packed into each page's arguments by updateViewPager.
     */
    ArrayList<FamilyMemberModel> selectedMember = new ArrayList<>();
    ArrayList<String> selectedTool = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Overwritten by every createTabView call, so these fields point at the views of the tab
     * created most recently.
     */
    TextView filterCountTV;
    View mark;
    View tab;
    boolean isFromActivityResult;
    @BindView(R.id.fabbutton)
    public FloatingActionButton addTimelineBtn;
    SmartTabLayout smartTabLayout;
    FilterModel mFilterOption;
    ChildMemberListAdapter mChildMemberListAdapter;
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    private String mTitle;
    private String mMemberId;
    private String mMemberType;
    /**
     * Index in the member list; set by renderMemberListView and onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    private boolean mFlagChildPregnancy;

    /**
     * A null bundle leaves the fragment without arguments, so onCreate keeps the defaults: null
     * member id and not combined.
     */
    public static Fragment init(Bundle bundle) {
        Fragment selectedFragment;
        selectedFragment = new TimelineParentFragment();
        if (bundle != null) {
            selectedFragment.setArguments(bundle);
        }
        return selectedFragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_parent_cumulative_timeline;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromActivityResult = false;

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            // A missing key yields false.
            mFlagChildPregnancy = getArguments().getBoolean("EXTRA_FLAG_CHILD_PREGNANCY");
            /* For 'Parent' view, should ALWAYS show Combined Timeline */
            isCombinedTimeline = getArguments().getBoolean("COMBINED_TIMELINE") || "parent".equalsIgnoreCase(mMemberType);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding comes before super and before updateActionBar and setup, because both read the
        // bound toolbar and button.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        // The listener drives onOffsetChanged; if the layout has no app bar, the action bar is
        // never hidden.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        updateActionBar();
        setup(view);
        addTimelineBtn.setOnClickListener(v -> {
            addTimelineAction();
        });
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Pending deep links are handled when an All page fragment attaches, so the action runs
        // once the page that can take it exists.
        if (childFragment instanceof TimelineFragment) {
            deeplinkAction();
        }

    }

    /**
     * Acts only when the destination type is "child", the name is "Timeline" and an action is
     * present, all compared case-insensitively. "add" behaves like the floating button; "edit" or
     * "update" opens the editor only if a feed id is present. Data that matches is cleared
     * whatever the action, so a later attach does not repeat it; data that does not match is left
     * in place.
     */
    private void deeplinkAction() {
        if (DeeplinkDataSource.getInstance().destinationType != null && DeeplinkDataSource.getInstance().destinationType.equalsIgnoreCase("child")
                && DeeplinkDataSource.getInstance().destinationName != null && DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Timeline")
                && DeeplinkDataSource.getInstance().actionName != null) {
            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                addTimelineAction();
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") || DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) {
                if (DeeplinkDataSource.getInstance().feedId != null) {
                    Intent intent = new Intent(getActivity(), EditTimeLineActivity.class);
                    intent.putExtra("timeline_id", DeeplinkDataSource.getInstance().feedId);
                    intent.putExtra("COMBINED_TIMELINE", isCombinedTimeline);
                    intent.putExtra("EXTRA_MEMBER_ID", DeeplinkDataSource.getInstance().memberId);
                    startActivityForResult(intent, REFRESH_CODE);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
            DeeplinkDataSource.getInstance().clean();
        }
    }

    private void addTimelineAction() {
        // Page 0 adds from the All page with the current member id, page 1 from the Filter page;
        // any other index does nothing.
        int pos = mViewPager.getCurrentItem();
        switch (pos) {
            case 0: {

                TimelineFragment timelineFragment = (TimelineFragment) mFragmentPagerAdapter.getItem(pos);
                timelineFragment.onFabButtonClick(mMemberId);

                break;
            }
            case 1: {
                TimelineFilterFragment filterFragment = (TimelineFilterFragment) mFragmentPagerAdapter.getItem(pos);
                filterFragment.onFabButtonClick();
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        // Runs on every resume, so returning from another screen refreshes the toolbar and any
        // refresh flagged in preferences.
        updateCalendarEventsIfRequired();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void updateActionBar() {
        if (this.toolbar != null) {
            /* Set Title */
            TextView tvTitle = this.toolbar.findViewById(R.id.tool_bar_title);
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.timeline) : mTitle);
            }
            /* Set Action Bar Image */
            ImageView iconView = this.toolbar.findViewById(R.id.tool_bar_icon);
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);

                // In a combined timeline with no member id, the stored member id picks the profile
                // to look up.
                String memberId = isCombinedTimeline && mMemberId == null ? PreferenceUtils.getMemberId() : mMemberId;
                FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);

                if (memberModel != null) {
                    // With an explicit member id the member's own image is shown; otherwise, in
                    // the combined fallback, a tinted round background is shown with the signed-in
                    // user's image.
                    if (mMemberId != null) {
                        Utils.renderToolbarProfileImage(memberModel, this.toolbar.findViewById(R.id.tool_bar_icon), 0);
                    } else {

                        // Changing background drawable
                        Drawable mDrawable = getResources().getDrawable(R.drawable.round_pointers_member);
                        PorterDuffColorFilter blackColorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY);
                        mDrawable.setColorFilter(blackColorFilter);
                        iconView.setBackground(mDrawable);

                        String imageUrl = PreferenceUtils.getUserImageUrl();
                        if (StringUtils.isEmpty(imageUrl)) {
                            // Without an image URL the generic error icon is inset by 10px inside
                            // the tinted circle; with a URL the image fills the view.
                            iconView.setPadding(10, 10, 10, 10);
                        } else {
                            iconView.setPadding(0, 0, 0, 0);
                        }
                        // Changing image  drawable

                        GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(imageUrl))
                                .error(androidx.appcompat.content.res.AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_user_generic))
                                .transform(new CircleCrop())
                                .transition(DrawableTransitionOptions.withCrossFade()).into(iconView);
                    }
                } else {
                    // With no matching member, the user image is shown without the tinted
                    // background.
                    String imageUrl = PreferenceUtils.getUserImageUrl();
                    GlideApp.with(App.getAppContext()).load(AESUtil.decryptImageUrl(imageUrl))
                            .error(androidx.appcompat.content.res.AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_user_generic))
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade()).into(iconView);
                }
            }
        }
    }

    private void setup(View view) {


        // Adds a smart_tab_item view to the tab container.
        ViewGroup viewGroup = view.findViewById(R.id.tab);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        viewGroup.addView(inflater.inflate(R.layout.smart_tab_item, viewGroup, false));


        smartTabLayout = view.findViewById(R.id.viewpagertab);
        smartTabLayout.setDefaultTabTextColor(getResources().getColor(R.color.yello));
        // Makes createTabView build each tab view.
        smartTabLayout.setCustomTabView(this);

        mViewPager = view.findViewById(R.id.viewpager);


        // ViewPager raises limits below 1 to 1, so with two pages both stay alive.
        mViewPager.setOffscreenPageLimit(0);
        // Opens on the All page.
        updateViewPager(false);


    }

    /**
     * Builds a new adapter on each call, with one shared Bundle holding the current member, lists
     * and flags for both pages. isFilter true switches to the Filter page after the adapter is
     * set. It is called only from setup, with false.
     */
    private void updateViewPager(boolean isFilter) {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", mFlagChildPregnancy);
        b.putString("EXTRA_MEMBER_ID", mMemberId);
        b.putString("EXTRA_MEMBER_TYPE", mMemberType);
        b.putParcelableArrayList("EXTRA_MEMBER_LIST", selectedMember);
        b.putStringArrayList("EXTRA_MEMBER_TYPE_LIST", selectedTool);
        b.putBoolean("COMBINED_TIMELINE", isCombinedTimeline);
        final FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int tabTitle : TABS) {
            if (tabTitle == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), TimelineFragment.class, b));
            } else if (tabTitle == R.string.filter) {
                pages.add(FragmentPagerItem.of(getString(tabTitle), TimelineFilterFragment.class, b));
            }
        }
        // The child fragment manager nests the pages in this fragment; onActivityResult and
        // updateCalendarEventsIfRequired walk its fragments.
        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        smartTabLayout.setViewPager(mViewPager);
        mFragmentPagerAdapter.notifyDataSetChanged();
        if (isFilter) {
            mViewPager.setCurrentItem(1);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isFromActivityResult = true;
        getActivity();
        // Only RESULT_OK results are passed on, and only to children whose user-visible hint is
        // true, so pages that are not marked visible are not refreshed.
        if (resultCode == Activity.RESULT_OK) {
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first drops items added by the activity or earlier fragments before the
        // placeholder menu is inflated; onPrepareOptionsMenu then hides and disables the done
        // item.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null)
            item.setVisible(false).setEnabled(false);
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        Log.i(TAG, "Page visible to user : " + visible);
        // Re-reads the id and type from the arguments each time visibility changes. A member
        // picked through onMemberSelected or setSelectedMemberId is therefore reset to the
        // argument value, for example back to null when the arguments hold no id.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        if (visible) {
            updateActionBar();
            // Calendar sync starts only when it is enabled in preferences and the page is becoming
            // visible.
            if (PreferenceUtils.isCalendarSyncEnabled()) {
                CalendarEventsSyncService.startSyncingCalendarEvents(getActivity());
            }
            updateCalendarEventsIfRequired();

        }


    }

    /**
     * Does something only when the preference flag is set. It re-sends a visible hint of true to
     * each All or Filter page whose hint is already true, then clears the flag so the next resume
     * does not repeat the refresh.
     */
    private void updateCalendarEventsIfRequired() {
        if (PreferenceUtils.shouldRefreshEvents()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        if (fragment instanceof TimelineFragment) {
                            fragment.setUserVisibleHint(true);
                        } else if (fragment instanceof TimelineFilterFragment) {
                            fragment.setUserVisibleHint(true);
                        }
                    }
                }
            }
            PreferenceUtils.saveShouldRefreshEvents(false);
        }
    }


    @Override
    public View createTabView(ViewGroup viewGroup, int position, PagerAdapter pagerAdapter) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        viewGroup.getContext().getResources();

        // Each call overwrites the tab, mark and filterCountTV fields.
        final View tab = inflater.inflate(R.layout.custom_tab_cumulative, viewGroup, false);
        this.tab = tab;
        mark = tab.findViewById(R.id.custom_text);
        filterCountTV = tab.findViewById(R.id.filter_count_text);
        ((TextView) mark).setText("this");
        ImageView icon = tab.findViewById(R.id.custom_tab_icon);
        // Positions other than 0 and 1 throw, so a new entry in TABS needs a matching case here.
        // Both tabs start with the count label hidden, and only Filter shows an icon.
        switch (position) {
            case 0:
                icon.setVisibility(View.GONE);
                ((TextView) mark).setText("All");

                filterCountTV.setVisibility(View.GONE);
                break;
            case 1:
                icon.setVisibility(View.VISIBLE);
                ((TextView) mark).setText("Filter");
                filterCountTV.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.ic_filter_off);
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return tab;
    }


    /**
     * Only stores and returns the filter model.
     */
    public FilterModel getFilterItems() {
        return mFilterOption;
    }

    public void setFilterOption(FilterModel filterMap) {
        this.mFilterOption = filterMap;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is negative as the bar collapses. With a scroll range of 200, an offset
        // of -200 hides the action bar, 0 shows it, and -100 leaves it as it is.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            // Collapsed
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        } else if (verticalOffset == 0) {
            // Expanded
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        }
    }

    @Override
    public void onDestroyView() {
        // Shows the action bar again so a collapsed state does not carry over to the next screen.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mMemberId;
    }

    public void setSelectedMemberId(String memberId) {
        this.mMemberId = memberId;
    }

    /**
     * getAllChildAndPregnancy writes the selected index into pos[0]. For a "parent" member with a
     * non-empty list, an all-users entry is put first, and both the index and the offset move by
     * one. If the list size equals the offset, the list is hidden and null is returned. Example: a
     * parent with one child gives size 2 and offset 2, so the list is hidden; a non-parent with
     * two children gives size 2 and offset 1, so it is shown; an empty non-parent list gives size
     * 0, so it is shown empty.
     */
    public RecyclerView renderMemberListView(View view) {
        int[] pos = new int[1];
        pos[0] = 0;
        List<FamilyMemberModel> list = FamilyManager.INSTANCE.getAllChildAndPregnancy(pos, mMemberId);
        int index = pos[0];
        int offset = 1;
        if ("parent".equals(mMemberType) && list.size() > 0) {
            index++;
            offset++;
            FamilyMemberModel familyMemberModel = new FamilyMemberModel();
            familyMemberModel.setAllUser(true);
            list.add(0, familyMemberModel);
        }
        pos[0] = index;
        mSelectedMemberIdPosition = pos[0];
        if (list.size() == offset) {
            view.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            view.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }
        // The adapter is created once and reused, so later calls keep the list from the first
        // call.
        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(list, getActivity(), this);
        }
        LinearLayoutManager mAdminLinearLayoutManager = new LinearLayoutManager(getContext());
        mAdminLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = view.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        recyclerView.setLayoutManager(mAdminLinearLayoutManager);
        recyclerView.setAdapter(mChildMemberListAdapter);
        boolean hasMemberId = StringUtils.isNotEmpty(mMemberId);
        // Highlights and scrolls to the computed index only when a member id is set and differs
        // from the stored member id; otherwise the first entry is highlighted.
        if (hasMemberId && !PreferenceUtils.getMemberId().equalsIgnoreCase(mMemberId)) {
            mChildMemberListAdapter.moveToGivenPosition(mSelectedMemberIdPosition);
            recyclerView.smoothScrollToPosition(mSelectedMemberIdPosition);
        } else {
            mChildMemberListAdapter.moveToGivenPosition(0);
        }
        return recyclerView;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel child, int position) {
        // Both the id and the position are stored before the pages are told, so getters called
        // from the pages return the new selection.
        mMemberId = child.getId();
        this.mSelectedMemberIdPosition = position;
        /* Update details on 'All' tab */
        TimelineFragment timelineFragment = (TimelineFragment) mFragmentPagerAdapter.getItem(0);
        timelineFragment.onMemberSelected(child, position);
        /* Update details on 'Filter' tab */
        TimelineFilterFragment filterFragment = (TimelineFilterFragment) mFragmentPagerAdapter.getItem(1);
        filterFragment.onMemberSelected(child, position);

        // An empty id takes the updateActionBar path, which can fall back to the stored member in
        // a combined timeline.
        if (StringUtils.isNotEmpty(mMemberId)) {
            /* Update toolbar image based on selection */
            updateToolbarProfileImage(child, position);
        } else {
            updateActionBar();
        }
        // Pass the selected member on to the home activity
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mMemberId);
        }

    }

    /**
     * Does nothing when the toolbar was not bound.
     */
    private void updateToolbarProfileImage(FamilyMemberModel child, int position) {
        if (this.toolbar != null) {
            Utils.renderToolbarProfileImage(child, this.toolbar.findViewById(R.id.tool_bar_icon), position);
        }
    }
}
