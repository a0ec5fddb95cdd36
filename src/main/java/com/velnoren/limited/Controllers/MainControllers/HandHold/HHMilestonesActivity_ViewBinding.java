/*
 * Binds the milestones screen's toolbar, list and save button to the activity's fields by id,
 * throwing via findRequiredViewAsType if any view is missing or has the wrong type. The header
 * text views are not bound here, since the activity looks them up in its inflated header. unbind
 * nulls the three fields and throws if called twice.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class HHMilestonesActivity_ViewBinding implements Unbinder {
  private HHMilestonesActivity target;

  public HHMilestonesActivity_ViewBinding(HHMilestonesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HHMilestonesActivity_ViewBinding(HHMilestonesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'lv'", NonScrollListView.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_done'", Button.class);
  }

  @Override
  public void unbind() {
    HHMilestonesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lv = null;
    target.btn_done = null;
  }
}
