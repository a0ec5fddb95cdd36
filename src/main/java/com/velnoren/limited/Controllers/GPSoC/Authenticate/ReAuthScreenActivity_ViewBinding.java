/*
 * Fills ReAuthScreenActivity's four view fields with views looked up by ID under a root view, and
 * sets them back to null on unbind. Lookups use butterknife's findRequiredView helpers, which
 * throw when a view is missing or has the wrong type, naming the field in the message.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ReAuthScreenActivity_ViewBinding implements Unbinder {
  private ReAuthScreenActivity target;

  public ReAuthScreenActivity_ViewBinding(ReAuthScreenActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReAuthScreenActivity_ViewBinding(ReAuthScreenActivity target, View source) {
    this.target = target;

    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", ButtonPlus.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    target.btn_login_with_touch_id = Utils.findRequiredView(source, R.id.btn_login_with_touch_id, "field 'btn_login_with_touch_id'");
    target.txt_action_forget_password = Utils.findRequiredViewAsType(source, R.id.txt_action_forget_password, "field 'txt_action_forget_password'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ReAuthScreenActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_continue = null;
    target.et_password = null;
    target.btn_login_with_touch_id = null;
    target.txt_action_forget_password = null;
  }
}
