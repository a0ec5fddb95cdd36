/*
 * Fills the activity's required toolbar field by id and clears it on unbind. Binding to the
 * activity alone uses the window's decor view as the root, and unbinding twice throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ToothChartPreviewActivity_ViewBinding implements Unbinder {
  private ToothChartPreviewActivity target;

  public ToothChartPreviewActivity_ViewBinding(ToothChartPreviewActivity target) {
    // Uses the whole window as the search root, so the toolbar may be anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ToothChartPreviewActivity_ViewBinding(ToothChartPreviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToothChartPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
