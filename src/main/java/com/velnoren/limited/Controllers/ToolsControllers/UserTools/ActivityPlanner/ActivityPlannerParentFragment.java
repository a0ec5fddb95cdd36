/*
 * Shows an activity planner as four tabbed ActivityPlannerFragment pages in a ViewPager: all, play
 * dates, club and birthdays. onCreate reads the member id and type from the arguments, and
 * onCreateView then builds the pages from TABS, giving each one the member id and its category
 * label. The floating button opens a dialog with three choices, each starting
 * AddActivityPlannerActivity for one category with REFRESH_CODE, and results are passed down to
 * the child pages. A pending deeplink held in the DeeplinkDataSource singleton can pick the
 * starting tab and is then cleared. The app bar's scroll offset hides or shows the host activity's
 * action bar, and onDestroyView shows it again.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Model.ToolsModels.ActivityPlanner.ActivityPlannerModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.views.smarttablayout.SmartTabLayout;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

public class ActivityPlannerParentFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Log tag passed to LogUtils in onPageSelected.
     */
    final String TAG = "ActivityPlannerParentFragment";

    /**
     * The order here must match the ACTIVITY_PLANNER_TAB_* indices, because pages are added in
     * this order. getString(TABS[i]) serves as both the tab title and the category_type sent to
     * the pages and to the add screen.
     */
    private static final int[] TABS = new int[]{
            R.string.all,
            R.string.activity_planner_play_dates,
            R.string.activity_planner_club,
            R.string.activity_planner_birthdays
    };

    /**
     * Page indices into TABS and the ViewPager, used by switchTab, the deeplink mapping and the
     * add dialog.
     */
    public static final int ACTIVITY_PLANNER_TAB_ALL = 0;
    public static final int ACTIVITY_PLANNER_TAB_PLAY_DATES = 1;
    public static final int ACTIVITY_PLANNER_TAB_CLUB = 2;
    public static final int ACTIVITY_PLANNER_TAB_BIRTHDAYS = 3;

    /**
     * Derived data
     */
    private String mMemberId;
    /**
     * Only forwarded to AddActivityPlannerActivity; the tab pages get the member id alone.
     */
    private String mMemberType;

    /**
     * Request code for every AddActivityPlannerActivity launch. This class never checks it,
     * because onActivityResult hands every result to the child pages.
     */
    private static final int REFRESH_CODE = 100;

    /**
     * Initializing views and widgets
     */
    private ViewPager mViewPager;
    /**
     * Kept as a field so onPageSelected can reach the pages through it.
     */
    private FragmentPagerItemAdapter mViewPagerAapter;

    /**
     * appBarLayout is bound as optional and may be null, which is why onViewCreated checks it.
     * fabButton is required.
     */
    @BindView(R.id.fabbutton)
    FloatingActionButton fabButton;

    @BindView(R.id.id_appbar)
    AppBarLayout appBarLayout;
    private Toolbar toolbar;

    /**
     * Held so it can be dismissed when it is reopened, when a choice is tapped, and in
     * onDestroyView.
     */
    private AlertDialog mAddActivityPlannerDialog;
    // --------------------------------------------------
    // Public static methods
    // --------------------------------------------------

    public static Fragment init(Bundle extras) {
        ActivityPlannerParentFragment f = new ActivityPlannerParentFragment();
        // With null extras both member fields stay null, and every page then receives a null
        // EXTRA_MEMBER_ID.
        if (extras != null)
            f.setArguments(extras);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so setup can already copy mMemberId into the page
        // bundles.
        if(getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMemberType = getArguments().getString("EXTRA_MEMBER_TYPE");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to come before fabButton is used below. setup already ran in onCreateView
        // with plain findViewById lookups.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        if (appBarLayout != null)
            appBarLayout.addOnOffsetChangedListener(this);
        toolbar = view.findViewById(R.id.toolbar);

        // toolbar was only just found, so the title is set here; onResume sets it again when the
        // fragment returns.
        updateActionBar();
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddActivityPlannerDialog();
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_planner, container, false);
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for
        // this fragment.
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
        // Hides and disables the done action if the current menu holds one; if there is none,
        // nothing changes.
        MenuItem item = menu.findItem(R.id.action_done);
        if(item != null)
            item.setVisible(false).setEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items other menus added, so only menu_fake's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_fake, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Builds the tab strip and pager. It must run after onCreate has set mMemberId, and it ends by
     * applying any pending deeplink.
     */
    private void setup(View v) {
        ViewGroup smartTabContainer = (ViewGroup) v.findViewById(R.id.tab);
        View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.smart_tab_item, smartTabContainer, false);
        smartTabContainer.addView(tabItemView);
        SmartTabLayout mViewPagerTab = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        mViewPagerTab.setDistributeEvenly(false);
        mViewPager = (ViewPager) v.findViewById(R.id.viewpager);
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        // Each tab gets its own bundle. For example, TABS[2] yields a page whose title and
        // category_type are both the club string.
        for(int tab: TABS) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", mMemberId);
            bundle.putString("category_type", getString(tab));
            pages.add(FragmentPagerItem.of(getString(tab), ActivityPlannerFragment.class, bundle));
        }
        mViewPagerAapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mViewPagerAapter);
        // Each side of the current page keeps up to four pages, so with four pages all of them
        // stay alive once created.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the page that has just been selected. The log prints TABS[position],
                // which is the string resource id, not the label.
                if(mViewPagerAapter.getItem(position) != null) {
                    ActivityPlannerFragment activityPlannerFragment = (ActivityPlannerFragment) mViewPagerAapter.getItem(position);
                    if (activityPlannerFragment != null) {
                        LogUtils.LOGD(TAG, "onPageSelected index : " + position + ", category: " + TABS[position]);
                        activityPlannerFragment.updateActivityPlanner();
                    }
                }
            }
        });
        // Attached after the adapter is set, so the strip can read the page titles.
        mViewPagerTab.setViewPager(mViewPager);
        // Runs once the pager has its adapter, so switchTab can move to the page. The fragment is
        // already added while onCreateView runs.
        activityPlannerDeeplinkAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends every result to every non-null child, whatever the request code. Each page decides
        // whether to react to it.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment == null) continue;
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Acts only when the destination is ActivityPlanner, case-insensitively, and the action is
     * non-null. For example, action "PlayDates" selects tab 1. clean() runs only inside the
     * non-null action branch, so a matching destination with a null action stays pending.
     */
    private void activityPlannerDeeplinkAction() {
        if (DeeplinkDataSource.getInstance().destinationName != null &&
                DeeplinkDataSource.getInstance().destinationName.equalsIgnoreCase("ActivityPlanner") ) {
            if (DeeplinkDataSource.getInstance().actionName != null) {
                if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("all")) {
                    switchTab(ACTIVITY_PLANNER_TAB_ALL);
                } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("playdates")) {
                    switchTab(ACTIVITY_PLANNER_TAB_PLAY_DATES);
                } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("club")) {
                    switchTab(ACTIVITY_PLANNER_TAB_CLUB);
                } else if (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("birthdays")) {

                    switchTab(ACTIVITY_PLANNER_TAB_BIRTHDAYS);
                } else if (!DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("add") &&
                        (DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("edit") || DeeplinkDataSource.getInstance().actionName.equalsIgnoreCase("update"))) {
                    String feedId = DeeplinkDataSource.getInstance().feedId;
                }
                DeeplinkDataSource.getInstance().clean();
            }
        }
    }


    /**
     * Does nothing if the toolbar or its title view is missing.
     */
    public void updateActionBar() {
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.tool_bar_title);
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(R.string.activity_planner);
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // i is the vertical offset and is zero or negative. With a scroll range of 200, an offset
        // of -200 (fully collapsed) hides the action bar, while -150 shows it.
        if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any open add dialog along with the view.
        if (mAddActivityPlannerDialog != null) {
            mAddActivityPlannerDialog.dismiss();
            mAddActivityPlannerDialog = null;
        }
        super.onDestroyView();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
    }

    public void switchTab(int activityPlannerTab){
        // Ignored before setup has created the pager or while the fragment is not added.
        if(isAdded() && mViewPager != null){
            mViewPager.setCurrentItem(activityPlannerTab);
        }
    }

    /**
     * Dismisses any earlier dialog, then builds one with three choices. Each choice closes the
     * dialog and starts AddActivityPlannerActivity with the member data and the matching TABS
     * label, which is the same category_type string its page received.
     */
    public void showAddActivityPlannerDialog() {
        if(null!=mAddActivityPlannerDialog){
            mAddActivityPlannerDialog.dismiss();
        }
        // Inflated with no parent because it becomes the dialog's content view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_act_plan_actions_dialog,null,false);
        view.findViewById(R.id.txt_play_dates).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAddActivityPlannerDialog !=null){
                    mAddActivityPlannerDialog.dismiss();
                }
                Intent i = new Intent(getActivity(), AddActivityPlannerActivity.class);
                i.putExtra("EXTRA_MEMBER_ID",mMemberId);
                i.putExtra("EXTRA_MEMBER_TYPE",mMemberType);
                i.putExtra("category_type", getString(TABS[ACTIVITY_PLANNER_TAB_PLAY_DATES]));
                startActivityForResult(i, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        view.findViewById(R.id.txt_club).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAddActivityPlannerDialog !=null){
                    mAddActivityPlannerDialog.dismiss();
                }
                Intent i = new Intent(getActivity(), AddActivityPlannerActivity.class);
                i.putExtra("EXTRA_MEMBER_ID",mMemberId);
                i.putExtra("EXTRA_MEMBER_TYPE",mMemberType);
                i.putExtra("category_type", getString(TABS[ACTIVITY_PLANNER_TAB_CLUB]));
                startActivityForResult(i, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        view.findViewById(R.id.txt_birthdays).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAddActivityPlannerDialog !=null){
                    mAddActivityPlannerDialog.dismiss();
                }
                Intent i = new Intent(getActivity(), AddActivityPlannerActivity.class);
                i.putExtra("EXTRA_MEMBER_ID",mMemberId);
                i.putExtra("EXTRA_MEMBER_TYPE",mMemberType);
                i.putExtra("category_type", getString(TABS[ACTIVITY_PLANNER_TAB_BIRTHDAYS]));
                startActivityForResult(i, REFRESH_CODE);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is set after create() and before show(), so it appears in the dialog as it
        // opens.
        mAddActivityPlannerDialog = builder.create();
        mAddActivityPlannerDialog.setView(view);
        mAddActivityPlannerDialog.show();
    }

    /**
     * Opens the same add screen for an existing model, passed as EXTRA_PARCELABLE with no
     * category_type. Its result comes back under REFRESH_CODE and reaches the pages through
     * onActivityResult.
     */
    public void updateActivityPlannerActivity(ActivityPlannerModel actPlannerModel) {
        Intent i = new Intent(getActivity(), AddActivityPlannerActivity.class);
        i.putExtra("EXTRA_MEMBER_ID",mMemberId);
        i.putExtra("EXTRA_MEMBER_TYPE",mMemberType);
        i.putExtra("EXTRA_PARCELABLE",actPlannerModel);
        startActivityForResult(i, REFRESH_CODE);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
