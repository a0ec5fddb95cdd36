/*
 * Binds the add-adult screen's six views onto AddAdultActivity: the email field, send button,
 * toolbar, both headers and the profile image. Each view is required: a missing id or a different
 * view type fails the binding. unbind nulls the same six fields and throws if it is called a
 * second time.
 */
package com.velnoren.limited.Controllers.MainControllers.AddAdult;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class AddAdultActivity_ViewBinding implements Unbinder {
  private AddAdultActivity target;

  public AddAdultActivity_ViewBinding(AddAdultActivity target) {
    // Defaults the search root to the activity window's decor view, so the layout must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddAdultActivity_ViewBinding(AddAdultActivity target, View source) {
    this.target = target;

    target.mETEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mETEmail'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_send'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.elderHeaderTV = Utils.findRequiredViewAsType(source, R.id.add_elder_header, "field 'elderHeaderTV'", TextViewPlus.class);
    target.elderPregnancyHeaderTV = Utils.findRequiredViewAsType(source, R.id.add_elder_pregnancy_header, "field 'elderPregnancyHeaderTV'", TextViewPlus.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddAdultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mETEmail = null;
    target.btn_send = null;
    target.toolbar = null;
    target.elderHeaderTV = null;
    target.elderPregnancyHeaderTV = null;
    target.profile_image = null;
  }
}
