/*
 * Butter Knife binding for WelcomeScreenActivity: looks up its button and header title in a view
 * tree, assigns them to the activity's fields, and clears them again on unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.Welcome;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class WelcomeScreenActivity_ViewBinding implements Unbinder {
  private WelcomeScreenActivity target;

  public WelcomeScreenActivity_ViewBinding(WelcomeScreenActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeScreenActivity_ViewBinding(WelcomeScreenActivity target, View source) {
    this.target = target;

    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.tv_header_title = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tv_header_title'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeScreenActivity target = this.target;
    // Unbinding twice is an error; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSaveProceed = null;
    target.tv_header_title = null;
  }
}
