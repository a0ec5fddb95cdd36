/*
 * Binds the milestones summary screen's save button and its txt and txts text views to the
 * activity's fields, using the window's decor view when no root is given. Each lookup throws if
 * the view is missing or has the wrong type. unbind nulls the fields and, because target is
 * cleared first, throws on a second call.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class HHMilestonesSummaryActivity_ViewBinding implements Unbinder {
  private HHMilestonesSummaryActivity target;

  public HHMilestonesSummaryActivity_ViewBinding(HHMilestonesSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HHMilestonesSummaryActivity_ViewBinding(HHMilestonesSummaryActivity target, View source) {
    this.target = target;

    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextViewPlus.class);
    target.txts = Utils.findRequiredViewAsType(source, R.id.txts, "field 'txts'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    HHMilestonesSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveProceed = null;
    target.txt = null;
    target.txts = null;
  }
}
