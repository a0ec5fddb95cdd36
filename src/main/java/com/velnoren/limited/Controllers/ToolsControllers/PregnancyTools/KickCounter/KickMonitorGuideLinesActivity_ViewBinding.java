/*
 * Finds the guideline activity's list, OK button and toolbar inside a root view, assigns them to
 * its fields, and sets those three fields back to null on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollRecycleView;

public class KickMonitorGuideLinesActivity_ViewBinding implements Unbinder {
  private KickMonitorGuideLinesActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be inflated.
   */
  public KickMonitorGuideLinesActivity_ViewBinding(KickMonitorGuideLinesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KickMonitorGuideLinesActivity_ViewBinding(KickMonitorGuideLinesActivity target, View source) {
    this.target = target;

    // The lookup throws with the quoted field name if the id is missing or is not a
    // NonScrollRecycleView.
    target.mGuideLinesListView = Utils.findRequiredViewAsType(source, R.id.rcv_kc_monitor_guidelines, "field 'mGuideLinesListView'", NonScrollRecycleView.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    KickMonitorGuideLinesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideLinesListView = null;
    target.mBtnOk = null;
    target.toolbar = null;
  }
}
