/*
 * Binds the save button and title text of the prenatal tests summary screen into the activity and
 * nulls both fields on unbind. A second unbind throws rather than clearing twice.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class HHPrenatalTestsSummaryActivity_ViewBinding implements Unbinder {
  private HHPrenatalTestsSummaryActivity target;

  public HHPrenatalTestsSummaryActivity_ViewBinding(HHPrenatalTestsSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HHPrenatalTestsSummaryActivity_ViewBinding(HHPrenatalTestsSummaryActivity target,
      View source) {
    this.target = target;

    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    // The field titleTv is filled from the view with id title, so the field name and the layout id
    // differ.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    HHPrenatalTestsSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveProceed = null;
    target.titleTv = null;
  }
}
