/*
 * Shows the first screen of the SEHA booking flow inside BookWithSEHAControllerActivity. Three
 * rows open the phone dialer with numbers from string resources, and two rows push list fragments
 * onto the activity's back stack. onAttach captures the host activity and onCreate reads the
 * member id from the arguments, both before onViewCreated wires the click listeners, so every
 * listener can use them. The argument bundle received from init is passed on unchanged to the next
 * fragment, so the member id travels down the flow. The options menu shows a single Cancel item
 * that closes the whole activity.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentFragment extends BaseFragment {

    /**
     * These fields are filled by BookAppointmentFragment_ViewBinding, which throws if any of these
     * ids is missing from the layout.
     */
    @BindView(R.id.tv_seha_book_appointment_call)
    TextViewPlus tv_seha_book_appointment_call;

    @BindView(R.id.tv_seha_home_vaccination_call)
    TextViewPlus tv_seha_home_vaccination_call;

    @BindView(R.id.tv_action_see_locations)
    TextViewPlus tv_action_see_locations;

    @BindView(R.id.tv_action_drive_vaccination_call)
    TextViewPlus tv_action_drive_vaccination_call;

    @BindView(R.id.tv_action_health_care_facility)
    TextViewPlus tv_action_health_care_facility;

    /**
     * Host activity cast in onAttach; used for dialing, replacing fragments and finishing the
     * flow.
     */
    private BookWithSEHAControllerActivity mControllerActivity;
    /**
     * Read from the EXTRA_MEMBER_ID argument; null when the fragment was created without
     * arguments.
     */
    private String mMemberId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        tv_seha_book_appointment_call.setOnClickListener(
                v -> Utils.doActionDial(mControllerActivity, getString(R.string.seha_appointment_phone_number)));

        tv_seha_home_vaccination_call.setOnClickListener(
                v -> Utils.doActionDial(mControllerActivity, getString(R.string.seha_home_vaccination_phone_number)));

        // The drive-through row dials the same resource as the first row,
        // R.string.seha_appointment_phone_number.
        tv_action_drive_vaccination_call.setOnClickListener(
                v -> Utils.doActionDial(mControllerActivity, getString(R.string.seha_appointment_phone_number)));

        tv_action_see_locations.setOnClickListener(v -> startDriveThroughVaccinationScreen());

        tv_action_health_care_facility.setOnClickListener(v -> startFindHealthCareFacilityScreen());
    }

    /**
     * Reuses this fragment's own argument bundle when there is one, so the next screen gets the
     * same EXTRA_MEMBER_ID and any other extras. A new bundle is built only when there were no
     * arguments, and mMemberId is then always null because onCreate only sets it from arguments.
     */
    private void startFindHealthCareFacilityScreen() {
        Bundle mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
            mBundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }
        Fragment mFragment = HealthCareFacilityListFragment.init(mBundle);
        // The new screen slides in from the end edge and slides out toward the start edge.
        mFragment.setEnterTransition(new Slide(Gravity.END));
        mFragment.setExitTransition(new Slide(Gravity.START));
        // Added to the back stack so that back, or the toolbar arrow, returns to this menu.
        mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, mFragment);
    }

    /**
     * Same bundle handling and transitions as startFindHealthCareFacilityScreen, but opens the
     * drive-through clinic list.
     */
    private void startDriveThroughVaccinationScreen() {
        Bundle mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
            mBundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }
        Fragment mFragment = DriveThroughVaccinationListFragment.init(mBundle);
        mFragment.setEnterTransition(new Slide(Gravity.END));
        mFragment.setExitTransition(new Slide(Gravity.START));
        mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, mFragment);
    }

    public BookAppointmentFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle leaves the fragment without arguments, so mMemberId stays null.
     */
    public static Fragment init(Bundle args) {
        Fragment mFragment = new BookAppointmentFragment();
        if (args != null)
            mFragment.setArguments(args);
        return mFragment;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items added by others, so only the item from menu_top_right_done
        // remains.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done item is retitled Cancel and shown here. The drive-through list hides the same
        // item.
        MenuItem item = menu.findItem(R.id.action_done);
        if (item != null) {
            item.setTitle(R.string.cancel);
            item.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Cancel closes the whole activity, not just this fragment.
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mControllerActivity.finishUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rethrows with a message that names the required host type, so attaching to any other
        // activity fails at once.
        try {
            mControllerActivity = (BookWithSEHAControllerActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend BookWithSEHAControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before the view exists, so the click handlers already have the member id.
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_seha_book_appointment;
    }

    @Override
    public void updateActionBar() {

    }


}
