/*
 * Generated view binding for SettingAccountActivity. It finds each annotated view in the
 * activity's window and stores it in the matching field, and unbind sets those fields back to
 * null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Keeps the activity until unbind; a null target means the bindings were already cleared.
 */
public class SettingAccountActivity_ViewBinding implements Unbinder {
  private SettingAccountActivity target;

  @UiThread
  public SettingAccountActivity_ViewBinding(SettingAccountActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAccountActivity_ViewBinding(SettingAccountActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout lacks the id or the view has a different class; the
    // field name in the message says which one.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", AppCompatEditText.class);
    target.et_current_pwd = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'et_current_pwd'", AppCompatEditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'et_new_pwd'", AppCompatEditText.class);
    target.et_retype_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_2, "field 'et_retype_new_pwd'", AppCompatEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The update button is the view with id btn_login.
    target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_update'", Button.class);
    target.loginLL = Utils.findRequiredViewAsType(source, R.id.velnoren_login_ll, "field 'loginLL'", LinearLayout.class);
    target.facebookLL = Utils.findRequiredViewAsType(source, R.id.velnoren_login_ll_facebook, "field 'facebookLL'", LinearLayout.class);
    target.facebook_email = Utils.findRequiredViewAsType(source, R.id.email_facebook_et, "field 'facebook_email'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAccountActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets null.
    target.et_email = null;
    target.et_current_pwd = null;
    target.et_new_pwd = null;
    target.et_retype_new_pwd = null;
    target.toolbar = null;
    target.btn_update = null;
    target.loginLL = null;
    target.facebookLL = null;
    target.facebook_email = null;
  }
}
