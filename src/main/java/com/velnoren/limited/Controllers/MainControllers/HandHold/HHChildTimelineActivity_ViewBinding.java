/*
 * Fills the activity's three bound views from a source view and clears them on unbind; the
 * one-argument constructor searches the window's decor view.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class HHChildTimelineActivity_ViewBinding implements Unbinder {
  private HHChildTimelineActivity target;

  public HHChildTimelineActivity_ViewBinding(HHChildTimelineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HHChildTimelineActivity_ViewBinding(HHChildTimelineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'lv'", NonScrollListView.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_done'", Button.class);
  }

  @Override
  public void unbind() {
    HHChildTimelineActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lv = null;
    target.btn_done = null;
  }
}
