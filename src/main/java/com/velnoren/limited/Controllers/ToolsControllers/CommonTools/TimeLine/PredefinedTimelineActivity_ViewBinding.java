/*
 * Connects the activity's toolbar field to the view with the toolbar id, and clears it again on
 * unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PredefinedTimelineActivity_ViewBinding implements Unbinder {
  private PredefinedTimelineActivity target;

  public PredefinedTimelineActivity_ViewBinding(PredefinedTimelineActivity target) {
    // The one-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PredefinedTimelineActivity_ViewBinding(PredefinedTimelineActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PredefinedTimelineActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
