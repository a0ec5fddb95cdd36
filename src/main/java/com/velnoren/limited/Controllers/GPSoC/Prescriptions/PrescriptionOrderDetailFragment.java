/*
 * Shows the medication courses of a prescription order together with the pharmacy or clinic where
 * it is collected, in one of two modes: confirming a new order, or viewing an existing requested
 * prescription that can be cancelled or reordered. onCreate takes the course list and any
 * requested prescription from PrescriptionsOrderManager, initView picks the button set and texts
 * for the mode, and onViewCreated then resolves the pharmacy, calling the API only when the
 * manager holds neither a chosen nor a nominated pharmacy. Confirming posts the course ids and, on
 * success, clears the back stack and shows the confirmed screen; cancelling asks first and then
 * sends a DELETE. The host must be a PrescriptionsOrderControllerActivity, captured in onAttach
 * and used for alerts and navigation, and view_animator shows child 1 while a request runs and
 * child 0 otherwise.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.CourseResponseModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.NominatedPharmacyModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.PharmacyModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.RequestedPrescriptionModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionOrderDetailFragment extends BaseFragment {
    public static final String TAG = PrescriptionOrderDetailFragment.class.getSimpleName();
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;
    @BindView(R.id.rcv_medicine_selection_list)
    RecyclerView rcv_medicine_selection_list;
    @BindView(R.id.layout_gp_access_content)
    ViewGroup layout_gp_access_content;
    @BindView(R.id.order_summary_layout)
    ViewGroup order_summary_layout;
    @BindView(R.id.order_collection_point_layout)
    ViewGroup order_collection_point_layout;
    @BindView(R.id.message_for_your_gp_layout)
    ViewGroup message_for_your_gp_layout;
    @BindView(R.id.tv_message_for_gp_header)
    TextViewPlus tv_message_for_gp_header;
    @BindView(R.id.tv_message_for_gp)
    TextViewPlus tv_message_for_gp;
    @BindView(R.id.btn_prescriptions_place_order)
    ButtonPlus btn_prescriptions_place_order;
    @BindView(R.id.btn_action_cancel)
    ButtonPlus btn_action_cancel;
    @BindView(R.id.tv_clinic_name)
    TextViewPlus tv_clinic_name;
    @BindView(R.id.tv_clinic_address)
    TextViewPlus tv_clinic_address;
    @BindView(R.id.tv_medicine_requested_order_date)
    TextViewPlus tv_medicine_requested_order_date;
    @BindView(R.id.tv_select_medicine_header)
    TextViewPlus tv_select_medicine_header;
    /**
     * Read from the "EXTRA_MEMBER_ID" argument, appended to every endpoint URL here and used for
     * the clinic fallback; stays null when the fragment was created without arguments.
     */
    public String mMemberId;
    /**
     * Starts empty so the adapter and the size check have a list when no arguments were given;
     * onCreate replaces it with the list held by the manager.
     */
    private List<CourseResponseModel> mSelectedCourseModels = new ArrayList<>();
    /**
     * Non-null means an existing request is being viewed (cancel or reorder); null means a new
     * order is being confirmed.
     */
    private RequestedPrescriptionModel mRequestedPrescriptionModel;
    private PrescriptionsOrderControllerActivity mPrescriptionsOrderControllerActivity;
    /**
     * Nominated pharmacy from the manager or the API response; second choice when deciding what to
     * show as the collection point.
     */
    private NominatedPharmacyModel mNominatedPharmacyModel;

    /**
     * Arguments are attached only when non-null; without them onCreate loads nothing and mMemberId
     * stays null.
     */
    public static Fragment init(Bundle arguments) {
        Fragment fragment = new PrescriptionOrderDetailFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_prescription_order_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            // An existing request's courses become the manager's selected list, so the screen
            // opened on reorder works on the same courses.
            mRequestedPrescriptionModel = PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel();
            if (mRequestedPrescriptionModel != null) {
                mSelectedCourseModels = mRequestedPrescriptionModel.getRequestedMedicationCourses();
                PrescriptionsOrderManager.getInstance().setSelectedCourseModelList(mSelectedCourseModels);
            } else {
                // New-order mode: shows the courses already selected on an earlier screen.
                mSelectedCourseModels = PrescriptionsOrderManager.getInstance().getSelectedCourseModelList();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView already renders pharmacy data once, with mNominatedPharmacyModel still null, so
        // until the fetch returns the clinic fallback is shown; the else branch renders again
        // after loading the cached nomination.
        initView(view);

        // The fetched nomination is stored in the manager, so returning to this screen skips the
        // request.
        if (PrescriptionsOrderManager.getInstance().getPharmacyModel() == null && PrescriptionsOrderManager.getInstance().getNominatedPharmacyModel() == null) {
            // Hit Api to fetch the nominated pharmacy for this member
            doFetchNominatedPharmacyForMemberId(mMemberId);
        } else {
            // Show details in UI directly
            mNominatedPharmacyModel = PrescriptionsOrderManager.getInstance().getNominatedPharmacyModel();
            renderPharmacyDataFromResponse();
        }
    }

    private void doFetchNominatedPharmacyForMemberId(String memberId) {
        // Without a network the fetch is skipped silently and the views keep what initView
        // rendered.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_GET_USER_NOMINATED_PHARMACY + memberId;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<NominatedPharmacyModel>() {
            @Override
            public void onRestResponse(NominatedPharmacyModel response) {
                mNominatedPharmacyModel = response;
                // Cached in the manager before rendering so later visits take the direct path in
                // onViewCreated.
                PrescriptionsOrderManager.getInstance().setNominatedPharmacyModel(mNominatedPharmacyModel);
                renderPharmacyDataFromResponse();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a missing connection produces an alert; any other error is ignored and the
                // fallback stays on screen.
                if (error instanceof NoConnectionError) {
                    Utils.makeAlert(getActivity(), getString(R.string.network_error));
                    //Network Error
                }
            }
        }, NominatedPharmacyModel.class);
    }

    // Shows the selected pharmacy, else the nominated pharmacy, else the member's clinic
    private void renderPharmacyDataFromResponse() {
        // Precedence: a pharmacy chosen in the flow, then the nominated pharmacy, then the
        // member's own clinic.
        if (PrescriptionsOrderManager.getInstance().getPharmacyModel() != null) {
            PharmacyModel pharmacyModel = PrescriptionsOrderManager.getInstance().getPharmacyModel();
            tv_clinic_name.setText(pharmacyModel.getName());
            tv_clinic_address.setText(pharmacyModel.getAddress().getAddressInOneLine());
        } else if (mNominatedPharmacyModel != null && mNominatedPharmacyModel.getPharmacyNomination() != null
                && mNominatedPharmacyModel.getPharmacyNomination().getNominatedPharmacy() != null) {
            PharmacyModel pharmacyModel = mNominatedPharmacyModel.getPharmacyNomination().getNominatedPharmacy();
            tv_clinic_name.setText(pharmacyModel.getName());
            tv_clinic_address.setText(pharmacyModel.getAddress().getAddressInOneLine());
        } else {
            // If the member is not found or has no clinic details, the name and address keep their
            // previous text.
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
            if (familyMemberModel != null && familyMemberModel.getClinicDetailsModel() != null) {
                ClinicDetailsModel clinicDetailsModel = familyMemberModel.getClinicDetailsModel();
                tv_clinic_name.setText(clinicDetailsModel.getTitle());
                tv_clinic_address.setText(clinicDetailsModel.getAddress());
            }
        }
    }

    private void initView(View view) {
        btn_action_cancel.setOnClickListener(view1 -> handleOnCancelClickAction());
        btn_prescriptions_place_order.setOnClickListener(v -> handleOnPlaceOrderClickAction());
        // "Confirm" is the default label; reorder mode relabels it below.
        btn_prescriptions_place_order.setText(R.string.confirm);

        if (mRequestedPrescriptionModel != null) {
            // Only the first course's status decides the buttons for the whole request: "Rejected"
            // or "cancelled" (any case) hides cancel and offers reorder; any other status, such as
            // "issued", shows only cancel.
            if (mRequestedPrescriptionModel.getRequestedMedicationCourses().size() > 0) {
                CourseResponseModel courseResponseModel = mRequestedPrescriptionModel.getRequestedMedicationCourses().get(0);
                // Show cancel button when requestStatus is not in ["rejected", "cancelled"]
                if ("rejected".equalsIgnoreCase(courseResponseModel.getRequestedMedicationCourseStatus()) || "cancelled".equalsIgnoreCase(courseResponseModel.getRequestedMedicationCourseStatus())) {
                    btn_action_cancel.setVisibility(View.GONE);
                    btn_prescriptions_place_order.setText(R.string.reorder_medications);
                    btn_prescriptions_place_order.setVisibility(View.VISIBLE);
                } else {
                    btn_prescriptions_place_order.setVisibility(View.GONE);
                    btn_action_cancel.setVisibility(View.VISIBLE);
                }
            }

            tv_medicine_requested_order_date.setVisibility(View.VISIBLE);
            tv_message_for_gp.setVisibility(View.VISIBLE);
            tv_message_for_gp_header.setText(R.string.your_message_for_gp);
            tv_message_for_gp.setText(mRequestedPrescriptionModel.getRequesterComment());

            // Converts the request date from year-month-day form to day, short month name and year
            // before inserting it into the "requested on" text.
            String formattedDate = DateTimeUtils.getDateInFormat(mRequestedPrescriptionModel.getDateRequested(), "yyyy-MM-dd", "dd MMM yyyy");
            tv_medicine_requested_order_date.setText(getString(R.string.medicine_requested_on, formattedDate));
            btn_action_cancel.setText(R.string.cancel_order);
            tv_select_medicine_header.setText(R.string.order_details);
        } else {
            tv_message_for_gp_header.setText(R.string.message_for_gp_header);
            tv_select_medicine_header.setText(R.string.confirm_order);

            btn_action_cancel.setText(R.string.cancel);
            tv_message_for_gp.setVisibility(View.GONE);
            btn_prescriptions_place_order.setVisibility(View.VISIBLE);
            tv_medicine_requested_order_date.setVisibility(View.GONE);
        }

        // The adapter reads mSelectedCourseModels directly, so rows reflect that field when they
        // are bound.
        MedicineCoursesListAdapter adapter = new MedicineCoursesListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rcv_medicine_selection_list.setLayoutManager(layoutManager);
        rcv_medicine_selection_list.setAdapter(adapter);
        // Prefill the UI with Pharmacy data
        updateViewsWithDataValues();
    }

    /**
     * With an existing request, "yes" in the dialog cancels it on the server; in new-order mode
     * the whole flow is closed without a request.
     */
    private void handleOnCancelClickAction() {
        if (mRequestedPrescriptionModel != null) {
            String message = getString(R.string.cancel_confirm_presriptions);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> doCancelPrescriptionOrder(mRequestedPrescriptionModel.getRequestGuid()))
                    .setNegativeButton(android.R.string.no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Applied after show, once the dialog's views exist.
            Utils.changeTypefaceInDialog(dialog);
        } else {
            // finish UI over here
            finishUI();
        }
    }

    private void doCancelPrescriptionOrder(String requestGuid) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Returns to the content child in case a loading view was showing.
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(mPrescriptionsOrderControllerActivity, getString(R.string.network_error));
            return;
        }
        // The member id goes straight after the endpoint constant, followed by the request guid as
        // the request_id query parameter.
        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_CANCEL_PRESCRIPTION + mMemberId + "&request_id=" + requestGuid;

        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        if (view_animator != null) {
            // Child 1 is the loading view; each response and error path below switches back to
            // child 0.
            view_animator.setDisplayedChild(1);
        }

        RestProcessor.INSTANCE.doDelete(requestUrl, response -> {
            // Logged before the status is checked, so failed cancellations are logged as well.
            EventLogger.INSTANCE.logReorderPrescriptionsEvent(mMemberId, -1.0, "Delete");
            LogUtils.LOGD(TAG, "Response : " + response);

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            // On success the manager is told to refresh and keeps the raw response for the host,
            // then the flow closes; any other status only shows the server's message.
            if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                PrescriptionsOrderManager.getInstance().shouldRefreshDataSet(true);
                PrescriptionsOrderManager.getInstance().setResponseToReturn(response.toString());
                Utils.makeAlertGreen(mPrescriptionsOrderControllerActivity, response.optString("message"));
                finishUI();
            } else {
                // Some error resp has come
                Utils.makeAlert(mPrescriptionsOrderControllerActivity, response.optString("message"));
            }
        }, error -> {

            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }

            // A missing connection gets the network text; every other error gets the generic API
            // error.
            if (error instanceof NoConnectionError) {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
                //Network Error
            } else {
                Utils.makeAlert(mPrescriptionsOrderControllerActivity, R.string.api_error);
            }
        });
    }

    private void updateViewsWithDataValues() {
        renderPharmacyDataFromResponse();
    }

    @Override
    public void updateActionBar() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from earlier menus from stacking with the inflated one.
        menu.clear();
        inflater.inflate(R.menu.menu_top_right_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem actionDone = menu.findItem(R.id.action_done);
        if (actionDone != null) {
            actionDone.setTitle(R.string.cancel);
            // The done item is hidden and disabled on this screen, so its finishUI handling below
            // is not offered to the user here.
            actionDone.setVisible(false).setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            finishUI();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In reorder mode this opens the confirmation screen on the back stack with the same
     * arguments; in new-order mode an empty selection does nothing.
     */
    private void handleOnPlaceOrderClickAction() {
        if (mRequestedPrescriptionModel != null) {
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
                bundle.putString("EXTRA_MEMBER_ID", mMemberId);
            }
            Fragment fragment = PrescriptionOrderConfirmationFragment.init(bundle);
            mPrescriptionsOrderControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
        } else {
            if (mSelectedCourseModels.size() > 0) {
                doConfirmPrescriptionOrder();
            }
        }
    }

    private void doConfirmPrescriptionOrder() {
        // Throw error if network is not available
        if (!NetworkUtils.isNetworkAvailable()) {
            if (view_animator != null) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // The member id is appended directly to the request endpoint.
        String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_REQUEST_PRESCRIPTION + mMemberId;
        LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

        // Now prepare the requesetPrescription Object
        JSONObject prescriptionObj = new JSONObject();

        try {
            JSONArray coursesArray = new JSONArray();
            // Each course becomes an object with "id" and "type"; two selected courses give an
            // array of two such objects.
            for (CourseResponseModel model : mSelectedCourseModels) {
                JSONObject courseObjectJson = new JSONObject();
                courseObjectJson.put("id", model.getMedicationCourseGuid());
                courseObjectJson.put("type", model.getPrescriptionType());
                coursesArray.put(courseObjectJson);
            }
            prescriptionObj.put("medication_course_ids", coursesArray);

            // The comment is read from the manager at send time; when it holds no requested
            // prescription or the clinician comment is empty, "Please issue" is sent.
            String message = null;
            if (PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel() != null) {
                message = PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel().getClinicianComment();
            }
            prescriptionObj.put("request_comment", StringUtils.isNotEmpty(message) ? message : "Please issue");
        } catch (JSONException e) {
            // A JSON failure is only logged and the request is still posted with whatever fields
            // were added before it.
            LogUtils.LOGE(TAG, "JSONException while creating prescriptionOder", e);
        }

        LogUtils.LOGD(TAG, "RequestObject : " + prescriptionObj);

        // Hit api for presscription request
        if (view_animator != null) {
            view_animator.setDisplayedChild(1);
        }
        RestProcessor.INSTANCE.doPost(requestUrl, prescriptionObj,
                response -> {
                    // Logged with 1.0 and "Add" for every response, including ones whose status
                    // reports failure.
                    EventLogger.INSTANCE.logReorderPrescriptionsEvent(mMemberId, 1.0, "Add");
                    LogUtils.LOGD(TAG, "Response : " + response);
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    // Only the success code flags the manager for refresh and moves to the
                    // confirmed screen; otherwise the server's message is shown and the user stays
                    // here.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        // Mark 'ShouldRefresh' in manager
                        PrescriptionsOrderManager.getInstance().shouldRefreshDataSet(true);
                        Utils.makeAlertGreen(mPrescriptionsOrderControllerActivity, response.optString("message"));
                        handleOnPrescriptionOrderSuccess();
                    } else {
                        // Some error response has come
                        Utils.makeAlert(mPrescriptionsOrderControllerActivity, response.optString("message"));
                    }

                }, error -> {
                    if (view_animator != null) {
                        view_animator.setDisplayedChild(0);
                    }
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(getActivity(), getString(R.string.network_error));
                        //Network Error
                    } else {
                        Utils.makeAlert(mPrescriptionsOrderControllerActivity, R.string.api_error);
                    }
                });
    }

    private void handleOnPrescriptionOrderSuccess() {
        if (mPrescriptionsOrderControllerActivity != null) {
            // Popping with a null name and the inclusive flag removes every back stack entry, so
            // back from the confirmed screen does not return to this order.
            mPrescriptionsOrderControllerActivity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putString("EXTRA_MEMBER_ID", mMemberId);
        }
        // Reuses this fragment's arguments, or builds a bundle holding only the member id when
        // there are none.
        Fragment fragment = PrescriptionOrderConfirmedFragment.init(bundle);
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        // Replaced without adding to the back stack, so the confirmed screen becomes the base of
        // the container.
        mPrescriptionsOrderControllerActivity.replaceFragment(R.id.fragment_container, fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host type is required; any other context fails with a message naming it.
        try {
            mPrescriptionsOrderControllerActivity = (PrescriptionsOrderControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend PrescriptionsOrderControllerActivity");
        }
    }

    private void finishUI() {
        mPrescriptionsOrderControllerActivity.finishUI();
    }

    /**
     * One row per entry of mSelectedCourseModels, showing its name and, when present, its request
     * status.
     */
    private class MedicineCoursesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private MedicineCoursesListAdapter() {
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.prescription_confirmation_medicine_list_item, parent, false);
            return new MedicineCourseItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
            MedicineCourseItemHolder itemHolder = (MedicineCourseItemHolder) holder;

            CourseResponseModel courseModel = mSelectedCourseModels.get(position);
            itemHolder.tv_medicine_name.setText(courseModel.getName());
            // Every branch sets visibility and colour because holders are recycled and would
            // otherwise keep a previous row's state: "issued" is green, "rejected" or "cancelled"
            // red, any other status grey, and an empty status hides the label.
            if (StringUtils.isNotEmpty(courseModel.getRequestedMedicationCourseStatus())) {
                itemHolder.tv_prescription_status.setText(courseModel.getRequestedMedicationCourseStatus());
                itemHolder.tv_prescription_status.setVisibility(View.VISIBLE);
                if ("issued".equalsIgnoreCase(courseModel.getRequestedMedicationCourseStatus())) {
                    itemHolder.tv_prescription_status.setTextColor(android.graphics.Color.GREEN);
                } else if ("rejected".equalsIgnoreCase(courseModel.getRequestedMedicationCourseStatus()) || "cancelled".equalsIgnoreCase(courseModel.getRequestedMedicationCourseStatus())) {
                    itemHolder.tv_prescription_status.setTextColor(Color.RED);
                } else {
                    itemHolder.tv_prescription_status.setTextColor(Color.parseColor("#9fa9be"));
                }
            } else {
                itemHolder.tv_prescription_status.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mSelectedCourseModels.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops one back stack entry of the host right away before the base class handles back.
        Objects.requireNonNull(mPrescriptionsOrderControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    /**
     * Looks up the two text views once per inflated row so binding only sets their content.
     */
    private static class MedicineCourseItemHolder extends RecyclerView.ViewHolder {
        private TextViewPlus tv_medicine_name;
        private TextViewPlus tv_prescription_status;

        private MedicineCourseItemHolder(View itemView) {
            super(itemView);
            this.tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            this.tv_prescription_status = itemView.findViewById(R.id.tv_prescription_status);
        }
    }
}
