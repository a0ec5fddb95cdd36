/*
 * Binds the pregnancy timeline summary screen's views into the activity's fields and clears them
 * again. The constructor finds each view by id under the given root, and unbind releases all of
 * them once.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class HHPregnancyTimelineSummaryActivity_ViewBinding implements Unbinder {
  private HHPregnancyTimelineSummaryActivity target;

  public HHPregnancyTimelineSummaryActivity_ViewBinding(HHPregnancyTimelineSummaryActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HHPregnancyTimelineSummaryActivity_ViewBinding(HHPregnancyTimelineSummaryActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type.
    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextViewPlus.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    HHPregnancyTimelineSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the null check and throws.
    this.target = null;

    target.btnSaveProceed = null;
    target.toolbar = null;
    target.txt2 = null;
    target.title = null;
  }
}
