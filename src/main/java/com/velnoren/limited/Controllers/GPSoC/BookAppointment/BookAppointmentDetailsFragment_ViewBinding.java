/*
 * Connects BookAppointmentDetailsFragment's annotated view fields to the views of its inflated
 * layout and later releases them. The constructor looks up each view by id inside the source view
 * and casts it to the field's type. unbind then clears the same fields and the target reference.
 * Binding must come before any use of the fields, and unbind can run only once per instance.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null on unbind, and that null is what marks the
   * bindings as cleared.
   */
  private BookAppointmentDetailsFragment target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if source has no view with that id or
   * the view has another type, and the error message names the field.
   */
  public BookAppointmentDetailsFragment_ViewBinding(BookAppointmentDetailsFragment target,
      View source) {
    this.target = target;

    // The fields are listed in the same order as in unbind below, so a new bound field needs a
    // line in both places.
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.btn_action_cancel_appointment = Utils.findRequiredViewAsType(source, R.id.btn_action_cancel_appointment, "field 'btn_action_cancel_appointment'", ButtonPlus.class);
    target.tv_slot_type = Utils.findRequiredViewAsType(source, R.id.tv_slot_type, "field 'tv_slot_type'", TextViewPlus.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextViewPlus.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextViewPlus.class);
    target.tv_appointment_for = Utils.findRequiredViewAsType(source, R.id.tv_appointment_for, "field 'tv_appointment_for'", TextViewPlus.class);
    target.tv_clinic_address = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'tv_clinic_address'", TextViewPlus.class);
    target.tv_clinic_name = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tv_clinic_name'", TextViewPlus.class);
    target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextViewPlus.class);
    target.iv_appointment_icon = Utils.findRequiredViewAsType(source, R.id.iv_appointment_icon, "field 'iv_appointment_icon'", ImageView.class);
    target.layout_booking_appointment_confirmed = Utils.findRequiredViewAsType(source, R.id.layout_booking_appointment_confirmed, "field 'layout_booking_appointment_confirmed'", ViewGroup.class);
    target.tv_clinic_action_get_directions = Utils.findRequiredViewAsType(source, R.id.tv_clinic_action_get_directions, "field 'tv_clinic_action_get_directions'", TextViewPlus.class);
    target.tv_clinic_action_call_clinic = Utils.findRequiredViewAsType(source, R.id.tv_clinic_action_call_clinic, "field 'tv_clinic_action_call_clinic'", TextViewPlus.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImageView'", ImageView.class);
    target.mVisitingLayout = Utils.findRequiredViewAsType(source, R.id.visiting_layout, "field 'mVisitingLayout'", ViewGroup.class);
  }

  /**
   * Nulls every bound field so the fragment no longer refers to any of these views.
   */
  @Override
  public void unbind() {
    BookAppointmentDetailsFragment target = this.target;
    // A second call finds target null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the instance counts as released while the
    // fields are nulled through the local copy.
    this.target = null;

    target.view_animator = null;
    target.btn_action_cancel_appointment = null;
    target.tv_slot_type = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_appointment_for = null;
    target.tv_clinic_address = null;
    target.tv_clinic_name = null;
    target.tv_doctor_name = null;
    target.iv_appointment_icon = null;
    target.layout_booking_appointment_confirmed = null;
    target.tv_clinic_action_get_directions = null;
    target.tv_clinic_action_call_clinic = null;
    target.profileImageView = null;
    target.mVisitingLayout = null;
  }
}
