/*
 * Hosts a two-page kick counter screen, with one page for all records and one for upcoming ones,
 * and keeps both pages in step with the family member chosen in a horizontal member strip.
 * onCreate reads the member id, member type, title and tool identifier from the arguments.
 * onCreateView then calls setup to build the pager from these, and only after that does
 * onViewCreated bind the floating button and app bar. The button either opens the recorder
 * activity for the current member and pregnancy or, while the subscription box flag is set, hands
 * the click to the visible page. Recorder results are forwarded to every child page, and a member
 * selection updates the stored id, pregnancy id and position before both pages and the toolbar
 * icon are told.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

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
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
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

public class KickCounterParentFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {


    private static final String TAG               = "KickCounterParentFragment";
    /**
     * Request code for the recorder activity; onActivityResult does not check it and passes it
     * unchanged to each child page.
     */
    private static final int    REFRESH_CODE      = 100;
    /**
     * Page order matters: setup puts the all page at index 0 and the upcoming page at index 1, and
     * onFabButtonClick and onMemberSelected cast pages by those same indexes.
     */
    private static final int[]  TABS              = {R.string.all, R.string.upcoming};

    private ViewPager                     mViewPager;
    private FragmentPagerItemAdapter      mViewPagerAapter;
    private Toolbar                       toolbar;
    private String                        mTitle;
    private String                        mToolIdentifier;
    /**
     * When true, the floating button goes to the visible page instead of opening the recorder; it
     * starts false and changes only through setShowSubscriptionBox.
     */
    private boolean                       mIsShowSubscriptionBox;
    private String                        mSelectedMemberId;
    private String                        mPregnancyId;
    private String                        mMemberType;
    /**
     * Index of the selected member in the list from getAllPregnancy; set by renderMemberListView
     * and onMemberSelected and passed to the toolbar image rendering.
     */
    private int                           mSelectedMemberIdPosition;
    private ChildMemberListAdapter        mChildMemberListAdapter;

    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    /**
     * Optional binding, so this stays null when the layout has no id_appbar view, which is why
     * onViewCreated checks it before adding the offset listener.
     */
    @Nullable
    @BindView(R.id.id_appbar)
    AppBarLayout         appBarLayout;

    /**
     * A null bundle leaves the fragment without arguments; onCreate then sets nothing, so the ids
     * stay null and updateActionBar falls back to the checkup planner title.
     */
    public static Fragment init(Bundle bundle) {
        Fragment frag = new KickCounterParentFragment();

        if (bundle != null) {
            frag.setArguments(bundle);
        }
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
             mSelectedMemberId =getArguments().getString("EXTRA_MEMBER_ID");
             // The pregnancy id is derived from the member id here, and again on each later
             // setSelectedMemberId or member selection.
             mPregnancyId = Utils.getPregnancyId(mSelectedMemberId);
             mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to run before the click listener below, because fabButton is only set here.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);

        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        // If the inflated layout has no toolbar view, updateActionBar and
        // updateToolbarProfileImage do nothing.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        updateActionBar();
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addKickCounterRecorderAction();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Called from the floating button and from the add deep link. The recorder is started for a
     * result with REFRESH_CODE, so a finished recording comes back through onActivityResult, and
     * the slide transition is applied to the host activity right after the start.
     */
    public void addKickCounterRecorderAction(){
        if (!mIsShowSubscriptionBox) {
            Intent intent = new Intent(getActivity(), KickCounterRecorderActivity.class);
            intent.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
            intent.putExtra("EXTRA_PREGNANCY_ID", mPregnancyId);
            startActivityForResult(intent, REFRESH_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else {
            onFabButtonClick();
        }
    }


    /**
     * Dispatches by visible page index, relying on the pager holding KickCounterAllFragment at 0
     * and KickCounterUpcomingFragment at 1 as built in setup; any other index does nothing.
     */
    private void onFabButtonClick() {
        int currentItem=mViewPager.getCurrentItem();
        switch (currentItem){
            case 0:
                KickCounterAllFragment mKickCounterAllFragment=(KickCounterAllFragment)mViewPagerAapter.getItem(currentItem);
                mKickCounterAllFragment.onFabButtonClick();
                break;
            case 1:
                KickCounterUpcomingFragment mKickCounterUpcomingFragment=(KickCounterUpcomingFragment)mViewPagerAapter.getItem(currentItem);
                mKickCounterUpcomingFragment.onFabButtonClick();
                break;
        }

    }


    /**
     * setup runs here, before onViewCreated, so the pager exists and any deep link action is
     * applied before the button is bound. setHasOptionsMenu makes the menu callbacks below run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_checkup_planner, container, false);
        setHasOptionsMenu(true);
        setup(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides and disables the done item whenever the current menu contains one.
        MenuItem doneItem = menu.findItem(R.id.action_done);
        if (doneItem != null) {
            doneItem.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items other components added, so only the items from menu_fake
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setup(View rootView) {
        // Inflates one extra tab item layout into the tab container above the pager.
        final ViewGroup tab = (ViewGroup) rootView.findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item,
                tab, false));

        SmartTabLayout viewPagerTab = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // Both pages get this same bundle, holding the member id and type as they were at
        // creation; later member changes reach the pages through onMemberSelected, not through new
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        bundle.putString("EXTRA_MEMBER_TYPE", mMemberType);
        final FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int title : TABS) {
            if (title == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(title), KickCounterAllFragment.class, bundle));
            } else if (title == R.string.upcoming) {
                pages.add(FragmentPagerItem.of(getString(title), KickCounterUpcomingFragment.class, bundle));
            }
        }
        mViewPagerAapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pages);
        // keep pages in memory so that they don't refresh content when swiping
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mViewPagerAapter);
        viewPagerTab.setViewPager(mViewPager);

        // The deep link runs only after the adapter is attached, because the upcoming action
        // switches the pager to page 1.
        checkupPlannerDeeplinkAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child list is null-checked, and so is each entry, before the result is passed on.
        List<Fragment> fList = getChildFragmentManager().getFragments();
        if (fList != null) {
            for (Fragment frag : fList) {
                // forward the result to each child page
                if (frag != null)
                    frag.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Acts only when the pending deep link targets "KickCounterModel". A null action returns
     * without clearing the stored data. Otherwise upcoming switches to page 1, add goes through
     * addKickCounterRecorderAction, and edit or update reads the feed id; for these and any other
     * action, the stored data is cleared at the end.
     */
    private void checkupPlannerDeeplinkAction() {
        if ((DeeplinkDataSource.getInstance().destinationName != null) &&
                (DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("KickCounterModel"))) {
            if (DeeplinkDataSource.getInstance().actionName == null) {
                return;
            }
            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("upcoming")) {
                mViewPager.setCurrentItem(1);
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                addKickCounterRecorderAction();
            } else if ((DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit")) ||
                    (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update"))) {
                String feedId = DeeplinkDataSource.getInstance().feedId;
            }
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Runs from onViewCreated and onResume. The title falls back to the checkup planner string
     * when mTitle is empty, and the member model is looked up by id on every call.
     */
    public void updateActionBar() {
        if (toolbar != null) {
            TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.checkup_planner) : mTitle);
            }
            /*Set profile image*/
            FamilyMemberModel model = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            ImageView profileImage = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
            // Uses the stored position, as updateToolbarProfileImage passes the selected member's
            // position.
            Utils.renderToolbarProfileImage(model, profileImage, mSelectedMemberIdPosition);
        }
    }

    /**
     * Used on member selection, where the model is already at hand, so no lookup by id is needed.
     */
    private void updateToolbarProfileImage(FamilyMemberModel selectedMember, int mSelectedMemberIdPosition) {
        if (toolbar != null) {
            ImageView profileImage = (ImageView) toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(selectedMember, profileImage, mSelectedMemberIdPosition);
        }
    }

    /**
     * Collapsing gives offsets of zero or below, so the absolute value is compared: with a total
     * scroll range of 200, an offset of -200 hides the bar and -199 shows it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // hide the action bar once the app bar is fully collapsed
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }


    @Override
    public void onDestroyView() {
        // Shows the action bar again, since onOffsetChanged may have hidden it while this view was
        // up.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }


    /**
     * Ignored while the fragment is not added or before setup has created the pager.
     */
    public void switchTab(int tabPos) {
        if (isAdded() && mViewPager != null) {
            mViewPager.setCurrentItem(tabPos);
        }
    }


    public void setShowSubscriptionBox(boolean isShow) {
        this.mIsShowSubscriptionBox = isShow;
    }

    public String getToolIdentifier() {
        return this.mToolIdentifier;
    }

    /**
     * Keeps the pregnancy id derived from the same member id, but leaves the position as it is and
     * does not notify the pages.
     */
    public void setSelectedMemberId(String memberId) {
        this.mSelectedMemberId = memberId;
        this.mPregnancyId = Utils.getPregnancyId(memberId);
    }

    public int getSelectedMemberIdPosition() {
        return this.mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return this.mSelectedMemberId;
    }

    /**
     * Returns null when there is only one pregnancy member, after hiding the strip. With, say,
     * three members and the selected one at index 2, the adapter is moved to 2 and the list
     * scrolls to it. An empty list is not size 1, so the strip is shown with an empty adapter.
     */
    public RecyclerView renderMemberListView(View rootView) {
        // A one-element array that getAllPregnancy fills with the selected member's index.
        int[] position = new int[1];
        RecyclerView memberRecyclerView = null;
        List<FamilyMemberModel> memberList = FamilyManager.INSTANCE.getAllPregnancy(position,mSelectedMemberId);
        mSelectedMemberIdPosition = position[0];
        if (memberList.size() == 1) {
            rootView.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return memberRecyclerView;
        }

        rootView.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
        // The adapter is built on each call with the current member list.
        mChildMemberListAdapter = new ChildMemberListAdapter(memberList, getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberRecyclerView = (RecyclerView) rootView.findViewById(R.id.member_list_layout).findViewById(R.id.members_scroll_view);
        memberRecyclerView.setLayoutManager(linearLayoutManager);
        memberRecyclerView.setAdapter(mChildMemberListAdapter);
        mChildMemberListAdapter.moveToGivenPosition(position[0]);
        memberRecyclerView.smoothScrollToPosition(position[0]);
        return memberRecyclerView;
    }


    @Override
    public void onMemberSelected(FamilyMemberModel selectedMember, int mSelectedMemberIdPosition) {
        // Stores the new selection and its pregnancy id, then tells both pages in their fixed
        // index order.
        this.mSelectedMemberId = selectedMember.getId();
        this.mPregnancyId = Utils.getPregnancyId(this.mSelectedMemberId);
        this.mSelectedMemberIdPosition = mSelectedMemberIdPosition;
            ((KickCounterAllFragment) mViewPagerAapter.getItem(0)).onMemberSelected(selectedMember, mSelectedMemberIdPosition);
        ((KickCounterUpcomingFragment) mViewPagerAapter.getItem(1)).onMemberSelected(selectedMember, mSelectedMemberIdPosition);
        updateToolbarProfileImage(selectedMember, this.mSelectedMemberIdPosition);
        // The host is cast to HomeControllerActivity so its expanded group follows the new member
        // id; this is skipped while the fragment is detached.
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(this.mSelectedMemberId);
        }
    }


}
