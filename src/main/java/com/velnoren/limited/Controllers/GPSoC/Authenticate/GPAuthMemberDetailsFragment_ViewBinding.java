/*
 * Butter Knife binding for GPAuthMemberDetailsFragment: the constructor finds the five required
 * views in the source view and stores each in the fragment's field, and unbind clears those fields
 * and the stored fragment.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class GPAuthMemberDetailsFragment_ViewBinding implements Unbinder {
  private GPAuthMemberDetailsFragment target;

  public GPAuthMemberDetailsFragment_ViewBinding(GPAuthMemberDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mLastName'", EditText.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'mDate'", EditText.class);
    target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.rlDate, "field 'mDateLayout'", RelativeLayout.class);
    target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
  }

  @Override
  public void unbind() {
    GPAuthMemberDetailsFragment target = this.target;
    // A second unbind throws, because the first sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mDate = null;
    target.mDateLayout = null;
    target.mBtnProceed = null;
  }
}
