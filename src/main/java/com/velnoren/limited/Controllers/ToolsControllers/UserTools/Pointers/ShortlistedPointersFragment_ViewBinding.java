/*
 * Connects a ShortlistedPointersFragment to its inflated view. The constructor looks up the
 * recycler view, the empty-state layout, the view animator and the description text by id and
 * stores them in the fragment's fields. unbind sets them back to null so the fragment stops
 * holding the destroyed views.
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
import com.velnoren.limited.views.TextViewPlus;

public class ShortlistedPointersFragment_ViewBinding implements Unbinder {
  private ShortlistedPointersFragment target;

  @UiThread
  public ShortlistedPointersFragment_ViewBinding(ShortlistedPointersFragment target,
      View source) {
    this.target = target;

    // Uses the same list id as the All tab's binding, so both tab layouts must contain
    // lv_reference_all. Each required lookup throws when its view is missing or has another type.
    target.mReferencesListView = Utils.findRequiredViewAsType(source, R.id.lv_reference_all, "field 'mReferencesListView'", RecyclerView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentLayout'", RelativeLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextViewPlus.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortlistedPointersFragment target = this.target;
    // Throws on a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReferencesListView = null;
    target.noContentLayout = null;
    target.mViewAnimator = null;
    target.description = null;
  }
}
