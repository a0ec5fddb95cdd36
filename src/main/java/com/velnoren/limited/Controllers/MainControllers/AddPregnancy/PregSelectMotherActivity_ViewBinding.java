/*
 * Uses ButterKnife to look up the loading overlay, the mother list and the proceed button of
 * PregSelectMotherActivity by resource id and store them in its fields. unbind nulls those three
 * fields; a second unbind throws.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class PregSelectMotherActivity_ViewBinding implements Unbinder {
  private PregSelectMotherActivity target;

  /**
   * Views are found under the activity's window decor view, so its layout must already be set.
   */
  public PregSelectMotherActivity_ViewBinding(PregSelectMotherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another class.
   */
  public PregSelectMotherActivity_ViewBinding(PregSelectMotherActivity target, View source) {
    this.target = target;

    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ViewGroup.class);
    target.mMothersListView = Utils.findRequiredViewAsType(source, R.id.act_preg_select_mother_lv, "field 'mMothersListView'", NonScrollListView.class);
    target.proceedButton = Utils.findRequiredViewAsType(source, R.id.btn_some_else, "field 'proceedButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled first, so a repeat unbind fails the null check and throws.
    PregSelectMotherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingProgress = null;
    target.mMothersListView = null;
    target.proceedButton = null;
  }
}
