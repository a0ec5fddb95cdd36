/*
 * Binds the allergy fragment's recycler view, view animator and no-content layout from the
 * inflated view, and nulls those fields again on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ChildHealthCardAllergyFragment_ViewBinding implements Unbinder {
  private ChildHealthCardAllergyFragment target;

  public ChildHealthCardAllergyFragment_ViewBinding(ChildHealthCardAllergyFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing from the layout or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChildHealthCardAllergyFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.view_animator = null;
    target.rl_content = null;
  }
}
