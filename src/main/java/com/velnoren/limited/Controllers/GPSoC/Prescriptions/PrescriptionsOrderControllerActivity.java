/*
 * Hosts the prescription order flow on top of the shared PrescriptionsOrderManager state. On
 * creation it reads the member id from a nested "EXTRA_BUNDLE" extra and resets the manager unless
 * a requested prescription is already held. It then stores the member id there and shows the
 * detail fragment if a requested prescription exists, or the selection fragment if not. While the
 * fragment back stack has entries, back presses go to the BaseFragment children. With an empty
 * back stack, finishUI turns the manager's refresh flag and response into the activity result,
 * then resets the manager.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

import java.util.List;

public class PrescriptionsOrderControllerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Stays null when the launch intent has no "EXTRA_BUNDLE", and that null is then written into
     * the manager.
     */
    private String mMemberId;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_controller_toolbar_trans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras sit in a nested bundle, matching what
        // PrescriptionsOrderManager.startController puts under the same keys.
        Bundle mIntentBundle = getIntent().getBundleExtra("EXTRA_BUNDLE");

        if (mIntentBundle != null) {
            mMemberId = mIntentBundle.getString("EXTRA_MEMBER_ID");
        }

        // Reset for new controller
        if (PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel() == null)
            PrescriptionsOrderManager.getInstance().reset();

        // Runs after the possible reset because reset clears the member id, so the opposite order
        // would lose it.
        PrescriptionsOrderManager.getInstance().setMemberId(mMemberId);

        // The toolbar becomes the action bar here, so the items from onCreateOptionsMenu appear in
        // it.
        initViews();

        handleFragmentViewForUser(mIntentBundle);
    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void handleFragmentViewForUser(Bundle mIntentBundle) {
        // The manager's requested prescription picks the start screen: detail when one is held,
        // selection otherwise.
        if (PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel() != null) {
            replaceFragment(R.id.fragment_container, PrescriptionOrderDetailFragment.init(mIntentBundle));
        } else {
            replaceFragment(R.id.fragment_container, PrescriptionOrderSelectionFragment.init(mIntentBundle));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent repeats the screen choice against the manager's current state
        // without resetting it or re-reading the member id.
        handleFragmentViewForUser(intent.getExtras());
    }

    /**
     * Notify the fragments when onBackPressed.
     */
    private void notifyFragmentsOnBackPressed() {

        // Every attached BaseFragment is notified, not only the visible one; popping the back
        // stack is left to the fragments.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        for (Fragment frag : fragmentList) {
            if (frag instanceof BaseFragment) {
                ((BaseFragment) frag).onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {

        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        // For example, a count of 2 only notifies the fragments, while a count of 0 sets the
        // result and closes the activity.
        if (backStackCount > 0) {
            notifyFragmentsOnBackPressed();
        } else {
            finishUI();
        }
    }

    /**
     * The method will notify the caller, whether the acitivity has completed its operation or it was forcibly closed.
     */
    public void finishUI() {

        Intent intent = new Intent();

        // The result is read from the manager before the reset below, because reset clears both
        // the refresh flag and the response string. Without the flag set, the caller gets
        // RESULT_CANCELED.
        if (PrescriptionsOrderManager.getInstance().shouldRefreshDataSet()) {
            intent.putExtra("EXTRA_SHOULD_REFRESH_DATA_SET", true);
            intent.putExtra("EXTRA_STATUS_CODE", RESULT_OK);

            // The response extra is added only for a non-empty string, so callers must allow it to
            // be absent even on RESULT_OK.
            if (StringUtils.isNotEmpty(PrescriptionsOrderManager.getInstance().getResponseToReturn())) {
                intent.putExtra("EXTRA_RESPONSE", PrescriptionsOrderManager.getInstance().getResponseToReturn());
            }
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra("EXTRA_STATUS_CODE", RESULT_CANCELED);
            setResult(RESULT_CANCELED, intent);
        }

        // Reset manager on controller completion.
        PrescriptionsOrderManager.getInstance().reset();

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
