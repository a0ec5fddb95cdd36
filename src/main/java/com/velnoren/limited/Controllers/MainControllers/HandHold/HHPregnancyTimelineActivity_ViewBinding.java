/*
 * Looks up the activity's toolbar, list and save button by id and stores them in its fields, then
 * sets those fields back to null on unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class HHPregnancyTimelineActivity_ViewBinding implements Unbinder {
  private HHPregnancyTimelineActivity target;

  public HHPregnancyTimelineActivity_ViewBinding(HHPregnancyTimelineActivity target) {
    // With no view given, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HHPregnancyTimelineActivity_ViewBinding(HHPregnancyTimelineActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type; the description string names
    // the field in the error raised otherwise.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvImmu = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'lvImmu'", NonScrollListView.class);
    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
  }

  @Override
  public void unbind() {
    HHPregnancyTimelineActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvImmu = null;
    target.btnSaveProceed = null;
  }
}
