/*
 * Binds MilestonesParentFragment's floating button, toolbar and app bar to their views inside a
 * given root, and clears them on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class MilestonesParentFragment_ViewBinding implements Unbinder {
  private MilestonesParentFragment target;

  public MilestonesParentFragment_ViewBinding(MilestonesParentFragment target, View source) {
    this.target = target;

    // The floating button is required and throws if it is absent. The toolbar and app bar are
    // optional and stay null when their ids are missing, which is why the fragment checks them for
    // null.
    target.mAddMilestonesBtn = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'mAddMilestonesBtn'", FloatingActionButton.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    MilestonesParentFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddMilestonesBtn = null;
    target.toolbar = null;
    target.appBarLayout = null;
  }
}
