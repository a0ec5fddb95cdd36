/*
 * Fills the four @BindView fields of ActivityPlannerFragment by finding their views by ID under
 * the given root view, and sets them back to null on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ActivityPlannerFragment_ViewBinding implements Unbinder {
  private ActivityPlannerFragment target;

  @UiThread
  public ActivityPlannerFragment_ViewBinding(ActivityPlannerFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type throws an exception naming
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rl_noContent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContent'", RelativeLayout.class);
    target.mNoContentAddActivityPlan = Utils.findRequiredViewAsType(source, R.id.no_content_add_act_plan, "field 'mNoContentAddActivityPlan'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPlannerFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the old view hierarchy.
    target.mRecyclerView = null;
    target.view_animator = null;
    target.rl_noContent = null;
    target.mNoContentAddActivityPlan = null;
  }
}
