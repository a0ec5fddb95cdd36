/*
 * Binds thirteen views of CalendarAddActivity's layout into its fields and nulls them on unbind.
 * Every lookup is required, so a missing id or a view of the wrong type makes the constructor
 * throw, with the field's name in the message. unbind may run only once per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class CalendarAddActivity_ViewBinding implements Unbinder {
  private CalendarAddActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public CalendarAddActivity_ViewBinding(CalendarAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarAddActivity_ViewBinding(CalendarAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.btn_add_event = Utils.findRequiredView(source, R.id.btn_add_event, "field 'btn_add_event'");
    target.et_title = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'et_title'", AppCompatEditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'et_desc'", AppCompatEditText.class);
    target.rlStartDate = Utils.findRequiredViewAsType(source, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextViewPlus.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextViewPlus.class);
    target.rlEndDate = Utils.findRequiredViewAsType(source, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextViewPlus.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextViewPlus.class);
    target.chk_allday = Utils.findRequiredViewAsType(source, R.id.chk_allday, "field 'chk_allday'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarAddActivity target = this.target;
    // A second call throws; the target reference is cleared before the fields so later calls fail
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; any listener or callback
    // that reads them after unbind sees null.
    target.toolbar = null;
    target.btn_add_event = null;
    target.et_title = null;
    target.et_desc = null;
    target.rlStartDate = null;
    target.tvStartDate = null;
    target.rlStartTime = null;
    target.tvStartTime = null;
    target.rlEndDate = null;
    target.tvEndDate = null;
    target.rlEndTime = null;
    target.tvEndTime = null;
    target.chk_allday = null;
  }
}
