/*
 * Finds the nine views that KickMonitorActivity uses inside a root view, assigns them to its
 * package-visible fields, and sets all nine back to null on unbind so the activity no longer holds
 * them.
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

public class KickMonitorActivity_ViewBinding implements Unbinder {
  private KickMonitorActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public KickMonitorActivity_ViewBinding(KickMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KickMonitorActivity_ViewBinding(KickMonitorActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing from the layout or has
    // another type.
    target.mTvKCMonitorStatus = Utils.findRequiredViewAsType(source, R.id.tv_kc_monitoring_title, "field 'mTvKCMonitorStatus'", TextViewPlus.class);
    target.mTvKCMonitorDescription = Utils.findRequiredViewAsType(source, R.id.tv_kc_monitor_description, "field 'mTvKCMonitorDescription'", TextViewPlus.class);
    target.mEtKCMonitorDate = Utils.findRequiredViewAsType(source, R.id.tv_label_date_value, "field 'mEtKCMonitorDate'", TextViewPlus.class);
    target.mEtKCMonitorTime = Utils.findRequiredViewAsType(source, R.id.tv_label_time_value, "field 'mEtKCMonitorTime'", TextViewPlus.class);
    target.rl_date_layout = Utils.findRequiredViewAsType(source, R.id.rl_date_layout, "field 'rl_date_layout'", ViewGroup.class);
    target.rl_time_layout = Utils.findRequiredViewAsType(source, R.id.rl_time_layout, "field 'rl_time_layout'", ViewGroup.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mTvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'mTvMoreInfo'", TextViewPlus.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    KickMonitorActivity target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed even while the activity object stays reachable.
    target.mTvKCMonitorStatus = null;
    target.mTvKCMonitorDescription = null;
    target.mEtKCMonitorDate = null;
    target.mEtKCMonitorTime = null;
    target.rl_date_layout = null;
    target.rl_time_layout = null;
    target.mBtnOk = null;
    target.mTvMoreInfo = null;
    target.toolbar = null;
  }
}
