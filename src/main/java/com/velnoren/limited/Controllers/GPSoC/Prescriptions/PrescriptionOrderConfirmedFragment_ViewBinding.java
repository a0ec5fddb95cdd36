/*
 * Binds the place-order button of a PrescriptionOrderConfirmedFragment from the given view
 * hierarchy and, on unbind, clears both that button field and the stored fragment.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class PrescriptionOrderConfirmedFragment_ViewBinding implements Unbinder {
  private PrescriptionOrderConfirmedFragment target;

  public PrescriptionOrderConfirmedFragment_ViewBinding(PrescriptionOrderConfirmedFragment target,
      View source) {
    this.target = target;

    target.btn_prescriptions_place_order = Utils.findRequiredViewAsType(source, R.id.btn_prescriptions_place_order, "field 'btn_prescriptions_place_order'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    PrescriptionOrderConfirmedFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_prescriptions_place_order = null;
  }
}
