/*
 * Fills the fragment's floating button and app bar fields from an inflated view, and sets them
 * back to null when unbind is called. The button lookup is required, while the app bar lookup is
 * optional and may leave that field null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class KickCounterParentFragment_ViewBinding implements Unbinder {
  private KickCounterParentFragment target;

  @UiThread
  public KickCounterParentFragment_ViewBinding(KickCounterParentFragment target, View source) {
    this.target = target;

    // The required lookup fails when fabbutton is missing, using this field description in its
    // message; the optional lookup returns null instead.
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KickCounterParentFragment target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabButton = null;
    target.appBarLayout = null;
  }
}
