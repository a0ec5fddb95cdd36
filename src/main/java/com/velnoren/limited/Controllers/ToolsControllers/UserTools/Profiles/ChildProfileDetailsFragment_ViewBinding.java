/*
 * Binds thirteen view fields of ChildProfileDetailsFragment to views in its layout. They cover the
 * NHS number and newborn detail groups, the GP link and GP service groups, the tools list and
 * groups, professional contacts, the others group and the delete-child button. The constructor
 * looks each one up by id, and unbind clears all of them, once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ChildProfileDetailsFragment_ViewBinding implements Unbinder {
  private ChildProfileDetailsFragment target;

  public ChildProfileDetailsFragment_ViewBinding(ChildProfileDetailsFragment target, View source) {
    this.target = target;

    // Field names do not always echo their ids, for example mLinkGPServices is bound to
    // view_group_link_gp_service, so match by id when editing the layout.
    target.mNhsNumberViewGroup = Utils.findRequiredViewAsType(source, R.id.vg_nhs_number_layout, "field 'mNhsNumberViewGroup'", ViewGroup.class);
    target.mNewbornDetailsViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_new_born_details, "field 'mNewbornDetailsViewGroup'", ViewGroup.class);
    target.mLinkGPServices = Utils.findRequiredViewAsType(source, R.id.view_group_link_gp_service, "field 'mLinkGPServices'", ViewGroup.class);
    target.rcv_tools = Utils.findRequiredViewAsType(source, R.id.rcv_tools, "field 'rcv_tools'", RecyclerView.class);
    target.view_group_gp_services_tools = Utils.findRequiredViewAsType(source, R.id.view_group_gp_services_tools, "field 'view_group_gp_services_tools'", ViewGroup.class);
    target.mGPPrescriptionViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_gp_prescription, "field 'mGPPrescriptionViewGroup'", ViewGroup.class);
    target.mGPAppointmentsViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_gp_appointments, "field 'mGPAppointmentsViewGroup'", ViewGroup.class);
    target.mGPMessagesViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_gp_messages, "field 'mGPMessagesViewGroup'", ViewGroup.class);
    // mProfessionalContactsView and mAllTools use findRequiredView with no class check, so any
    // View at that id is accepted. The other fields are checked against ViewGroup, RecyclerView or
    // ImageView.
    target.mProfessionalContactsView = Utils.findRequiredView(source, R.id.view_group_professional_contacts, "field 'mProfessionalContactsView'");
    target.view_group_tools = Utils.findRequiredViewAsType(source, R.id.view_group_tools, "field 'view_group_tools'", ViewGroup.class);
    target.mAllTools = Utils.findRequiredView(source, R.id.all_tools, "field 'mAllTools'");
    target.mViewGroupOthers = Utils.findRequiredViewAsType(source, R.id.view_group_others, "field 'mViewGroupOthers'", ViewGroup.class);
    target.mDeleteChildButton = Utils.findRequiredViewAsType(source, R.id.iv_delete_child, "field 'mDeleteChildButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChildProfileDetailsFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field nulled here matches one assigned in the constructor, so a field added to one list
    // must be added to the other.
    target.mNhsNumberViewGroup = null;
    target.mNewbornDetailsViewGroup = null;
    target.mLinkGPServices = null;
    target.rcv_tools = null;
    target.view_group_gp_services_tools = null;
    target.mGPPrescriptionViewGroup = null;
    target.mGPAppointmentsViewGroup = null;
    target.mGPMessagesViewGroup = null;
    target.mProfessionalContactsView = null;
    target.view_group_tools = null;
    target.mAllTools = null;
    target.mViewGroupOthers = null;
    target.mDeleteChildButton = null;
  }
}
