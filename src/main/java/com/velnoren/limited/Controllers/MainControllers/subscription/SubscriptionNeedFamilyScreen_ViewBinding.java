/*
 * Finds the toolbar and create-family button in a view tree and stores them in a
 * SubscriptionNeedFamilyScreen's fields. The one-argument constructor uses the activity window's
 * decor view as that tree. unbind sets both fields and the stored target back to null.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SubscriptionNeedFamilyScreen_ViewBinding implements Unbinder {
  private SubscriptionNeedFamilyScreen target;

  public SubscriptionNeedFamilyScreen_ViewBinding(SubscriptionNeedFamilyScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionNeedFamilyScreen_ViewBinding(SubscriptionNeedFamilyScreen target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type, naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mButtonCreateFamily = Utils.findRequiredViewAsType(source, R.id.btn_create_family, "field 'mButtonCreateFamily'", Button.class);
  }

  @Override
  public void unbind() {
    SubscriptionNeedFamilyScreen target = this.target;
    // The target is cleared below on the first call, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mButtonCreateFamily = null;
  }
}
