/*
 * Shows the booked GP appointments for one family member, lets the user switch member, and starts
 * the booking flow. onCreate reads the member id from the launching intent and builds the member
 * strip through renderMemberListView, which picks the selected member and calls
 * fetchListUserAppointments. The response is stored in mUserAppointmentListModel, which both
 * renderAppointmentsData and the inner adapter read. Choosing another member, or coming back from
 * the booking flow with a refresh flag, fetches the list again. Tapping an appointment row opens
 * the same flow after loading that appointment into the shared BookAppointmentRequestManager.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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
import com.velnoren.limited.Adapter.BaseAdapter.FooterViewHolder;
import com.velnoren.limited.Adapter.ChildMemberListAdapter;
import com.velnoren.limited.Adapter.IOnChildMemberSelection;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.GpSoC.BookAppointment.AppointmentModel;
import com.velnoren.limited.Model.GpSoC.BookAppointment.BookingAppointmentConfirmationModel;
import com.velnoren.limited.Model.GpSoC.BookAppointment.UserAppointmentListModel;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;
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
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.List;

public class ManageAppointmentsActivity extends BaseActivity implements IOnChildMemberSelection {
  /**
   * Status value in the list response that makes renderAppointmentsData show the no-GP-access
   * layout instead of the generic error path.
   */
  private static final int STATUS_GP_ACCESS_DENIED = 403;

  private static final String TAG = "NhsManageAppointmentsActivity";
  @BindView(R.id.toolbar) Toolbar mToolbar;

  @BindView(R.id.layout_no_appointments) ViewGroup layoutNoAppointments;
  @BindView(R.id.layout_no_gp_access_for_appointments) ViewGroup layoutNoGpAccessForAppointments;

  @BindView(R.id.layout_appointments_data) ViewGroup layoutAppointmentsData;
  @BindView(R.id.view_animator) ViewAnimator view_animator;
  @BindView(R.id.rcv_appointments_list) RecyclerView rcv_appointments_list;
  @BindView(R.id.btn_book_appointment) ButtonPlus btn_book_appointment;
  @BindView(R.id.btn_no_data_book_appointment) ButtonPlus btnNoDataBookAppointment;
  /**
   * Index of the selected member in the list returned by FamilyManager. It is written by
   * renderMemberListView and onMemberSelected and also passed to the toolbar image renderer.
   */
  private int mSelectedMemberIdPosition = 0;
  private ChildMemberListAdapter mChildMemberListAdapter;
  /**
   * Member whose appointments are shown. It starts from the intent extra, is then replaced with
   * the id of the member actually picked, and is sent as EXTRA_MEMBER_ID to the booking flow.
   */
  public String mSelectedMemberId;
  private FamilyMemberModel mSelectedFamilyMemberModel;

  private UserAppointmentsAdapter mUserAppointmentsAdapter;
  /**
   * Last list response, null until the first response arrives. The adapter reads it directly
   * instead of keeping its own copy of the appointments.
   */
  private UserAppointmentListModel mUserAppointmentListModel;
  @BindView(R.id.tv_contact_gp_access_for_manage_appointments) TextViewPlus
      tv_contact_gp_access_for_manage_appointments;

  @Override protected int getActivityLayout() {
    return R.layout.activity_nhs_manage_appointments;
  }

  @Override public Toolbar getToolbar() {
    return mToolbar;
  }

  /**
   * renderMemberListView already sends the first fetch, so the appointments adapter is attached
   * after that request has started. This is why renderAppointmentsData checks the adapter for null
   * before notifying it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bundle is optional. Without it mSelectedMemberId stays null until renderMemberListView
    // assigns the member at the returned position.
    final Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
    if (bundle != null) {
      mSelectedMemberId = bundle.getString("EXTRA_MEMBER_ID");
    }
    initViews();
    renderMemberListView();
    mUserAppointmentsAdapter = new UserAppointmentsAdapter();
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(ManageAppointmentsActivity.this);
    mLayoutManager.setOrientation(RecyclerView.VERTICAL);
    rcv_appointments_list.setLayoutManager(mLayoutManager);
    rcv_appointments_list.setAdapter(mUserAppointmentsAdapter);
    btn_book_appointment.setOnClickListener(v -> {
      startBookAppointmentFlow(null);
    });
    btnNoDataBookAppointment.setOnClickListener(v -> {
      startBookAppointmentFlow(null);
    });
    tv_contact_gp_access_for_manage_appointments.setOnClickListener(v -> {
      doContactGPForAccess();
    });
  }

  private void doContactGPForAccess() {
    Utils.doContactGPForAccess(this);
  }

  /**
   * Used to finish the activity instance
   */
  private void finishUI() {
    // Passing 0, 0 turns off the window transition animation when the activity closes.
    finish();
    overridePendingTransition(0, 0);
  }

  private void initViews() {
    // Both directions fade over one second. Child 1 is shown first and stays until a fetch outcome
    // switches the animator to child 0.
    final AlphaAnimation in_animation = new AlphaAnimation(0, 1);
    in_animation.setDuration(1000);
    final AlphaAnimation out_animation = new AlphaAnimation(1, 0);
    out_animation.setDuration(1000);
    view_animator.setInAnimation(in_animation);
    view_animator.setOutAnimation(out_animation);
    view_animator.setDisplayedChild(1);
    setupToolBar();
  }

  /*
   * This method will be used to setup tool bar
   */
  private void setupToolBar() {
    if (mToolbar != null) {
      TextView tool_bar_title = mToolbar.findViewById(R.id.tool_bar_title);
      if (tool_bar_title != null) {
        tool_bar_title.setVisibility(View.VISIBLE);
        tool_bar_title.setText(R.string.manage_appointments);
      }
      ImageButton tool_bar_nav_icon = mToolbar.findViewById(R.id.tool_bar_nav_icon);
      if (tool_bar_nav_icon != null) {
        tool_bar_nav_icon.setVisibility(View.VISIBLE);
        tool_bar_nav_icon.setOnClickListener(v -> onBackPressed());
      }
    }
  }

  /**
   * This method will be used to
   * render each member list on the top of the view
   */
  public void renderMemberListView() {
    // One-element array used as an out-parameter: getFullyLinkedMemberList writes the selected
    // member's index into it. For example, it writes 2 when the third member is selected, and that
    // index then drives the adapter highlight, the scroll and the get below.
    int[] position = new int[1];
    position[0] = 0;
    List<FamilyMemberModel> mMembersList =
        FamilyManager.INSTANCE.getFullyLinkedMemberList(position, mSelectedMemberId);
    mSelectedMemberIdPosition = position[0];
    ViewGroup members_list_layout = findViewById(R.id.member_list_layout);

    // With no layout or no members, nothing is selected and no fetch starts, so the animator keeps
    // showing child 1.
    if (members_list_layout == null || mMembersList.size() <= 0) return;

    // A single member needs no picker, so the strip is hidden, but that member is still selected
    // and fetched below.
    if (mMembersList.size() == 1) {
      members_list_layout.setVisibility(View.GONE);
    } else {
      members_list_layout.setVisibility(View.VISIBLE);
      // The adapter is built once and reused, so a later call keeps the member list it was first
      // created with.
      if (mChildMemberListAdapter == null) {
        mChildMemberListAdapter = new ChildMemberListAdapter(mMembersList, this, this);
      }

      final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
      mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

      RecyclerView lv_members =
          (RecyclerView) members_list_layout.findViewById(R.id.members_scroll_view);

      if (lv_members != null) {
        lv_members.setLayoutManager(mLayoutManager);
        lv_members.setAdapter(mChildMemberListAdapter);
        mChildMemberListAdapter.moveToGivenPosition(mSelectedMemberIdPosition);
        lv_members.smoothScrollToPosition(mSelectedMemberIdPosition);
      }
    }
    // The id is overwritten from the model, so the intent's id is replaced by the one belonging to
    // the member at the returned position.
    mSelectedFamilyMemberModel = mMembersList.get(mSelectedMemberIdPosition);
    mSelectedMemberId = mSelectedFamilyMemberModel.getId();

    if (mMembersList.size() > mSelectedMemberIdPosition) {
      updateToolbarProfileImage(mSelectedFamilyMemberModel, mSelectedMemberIdPosition);
      fetchListUserAppointments(mSelectedMemberId);
    }
  }

  @Override public void onBackPressed() {
    finishUI();
  }

  /**
   * Called from ChildMemberListAdapter. Tapping the member already shown (ids compared ignoring
   * case) skips the network call, but the toolbar image is refreshed either way.
   */
  @Override public void onMemberSelected(FamilyMemberModel templateModel, int position) {
    mSelectedMemberIdPosition = position;
    mSelectedFamilyMemberModel = templateModel;
    if (!mSelectedFamilyMemberModel.getId().equalsIgnoreCase(mSelectedMemberId)) {
      mSelectedMemberId = mSelectedFamilyMemberModel.getId();
      fetchListUserAppointments(mSelectedMemberId);
    }
    updateToolbarProfileImage(mSelectedFamilyMemberModel, position);
  }

  private void fetchListUserAppointments(final String memberId) {
    // When offline, child 0 is shown at once with an alert, and any previously rendered list stays
    // in place.
    if (!NetworkUtils.isNetworkAvailable()) {
      if (view_animator != null) {
        view_animator.setDisplayedChild(0);
      }
      Utils.makeAlert(this, getString(R.string.network_error));
      return;
    }

    // The member id is appended directly to the endpoint string, so the endpoint constant has to
    // end exactly where the id belongs.
    final String requestUrl =
        ApiConfig.ENDPOINT_CLINIC_BOOK_APPOINTMENT_LIST_USER_APPOINTMENT + memberId;

    LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);

    if (view_animator != null) {
      view_animator.setDisplayedChild(1);
    }

    ResponseListener<UserAppointmentListModel> listener = new ResponseListener<UserAppointmentListModel>() {
      @Override public void onRestResponse(UserAppointmentListModel body) {
        // Each successful response logs a view event with a zero value before the list is
        // rendered.
        EventLogger.INSTANCE.logAppointmentEvent(memberId, 0.0, "View");
        view_animator.setDisplayedChild(0);
        mUserAppointmentListModel = body;
        renderAppointmentsData();
      }

      // Only NoConnectionError raises an alert. Any other failure just reveals child 0 with
      // whatever was rendered before.
      @Override public void onErrorResponse(VolleyError error) {
        view_animator.setDisplayedChild(0);
        if (error instanceof NoConnectionError) {
          Utils.makeAlert(ManageAppointmentsActivity.this, getString(R.string.network_error));
        }
      }
    };

    RestProcessor.INSTANCE.doGet(requestUrl, listener, UserAppointmentListModel.class);
  }

  /**
   * Chooses exactly one outcome from the response. Status 200 with a list shows either the list or
   * the empty layout. Status 403 shows the no-access layout. Anything else, including 200 with no
   * appointments list, shows the empty layout plus the server message. A null model leaves all
   * views untouched.
   */
  private void renderAppointmentsData() {
    if (mUserAppointmentListModel != null) {
      if (mUserAppointmentListModel.getStatus() == IConstants.SUCCESS_CODE
          && mUserAppointmentListModel.getAppointments() != null) {
        if (mUserAppointmentListModel.getAppointments().isEmpty()) {
          layoutAppointmentsData.setVisibility(View.GONE);
          btn_book_appointment.setVisibility(View.GONE);
          layoutNoAppointments.setVisibility(View.VISIBLE);
        } else {
          if (mUserAppointmentsAdapter != null) {
            mUserAppointmentsAdapter.notifyDataSetChanged();
          }
          layoutAppointmentsData.setVisibility(View.VISIBLE);
          btn_book_appointment.setVisibility(View.VISIBLE);
          layoutNoAppointments.setVisibility(View.GONE);
        }
        layoutNoGpAccessForAppointments.setVisibility(View.GONE);
      } else if (mUserAppointmentListModel.getStatus() == STATUS_GP_ACCESS_DENIED) {
        // The contact link inside the no-access layout appears only when
        // Utils.shouldShowContactGPForAccess() allows it.
        tv_contact_gp_access_for_manage_appointments.setVisibility(
            Utils.shouldShowContactGPForAccess() ? View.VISIBLE : View.GONE);
        btn_book_appointment.setVisibility(View.GONE);
        layoutAppointmentsData.setVisibility(View.GONE);
        layoutNoAppointments.setVisibility(View.GONE);
        layoutNoGpAccessForAppointments.setVisibility(View.VISIBLE);
      } else {
        btn_book_appointment.setVisibility(View.GONE);
        layoutAppointmentsData.setVisibility(View.GONE);
        layoutNoAppointments.setVisibility(View.VISIBLE);
        layoutNoGpAccessForAppointments.setVisibility(View.GONE);
        Utils.makeAlert(this, mUserAppointmentListModel.getMessage());
      }
    }
  }

  private void updateToolbarProfileImage(FamilyMemberModel templateModel, int position) {
    if (mToolbar != null) {
      ImageView tool_bar_icon = mToolbar.findViewById(R.id.tool_bar_icon);
      Utils.renderToolbarProfileImage(templateModel, tool_bar_icon, position);
    }
  }

  /**
   * A null bundle means a fresh booking for the selected member. Callers that pass their own
   * bundle must put EXTRA_MEMBER_ID in it themselves. Request code 201 has to match the check in
   * onActivityResult.
   */
  private void startBookAppointmentFlow(Bundle bundle) {
    if (bundle == null) {
      bundle = new Bundle();
      bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
    }

    final Intent intent = new Intent(this, BookAppointmentControllerActivity.class);
    intent.putExtra("EXTRA_BUNDLE", bundle);
    startActivityForResult(intent, IConstants.REQUEST_CODE_BOOK_APPOINTMENT);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The list is fetched again only when the result is OK, the request code is REQUEST_CODE_BOOK_APPOINTMENT, data is
    // non-null and EXTRA_SHOULD_REFRESH_DATA_SET is true. A cancelled booking leaves the shown
    // list as it was.
    if (resultCode == RESULT_OK) {
      if (requestCode == IConstants.REQUEST_CODE_BOOK_APPOINTMENT && data != null) {
        final boolean shouldRefreshDatSet =
            data.getBooleanExtra("EXTRA_SHOULD_REFRESH_DATA_SET", false);
        if (shouldRefreshDatSet) {
          fetchListUserAppointments(mSelectedMemberId);
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Reads the outer mUserAppointmentListModel on every call, so calling notifyDataSetChanged after
   * the model is replaced is enough to show the new list.
   */
  private class UserAppointmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // TYPE_ITEM: appointment item, TYPE_FOOTER: blank footer
    @Override public int getItemViewType(int position) {
      if (position < mUserAppointmentListModel.getAppointments().size()) {
        return IConstants.TYPE_ITEM;
      } else {
        return IConstants.TYPE_FOOTER;
      }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
        case IConstants.TYPE_ITEM:
          View v1 =
              LayoutInflater.from(parent.getContext()).inflate(R.layout.clinic_appointment_item,
                  parent, false);
          return new AppointmentItemHolder(v1);
        case IConstants.TYPE_FOOTER:
          View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_blank_footer,
                  parent, false);
          return new FooterViewHolder(v);
        default:
          return null;
      }
    }

    /**
     * Two blank footer rows follow the appointments. For example, 3 appointments give 5 rows:
     * positions 0 to 2 are items and 3 and 4 are footers. With no model or no list the count is 0,
     * so no row is ever typed or bound.
     */
    @Override public int getItemCount() {
      if (mUserAppointmentListModel != null && mUserAppointmentListModel.getAppointments() != null) {
        return mUserAppointmentListModel.getAppointments().size() + 2;
      } else {
        return 0;
      }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Footer rows need no binding.
      if (getItemViewType(position) == IConstants.TYPE_ITEM) {
        AppointmentItemHolder itemHolder = (AppointmentItemHolder) holder;
        // The adapter position indexes the appointment list directly, because the items come
        // before the footers.
        final AppointmentModel appointmentModel =
            mUserAppointmentListModel.getAppointments().get(position);

        // Day, date, month and time are all converted from UTC with getDateInFormatFromUTC. All
        // four read the same start-time string with the same input pattern.
        itemHolder.tv_day.setText(
            DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "E").toUpperCase());
        itemHolder.tv_date.setText(
            DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "dd"));
        itemHolder.tv_month.setText(
            DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "MMM").toUpperCase());

        itemHolder.tv_time.setText(
            DateTimeUtils.getDateInFormatFromUTC(appointmentModel.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "hh:mm a"));
        itemHolder.tv_doctor_name.setText(appointmentModel.getDoctorName());
        // Clinic name and address come from the selected member, not from the appointment, so
        // every row shows the same clinic. Without clinic details, these two views are not set
        // here.
        ClinicDetailsModel clinicDetailsModel =
            mSelectedFamilyMemberModel.getClinicDetailsModel();
        if (clinicDetailsModel != null) {
          itemHolder.tv_clinic_name.setText(clinicDetailsModel.getTitle());
          itemHolder.tv_clinic_address.setText(clinicDetailsModel.getAddress());
        }

        // A tap stores the member id, and a confirmation model built from this appointment, in the
        // BookAppointmentRequestManager singleton. It then launches the flow with an explicit
        // bundle.
        itemHolder.itemView.setOnClickListener(v -> {
          BookAppointmentRequestManager.getInstance().setMemberId(mSelectedMemberId);
          BookAppointmentRequestManager.getInstance().setAppointmentConfirmationModel(
              new BookingAppointmentConfirmationModel(appointmentModel));

          Bundle bundle = new Bundle();
          bundle.putString("EXTRA_MEMBER_ID", mSelectedMemberId);
          startBookAppointmentFlow(bundle);
        });
      }
    }
  }

  /**
   * Holds the row's text views, looked up once per inflated item so that binding does not search
   * the layout again.
   */
  static class AppointmentItemHolder extends RecyclerView.ViewHolder {
    private TextViewPlus tv_date;
    private TextViewPlus tv_day;
    private TextViewPlus tv_month;
    private TextViewPlus tv_time;

    private TextViewPlus tv_clinic_name;
    private TextViewPlus tv_doctor_name;

    private TextViewPlus tv_clinic_address;

    private AppointmentItemHolder(View itemView) {
      super(itemView);

      tv_day = itemView.findViewById(R.id.tv_day);
      tv_date = itemView.findViewById(R.id.tv_date);
      tv_month = itemView.findViewById(R.id.tv_month);
      tv_time = itemView.findViewById(R.id.tv_time);
      tv_clinic_name = itemView.findViewById(R.id.tv_clinic_name);
      tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
      tv_clinic_address = itemView.findViewById(R.id.tv_clinic_address);
    }
  }
}
