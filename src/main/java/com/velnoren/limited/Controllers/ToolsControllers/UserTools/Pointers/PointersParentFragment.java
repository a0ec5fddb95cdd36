/*
 * Hosts the pointers screen, which has a toolbar with a title and profile image, a two-tab pager
 * holding AllPointersFragment and ShortlistedPointersFragment, and a horizontal list of family
 * members. onCreate reads the member id, member type and title from the arguments. onViewCreated
 * then registers for app-bar offset changes, fills the toolbar and builds the pager, handing the
 * member id and type to both tabs. When a member is picked in the list, onMemberSelected stores
 * the new id and passes the choice on to the All tab and to the hosting activity. Successful
 * activity results are forwarded to the child fragments.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.GlideApp;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class PointersParentFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, SmartTabLayout.TabProvider, IOnChildMemberSelection {
    /**
     * The order here sets the tab order: index 0 is All and index 1 is Shortlisted. createTabView
     * and onMemberSelected both rely on these positions.
     */
    private static final int[] TABS = new int[]{R.string.all, R.string.shortlisted};
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    /**
     * Built in setup, and onMemberSelected expects it to exist when a member is chosen.
     */
    FragmentPagerItemAdapter adapter;
    private Toolbar toolbar;
    private String mTitle;
    /**
     * Index of the selected member in the member list. It counts the leading "all" entry when
     * renderMemberListView inserts one.
     */
    private int mSelectedMemberIdPosition;
    private String mMemberId;
    private String mMemberType;
    ChildMemberListAdapter mChildMemberListAdapter;

    /**
     * Arguments are attached only when given. A null bundle leaves the member id, type and title
     * unset, so the toolbar falls back to the default title.
     */
    public static Fragment init(Bundle args) {
        final PointersParentFragment pointersParentFragment = new PointersParentFragment();
        if (args != null) {
            pointersParentFragment.setArguments(args);
        }
        return pointersParentFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.reference_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys are the same ones setup writes into the bundle passed to the two tabs.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // The app bar is bound as optional, so a layout without id_appbar leaves it null and no
        // offset listener is added.
        if (appBarLayout != null)
            appBarLayout.addOnOffsetChangedListener(this);

        // Must run after the toolbar lookup above, because updateActionBar returns early while
        // toolbar is null.
        updateActionBar();

        setup(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the title and profile image on every resume, not only when the view is created.
        updateActionBar();
    }

    private void setup(View view) {
        ViewGroup root = (ViewGroup) view.findViewById(R.id.tab);
        // The tab item layout is added into the R.id.tab container before viewpagertab is looked
        // up in the same view tree.
        root.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, root, false));
        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        // Setting this fragment as the tab provider makes the strip build each tab through
        // createTabView.
        viewPagerTab.setCustomTabView(this);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPagerTab.setViewPager(viewPager);
        // Both tabs share one bundle holding the member id and type as they are at setup time.
        // Later changes to mMemberId do not reach these arguments.
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", mMemberId);
        args.putString("EXTRA_MEMBER_TYPE", mMemberType);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        // Each TABS entry maps to one fragment class, so pages end up in the same order as TABS.
        for (int title : TABS) {
            if (title == R.string.all)
                pages.add(FragmentPagerItem.of(getString(title), AllPointersFragment.class, args));
            else if (title == R.string.shortlisted)
                pages.add(FragmentPagerItem.of(getString(title), ShortlistedPointersFragment.class, args));
        }

        // The pages are children of this fragment, which is why onActivityResult looks them up
        // through getChildFragmentManager.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // Called again after the adapter is attached so the strip builds its tabs from the two
        // pages. The earlier call ran before the pager had any adapter.
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();
        // Only RESULT_OK is forwarded. Cancelled or other result codes stay here and never reach
        // the tabs.
        if (resultCode == Activity.RESULT_OK) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null)
                for (Fragment frag : fragments) {
                    if (frag != null)
                        frag.onActivityResult(requestCode, resultCode, data);
                }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only menu_fake's
        // items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // The done action from menu_fake is kept in the menu but hidden and disabled on this
        // screen.
        final MenuItem item = menu.findItem(R.id.action_done);
        if (null != item) {
            item.setVisible(false).setEnabled(false);
        }
    }

    /**
     * Builds the footer sentence from a date string. When StringUtils reports the date empty, the
     * result is an empty string. Otherwise it is the fixed prefix followed by the date reformatted
     * as two-digit day, short month name and four-digit year.
     */
    public String setPointersUpdatedDate(String date) {
        String pointersDate = "";
        if (StringUtils.isNotEmpty(date)) {
            StringBuilder builder = new StringBuilder();
            builder.append("Pointers last analysed and updated on ");
            builder.append(DateTimeUtils.getDateInFormat(date, "dd MMM yyyy"));
            pointersDate = builder.toString();
        }
        return pointersDate;
    }

    @Override
    public void updateActionBar() {
        // Does nothing until onViewCreated has found the toolbar.
        if (toolbar == null) return;
        TextView titleText = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            // An empty title argument falls back to the pointers string resource.
            titleText.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.pointers) : mTitle);
        }
        ImageView profileImage = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
        if (profileImage != null) {
            profileImage.setVisibility(View.VISIBLE);
            // The image follows the account's own member id from preferences, not mMemberId. With
            // a match, the shared renderer draws it. Otherwise the stored URL is decrypted and
            // loaded as a circle, with the generic user icon shown on error.
            FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(PreferenceUtils.getMemberId());
            if (member != null)
                Utils.renderToolbarProfileImage(member, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
            else {
                String userImageUrl = PreferenceUtils.getUserImageUrl();
                GlideApp.with(App.getAppContext()).
                        load(AESUtil.decryptImageUrl(userImageUrl)).
                        error(R.drawable.ic_user_generic).
                        transform(new CircleCrop()).
                        transition(DrawableTransitionOptions.withCrossFade()).
                        into(profileImage);
            }
        }
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
        // Hides the activity's action bar only when the app bar is fully collapsed. For example,
        // with a scroll range of 200, an offset of -200 hides it, while -150 or 0 shows it.
        if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the bar again so that leaving while the app bar is collapsed does not leave the
        // activity's action bar hidden.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tab = LayoutInflater.from(container.getContext()).inflate(R.layout.custom_tab_pointers, container, false);
        TextView title = (TextView) tab.findViewById(R.id.custom_text);
        ImageView icon = (ImageView) tab.findViewById(R.id.custom_tab_icon);
        Resources resources = container.getContext().getResources();
        // Positions follow the TABS order. Any other position throws, so adding a tab to TABS also
        // needs a case here.
        switch (position) {
            case 0:
                icon.setVisibility(View.GONE);
                title.setText(getString(R.string.all));
                break;
            case 1:
                icon.setVisibility(View.VISIBLE);
                title.setText(getString(R.string.shortlisted));
                // Only the Shortlisted tab shows an icon; the All tab hides its icon view.
                Drawable streamIcon = resources.getDrawable(R.drawable.shortlist_selected);
                icon.setImageDrawable(streamIcon);
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return tab;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mMemberId;
    }

    public void setSelectedMemberId(String memberId) {
        mMemberId = memberId;
    }

    public RecyclerView renderMemberListView(View view) {
        // A one-element array used as an out parameter: getAllChildAndPregnancy writes the index
        // of mMemberId into it while building the list.
        int[] memberIdPosition = {0};
        List<FamilyMemberModel> tempList = FamilyManager.INSTANCE.getAllChildAndPregnancy(memberIdPosition, mMemberId);
        mSelectedMemberIdPosition = memberIdPosition[0];
        // With a single member, the member strip is hidden and null is returned, so callers must
        // handle a null RecyclerView.
        if (tempList.size() == 1) {
            view.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {

            // For a parent, an "all users" entry is prepended, which shifts every index by one.
            // For example, a member found at index 2 is selected at index 3.
            if ("parent".equals(mMemberType)) {
                FamilyMemberModel all = new FamilyMemberModel();
                all.setAllUser(true);
                tempList.add(0, all);
                memberIdPosition[0]++;
                mSelectedMemberIdPosition = memberIdPosition[0];

            }

            view.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        }
        // Created only on the first call. Later calls reattach the same adapter, which keeps the
        // list it was built with.
        if (mChildMemberListAdapter == null)
            mChildMemberListAdapter = new ChildMemberListAdapter(tempList, getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerViewMemberList = (RecyclerView) view.findViewById(R.id.members_scroll_view);
        recyclerViewMemberList.setLayoutManager(layoutManager);
        recyclerViewMemberList.setAdapter(mChildMemberListAdapter);
        // Without a member id, or with the account's own, the first entry is selected and no
        // scrolling is done.
        if (mMemberId != null && !PreferenceUtils.getMemberId().equalsIgnoreCase(mMemberId)) {
            mChildMemberListAdapter.moveToGivenPosition(memberIdPosition[0]);
            recyclerViewMemberList.smoothScrollToPosition(memberIdPosition[0]);
        } else {
            mChildMemberListAdapter.moveToGivenPosition(0);
        }
        return recyclerViewMemberList;
    }

    @Override
    public void onMemberSelected(FamilyMemberModel selectedFamilyMember, int selectedMemberPosition) {
        // The new id is stored here and sent to the activity, but the tab argument bundles keep
        // the id they were given in setup.
        mMemberId = selectedFamilyMember.getId();
        mSelectedMemberIdPosition = selectedMemberPosition;
        // The cast relies on position 0 being AllPointersFragment, as TABS defines.
        AllPointersFragment allPointersFragment = (AllPointersFragment) adapter.getItem(0);
        allPointersFragment.onMemberSelected(selectedFamilyMember, selectedMemberPosition);
        ShortlistedPointersFragment shortlistedPointersFragment = (ShortlistedPointersFragment) adapter.getItem(1);
        // getActivity is null once the fragment is detached, so the activity update is skipped
        // then. Otherwise the host must be a HomeControllerActivity for the cast to succeed.
        if (getActivity() != null)
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mMemberId);
    }

    private void updateToolbarProfileImage(FamilyMemberModel familyMember, int selectedMemberPosition) {
        if (toolbar != null)
            Utils.renderToolbarProfileImage(familyMember, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), selectedMemberPosition);
    }
}
