/*
 * Connects an AllPointersFragment to its inflated view. The constructor looks up the recycler
 * view, the empty-state layout and the view animator by id and stores them in the fragment's
 * fields. unbind clears those fields again.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class AllPointersFragment_ViewBinding implements Unbinder {
  private AllPointersFragment target;

  @UiThread
  public AllPointersFragment_ViewBinding(AllPointersFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_reference_all, "field 'mRecyclerView'", RecyclerView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentLayout'", RelativeLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPointersFragment target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noContentLayout = null;
    target.mViewAnimator = null;
  }
}
