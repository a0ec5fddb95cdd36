/*
 * Looks up the immunisations summary screen's save button and its two text views by id and assigns
 * them to the activity's fields. findRequiredViewAsType fails fast if a view is absent or has
 * another type, and unbind nulls the same three fields.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class HHImmunisationsSummaryActivity_ViewBinding implements Unbinder {
  private HHImmunisationsSummaryActivity target;

  public HHImmunisationsSummaryActivity_ViewBinding(
      HHImmunisationsSummaryActivity target) {
    // Searching the window's decor view only works once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public HHImmunisationsSummaryActivity_ViewBinding(HHImmunisationsSummaryActivity target,
      View source) {
    this.target = target;

    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.ttxt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'ttxt'", TextViewPlus.class);
    target.ttxts = Utils.findRequiredViewAsType(source, R.id.txts, "field 'ttxts'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    HHImmunisationsSummaryActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveProceed = null;
    target.ttxt = null;
    target.ttxts = null;
  }
}
