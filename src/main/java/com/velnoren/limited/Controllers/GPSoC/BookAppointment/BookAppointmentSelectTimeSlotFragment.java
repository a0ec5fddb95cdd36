/*
 * Lets the user pick an appointment date and then a time slot, and records the choice in the
 * shared BookAppointmentRequestManager singleton before opening the confirmation screen. Slot data
 * comes from a JSON string passed in the arguments under EXTRA_RESPONSE, or from a GET request for
 * the member and doctor when no model was built from that string. processTimeSlotResponse turns
 * the JSON into an AvailableAppointmentsModel, and renderDataFromResponse selects the first date.
 * A horizontal date list and a time grid share that model: a date click changes
 * mSelectedDateAsKeyForTimeSlots, and the grid reloads the slots stored under that key. Done
 * requires an appointment id, start date and start time in the request manager, and back clears
 * the start date and time.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ViewAnimator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.BookAppointment.AppointmentTimeSlotModel;
import com.velnoren.limited.Model.GpSoC.BookAppointment.AvailableAppointmentsModel;
import com.velnoren.limited.Model.GpSoC.BookAppointment.DateSlotCountModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookAppointmentSelectTimeSlotFragment extends BaseFragment {

    public static final String TAG = "BookAppointmentSelectTimeSlotFragment";

    @BindView(R.id.rcv_select_date_slot)
    RecyclerView rcv_select_date_slot;

    @BindView(R.id.rcv_select_time_slot)
    RecyclerView rcv_select_time_slot;

    @BindView(R.id.tv_no_appointments_header)
    TextViewPlus tv_no_appointments_header;

    @BindView(R.id.tv_select_time_slot_header)
    TextViewPlus tv_select_time_slot_header;

    @BindView(R.id.tv_select_date_header)
    TextViewPlus tv_select_date_header;

    @BindView(R.id.tv_select_time_header)
    TextViewPlus tv_select_time_header;

    @BindView(R.id.btn_done_book_appointment)
    ButtonPlus btn_done_book_appointment;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.layout_no_appointment_data)
    ViewGroup layout_no_appointment_data;

    private TimeSlotDataAdapter mTimeSlotDataAdapter;

    private DateSlotDataAdapter mDateSlotDataAdapter;

    private AvailableAppointmentsModel mAvailableAppointmentsModel;

    /**
     * Key into the model's slot map, taken from the response's slot-count object and parsed
     * elsewhere as yyyy-MM-dd; set to the first date on render and replaced on each date click.
     */
    private String mSelectedDateAsKeyForTimeSlots;

    /**
     * Read from the request manager in onCreate, and only when arguments exist; it goes into the
     * request URL and is written back to the manager on Done.
     */
    private String mDoctorId;

    /**
     * Comes from the EXTRA_MEMBER_ID argument; it is used in the slot request and put into a fresh
     * bundle for the confirmation screen when this fragment has no arguments.
     */
    public String mMemberId;

    private BookAppointmentControllerActivity mBookAppointmentControllerActivity;

    public BookAppointmentSelectTimeSlotFragment() {
    }


    /**
     * Arguments are attached only when non-null; without them onCreate reads neither the member id
     * nor the doctor id.
     */
    public static Fragment init(@Nullable Bundle args) {
        Fragment fragment = new BookAppointmentSelectTimeSlotFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be BookAppointmentControllerActivity, because navigation and closing
            // go through it; any other host fails here with a rethrown ClassCastException.
            mBookAppointmentControllerActivity = (BookAppointmentControllerActivity) context;
        } catch (ClassCastException castException) {
            throw new ClassCastException(context.toString() + " must extend NhsBookAppointmentControllerActivity");
        }
    }

    @Override
    public void updateActionBar() {

    }

    /**
     * Works on two levels. With no model or no dates, everything is hidden except the empty
     * layout. With dates, the date list and headers show, and the time grid and Done button appear
     * only if the selected date's slot list is non-empty. For example, a date with three slots
     * shows the grid, and a date whose list is empty shows the empty layout under the date list
     * instead.
     */
    private void showNoContentLayoutIfNeeded() {
        if (mAvailableAppointmentsModel != null && mAvailableAppointmentsModel.getDateSlotCountModels().size() > 0) {
            tv_select_time_slot_header.setVisibility(View.VISIBLE);
            rcv_select_date_slot.setVisibility(View.VISIBLE);
            tv_select_date_header.setVisibility(View.VISIBLE);
            tv_select_time_header.setVisibility(View.VISIBLE);
            List<AppointmentTimeSlotModel> temp = mAvailableAppointmentsModel.getTimeSlotModelsByDateAsKeyId(mSelectedDateAsKeyForTimeSlots);

            if (temp.size() > 0) {
                rcv_select_time_slot.setVisibility(View.VISIBLE);
                btn_done_book_appointment.setVisibility(View.VISIBLE);
                layout_no_appointment_data.setVisibility(View.GONE);
            } else {
                layout_no_appointment_data.setVisibility(View.VISIBLE);
                rcv_select_time_slot.setVisibility(View.GONE);
                btn_done_book_appointment.setVisibility(View.GONE);
            }
        } else {
            tv_select_time_slot_header.setVisibility(View.GONE);
            rcv_select_date_slot.setVisibility(View.GONE);
            tv_select_date_header.setVisibility(View.GONE);
            rcv_select_time_slot.setVisibility(View.GONE);
            tv_select_time_header.setVisibility(View.GONE);
            layout_no_appointment_data.setVisibility(View.VISIBLE);
            btn_done_book_appointment.setVisibility(View.GONE);
        }

    }


    /**
     * Reads straight from mAvailableAppointmentsModel and keeps no copy of its own, so it must be
     * notified whenever that model is replaced or its selected date index changes.
     */
    private class DateSlotDataAdapter extends RecyclerView.Adapter<DateSlotItemHolder> {

        @Override
        public DateSlotItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_date_slot_list_item, parent, false);
            return new DateSlotItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@SuppressLint("RecyclerView") final DateSlotItemHolder holder, final int positionIndex) {
            final DateSlotCountModel dateSlotCountModel = mAvailableAppointmentsModel.getDateSlotCountModels().get(positionIndex);
            // The date key is parsed as yyyy-MM-dd and shown as a two-digit day, an upper-cased
            // month abbreviation and a two-digit year.
            String toDisplayDateStr = DateTimeUtils.getDateInFormat(dateSlotCountModel.getDateKey(), "yyyy-MM-dd", "dd MMM yy").toUpperCase();
            holder.tv_date.setText(toDisplayDateStr);

            holder.tv_slot_count_available.setText(String.format(getString(R.string.slot_count_available), dateSlotCountModel.getSlotCount()));

            // Holders are recycled, so the selected state is cleared first and set again only for
            // the selected index; otherwise a reused holder would keep an old highlight.
            holder.itemView.getRootView().setSelected(false);

            if (mAvailableAppointmentsModel.getSelectedDateSlotIndex() == positionIndex) {
                holder.itemView.getRootView().setSelected(true);
            }
            // A previously chosen slot belongs to the old date, so the time selection index is
            // reset to -1 and the start time and appointment id are cleared before the grid
            // reloads for the new date key.
            holder.itemView.setOnClickListener(v -> {
                mAvailableAppointmentsModel.setSelectedTimeSlotIndex(-1);
                mSelectedDateAsKeyForTimeSlots = dateSlotCountModel.getDateKey();
                if (mTimeSlotDataAdapter != null) {
                    mTimeSlotDataAdapter.updateDataSet();
                }

                BookAppointmentRequestManager.getInstance().setStartDate(mSelectedDateAsKeyForTimeSlots);
                BookAppointmentRequestManager.getInstance().setStartTime(null);
                BookAppointmentRequestManager.getInstance().setAppointmentId(null);

                // The date list is redrawn only when the index actually changes. Tapping the
                // already selected date still resets the time selection and reloads the grid.
                if (positionIndex != mAvailableAppointmentsModel.getSelectedDateSlotIndex()) {
                    mAvailableAppointmentsModel.setSelectedDateSlotIndex(positionIndex);
                    holder.itemView.getRootView().setSelected(true);
                    mDateSlotDataAdapter.notifyDataSetChanged();
                }

                showNoContentLayoutIfNeeded();
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 until a model with a date list exists, so the adapter can be attached in
            // initView before any data arrives.
            if (mAvailableAppointmentsModel != null && mAvailableAppointmentsModel.getDateSlotCountModels() != null) {
                return mAvailableAppointmentsModel.getDateSlotCountModels().size();
            } else {
                return 0;
            }
        }
    }

    static class DateSlotItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_date;
        private TextViewPlus tv_slot_count_available;

        private DateSlotItemHolder(View itemView) {
            super(itemView);
            tv_date = (TextViewPlus) itemView.findViewById(R.id.tv_date);
            tv_slot_count_available = (TextViewPlus) itemView.findViewById(R.id.tv_slot_count_available);
        }
    }


    /**
     * Unlike the date adapter, this one holds its own list reference, taken from the model only in
     * updateDataSet. It starts as an empty list, so the count is 0 before data arrives.
     */
    private class TimeSlotDataAdapter extends RecyclerView.Adapter<TimeSlotItemHolder> {

        private List<AppointmentTimeSlotModel> mAppointmentTimeSlotModelList;

        public TimeSlotDataAdapter() {
            this.mAppointmentTimeSlotModelList = new ArrayList<>();
        }

        /**
         * Must be called after mSelectedDateAsKeyForTimeSlots or the model changes, because the
         * adapter does not track the key itself.
         */
        public void updateDataSet() {
            this.mAppointmentTimeSlotModelList = mAvailableAppointmentsModel.getTimeSlotModelsByDateAsKeyId(mSelectedDateAsKeyForTimeSlots);
            notifyDataSetChanged();
        }

        @Override
        public TimeSlotItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_time_slot_list_item, parent, false);
            return new TimeSlotItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@SuppressLint("RecyclerView") final TimeSlotItemHolder holder, final int positionIndex) {
            final AppointmentTimeSlotModel appointmentTimeSlotModel = mAppointmentTimeSlotModelList.get(positionIndex);

            // Times are parsed as HH:mm and shown in 12-hour form, for example 14:30 becomes 02:30
            // PM.
            String toDisplayStartTimeStr = DateTimeUtils.getDateInFormat(appointmentTimeSlotModel.getStartTime(), "HH:mm", "hh:mm a").toUpperCase();
            String toDisplayEndTimeStr = DateTimeUtils.getDateInFormat(appointmentTimeSlotModel.getEndTime(), "HH:mm", "hh:mm a").toUpperCase();
            String toDisplayTimeStr = toDisplayStartTimeStr + " - " + toDisplayEndTimeStr;

            holder.tv_time.setText(toDisplayTimeStr);

            // The label is hidden when the status is empty, so a recycled holder never shows a
            // previous slot's type.
            if (StringUtils.isNotEmpty(appointmentTimeSlotModel.getSlotTypeStatus())) {
                holder.tv_slot_type.setVisibility(View.VISIBLE);
                holder.tv_slot_type.setText(appointmentTimeSlotModel.getSlotTypeStatus());
            } else {
                holder.tv_slot_type.setVisibility(View.GONE);
            }

            holder.itemView.getRootView().setSelected(false);

            if (mAvailableAppointmentsModel.getSelectedTimeSlotIndex() == positionIndex) {
                holder.itemView.getRootView().setSelected(true);
            }

            holder.itemView.setOnClickListener(v -> {
                // A slot is recorded only when the request manager already has a start date, which
                // renderDataFromResponse and date clicks set and onBackPressed clears; otherwise
                // the user is asked to pick a date.
                if (StringUtils.isNotEmpty(BookAppointmentRequestManager.getInstance().getStartDate())) {
                    BookAppointmentRequestManager.getInstance().setAppointmentId(appointmentTimeSlotModel.getAppointmentId());
                    BookAppointmentRequestManager.getInstance().setSlotId(appointmentTimeSlotModel.getSlotId());
                    BookAppointmentRequestManager.getInstance().setStartTime(appointmentTimeSlotModel.getStartTime());
                    BookAppointmentRequestManager.getInstance().setEndTime(appointmentTimeSlotModel.getEndTime());

                    // The manager fields are written on every tap, but the index and redraw change
                    // only when a different slot is picked; both adapters are notified.
                    if (positionIndex != mAvailableAppointmentsModel.getSelectedTimeSlotIndex()) {
                        mAvailableAppointmentsModel.setSelectedTimeSlotIndex(positionIndex);
                        holder.itemView.getRootView().setSelected(true);
                        mTimeSlotDataAdapter.notifyDataSetChanged();
                        mDateSlotDataAdapter.notifyDataSetChanged();
                    }
                } else
                    Utils.makeAlert(getActivity(), "Please choose a date for appointment");
            });
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give 0.
            if (mAppointmentTimeSlotModelList != null && mAppointmentTimeSlotModelList.size() > 0) {
                return mAppointmentTimeSlotModelList.size();
            } else {
                return 0;
            }


        }
    }

    static class TimeSlotItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_time;
        private TextViewPlus tv_slot_type;

        private TimeSlotItemHolder(View itemView) {
            super(itemView);
            tv_time = (TextViewPlus) itemView.findViewById(R.id.tv_time);
            tv_slot_type = (TextViewPlus) itemView.findViewById(R.id.tv_slot_type);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mDoctorId = BookAppointmentRequestManager.getInstance().getDoctorId();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // A prefetched response is parsed first. Malformed JSON is only logged, the model stays
        // null, and the code below falls back to fetching. When parsing succeeds,
        // renderDataFromResponse runs inside processTimeSlotResponse and runs again below.
        if (getArguments() != null) {
            String timeSlotResponse = getArguments().getString("EXTRA_RESPONSE");
            if (timeSlotResponse != null) {
                try {
                    processTimeSlotResponse(new JSONObject(timeSlotResponse));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (mAvailableAppointmentsModel == null)
            doFetchAvailableSlotsForMemberWithDoctorId(mMemberId, mDoctorId);
        else
            renderDataFromResponse();
    }

    /**
     * The ViewAnimator fades between its children over 1000 ms. The fetch code shows child 1 while
     * loading and child 0 otherwise.
     */
    private void initView(View view) {
        if (view_animator != null) {
            AlphaAnimation inAnimation = new AlphaAnimation(0f, 1f);
            inAnimation.setDuration(1000);
            AlphaAnimation outAnimation = new AlphaAnimation(1f, 0f);
            outAnimation.setDuration(1000);
            view_animator.setInAnimation(inAnimation);
            view_animator.setOutAnimation(outAnimation);
        }

        mDateSlotDataAdapter = new DateSlotDataAdapter();
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext());

        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcv_select_date_slot.setLayoutManager(horizontalLayoutManager);
        rcv_select_date_slot.setAdapter(mDateSlotDataAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        mTimeSlotDataAdapter = new TimeSlotDataAdapter();
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_select_time_slot.setLayoutManager(gridLayoutManager);
        rcv_select_time_slot.setAdapter(mTimeSlotDataAdapter);

        btn_done_book_appointment.setOnClickListener(v -> doConfirmDoneBookingAppointment());

        tv_no_appointments_header.setText(getString(R.string.no_slots_list_available_header));

    }

    /**
     * All three values must be non-null. After a date click the appointment id and start time are
     * null, so Done alerts until a time slot is tapped.
     */
    private void doConfirmDoneBookingAppointment() {

        if (BookAppointmentRequestManager.getInstance().getAppointmentId() != null &&
                BookAppointmentRequestManager.getInstance().getStartDate() != null &&
                BookAppointmentRequestManager.getInstance().getStartTime() != null) {
            BookAppointmentRequestManager.getInstance().setDoctorId(mDoctorId);
            handleOnItemClick();
        } else {
            Utils.makeAlert(getActivity(), "Please select slot for appointment");
        }
    }

    private void handleOnItemClick() {

        // The current arguments, including any EXTRA_RESPONSE and member id, are passed on as they
        // are; a new bundle holding only the member id is built only when there are none.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }

        Fragment fragment = BookAppointmentConfirmationFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        // Added to the back stack, so back from the confirmation screen returns here.
        mBookAppointmentControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_book_appointment_select_time_slot;
    }


    private void doFetchAvailableSlotsForMemberWithDoctorId(String memberId, String doctorId) {

        // Without a network connection no request is made: the animator shows child 0, an alert
        // appears and the model stays as it was.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null)
                view_animator.setDisplayedChild(0);
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }
        // The member id is appended directly to the endpoint, and the doctor id follows as the
        // doctor_details[doctor_id] parameter.
        String requestUrl = ApiConfig.ENDPOINT_CLINIC_BOOK_APPOINTMENT_AVAILABLE_APPOINTMENTS + memberId +
                "&doctor_details" + "[doctor_id]=" + doctorId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null)
            view_animator.setDisplayedChild(1);

        RestProcessor.INSTANCE.doGet(requestUrl,
                response -> {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);

                    LogUtils.LOGD(TAG, "Response : " + response);
                    processTimeSlotResponse(response);

                }, error -> {
                    if (view_animator != null)
                        view_animator.setDisplayedChild(0);

                    // Only a missing connection raises an alert. Other errors just restore child
                    // 0, and no render runs, so the views keep their earlier visibility.
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(getActivity(), getString(R.string.network_error));
                    }
                });
    }

    /**
     * Each call builds a new model and replaces the old one. A missing status defaults to
     * SUCCESS_CODE, so a response with no status field counts as a success.
     */
    private void processTimeSlotResponse(JSONObject resultJson) {
        if (resultJson != null) {
            mAvailableAppointmentsModel = new AvailableAppointmentsModel();

            mAvailableAppointmentsModel.setError(resultJson.optString("error"));
            mAvailableAppointmentsModel.setStatus(resultJson.optInt("status", IConstants.SUCCESS_CODE));
            mAvailableAppointmentsModel.setReauthenticationRequired(resultJson.optBoolean("reauthentication_required"));

            JSONObject slotCountJsonObject = resultJson.optJSONObject("slots_count_with_appointment_date");
            JSONObject availableAppointmentsModelJson = resultJson.optJSONObject("available_appointments");
            // Dates and slots are filled in only when both objects are present in the response.
            if (slotCountJsonObject != null && availableAppointmentsModelJson != null) {
                Map<String, List<AppointmentTimeSlotModel>> slotsByDate = new HashMap<>();
                List<DateSlotCountModel> tempList = new ArrayList<>();

                // Each non-empty key becomes one date item, in the JSON object's key order, with
                // its count defaulting to 0. Slots are stored only for keys with a non-empty
                // array. For example, a key with count 2 and two slot objects and a key with count
                // 0 and an empty array give two date items but only one map entry.
                Iterator<String> iterator = slotCountJsonObject.keys();
                while (iterator.hasNext()) {
                    String dateKey = iterator.next();
                    if (StringUtils.isNotEmpty(dateKey)) {
                        tempList.add(new DateSlotCountModel(dateKey, slotCountJsonObject.optInt(dateKey, 0)));

                        JSONArray appointmentTimeSlotModelJsonArray = availableAppointmentsModelJson.optJSONArray(dateKey);
                        if (appointmentTimeSlotModelJsonArray != null && appointmentTimeSlotModelJsonArray.length() > 0) {
                            List<AppointmentTimeSlotModel> tempListTwo = new ArrayList<>();
                            for (int count = 0; count < appointmentTimeSlotModelJsonArray.length(); count++) {
                                // Each slot object is turned back into a string and parsed by Gson
                                // into an AppointmentTimeSlotModel.
                                tempListTwo.add(new Gson()
                                        .fromJson(appointmentTimeSlotModelJsonArray.optJSONObject(count).toString(), AppointmentTimeSlotModel.class));
                            }
                            slotsByDate.put(dateKey, tempListTwo);
                        }
                    }
                }
                mAvailableAppointmentsModel.setDateSlotCountModels(tempList);
                mAvailableAppointmentsModel.setAppointmentSlotMap(slotsByDate);
            }

            // A non-success status shows the server's error text, but the data is still rendered
            // below.
            if (mAvailableAppointmentsModel.getStatus() != IConstants.SUCCESS_CODE) {
                Utils.makeAlert(getActivity(), mAvailableAppointmentsModel.getError());
            }
        }
        // Runs even when resultJson is null, so the visibility update always happens.
        renderDataFromResponse();

    }

    /**
     * Only a successful model with at least one date selects the first date, stores it as the
     * request's start date and refreshes both adapters. In every other case only the visibility is
     * updated. The time selection index is not touched here.
     */
    private void renderDataFromResponse() {
        if (mAvailableAppointmentsModel != null && mAvailableAppointmentsModel.getStatus() == IConstants.SUCCESS_CODE && !mAvailableAppointmentsModel.getDateSlotCountModels().isEmpty()) {
            mSelectedDateAsKeyForTimeSlots = mAvailableAppointmentsModel.getDateSlotCountModels().get(0).getDateKey();
            mAvailableAppointmentsModel.setSelectedDateSlotIndex(0);
            BookAppointmentRequestManager.getInstance().setStartDate(mSelectedDateAsKeyForTimeSlots);

            if (mDateSlotDataAdapter != null) {
                mDateSlotDataAdapter.notifyDataSetChanged();
            }
            if (mTimeSlotDataAdapter != null) {
                mTimeSlotDataAdapter.updateDataSet();
            }
        }
        showNoContentLayoutIfNeeded();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Any items from the host are removed so that only the single done item remains.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_done);
        if (menuItem != null) {
            // The done item is relabelled as cancel; selecting it closes the whole booking flow
            // through the host activity.
            menuItem.setTitle(R.string.cancel);
            menuItem.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mBookAppointmentControllerActivity.finishUI();
    }

    @Override
    public void onBackPressed() {
        // The date and time are cleared so that a later screen or a new visit starts without a
        // stale choice; the back stack is then popped immediately, before the base handling runs.
        BookAppointmentRequestManager.getInstance().setStartDate(null);
        BookAppointmentRequestManager.getInstance().setStartTime(null);
        Objects.requireNonNull(mBookAppointmentControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
