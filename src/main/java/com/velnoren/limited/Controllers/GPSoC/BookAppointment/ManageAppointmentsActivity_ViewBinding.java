/*
 * Binds ManageAppointmentsActivity's annotated view fields to views in its layout, and clears them
 * again. Either constructor assigns each field by resource id and fails if a required view is
 * absent or of another type. unbind() nulls the same fields once and refuses a second call.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ManageAppointmentsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null after unbind(), which is what the guard there checks.
   */
  private ManageAppointmentsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ManageAppointmentsActivity_ViewBinding(ManageAppointmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageAppointmentsActivity_ViewBinding(ManageAppointmentsActivity target, View source) {
    this.target = target;

    // The toolbar and the three state layouts are required lookups, so a layout missing any of
    // them makes binding fail instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layoutNoAppointments = Utils.findRequiredViewAsType(source, R.id.layout_no_appointments, "field 'layoutNoAppointments'", ViewGroup.class);
    target.layoutNoGpAccessForAppointments = Utils.findRequiredViewAsType(source, R.id.layout_no_gp_access_for_appointments, "field 'layoutNoGpAccessForAppointments'", ViewGroup.class);
    target.layoutAppointmentsData = Utils.findRequiredViewAsType(source, R.id.layout_appointments_data, "field 'layoutAppointmentsData'", ViewGroup.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rcv_appointments_list = Utils.findRequiredViewAsType(source, R.id.rcv_appointments_list, "field 'rcv_appointments_list'", RecyclerView.class);
    target.btn_book_appointment = Utils.findRequiredViewAsType(source, R.id.btn_book_appointment, "field 'btn_book_appointment'", ButtonPlus.class);
    target.btnNoDataBookAppointment = Utils.findRequiredViewAsType(source, R.id.btn_no_data_book_appointment, "field 'btnNoDataBookAppointment'", ButtonPlus.class);
    target.tv_contact_gp_access_for_manage_appointments = Utils.findRequiredViewAsType(source, R.id.tv_contact_gp_access_for_manage_appointments, "field 'tv_contact_gp_access_for_manage_appointments'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ManageAppointmentsActivity target = this.target;
    // A repeated call throws instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is reset here, and the activity's view fields read null
    // afterwards.
    target.mToolbar = null;
    target.layoutNoAppointments = null;
    target.layoutNoGpAccessForAppointments = null;
    target.layoutAppointmentsData = null;
    target.view_animator = null;
    target.rcv_appointments_list = null;
    target.btn_book_appointment = null;
    target.btnNoDataBookAppointment = null;
    target.tv_contact_gp_access_for_manage_appointments = null;
  }
}
