/*
 * Shows one of three version-check screens, picked by the "fragment" extra and given the title,
 * subtitle and url extras. When the "isSkip" extra is true, a toolbar item lets the user move on:
 * it runs the version, join setup and basic setup controllers in turn, each started from the
 * previous one's callback, and ends by opening the hand-hold screen. Each hosted fragment throws
 * in onAttach unless its host implements that fragment's listener interface, which is why all
 * three are implemented here.
 */
package com.velnoren.limited.Controllers.MainControllers.VersionCheckerController;

import android.app.FragmentTransaction;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.JoinSetUp.JoinSetupController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;

public class VersionCheckerActivity extends BaseActivity implements ForceUpdateFragment.OnFragmentInteractionListener, NotificationCheckerFragment.OnFragmentInteractionListener, UpdateCheckerFragment.OnFragmentInteractionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled from intent extras in onCreate; with no extras they stay false, null and 0.
     */
    private boolean isSkip;
    private String title;
    private String subTitle;
    private String url;
    private int fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This static counter goes up on the first create, not on a recreation, and down only in
        // onBackPressed. Leaving by skip or by finishing from a fragment does not decrement it.
        if (savedInstanceState == null) {
            VersionCheckerController.VERSION_CHECKER_POSITION += 1;
        }
        // The toolbar is used directly here, so it must already be bound when super.onCreate
        // returns, or these calls throw NullPointerException.
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSkip = bundle.getBoolean("isSkip");
            title = bundle.getString("title");
            subTitle = bundle.getString("subtitle");
            url = bundle.getString("url");
            fragmentType = bundle.getInt("fragment");
        }
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // here would put a second copy in the container.
        if (savedInstanceState == null) {
            addFragment(fragmentType);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The fragments' onButtonPressed calls land here and are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_version_checker;
    }

    // FORCE_UPDATE_VERSION_CONTROL_FRAGMENT: force update, UPDATE_VERSION_CONTROL_FRAGMENT: app update, NOTIFICATION_VERSION_CONTROL_FRAGMENT: update notification
    private void addFragment(int type) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // A type that matches no case adds nothing, but the empty transaction is still committed
        // and the container stays blank.
        switch (type) {
            case IConstants.FORCE_UPDATE_VERSION_CONTROL_FRAGMENT:
                ForceUpdateFragment forceUpdateFragment = ForceUpdateFragment.newInstance(title, subTitle, url);
                ft.add(R.id.fragment_container, forceUpdateFragment, "VersionCheckerFragment");
                break;
            case IConstants.UPDATE_VERSION_CONTROL_FRAGMENT:
                UpdateCheckerFragment updateCheckerFragment = UpdateCheckerFragment.newInstance(title, subTitle, url);
                ft.add(R.id.fragment_container, updateCheckerFragment, "VersionCheckerFragment");
                break;
            case IConstants.NOTIFICATION_VERSION_CONTROL_FRAGMENT:
                NotificationCheckerFragment notificationCheckerFragment = NotificationCheckerFragment.newInstance(title, subTitle, url);
                ft.add(R.id.fragment_container, notificationCheckerFragment, "VersionCheckerFragment");
                break;
        }
        // Unlike commit(), this does not throw if state has already been saved, but the
        // transaction can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
        // Without isSkip the inflated skip item is cleared, leaving the toolbar with no menu
        // items, and the method still returns true.
        if (!isSkip) {
            toolbar.getMenu().clear();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item ends up here, not only skip, and each one logs a Skip event with value
        // 0.
        EventLogger.INSTANCE.logAppUpdateEvent(null, 0d, "Skip");

        // The finish() below runs right after this chain is started, so callbacks that come later
        // use an activity that is already finishing.
        VersionCheckerController.getInstance().checkForVersionControl(VersionCheckerActivity.this, UserInfoManager.INSTANCE.getResponse(), new IOnControllerCallback() {
            @Override
            public void onControllerFinish() {
                JoinSetupController.checkJoinSetupController(VersionCheckerActivity.this, new IOnControllerCallback() {
                    @Override
                    public void onControllerFinish() {
                        HandHoldController.runBasicSetup = true;
                        BasicSetupController.getInstance().checkBasicSetupController(VersionCheckerActivity.this, BasicSetupModel.getInstance().getResponse(), new IOnControllerCallback() {
                            @Override
                            public void onControllerFinish() {
                                HandHoldController.getInstance().controllerPosition = 0;
                                HandHoldController.getInstance().setIntentHandHold(VersionCheckerActivity.this, UserInfoManager.INSTANCE.getResponse());
                                VersionCheckerActivity.this.finish();
                            }
                        });
                    }
                });
            }
        });
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The counter raised in onCreate is lowered only here, and the slide animation set after
        // super.onBackPressed applies to this exit.
        VersionCheckerController.VERSION_CHECKER_POSITION -= 1;
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
