/*
 * Fills the fragment's floating button, toolbar and app bar fields by id from a given root view,
 * and sets them back to null on unbind. The button lookup is required, while the toolbar and app
 * bar lookups are optional.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class ToothChartParentFragment_ViewBinding implements Unbinder {
  private ToothChartParentFragment target;

  public ToothChartParentFragment_ViewBinding(ToothChartParentFragment target, View source) {
    this.target = target;

    target.mAddToothChartBtn = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'mAddToothChartBtn'", FloatingActionButton.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    ToothChartParentFragment target = this.target;
    // The target is cleared before the fields, so any second unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddToothChartBtn = null;
    target.toolbar = null;
    target.appBarLayout = null;
  }
}
