/*
 * Wires the toolbar and list fields of BloodGroupSelectionActivity by finding each id under a root
 * view, which by default is the window's decor view. Each lookup demands a view of the expected
 * class under that id. Unbind clears both fields and detaches the target.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class BloodGroupSelectionActivity_ViewBinding implements Unbinder {
  private BloodGroupSelectionActivity target;

  public BloodGroupSelectionActivity_ViewBinding(BloodGroupSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodGroupSelectionActivity_ViewBinding(BloodGroupSelectionActivity target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BloodGroupSelectionActivity target = this.target;
    // Once the target has been cleared, a repeated unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.toolbar = null;
  }
}
