/*
 * Shows the medicine courses the server returns for one member and lets the user tick courses into
 * a selection held by the PrescriptionsOrderManager singleton, then opens a confirmation fragment.
 * onCreate reads the member id from the arguments, and onViewCreated sets up the list and either
 * fetches the courses or re-renders a response it already holds. While the request runs,
 * view_animator shows child 1; both callbacks switch it back to child 0 before anything else. The
 * list adapter reads the same stored response, while the ticked state lives only in the manager.
 * The host activity must be a PrescriptionsOrderControllerActivity, which onAttach checks.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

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
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.CourseResponseModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.MedicineCoursesResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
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

import java.util.Objects;

public class PrescriptionOrderSelectionFragment extends BaseFragment {

    /**
     * Tag passed to the debug log call for the request URL.
     */
    public static final String TAG = "PrescriptionOrderSelectionFragment";

    @BindView(R.id.rcv_medicine_selection_list)
    RecyclerView rcv_medicine_selection_list;
    @BindView(R.id.tv_contact_gp)
    TextViewPlus tv_contact_gp;
    @BindView(R.id.tv_select_medicine_header)
    TextViewPlus tv_select_medicine_header;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.medicine_place_order_action_layout)
    ViewGroup medicine_place_order_action_layout;
    @BindView(R.id.no_prescriptions_data)
    ViewGroup no_prescriptions_data;
    @BindView(R.id.tv_no_prescriptions_header)
    TextViewPlus tv_no_prescriptions_header;
    @BindView(R.id.tv_medicine_order_count)
    TextViewPlus tv_medicine_order_count;
    @BindView(R.id.btn_prescriptions_place_order)
    ButtonPlus btn_prescriptions_place_order;

    /**
     * Read from the "EXTRA_MEMBER_ID" argument in onCreate and appended to the request URL; it
     * stays null when the fragment has no arguments.
     */
    public String mMemberId;

    /**
     * Set in onAttach; used to contact the GP, to finish the screen, to replace fragments and to
     * pop the back stack.
     */
    private PrescriptionsOrderControllerActivity mPrescriptionsOrderControllerActivity;
    /**
     * Last response from the server, kept on the fragment instance so a recreated view can render
     * it without a new request; null until the first response arrives.
     */
    private MedicineCoursesResponseModel mMedicineCoursesResponseModel;
    /**
     * Built anew in each initView call and reads its rows from mMedicineCoursesResponseModel
     * rather than holding its own copy.
     */
    private MedicineCoursesListAdapter mMedicineCoursesListAdapter;

    /**
     * With null args the fragment gets no arguments, so onCreate leaves mMemberId null.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new PrescriptionOrderSelectionFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Hides the header, the place-order bar and the list, and shows the panel with the
     * no-prescriptions text.
     */
    private void showNoContentLayout() {
        tv_select_medicine_header.setVisibility(View.GONE);
        medicine_place_order_action_layout.setVisibility(View.GONE);
        rcv_medicine_selection_list.setVisibility(View.GONE);
        no_prescriptions_data.setVisibility(View.VISIBLE);
        tv_no_prescriptions_header.setText(getString(R.string.no_prescriptions_header));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_prescription_order_selection;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // A response already stored from an earlier view is rendered again instead of being
        // fetched a second time.
        if (mMedicineCoursesResponseModel == null) {
            doFetchMedicineCoursesForMemberId(mMemberId);
        } else {
            renderDataFromResponse();
        }
    }

    /**
     * Runs before any data is rendered; the closing count update shows courses already in the
     * manager's selection, so ticks made earlier appear when the view is recreated.
     */
    private void initView(View view) {
        tv_contact_gp.setOnClickListener(view1 -> Utils.doContactGPForAccess(mPrescriptionsOrderControllerActivity));
        btn_prescriptions_place_order.setOnClickListener(view1 -> handleOnPlaceOrderClickAction());

        mMedicineCoursesListAdapter = new MedicineCoursesListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_medicine_selection_list.setLayoutManager(linearLayoutManager);
        rcv_medicine_selection_list.setAdapter(mMedicineCoursesListAdapter);

        updateSelectedMedicineOrder();
    }

    /**
     * Reads the count from the shared selection; for example two selected courses show a count of
     * 2 and enable the button at full opacity, while zero disables it at half opacity.
     */
    private void updateSelectedMedicineOrder() {
        tv_medicine_order_count.setText(getString(R.string.medicine_order_count, PrescriptionsOrderManager.getInstance().getSelectedCourseModelList().size()));

        if (PrescriptionsOrderManager.getInstance().getSelectedCourseModelList().size() > 0) {
            btn_prescriptions_place_order.setEnabled(true);
            btn_prescriptions_place_order.setAlpha(1f);
        } else {
            btn_prescriptions_place_order.setAlpha(0.5f);
            btn_prescriptions_place_order.setEnabled(false);
        }
    }

    /**
     * Both this and removeCourseFromSelectedList change the shared list first and only then
     * refresh the count and button, so the displayed number matches the manager.
     */
    private void addCourseToSelectedList(CourseResponseModel courseResponseModel) {
        PrescriptionsOrderManager.getInstance().addCourseToSelectedList(courseResponseModel);
        updateSelectedMedicineOrder();
    }

    private void removeCourseFromSelectedList(CourseResponseModel courseResponseModel) {
        PrescriptionsOrderManager.getInstance().removeCourseFromSelectedList(courseResponseModel);
        updateSelectedMedicineOrder();
    }

    private void doFetchMedicineCoursesForMemberId(String memberId) {

        // With no network no request is made: the content child is shown and an alert appears.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The URL is the courses endpoint followed directly by the mMemberId field.
        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_LIST_MEDICINE_COURSES + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Child 1 is shown for the length of the request; both callbacks below put child 0 back.
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }

        // The class argument tells RestProcessor which model type to build from the response.
        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<MedicineCoursesResponseModel>() {
            @Override
            public void onRestResponse(MedicineCoursesResponseModel medicineCoursesResponseModel) {
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // The model is stored even when its status is not SUCCESS_CODE, so renderDataFromResponse
                // shows the empty layout and the alert gives the server's error text. Once the view
                // is gone it is only stored, for the next view to render.
                mMedicineCoursesResponseModel = medicineCoursesResponseModel;
                if (getView() == null) {
                    return;
                }
                renderDataFromResponse();
                if (mMedicineCoursesResponseModel.getStatus() != IConstants.SUCCESS_CODE) {
                    Utils.makeAlert(getActivity(), mMedicineCoursesResponseModel.getError());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (view_animator != null) {
                    view_animator.setDisplayedChild(0);
                }
                // Only a NoConnectionError raises an alert; any other Volley error just hides the
                // loading child and leaves the previous layout in place.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), R.string.network_error);
                }
            }
        }, MedicineCoursesResponseModel.class);
    }

    private void renderDataFromResponse() {
        // Anything but a status of SUCCESS_CODE, or a missing model, shows the empty layout.
        if (mMedicineCoursesResponseModel != null && mMedicineCoursesResponseModel.getStatus() == IConstants.SUCCESS_CODE) {
            // The size check assumes getCourses() is not null whenever the status is SUCCESS_CODE.
            if (mMedicineCoursesListAdapter != null && mMedicineCoursesResponseModel.getCourses().size() > 0) {
                // Shows the header, action bar and list; notifyDataSetChanged makes the adapter
                // read the stored response again.
                tv_select_medicine_header.setVisibility(View.VISIBLE);
                medicine_place_order_action_layout.setVisibility(View.VISIBLE);
                no_prescriptions_data.setVisibility(View.GONE);
                rcv_medicine_selection_list.setVisibility(View.VISIBLE);
                mMedicineCoursesListAdapter.notifyDataSetChanged();
            } else {
                showNoContentLayout();
            }
        } else {
            showNoContentLayout();
        }
    }

    @Override
    public void updateActionBar() {

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first removes items added earlier to this menu, so only the inflated done item
        // is present.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The done item is retitled to Cancel but then hidden and disabled, so it does not appear
        // on this screen.
        MenuItem finishMenu = menu.findItem(R.id.action_done);
        if (finishMenu != null) {
            finishMenu.setTitle(R.string.cancel);
            finishMenu.setVisible(false).setEnabled(false);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selection still passes to the superclass after finishUI is called.
        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    private void finishUI() {
        mPrescriptionsOrderControllerActivity.finishUI();
    }

    /**
     * If the manager already holds a requested prescription model, the click goes back instead of
     * opening a new confirmation.
     */
    private void handleOnPlaceOrderClickAction() {

        if (PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel() != null) {
            onBackPressed();
            return;
        }

        // Existing arguments, which already hold the member id when one was given, are reused; a
        // new bundle is built only when there are none.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            arguments.putString("EXTRA_MEMBER_ID", mMemberId);
        }

        Fragment fragment = PrescriptionOrderConfirmationFragment.init(arguments);
        // The confirmation screen slides in from the end edge and slides out toward the start
        // edge.
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));

        // Adding to the back stack lets back navigation return to this selection screen.
        mPrescriptionsOrderControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type fails the cast, which is rethrown with a message naming the
        // required class.
        try {
            mPrescriptionsOrderControllerActivity = (PrescriptionsOrderControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend PrescriptionsOrderControllerActivity");
        }
    }

    @Override
    public void onBackPressed() {
        // requireNonNull throws a NullPointerException when there is no host; the pop runs at
        // once, before the superclass handling.
        Objects.requireNonNull(mPrescriptionsOrderControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Looks up the four row views once per holder so binding a recycled row does not search the
     * layout again.
     */
    static class MedicineCourseItemHolder extends RecyclerView.ViewHolder {
        private TextViewPlus tv_medicine_name;
        private ImageView iv_alert_icon;
        private TextViewPlus tv_medicine_dose;
        private TextViewPlus tv_medicine_last_order_date;

        private MedicineCourseItemHolder(View view) {
            super(view);
            tv_medicine_name = view.findViewById(R.id.tv_medicine_name);
            tv_medicine_dose = view.findViewById(R.id.tv_medicine_dose);
            tv_medicine_last_order_date = view.findViewById(R.id.tv_medicine_last_order_date);
            iv_alert_icon = view.findViewById(R.id.iv_alert_icon);
        }
    }

    /**
     * Presents one row per course followed by a single footer row.
     */
    private class MedicineCoursesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // View types: TYPE_ITEM is a course row, TYPE_FOOTER is the blank footer
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns null for any view type other than TYPE_ITEM or TYPE_FOOTER; getItemViewType only ever produces
            // those two.
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case IConstants.TYPE_ITEM:
                    View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_medicine_list_item, parent, false);
                    viewHolder = new MedicineCourseItemHolder(listView);
                    break;

                case IConstants.TYPE_FOOTER:
                    View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer, parent, false);
                    viewHolder = new FooterViewHolder(footerView);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == IConstants.TYPE_ITEM) {
                MedicineCourseItemHolder medicineCourseItemHolder = (MedicineCourseItemHolder) holder;
                // Course rows come before the footer, so the adapter position is the index into
                // the course list.
                final CourseResponseModel courseResponseModel = mMedicineCoursesResponseModel.getCourses().get(position);
                medicineCourseItemHolder.tv_medicine_name.setText(courseResponseModel.getName());

                // An empty dosage clears the text, so a recycled row shows no dose from an earlier
                // course.
                if (StringUtils.isNotEmpty(courseResponseModel.getDosage())) {
                    medicineCourseItemHolder.tv_medicine_dose.setText(StringUtils.makeSectionOfTextBold(getString(R.string.medicine_dose, courseResponseModel.getDosage()), "Dose:"));
                } else {
                    medicineCourseItemHolder.tv_medicine_dose.setText("");
                }

                // The date is converted from "yyyy-MM-dd" to "dd MMM yyyy"; an empty result is
                // replaced by the not-issued text.
                String mostRecentIssueDate = DateTimeUtils.getDateInFormat(courseResponseModel.getMostRecentIssueDate(), "yyyy-MM-dd", "dd MMM yyyy");
                if (StringUtils.isEmpty(mostRecentIssueDate)) {
                    mostRecentIssueDate = getString(R.string.not_issued_yet);
                }

                // makeSectionOfTextBold is given the "Last order:" label, matching the "Dose:"
                // label used for the dose line.
                medicineCourseItemHolder.tv_medicine_last_order_date.setText(StringUtils.makeSectionOfTextBold(getString(R.string.medicine_last_order_date, mostRecentIssueDate), "Last order:"));
                // The icon is set from the manager on every bind, so a recycled row shows the tick
                // state of its current course.
                medicineCourseItemHolder.iv_alert_icon.setImageResource(PrescriptionsOrderManager.getInstance().containsCourseModel(courseResponseModel) ? R.drawable.ic_list_checked_green : R.drawable.ic_list_unchecked_grey);

                // A click toggles the icon at once and updates the shared selection, which also
                // refreshes the count and the place-order button.
                medicineCourseItemHolder.itemView.setOnClickListener(view -> {
                    if (PrescriptionsOrderManager.getInstance().containsCourseModel(courseResponseModel)) {
                        medicineCourseItemHolder.iv_alert_icon.setImageResource(R.drawable.ic_list_unchecked_grey);
                        removeCourseFromSelectedList(courseResponseModel);
                    } else {
                        medicineCourseItemHolder.iv_alert_icon.setImageResource(R.drawable.ic_list_checked_green);
                        addCourseToSelectedList(courseResponseModel);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // For example three courses give four items: positions 0 to 2 are courses and position
            // 3 is the footer; a missing response or course list gives zero items.
            return mMedicineCoursesResponseModel != null && mMedicineCoursesResponseModel.getCourses() != null ? mMedicineCoursesResponseModel.getCourses().size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Needs a non-null response and course list, which getItemCount ensures by reporting
            // zero items otherwise; a position equal to the course count is the footer.
            if (position >= mMedicineCoursesResponseModel.getCourses().size()) {
                return IConstants.TYPE_FOOTER;
            }

            return IConstants.TYPE_ITEM;
        }
    }

}
