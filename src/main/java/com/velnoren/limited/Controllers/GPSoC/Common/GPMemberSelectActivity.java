/*
 * Host screen for GPMemberSelectionFragment. onCreate sets up the toolbar and reads the
 * destination code and title from the launching intent. On a fresh start, not a restore, it puts
 * the selection fragment into the container with a back-stack entry and passes both values in the
 * fragment's arguments. Back is forwarded to the fragments while more than one back-stack entry
 * exists; otherwise the activity finishes. Returning from the add-proxy-patients request also
 * finishes it.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPMemberSelectionFragment;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

public class GPMemberSelectActivity extends BaseActivity {

    private final String TAG = "GPMemberSelectActivity";

    @BindView(R.id.toolbar) Toolbar mToolbar;

    private String mTitle;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_gp_fragment_place_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Used only when the intent has no extras. Extras without EXTRA_SEND_TO_CONTROLLER give 0
        // from getInt, which matches none of the SEND_TO_* codes.
        int sendToController = GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER;
        if (getIntent().getExtras() != null) {
            sendToController = getIntent().getExtras().getInt("EXTRA_SEND_TO_CONTROLLER");
            mTitle = getIntent().getStringExtra("EXTRA_TITLE");
        }

        // Skipped on restore because the fragment manager re-creates the saved fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showGPMemberSelectionFragment(sendToController);
        }

    }

    /**
     * Title and destination come only from the intent read in onCreate; a new intent does not
     * change the shown fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    public void setBackKeyEnabled(boolean enable) {
        // Passing false removes the navigation icon entirely.
        mToolbar.setNavigationIcon(enable ? getResources().getDrawable(R.drawable.back_icon) : null);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        // The selection fragment itself is one back-stack entry, so with a single entry back
        // finishes the activity instead of popping to an empty container.
        if(getSupportFragmentManager().getBackStackEntryCount() > 1) notifyFragmentsOnBackPressed();
        else finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code REQUEST_CODE_ADD_PROXY_PATIENTS closes this picker once the launched screen returns, whatever the
        // result code.
        if(requestCode == IConstants.REQUEST_CODE_ADD_PROXY_PATIENTS) {
            finish();
        }
    }


    /**
     * Every attached BaseFragment is told about the back press, not only the top one.
     */
    private void notifyFragmentsOnBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    private void showGPMemberSelectionFragment(int sentToController) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SEND_TO_CONTROLLER", sentToController);
        // mTitle is null when the launching intent had no extras.
        bundle.putString("EXTRA_TITLE", mTitle);
        replaceFragmentAddToBackStack(R.id.container, GPMemberSelectionFragment.init(bundle));
    }

    private void handleIntent(Intent intent) {

    }
}
