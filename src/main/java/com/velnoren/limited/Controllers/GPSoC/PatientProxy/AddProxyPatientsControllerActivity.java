/*
 * Hosts the screens of the add-proxy-patients flow in one fragment container. The intent action
 * picks the first screen, back presses go to the current fragment or end the flow, and a
 * successful add-child result ends it early. Every ending goes through finishUI, which closes the
 * activity and reports mResultCode to AddProxyPatientsManager, and that manager may still turn the
 * code into RESULT_OK.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

/**
 * Hosts the add-proxy-patients screens; the intent action picks the first one and finishUI ends
 * the flow through AddProxyPatientsManager.
 */
public class AddProxyPatientsControllerActivity extends BaseActivity {

    /**
     * AddProxyPatientsManager sets these actions on the intent; any other action, or none, opens
     * the no-proxy screen.
     */
    public static final String ACTION_NO_PROXY = "ACTION_NO_PROXY";
    public static final String ACTION_CHILD_PROXY_LIST = "ACTION_CHILD_PROXY_LIST";
    public static final String ACTION_PROXY_LIST = "ACTION_PROXY_LIST";

    /**
     * RESULT_OK once the add-child setup came back done; a proxy link also counts (manager).
     */
    private int mResultCode = Activity.RESULT_CANCELED;

    private Toolbar mToolbar;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_controller_toolbar_trans;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Only on first creation; after recreation the fragment manager restores the fragments
        // itself, and adding again would stack a duplicate screen.
        if (savedInstanceState == null) {
            // Falls back to an empty Bundle, so the first screen always receives arguments.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            String action = getIntent().getAction();
            Fragment fragment;
            if (ACTION_CHILD_PROXY_LIST.equals(action)) {
                fragment = UnconnectedChildProxyListFragment.init(args);
            } else if (ACTION_PROXY_LIST.equals(action)) {
                fragment = UnconnectedProxyListFragment.init(args);
            } else {
                fragment = NoPatientsProxyFragment.init(args);
            }
            replaceFragment(R.id.fragment_container, fragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ADD_CHILD_CONTROLLER_RESULT_INTENT: the add-child setup for the selected proxy patients came back.
        if (requestCode == IConstants.ADD_CHILD_CONTROLLER_RESULT_INTENT && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            finishUI();
        }
    }

    @Override
    public void onBackPressed() {
        // With entries on the back stack, the current fragment decides: a BaseFragment handles its
        // own back, otherwise the top entry is popped. At the root the whole flow ends.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
        } else {
            finishUI();
        }
    }

    /**
     * Closes the flow and tells the starter how it ended.
     */
    public void finishUI() {
        // Finishes first, then reports. The manager clears its listener on that call, so a second
        // finishUI reports nothing.
        finishActivity();
        AddProxyPatientsManager.getInstance().onFlowFinished(mResultCode);
    }
}
