/*
 * Binds the optional app bar of a PointersParentFragment. The constructor stores the AppBarLayout
 * found under id_appbar, or null when the layout lacks it, and unbind clears the field.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velnoren.limited.R;

public class PointersParentFragment_ViewBinding implements Unbinder {
  private PointersParentFragment target;

  @UiThread
  public PointersParentFragment_ViewBinding(PointersParentFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointersParentFragment target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
  }
}
