/*
 * Connects PregnancyHTParentFragment's fabButton and appBarLayout fields to views in its inflated
 * layout, and clears them again. The FAB must be present, while the app bar is optional and may
 * stay null, which is why the fragment checks it for null. unbind nulls both fields and may run
 * only once per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class PregnancyHTParentFragment_ViewBinding implements Unbinder {
  private PregnancyHTParentFragment target;

  public PregnancyHTParentFragment_ViewBinding(PregnancyHTParentFragment target, View source) {
    this.target = target;

    // Throws with a message naming the field if the layout has no fabbutton view of this type.
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
    // Leaves the field null if the layout has no id_appbar view.
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    PregnancyHTParentFragment target = this.target;
    // A second unbind call fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabButton = null;
    target.appBarLayout = null;
  }
}
