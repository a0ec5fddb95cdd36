/*
 * Binds the five views that NoPatientsProxyFragment uses from its inflated layout into the
 * fragment's fields, and clears them again on unbind. Each lookup is required, so a missing id or
 * a view of the wrong type fails at bind time, naming the field.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NoPatientsProxyFragment_ViewBinding implements Unbinder {
  private NoPatientsProxyFragment target;

  public NoPatientsProxyFragment_ViewBinding(NoPatientsProxyFragment target, View source) {
    this.target = target;

    target.iv_member_image = Utils.findRequiredViewAsType(source, R.id.iv_member_image, "field 'iv_member_image'", ImageView.class);
    target.tv_member_full_name = Utils.findRequiredViewAsType(source, R.id.tv_member_full_name, "field 'tv_member_full_name'", TextViewPlus.class);
    target.btn_got_it = Utils.findRequiredViewAsType(source, R.id.btn_got_it, "field 'btn_got_it'", ButtonPlus.class);
    target.tv_action_how_to_get_proxy = Utils.findRequiredViewAsType(source, R.id.tv_action_how_to_get_proxy, "field 'tv_action_how_to_get_proxy'", TextViewPlus.class);
    target.mTvAddChildPregnancy = Utils.findRequiredViewAsType(source, R.id.tv_add_child_pregnancy, "field 'mTvAddChildPregnancy'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    NoPatientsProxyFragment target = this.target;
    // unbind may run only once; the target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and every view field keeps the fragment from holding views after its
    // view is gone.
    this.target = null;

    target.iv_member_image = null;
    target.tv_member_full_name = null;
    target.btn_got_it = null;
    target.tv_action_how_to_get_proxy = null;
    target.mTvAddChildPregnancy = null;
  }
}
