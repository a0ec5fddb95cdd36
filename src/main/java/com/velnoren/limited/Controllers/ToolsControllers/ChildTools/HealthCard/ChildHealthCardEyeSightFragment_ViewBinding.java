/*
 * Binds the three view fields of ChildHealthCardEyeSightFragment from an inflated view and clears
 * them again on unbind. The constructor fails if any required view id is missing or of the wrong
 * type. unbind works only once and throws IllegalStateException on a second call.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ChildHealthCardEyeSightFragment_ViewBinding implements Unbinder {
  private ChildHealthCardEyeSightFragment target;

  public ChildHealthCardEyeSightFragment_ViewBinding(ChildHealthCardEyeSightFragment target,
      View source) {
    this.target = target;

    // Each lookup passes the field's name, so a missing or mistyped view produces a descriptive
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChildHealthCardEyeSightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.view_animator = null;
    target.rl_content = null;
  }
}
