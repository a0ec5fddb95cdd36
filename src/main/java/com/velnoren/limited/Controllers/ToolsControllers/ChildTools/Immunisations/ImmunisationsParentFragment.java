/*
 * Hosts the immunisation screen for one selected family member. It shows a three-page pager of
 * all, upcoming and past immunisation lists, a floating button, and a toolbar showing the member.
 * The floating button adds a record, opens the Redbook scan screen or hands the click to the
 * visible page. onCreate reads the member and title from the arguments, onCreateView builds the
 * pages and applies any pending deeplink, and onViewCreated wires the button and app bar. Member
 * changes and activity results are pushed down to every page fragment, so all three tabs stay on
 * the same member.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.app.Dialog;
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
import com.velnoren.limited.Controllers.RedbookScan.RedbookScanConstants;
import com.velnoren.limited.Controllers.RedbookScan.RedbookScanControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.Immunisations.MemberVaccinationStatusModel;
import com.velnoren.limited.Model.ToolsModels.Immunisations.VaccinationModel2;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class ImmunisationsParentFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener,
        IOnChildMemberSelection {
    /**
     * Request code for every activity this fragment starts; onActivityResult forwards every result
     * to the page fragments without checking the code.
     */
    private static final int REFRESH_CODE = 100;
    /**
     * Pager indices that hold only because setup adds pages in TABS order; onFabButtonClick and
     * onMemberSelected cast each index to a fixed page class.
     */
    public static final int IMMUNISATIONS_TAB_ALL = 0;
    public static final int IMMUNISATIONS_TAB_UPCOMING = 1;
    public static final int IMMUNISATIONS_TAB_PAST = 2;
    /**
     * Tab titles in page order; setup maps each string id to its page class, so reordering this
     * array changes which index each page gets.
     */
    private static final int[] TABS = new int[]{R.string.all, R.string.upcoming, R.string.past};
    /**
     * Set from outside through setShowSubscriptionBox; when true the floating button defers to the
     * visible page instead of starting an add.
     */
    private boolean mIsShowSubscriptionBox;
    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;
    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    private ViewPager mViewPager;

    private Toolbar toolbar;
    private String mToolIdentifier, mTitle;
    /**
     * Member id and type come from the arguments and are copied into every page's arguments; the
     * id changes again on member selection.
     */
    private String mSelectedMemberId, mMemberType;
    /**
     * Index of the selected member in the child list, set by renderMemberListView and
     * onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    /**
     * Built once by renderMemberListView and reused on later calls.
     */
    ChildMemberListAdapter mChildMemberListAdapter;

    /**
     * With null args the fragment has no arguments, so onCreate leaves member id, type, title and
     * tool identifier null.
     */
    public static Fragment init(Bundle args) {
        ImmunisationsParentFragment immunisationsParentFragment = new ImmunisationsParentFragment();
        if (args != null) {
            immunisationsParentFragment.setArguments(args);
        }
        return immunisationsParentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            // A non-empty title replaces the default toolbar title in updateActionBar; the tool
            // identifier is only handed out through getToolIdentifier.
            mTitle = getArguments().getString("title");
            mToolIdentifier = getArguments().getString("EXTRA_TOOL_IDENTIFIER");
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Binding must come first because it fills fabButton, which is used below without a null
        // check; the app bar is bound as optional, hence the check that follows.
        ButterKnife.bind(this, v);
        super.onViewCreated(v, savedInstanceState);
        if (appBarLayout != null)
            appBarLayout.addOnOffsetChangedListener(this);
        // The toolbar is only looked up here, after onCreateView, so updateActionBar does nothing
        // if it runs before this point.
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        updateActionBar();

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the subscription box, a UK settings country gets a choice between manual
                // entry and scanning; other countries go straight to manual entry.
                if (!mIsShowSubscriptionBox) {
                    if (CountryHelper.isSettingsCountryUK())
                        selectDialog();
                    else
                        addImmunisationAction();
                } else {
                    onFabButtonClick();
                }
            }
        });
    }

    private void selectDialog() {

        // Plain dialog with two text options; each option starts its screen and then dismisses the
        // dialog.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_add_immunisations);
        dialog.setTitle("");

        TextView tvAdd = (TextView) dialog.findViewById(R.id.tv_add);

        TextView tvScan = (TextView) dialog.findViewById(R.id.tv_scan_redbook);

        tvAdd.setOnClickListener(view -> {
            addImmunisationAction();
            dialog.dismiss();
        });
        tvScan.setOnClickListener(view -> {

            // The member id travels inside a nested bundle under EXTRA_BUNDLE, not as a top-level
            // extra as in addImmunisationAction.
            Intent intent = new Intent(getActivity(), RedbookScanControllerActivity.class);
            Bundle bundle = new Bundle();
            // Fragment id FRAGMENT_ID_IMMUNISATION_OPTIONS is passed through unchanged to
            // RedbookScanControllerActivity, whose handling of it is not shown here.
            bundle.putInt("EXTRA_FRAGMENT_ID", RedbookScanConstants.FRAGMENT_ID_IMMUNISATION_OPTIONS);
            bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
            intent.putExtra("EXTRA_BUNDLE", bundle);
            // Started from this fragment with REFRESH_CODE so the result comes back through
            // onActivityResult and reaches the pages.
            startActivityForResult(intent, REFRESH_CODE);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Asks the adapter for the page at the current index and casts it to the class setup
     * registered there; the casts rely on the TABS order matching the tab constants.
     */
    private void onFabButtonClick() {
        int currentItem = mViewPager.getCurrentItem();
        switch (currentItem) {
            case IMMUNISATIONS_TAB_ALL:
                ((ImmunisationAllFragment) mFragmentPagerAdapter.getItem(currentItem)).onFabButtonClick();
                break;

            case IMMUNISATIONS_TAB_PAST:
                ((ImmunisationPastFragment) mFragmentPagerAdapter.getItem(currentItem)).onFabButtonClick();
                break;

            case IMMUNISATIONS_TAB_UPCOMING:
                ((ImmunisationUpcomingFragment) mFragmentPagerAdapter.getItem(currentItem)).onFabButtonClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Opens the add screen for the selected member; the id may be null when the fragment was
     * created without arguments.
     */
    private void addImmunisationAction() {
        Intent intentMS = new Intent(getActivity(), AddImmunisationActivity.class);
        intentMS.putExtra("EXTRA_MEMBER_ID", mSelectedMemberId);
        startActivityForResult(intentMS, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setup runs here, before onViewCreated, using the member id read in onCreate; a pending
        // deeplink may start another screen at this point.
        View mParentView = inflater.inflate(R.layout.activity_immunisation, container, false);
        setHasOptionsMenu(true);
        setup(mParentView);
        return mParentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title and member image each time the fragment returns to the foreground.
        updateActionBar();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemDone = menu.findItem(R.id.action_done);
        if (menuItemDone != null) {
            // Hides and disables the done action in this screen's menu.
            menuItemDone.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only menu_fake's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setup(View v) {
        ViewGroup topView = v.findViewById(R.id.tab);
        // Adds the tab strip layout to the tab container before the tab layout and the pager are
        // looked up.
        topView.addView(LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, topView, false));

        final SmartTabLayout viewPagerTab = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);

        // One bundle is shared by all three pages, so each page gets the same member id and type.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        bundle.putString("EXTRA_MEMBER_TYPE", mMemberType);


        FragmentPagerItems pages = new FragmentPagerItems(getActivity());

        // Pages are added in TABS order, giving all index 0, upcoming index 1 and past index 2.
        for (int tab : TABS) {
            if (tab == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tab), ImmunisationAllFragment.class, bundle));
            } else if (tab == R.string.upcoming) {
                pages.add(FragmentPagerItem.of(getString(tab), ImmunisationUpcomingFragment.class, bundle));
            } else if (tab == R.string.past) {
                pages.add(FragmentPagerItem.of(getString(tab), ImmunisationPastFragment.class, bundle));
            }
        }
        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        // A limit of 3 with only three pages keeps every page in memory while the pager lives.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        viewPagerTab.setViewPager(mViewPager);

        // Runs after the adapter is set so that setCurrentItem can move to a deeplinked tab.
        immunisationDeeplinkAction();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the add, edit and scan screens are not handled here; each child page
        // receives them and decides what to do, and a null list or null entries are skipped.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Only a destination named Immunisations with a non-null action is handled; anything else
     * leaves the deeplink data untouched.
     */
    private void immunisationDeeplinkAction() {
        /* Check if deeplink destination is Immunisations Tool
            Else simply return.
         */
        if (DeeplinkDataSource.getInstance().destinationName != null
                && DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Immunisations") &&
                DeeplinkDataSource.getInstance().actionName != null) {
            // Matching is case-insensitive: upcoming and past switch tabs, add opens the add
            // screen, and edit or update open the edit screen only when a feed id is present; any
            // other action does nothing but still clears the data.
            if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("upcoming")) {
                mViewPager.setCurrentItem(IMMUNISATIONS_TAB_UPCOMING);
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("past")) {
                mViewPager.setCurrentItem(IMMUNISATIONS_TAB_PAST);
            } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")) {
                // Adding new Immunisation
                addImmunisationAction();
            } else if ((DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") ||
                    DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update"))
                    && DeeplinkDataSource.getInstance().feedId != null) {
                // The jab id, title and member all come from the deeplink, not from this
                // fragment's selected member.
                Intent intentMS = new Intent(getActivity(), EditJabActivity.class);
                intentMS.putExtra("jab_id", DeeplinkDataSource.getInstance().feedId);
                intentMS.putExtra("vaccination_name", DeeplinkDataSource.getInstance().title);
                intentMS.putExtra("EXTRA_MEMBER_ID", DeeplinkDataSource.getInstance().memberId);
                startActivityForResult(intentMS, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }

            // Once processed cleanup the data to avoid reload action
            DeeplinkDataSource.getInstance().clean();
        }
    }

    /**
     * Does nothing until onViewCreated sets toolbar. The title falls back to the immunisations
     * string when StringUtils reports mTitle empty, and the image is drawn for the member looked
     * up by id, with position 0.
     */
    public void updateActionBar() {
        if (toolbar != null) {
            TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.immunisations) : mTitle);
            }
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            Utils.renderToolbarProfileImage(familyMemberModel, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), 0);
        }
    }

    /**
     * Same image rendering as updateActionBar, but with the member model and list position
     * supplied by the caller.
     */
    private void updateToolbarProfileImage(FamilyMemberModel familyMemberModel, int position) {
        if (toolbar != null) {
            Utils.renderToolbarProfileImage(familyMemberModel, (ImageView) toolbar.findViewById(R.id.tool_bar_icon), position);
        }
    }

    /**
     * Collapsing gives negative offsets: with a total scroll range of 200, an offset of -200 hides
     * the bar while -150 shows it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Hide the action bar once the app bar is fully collapsed.
        if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        }
    }

    /**
     * Shows the action bar again so that a bar hidden by onOffsetChanged does not stay hidden
     * after this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    public void switchTab(int selectedTab) {
        // Ignored when the fragment is detached or setup has not yet created the pager.
        if (isAdded() && mViewPager != null) mViewPager.setCurrentItem(selectedTab);
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        this.mIsShowSubscriptionBox = showSubscriptionBox;
    }

    public String getToolIdentifier() {
        return mToolIdentifier;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    public void setSelectedMemberId(String selectedMemberId) {
        this.mSelectedMemberId = selectedMemberId;
    }

    /**
     * The one-element array is an out parameter: getAllChild fills its first slot with the
     * selected member's index, which is stored and used to position the list. With exactly one
     * child the list is hidden and null is returned; any other count, zero included, shows the
     * list.
     */
    public RecyclerView renderMemberListView(final View v) {

        int[] selectedMember = new int[1];
        List<FamilyMemberModel> mChildList = FamilyManager.INSTANCE.getAllChild(selectedMember, getSelectedMemberId());
        mSelectedMemberIdPosition = selectedMember[0];

        if (mChildList.size() == 1) {
            v.findViewById(R.id.member_list_layout).setVisibility(View.GONE);
            return null;
        } else {
            v.findViewById(R.id.member_list_layout).setVisibility(View.VISIBLE);
            // The adapter is created only once, so later calls keep the list it was first built
            // with.
            if (mChildMemberListAdapter == null)
                mChildMemberListAdapter = new ChildMemberListAdapter(mChildList, getActivity(), this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            View memberListLayout = v.findViewById(R.id.member_list_layout);
            RecyclerView mMembersScrollView = memberListLayout.findViewById(R.id.members_scroll_view);
            mMembersScrollView.setLayoutManager(linearLayoutManager);
            mMembersScrollView.setAdapter(mChildMemberListAdapter);
            // Marks the selected member in the adapter, then scrolls the horizontal list to it.
            mChildMemberListAdapter.moveToGivenPosition(selectedMember[0]);
            mMembersScrollView.smoothScrollToPosition(selectedMember[0]);
            return mMembersScrollView;
        }
    }

    @Override
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int position) {
        // Pager indices IMMUNISATIONS_TAB_ALL, IMMUNISATIONS_TAB_UPCOMING and IMMUNISATIONS_TAB_PAST
        // match the TABS order; all three tabs are told about the new member so they stay
        // consistent.
        mSelectedMemberId = familyMemberModel.getId();
        mSelectedMemberIdPosition = position;

        // all
        ((ImmunisationAllFragment) mFragmentPagerAdapter.getItem(IMMUNISATIONS_TAB_ALL)).onMemberSelected(familyMemberModel, position);

        // upcoming
        ((ImmunisationUpcomingFragment) mFragmentPagerAdapter.getItem(IMMUNISATIONS_TAB_UPCOMING)).onMemberSelected(familyMemberModel, position);

        // past
        ((ImmunisationPastFragment) mFragmentPagerAdapter.getItem(IMMUNISATIONS_TAB_PAST)).onMemberSelected(familyMemberModel, position);

        // Redraws the toolbar image with the new member and its list position.
        updateToolbarProfileImage(familyMemberModel, mSelectedMemberIdPosition);

        // Casts the host to HomeControllerActivity, so a member selection requires the fragment to
        // be hosted by that activity.
        if (getActivity() != null)
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);
    }

    /**
     * Maps the status source to a label, ignoring case; for example REDBOOK gives Redbook synced,
     * while a null model or any unmatched source, null included, gives null.
     */
    public String getVaccinationSourceText(MemberVaccinationStatusModel memberVaccinationStatusModel) {
        if (memberVaccinationStatusModel == null) return null;
        String sourceText = null;
        if ("nems".equalsIgnoreCase(memberVaccinationStatusModel.getSource())) {
            sourceText = "NHS synced";
        } else if ("im1".equalsIgnoreCase(memberVaccinationStatusModel.getSource()) ||
                ("tpp".equalsIgnoreCase(memberVaccinationStatusModel.getSource()))) {
            sourceText = "GP synced";
        } else if ("redbook".equalsIgnoreCase(memberVaccinationStatusModel.getSource())) {
            sourceText = "Redbook synced";
        }

        return sourceText;
    }

    /**
     * True only for sources nems, im1 and redbook, ignoring case; tpp, labelled GP synced by
     * getVaccinationSourceText, returns false here, as does a null model or null status.
     */
    public boolean isNhsSyncedJab(VaccinationModel2 vaccinationModel) {
        return (vaccinationModel != null &&
                (vaccinationModel.getMemberVaccinationStatus() != null &&
                        ("nems".equalsIgnoreCase(vaccinationModel.getMemberVaccinationStatus().getSource()) ||
                                "im1".equalsIgnoreCase(vaccinationModel.getMemberVaccinationStatus().getSource()) ||
                                "redbook".equalsIgnoreCase(vaccinationModel.getMemberVaccinationStatus().getSource()))));
    }
}
