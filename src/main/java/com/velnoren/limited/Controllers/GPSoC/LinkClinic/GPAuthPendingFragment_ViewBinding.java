/*
 * Binds GPAuthPendingFragment's two clinic text views, its link text and its tappable root layout
 * from the inflated view, and clears those fields again on unbind.
 */
package com.velnoren.limited.Controllers.GPSoC.LinkClinic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPAuthPendingFragment_ViewBinding implements Unbinder {

  private GPAuthPendingFragment target;

  public GPAuthPendingFragment_ViewBinding(
      GPAuthPendingFragment target, View source) {
    this.target = target;

    // Each lookup throws with its field description if the id is not in the layout, so a missing
    // id fails at bind time rather than on first use.
    target.mTvClinicName = Utils.findRequiredViewAsType(source,
        R.id.tv_gp_auth_pending_clinic_name, "field 'mTvClinicName'", TextViewPlus.class);
    target.mTvClinicAddress = Utils.findRequiredViewAsType(source,
        R.id.tv_gp_auth_pending_clinic_address, "field 'mTvClinicAddress'", TextViewPlus.class);
    target.mTvLink = Utils.findRequiredViewAsType(source,
        R.id.tv_link, "field 'mTvLink'", TextViewPlus.class);
    target.mGPAuthPendingView = Utils.findRequiredView(source,
        R.id.gp_auth_pending_layout, "field 'mGPAuthPendingView'");
  }

  @Override
  public void unbind() {
    GPAuthPendingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mTvClinicName = null;
    target.mTvClinicAddress = null;
    target.mTvLink = null;
    target.mGPAuthPendingView = null;
  }
}
