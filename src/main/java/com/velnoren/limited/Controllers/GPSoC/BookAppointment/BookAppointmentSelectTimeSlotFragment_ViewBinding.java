/*
 * Binds the time-slot fragment's view fields to views found under a given root view, and clears
 * them again. The constructor looks up each view by resource id and assigns it straight into the
 * fragment's fields, so the fragment must expose those fields to this package. unbind() nulls the
 * same fields and may run only once per binding.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentSelectTimeSlotFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. unbind() sets this to null to mark the binding as cleared.
   */
  private BookAppointmentSelectTimeSlotFragment target;

  /**
   * Each lookup throws if the id is missing under source or the view is not of the requested
   * class, and the quoted field name appears in the error. The layout must therefore contain all
   * nine views before the fragment can use them.
   */
  public BookAppointmentSelectTimeSlotFragment_ViewBinding(
      BookAppointmentSelectTimeSlotFragment target, View source) {
    this.target = target;

    target.rcv_select_date_slot = Utils.findRequiredViewAsType(source, R.id.rcv_select_date_slot, "field 'rcv_select_date_slot'", RecyclerView.class);
    target.rcv_select_time_slot = Utils.findRequiredViewAsType(source, R.id.rcv_select_time_slot, "field 'rcv_select_time_slot'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.btn_done_book_appointment = Utils.findRequiredViewAsType(source, R.id.btn_done_book_appointment, "field 'btn_done_book_appointment'", ButtonPlus.class);
    target.tv_select_date_header = Utils.findRequiredViewAsType(source, R.id.tv_select_date_header, "field 'tv_select_date_header'", TextViewPlus.class);
    target.tv_select_time_slot_header = Utils.findRequiredViewAsType(source, R.id.tv_select_time_slot_header, "field 'tv_select_time_slot_header'", TextViewPlus.class);
    target.tv_select_time_header = Utils.findRequiredViewAsType(source, R.id.tv_select_time_header, "field 'tv_select_time_header'", TextViewPlus.class);
    target.layout_no_appointment_data = Utils.findRequiredViewAsType(source, R.id.layout_no_appointment_data, "field 'layout_no_appointment_data'", ViewGroup.class);
    target.tv_no_appointments_header = Utils.findRequiredViewAsType(source, R.id.tv_no_appointments_header, "field 'tv_no_appointments_header'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    BookAppointmentSelectTimeSlotFragment target = this.target;
    // A second unbind() call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // From here on the fragment's view fields read null until a new binding is made.
    target.rcv_select_date_slot = null;
    target.rcv_select_time_slot = null;
    target.view_animator = null;
    target.btn_done_book_appointment = null;
    target.tv_select_date_header = null;
    target.tv_select_time_slot_header = null;
    target.tv_select_time_header = null;
    target.layout_no_appointment_data = null;
    target.tv_no_appointments_header = null;
  }
}
