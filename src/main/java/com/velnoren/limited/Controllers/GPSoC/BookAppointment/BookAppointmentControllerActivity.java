/*
 * Hosts the appointment booking screens in one fragment container and controls the lifetime of the
 * shared BookAppointmentRequestManager state. onCreate prepares that state and picks the first
 * screen: the details screen when a stored confirmation holds an appointment, otherwise doctor
 * selection. Back presses go to the fragments while the back stack has entries. finishUI reports
 * to the caller whether a booking was made, then resets the state and closes the activity.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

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

public class BookAppointmentControllerActivity extends BaseActivity {
    private String mMemberId;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null) {
            mMemberId = bundle.getString("EXTRA_MEMBER_ID");
        }

        // The state is reset only when no confirmation is stored, so a stored booking survives and
        // opens the details screen. The member id is set after any reset, so the manager holds
        // this launch's id.
        if (BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel() == null) {
            BookAppointmentRequestManager.getInstance().reset();
        }
        BookAppointmentRequestManager.getInstance().setMemberId(mMemberId);

        initViews();
        handleFragmentViewForUser(bundle);
    }

    private void initViews() {
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

    }

    private void handleFragmentViewForUser(Bundle bundle) {
        if (BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel() != null && BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel().getAppointment() != null) {
            // Copies the booked appointment's id into the request state before the details screen
            // is shown.
            BookAppointmentRequestManager.getInstance().setAppointmentId(BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel().getAppointment().getAppointmentId());
            Fragment fragment = BookAppointmentDetailsFragment.init(bundle);
            replaceFragment(R.id.fragment_container, fragment);
        } else {
            Fragment fragment = BookAppointmentSelectDoctorFragment.init(bundle);
            replaceFragment(R.id.fragment_container, fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the new intent's full extras, not the EXTRA_BUNDLE bundle that onCreate unwraps.
        handleFragmentViewForUser(intent.getExtras());
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_controller_toolbar_trans;
    }

    private void notifyFragmentsOnBackPressed() {
        // Capture back press event in child fragments
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment mFragment = (BaseFragment) fragment;
                mFragment.onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With no back-stack entries, back closes the flow through finishUI instead of using the
        // default activity handling.
        if (count > 0) {
            notifyFragmentsOnBackPressed();
        } else {
            finishUI();
        }
    }

    public void finishUI() {


        Intent intent = new Intent();
        // The refresh flag is set only after a confirmed booking. In that case the caller gets
        // RESULT_OK, and EXTRA_RESPONSE is added only when the manager holds a non-empty response.
        if (BookAppointmentRequestManager.getInstance().shouldRefreshDataSet()) {
            intent.putExtra("EXTRA_SHOULD_REFRESH_DATA_SET", true);
            intent.putExtra("EXTRA_STATUS_CODE", RESULT_OK);
            if (StringUtils.isNotEmpty(BookAppointmentRequestManager.getInstance().getResponseToReturn())) {
                intent.putExtra("EXTRA_RESPONSE", BookAppointmentRequestManager.getInstance().getResponseToReturn());
            }
            setResult(RESULT_OK, intent);
        } else {
            intent.putExtra("EXTRA_STATUS_CODE", RESULT_CANCELED);
            setResult(RESULT_CANCELED, intent);
        }
        // The reset comes after the result has been built, because the result reads the flag and
        // response from this state.
        BookAppointmentRequestManager.getInstance().reset();

        finish();
    }



    //---- Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu; fragments clear it and inflate it again themselves.
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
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
