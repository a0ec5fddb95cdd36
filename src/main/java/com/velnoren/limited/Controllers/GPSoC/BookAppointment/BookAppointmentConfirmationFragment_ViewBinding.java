/*
 * Connects each @BindView field of BookAppointmentConfirmationFragment to its view in the inflated
 * layout, and releases those references again. The constructor looks up every id in the source
 * view, and unbind sets every field back to null. After unbind, the fragment relies on its null
 * checks on view_animator when network callbacks arrive late.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentConfirmationFragment_ViewBinding implements Unbinder {
  private BookAppointmentConfirmationFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has another
   * type, so the layout must contain all ten ids with matching classes; the quoted field name goes
   * into that error message.
   */
  public BookAppointmentConfirmationFragment_ViewBinding(BookAppointmentConfirmationFragment target,
      View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.btn_confirm_book_appointment = Utils.findRequiredViewAsType(source, R.id.btn_confirm_book_appointment, "field 'btn_confirm_book_appointment'", ButtonPlus.class);
    target.tv_slot_type = Utils.findRequiredViewAsType(source, R.id.tv_slot_type, "field 'tv_slot_type'", TextViewPlus.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextViewPlus.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextViewPlus.class);
    target.tv_appointment_for = Utils.findRequiredViewAsType(source, R.id.tv_appointment_for, "field 'tv_appointment_for'", TextViewPlus.class);
    target.tv_clinic_address = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'tv_clinic_address'", TextViewPlus.class);
    target.tv_clinic_name = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tv_clinic_name'", TextViewPlus.class);
    target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextViewPlus.class);
    target.iv_appointment_icon = Utils.findRequiredViewAsType(source, R.id.iv_appointment_icon, "field 'iv_appointment_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookAppointmentConfirmationFragment target = this.target;
    // Because target is cleared first, a second unbind fails with IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
    target.btn_confirm_book_appointment = null;
    target.tv_slot_type = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_appointment_for = null;
    target.tv_clinic_address = null;
    target.tv_clinic_name = null;
    target.tv_doctor_name = null;
    target.iv_appointment_icon = null;
  }
}
