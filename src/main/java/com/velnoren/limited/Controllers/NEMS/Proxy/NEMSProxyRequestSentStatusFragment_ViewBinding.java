/*
 * Assigns the request-status fragment's header, subtitle and done button fields by id from the
 * root view, and clears them in unbind.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NEMSProxyRequestSentStatusFragment_ViewBinding implements Unbinder {
  private NEMSProxyRequestSentStatusFragment target;

  /**
   * A missing id throws with the quoted field name, so a layout lacking one of these views fails
   * at bind time.
   */
  public NEMSProxyRequestSentStatusFragment_ViewBinding(
      NEMSProxyRequestSentStatusFragment target, View source) {
    this.target = target;

    target.tv_header_title = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tv_header_title'", TextViewPlus.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextViewPlus.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btn_done'", ButtonPlus.class);
  }

  /**
   * The first call clears target, so a second call throws IllegalStateException; the fields are
   * nulled to drop the old view tree.
   */
  @Override
  public void unbind() {
    NEMSProxyRequestSentStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_header_title = null;
    target.tv_sub_title = null;
    target.btn_done = null;
  }
}
