/*
 * Looks up the timeline RecyclerView and the view animator in the given root view and assigns them
 * to the fragment's fields. On unbind it drops its fragment reference and sets both fields back to
 * null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ViewAnimator;
import androidx.recyclerview.widget.RecyclerView;
import com.velnoren.limited.R;

/**
 * Binds the fragment fields to views of its layout and clears them on unbind.
 */
public class MilestonesFilterFragment_ViewBinding implements Unbinder {
  private MilestonesFilterFragment target;

  @UiThread
  public MilestonesFilterFragment_ViewBinding(MilestonesFilterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_timeline, "field 'mRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MilestonesFilterFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.view_animator = null;
  }
}
