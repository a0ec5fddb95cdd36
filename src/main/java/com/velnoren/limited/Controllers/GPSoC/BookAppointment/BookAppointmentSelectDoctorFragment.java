/*
 * Shows the doctors a member can book with, and passes the chosen doctor's slots on to the purpose
 * step. When the view is created it builds an adapter that reads the held DoctorsListModel. It
 * fetches the list by member id only while no model is held. Each result goes through
 * renderDataFromResponse, which shows either the list or the no-content text. Tapping a row stores
 * the doctor's name and clinician id in the BookAppointmentRequestManager singleton. It then
 * replaces this screen with BookAppointmentSelectPurposeFragment, handing on the arguments bundle
 * with the slots JSON. The host must be a BookAppointmentControllerActivity, which onAttach
 * checks.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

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
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.BookAppointment.DoctorDetailForAppointment;
import com.velnoren.limited.Model.GpSoC.BookAppointment.DoctorsListModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class BookAppointmentSelectDoctorFragment extends BaseFragment {

    public static final String TAG = "BookAppointmentSelectDoctorFragment";
    /**
     * Member whose doctors are listed. onCreate reads it from the EXTRA_MEMBER_ID argument, so it
     * stays null when the fragment was created without arguments.
     */
    public String mMemberId;
    @BindView(R.id.tv_select_doctor_header)
    TextViewPlus tv_select_doctor_header;

    @BindView(R.id.rcv_doctor_selection_list)
    RecyclerView rcv_doctor_selection_list;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoDoctorListAvailable;

    /**
     * Last list response, held on the fragment rather than the view. If the view is created again
     * on the same instance, onViewCreated renders this instead of fetching again. Both the adapter
     * and renderDataFromResponse read this field directly.
     */
    private DoctorsListModel mDoctorsListModel;
    /**
     * Host set in onAttach. Navigation to the next step, cancelling and back handling all go
     * through it.
     */
    private BookAppointmentControllerActivity mBookAppointmentControllerActivity;
    private DoctorDetailsListAdapter mDoctorsListAdapter;

    /**
     * Builds the fragment and sets args only when they are non-null. The fragment reads
     * EXTRA_MEMBER_ID from those args in onCreate.
     */
    public static Fragment init(Bundle args) {

        Fragment mFragment = new BookAppointmentSelectDoctorFragment();
        if (args != null) {
            // Pass Extras to the New Instance of Fragment
            mFragment.setArguments(args);
        }

        return mFragment;
    }

    /**
     * Shared outcome for a null model, a non-success status, an empty list and a non-connection
     * Volley error.
     */
    private void showNoContentLayout() {

        tv_select_doctor_header.setVisibility(View.GONE);
        rcv_doctor_selection_list.setVisibility(View.GONE);
        mTvNoDoctorListAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    protected int getFragmentLayout() {

        return R.layout.fragment_nhs_book_appointment_select_doctor;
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

        // If the Response is null
        if (mDoctorsListModel == null) {
            // FetchCurrentDoctorsList and Prepare Data
            doFetchDoctorListForMemberId(mMemberId);
        } else {
            // Prepare Data for viewing....
            renderDataFromResponse();
        }
    }

    /**
     * A fresh adapter is attached each time the view is created. It has no data of its own: it
     * shows rows only once mDoctorsListModel holds a list and notifyDataSetChanged is called.
     */
    private void initView(View view) {

        mDoctorsListAdapter = new DoctorDetailsListAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_doctor_selection_list.setLayoutManager(mLayoutManager);
        rcv_doctor_selection_list.setAdapter(mDoctorsListAdapter);
    }

    /**
     * Without a network no request is made: the animator goes to child 0 and an alert is raised,
     * and the list visibility is left as it was. Otherwise child 1, the loading layout, shows
     * while the request runs, and both callbacks return to child 0.
     */
    private void doFetchDoctorListForMemberId(String memberId) {

        if (!NetworkUtils.isNetworkAvailable()) {

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // Plain string concatenation, so a null member id is appended as the text null.
        String MyRequestURL = ApiConfig.ENDPOINT_CLINIC_BOOK_APPOINTMENT_GET_DOCTOR_LIST + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + MyRequestURL);

        if (view_animator != null) {

            // Display Loading Layout
            view_animator.setDisplayedChild(1);
        }
        // The last argument tells the request which class to parse the reply into, and the
        // listener receives that typed model.
        RestProcessor.INSTANCE.doGet(MyRequestURL, new ResponseListener<DoctorsListModel>() {
            @Override
            public void onRestResponse(DoctorsListModel jsonResponse) {

                if (view_animator != null) view_animator.setDisplayedChild(0);

                mDoctorsListModel = jsonResponse;

                // Rendering runs before the status check, so a non-SUCCESS_CODE reply shows the no-content
                // layout and then the server's error text.
                renderDataFromResponse();

                if (mDoctorsListModel.getStatus() != IConstants.SUCCESS_CODE) {

                    Utils.makeAlert(getActivity(), mDoctorsListModel.getError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (view_animator != null) view_animator.setDisplayedChild(0);

                // Only a lost connection raises an alert; other Volley errors show the no-content
                // layout.
                if (volleyError instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                } else {
                    showNoContentLayout();
                }
            }
        }, DoctorsListModel.class);
    }

    /**
     * Picks between the list and the no-content layout using only the held model. The adapter
     * reads the same model, so notifyDataSetChanged is enough to show the new rows.
     */
    private void renderDataFromResponse() {

        // Any non-SUCCESS_CODE status is treated as having no doctors, even if the list is present.
        if (mDoctorsListModel == null || (mDoctorsListModel.getStatus() != IConstants.SUCCESS_CODE)) {

            showNoContentLayout();
            return;
        }

        // To Check doctor Selection List size is Greater than 0
        if (mDoctorsListAdapter != null && mDoctorsListModel.getDoctorsListForAppointment().size() > 0) {
            tv_select_doctor_header.setVisibility(View.VISIBLE);
            rcv_doctor_selection_list.setVisibility(View.VISIBLE);

            mDoctorsListAdapter.notifyDataSetChanged();
        } else {
            showNoContentLayout();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first leaves the done item as the only entry in this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // The done item is relabelled with the cancel string, and tapping it leaves the whole
        // booking flow rather than just this step.
        MenuItem mDoneButton = menu.findItem(R.id.action_done);

        if (mDoneButton != null) {
            mDoneButton.setTitle(R.string.cancel);
            mDoneButton.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The host finishes, but the call still falls through, so the returned value always comes
        // from the base class.
        if (item.getItemId() == R.id.action_done) {

            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reuses this fragment's own arguments when they exist, so the member id and any other extras
     * carry on to the purpose step. A new bundle holding only mMemberId is built when there are
     * none. EXTRA_RESPONSE is then set or removed so the next step never sees slots left over from
     * an earlier doctor.
     */
    private void handleOnItemClick(JsonObject responseObject) {

        Bundle mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
            mBundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }
        if (responseObject != null) {
            // The slots are passed on as JSON text; with no slots the key is removed from the
            // reused bundle.
            mBundle.putString("EXTRA_RESPONSE", responseObject.toString());
        } else {
            mBundle.remove("EXTRA_RESPONSE");
        }

        Fragment fragment = BookAppointmentSelectPurposeFragment.init(mBundle);

        // Slide Transitions
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));

        // Add Fragment to the Main Activity Container
        mBookAppointmentControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            // The cast fails fast at attach time instead of on the first navigation or cancel.
            mBookAppointmentControllerActivity = (BookAppointmentControllerActivity) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString() + " must extend NhsBookAppointmentControllerActivity");
        }
    }

    private void finishUI() {

        mBookAppointmentControllerActivity.finishUI();
    }

    /**
     * Clears the doctor from the shared request, so nothing stays selected once this step is left.
     * It then pops the back stack at once, before the base handler runs.
     */
    @Override
    public void onBackPressed() {

        BookAppointmentRequestManager.getInstance().setDoctorId(null);
        BookAppointmentRequestManager.getInstance().setDoctorName(null);

        Objects.requireNonNull(mBookAppointmentControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Lists the doctors with one extra footer row after them. Every call reads the fragment's
     * mDoctorsListModel instead of keeping its own copy.
     */
    private class DoctorDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // View type TYPE_ITEM is a doctor row and TYPE_FOOTER is the blank footer; any other type returns null.
            switch (viewType) {
                case IConstants.TYPE_ITEM:
                    View mView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.select_doctor_list_item, parent, false);
                    return new DoctorDetailItemHolder(mView);
                case IConstants.TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(footerView);
            }
            return null;
        }

        /**
         * Footer positions bind nothing. Each doctor row hides the specialization line when it is
         * empty. On tap, the row stores the doctor in the shared request before navigating with
         * that doctor's slots object.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == IConstants.TYPE_ITEM) {

                final DoctorDetailForAppointment mItem = mDoctorsListModel.getDoctorsListForAppointment().get(position);
                final DoctorDetailItemHolder mHolder = (DoctorDetailItemHolder) holder;

                mHolder.tv_doctor_name.setText(mItem.getName());

                if (StringUtils.isEmpty(mItem.getSpecialization())) {
                    mHolder.tv_doctor_specialization.setVisibility(View.GONE);
                } else {
                    mHolder.tv_doctor_specialization.setVisibility(View.VISIBLE);
                    mHolder.tv_doctor_specialization.setText(mItem.getSpecialization());
                }

                mHolder.itemView.setOnClickListener(view -> {
                    BookAppointmentRequestManager.getInstance().setDoctorName(mItem.getName());
                    BookAppointmentRequestManager.getInstance().setDoctorId(mItem.getClinicianId());

                    handleOnItemClick(mItem.getSlotsObject());
                });
            }
        }

        /**
         * The list size plus one for the footer. For example, 3 doctors give 4 positions, and
         * position 3 is the footer. An empty list gives just the footer, and a missing model or
         * list gives 0, so no footer either.
         */
        @Override
        public int getItemCount() {

            if (mDoctorsListModel != null &&
                    mDoctorsListModel.getDoctorsListForAppointment() != null) {
                return mDoctorsListModel.getDoctorsListForAppointment().size() + 1;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {

            // The extra last position is the footer
            return (position >= mDoctorsListModel.getDoctorsListForAppointment().size()) ? IConstants.TYPE_FOOTER : IConstants.TYPE_ITEM;
        }
    }

    /**
     * Holds the name and specialization views of one doctor row, looked up once when the holder is
     * built.
     */
    static class DoctorDetailItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_doctor_name;
        private TextViewPlus tv_doctor_specialization;

        private DoctorDetailItemHolder(View itemView) {

            super(itemView);
            tv_doctor_name = (TextViewPlus) itemView.findViewById(R.id.tv_doctor_name);
            tv_doctor_specialization = (TextViewPlus) itemView.findViewById(R.id.tv_doctor_specialization);
        }
    }
}
