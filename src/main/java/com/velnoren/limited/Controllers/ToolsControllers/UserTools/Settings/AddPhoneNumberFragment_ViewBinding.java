/*
 * Finds the phone field, the proceed button and the title view by id in the fragment's root view
 * and assigns them to AddPhoneNumberFragment's bound fields; unbind sets them back to null. A
 * lookup fails immediately if its view is missing or of another type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class AddPhoneNumberFragment_ViewBinding implements Unbinder {
  private AddPhoneNumberFragment target;

  @UiThread
  public AddPhoneNumberFragment_ViewBinding(AddPhoneNumberFragment target, View source) {
    this.target = target;

    target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
    target.btn_proceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind sees null and throws instead of running again.
    this.target = null;

    target.et_phone_number = null;
    target.btn_proceed = null;
    target.tv_title = null;
  }
}
