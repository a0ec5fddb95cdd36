/*
 * Fills the fabButton and appBarLayout fields of an ActivityPlannerParentFragment from its root
 * view, and clears them again on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class ActivityPlannerParentFragment_ViewBinding implements Unbinder {
  private ActivityPlannerParentFragment target;

  public ActivityPlannerParentFragment_ViewBinding(ActivityPlannerParentFragment target,
      View source) {
    this.target = target;

    // A missing or wrongly typed fabbutton throws, and the message names the field. A missing
    // id_appbar just leaves appBarLayout null.
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ActivityPlannerParentFragment target = this.target;
    // unbind can succeed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabButton = null;
    target.appBarLayout = null;
  }
}
