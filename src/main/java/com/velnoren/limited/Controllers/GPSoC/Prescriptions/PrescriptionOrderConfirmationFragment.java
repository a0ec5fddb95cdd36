/*
 * Shows the confirmation step of a prescription order for one family member: it lists the selected
 * medication courses, shows where the order will be collected, takes a message for the GP and
 * posts the order. Order state is shared through the PrescriptionsOrderManager singleton. This
 * fragment reads the selected courses, the chosen or nominated pharmacy and any earlier requester
 * comment from it, and writes back the nominated pharmacy and a refresh flag. onAttach must run
 * first to cache the host activity, onCreate then loads the member id and courses, and
 * onViewCreated wires the views and either fetches the nominated pharmacy or renders what the
 * manager already holds. A confirmed order clears the back stack and replaces the container with
 * the confirmed screen, deferring that to onResume when the fragment manager has saved its state.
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
import android.widget.ViewAnimator;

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
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionOrderConfirmationFragment extends BaseFragment {

  public static final String TAG = "PrescriptionOrderConfirmationFragment";
  /**
   * These view fields are assigned from the layout by
   * PrescriptionOrderConfirmationFragment_ViewBinding and set back to null by its unbind, so they
   * are only usable while a view is bound.
   */
  @BindView(R.id.tv_select_medicine_header) TextViewPlus tv_select_medicine_header;
  @BindView(R.id.tv_medicine_requested_order_date) TextViewPlus tv_medicine_requested_order_date;
  @BindView(R.id.order_collection_point_layout) ViewGroup order_collection_point_layout;
  @BindView(R.id.tv_clinic_name) TextViewPlus tv_clinic_name;
  @BindView(R.id.tv_clinic_address) TextViewPlus tv_clinic_address;
  @BindView(R.id.tv_action_edit_gp) TextViewPlus tv_action_edit_gp;
  @BindView(R.id.order_summary_layout) ViewGroup order_summary_layout;
  @BindView(R.id.rcv_medicine_selection_list) RecyclerView rcv_medicine_selection_list;
  @BindView(R.id.tv_action_edit_order_summary) TextViewPlus tv_action_edit_order_summary;
  @BindView(R.id.message_for_your_gp_layout) ViewGroup message_for_your_gp_layout;
  @BindView(R.id.et_message_for_gp) EditTextPlus et_message_for_gp;
  @BindView(R.id.tv_message_for_gp) TextViewPlus tv_message_for_gp;
  @BindView(R.id.layout_gp_access_content) ViewGroup layout_gp_access_content;
  @BindView(R.id.view_animator) ViewAnimator view_animator;
  @BindView(R.id.btn_prescriptions_place_order) ButtonPlus btn_prescriptions_place_order;
  @BindView(R.id.btn_action_cancel) ButtonPlus btn_action_cancel;
  @BindView(R.id.tv_message_for_gp_header) TextViewPlus tv_message_for_gp_header;

  /**
   * Host activity cast in onAttach; used for navigation, alerts, finishing the flow and its
   * support fragment manager.
   */
  private PrescriptionsOrderControllerActivity mPrescriptionsOrderControllerActivity;
  /**
   * Read from the "EXTRA_MEMBER_ID" argument, appended to every request URL and passed on to the
   * next screens; stays null when the fragment has no arguments.
   */
  public String mMemberId;
  /**
   * Starts empty so the adapter and the place-order check work when there are no arguments;
   * otherwise it holds whatever list the manager returns, read directly by the adapter.
   */
  private List<CourseResponseModel> mSelectedCourseModels = new ArrayList<>();

  /**
   * With null args the fragment gets no arguments, so onCreate leaves mMemberId null and the
   * course list empty.
   */
  public static Fragment init(Bundle args) {
    Fragment fragment = new PrescriptionOrderConfirmationFragment();
    if (args != null) {
      fragment.setArguments(args);
    }
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The member id and the selected courses are loaded only when arguments exist.
    if (getArguments() != null) {
      mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
      mSelectedCourseModels =
          PrescriptionsOrderManager.getInstance().getSelectedCourseModelList();
    }
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_prescription_order_confirmation;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // The network is only used when neither a pharmacy picked by the user nor a cached nomination
    // exists; otherwise the cached data is rendered straight away.
    if (PrescriptionsOrderManager.getInstance().getPharmacyModel() == null
        && PrescriptionsOrderManager.getInstance().getNominatedPharmacyModel() == null) {
      doFetchNominatedPharmacyForMemberId(mMemberId);
    } else {
      // Copied into the field because renderPharmacyDataFromResponse reads the nomination from
      // mNominatedPharmacyModel, not from the manager.
      mNominatedPharmacyModel = PrescriptionsOrderManager.getInstance().getNominatedPharmacyModel();
      renderPharmacyDataFromResponse();
    }
  }

  /**
   * Set from the manager or from the GET response; it is the second choice when the collection
   * point is rendered.
   */
  private NominatedPharmacyModel mNominatedPharmacyModel;

  /**
   * Offline, it returns without an alert, leaving whatever initView already rendered. A response
   * is cached in the manager, so a later view creation skips this request.
   */
  private void doFetchNominatedPharmacyForMemberId(String memberId) {
    if (!NetworkUtils.isNetworkAvailable()) {
      return;
    }
    // The member id is appended as the last part of the URL.
    String requestUrl =
        ApiConfig.ENDPOINT_GP_CLINIC_GET_USER_NOMINATED_PHARMACY + memberId;
    LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
    RestProcessor.INSTANCE.doGet(requestUrl, new ResponseListener<NominatedPharmacyModel>() {
      @Override
      public void onRestResponse(NominatedPharmacyModel nominatedPharmacyModel) {
        mNominatedPharmacyModel = nominatedPharmacyModel;
        PrescriptionsOrderManager.getInstance().setNominatedPharmacyModel(nominatedPharmacyModel);
        renderPharmacyDataFromResponse();
      }

      @Override
      public void onErrorResponse(VolleyError error) {
        // Only connection failures raise an alert; other errors leave the view unchanged.
        if (error instanceof NoConnectionError) {
          Utils.makeAlert(getActivity(), R.string.network_error);
        }
      }
    }, NominatedPharmacyModel.class);
  }

  /**
   * Chooses the collection point in priority order: a pharmacy the user picked, then the nominated
   * pharmacy, then the clinic on the member's profile. When none exists the name and address views
   * keep their previous text.
   */
  private void renderPharmacyDataFromResponse() {
    if (PrescriptionsOrderManager.getInstance().getPharmacyModel() != null) {
      PharmacyModel pharmacyModel =
          PrescriptionsOrderManager.getInstance().getPharmacyModel();
      tv_clinic_name.setText(pharmacyModel.getName());
      tv_clinic_address.setText(pharmacyModel.getAddress().getAddressInOneLine());
    } else {
      // Each link of the chain must be non-null, because a response may carry a nomination without
      // a pharmacy.
      if (mNominatedPharmacyModel != null
          && mNominatedPharmacyModel.getPharmacyNomination() != null
          && mNominatedPharmacyModel.getPharmacyNomination().getNominatedPharmacy()
          != null) {
        PharmacyModel pharmacyModel =
            mNominatedPharmacyModel.getPharmacyNomination().getNominatedPharmacy();
        tv_clinic_name.setText(pharmacyModel.getName());
        tv_clinic_address.setText(pharmacyModel.getAddress().getAddressInOneLine());
      } else {
        // Fall back to the clinic from the member profile.
        FamilyMemberModel familyMemberModel =
            FamilyManager.INSTANCE.getFamilyMemberById(mMemberId);
        if (familyMemberModel != null
            && familyMemberModel.getClinicDetailsModel() != null) {
          ClinicDetailsModel clinicDetailsModel = familyMemberModel.getClinicDetailsModel();
          tv_clinic_name.setText(clinicDetailsModel.getTitle());
          tv_clinic_address.setText(clinicDetailsModel.getAddress());
        }
      }
    }
  }

  /**
   * Init all views.
   */
  private void initView(View view) {
    // Puts the screen in its editable confirmation state: the message box is editable, the
    // read-only message and the order date are hidden, and both edit links are shown.
    btn_action_cancel.setOnClickListener(btn -> handleOnCancelClickAction());
    btn_prescriptions_place_order.setOnClickListener(btn -> handleOnPlaceOrderClickAction());
    btn_prescriptions_place_order.setText(R.string.confirm);
    tv_action_edit_order_summary.setVisibility(View.VISIBLE);
    tv_action_edit_gp.setVisibility(View.VISIBLE);
    tv_message_for_gp_header.setText(R.string.message_for_gp_header);
    tv_select_medicine_header.setText(R.string.confirm_order);
    btn_action_cancel.setText(R.string.cancel);
    et_message_for_gp.setVisibility(View.VISIBLE);
    tv_message_for_gp.setVisibility(View.GONE);
    btn_prescriptions_place_order.setVisibility(View.VISIBLE);
    tv_medicine_requested_order_date.setVisibility(View.GONE);
    tv_action_edit_gp.setOnClickListener(v -> handleOnEditGPAction());
    tv_action_edit_order_summary.setOnClickListener(v -> handleOnEditOrderSummaryAction());
    // The adapter reads mSelectedCourseModels directly, so the list has to be loaded in onCreate
    // before this runs.
    MedicineCoursesListAdapter adapter = new MedicineCoursesListAdapter();
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rcv_medicine_selection_list.setLayoutManager(mLayoutManager);
    rcv_medicine_selection_list.setAdapter(adapter);
    // Pre-fills the message with the comment of an earlier requested prescription, if the manager
    // holds one.
    if (PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel() != null) {
      et_message_for_gp.setText(PrescriptionsOrderManager.getInstance()
          .getRequestedPrescriptionModel()
          .getRequesterComment());
    }
    // Renders the collection point once from the current state; onViewCreated then renders again
    // or starts the fetch.
    updateViewsWithDataValues();
  }

  /**
   * Reuses this fragment's own arguments and only builds a Bundle with the member id when there
   * are none. The pharmacy search is added to the back stack, so back returns here.
   */
  private void handleOnEditGPAction() {
    Bundle args = getArguments();
    if (args == null) {
      args = new Bundle();
      args.putString("EXTRA_MEMBER_ID", mMemberId);
    }
    Fragment fragment = SearchAndNominatePharmacyFragment.init(args);
    mPrescriptionsOrderControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
  }

  /**
   * With a requested prescription the selection screen is pushed for editing; without one, this
   * screen simply goes back one step.
   */
  private void handleOnEditOrderSummaryAction() {
    if (PrescriptionsOrderManager.getInstance().getRequestedPrescriptionModel() != null) {
      Bundle args = getArguments();
      if (args == null) {
        args = new Bundle();
        args.putString("EXTRA_MEMBER_ID", mMemberId);
      }
      Fragment fragment = PrescriptionOrderSelectionFragment.init(args);
      mPrescriptionsOrderControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    } else {
      onBackPressed();
    }
  }

  /**
   * Cancel ends the whole order flow through the host rather than popping one screen.
   */
  private void handleOnCancelClickAction() {
    finishUI();
  }

  private void doCancelPrescriptionOrder(String requestId) {
    if (!NetworkUtils.isNetworkAvailable()) {
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      Utils.makeAlert(mPrescriptionsOrderControllerActivity, getString(R.string.network_error));
      return;
    }
    String requestUrl =
        ApiConfig.ENDPOINT_GP_CLINIC_CANCEL_PRESCRIPTION + mMemberId + "&request_id=" + requestId;
    LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
    if (view_animator != null) {
      view_animator.setDisplayedChild(1);
    }
    RestProcessor.INSTANCE.doDelete(requestUrl, response -> {
      EventLogger.INSTANCE.logReorderPrescriptionsEvent(mMemberId, -1.0, "Delete");
      LogUtils.LOGD(TAG, "Response : " + response);
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      if (response.optInt("status") == HttpURLConnection.HTTP_OK) {
        PrescriptionsOrderManager.getInstance().shouldRefreshDataSet(true);
        PrescriptionsOrderManager.getInstance().setResponseToReturn(response.toString());
        Utils.makeAlertGreen(mPrescriptionsOrderControllerActivity, response.optString("message"));
        finishUI();
      } else {
        Utils.makeAlert(mPrescriptionsOrderControllerActivity, response.optString("message"));
      }
    }, error -> {
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      if (error instanceof NoConnectionError) {
        Utils.makeAlert(getActivity(), R.string.network_error);
      } else {
        Utils.makeAlert(mPrescriptionsOrderControllerActivity, R.string.api_error);
      }
    });
  }

  private void updateViewsWithDataValues() {
    renderPharmacyDataFromResponse();
  }

  /**
   * Intentionally empty: this screen makes no action-bar changes.
   */
  @Override
  public void updateActionBar() {
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is cleared first, so items from earlier screens do not pile up before the done menu
    // is inflated.
    menu.clear();
    inflater.inflate(R.menu.menu_top_right_done, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // The done item is relabelled as cancel but kept hidden and disabled on this screen.
    MenuItem menuItem = menu.findItem(R.id.action_done);
    if (menuItem != null) {
      menuItem.setTitle(R.string.cancel);
      menuItem.setVisible(false).setEnabled(false);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Selecting done ends the flow; the item is still passed to the base class.
    if (item.getItemId() == R.id.action_done) {
      finishUI();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A blank GP message blocks the order with an alert. With no selected courses nothing happens
   * and no request is made.
   */
  private void handleOnPlaceOrderClickAction() {
    if (StringUtils.isEmpty(et_message_for_gp.getEditableText().toString())) {
      Utils.makeAlert(mPrescriptionsOrderControllerActivity,
          getString(R.string.provide_message_for_gp));
      return;
    }
    if (mSelectedCourseModels.size() > 0) {
      doConfirmPrescriptionOrder();
    }
  }

  /**
   * Post Request to Confirm Prescription Order.
   */
  private void doConfirmPrescriptionOrder() {
    // Offline, the content child is restored and an alert is shown before any body is built.
    if (!NetworkUtils.isNetworkAvailable()) {
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      Utils.makeAlert(getActivity(), getString(R.string.network_error));
      return;
    }
    String requestUrl = ApiConfig.ENDPOINT_GP_CLINIC_REQUEST_PRESCRIPTION + mMemberId;
    LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
    JSONObject requestObject = new JSONObject();
    try {
      // Two selected courses produce
      // {"medication_course_ids":[{"id":g1,"type":t1},{"id":g2,"type":t2}],"request_comment":text},
      // where each id is the course GUID and each type is its prescription type.
      JSONArray selectedCount = new JSONArray();
      for (CourseResponseModel courseModel : mSelectedCourseModels) {
        JSONObject courseObj = new JSONObject();
        courseObj.put("id", courseModel.getMedicationCourseGuid());
        courseObj.put("type", courseModel.getPrescriptionType());
        selectedCount.put(courseObj);
      }
      requestObject.put("medication_course_ids", selectedCount);
      requestObject.put("request_comment",
          et_message_for_gp.getEditableText().toString());
    } catch (JSONException e) {
      LogUtils.LOGE(TAG, "JSONException while creating prescriptionOder", e);
    }
    LogUtils.LOGD(TAG, "RequestObject : " + requestObject);

    // Child 1 of the animator is shown while the request runs, and both callbacks switch back to
    // child 0.
    if (view_animator != null) {
      view_animator.setDisplayedChild(1);
    }
    RestProcessor.INSTANCE.doPost(requestUrl, requestObject, response -> {
      // The event is logged for every response, whatever its status field says.
      EventLogger.INSTANCE.logReorderPrescriptionsEvent(mMemberId, 1.0, "Add");
      LogUtils.LOGD(TAG, "Response : " + response);
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      // Success is judged by the "status" field in the body equalling 200, not by the HTTP code;
      // optInt yields 0 when the field is absent, which counts as failure and shows the server
      // message.
      if (response.optInt("status") == HttpURLConnection.HTTP_OK) {
        PrescriptionsOrderManager.getInstance().shouldRefreshDataSet(true);
        Utils.makeAlertGreen(mPrescriptionsOrderControllerActivity, response.optString("message"));
        handleOnPrescriptionOrderSuccess();
      } else {
        Utils.makeAlert(mPrescriptionsOrderControllerActivity, response.optString("message"));
      }
    }, error -> {
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      if (error instanceof NoConnectionError) {
        Utils.makeAlert(getActivity(), R.string.network_error);
      } else {
        Utils.makeAlert(mPrescriptionsOrderControllerActivity, R.string.api_error);
      }
    });
  }

  /**
   * Set when the order is placed while the host is stopped, whose fragments take no changes then;
   * the next resume shows the order confirmed.
   */
  private boolean mShowConfirmedOnResume;

  @Override
  public void onResume() {
    super.onResume();
    // Posted, as the fragment manager takes no transaction while it resumes its fragments.
    if (mShowConfirmedOnResume) {
      requireView().post(this::handleOnPrescriptionOrderSuccess);
    }
  }

  /**
   * The flag is reassigned on every call, so a retry from onResume that finds the state no longer
   * saved clears it, and later resumes do not navigate again.
   */
  private void handleOnPrescriptionOrderSuccess() {
    mShowConfirmedOnResume =
        mPrescriptionsOrderControllerActivity.getSupportFragmentManager().isStateSaved();
    if (mShowConfirmedOnResume) {
      return;
    }
    if (mPrescriptionsOrderControllerActivity != null) {
      // Popping with a null name and the inclusive flag removes every back-stack entry, so none of
      // the earlier order screens stays reachable behind the confirmed screen.
      mPrescriptionsOrderControllerActivity.getSupportFragmentManager()
          .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    Bundle args = getArguments();
    if (args == null) {
      args = new Bundle();
      args.putString("EXTRA_MEMBER_ID", mMemberId);
    }
    Fragment fragment = PrescriptionOrderConfirmedFragment.init(args);
    // The confirmed screen slides in from the end edge while the outgoing screen slides out toward
    // the start.
    fragment.setEnterTransition(new Slide(Gravity.END));
    fragment.setExitTransition(new Slide(Gravity.START));
    mPrescriptionsOrderControllerActivity.replaceFragment(R.id.fragment_container, fragment);
  }


  /**
   * The host must be a PrescriptionsOrderControllerActivity; any other host rethrows
   * ClassCastException with a message naming the required type.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      mPrescriptionsOrderControllerActivity = (PrescriptionsOrderControllerActivity) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must extend " +
          "PrescriptionsOrderControllerActivity");
    }
  }

  /**
   * Delegates to the host, which ends the flow.
   */
  private void finishUI() {
    mPrescriptionsOrderControllerActivity.finishUI();
  }

  /**
   * Pops one back-stack entry immediately, then runs the base handling; requireNonNull throws when
   * the fragment was never attached.
   */
  @Override
  public void onBackPressed() {
    Objects.requireNonNull(mPrescriptionsOrderControllerActivity)
        .getSupportFragmentManager()
        .popBackStackImmediate();
    super.onBackPressed();
  }

  /**
   * Caches the name and status views of one row so binding does not look them up again.
   */
  private static class MedicineCourseItemHolder extends RecyclerView.ViewHolder {
    private TextViewPlus tv_medicine_name;
    private TextViewPlus tv_prescription_status;

    private MedicineCourseItemHolder(View itemView) {
      super(itemView);
      tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
      tv_prescription_status = itemView.findViewById(R.id.tv_prescription_status);
    }
  }

  /**
   * Prescription Order Summary.
   */
  private class MedicineCoursesListAdapter
      extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new MedicineCourseItemHolder(
          LayoutInflater.from(parent.getContext()).inflate(
              R.layout.prescription_confirmation_medicine_list_item, parent, false));
    }

    /**
     * Each row shows only the course name; the prescription status is hidden on this confirmation
     * screen.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      MedicineCourseItemHolder medicineCourseItemHolder = (MedicineCourseItemHolder) holder;
      CourseResponseModel courseResponseModel = mSelectedCourseModels.get(position);
      medicineCourseItemHolder.tv_medicine_name.setText(courseResponseModel.getName());
      medicineCourseItemHolder.tv_prescription_status.setVisibility(View.GONE);
    }

    /**
     * The count follows the selected list directly. Nothing calls notifyDataSetChanged, so the
     * list must be complete before the adapter is attached.
     */
    @Override
    public int getItemCount() {
      return mSelectedCourseModels.size();
    }
  }

}
