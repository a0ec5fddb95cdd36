/*
 * Looks up ten views by resource id inside the given root view and stores each one in a field of a
 * UserProfileDetailsFragment. unbind later sets those same fields back to null, so the fragment
 * stops holding view references. The constructor must run after the layout is inflated. unbind may
 * run only once per binding object.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class UserProfileDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks this binding as already cleared.
   */
  private UserProfileDetailsFragment target;

  @UiThread
  public UserProfileDetailsFragment_ViewBinding(UserProfileDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is not of the
    // requested class, and the quoted text names the field in that error.
    target.mNhsNumberViewGroup = Utils.findRequiredViewAsType(source, R.id.vg_nhs_number, "field 'mNhsNumberViewGroup'", ViewGroup.class);
    target.rcv_tools = Utils.findRequiredViewAsType(source, R.id.rcv_tools, "field 'rcv_tools'", RecyclerView.class);
    target.view_group_link_gp_service = Utils.findRequiredViewAsType(source, R.id.view_group_link_gp_service, "field 'view_group_link_gp_service'", ViewGroup.class);
    target.view_group_link_gp_proxy_access = Utils.findRequiredViewAsType(source, R.id.view_group_link_gp_proxy_access, "field 'view_group_link_gp_proxy_access'", ViewGroup.class);
    target.view_group_others = Utils.findRequiredViewAsType(source, R.id.view_group_others, "field 'view_group_others'", ViewGroup.class);
    target.view_group_tools = Utils.findRequiredViewAsType(source, R.id.view_group_tools, "field 'view_group_tools'", ViewGroup.class);
    target.view_group_gp_services_tools = Utils.findRequiredViewAsType(source, R.id.view_group_gp_services_tools, "field 'view_group_gp_services_tools'", ViewGroup.class);
    target.mGPPrescriptionViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_gp_prescription, "field 'mGPPrescriptionViewGroup'", ViewGroup.class);
    target.mGPAppointmentsViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_gp_appointments, "field 'mGPAppointmentsViewGroup'", ViewGroup.class);
    target.mGPHealthRecordsViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_gp_health_records, "field 'mGPHealthRecordsViewGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileDetailsFragment target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even an interrupted unbind cannot be run a second time.
    this.target = null;

    target.mNhsNumberViewGroup = null;
    target.rcv_tools = null;
    target.view_group_link_gp_service = null;
    target.view_group_link_gp_proxy_access = null;
    target.view_group_others = null;
    target.view_group_tools = null;
    target.view_group_gp_services_tools = null;
    target.mGPPrescriptionViewGroup = null;
    target.mGPAppointmentsViewGroup = null;
    target.mGPHealthRecordsViewGroup = null;
  }
}
