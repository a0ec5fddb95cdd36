/*
 * ButterKnife binding for GPAuthMemberDetailWithoutPinFragment: the constructor assigns each
 * annotated view field from the inflated layout, and unbind releases those views and the fragment.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPAuthMemberDetailWithoutPinFragment_ViewBinding implements Unbinder {
  private GPAuthMemberDetailWithoutPinFragment target;

  public GPAuthMemberDetailWithoutPinFragment_ViewBinding(GPAuthMemberDetailWithoutPinFragment target,
      View source) {
    this.target = target;

    // Each field uses a required lookup, so a layout that lacks one of these ids, or has a
    // different view type there, fails at bind time. TextViewPlus and ButtonPlus are checked as
    // those custom types.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_name_title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'mTitle'", TextViewPlus.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mEtLastName'", EditText.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'mDate'", EditText.class);
    target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.rlDate, "field 'mDateLayout'", RelativeLayout.class);
    target.mRadioMale = Utils.findRequiredViewAsType(source, R.id.rd_male, "field 'mRadioMale'", RadioButton.class);
    target.mRadioFemale = Utils.findRequiredViewAsType(source, R.id.rd_female, "field 'mRadioFemale'", RadioButton.class);
    target.mEtEmailId = Utils.findRequiredViewAsType(source, R.id.et_email_id, "field 'mEtEmailId'", EditText.class);
    target.mEtMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'mEtMobileNumber'", EditText.class);
    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    GPAuthMemberDetailWithoutPinFragment target = this.target;
    // Guards against a second unbind: target is copied to a local and the field cleared before the
    // views are released, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment holding the old views after its view is destroyed;
    // code that touches these fields after unbind sees null.
    target.mTitleLayout = null;
    target.mTitle = null;
    target.mEtFirstName = null;
    target.mEtLastName = null;
    target.mDate = null;
    target.mDateLayout = null;
    target.mRadioMale = null;
    target.mRadioFemale = null;
    target.mEtEmailId = null;
    target.mEtMobileNumber = null;
    target.mBtnProceed = null;
  }
}
