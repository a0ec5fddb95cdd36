/*
 * ButterKnife binding that fills the error fragment's report-issue text from its view and clears
 * it on unbind, failing with the field name if the view is missing.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NHSLoginSwitchErrorFragment_ViewBinding implements Unbinder {
  private NHSLoginSwitchErrorFragment target;

  public NHSLoginSwitchErrorFragment_ViewBinding(NHSLoginSwitchErrorFragment target,
      View source) {
    this.target = target;

    target.mTvReportIssue = Utils.findRequiredViewAsType(source, R.id.tv_report_issue, "field 'mTvReportIssue'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHSLoginSwitchErrorFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportIssue = null;
  }
}
