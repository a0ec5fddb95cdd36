/*
 * Sets the fragment's three bound fields to the views found by id in the inflated layout, and
 * clears them again on unbind. The constructor keeps the target so unbind can null its fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PregnancyHealthCard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PregnancyHTAllFragment_ViewBinding implements Unbinder {
  private PregnancyHTAllFragment target;

  @UiThread
  public PregnancyHTAllFragment_ViewBinding(PregnancyHTAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and its
    // message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rl_noContant = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContant'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PregnancyHTAllFragment target = this.target;
    // After the first unbind target is null, so a second call throws; each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.view_animator = null;
    target.rl_noContant = null;
  }
}
