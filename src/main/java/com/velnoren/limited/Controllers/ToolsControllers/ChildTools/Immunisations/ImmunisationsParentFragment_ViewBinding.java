/*
 * Binds the fragment's floating button and app bar from its view, and clears both on unbind. The
 * floating button is required, so a missing view fails the binding; the app bar is optional and
 * may stay null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class ImmunisationsParentFragment_ViewBinding implements Unbinder {
  private ImmunisationsParentFragment target;

  @UiThread
  public ImmunisationsParentFragment_ViewBinding(ImmunisationsParentFragment target, View source) {
    this.target = target;

    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmunisationsParentFragment target = this.target;
    // A second unbind throws because the first one cleared target; the fields are nulled so the
    // fragment keeps no views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabButton = null;
    target.appBarLayout = null;
  }
}
