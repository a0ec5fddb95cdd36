/*
 * Shows a member's measurements as five swipeable pages (all, height, weight, head, BMI) under a
 * tab strip, with a shared toolbar and floating action button. onCreate reads the member id,
 * member type and title from the arguments. onViewCreated then binds views, draws the toolbar,
 * builds the pager in setup and finally applies any pending measurements deeplink, which needs the
 * pager that setup creates. Taps on the floating button, activity results and member changes are
 * all routed to the child page fragments, which findPage locates by class. The selected member id
 * and its list position are held here; onMemberSelected keeps them in step with the pages, the
 * toolbar image and the home activity, and the public renderMemberListView draws the horizontal
 * member picker into a given view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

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
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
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

public class MeasurementParentFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, IOnChildMemberSelection {


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_measurement;
    }

    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;

    /**
     * Id of the member whose measurements are shown; it starts from the EXTRA_MEMBER_ID argument
     * and is replaced by onMemberSelected.
     */
    private String mSelectedMemberId;
    /**
     * Index of the selected member in the child list, set by renderMemberListView from
     * FamilyManager and by onMemberSelected.
     */
    private int mSelectedMemberIdPosition;
    private String mMemberType;

    private String mTitle;
    private int mPage;
    private FragmentPagerItemAdapter adapter;
    private Toolbar toolbar;

    /**
     * The order of these labels fixes the page indices 0 to 4 that the deeplink handler and the
     * fab switch rely on, so reordering them means updating both.
     */
    private static final int[] TABS = new int[]{
            R.string.all,
            R.string.height,
            R.string.weight,
            R.string.head,
            R.string.bmi};

    public int selectedMemberPosition = -1;

    /**
     * The args are attached only when given; without them onCreate leaves the member id, type and
     * title null.
     */
    public static Fragment init(Bundle args) {
        MeasurementParentFragment measurementParentFragment = new MeasurementParentFragment();
        if (args != null) {
            measurementParentFragment.setArguments(args);
        }
        return measurementParentFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
            mTitle = getArguments().getString("title");
            // Falls back to -1 when the bundle has no tab number.
            mPage = getArguments().getInt("switch_to_tab_no", -1);
        }
    }

    @BindView(R.id.fabbutton)
    public FloatingActionButton fabbutton;
    public ViewPager viewPager;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding happens before the base call so the fab button and app bar fields are already
        // set when the base class's onViewCreated runs.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        // The app bar is an optional binding and is null when the layout has no such view.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        updateActionBar();
        setup(view);
        // Must follow setup, because it uses viewPager, which setup assigns.
        measurementDeeplinkAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments before inflating this screen's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null) {
            // The done action is both hidden and disabled on this screen.
            doneMenuItem.setVisible(false).setEnabled(false);
        }
    }


    private void measurementDeeplinkAction() {
        // Acts only on a deeplink aimed at Measurements, matched without regard to case. The
        // action name picks the tab the same way: for example "Weight" selects page 2, either
        // "head cf" or "headcf" selects page 3, and other names leave the page unchanged.
        if (DeeplinkDataSource.getInstance().destinationName != null
                && DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("Measurements")) {
            if (DeeplinkDataSource.getInstance().actionName != null
                    && DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("height"))
                viewPager.setCurrentItem(1);
            else if (DeeplinkDataSource.getInstance().actionName != null
                    && DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("weight"))
                viewPager.setCurrentItem(2);
            else if (DeeplinkDataSource.getInstance().actionName != null
                    && (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("head cf")
                    || DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("headcf"))) {
                viewPager.setCurrentItem(3);
            } else if (DeeplinkDataSource.getInstance().actionName != null
                    && DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("bmi")) {
                viewPager.setCurrentItem(4);
            }
            // add/edit/update actions are left for the child pages to handle
            if (DeeplinkDataSource.getInstance().actionName != null
                    && !DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add")
                    && !DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit")
                    && !DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update")) {
                // Clearing consumes the deeplink so it is not applied again; when no action name
                // is set the data is left in place.
                DeeplinkDataSource.getInstance().clean();
            }
        }
    }


    private void setup(View view) {

        ViewGroup smartViews = view.findViewById(R.id.tab);
        // The tab item layout is inflated without attaching, then added to the tab container by
        // hand.
        View viewLayout = LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, smartViews, false);
        smartViews.addView(viewLayout);



        final SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPagerTab.setDistributeEvenly(false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // One bundle serves all five pages, so each starts with the member id and type this
        // fragment holds at this moment.
        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
        args.putString("EXTRA_MEMBER_TYPE", mMemberType);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (int tab : TABS) {
            if (tab == R.string.all) {
                pages.add(FragmentPagerItem.of(getString(tab), MeasurementAllFragment.class, args));
            } else if (tab == R.string.height) {
                pages.add(FragmentPagerItem.of(getString(tab), MeasurementHeightFragment.class, args));
            } else if (tab == R.string.weight) {
                pages.add(FragmentPagerItem.of(getString(tab), MeasurementWeightFragment.class, args));

            } else if (tab == R.string.head) {
                pages.add(FragmentPagerItem.of(getString(tab), MeasurementHeadFragment.class, args));
            } else if (tab == R.string.bmi) {
                pages.add(FragmentPagerItem.of(getString(tab), MeasurementBMIFragment.class, args));
            }
        }
        // The pages are child fragments, so findPage and the result forwarding look them up
        // through the child fragment manager.
        adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);

        fabbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current page index chooses which page handles the tap, for example index 2
                // goes to the weight page; indices outside 0 to 4 do nothing.
                int currentItem = viewPager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        MeasurementAllFragment typeWiseAllPager = findPage(MeasurementAllFragment.class);
                        typeWiseAllPager.onFabButtonClick();
                        break;
                    case 1:
                        MeasurementHeightFragment typeWiseHeightPager = findPage(MeasurementHeightFragment.class);
                        typeWiseHeightPager.onFabButtonClick();
                        break;
                    case 2:
                        MeasurementWeightFragment typeWiseWeightPager = findPage(MeasurementWeightFragment.class);
                        typeWiseWeightPager.onFabButtonClick();
                        break;
                    case 3:
                        MeasurementHeadFragment typeWiseHeadPager = findPage(MeasurementHeadFragment.class);
                        typeWiseHeadPager.onFabButtonClick();
                        break;
                    case 4:
                        MeasurementBMIFragment typeWiseBmiPager = findPage(MeasurementBMIFragment.class);
                        typeWiseBmiPager.onFabButtonClick();
                        break;

                    default:
                        break;
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned intent's "myData" extra is shown as a green alert before the result is passed
        // on.
        if (data != null) {
            String message = data.getStringExtra("myData");
            Utils.makeAlertGreen(getActivity(), message);
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                // Only child fragments whose user-visible hint is true get the result.
                if (fragment != null && fragment.getUserVisibleHint()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Scans the child fragments in manager order and returns the first one that is an instance of
     * type, or null when none exists yet.
     */
    private <T> T findPage(Class<T> type) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public int getSelectedMemberIdPosition() {
        return mSelectedMemberIdPosition;
    }

    public String getSelectedMemberId() {
        return mSelectedMemberId;
    }

    public void setSelectedMemberId(String mSelectedMemberId) {
        this.mSelectedMemberId = mSelectedMemberId;
    }

    ChildMemberListAdapter mChildMemberListAdapter;

    /**
     * Asks FamilyManager for the child members, passing a one-element array that it fills with the
     * selected member's index. With exactly one child the picker is hidden and null is returned.
     * Otherwise the picker is shown as a horizontal list, and the adapter, built on the first call
     * and reused afterwards, is moved to that index and scrolled to it. For example, with three
     * children and the selected one at index 2, both the highlight and the scroll go to 2.
     */
    public RecyclerView renderMemberListView(View view) {
        int[] position = new int[1];
        List<FamilyMemberModel> childMembers = FamilyManager.INSTANCE.getAllChild(position, mSelectedMemberId);
        mSelectedMemberIdPosition = position[0];
        if (childMembers.size() == 1) {
            View mListView = view.findViewById(R.id.member_list_layout);
            mListView.setVisibility(View.GONE);
            return null;
        }
        View mListView = view.findViewById(R.id.member_list_layout);
        mListView.setVisibility(View.VISIBLE);
        if (mChildMemberListAdapter == null) {
            mChildMemberListAdapter = new ChildMemberListAdapter(childMembers, getActivity(), this);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView mMemberList = (RecyclerView) view.findViewById(R.id.members_scroll_view);
        mMemberList.setLayoutManager(layoutManager);
        mMemberList.setAdapter(mChildMemberListAdapter);
        int currentPosition = position[0];
        mChildMemberListAdapter.moveToGivenPosition(currentPosition);
        mMemberList.smoothScrollToPosition(currentPosition);
        return mMemberList;
    }

    @Override
    public void updateActionBar() {

        if (toolbar != null) {
            TextView toolBarTitle = toolbar.findViewById(R.id.tool_bar_title);
            if (toolBarTitle != null) {
                toolBarTitle.setVisibility(View.VISIBLE);
                // An empty or null title falls back to the measurements string.
                toolBarTitle.setText(StringUtils.isEmpty(mTitle) ? getString(R.string.measurements) : mTitle);
            }

            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
            ImageView toolBarIcon = toolbar.findViewById(R.id.tool_bar_icon);
            // Uses position 0 here, whereas member changes pass the selected position through
            // updateToolbarProfileImage.
            Utils.renderToolbarProfileImage(familyMemberModel, toolBarIcon, 0);
        }
    }

    private void updateToolbarProfileImage(FamilyMemberModel model, int mPosition) {
        if (toolbar != null) {
            ImageView toolBarIcon = toolbar.findViewById(R.id.tool_bar_icon);
            Utils.renderToolbarProfileImage(model, toolBarIcon, mPosition);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The app bar is fully collapsed when the absolute offset equals its scroll range. For
        // example, with a range of 300 an offset of -300 hides the activity's action bar and -150
        // shows it.
        if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Shows the action bar again so a hide from onOffsetChanged does not outlast this view.
        super.onDestroyView();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onMemberSelected(FamilyMemberModel familyMemberModel, int mPosition) {
        // The state is updated first so later reads of the selected id see the new member.
        mSelectedMemberId = familyMemberModel.getId();
        mSelectedMemberIdPosition = mPosition;
        //send call back ...
        MeasurementAllFragment measurementAllAllFragment = findPage(MeasurementAllFragment.class);
        // Pages not yet created are skipped, since findPage returns null for them.
        if (measurementAllAllFragment != null) measurementAllAllFragment.onMemberSelected(familyMemberModel, mPosition);

        MeasurementHeightFragment measurementHeightFragment = findPage(MeasurementHeightFragment.class);
        if (measurementHeightFragment != null) measurementHeightFragment.onMemberSelected(familyMemberModel, mPosition);

        MeasurementWeightFragment measurementWeightFragment = findPage(MeasurementWeightFragment.class);
        if (measurementWeightFragment != null) measurementWeightFragment.onMemberSelected(familyMemberModel, mPosition);

        MeasurementHeadFragment measurementHeadFragment = findPage(MeasurementHeadFragment.class);
        if (measurementHeadFragment != null) measurementHeadFragment.onMemberSelected(familyMemberModel, mPosition);

        MeasurementBMIFragment measurementBMIFragment = findPage(MeasurementBMIFragment.class);
        if (measurementBMIFragment != null) measurementBMIFragment.onMemberSelected(familyMemberModel, mPosition);

        updateToolbarProfileImage(familyMemberModel, mPosition);

        // Passes the new id to the host activity, which must be a HomeControllerActivity for this
        // cast to succeed.
        if (getActivity() != null) {
            ((HomeControllerActivity) getActivity()).setExpandedGroupPositionForMemberId(mSelectedMemberId);

        }
    }
}
