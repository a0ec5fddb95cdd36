/*
 * Looks up the fragment's four share buttons in its inflated view and stores them in the
 * fragment's fields. On unbind it nulls them, so the fragment keeps no reference to a destroyed
 * view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class ReferralFragment_ViewBinding implements Unbinder {
  private ReferralFragment target;

  public ReferralFragment_ViewBinding(ReferralFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a ButtonPlus, so the layout must
    // contain all four buttons.
    target.btn_share_via_whatsapp = Utils.findRequiredViewAsType(source, R.id.btn_share_via_whatsapp, "field 'btn_share_via_whatsapp'", ButtonPlus.class);
    target.btn_share_via_facebook = Utils.findRequiredViewAsType(source, R.id.btn_share_via_facebook, "field 'btn_share_via_facebook'", ButtonPlus.class);
    target.btn_share_via_email = Utils.findRequiredViewAsType(source, R.id.btn_share_via_email, "field 'btn_share_via_email'", ButtonPlus.class);
    target.btn_share_via_others = Utils.findRequiredViewAsType(source, R.id.btn_share_via_others, "field 'btn_share_via_others'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    ReferralFragment target = this.target;
    // A second call throws; the target is cleared before the fields, so a repeat cannot touch
    // them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_share_via_whatsapp = null;
    target.btn_share_via_facebook = null;
    target.btn_share_via_email = null;
    target.btn_share_via_others = null;
  }
}
