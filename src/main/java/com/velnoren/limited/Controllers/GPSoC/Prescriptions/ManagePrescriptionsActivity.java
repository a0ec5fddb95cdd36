/*
 * Shows the prescription requests a GP clinic member has made and lets the user reorder. onCreate
 * reads the member id, sets up the animator and toolbar, then renderMemberListView picks the
 * selected full-access member and starts fetchPrescriptionList. The response is stored in one
 * field that both renderPrescriptionsData and the list adapter read, and it switches between the
 * list, empty and access-denied layouts. Choosing another member fetches again. Reorder buttons
 * and row detail taps hand off to PrescriptionsOrderManager, whose result may trigger an alert and
 * a reload. Each prescription row nests a horizontal list of medication courses coloured by
 * status.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Adapter.BaseAdapter.BaseViewHolder;
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Adapter.BaseAdapter.GenericRecyclerViewAdapter;
import com.velnoren.limited.Adapter.BaseAdapter.OnRecyclerItemClickListener;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.CourseResponseModel;
import com.velnoren.limited.Model.GpSoC.PrescriptionOrder.RequestedPrescriptionListResponseModel;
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

import java.util.List;

public class ManagePrescriptionsActivity extends BaseActivity implements IOnChildMemberSelection {

    private static final String TAG = ManagePrescriptionsActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_animator)
    ViewAnimator view_animator;

    @BindView(R.id.btn_no_data_reorder)
    ButtonPlus btn_no_data_reorder;

    @BindView(R.id.layout_prescriptions_data)
    ViewGroup layout_prescriptions_data;

    @BindView(R.id.layout_no_prescriptions)
    ViewGroup layout_no_prescriptions;

    @BindView(R.id.btn_reorder_prescriptions)
    ButtonPlus btn_reorder_prescriptions;

    @BindView(R.id.rcv_prescriptions_list)
    RecyclerView rcv_prescriptions_list;

    @BindView(R.id.no_access_layout)
    View mGpAccessDeniedView;

    /**
     * Holds no data of its own; it reads mPrescriptionListResponseModel directly, so replacing
     * that field and notifying is how the list changes.
     */
    private PrescriptionsListAdapter mPrescriptionsListAdapter;
    private ChildMemberListAdapter mChildMemberListAdapter;
    /**
     * Latest response from the prescription request endpoint, replaced on each successful
     * callback. It stays unchanged when a request fails or the device is offline.
     */
    private RequestedPrescriptionListResponseModel mPrescriptionListResponseModel;

    /**
     * Index of the selected member within the full-access member list, written by
     * getFullAccessMemberList through a one-element array and later by onMemberSelected.
     */
    private int mSelectedMemberIdPosition = 0;
    /**
     * Id of the member whose prescriptions are shown. onMemberSelected compares against it to skip
     * a refetch, and the reorder flow is started with it.
     */
    public String mSelectedMemberId;
    private FamilyMemberModel mSelectedFamilyMemberModel;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_manage_prescriptions;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no "EXTRA_BUNDLE" extra the id stays null, and renderMemberListView then asks
        // getFullAccessMemberList for a selection with a null id.
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null) {
            mSelectedMemberId = bundle.getString("EXTRA_MEMBER_ID");
            mSelectedFamilyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(mSelectedMemberId);
        }

        initViews();
        // Runs before the list adapter is created, so it may start a fetch while
        // mPrescriptionsListAdapter is still null. renderPrescriptionsData checks for that before
        // notifying.
        renderMemberListView();

        mPrescriptionsListAdapter = new PrescriptionsListAdapter();
        LinearLayoutManager prescriptionListLayoutManager = new LinearLayoutManager(this);
        prescriptionListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_prescriptions_list.setLayoutManager(prescriptionListLayoutManager);
        rcv_prescriptions_list.setAdapter(mPrescriptionsListAdapter);

        btn_no_data_reorder.setOnClickListener(view -> startPrescriptionReorderFlow());
        btn_reorder_prescriptions.setOnClickListener(view -> startPrescriptionReorderFlow());
    }

    private void finishUI() {
        finish();
        overridePendingTransition(0, 0);
    }

    private void initViews() {
        // Each switch of the animator's child fades the new child in and the old one out over 1000
        // ms.
        Animation animationIn = new AlphaAnimation(0.0f, 1.0f);
        animationIn.setDuration(1000);

        Animation animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationOut.setDuration(1000);

        view_animator.setInAnimation(animationIn);
        view_animator.setOutAnimation(animationOut);
        // Child 1 is what fetchPrescriptionList shows while a request runs, and child 0 is shown
        // once it ends, fails or finds no network. Starting on child 1 shows the loading state
        // until the first fetch resolves.
        view_animator.setDisplayedChild(1);

        setupToolBar();
    }

    private void setupToolBar() {
        if (mToolbar != null) {
            TextView toolBarTitle = (TextView) mToolbar.findViewById(R.id.tool_bar_title);
            if (toolBarTitle != null) {
                toolBarTitle.setVisibility(View.VISIBLE);
                toolBarTitle.setText(R.string.manage_prescriptions);
            }
            ImageButton navIcon = (ImageButton) mToolbar.findViewById(R.id.tool_bar_nav_icon);
            if (navIcon != null) {
                navIcon.setVisibility(View.VISIBLE);
                navIcon.setOnClickListener(view -> onBackPressed());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back button and the toolbar navigation icon end here, closing the screen
        // with no exit animation.
        finishUI();
    }

    public void renderMemberListView() {
        // A one-element array lets getFullAccessMemberList return the selected index alongside the
        // list; it starts at 0.
        int[] memberSelectionIndex = new int[]{0};
        List<FamilyMemberModel> memberList = FamilyManager.INSTANCE.getFullAccessMemberList(memberSelectionIndex, mSelectedMemberId);
        mSelectedMemberIdPosition = memberSelectionIndex[0];
        ViewGroup memberListContainer = (ViewGroup) findViewById(R.id.member_list_layout);
        // An empty member list or a missing container renders nothing and starts no fetch, so the
        // animator stays on child 1.
        if ((memberListContainer != null) && (memberList.size() > 0)) {
            // With one member the selector strip is hidden, but that member is still selected and
            // fetched below.
            if (memberList.size() == 1) {
                memberListContainer.setVisibility(View.GONE);
            } else {
                memberListContainer.setVisibility(View.VISIBLE);
                // Built only once, so later calls reuse the adapter with the list it was first
                // given.
                if (mChildMemberListAdapter == null) {
                    mChildMemberListAdapter = new ChildMemberListAdapter(memberList, this, this);
                }
                LinearLayoutManager familyMembersListLayoutManager = new LinearLayoutManager(this);
                familyMembersListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView familyMemberListView = (RecyclerView) memberListContainer.findViewById(R.id.members_scroll_view);
                if (familyMemberListView != null) {
                    familyMemberListView.setLayoutManager(familyMembersListLayoutManager);
                    familyMemberListView.setAdapter(mChildMemberListAdapter);
                    // Marks the selected member in the strip and scrolls to it, so the strip
                    // matches the index returned above.
                    mChildMemberListAdapter.moveToGivenPosition(mSelectedMemberIdPosition);
                    familyMemberListView.smoothScrollToPosition(mSelectedMemberIdPosition);
                }
            }

            // Overwrites the id read from the intent with the id of the member at the returned
            // index, so every later fetch and reorder uses this id.
            mSelectedFamilyMemberModel = memberList.get(mSelectedMemberIdPosition);
            mSelectedMemberId = mSelectedFamilyMemberModel.getId();
            if (memberList.size() > mSelectedMemberIdPosition) {
                updateToolbarProfileImage(mSelectedFamilyMemberModel, mSelectedMemberIdPosition);
                fetchPrescriptionList(mSelectedMemberId);
            }
        }
    }

    private void fetchPrescriptionList(String memberId) {
        // Offline: leaves the loading state, shows a network alert and keeps the current layouts
        // and stored response as they are, with no request made.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (null != view_animator) {
                view_animator.setDisplayedChild(0);
            }
            Utils.makeAlert(this, getString(R.string.network_error));
        } else {

            // The member id is appended to the endpoint path as is, so the endpoint followed by an
            // id "42" requests that member's list.
            String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_GET_PRESCRIPTION_REQUESTS + memberId;
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

            if (null != view_animator) {
                view_animator.setDisplayedChild(1);
            }

            RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<RequestedPrescriptionListResponseModel>() {
                @Override
                public void onRestResponse(RequestedPrescriptionListResponseModel responseModel) {

                    // Logs a "View" reorder event with a zero value before the response is
                    // rendered.
                    EventLogger.INSTANCE.logReorderPrescriptionsEvent(memberId, 0.0D, "View");
                    view_animator.setDisplayedChild(0);

                    mPrescriptionListResponseModel = responseModel;
                    renderPrescriptionsData();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any error ends the loading state, but only a NoConnectionError shows an
                    // alert. Other errors leave the previous layouts and stored response
                    // unchanged.
                    view_animator.setDisplayedChild(0);
                    if (error instanceof NoConnectionError) {
                        Utils.makeAlert(ManagePrescriptionsActivity.this, getString(R.string.network_error));
                    }
                }
            }, RequestedPrescriptionListResponseModel.class);
        }
    }

    private void renderPrescriptionsData() {
        // A null model or any status other than SUCCESS_CODE or STATUS_GP_ACCESS_DENIED reaches the last branch, which reads
        // getMessage() from the model without a null check.
        if (mPrescriptionListResponseModel != null && mPrescriptionListResponseModel.getStatus() == IConstants.SUCCESS_CODE) {
            // A success with an empty list shows the no-prescriptions layout and hides the bottom
            // reorder button.
            if (mPrescriptionListResponseModel.getRequestedPrescriptionList().isEmpty()) {
                layout_prescriptions_data.setVisibility(View.GONE);
                btn_reorder_prescriptions.setVisibility(View.GONE);
                layout_no_prescriptions.setVisibility(View.VISIBLE);
            } else {
                if (mPrescriptionsListAdapter != null) {
                    // Notifying makes the adapter re-read the new response; its count becomes list
                    // size plus two footers.
                    mPrescriptionsListAdapter.notifyDataSetChanged();
                }
                layout_prescriptions_data.setVisibility(View.VISIBLE);
                btn_reorder_prescriptions.setVisibility(View.VISIBLE);
                layout_no_prescriptions.setVisibility(View.GONE);
            }
            // Hidden here so a denied view left from an earlier member does not stay on screen.
            mGpAccessDeniedView.setVisibility(View.GONE);
        } else if (mPrescriptionListResponseModel != null && mPrescriptionListResponseModel.getStatus() == GPConstants.STATUS_GP_ACCESS_DENIED) {
            btn_reorder_prescriptions.setVisibility(View.GONE);
            layout_prescriptions_data.setVisibility(View.GONE);
            layout_no_prescriptions.setVisibility(View.GONE);
            mGpAccessDeniedView.setVisibility(View.VISIBLE);
            ((TextViewPlus) mGpAccessDeniedView.findViewById(R.id.tv_gp_access_denied_header)).setText(String.format(getString(R.string.gp_access_denied), getString(R.string.manage_prescriptions)));
            mGpAccessDeniedView.findViewById(R.id.tv_contact_gp_access_for_manage_appointments).setOnClickListener(view -> Utils.doContactGPForAccess(this));
        } else {
            // Any other status shows the empty layout with the server's message as an alert.
            btn_reorder_prescriptions.setVisibility(View.GONE);
            layout_prescriptions_data.setVisibility(View.GONE);
            layout_no_prescriptions.setVisibility(View.VISIBLE);
            mGpAccessDeniedView.setVisibility(View.GONE);
            Utils.makeAlert(this, mPrescriptionListResponseModel.getMessage());
        }
    }

    private void updateToolbarProfileImage(FamilyMemberModel memberModel, int selectedIndex) {
        if (mToolbar != null) {
            ImageView userProfileImageView = (ImageView) mToolbar.findViewById(R.id.tool_bar_icon);
            // The selected index is passed on with the member to the shared toolbar image helper.
            Utils.renderToolbarProfileImage(memberModel, userProfileImageView, selectedIndex);
        }
    }

    @Override
    public void onMemberSelected(FamilyMemberModel memberModel, int selectedIndex) {
        mSelectedMemberIdPosition = selectedIndex;
        mSelectedFamilyMemberModel = memberModel;
        if (mSelectedFamilyMemberModel.getId().equalsIgnoreCase(mSelectedMemberId)) {
            // No action required
        } else {
            mSelectedMemberId = mSelectedFamilyMemberModel.getId();
            fetchPrescriptionList(mSelectedMemberId);
        }
        updateToolbarProfileImage(mSelectedFamilyMemberModel, selectedIndex);
    }

    private void startPrescriptionReorderFlow() {
        // Starts the reorder flow for the selected member without setting a prescription model
        // first, unlike the row detail tap, which sets one before the same call.
        PrescriptionsOrderManager.getInstance().startController(this, mSelectedMemberId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for the reorder request are handled. A non-empty "message" extra
        // shows a green alert, and a true refresh flag refetches the current member's list.
        if (resultCode == RESULT_OK) {
            // REQUEST_CODE_PRESCRIPTIONS_ORDER is the request code on which the reorder flow reports back. The "message" and
            // "EXTRA_SHOULD_REFRESH_DATA_SET" extras drive an alert and a reload.
            if (requestCode == IConstants.REQUEST_CODE_PRESCRIPTIONS_ORDER) {
                if (data != null) {
                    String mMessage = data.getStringExtra("message");

                    if (StringUtils.isNotEmpty(mMessage)) {
                        Utils.makeAlertGreen(ManagePrescriptionsActivity.this, mMessage);
                    }

                    boolean shouldReloadDataset = data.getBooleanExtra("EXTRA_SHOULD_REFRESH_DATA_SET", false);
                    if (shouldReloadDataset) {
                        fetchPrescriptionList(mSelectedMemberId);
                    }
                }
            }
        }
        // Called on every path, including results this screen ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches the order number, date, details link and nested course list views of one prescription
     * row.
     */
    static class PrescriptionListItemHolder extends RecyclerView.ViewHolder {

        private TextViewPlus tv_prescription_order_no;
        private TextViewPlus tv_date_prescribed_on;
        private TextViewPlus tv_prescription_order_details;
        private RecyclerView rcv_medicine_selection_list;

        private PrescriptionListItemHolder(View itemView) {
            super(itemView);
            tv_prescription_order_no = (TextViewPlus) itemView.findViewById(R.id.tv_prescription_order_no);
            tv_date_prescribed_on = (TextViewPlus) itemView.findViewById(R.id.tv_date_prescribed_on);
            tv_prescription_order_details = (TextViewPlus) itemView.findViewById(R.id.tv_prescription_order_details);
            rcv_medicine_selection_list = (RecyclerView) itemView.findViewById(R.id.rcv_medicine_selection_list);
        }
    }

    private class PrescriptionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // TYPE_ITEM inflates a prescription row and TYPE_FOOTER a blank footer.
            switch (viewType) {
                case IConstants.TYPE_ITEM:
                    View itemPrescription = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.prescription_request_list_item, parent, false);
                    return new PrescriptionListItemHolder(itemPrescription);
                case IConstants.TYPE_FOOTER:
                    View itemFooter = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.raw_blank_footer, parent, false);
                    return new FooterViewHolder(itemFooter);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == IConstants.TYPE_ITEM) {
                PrescriptionListItemHolder itemHolder = (PrescriptionListItemHolder) holder;
                // Items come first in the adapter, so an item position is also the index into the
                // prescription list.
                RequestedPrescriptionModel itemModel = mPrescriptionListResponseModel.getRequestedPrescriptionList().get(position);
                // Numbers rows counting down from the list size: with 3 prescriptions, positions
                // 0, 1 and 2 show 3, 2 and 1.
                itemHolder.tv_prescription_order_no.setText(getString(R.string.reorder_request_number, String.valueOf(mPrescriptionListResponseModel.getRequestedPrescriptionList().size() - position)));
                // Reformats the requested date from the yyyy-MM-dd pattern to the dd MMM yyyy
                // pattern for display.
                String orderedOn = DateTimeUtils.getDateInFormat(itemModel.getDateRequested(), "yyyy-MM-dd", "dd MMM yyyy");
                // The second format argument is the number of medication courses in this request.
                itemHolder.tv_date_prescribed_on.setText(getString(R.string.ordered_on, orderedOn, String.valueOf(itemModel.getRequestedMedicationCourses().size())));
                itemHolder.tv_prescription_order_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model must be set before startController, because startController
                        // receives only the activity and member id.
                        PrescriptionsOrderManager.getInstance().setRequestedPrescriptionModel(itemModel);
                        PrescriptionsOrderManager.getInstance().startController(ManagePrescriptionsActivity.this, mSelectedMemberId);
                    }
                });
                // A new course adapter is built on each bind. Its null listener means
                // MedicineCourseItemHolder sets no click handler, so course rows do not respond to
                // taps.
                MedicineCoursesListAdapter listAdapter = new MedicineCoursesListAdapter(ManagePrescriptionsActivity.this, null);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ManagePrescriptionsActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemHolder.rcv_medicine_selection_list.setLayoutManager(layoutManager);
                itemHolder.rcv_medicine_selection_list.setAdapter(listAdapter);
                listAdapter.setItems(itemModel.getRequestedMedicationCourses());
            }
        }

        @Override
        public int getItemCount() {
            // Adds two blank footer rows after the items. With 3 prescriptions there are 5 rows,
            // and positions 3 and 4 are footers. A null response or null list gives no rows.
            return (mPrescriptionListResponseModel != null) &&
                    (mPrescriptionListResponseModel.getRequestedPrescriptionList() != null)
                    ? mPrescriptionListResponseModel.getRequestedPrescriptionList().size() + 2 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // TYPE_ITEM = prescription item, TYPE_FOOTER = blank footer
            return (position < mPrescriptionListResponseModel.getRequestedPrescriptionList().size())
                    ? IConstants.TYPE_ITEM : IConstants.TYPE_FOOTER;
        }

        /**
         * Binds one medication course: name, dosage and an optional status label.
         */
        private class MedicineCourseItemHolder extends BaseViewHolder<CourseResponseModel, OnRecyclerItemClickListener> {

            private TextViewPlus tv_medicine_name;
            private TextViewPlus tv_medicine_dose;
            private TextViewPlus tv_prescription_status;

            public MedicineCourseItemHolder(View itemView, OnRecyclerItemClickListener listener) {
                super(itemView, listener);
                tv_medicine_name = (TextViewPlus) itemView.findViewById(R.id.tv_medicine_name);
                tv_medicine_dose = (TextViewPlus) itemView.findViewById(R.id.tv_medicine_dose);
                tv_prescription_status = (TextViewPlus) itemView.findViewById(R.id.tv_prescription_status);

                if (listener != null) {
                    // Reads the adapter position at click time, so the reported index follows
                    // later changes to the list.
                    itemView.setOnClickListener(view -> listener.onItemClick(getAdapterPosition()));
                }
            }

            @Override
            public void onBind(CourseResponseModel item) {
                LogUtils.LOGD(TAG, item.toString());
                tv_medicine_name.setText(item.getName());
                tv_medicine_dose.setText(item.getDosage());

                // An empty status hides the label. "issued" shows green, "rejected" or "cancelled"
                // shows red, and any other text shows in the fixed grey, all matched ignoring
                // case.
                if (StringUtils.isNotEmpty(item.getRequestedMedicationCourseStatus())) {
                    tv_prescription_status.setText(item.getRequestedMedicationCourseStatus());
                    tv_prescription_status.setVisibility(View.VISIBLE);
                    if ("issued".equalsIgnoreCase(item.getRequestedMedicationCourseStatus())) {
                        tv_prescription_status.setTextColor(Color.GREEN);
                    } else if ("rejected".equalsIgnoreCase(item.getRequestedMedicationCourseStatus()) ||
                            "cancelled".equalsIgnoreCase(item.getRequestedMedicationCourseStatus())) {
                        tv_prescription_status.setTextColor(Color.RED);
                    } else {
                        tv_prescription_status.setTextColor(Color.parseColor("#9fa9be"));
                    }
                } else {
                    tv_prescription_status.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Relies on GenericRecyclerViewAdapter for items and binding, adding only creation of
         * course holders from the course item layout with the adapter's listener.
         */
        private class MedicineCoursesListAdapter extends GenericRecyclerViewAdapter<CourseResponseModel, OnRecyclerItemClickListener, MedicineCourseItemHolder> {
            public MedicineCoursesListAdapter(Context context, OnRecyclerItemClickListener listener) {
                super(context, listener);
            }

            @Override
            public MedicineCourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MedicineCourseItemHolder(inflate(R.layout.manage_prescriptions_medicine_list_item, parent), getListener());
            }
        }
    }
}
