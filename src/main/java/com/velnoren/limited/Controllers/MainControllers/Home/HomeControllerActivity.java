/*
 * Hosts the signed-in home screen: a four-page pager (home, manage family, guidance, settings)
 * that cannot be swiped and is driven by custom bottom tab views, a drawer of per-member tools,
 * and a fragment back stack in R.id.container that shows tool screens over the pager. Every entry
 * point follows one pattern: tab taps, drawer picks, assistant actions, notification extras,
 * intent actions, deep links and results from child activities. Each pops the top back-stack
 * entry, sets mLastSelectedTabIndex (-1 when a tool covers the pager) and refreshes the tab
 * highlights. It then points the drawer at the member and pushes a fragment or starts an activity.
 * mLastSelectedTabIndex is the shared state that ties pager, highlights, result forwarding and
 * toolbar refresh together.
 */
package com.velnoren.limited.Controllers.MainControllers.Home;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.BookAppointment.ManageAppointmentsController;
import com.velnoren.limited.Controllers.GPSoC.HealthRecords.GPHealthRecordsController;
import com.velnoren.limited.Controllers.GPSoC.Messages.GPMessagesController;
import com.velnoren.limited.Controllers.GPSoC.Prescriptions.GPSoCPrescribingController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.PermissionsActivity.PermissionsActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.CompletePregnancy.PregnancyWithThreeChildsActivity;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkController;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.LeftMenu.NavDrawerCallbacks;
import com.velnoren.limited.Controllers.MainControllers.LeftMenu.NavDrawerFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner.CheckupPlannerParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard.ChildHealthCardFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations.ImmunisationsParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.MeasurementParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements.ZScoreClassificationActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsBannerDialogFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath.MentalMathsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones.MilestonesParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment.SkinAssessmentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToothChartParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.VisionHealth.ChildVisionHealthFragment;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq.FAQControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document.DocumentsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools.ManageToolsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar.CalendarParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter.KickCounterParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard.PregnancyHTParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests.PrenatalTestFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner.ActivityPlannerParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen.HomeFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen.OnBottomTabSelectionListener;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.EditChildManageFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.ManageFamilyFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate.NHSSyndicateCategoriesFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.PA.CallPAFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles.UserProfileDetailsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MentalMathPopupModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.Network.callback.UpdateMeasurementMemberIdEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.CustomViewPager;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItem;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.velnoren.limited.views.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target of the drawer, the assistant fragment and the home tab fragment,
 * so those fragments change navigation only through the public methods here.
 */
public class HomeControllerActivity extends BaseActivity
        implements NavDrawerCallbacks, IConstants, CallPAFragment.OnActionSelectedListener, OnBottomTabSelectionListener {


    static {
        // Lets AppCompat inflate vector drawables referenced from resources; a static block sets
        // it once, before any view of this activity is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * When non-null, this receives the next onActivityResult and is then cleared, so it serves a
     * single result and must be set again for each later flow.
     */
    public CallbackManager mCallbackManager;
    /**
     * Index of the selected bottom tab: 0 home, 1 manage family, 2 guidance, 3 settings (the page
     * order in populateBottomNavigationBar), and 5 highlights the drawer button. A value of TAB_INDEX_NONE
     * means a tool screen sits over the pager, so no tab is highlighted and OK results are not
     * forwarded to a tab fragment.
     */
    public int  mLastSelectedTabIndex = TAB_INDEX_NONE;
    /**
     * Log tag, also used in onDestroy as the tag of the queued requests to cancel.
     */
    private final String TAG = HomeControllerActivity.class.getSimpleName();

    /**
     * Found in onCreate before setActionBarWithDrawer, which hands it to the drawer fragment.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * True while the assistant fragment is the top back-stack entry. hideCallAssistant pops one
     * entry only when this is set, and onBackPressed uses it to decide that the top entry is the
     * assistant.
     */
    private boolean mIsShowingAssistant = false;

    // Navigation Drawer
    private NavDrawerFragment mNavDrawerFragment;

    // Action Bar's Views & tool bar
    private Toolbar mToolbar;

    /**
     * Paging is turned off in onCreate, so pages change only through setCurrentItem calls in this
     * class.
     */
    private CustomViewPager mViewPager;
    /**
     * Built over the four tab pages; getItem on it is how this class reaches the fragment for a
     * tab index.
     */
    private FragmentPagerItemAdapter mFragmentPagerAdapter;
    /**
     * Remembered by startPregnancyCompleteFlow and consumed, then nulled, when the completion
     * result arrives, so the name reaches the activation screen once.
     */
    private String mMarkedCompletedPregnancyName;
    /**
     * Request code with its own branch in onActivityResult.
     */
    private final int REQUEST_CODE_COMPLETE_PREGNANCY = 1001;
    /**
     * Raised when an intent asks to open the drawer for a member. The next updateSelectedTabState
     * keeps the drawer's expanded group when landing on tab 1, then clears the flag, so it affects
     * only one call.
     */
    private boolean openingNavDrawerFromOutside;
    /**
     * The permission screen's request code; it has no branch of its own, so an OK result falls
     * through to the current tab fragment.
     */
    private final int REQUEST_CODE_POST_NOTIFICATIONS_PERMISSION = 1002;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent() calls see this one instead of the
        // launching intent.
        setIntent(intent);

        // Here only notification-launched intents have their deep link parsed. Raising the flag
        // lets startDeeplinkController, at the end of this method, route to the link; source DEEPLINK_SOURCE_PUSH_NOTIFICATION
        // matches the value onCreate uses.
        if (intent != null && intent.hasExtra("EXTRA_FROM_NOTIFICATION")) {
            String deeplinkUrl = intent.getStringExtra("EXTRA_DEEP_LINK");
            if (StringUtils.isNotEmpty(deeplinkUrl)) {
                DeeplinkDataSource.getInstance().parseNotificationDeeplinkParams(deeplinkUrl);
                DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
                DeeplinkDataSource.getInstance().setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_PUSH_NOTIFICATION);
            }
        }

        // Posts FinishActivityEvent only when some subscriber is registered for it; this
        // activity's own handler for the event is empty.
        if (EventBus.getDefault().hasSubscriberForEvent(FinishActivityEvent.class)) {
            EventBus.getDefault().post(new FinishActivityEvent());
        }

        // Clears every notification the app is showing once the user is back in the app.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Tab and tool navigation from the extras runs before the deep link, so a deep-link
        // destination opens on top of whatever the extras chose. If the DEEP_LINK type already
        // routed, the flag is cleared and the second call does nothing.
        handleOnNewIntent(intent);
        startDeeplinkController();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike onNewIntent, any launch intent carrying a deep-link extra is parsed, not only
        // intents from notifications.
        String deeplinkUrl = getIntent().getStringExtra("EXTRA_DEEP_LINK");
        if (StringUtils.isNotEmpty(deeplinkUrl)) {
            DeeplinkDataSource.getInstance().parseNotificationDeeplinkParams(deeplinkUrl);
            DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
            DeeplinkDataSource.getInstance().setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_PUSH_NOTIFICATION);
        }

        // Remove all notification messages
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();


        // Puts the basic setup and hand-hold flows back at their first step each time the home
        // screen is created.
        BasicSetupController.BASIC_SETUP_POSITION = 0;
        HandHoldController.getInstance().controllerPosition = 0;

        // Clears the default title; the toolbar's title views are managed by updateActionBar and
        // the tab fragments.
        setTitle(null);

        if (EventBus.getDefault().hasSubscriberForEvent(FinishActivityEvent.class)) {
            EventBus.getDefault().post(new FinishActivityEvent());
        }


        mDrawerLayout = findViewById(R.id.drawer_layout);
        mViewPager = findViewById(R.id.viewpager);
        // Swiping between pages is disabled; only tab views and code change the page.
        mViewPager.setPagingEnabled(false);
        // A tool screen in the container covers the tab pages: they are hidden while it holds one.
        ViewGroup container = findViewById(R.id.container);
        Runnable coverPages = () -> mViewPager.setVisibility(container.getChildCount() > 0 ? View.INVISIBLE : View.VISIBLE);
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                coverPages.run();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                container.post(coverPages);
            }
        });

        // Bottom navigation tabs
        drawerMenuLayout = findViewById(R.id.drawerMenuLayout);
        // Assigned before populateBottomNavigationBar and updateSelectedTabState run.
        // updateSelectedTabState null-checks them only when clearing highlights, not when setting
        // one.
        homeTabLayout = findViewById(R.id.homeTabLayout);
        manageFamilyTabLayout = findViewById(R.id.manageFamilyTabLayout);
        guidancesTabLayout = findViewById(R.id.guidancesTabLayout);
        settingsTabLayout = findViewById(R.id.settingsTabLayout);

        // Set up the ActionBar
        setActionBarWithDrawer();

        // Set up the main content
        populateBottomNavigationBar();

        // Set the initial selected tab
        mLastSelectedTabIndex = TAB_INDEX_HOME;
        // The index is set first so updateSelectedTabState highlights home. That call needs
        // mNavDrawerFragment from setActionBarWithDrawer, because case TAB_INDEX_HOME resets its expanded
        // group.
        mViewPager.setCurrentItem(mLastSelectedTabIndex, true);
        updateSelectedTabState();

        // Drawer Menu Icon
        drawerMenuLayout.setOnClickListener((View v) -> {
            // The drawer button only opens the drawer; closing is left to the drawer itself and to
            // onBackPressed.
            boolean isDrawerOpen = mNavDrawerFragment.isDrawerOpen();
            if (!isDrawerOpen) {
                mNavDrawerFragment.openDrawer();
            }
        });

        // Settings
        settingsTabLayout.setOnClickListener(v -> {
            // Every tab tap collapses the drawer's remembered member group, even a tap on the tab
            // already shown.
            mNavDrawerFragment.resetLastExpandedGroupPosition();

            // The page changes only when another tab is current, so re-tapping the shown tab keeps
            // its page. The assistant is dismissed first so its back-stack entry does not stay
            // above the new page.
            if (mViewPager != null && (mLastSelectedTabIndex != TAB_INDEX_SETTINGS)) {
                hideCallAssistant();
                mLastSelectedTabIndex = TAB_INDEX_SETTINGS;
                mViewPager.setCurrentItem(mLastSelectedTabIndex, false);
                updateSelectedTabState();
            }

            // Pops only the top back-stack entry, so a tab tap removes one tool screen.
            // updateActionBarForSelectedTab then resyncs the index from the pager and lets the tab
            // fragment set the toolbar.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
                updateActionBarForSelectedTab();
            }

        });


        // Manage Family
        manageFamilyTabLayout.setOnClickListener(v -> {
            mNavDrawerFragment.resetLastExpandedGroupPosition();

            // Same steps as the settings tab, for page TAB_INDEX_MANAGE_FAMILY.
            if (mViewPager != null && (mLastSelectedTabIndex != TAB_INDEX_MANAGE_FAMILY)) {
                hideCallAssistant();
                mLastSelectedTabIndex = TAB_INDEX_MANAGE_FAMILY;
                mViewPager.setCurrentItem(mLastSelectedTabIndex, false);
                updateSelectedTabState();
            }

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
                updateActionBarForSelectedTab();
            }

        });

        // Guidance
        guidancesTabLayout.setOnClickListener(v -> {
            mNavDrawerFragment.resetLastExpandedGroupPosition();

            // Same steps as the settings tab, for page TAB_INDEX_GUIDANCE.
            if (mViewPager != null && (mLastSelectedTabIndex != TAB_INDEX_GUIDANCE)) {
                hideCallAssistant();
                mLastSelectedTabIndex = TAB_INDEX_GUIDANCE;
                mViewPager.setCurrentItem(mLastSelectedTabIndex, false);
                updateSelectedTabState();
            }

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
                updateActionBarForSelectedTab();
            }

        });

        // Home Tab
        homeTabLayout.setOnClickListener(v -> {
            mNavDrawerFragment.resetLastExpandedGroupPosition();

            // Same steps as the settings tab, for page TAB_INDEX_HOME.
            if (mViewPager != null && (mLastSelectedTabIndex != TAB_INDEX_HOME)) {
                hideCallAssistant();
                mLastSelectedTabIndex = TAB_INDEX_HOME;
                mViewPager.setCurrentItem(mLastSelectedTabIndex, false);

                updateSelectedTabState();
            }

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
                updateActionBarForSelectedTab();
            }

        });


        // Force update action bar for the selected tab
        updateActionBarForSelectedTab();


        // The walkthrough flag is saved as false before the walkthrough starts, so it shows at
        // most once even if this screen is recreated.
        if (PreferenceUtils.shouldShowWalkThroughScreens()) {
            PreferenceUtils.saveShouldShowWalkThroughScreens(false);
            Controllers.startWalkThroughScreens(HomeControllerActivity.this, null);
        }

        // The sign-in answer's mental maths offer, once, while it is to show.
        MentalMathPopupModel mentalMathPopup = UserInfoManager.INSTANCE.getMentalMathPopupModel();
        if (mentalMathPopup != null && mentalMathPopup.isShowMentalMathPopup()) {
            mentalMathPopup.setShowMentalMathPopup(false);
            new MentalMathsBannerDialogFragment().show(getSupportFragmentManager(), "mental_maths_popup");
        }

        // Asks the subscription manager to refresh its inventory on every creation of this screen;
        // no callback is passed.
        SubscriptionManager.INSTANCE.requestUpdateInventory(this, null);

        // A subscription request saved in preferences as JSON text is passed again to
        // requestUpdateSubscription. Text that fails to parse is printed and skipped, and nothing
        // here clears the saved value.
        String reqSubscriptionObject = PreferenceUtils.getReqSubscriptionObject();
        if (StringUtils.isNotEmpty(reqSubscriptionObject)) {


            try {
                JSONObject response = new JSONObject(reqSubscriptionObject);
                SubscriptionManager.INSTANCE.requestUpdateSubscription(response, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        // The deep link is routed first, then the notification permission prompt may open; both
        // run after the tabs are ready.
        startDeeplinkController();
        requestNotificationPermission();

    }

    /**
     * Acts only on API 33 (TIRAMISU) and above, where posting notifications needs a runtime
     * permission. It opens the app's permission screen when notifications are off and
     * UserInfoManager still allows asking; the result returns under request code 1002.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String scope = "android.permission.POST_NOTIFICATIONS";
            boolean isNotificationEnabled = notificationManager.areNotificationsEnabled();
            if (!isNotificationEnabled && UserInfoManager.INSTANCE.shouldRequestNotificationPermission()) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE_POST_NOTIFICATIONS_PERMISSION, scope);
            }
        }
    }

    /**
     * Runs at most once per raised flag, because the flag is cleared before routing. Repeated
     * calls from onCreate, onNewIntent and the DEEP_LINK type therefore cannot open the
     * destination twice. A null or "home" destination needs no navigation, so the parsed data is
     * just cleared.
     */
    private void startDeeplinkController() {
        if (DeeplinkDataSource.getInstance().isFlowFromDeepLink()) {
            DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(false);
            String destinationType = DeeplinkDataSource.getInstance().destinationType;
            if (destinationType != null && !destinationType.equalsIgnoreCase("home")) {
                DeeplinkController.getInstance().startDeepLinkController(this);
            } else {
                DeeplinkDataSource.getInstance().clean();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events are handled only while the screen is
        // visible. Sticky events posted meanwhile arrive on the next registration, and the
        // isRegistered check avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab's toolbar is reapplied only when no tool screen is stacked above the pager;
        // otherwise the top fragment keeps its own toolbar.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            updateActionBarForSelectedTab();
        }
    }


    /**
     * As a sticky event, a family update posted while this screen was stopped is still delivered
     * when it registers again. The drawer menu is rebuilt, and if the current tab is manage family
     * its data is fetched again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent event) {

        // Repopulate navigation menu
        mNavDrawerFragment.populateMenu();

        // The TAB_INDEX_NONE check means getItem is never asked for a position while a tool screen is shown.
        if (mFragmentPagerAdapter.getCount() > 0 && mLastSelectedTabIndex != TAB_INDEX_NONE) {
            Fragment fragment = mFragmentPagerAdapter.getItem(mLastSelectedTabIndex);
            if (fragment instanceof ManageFamilyFragment) {
                ((ManageFamilyFragment) mFragmentPagerAdapter.getItem(mLastSelectedTabIndex)).fetchFamilyData();
            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged event) {
        // Only logs the change message.
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMeasurementMemberIdEvent event) {
        // Points the drawer's expanded group at the member named in the event.
        setExpandedGroupPositionForMemberId(event.memberId);
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Applies a tab index, then a notification type, then an intent action, so one intent can
     * switch page first and then open a tool over it.
     */
    private void handleOnNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("TAB_INDEX")) {
            // A missing value reads as TAB_INDEX_HOME, the home page. The index is set before the page change
            // so the requested tab is highlighted; values other than 0 to 3 and 5 leave every tab
            // unhighlighted.
            mLastSelectedTabIndex = intent.getIntExtra("TAB_INDEX", TAB_INDEX_HOME);
            mViewPager.setCurrentItem(mLastSelectedTabIndex, true);
            updateSelectedTabState();
        }

        if (intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
            String notificationType = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
            String memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
            handleNavigationForNotificationType(memberId, notificationType);
        }


        String action = intent.getAction();
        // Actions compare case-insensitively. "open_manage_family" uses the signed-in member from
        // preferences, and "open_child_tools" passes the tool identifier as both title and
        // identifier. "open_nav_drawer" raises openingNavDrawerFromOutside before expanding that
        // member's group and opening the drawer.
        if ("open_manage_family".equalsIgnoreCase(action)) {
            String memberId = PreferenceUtils.getMemberId();
            handleOpenToolSelection(memberId, "", "NavigateToManageFamily", "General");
        } else if ("open_child_tools".equalsIgnoreCase(action)) {
            String memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
            String toolIdentifier = intent.getStringExtra("EXTRA_TOOL_IDENTIFIER");
            handleOpenToolSelection(memberId, toolIdentifier, toolIdentifier, "");
        } else if ("open_nav_drawer".equalsIgnoreCase(action)) {

            openingNavDrawerFromOutside = true;
            String memberId = intent.getStringExtra("EXTRA_MEMBER_ID");
            openNavDrawer(memberId);
        }
    }

    /**
     * Maps a notification type, compared case-insensitively, to a screen. Most branches follow one
     * pattern: index -1 with highlights cleared, the drawer group pointed at the member, and the
     * tool fragment pushed with the member id. Unknown types only pop the top back-stack entry.
     */
    public void handleNavigationForNotificationType(String memberId, String notificationType) {

        // Pops one covering tool screen and restores the tab's toolbar before a new screen is
        // pushed, so repeated notifications replace the top screen instead of piling up.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            updateActionBarForSelectedTab();
        }

        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", memberId);


        // Accepts both the singular and plural spelling; this branch leaves the drawer's expanded
        // group alone.
        if ("pointers".equalsIgnoreCase(notificationType) || "pointer".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            Controllers.startFragment(this, R.id.container, PointersParentFragment.init(args), true);
        } else if ("measurement".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, MeasurementParentFragment.init(args), true);
        } else if ("milestone".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, MilestonesParentFragment.init(args), true);
        } else if ("immunisation".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ImmunisationsParentFragment.init(args), true);
        } else if ("timeline".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, TimelineParentFragment.init(args), true);
        } else if ("Documents".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, DocumentsFragment.init(args), true);
        } else if ("prenatal test".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, PrenatalTestFragment.init(args), true);
        } else if ("picture".equalsIgnoreCase(notificationType)) {
            // Opens the member's edit screen with the profile fields as extras under request code
            // 100; a member id FamilyManager cannot find opens nothing. Code 100 has no branch of
            // its own, so its OK result reaches the current tab fragment when a tab is selected.
            FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberId);
            if (memberModel != null) {
                Intent intent = new Intent(this, EditChildManageFamilyActivity.class);
                intent.putExtra("fname", memberModel.getFirstName());
                intent.putExtra("role", memberModel.getRole());
                intent.putExtra("lname", memberModel.getLastName());
                intent.putExtra("birthdate", memberModel.getBirthDate());
                intent.putExtra("pic", memberModel.getProfileImage());
                intent.putExtra("email", memberModel.getEmail());
                intent.putExtra("id", memberModel.getId());
                startActivityForResult(intent, 100);
            }
        } else if ("DEEP_LINK".equalsIgnoreCase(notificationType)) {
            // Expects DeeplinkDataSource to already hold parsed parameters. Raising the flag makes
            // startDeeplinkController route them, or clear them when the destination is home or
            // null.
            DeeplinkDataSource.getInstance().setIsFlowFromDeepLink(true);
            startDeeplinkController();

        } else if ("Child Health Card".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ChildHealthCardFragment.init(args), true);
        } else if ("Checkup Planner".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, CheckupPlannerParentFragment.init(args), true);
        } else if ("Pregnancy Health Card".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, PregnancyHTParentFragment.init(args), true);
        } else if ("Tooth Chart".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ToothChartParentFragment.init(args), true);
        } else if ("Z score".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            // The z-score activity opens first, and 10 ms later the measurements fragment is
            // pushed into the container behind it. Once that activity is closed, measurements is
            // the screen that shows.
            Intent intent = new Intent(this, ZScoreClassificationActivity.class);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_TOOL_ID", "");
            intent.putExtra("EXTRA_IS_SUBSCRIBED", true);
            intent.putExtra("EXTRA_FEATURE_TYPE", "");
            startActivity(intent);

            // The delayed task runs on the Handler of the thread that created it, the main thread
            // here, and reuses the same args bundle.
            new Handler().postDelayed(() -> {
                mLastSelectedTabIndex = TAB_INDEX_NONE;
                updateSelectedTabState();
                setExpandedGroupPositionForMemberId(memberId);
                Controllers.startFragment(this, R.id.container, MeasurementParentFragment.init(args), true);
            }, 10);

        } else if ("Skin assessment".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            // Opens as a separate activity with a slide transition; nothing is pushed into the
            // container.
            Intent intent = new Intent(this, SkinAssessmentActivity.class);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_TOOL_ID", "");
            intent.putExtra("EXTRA_IS_SUBSCRIBED", true);
            intent.putExtra("EXTRA_FEATURE_TYPE", "");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("Kick Counter".equalsIgnoreCase(notificationType)) {

            // The top entry was already popped at the start of this method; this pops a second
            // entry if one remains.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, KickCounterParentFragment.init(args), true);
        } else if ("Contraction Timer".equalsIgnoreCase(notificationType)) {
            // Shows an alert message and opens no screen.
            Utils.makeAlertGreen(this, "Tool not yet implemented");
        } else if ("Activity Planner".equalsIgnoreCase(notificationType)) {
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ActivityPlannerParentFragment.init(args), true);
        }

    }


    /*
     * show pa popup
     * */
    private void showCallAssistant() {

        // Set before the transaction so hideCallAssistant and onBackPressed treat the top
        // back-stack entry as the assistant.
        mIsShowingAssistant = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);

        String fragmentTag = "CallPAFragment";
        // An existing assistant fragment is shown again. Otherwise a new one is added, tagged with
        // its simple class name, which is the name this lookup uses when init returns a
        // CallPAFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);


        if (fragment == null) {
            fragment = CallPAFragment.init(null);
            transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        } else {
            transaction.show(fragment);
        }

        // Adding it to the back stack means one pop removes the assistant. commitAllowingStateLoss
        // lets the commit go through even after the activity state has been saved.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commitAllowingStateLoss();


    }

    private void hideCallAssistant() {

        // Pops one entry only when the assistant is flagged as shown. The flag is cleared either
        // way, so calling this with nothing shown changes nothing else.
        if (mIsShowingAssistant) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }

        mIsShowingAssistant = false;

    }

    /**
     * Installs the toolbar as the action bar and wires the layout-declared drawer fragment to the
     * drawer layout and toolbar. It must run after mDrawerLayout is found and before any tab is
     * selected, since tab selection calls into mNavDrawerFragment.
     */
    private void setActionBarWithDrawer() {
        mToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Initialize our navigation drawer fragment
        mNavDrawerFragment = (NavDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavDrawerFragment.setUp(R.id.fragment_drawer, mDrawerLayout, mToolbar);
    }

    /**
     * Builds the four pages in tab-index order, all sharing one Bundle with the signed-in member's
     * id and member type "parent".
     */
    private void populateBottomNavigationBar() {
        Bundle args = new Bundle();
        String memberId = PreferenceUtils.getMemberId();
        args.putString("EXTRA_MEMBER_ID", memberId);
        args.putString("EXTRA_MEMBER_TYPE", "parent");

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.home), HomeFragment.class, args));
        pages.add(FragmentPagerItem.of(getString(R.string.manage_family), ManageFamilyFragment.class, args));
        pages.add(FragmentPagerItem.of(getString(R.string.guidance), GuidancesFragment.class, args));
        pages.add(FragmentPagerItem.of(getString(R.string.settings), SettingsFragment.class, args));

        mFragmentPagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the tab fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the index and highlights in step with every page change, including those
                // made by setCurrentItem calls in this class.
                mLastSelectedTabIndex = i;
                updateSelectedTabState();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // During onCreate this runs while the index is still -1, so it only clears highlights and
        // never touches the drawer fragment.
        updateSelectedTabState();
    }

    /**
     * Clears all five highlights, then highlights the view for mLastSelectedTabIndex; -1 or any
     * unlisted value leaves everything cleared. Tabs 0, 2 and 3 also collapse the drawer's
     * remembered group, as does tab 1 unless the drawer was just opened from an intent.
     */
    public void updateSelectedTabState() {
        if (homeTabLayout != null) {
            homeTabLayout.setSelected(false);
        }

        if (guidancesTabLayout != null) {
            guidancesTabLayout.setSelected(false);
        }

        if (manageFamilyTabLayout != null) {
            manageFamilyTabLayout.setSelected(false);
        }

        if (settingsTabLayout != null) {
            settingsTabLayout.setSelected(false);
        }

        if (drawerMenuLayout != null) {
            drawerMenuLayout.setSelected(false);
        }

        switch (mLastSelectedTabIndex) {
            case TAB_INDEX_HOME:
                mNavDrawerFragment.resetLastExpandedGroupPosition();
                homeTabLayout.setSelected(true);
                break;
            case TAB_INDEX_GUIDANCE:
                mNavDrawerFragment.resetLastExpandedGroupPosition();
                guidancesTabLayout.setSelected(true);
                break;
            case TAB_INDEX_MANAGE_FAMILY:
                if (!openingNavDrawerFromOutside) {
                    mNavDrawerFragment.resetLastExpandedGroupPosition();
                }
                manageFamilyTabLayout.setSelected(true);
                break;
            case TAB_INDEX_SETTINGS:
                mNavDrawerFragment.resetLastExpandedGroupPosition();
                settingsTabLayout.setSelected(true);
                break;
            case TAB_INDEX_DRAWER_MENU:
                drawerMenuLayout.setSelected(true);
        }

        // Cleared on every call, so the drawer-from-intent exception covers a single tab update.
        openingNavDrawerFromOutside = false;
    }

    /**
     * Handles the assistant's choices by action id. Every branch except 7 dismisses the assistant
     * first, and tool branches clear the tab selection before pushing their screen. Id 3 and
     * unknown ids do nothing.
     */
    @Override
    public void onAction(int actionId) {
        switch (actionId) {
            case 0:
                hideCallAssistant();

                break;
            case PA_ACTION_OPEN_MENU:
                hideCallAssistant();
                // The drawer opens over the current page. The index becomes TAB_INDEX_NONE without a highlight
                // refresh, so the previous tab stays highlighted.
                mNavDrawerFragment.openDrawer();
                mLastSelectedTabIndex = TAB_INDEX_NONE;
                break;
            case PA_ACTION_SHOW_POINTERS:
                hideCallAssistant();
                // After hideCallAssistant, this pops one more entry if present, such as a tool
                // screen beneath the assistant.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }

                mLastSelectedTabIndex = TAB_INDEX_NONE;
                updateSelectedTabState();
                Bundle args = new Bundle();
                args.putString("EXTRA_MEMBER_TYPE", "parent");
                Controllers.startFragment(this, R.id.container, PointersParentFragment.init(args), true);
                break;
            case PA_ACTION_SHOW_TIMELINE:
                hideCallAssistant();

                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                mLastSelectedTabIndex = TAB_INDEX_NONE;
                updateSelectedTabState();

                Bundle timelineArgs = new Bundle();
                // Opens the timeline with COMBINED_TIMELINE set and no member id in the bundle.
                timelineArgs.putBoolean("COMBINED_TIMELINE", true);
                Controllers.startFragment(this, R.id.container, TimelineParentFragment.init(timelineArgs), true);

                break;
            case PA_ACTION_SHOW_ACTIVITY_PLANNER:

                hideCallAssistant();

                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
                mLastSelectedTabIndex = TAB_INDEX_NONE;
                updateSelectedTabState();

                Controllers.startFragment(this, R.id.container, ActivityPlannerParentFragment.init(null), true);
                break;
            case PA_ACTION_SHOW_NHS_LIBRARY:
                // Opens the library without calling hideCallAssistant, so mIsShowingAssistant
                // keeps its current value.
                showNhsLibrary(null);
                break;
            case PA_ACTION_SHOW_FAQ:
                hideCallAssistant();

                Intent intent = new Intent(this, FAQControllerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;

        }

    }


    /**
     * Pushes the NHS library categories over the pager with no tab highlighted. A null bundle is
     * replaced by one with member type "parent"; a caller's bundle is used as given.
     */
    public void showNhsLibrary(Bundle args) {
        mLastSelectedTabIndex = TAB_INDEX_NONE;
        updateSelectedTabState();

        if (args == null) {
            args = new Bundle();
            args.putString("EXTRA_MEMBER_TYPE", "parent");
        }

        Controllers.startFragment(this, R.id.container, NHSSyndicateCategoriesFragment.init(args), true);
    }


    /**
     * Same steps as a tap on the guidance tab, for callers outside the tab bar.
     */
    public void showGuidance() {

        mNavDrawerFragment.resetLastExpandedGroupPosition();

        if (mViewPager != null && (mLastSelectedTabIndex != TAB_INDEX_GUIDANCE)) {
            hideCallAssistant();
            mLastSelectedTabIndex = TAB_INDEX_GUIDANCE;
            mViewPager.setCurrentItem(mLastSelectedTabIndex, false);

            updateSelectedTabState();
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            updateActionBarForSelectedTab();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        LogUtils.LOGD(TAG, "OnActivityResult  requestCode :" + requestCode + " resultCode :" + resultCode);

        // Forwarded once and then dropped, so the callback manager handles exactly one result.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, resultIntent);
            mCallbackManager = null;
        }

        // Only OK and cancelled results lead anywhere; other result codes are only logged.
        if (resultCode == RESULT_OK) {
            // OK results from the NEMS screens open profile details for the member they return,
            // with that member and the member's family model attached. These callers must return a
            // result intent; an empty member id opens nothing.
            if (requestCode == NemsUtils.ACTIVITY_REQ_CODE_NEMS_HEARING_SCREENING || requestCode == NemsUtils.ACTIVITY_REQ_CODE_NEMS_VACCINATION || requestCode == NemsUtils.ACTIVITY_REQ_CODE_NEMS_BLOOD_SPOT_OUTCOME || requestCode == NemsUtils.ACTIVITY_REQ_CODE_NEMS_NIPE_OUTCOME || requestCode == NemsUtils.ACTIVITY_REQ_CODE_NEMS_PROFESSIONAL_CONTACTS) {

                String memberId = resultIntent.getStringExtra("EXTRA_MEMBER_ID");

                if (StringUtils.isNotEmpty(memberId)) {
                    Intent intent = new Intent(this, UserProfileDetailsActivity.class);
                    intent.putExtra("EXTRA_MEMBER_ID", memberId);
                    intent.putExtra("EXTRA_PARCELABLE", FamilyManager.INSTANCE.getFamilyMemberById(memberId));
                    intent.putExtra("EXTRA_PARCELABLE2", FamilyManager.INSTANCE.getFamilyModelByMemberId(memberId));
                    startActivity(intent);
                }

            } else if (requestCode == REQUEST_CODE_COMPLETE_PREGNANCY) {
                HandHoldController.runBasicSetup = false;
                HandHoldController.isHomeFragment = true;


                // Finally start completion activity
                Intent intent = new Intent(this, ChildToolsActivatedActivity2.class);
                // The name and the response extra are forwarded only when
                // startPregnancyCompleteFlow stored a name. The field is nulled afterwards so a
                // later result cannot reuse it; the activation screen opens either way.
                if (mMarkedCompletedPregnancyName != null) {
                    intent.putExtra("fname", mMarkedCompletedPregnancyName);

                    if (resultIntent.hasExtra("response")) {
                        intent.putExtra("response", resultIntent.getStringExtra("response"));
                    }

                    mMarkedCompletedPregnancyName = null;
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else {
                // Any other OK result goes to the fragment for the current tab. With a tool screen
                // on top (index TAB_INDEX_NONE) it is not forwarded anywhere.
                if (mViewPager != null && mFragmentPagerAdapter != null && mLastSelectedTabIndex != TAB_INDEX_NONE) {
                    Fragment fragment = mFragmentPagerAdapter.getItem(mLastSelectedTabIndex);
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, resultIntent);
                    }
                }
            }

        } else if (resultCode == RESULT_CANCELED) {

            // A cancelled screen can still ask for navigation: a non-empty EXTRA_NAVIGATE_TO_TOOL
            // opens that tool for the returned member with an empty title.
            if (resultIntent != null) {
                String memberId = resultIntent.getStringExtra("EXTRA_MEMBER_ID");
                String navigateToTool = resultIntent.getStringExtra("EXTRA_NAVIGATE_TO_TOOL");
                String featureType = resultIntent.getStringExtra("EXTRA_FEATURE_TYPE");

                if(StringUtils.isNotEmpty(navigateToTool)){
                    handleOpenToolSelection(memberId,"",navigateToTool,featureType);
                }
            }
        }
    }

    /**
     * Central router for tools chosen from the drawer, intents and results. It builds one argument
     * bundle with the member id, member type, a pregnancy flag that is always true, the title,
     * feature type and identifier. Identifiers compare case-insensitively. Fragment tools pop the
     * top entry, clear the tab selection, expand the member's drawer group and push their
     * fragment; GP tools go to their own controllers, and unknown identifiers do nothing.
     */
    public void handleOpenToolSelection(String memberId,
                                        String title,
                                        String toolIdentifier,
                                        String featureType) {

        FamilyMemberModel memberModel = FamilyManager.INSTANCE.getMemberModel(memberId);

        Bundle args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", memberId);
        // A member whose isParentMember() is false, or an id FamilyManager cannot resolve, gives
        // "child".
        args.putString("EXTRA_MEMBER_TYPE", (memberModel != null && memberModel.isParentMember()) ? "parent" : "child");
        args.putBoolean("EXTRA_FLAG_CHILD_PREGNANCY", true);
        args.putString("title", title);
        args.putString("EXTRA_FEATURE_TYPE", featureType);
        args.putString("EXTRA_TOOL_IDENTIFIER", toolIdentifier);

        if ("User Profile".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);

            // Open User Profile screen
            Intent intent = new Intent(this, UserProfileDetailsActivity.class);
            // REORDER_TO_FRONT brings an existing profile screen forward instead of stacking a
            // second copy.
            int flag = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
            intent.addFlags(flag);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_PARCELABLE", memberModel);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        } else if ("NavigateToManageFamily".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            // When the pager changes to page TAB_INDEX_MANAGE_FAMILY, onPageSelected already sets the index. The
            // explicit assignment covers a tool screen that was covering a pager already on page TAB_INDEX_MANAGE_FAMILY,
            // where setCurrentItem changes nothing.
            if (mLastSelectedTabIndex != TAB_INDEX_MANAGE_FAMILY) {
                mViewPager.setCurrentItem(TAB_INDEX_MANAGE_FAMILY);
            }

            mLastSelectedTabIndex = TAB_INDEX_MANAGE_FAMILY;
            updateSelectedTabState();
        } else if ("Timeline".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, TimelineParentFragment.init(args), true);
        } else if ("Calendar".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, CalendarParentFragment.init(args), true);
        } else if ("Measurements".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, MeasurementParentFragment.init(args), true);

        } else if ("Milestones".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, MilestonesParentFragment.init(args), true);
        } else if ("Immunisations".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ImmunisationsParentFragment.init(args), true);
        } else if ("Documents".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, DocumentsFragment.init(args), true);
        } else if ("Prenatal Tests".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, PrenatalTestFragment.init(args), true);
        } else if ("Manage Tools".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ManageToolsFragment.init(args), true);
        } else if ("Child Health Card".equalsIgnoreCase(toolIdentifier) || "Health Report".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ChildHealthCardFragment.init(args), true);

        } else if ("Checkup Planner".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, CheckupPlannerParentFragment.init(args), true);
        } else if ("Pregnancy Health Card".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, PregnancyHTParentFragment.init(args), true);

        } else if ("Tooth Chart".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ToothChartParentFragment.init(args), true);
        } else if ("Z score".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);

            Intent intent = new Intent(this, ZScoreClassificationActivity.class);
            // SINGLE_TOP together with REORDER_TO_FRONT reuses an existing z-score screen instead
            // of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_TOOL_ID", "");
            intent.putExtra("EXTRA_IS_SUBSCRIBED", true);
            intent.putExtra("EXTRA_FEATURE_TYPE", featureType);
            intent.putExtra("EXTRA_TOOL_IDENTIFIER", toolIdentifier);
            startActivity(intent);

            // The title is blanked in the shared bundle before the delayed task reads it, so the
            // measurements fragment pushed behind the z-score screen gets an empty title.
            args.putString("title", "");

            // Same 10 ms delayed push as in the notification handler, so measurements shows once
            // the z-score activity is closed.
            new Handler().postDelayed(() -> {
                mLastSelectedTabIndex = TAB_INDEX_NONE;
                updateSelectedTabState();
                setExpandedGroupPositionForMemberId(memberId);
                Controllers.startFragment(this, R.id.container, MeasurementParentFragment.init(args), true);
            }, 10);

        } else if ("Skin assessment".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Intent intent = new Intent(this, SkinAssessmentActivity.class);
            int flag = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;
            intent.addFlags(flag);
            intent.putExtra("EXTRA_MEMBER_ID", memberId);
            intent.putExtra("EXTRA_TOOL_ID", "");
            intent.putExtra("EXTRA_IS_SUBSCRIBED", true);
            intent.putExtra("EXTRA_FEATURE_TYPE", featureType);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("Kick Counter".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();

            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, KickCounterParentFragment.init(args), true);
        } else if ("Contraction Timer".equalsIgnoreCase(toolIdentifier)) {
            // Shows an alert message and opens no screen, as in the notification handler.
            Utils.makeAlertGreen(this, "Tool not yet implemented");
        } else if ("Vision Health".equalsIgnoreCase(toolIdentifier)) {

            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ChildVisionHealthFragment.init(args), true);
        } else if ("Activity Planner".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ActivityPlannerParentFragment.init(args), true);
        } else if ("Mental Maths".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }

            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, MentalMathsFragment.init(args), true);
        } else if ("Appointments".equalsIgnoreCase(toolIdentifier)) {
            // The GP appointment, prescription, message and record tools are handed only this
            // activity; member id, bundle, back stack and tab state are left untouched.
            ManageAppointmentsController.getInstance().startManageAppointmentController(this);
        } else if ("Prescriptions".equalsIgnoreCase(toolIdentifier)) {
            GPSoCPrescribingController.getInstance().startPrescribingController(this);
        } else if ("Messages".equalsIgnoreCase(toolIdentifier)) {
            GPMessagesController.getInstance().selectMember(this);
        } else if ("Health Records".equalsIgnoreCase(toolIdentifier)) {
            GPHealthRecordsController.getInstance().selectMember(this);
        }

    }

    /**
     * Variant for callers that build their own bundle, which is passed through unchanged; memberId
     * only selects the drawer group. Only four identifiers are recognised, and any other does
     * nothing.
     */
    public void handleOpenToolSelectionWithBundle(Bundle args,
                                                  String toolIdentifier,
                                                  String memberId) {

        if ("Measurements".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, MeasurementParentFragment.init(args), true);
        } else if ("Pregnancy Health Card".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, PregnancyHTParentFragment.init(args), true);
        } else if ("Child Health Card".equalsIgnoreCase(toolIdentifier) || "Health Report".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ChildHealthCardFragment.init(args), true);
        } else if ("Vision Health".equalsIgnoreCase(toolIdentifier)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            mLastSelectedTabIndex = TAB_INDEX_NONE;
            updateSelectedTabState();
            setExpandedGroupPositionForMemberId(memberId);
            Controllers.startFragment(this, R.id.container, ChildVisionHealthFragment.init(args), true);
        }

    }

    @Override
    public void onNavDrawerItemSelected(int position, String memberId, String toolTitle, String toolIdentifier, String featureType) {
        LogUtils.LOGD(TAG, "onNavDrawerItemSelected - memberId : "
                + position + " memberId :" + memberId + " toolName :" + toolTitle + " toolIdentifier :" + toolIdentifier + " featureType :" + featureType);
        // The expanded group is set again after routing. It therefore holds even when routing ran
        // updateSelectedTabState for a tab that resets it, such as NavigateToManageFamily landing
        // on tab 1. The position is only logged.
        handleOpenToolSelection(memberId, toolTitle, toolIdentifier, featureType);
        setExpandedGroupPositionForMemberId(memberId);
    }

    /**
     * Resets the shared toolbar to show no title and no icon; each view is looked up on every call
     * and skipped if the layout lacks it.
     */
    public void updateActionBar() {
        if (mToolbar != null) {
            TextView topTitle = mToolbar.findViewById(R.id.tool_bar_title);
            if (topTitle != null) {
                topTitle.setVisibility(View.GONE);
                topTitle.setText(null);
            }

            ImageView iconView = mToolbar.findViewById(R.id.tool_bar_icon);
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resyncs mLastSelectedTabIndex from the pager, which replaces -1 after a tool screen is
     * popped. It then refreshes the highlights and asks that tab's fragment to set the toolbar;
     * the cast requires every page to be a BaseFragment.
     */
    public void updateActionBarForSelectedTab() {
        if (mViewPager != null && mFragmentPagerAdapter != null) {
            mLastSelectedTabIndex = mViewPager.getCurrentItem();
            updateSelectedTabState();
            BaseFragment fragment = (BaseFragment) mFragmentPagerAdapter.getItem(mLastSelectedTabIndex);
            if (fragment != null) {
                fragment.updateActionBar();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in priority order: close the drawer; dismiss the assistant or pop a
        // tool screen; return to the home page; otherwise confirm exit.
        if (mNavDrawerFragment.isDrawerOpen()) {
            mNavDrawerFragment.closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

            if (mIsShowingAssistant) {
                hideCallAssistant();
            } else {
                // Popping the last entry uncovers the pager, so the tab's toolbar and index are
                // restored. Deeper pops leave another tool screen on top, which keeps its own
                // toolbar.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    getSupportFragmentManager().popBackStackImmediate();
                    updateActionBarForSelectedTab();
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        } else if (mViewPager.getCurrentItem() != TAB_INDEX_HOME) {
            // Any non-home page returns to home first, collapsing the drawer group, before exit is
            // offered.
            mNavDrawerFragment.resetLastExpandedGroupPosition();
            mViewPager.setCurrentItem(TAB_INDEX_HOME, true);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeControllerActivity.this);
            // Setting Dialog Title
            alertDialog.setTitle(R.string.app_name);
            // Setting Dialog Message
            alertDialog.setMessage("Do you want to exit?");
            alertDialog.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //Stop the activity
                            DeeplinkDataSource.getInstance().clean();
                            // On confirmed exit, the deep-link data is cleared, pending logged
                            // events are sent and all sticky events are dropped. The app is then
                            // marked logged out and the process ends.
                            EventLogger.INSTANCE.flushEventsToServer();
                            EventBus.getDefault().removeAllStickyEvents();
                            App.setLoggedOut();
                            System.exit(0);
                            HomeControllerActivity.this.finish();
                        }
                    });
            alertDialog.setNegativeButton(android.R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            final AlertDialog alert = alertDialog.create();
            alert.show();
            Utils.changeTypefaceInDialog(alert);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending requests in the app-wide queue tagged with TAG, so none complete
        // after this screen is destroyed.
        App.getInstance().getRequestQueue().cancelAll(TAG);
    }

    public int getLastSelectedTabIndex() {
        return mLastSelectedTabIndex;
    }

    @Override
    public void selectBottomTab(int actionId) {
        mLastSelectedTabIndex = actionId;
        updateSelectedTabState();

        if (actionId == TAB_INDEX_MANAGE_FAMILY) {
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
            EventLogger.INSTANCE.logManageFamilyEvent(null, 0.0, "View");
        }

        if (mViewPager != null) {
            mViewPager.setCurrentItem(actionId, true);
        }
    }



    // Bottom navigation tabs
    private View drawerMenuLayout;
    private View homeTabLayout;
    private View manageFamilyTabLayout;
    private View guidancesTabLayout;
    private View settingsTabLayout;

    /**
     * Empty non-sticky handler. While this activity is registered,
     * hasSubscriberForEvent(FinishActivityEvent) is true, so the posts in onCreate and onNewIntent
     * happen even with no other listener, and the event is ignored here.
     */
    @Subscribe
    public void onMessageEvent(FinishActivityEvent event) {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void onCalendarTapClick() {

    }

    /**
     * Points the drawer's expanded group at the member's entry. Any exception, including one from
     * a missing drawer fragment, is logged and swallowed, so navigation continues without the
     * expansion.
     */
    public void setExpandedGroupPositionForMemberId(String memberId) {
        try {
            mNavDrawerFragment.setLastExpandedGroupPositionForMemberId(memberId);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "Exception while setting position", e);
        }
    }

    public void openNavDrawer(String memberId) {
        // The group is set before the drawer opens, so the drawer shows that member expanded.
        setExpandedGroupPositionForMemberId(memberId);
        mNavDrawerFragment.openDrawer();
    }

    /**
     * Starts the pregnancy completion screen for request code 1001 with the family id, pregnancy
     * id and family name. The name is also kept so onActivityResult can pass it to the activation
     * screen.
     */
    public void startPregnancyCompleteFlow(String familyId, String pregnancyId, String familyName) {
        Intent intent = new Intent(this, PregnancyWithThreeChildsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_FAMILY_ID", familyId);
        bundle.putString("EXTRA_PREGNANCY_ID", pregnancyId);
        bundle.putString("EXTRA_FAMILY_NAME", familyName);
        mMarkedCompletedPregnancyName = familyName;
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_COMPLETE_PREGNANCY);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
