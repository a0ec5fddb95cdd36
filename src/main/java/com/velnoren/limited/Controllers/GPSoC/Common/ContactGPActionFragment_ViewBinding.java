/*
 * Fills the three action views of ContactGPActionFragment from a root view by resource id, and
 * clears them again. findRequiredViewAsType fails when an id is missing or has another view type.
 * unbind may run only once.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ContactGPActionFragment_ViewBinding implements Unbinder {
  private ContactGPActionFragment target;

  public ContactGPActionFragment_ViewBinding(ContactGPActionFragment target, View source) {
    this.target = target;

    target.tv_gp_action_call = Utils.findRequiredViewAsType(source, R.id.tv_gp_action_call, "field 'tv_gp_action_call'", TextViewPlus.class);
    target.tv_gp_action_cancel = Utils.findRequiredViewAsType(source, R.id.tv_gp_action_cancel, "field 'tv_gp_action_cancel'", TextViewPlus.class);
    target.tv_gp_action_email = Utils.findRequiredViewAsType(source, R.id.tv_gp_action_email, "field 'tv_gp_action_email'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ContactGPActionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.tv_gp_action_call = null;
    target.tv_gp_action_cancel = null;
    target.tv_gp_action_email = null;
  }
}
