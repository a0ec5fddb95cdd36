/*
 * Binds the activity's toolbar field to its view and clears it again on unbind. The one-argument
 * constructor searches the whole window through its decor view.
 */
package com.velnoren.limited.Controllers.GPSoC.BookAppointment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class BookAppointmentControllerActivity_ViewBinding implements Unbinder {
  private BookAppointmentControllerActivity target;

  public BookAppointmentControllerActivity_ViewBinding(
      BookAppointmentControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookAppointmentControllerActivity_ViewBinding(
      BookAppointmentControllerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BookAppointmentControllerActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
