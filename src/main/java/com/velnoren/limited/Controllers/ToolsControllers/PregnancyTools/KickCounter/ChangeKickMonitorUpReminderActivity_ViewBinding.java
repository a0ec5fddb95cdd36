/*
 * Connects ChangeKickMonitorUpReminderActivity's view fields to the views in its layout, and later
 * releases them. The constructor finds each id under a root view and casts it to the field's type.
 * If a view is missing or has another type, the lookup fails with the quoted field name. unbind
 * sets the fields back to null and may be called only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ChangeKickMonitorUpReminderActivity_ViewBinding implements Unbinder {
  private ChangeKickMonitorUpReminderActivity target;

  public ChangeKickMonitorUpReminderActivity_ViewBinding(
      ChangeKickMonitorUpReminderActivity target) {
    // Uses the window's decor view as the root, so the whole activity view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeKickMonitorUpReminderActivity_ViewBinding(
      ChangeKickMonitorUpReminderActivity target, View source) {
    this.target = target;

    target.mTvKCAddTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_kc_add_title, "field 'mTvKCAddTitle'", TextViewPlus.class);
    target.mEtKCStartDate = Utils.findRequiredViewAsType(source,
        R.id.tv_label_start_time_value, "field 'mEtKCStartDate'", TextViewPlus.class);
    target.mEtKCReminderTime = Utils.findRequiredViewAsType(source,
        R.id.tv_label_reminder_time_value, "field 'mEtKCReminderTime'", TextViewPlus.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source,
        R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source,
        R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_start_time_layout = Utils.findRequiredViewAsType(source,
        R.id.rl_start_time_layout, "field 'rl_start_time_layout'", ViewGroup.class);
    target.rl_reminder_time_layout = Utils.findRequiredViewAsType(source,
        R.id.rl_reminder_time_layout, "field 'rl_reminder_time_layout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ChangeKickMonitorUpReminderActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder no longer holds the activity.
    this.target = null;

    target.mTvKCAddTitle = null;
    target.mEtKCStartDate = null;
    target.mEtKCReminderTime = null;
    target.mBtnOk = null;
    target.toolbar = null;
    target.rl_start_time_layout = null;
    target.rl_reminder_time_layout = null;
  }
}
