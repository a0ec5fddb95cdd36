/*
 * Fills and clears the view fields of a GPAccountAuthenticationFragment. The constructor assigns
 * ten required views from the source view by id, checking the class where one is given; unbind
 * nulls the same ten fields and may run only once.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPAccountAuthenticationFragment_ViewBinding implements Unbinder {
  private GPAccountAuthenticationFragment target;

  @UiThread
  public GPAccountAuthenticationFragment_ViewBinding(GPAccountAuthenticationFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when its id is missing from the layout; the
    // class argument also makes a wrong view type fail.
    target.mEtLinkageKey = Utils.findRequiredViewAsType(source, R.id.et_linkage_key, "field 'mEtLinkageKey'", EditText.class);
    target.mEtAccountId = Utils.findRequiredViewAsType(source, R.id.et_account_id, "field 'mEtAccountId'", EditText.class);
    target.mEtOdsCode = Utils.findRequiredViewAsType(source, R.id.et_ods_code, "field 'mEtOdsCode'", EditText.class);
    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
    target.mTvAccountDetails = Utils.findRequiredViewAsType(source, R.id.tv_get_account_details, "field 'mTvAccountDetails'", TextViewPlus.class);
    // Untyped lookup: any View is accepted for these container fields.
    target.mOrLinkageKeyLayout = Utils.findRequiredView(source, R.id.or_linkage_key_layout, "field 'mOrLinkageKeyLayout'");
    target.mRegisterLinkageKey = Utils.findRequiredViewAsType(source, R.id.register_linkage_key, "field 'mRegisterLinkageKey'", TextViewPlus.class);
    target.mNHSLoginLayout = Utils.findRequiredView(source, R.id.nhs_login_layout, "field 'mNHSLoginLayout'");
    target.mOrLayoutNHSLogin = Utils.findRequiredView(source, R.id.or_layout_nhs_login, "field 'mOrLayoutNHSLogin'");
    target.mBtnNHSLogin = Utils.findRequiredViewAsType(source, R.id.btn_nhs_login, "field 'mBtnNHSLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GPAccountAuthenticationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment let go of its views.
    target.mEtLinkageKey = null;
    target.mEtAccountId = null;
    target.mEtOdsCode = null;
    target.mBtnProceed = null;
    target.mTvAccountDetails = null;
    target.mOrLinkageKeyLayout = null;
    target.mRegisterLinkageKey = null;
    target.mNHSLoginLayout = null;
    target.mOrLayoutNHSLogin = null;
    target.mBtnNHSLogin = null;
  }
}
