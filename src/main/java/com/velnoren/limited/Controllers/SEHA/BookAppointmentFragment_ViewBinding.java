/*
 * Connects the five call and action rows of BookAppointmentFragment to views found by id under a
 * given root, and clears them again on unbind. The root must already hold the inflated layout.
 * unbind may run only once per binding.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class BookAppointmentFragment_ViewBinding implements Unbinder {
  private BookAppointmentFragment target;

  @UiThread
  public BookAppointmentFragment_ViewBinding(BookAppointmentFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not a
    // TextViewPlus.
    target.tv_seha_book_appointment_call = Utils.findRequiredViewAsType(source, R.id.tv_seha_book_appointment_call, "field 'tv_seha_book_appointment_call'", TextViewPlus.class);
    target.tv_seha_home_vaccination_call = Utils.findRequiredViewAsType(source, R.id.tv_seha_home_vaccination_call, "field 'tv_seha_home_vaccination_call'", TextViewPlus.class);
    target.tv_action_see_locations = Utils.findRequiredViewAsType(source, R.id.tv_action_see_locations, "field 'tv_action_see_locations'", TextViewPlus.class);
    target.tv_action_drive_vaccination_call = Utils.findRequiredViewAsType(source, R.id.tv_action_drive_vaccination_call, "field 'tv_action_drive_vaccination_call'", TextViewPlus.class);
    target.tv_action_health_care_facility = Utils.findRequiredViewAsType(source, R.id.tv_action_health_care_facility, "field 'tv_action_health_care_facility'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the target field be nulled before the views are cleared, so a second
    // unbind throws instead of repeating.
    BookAppointmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the fragment holding no views from the old layout.
    target.tv_seha_book_appointment_call = null;
    target.tv_seha_home_vaccination_call = null;
    target.tv_action_see_locations = null;
    target.tv_action_drive_vaccination_call = null;
    target.tv_action_health_care_facility = null;
  }
}
