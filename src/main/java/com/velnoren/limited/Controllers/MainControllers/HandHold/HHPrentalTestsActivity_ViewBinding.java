/*
 * Fills the picker screen's list, save button and toolbar fields with views found under a root and
 * nulls them on unbind. The activity relies on these fields being set from the moment binding
 * returns.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class HHPrentalTestsActivity_ViewBinding implements Unbinder {
  private HHPrentalTestsActivity target;

  public HHPrentalTestsActivity_ViewBinding(HHPrentalTestsActivity target) {
    // The one-argument form searches the whole window, so the layout must be inflated before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public HHPrentalTestsActivity_ViewBinding(HHPrentalTestsActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the view is missing or is not a NonScrollListView.
    target.lvImmu = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'lvImmu'", NonScrollListView.class);
    target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HHPrentalTestsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast rather than null fields on an
    // activity that was already released.
    this.target = null;

    target.lvImmu = null;
    target.btnSaveProceed = null;
    target.toolbar = null;
  }
}
