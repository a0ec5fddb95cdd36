/*
 * Binds CalendarPastFragment's no-content container, event RecyclerView (id lv_calender_past) and
 * view animator as required views, so any missing view throws during binding. unbind nulls the
 * three fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class CalendarPastFragment_ViewBinding implements Unbinder {
  private CalendarPastFragment target;

  public CalendarPastFragment_ViewBinding(CalendarPastFragment target, View source) {
    this.target = target;

    target.noContentContainer = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentContainer'", RelativeLayout.class);
    target.mCalendarRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_calender_past, "field 'mCalendarRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    CalendarPastFragment target = this.target;
    // After the first unbind the target is null, so repeated calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noContentContainer = null;
    target.mCalendarRecyclerView = null;
    target.view_animator = null;
  }
}
