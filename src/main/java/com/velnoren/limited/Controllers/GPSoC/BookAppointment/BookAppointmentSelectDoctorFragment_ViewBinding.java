/*
 * Fills the fragment's four bound view fields from the given root view, and clears them again on
 * unbind. The constructor throws if any id is missing or its view has another type; the quoted
 * field name is in the message. unbind nulls the fields and its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentSelectDoctorFragment_ViewBinding implements Unbinder {
  private BookAppointmentSelectDoctorFragment target;

  public BookAppointmentSelectDoctorFragment_ViewBinding(BookAppointmentSelectDoctorFragment target,
      View source) {
    this.target = target;

    target.tv_select_doctor_header = Utils.findRequiredViewAsType(source, R.id.tv_select_doctor_header, "field 'tv_select_doctor_header'", TextViewPlus.class);
    target.rcv_doctor_selection_list = Utils.findRequiredViewAsType(source, R.id.rcv_doctor_selection_list, "field 'rcv_doctor_selection_list'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.mTvNoDoctorListAvailable = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoDoctorListAvailable'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first is what makes a repeated unbind
    // detectable. After this, the fragment guards only view_animator against null.
    BookAppointmentSelectDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_doctor_header = null;
    target.rcv_doctor_selection_list = null;
    target.view_animator = null;
    target.mTvNoDoctorListAvailable = null;
  }
}
