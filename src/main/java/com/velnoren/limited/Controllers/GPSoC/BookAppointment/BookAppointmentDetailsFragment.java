/*
 * Shows one appointment's details and lets the user cancel it or leave the screen. The data comes
 * from the singleton BookAppointmentRequestManager: onCreate takes the confirmation model, and
 * renderAppointmentData fills the bound views from it and from the manager's clinic and family
 * member data. Cancelling sends a DELETE request through RestProcessor and switches the
 * ViewAnimator to its progress child while the request runs. The done menu item, the back press
 * and the cancel response all leave through finishUI, which resets the manager, sets the activity
 * result and asks the host activity to close. The host must be a
 * BookAppointmentControllerActivity, which onAttach checks.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.BookAppointment.AppointmentModel;
import com.velnoren.limited.Model.GpSoC.BookAppointment.BookingAppointmentConfirmationModel;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentDetailsFragment extends BaseFragment {

    /**
     * Read from the manager in onCreate. Its booking status decides the done menu item, the
     * confirmed banner and where the displayed date comes from.
     */
    private BookingAppointmentConfirmationModel mAppointmentConfirmationModel;
    /**
     * The three clinic contact fields are copied in renderAppointmentData. They stay null when the
     * manager holds no clinic details, and the dial and navigate listeners pass them on as they
     * are.
     */
    private String mClinicPhoneNumber;
    private String mClinicLatitude;
    private String mClinicLongitude;
    /**
     * Raw body of the cancel response. It stays null until a cancel reply arrives, so only that
     * exit path hands a response to the manager.
     */
    private String mResponseToReturn;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.btn_action_cancel_appointment)
    ButtonPlus btn_action_cancel_appointment;
    @BindView(R.id.tv_slot_type)
    TextViewPlus tv_slot_type;

    @BindView(R.id.tv_date)
    TextViewPlus tv_date;
    @BindView(R.id.tv_time)
    TextViewPlus tv_time;

    @BindView(R.id.tv_appointment_for)
    TextViewPlus tv_appointment_for;

    @BindView(R.id.tv_clinic_address)
    TextViewPlus tv_clinic_address;

    @BindView(R.id.tv_clinic_name)
    TextViewPlus tv_clinic_name;

    @BindView(R.id.tv_doctor_name)
    TextViewPlus tv_doctor_name;

    @BindView(R.id.iv_appointment_icon)
    ImageView iv_appointment_icon;

    @BindView(R.id.layout_booking_appointment_confirmed)
    ViewGroup layout_booking_appointment_confirmed;

    @BindView(R.id.tv_clinic_action_get_directions)
    TextViewPlus tv_clinic_action_get_directions;
    @BindView(R.id.tv_clinic_action_call_clinic)
    TextViewPlus tv_clinic_action_call_clinic;

    /**
     * Read from the EXTRA_MEMBER_ID argument and used only in the cancel event log. The request
     * URL takes the manager's member id instead.
     */
    public String mMemberId;
    @BindView(R.id.profile_image)
    ImageView profileImageView;

    @BindView(R.id.visiting_layout)
    ViewGroup mVisitingLayout;
    /**
     * Host activity, cast in onAttach and used for dialing, navigating, setting the result and
     * closing.
     */
    private BookAppointmentControllerActivity mBookAppointmentControllerActivity;

    /**
     * Null args leave the fragment without arguments, so onCreate never sets mMemberId.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new BookAppointmentDetailsFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu, so the done item is the only one
        // shown.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The done item is visible and enabled only when the booking status is true. The null
        // check covers a menu that lacks the item.
        MenuItem doneMenuItem = menu.findItem(R.id.action_done);
        if (doneMenuItem != null)
            doneMenuItem.setVisible((mAppointmentConfirmationModel.isBookingStatus())).setEnabled(mAppointmentConfirmationModel.isBookingStatus());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done closes the screen as a success, and the call still falls through to super.
        if (item.getItemId() == R.id.action_done)
            finishUI(true, null);

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_book_appointment_details_screen;
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time, so later calls on the host need no type check.
            mBookAppointmentControllerActivity = (BookAppointmentControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend NhsBookAppointmentControllerActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }

        // Set here because onCreate runs before onViewCreated, so the model is in place when
        // renderAppointmentData runs.
        mAppointmentConfirmationModel = BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(final View rootView) {

        // Cancel asks for confirmation first, and only the positive button sends the request. The
        // typeface change runs after show().
        btn_action_cancel_appointment.setOnClickListener(clickedView -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.cancel_confirm_appointment)
                    .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> doCancelBookingAppointment())
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            Utils.changeTypefaceInDialog(dialog);
        });

        // The clinic listeners below read the phone and coordinates at tap time, and this call
        // sets those values.
        renderAppointmentData();

        tv_clinic_action_call_clinic.setOnClickListener(clickedView -> Utils.doActionDial(mBookAppointmentControllerActivity, mClinicPhoneNumber));

        tv_clinic_action_get_directions.setOnClickListener(clickedView ->
                Utils.doActionNavigate(mBookAppointmentControllerActivity, mClinicLatitude, mClinicLongitude));
    }

    private void renderAppointmentData() {
        // With no model or no appointment nothing is filled, and the views keep their layout
        // defaults.
        if (mAppointmentConfirmationModel != null && mAppointmentConfirmationModel.getAppointment() != null) {
            layout_booking_appointment_confirmed.setVisibility(mAppointmentConfirmationModel.isBookingStatus() ? View.VISIBLE : View.GONE);
            AppointmentModel appointmentModel = mAppointmentConfirmationModel.getAppointment();

            String date;
            String time;
            // For a confirmed booking the date comes from the manager's start date, a yyyy-MM-dd
            // string reformatted to dd MMM yy. Otherwise both the date and the time come from the
            // appointment's UTC start time. The time always comes from that UTC value as hh:mm a
            // and is upper-cased, so the am/pm marker shows in capitals.
            if (mAppointmentConfirmationModel.isBookingStatus()){
                date = DateTimeUtils.getDateInFormat(BookAppointmentRequestManager.getInstance().getStartDate(), "yyyy-MM-dd", "dd MMM yy");
                time  = DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").toUpperCase();
            }else{
                date = DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd MMM yy");
                time  = DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a").toUpperCase();
            }
            tv_date.setText(date);
            tv_time.setText(time);
            tv_doctor_name.setText(appointmentModel.getDoctorName());

            // Missing clinic details leave the clinic texts and both action buttons as the layout
            // set them, and the contact fields null.
            ClinicDetailsModel clinicDetailsModel = BookAppointmentRequestManager.getInstance().getClinicDetailsModel();
            if (clinicDetailsModel != null) {
                tv_clinic_name.setText(clinicDetailsModel.getTitle());
                tv_clinic_address.setText(clinicDetailsModel.getAddress());

                mClinicPhoneNumber = clinicDetailsModel.getPhoneNo();
                mClinicLatitude = clinicDetailsModel.getLatitude();
                mClinicLongitude = clinicDetailsModel.getLongitude();

                tv_clinic_action_call_clinic.setVisibility((StringUtils.isNotEmpty(mClinicPhoneNumber) ? View.VISIBLE : View.GONE));
                // Only the latitude decides whether directions are offered, and the longitude is
                // not checked.
                tv_clinic_action_get_directions.setVisibility((StringUtils.isNotEmpty(mClinicLatitude) ? View.VISIBLE : View.GONE));
            }
            // An empty purpose hides the whole visiting section instead of showing a blank slot
            // type.
            if (StringUtils.isEmpty(appointmentModel.getAppointmentPurpose())){
                mVisitingLayout.setVisibility(View.GONE);
            }
            else
                tv_slot_type.setText(appointmentModel.getAppointmentPurpose());

            // The name and the profile icon both come from the manager's family member model.
            tv_appointment_for.setText(BookAppointmentRequestManager.getInstance().getFamilyMemberModel().getFullName());
            Utils.loadProfileIconForMemberIntoView(profileImageView, BookAppointmentRequestManager.getInstance().getFamilyMemberModel());

        }
    }

    private void doCancelBookingAppointment() {
        // When offline, the content child is shown, an alert is raised and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null)
                view_animator.setDisplayedChild(0);

            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The member id is appended straight after the endpoint constant, followed by the
        // appointment id as a query parameter, and both come from the manager.
        String requestUrl = ApiConfig.ENDPOINT_CLINIC_BOOK_APPOINTMENT_CANCEL_APPOINTMENT + BookAppointmentRequestManager.getInstance().getMemberId() +
                "&appointment_id=" + BookAppointmentRequestManager.getInstance().getAppointmentId();
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Child 1 shows progress while the request runs, child 0 the content
        if (view_animator != null) view_animator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doDelete(requestUrl, response -> {
            // Logged for every reply that reaches this listener, whatever its status field says.
            EventLogger.INSTANCE.logAppointmentEvent(mMemberId, -1.0, "Delete");
            if (view_animator != null) view_animator.setDisplayedChild(0);
            LogUtils.LOGD(TAG, "Response : " + response);

            // The raw response is kept and stored for the caller after finishUI() resets the manager.
            // Success is decided by the body's "status" field being SUCCESS_CODE, not by the HTTP status.
            mResponseToReturn = response.toString();
            finishUI(response.optInt("status") == IConstants.SUCCESS_CODE, response.optString("message"));
        }, error -> {
            // Errors other than NoConnectionError only restore the content, and the screen stays
            // open with no message.
            if (view_animator != null) view_animator.setDisplayedChild(0);

            if (error instanceof NoConnectionError) {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }

        });
    }

    private void finishUI(boolean success, String message){
        // Shared booking state is reset on every exit, before the result is built, so the next
        // flow starts clean. The refresh flag and any kept response are set after the reset so
        // they survive it.
        BookAppointmentRequestManager.getInstance().reset();
        // Only a cancel reply sets mResponseToReturn, so exits through done or back store nothing
        // here.
        if (mResponseToReturn != null)
            BookAppointmentRequestManager.getInstance().setResponseToReturn(mResponseToReturn);
        Intent intentData = new Intent();

        // On success the caller gets RESULT_OK with a refresh flag, the message and status SUCCESS_CODE.
        // Otherwise it gets RESULT_CANCELED with status 0 and no message.
        if (success) {
            BookAppointmentRequestManager.getInstance().shouldRefreshDataSet(true);
            intentData.putExtra("EXTRA_SHOULD_REFRESH_DATA_SET", true);
            intentData.putExtra("message", message);
            intentData.putExtra("EXTRA_STATUS_CODE", IConstants.SUCCESS_CODE);
            mBookAppointmentControllerActivity.setResult(Activity.RESULT_OK, intentData);
        }else {
            intentData.putExtra("EXTRA_STATUS_CODE", 0);
            mBookAppointmentControllerActivity.setResult(Activity.RESULT_CANCELED, intentData);
        }

        // The host activity does the actual closing.
        mBookAppointmentControllerActivity.finishUI();
    }

    @Override
    public void onBackPressed() {
        // Reads the model from the manager rather than the field. A true booking status makes back
        // report success with the model's message, as the done item does, although done passes no
        // message.
        finishUI(BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel().isBookingStatus(),
                BookAppointmentRequestManager.getInstance().getAppointmentConfirmationModel().getMessage());
    }

}
