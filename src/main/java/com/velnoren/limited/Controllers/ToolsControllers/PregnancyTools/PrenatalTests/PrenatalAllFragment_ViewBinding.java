/*
 * Binds three fields of the prenatal list fragment from a given root view: its recycler view, its
 * view animator and its no-content layout. unbind clears the same three fields and throws if it
 * runs a second time.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PrenatalAllFragment_ViewBinding implements Unbinder {
  private PrenatalAllFragment target;

  /**
   * A fragment has no window of its own, so the caller passes the view it inflated as the search
   * root. Each missing or mistyped id throws.
   */
  public PrenatalAllFragment_ViewBinding(PrenatalAllFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rl_noContant = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContant'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PrenatalAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.view_animator = null;
    target.rl_noContant = null;
  }
}
