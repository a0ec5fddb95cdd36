/*
 * Binds the two text buttons of CalendarSyncDialogFragment, btn_got_it and skip, as required
 * views. unbind nulls both fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class CalendarSyncDialogFragment_ViewBinding implements Unbinder {
  private CalendarSyncDialogFragment target;

  public CalendarSyncDialogFragment_ViewBinding(CalendarSyncDialogFragment target, View source) {
    this.target = target;

    target.actionGotIt = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'actionGotIt'", TextViewPlus.class);
    target.actionCancel = Utils.findRequiredViewAsType(source, R.id.skip, "field 'actionCancel'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    CalendarSyncDialogFragment target = this.target;
    // A second unbind call throws IllegalStateException, because the target was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionGotIt = null;
    target.actionCancel = null;
  }
}
