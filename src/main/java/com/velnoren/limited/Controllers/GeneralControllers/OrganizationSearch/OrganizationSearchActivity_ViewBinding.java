/*
 * Binds OrganizationSearchActivity's toolbar field through ButterKnife's Unbinder contract, and
 * clears it again on unbind.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class OrganizationSearchActivity_ViewBinding implements Unbinder {
  private OrganizationSearchActivity target;

  @UiThread
  public OrganizationSearchActivity_ViewBinding(OrganizationSearchActivity target) {
    // When no root view is given, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationSearchActivity_ViewBinding(OrganizationSearchActivity target, View source) {
    this.target = target;

    // This throws if R.id.toolbar is missing from the layout or is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationSearchActivity target = this.target;
    // A second unbind throws, because the first call nulls the target reference before clearing
    // the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
