/*
 * Shows the appointment the user has built up in the shared BookAppointmentRequestManager
 * singleton for a final check, and posts it to the booking endpoint when the confirm button is
 * tapped. renderAppointmentData copies the date, time range, doctor, clinic, purpose and family
 * member from that singleton into the bound views. doConfirmBookingAppointment sends the
 * singleton's JSON, and doShowAppointmentDetailsScreenIfConfirmed stores the reply back into the
 * singleton, clears the back stack and swaps in the details screen. The host must be
 * BookAppointmentControllerActivity, which provides fragment switching and finishUI.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.BookAppointment.BookingAppointmentConfirmationModel;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

import org.json.JSONObject;

public class BookAppointmentConfirmationFragment extends BaseFragment {
    /**
     * Switched to child 1 while the booking request is pending, and back to child 0 on success, on
     * error and when there is no network. It is checked for null before each use because the
     * binding sets it to null on unbind.
     */
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.btn_confirm_book_appointment)
    ButtonPlus btn_confirm_book_appointment;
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


    /**
     * Set in onAttach from the host context; used to pop the back stack, replace fragments and
     * finish the flow.
     */
    private BookAppointmentControllerActivity mBookAppointmentControllerActivity;

    /**
     * Read from the EXTRA_MEMBER_ID argument, sent with the appointment event log, and forwarded
     * to the details screen when a fresh argument bundle is needed.
     */
    public String mMemberId;
    /**
     * A null bundle leaves the fragment without arguments, so onCreate finds no member id and
     * mMemberId stays null.
     */
    public static Fragment init(Bundle bundle) {
        Fragment fragment = new BookAppointmentConfirmationFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        // The activity inflates the same menu resource, so its items are cleared first and the
        // done item appears only once.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Reuses the done item as a Cancel action; selecting it ends the whole booking flow
        // through finishUI.
        MenuItem cancel = menu.findItem(R.id.action_done);
        if (cancel != null) {
            cancel.setTitle(R.string.cancel);
            cancel.setVisible(true).setEnabled(true);
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }

        // Super still runs after finishUI, so the selection is not consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // This cast is the only check that the host offers finishUI and replaceFragment; any
            // other host fails when the fragment attaches.
            mBookAppointmentControllerActivity = (BookAppointmentControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend NhsBookAppointmentControllerActivity");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_book_appointment_confirm_screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        btn_confirm_book_appointment.setOnClickListener(v -> doConfirmBookingAppointment());
        renderAppointmentData();
    }

    private void renderAppointmentData() {
        //Date
        String strDate = DateTimeUtils.getDateInFormat(BookAppointmentRequestManager.getInstance().getStartDate(), "yyyy-MM-dd", "dd MMM yy").toUpperCase();
        tv_date.setText(strDate);
        //Time
        String strStartTime = DateTimeUtils.getDateInFormat(BookAppointmentRequestManager.getInstance().getStartTime(), "HH:mm", "hh:mm a").toUpperCase();
        String strEndTime = DateTimeUtils.getDateInFormat(BookAppointmentRequestManager.getInstance().getEndTime(), "HH:mm", "hh:mm a").toUpperCase();
        tv_time.setText(strStartTime + " - " + strEndTime);
        //Doctor Name
        tv_doctor_name.setText(BookAppointmentRequestManager.getInstance().getDoctorName());
        //Clinic Details
        ClinicDetailsModel clinicDetailsModel = BookAppointmentRequestManager.getInstance().getClinicDetailsModel();
        // Without clinic details, the clinic name and address views keep their layout text.
        if (clinicDetailsModel != null) {
            tv_clinic_name.setText(clinicDetailsModel.getTitle());
            tv_clinic_address.setText(clinicDetailsModel.getAddress());
        }
        //Purpose
        String strPurpose = BookAppointmentRequestManager.getInstance().getPurpose();
        tv_slot_type.setText(strPurpose);

        //Appointment For
        tv_appointment_for.setText(BookAppointmentRequestManager.getInstance().getFamilyMemberModel().getFullName());

    }

    private void doConfirmBookingAppointment() {
        // With no network the request is never built; the animator is put back on child 0 and an
        // alert is shown.
        if (!NetworkUtils.isNetworkAvailable()) {

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        String strUrl = ApiConfig.ENDPOINT_CLINIC_BOOK_APPOINTMENT_CREATE_APPOINTMENT;
        LogUtils.LOGD(TAG, "RequestUrl : " + strUrl);
        // The request body is the whole shared state as JSON, so every earlier step must already
        // have stored its choice.
        JSONObject jsonObject = BookAppointmentRequestManager.getInstance().toJSONObject();
        LogUtils.LOGD(TAG, "RequestObject : " + jsonObject);

        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doPost(strUrl, jsonObject, new ResponseListener<BookingAppointmentConfirmationModel>() {
            @Override
            public void onRestResponse(BookingAppointmentConfirmationModel responseModel) {
                // The event is logged for every parsed response, before its status is checked.
                EventLogger.INSTANCE.logAppointmentEvent(mMemberId, 1.0, "Add");
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }

                doShowAppointmentDetailsScreenIfConfirmed(responseModel);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Only a no-connection error raises an alert; other Volley errors just return the
                // animator to child 0.
                if (volleyError instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }

            }
        }, BookingAppointmentConfirmationModel.class);
    }

    /**
     * A null model shows the generic API error. A non-null model is stored in the manager whatever
     * its status, so the activity can read it later.
     */
    private void doShowAppointmentDetailsScreenIfConfirmed(BookingAppointmentConfirmationModel mModel) {
        if (mModel != null) {
            BookAppointmentRequestManager.getInstance().setAppointmentConfirmationModel(mModel);
            // Only status SUCCESS_CODE with an appointment counts as booked; anything else shows the
            // server's message.
            if (mModel.getStatus() == IConstants.SUCCESS_CODE && mModel.getAppointment() != null) {
                // This makes finishUI return RESULT_OK with the refresh extra.
                BookAppointmentRequestManager.getInstance().shouldRefreshDataSet(true);
                // Once the booking screens are closed nothing is opened; the stored model shows
                // this appointment when booking is opened again.
                if (mBookAppointmentControllerActivity.isDestroyed()) {
                    return;
                }

                if (mBookAppointmentControllerActivity != null) {
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
                    // back-stack entry, so pressing back on the details screen cannot return to
                    // the booking steps.
                    mBookAppointmentControllerActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                // The original arguments are reused when present; otherwise a new bundle carries
                // only the member id.
                Bundle bundle = getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                    bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                }

                Fragment fragmentDetails = BookAppointmentDetailsFragment.init(bundle);
                // The details screen slides in from the end edge and leaves toward the start edge.
                fragmentDetails.setEnterTransition(new Slide(Gravity.END));
                fragmentDetails.setExitTransition(new Slide(Gravity.START));

                mBookAppointmentControllerActivity.replaceFragment(R.id.fragment_container, fragmentDetails);

            } else {
                Utils.makeAlert(getActivity(), mModel.getMessage());
            }
        } else {
            Utils.makeAlert(getActivity(), R.string.api_error);
        }
    }


    private void finishUI() {
        mBookAppointmentControllerActivity.finishUI();
    }

    @Override
    public void onBackPressed() {
        // Clearing the chosen date and time means the shared state holds no slot once this screen
        // is left; after that, one back-stack entry is popped.
        BookAppointmentRequestManager.getInstance().setStartDate(null);
        BookAppointmentRequestManager.getInstance().setStartTime(null);
        Objects.requireNonNull(mBookAppointmentControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
