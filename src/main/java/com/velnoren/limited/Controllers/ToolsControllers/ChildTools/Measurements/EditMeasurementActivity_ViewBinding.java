/*
 * Connects an EditMeasurementActivity's four view fields to views in a layout and releases them on
 * unbind. Each lookup throws if its id is missing or its view has another type, so construction
 * must follow the layout being set.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

public class EditMeasurementActivity_ViewBinding implements Unbinder {
  private EditMeasurementActivity target;

  public EditMeasurementActivity_ViewBinding(EditMeasurementActivity target) {
    // Searches from the window's decor view, which covers all content the activity has placed on
    // its window.
    this(target, target.getWindow().getDecorView());
  }

  public EditMeasurementActivity_ViewBinding(EditMeasurementActivity target, View source) {
    this.target = target;

    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextViewPlus.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'expandableListView'", AnimatedExpandableListView.class);
  }

  @Override
  public void unbind() {
    EditMeasurementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind hits the IllegalStateException
    // above.
    this.target = null;

    target.rl_date = null;
    target.tv_date = null;
    target.toolbar = null;
    target.expandableListView = null;
  }
}
