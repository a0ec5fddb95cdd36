/*
 * Binds the fragment's RecyclerView and ViewAnimator from the given root view, throwing if either
 * id is missing or has another type, and nulls both fields again in unbind().
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.ManageTools;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ManageToolsChildFragment_ViewBinding implements Unbinder {
  private ManageToolsChildFragment target;

  /**
   * Takes the root view explicitly, and both lookups search only within source.
   */
  public ManageToolsChildFragment_ViewBinding(ManageToolsChildFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.itemlist, "field 'mRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    ManageToolsChildFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.view_animator = null;
  }
}
