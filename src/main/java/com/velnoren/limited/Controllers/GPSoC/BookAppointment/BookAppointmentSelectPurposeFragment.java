/*
 * Shows the appointment purposes for a member and moves on to choosing a time slot once one is
 * picked. It receives the member id and the slots JSON from the arguments built by the doctor
 * step. It fetches the purpose list by member id only while no model is held, and
 * renderDataFromResponse then shows either the list or the no-content text. A tap stores the
 * purpose in the BookAppointmentRequestManager singleton. It then replaces this screen with
 * BookAppointmentSelectTimeSlotFragment, passing on the same arguments, and going back clears the
 * stored purpose.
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
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.BookAppointment.PurposeListModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class BookAppointmentSelectPurposeFragment extends BaseFragment {

    public static final String TAG = "BookAppointmentSelectPurposeFragment";
    /**
     * Read from EXTRA_MEMBER_ID in onCreate and used as the suffix of the purpose list URL.
     */
    public String mMemberId;
    @BindView(R.id.tv_select_purpose_header)
    TextViewPlus tv_select_purpose_header;

    @BindView(R.id.rcv_purpose_selection_list)
    RecyclerView rcv_purpose_selection_list;

    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.tv_no_content)
    TextViewPlus mTvNoPurposeListAvailable;

    /**
     * Last purpose response, held on the fragment. onViewCreated renders it instead of fetching
     * again when the view is rebuilt on the same instance.
     */
    private PurposeListModel mPurposeListModel;
    private BookAppointmentControllerActivity mBookAppointmentControllerActivity;
    private PurposeListAdapter mPurposeListAdapter;
    /**
     * Set from the tapped row just before it is stored in the shared request.
     */
    private String mSelectedPurpose;
    /**
     * Slots JSON text read from the EXTRA_RESPONSE argument and forwarded to the time-slot step.
     * It is null when the doctor step had no slots and removed the key.
     */
    private String mTimeSlotsObject;

    /**
     * Builds the fragment and sets args only when they are non-null. The expected keys are
     * EXTRA_MEMBER_ID and EXTRA_RESPONSE.
     */
    public static Fragment init(Bundle args) {

        Fragment mFragment = new BookAppointmentSelectPurposeFragment();
        if (args != null) {
            // Pass Extras to the New Instance of Fragment
            mFragment.setArguments(args);
        }

        return mFragment;
    }

    private void showNoContentLayout() {

        tv_select_purpose_header.setVisibility(View.GONE);
        rcv_purpose_selection_list.setVisibility(View.GONE);
        mTvNoPurposeListAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    protected int getFragmentLayout() {

        return R.layout.fragment_nhs_book_appointment_select_purpose;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        try {
            // The cast fails fast, because navigation, cancel and back handling all call the host.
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
            mTimeSlotsObject = getArguments().getString("EXTRA_RESPONSE");
        }
    }

    /**
     * Forwards this fragment's own arguments, so the member id and slots text reach the time-slot
     * step. Only when there are none is a new bundle built with mMemberId.
     */
    private void handleOnItemClick() {

        Bundle mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
            mBundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }
        if (mTimeSlotsObject != null) {
            mBundle.putString("EXTRA_RESPONSE", mTimeSlotsObject);
        }

        Fragment fragment = BookAppointmentSelectTimeSlotFragment.init(mBundle);

        // Slide Transitions
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));

        // Add Fragment to the Main Activity Container
        mBookAppointmentControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // If the Response is null
        if (mPurposeListModel == null) {
            // Fetch the purpose list and Prepare Data
            doFetchPurposeListForMemberId(mMemberId);
        } else {
            // Prepare Data for viewing....
            renderDataFromResponse();
        }
    }

    /**
     * A fresh adapter is attached each time the view is created. It reads mPurposeListModel
     * directly and shows no rows while that model is null.
     */
    private void initView(View view) {

        mPurposeListAdapter = new PurposeListAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_purpose_selection_list.setLayoutManager(mLayoutManager);
        rcv_purpose_selection_list.setAdapter(mPurposeListAdapter);
    }

    /**
     * Same flow as the doctor step. With no network, the animator goes to child 0 and an alert is
     * raised without a request. Otherwise child 1 shows while loading, and both callbacks return
     * to child 0.
     */
    private void doFetchPurposeListForMemberId(String memberId) {

        if (!NetworkUtils.isNetworkAvailable()) {

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // Plain concatenation, so a null member id is appended as the text null.
        String MyRequestURL = ApiConfig.ENDPOINT_CLINIC_BOOK_APPOINTMENT_GET_APPOINTMENT_PURPOSE_LIST + memberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + MyRequestURL);

        if (view_animator != null) {

            // Display Loading Layout
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doGet(MyRequestURL, new ResponseListener<PurposeListModel>() {
            @Override
            public void onRestResponse(PurposeListModel jsonResponse) {

                if (view_animator != null) view_animator.setDisplayedChild(0);

                mPurposeListModel = jsonResponse;

                // Rendering comes before the status check, so a non-success reply shows the
                // no-content layout and then the server's error text.
                renderDataFromResponse();

                if (mPurposeListModel.getStatus() != IConstants.SUCCESS_CODE) {

                    Utils.makeAlert(getActivity(), mPurposeListModel.getError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (view_animator != null) view_animator.setDisplayedChild(0);

                // The model is still null here, because a fetch only starts when none is held.
                // This call therefore always shows the no-content layout.
                renderDataFromResponse();

                // Only connection loss gives an alert; other errors show only the no-content layout.
                if (volleyError instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                }
            }
        }, PurposeListModel.class);
    }

    /**
     * Picks between the list and the no-content layout using only the held model. The adapter
     * reads the same model, so notifyDataSetChanged alone refreshes the rows.
     */
    private void renderDataFromResponse() {

        // Any status other than SUCCESS_CODE shows the no-content layout.
        if (mPurposeListModel == null || (mPurposeListModel.getStatus() != IConstants.SUCCESS_CODE)) {

            showNoContentLayout();
            return;
        }

        // To Check purpose Selection List size is Greater than 0
        if (mPurposeListAdapter != null && mPurposeListModel.getPurposeListForAppointment().size() > 0) {
            tv_select_purpose_header.setVisibility(View.VISIBLE);
            rcv_purpose_selection_list.setVisibility(View.VISIBLE);

            mPurposeListAdapter.notifyDataSetChanged();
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
        // booking flow.
        MenuItem mDoneButton = menu.findItem(R.id.action_done);

        if (mDoneButton != null) {
            mDoneButton.setTitle(R.string.cancel);
            mDoneButton.setVisible(true).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The host finishes, but the call still falls through, so the returned value comes from
        // the base class.
        if (item.getItemId() == R.id.action_done) {

            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {

        mBookAppointmentControllerActivity.finishUI();
    }

    /**
     * Clears only the purpose. The doctor chosen on the previous screen stays in the shared
     * request until that screen is left as well.
     */
    @Override
    public void onBackPressed() {

        BookAppointmentRequestManager.getInstance().setPurpose(null);

        Objects.requireNonNull(mBookAppointmentControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Lists the purpose strings with one extra footer row. Every call reads the fragment's
     * mPurposeListModel instead of a copy.
     */
    private class PurposeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type TYPE_ITEM is a purpose row and TYPE_FOOTER the blank footer; unknown types give null.
            switch (viewType) {
                case IConstants.TYPE_ITEM:
                    View mView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.select_purpose_list_item, parent, false);
                    return new PurposeItemHolder(mView);
                case IConstants.TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(footerView);
            }
            return null;
        }

        /**
         * Footer positions bind nothing. A tap on a purpose row stores that purpose in the shared
         * request and then navigates to the time-slot step.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == IConstants.TYPE_ITEM) {

                final String mItem = mPurposeListModel.getPurposeListForAppointment().get(position);
                final PurposeItemHolder mHolder = (PurposeItemHolder) holder;

                mHolder.tv_purpose_name.setText(mItem);

                mHolder.itemView.setOnClickListener(view -> {

                    mSelectedPurpose = mItem;
                    BookAppointmentRequestManager.getInstance().setPurpose(mSelectedPurpose);

                    handleOnItemClick();
                });
            }
        }

        /**
         * For example, 2 purposes give 3 positions, and position 2 is the footer. An empty list
         * gives just the footer, and a missing model or list gives 0.
         */
        @Override
        public int getItemCount() {

            if (mPurposeListModel != null &&
                    mPurposeListModel.getPurposeListForAppointment() != null) {
                return mPurposeListModel.getPurposeListForAppointment().size() + 1;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {

            // The extra last position is the footer
            return (position >= mPurposeListModel.getPurposeListForAppointment().size()) ? IConstants.TYPE_FOOTER : IConstants.TYPE_ITEM;
        }
    }

    /**
     * Holds the single text view of one purpose row, looked up once when the holder is built.
     */
    static class PurposeItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_purpose_name;

        private PurposeItemHolder(View itemView) {

            super(itemView);
            tv_purpose_name = (TextViewPlus) itemView.findViewById(R.id.tv_purpose_name);
        }
    }
}
