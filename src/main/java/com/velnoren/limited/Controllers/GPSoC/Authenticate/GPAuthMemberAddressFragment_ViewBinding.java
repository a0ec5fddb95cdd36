/*
 * ButterKnife binding that fills GPAuthMemberAddressFragment's annotated view fields from an
 * inflated layout and clears them again on unbind.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class GPAuthMemberAddressFragment_ViewBinding implements Unbinder {
  private GPAuthMemberAddressFragment target;

  public GPAuthMemberAddressFragment_ViewBinding(GPAuthMemberAddressFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes binding fail
    // instead of leaving a null field.
    target.mEtPostCode = Utils.findRequiredViewAsType(source, R.id.et_post_code, "field 'mEtPostCode'", EditText.class);
    target.mEtTown = Utils.findRequiredViewAsType(source, R.id.et_town, "field 'mEtTown'", EditText.class);
    target.mOdsCodeLayout = Utils.findRequiredViewAsType(source, R.id.ods_code_layout, "field 'mOdsCodeLayout'", LinearLayout.class);
    target.mEtOdsCode = Utils.findRequiredViewAsType(source, R.id.et_ods_code, "field 'mEtOdsCode'", EditText.class);
    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    GPAuthMemberAddressFragment target = this.target;
    // unbind works only once; the target is cleared first, so a second call throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mEtPostCode = null;
    target.mEtTown = null;
    target.mOdsCodeLayout = null;
    target.mEtOdsCode = null;
    target.mBtnProceed = null;
  }
}
