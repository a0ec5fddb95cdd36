/*
 * Runs a two-tab calendar screen, upcoming then past, for the family member whose id and type
 * arrive in the arguments. onViewCreated builds the pager of child fragments, and the floating
 * button or an "add" deep link forwards to the current page's onFabButtonClick. The toolbar shows
 * a title and a profile image. On resume, or when a hosting pager makes the screen visible,
 * calendar sync starts if it is enabled, and visible pages are poked to reload when the refresh
 * flag is set. A member picked in the horizontal list is sent to both pages, the toolbar and the
 * home activity, and RESULT_OK activity results go to the visible child fragments.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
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

public class CalendarParentFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {
    private static final int REFRESH_CODE = 100;
    /**
     * Page order comes from this array: upcoming at index 0, past at index 1. addCalendarAction
     * and onMemberSelected cast pages by those indices, so reordering here breaks them.
     */
    private static final int[] TABS = {R.string.upcoming, R.string.past};
    int count = 0;
    /**
     * Created on the first renderMemberListView call and reused afterwards, so later calls keep
     * the member list from that first call.
     */
    ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Bound as an optional view, so it can be null; onViewCreated checks before registering the
     * offset listener.
     */
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    /**
     * Required binding, so it is non-null once the view is bound; setup attaches the click
     * listener without a check.
     */
    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    /**
     * Optional binding that may be null; updateActionBar and updateToolbarProfileImage both check
     * for null first.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Starts from the arguments and is replaced by onMemberSelected or setSelectedMemberId.
     * setUserVisibleHint resets it to the argument value.
     */
    private String mMemberId;
    /**
     * Compared with "parent" without regard to case in updateActionBar, but with case in
     * renderMemberListView.
     */
    private String mMemberType;
    private String mTitle;
    /**
     * Index into the member adapter's list. For parents it counts the extra head entry.
     */
    private int mSelectedMemberIdPosition;
    private ViewPager mViewPager;
    private FragmentPagerItemAdapter mFragmentPagerAdapter;

    /**
     * Arguments are attached only when a bundle is given. onCreate later reads the keys
     * EXTRA_MEMBER_ID, EXTRA_MEMBER_TYPE and title from it.
     */
    public static Fragment init(final Bundle bundle) {
        Fragment instance = new CalendarParentFragment();
        if (bundle != null) {

            instance.setArguments(bundle);
        }
        return instance;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.calendar_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
        }
    }

    /**
     * appBarLayout comes from an optional binding, so the listener is added only when the layout
     * has the view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        updateActionBar();
        // Builds the pager. mViewPager and mFragmentPagerAdapter are null until this runs, and
        // addCalendarAction and onMemberSelected depend on both.
        setup(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
        // Home puts this screen straight into its container, where no pager calls setUserVisibleHint:
        // it is seen when it resumes. Sync that is on starts here; the sync dialog asks once.
        if (PreferenceUtils.isCalendarSyncEnabled()) {
            CalendarEventsSyncService.startSyncingCalendarEvents(App.getAppContext());
        } else if (PreferenceUtils.shouldShowCalendarSyncDialog() && getChildFragmentManager().findFragmentByTag("calendar_sync") == null) {
            new CalendarSyncDialogFragment().show(getChildFragmentManager(), "calendar_sync");
        }
        // Runs after the sync start, so a pending refresh flag reaches the already visible pages
        // on each resume.
        updateCalendarEventsIfRequired();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows the support action bar, then fills the toolbar. An empty title falls back to the
     * calendar string. The profile image takes one of three paths: a known non-parent member, a
     * known member of parent type, or an id with no matching member.
     */
    @Override
    public void updateActionBar() {
        if (getActivity() != null) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
        }
        if (toolbar != null) {
            TextView titleTextView = ((TextView) toolbar.findViewById(R.id.tool_bar_title));
            if (titleTextView != null) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.calendar) : mTitle);
            }
            final ImageView profileImageView = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
            if (profileImageView != null) {
                profileImageView.setVisibility(View.VISIBLE);
                // Null when no family member has mMemberId, which sends control to the else
                // branch.
                FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
                if(familyMemberModel != null){
                    // Any type other than "parent", null included, draws the member's own image
                    // through Utils with position 0.
                    if(!"parent".equalsIgnoreCase(mMemberType))
                        updateToolbarProfileImage(familyMemberModel, 0);
                    else {
                        final String imgUrl = PreferenceUtils.getUserImageUrl();
                        // With no stored URL, a tinted round background with 7px padding shows
                        // around the placeholder. With a URL the padding is removed so the loaded
                        // image fills the view.
                        if (StringUtils.isEmpty(imgUrl)) {
                            Drawable image = getResources().getDrawable(R.drawable.round_pointers_member);
                            image.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                            profileImageView.setBackground(image);
                            profileImageView.setPadding(7, 7, 7, 7);
                        } else {
                            profileImageView.setPadding(0, 0, 0, 0);
                        }

                        // Circle-cropped load with a crossfade. On failure the listener puts the
                        // 7px padding back and returns false, so Glide still sets the
                        // ic_user_generic error drawable.
                        GlideApp.with(App.getAppContext()).
                                load(imgUrl)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        profileImageView.setPadding(7, 7, 7, 7);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .error(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_user_generic))
                                .transform(new CircleCrop())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(profileImageView);
                    }
                } else {
                    // When the member is unknown, the tinted background is set whatever the URL,
                    // unlike the parent branch, which sets it only for an empty URL.
                    Drawable image = getResources().getDrawable(R.drawable.round_pointers_member);
                    image.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.male_thumbnail_color_1), PorterDuff.Mode.MULTIPLY));
                    profileImageView.setBackground(image);
                    final String imgUrl = PreferenceUtils.getUserImageUrl();
                    if (StringUtils.isEmpty(imgUrl)) {
                        profileImageView.setPadding(7, 7, 7, 7);
                    } else {
                        profileImageView.setPadding(0, 0, 0, 0);
                    }
                    GlideApp.with(App.getAppContext()).
                            load(imgUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    profileImageView.setPadding(7, 7, 7, 7);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .error(AppCompatResources.getDrawable(App.getAppContext(), R.drawable.ic_user_generic))
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(profileImageView);
                }
            }
        }
    }

    /**
     * The deep link is handled only when the upcoming page attaches as a child, that is when the
     * pager creates it.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof CalendarUpcomingFragment) {
            deeplinkAction();
        }
    }

    private void deeplinkAction() {
        // Acts only when the destination type is "child" and the name is "Calendar", both compared
        // without case. It also needs a non-null actionName, and only in that case is the pending
        // deep link data cleared.
        if (DeeplinkDataSource.getInstance().destinationType != null && DeeplinkDataSource.getInstance().destinationType.equalsIgnoreCase("child") && DeeplinkDataSource.getInstance().destinationName != null && DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Calendar")) {
            if (DeeplinkDataSource.getInstance().actionName != null) {

                if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                    // "add" goes down the same path as a floating button press on the current
                    // page.
                    addCalendarAction();
                } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") ||
                        DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) {
                    String feedId = DeeplinkDataSource.getInstance().feedId;
                }
                DeeplinkDataSource.getInstance().clean();
            }
        }
    }

    private void setup(final View view) {
        ViewGroup tab = (ViewGroup) view.findViewById(R.id.tab);
        // Inflates smart_tab_item and adds it to the tab container before the SmartTabLayout
        // inside it is looked up.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, tab, false));
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPagerTab.setDefaultTabTextColor(getResources().getColor(R.color.yello));
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(0);
        // One bundle is shared by both pages, so each page receives the same member id and type.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        bundle.putString("EXTRA_MEMBER_TYPE", mMemberType);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int i : TABS) {
            if (i == R.string.past) {
                pages.add(FragmentPagerItem.of(getString(i), CalendarPastFragment.class, bundle));
            } else if (i == R.string.upcoming) {
                pages.add(FragmentPagerItem.of(getString(i), CalendarUpcomingFragment.class, bundle));
            }

        }
        // The child fragment manager nests the pages in this fragment. This is why
        // getChildFragmentManager().getFragments() in onActivityResult and
        // updateCalendarEventsIfRequired finds them.
        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        viewPagerTab.setViewPager(mViewPager);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCalendarAction();
            }
        });

    }

    /**
     * Picks the page by the pager's current index and calls its onFabButtonClick. For example, on
     * the past tab currentItem is 1, so CalendarPastFragment handles it. Any other index does
     * nothing.
     */
    private void addCalendarAction() {
        final int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                CalendarUpcomingFragment upcomingFragment =
                        (CalendarUpcomingFragment) mFragmentPagerAdapter.getPage(currentItem);
                upcomingFragment.onFabButtonClick();

                break;
            case 1:
                CalendarPastFragment pastFragment =
                        (CalendarPastFragment) mFragmentPagerAdapter.getPage(currentItem);
                pastFragment.onFabButtonClick();

                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, unchanged, to children whose user visible hint is
        // true. Cancelled results reach no page.
        if (resultCode == Activity.RESULT_OK) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if (fragment != null && fragment.getUserVisibleHint()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clears whatever menu was there and puts menu_fake in its place. onPrepareOptionsMenu
        // then hides and disables its action_done item if present.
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

    /**
     * Called when a hosting pager changes visibility. It resets member id and type from the
     * arguments, which drops a selection made through onMemberSelected. Unlike onResume, it never
     * shows the sync dialog.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.LOGI(TAG, "Page visible to user : " + isVisibleToUser);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
        if (isVisibleToUser) {
            updateActionBar();
            if (PreferenceUtils.isCalendarSyncEnabled())
                CalendarEventsSyncService.startSyncingCalendarEvents(App.getAppContext());
            updateCalendarEventsIfRequired();
        }
    }

    private void updatetCalendarSyncText() {
    }
    /**
     * When the stored flag asks for a refresh, this calls setUserVisibleHint(true) again on each
     * visible past or upcoming page so their visibility handling reruns. It then clears the flag,
     * even when no page was found.
     */
    private void updateCalendarEventsIfRequired() {
        if (PreferenceUtils.shouldRefreshEvents()) {
            final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (fragmentList != null) {
                for (Fragment fragment : fragmentList) {
                    if(fragment == null || !fragment.getUserVisibleHint())
                        continue;
                    if(fragment instanceof CalendarPastFragment){
                        fragment.setUserVisibleHint(true);
                    }else if(fragment instanceof CalendarUpcomingFragment){
                        fragment.setUserVisibleHint(true);
                    }
                }
            }
            PreferenceUtils.saveShouldRefreshEvents(false);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero when expanded and grows negative while collapsing. For a scroll
        // range of 200, an offset of -200 hides the action bar and -150 shows it.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            //  Collapsed
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        }
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }


    /**
     * Returns the current id, which onMemberSelected and setSelectedMemberId overwrite.
     */
    public String getSelectedMemberId() {
        return mMemberId;
    }

    public void setSelectedMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    /**
     * Fills the horizontal member list and returns its RecyclerView. It returns null, with the
     * list layout hidden, when there are too few members to choose from.
     */
    public RecyclerView renderMemberListView(View rootView) {
        // One-element array used as an out value: getAllChildAndPregnancy writes the selected
        // member's index into slot 0.
        int[] idxAfterExpection = {0};
        List<FamilyMemberModel> memberList = FamilyManager.INSTANCE.getAllChildAndPregnancy(idxAfterExpection, mMemberId);
        mSelectedMemberIdPosition = idxAfterExpection[0];
        int numberOfItemToDisplay = 1;
        // Parents get an extra "all members" entry at the head of the list
        if ("parent".equals(mMemberType) && memberList.size() > 0) {
            // The head insert shifts every entry down, so the selected index moves by one, for
            // example from 2 to 3.
            mSelectedMemberIdPosition++;
            FamilyMemberModel allModel = new FamilyMemberModel();
            allModel.setAllUser(true);
            memberList.add(0, allModel);
            numberOfItemToDisplay = 2;
        }

        // The list is hidden when it holds no choice. A non-parent with one child has size 1 ≤ 1.
        // A parent with one child has [all, child], size 2 ≤ 2.
        if (memberList.size() <= numberOfItemToDisplay) {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }

        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(memberList, getActivity(), this);
        }
        RecyclerView membersRecyclerView = (RecyclerView) rootView.findViewById(R.id.member_list_layout)
                .findViewById(R.id.members_scroll_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        membersRecyclerView.setLayoutManager(linearLayoutManager);
        membersRecyclerView.setAdapter(mChildMemberListAdapter);
        // Scrolls to the stored index only when a member id is set and differs from the stored
        // user member id. Otherwise position 0 is selected, which is the head entry for parents.
        if (StringUtils.isNotEmpty(mMemberId) && !PreferenceUtils.getMemberId().equalsIgnoreCase(mMemberId)) {
            mChildMemberListAdapter.moveToGivenPosition(mSelectedMemberIdPosition);
            membersRecyclerView.smoothScrollToPosition(mSelectedMemberIdPosition);
        } else {
            mChildMemberListAdapter.moveToGivenPosition(0);
        }
        return membersRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Stores the chosen id and position, then passes the choice to the upcoming page at index 0
     * and the past page at index 1, skipping either if it is null. A non-empty id redraws only the
     * toolbar image. An empty id rebuilds the whole action bar.
     */
    @Override
    public void onMemberSelected(FamilyMemberModel member, int position) {
        mMemberId = member.getId();
        mSelectedMemberIdPosition = position;
        /*
        For members change callback
         */
        CalendarUpcomingFragment upcomingFragment = (CalendarUpcomingFragment) mFragmentPagerAdapter.getPage(0);
        if (upcomingFragment != null) {
            upcomingFragment.onMemberSelected(member, position);
        }
        CalendarPastFragment pastFragment = (CalendarPastFragment) mFragmentPagerAdapter.getPage(1);
        if (pastFragment != null) {
            pastFragment.onMemberSelected(member, position);
        }

        if (StringUtils.isNotEmpty(mMemberId)) {
            updateToolbarProfileImage(member, position);
        } else {
            updateActionBar();
        }
        if(getActivity() != null)
            ((HomeControllerActivity)getActivity()).setExpandedGroupPositionForMemberId(mMemberId);
    }

    /**
     * Draws the given member's image into the toolbar icon through Utils, and does nothing when
     * the toolbar binding is null.
     */
    private void updateToolbarProfileImage(FamilyMemberModel member, int position) {
        if (toolbar != null) {
            Utils.renderToolbarProfileImage(member, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), position);
        }
    }

}
