/*
 * Binds CalendarUpcomingFragment's no-content container, event list (id lv_calender_past) and view
 * animator as required views, so any missing one throws during binding. unbind nulls all three
 * fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class CalendarUpcomingFragment_ViewBinding implements Unbinder {
  private CalendarUpcomingFragment target;

  public CalendarUpcomingFragment_ViewBinding(CalendarUpcomingFragment target, View source) {
    this.target = target;

    target.noContentContainer = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentContainer'", RelativeLayout.class);
    target.mCalendarListView = Utils.findRequiredViewAsType(source, R.id.lv_calender_past, "field 'mCalendarListView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    CalendarUpcomingFragment target = this.target;
    // The target is cleared on the first unbind, so calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noContentContainer = null;
    target.mCalendarListView = null;
    target.view_animator = null;
  }
}
