/*
 * Assigns ZScorePointersFragment's list, empty-content and animator views from a given root and
 * clears them again. The lookups throw IllegalStateException for an absent id or a wrong class, so
 * the layout must contain a RecyclerView at lv_reference_all, a RelativeLayout at nocontent and a
 * ViewAnimator at view_animator. unbind sets those fields and target to null, and calling it twice
 * throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ZScorePointersFragment_ViewBinding implements Unbinder {
  private ZScorePointersFragment target;

  @UiThread
  public ZScorePointersFragment_ViewBinding(ZScorePointersFragment target, View source) {
    this.target = target;

    target.mReferencesListView = Utils.findRequiredViewAsType(source, R.id.lv_reference_all, "field 'mReferencesListView'", RecyclerView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentLayout'", RelativeLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZScorePointersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReferencesListView = null;
    target.noContentLayout = null;
    target.mViewAnimator = null;
  }
}
