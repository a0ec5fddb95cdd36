/*
 * Binds CalendarEditActivity's @BindView fields to views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view, while the other searches any given
 * root. Every lookup is required, so a missing id or a wrong view type fails during construction.
 * unbind nulls the target and every field, which is why code in the activity that runs later has
 * to check fields for null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class CalendarEditActivity_ViewBinding implements Unbinder {
  private CalendarEditActivity target;

  /**
   * Searches the whole window, so the activity's content must be set before this runs.
   */
  public CalendarEditActivity_ViewBinding(CalendarEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalendarEditActivity_ViewBinding(CalendarEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_add_event = Utils.findRequiredView(source, R.id.btn_add_event, "field 'btn_add_event'");
    target.et_title = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'et_title'", AppCompatEditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'et_desc'", AppCompatEditText.class);
    target.txt_delete = Utils.findRequiredView(source, R.id.tv_delete, "field 'txt_delete'");
    target.chk_allday = Utils.findRequiredViewAsType(source, R.id.chk_allday, "field 'chk_allday'", SwitchCompat.class);
    target.rlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextViewPlus.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextViewPlus.class);
    target.rlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextViewPlus.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    CalendarEditActivity target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any repeated call.
    this.target = null;

    target.toolbar = null;
    target.btn_add_event = null;
    target.et_title = null;
    target.et_desc = null;
    target.txt_delete = null;
    target.chk_allday = null;
    target.rlStartDate = null;
    target.tvStartDate = null;
    target.rlStartTime = null;
    target.tvStartTime = null;
    target.rlEndDate = null;
    target.tvEndDate = null;
    target.rlEndTime = null;
    target.tvEndTime = null;
  }
}
