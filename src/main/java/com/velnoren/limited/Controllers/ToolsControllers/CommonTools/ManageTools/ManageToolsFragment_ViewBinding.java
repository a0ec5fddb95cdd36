/*
 * Binds the fragment's toolbar, app bar and tab container from a root view, and clears those
 * fields again on unbind. The toolbar and tab container are required lookups, while the app bar
 * may be absent, which is why the fragment null-checks appBarLayout.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velnoren.limited.R;

public class ManageToolsFragment_ViewBinding implements Unbinder {
  private ManageToolsFragment target;

  public ManageToolsFragment_ViewBinding(ManageToolsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ManageToolsFragment target = this.target;
    // unbind may run once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.tabView = null;
  }
}
