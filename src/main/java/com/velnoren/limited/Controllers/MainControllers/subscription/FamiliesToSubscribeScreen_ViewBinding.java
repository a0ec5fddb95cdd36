/*
 * Binds FamiliesToSubscribeScreen's mToolbar and mFamilyListView from the screen's view tree
 * through ButterKnife, and sets them back to null on unbind. The constructor that takes only the
 * activity searches the window's decor view.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class FamiliesToSubscribeScreen_ViewBinding implements Unbinder {
  private FamiliesToSubscribeScreen target;

  @UiThread
  public FamiliesToSubscribeScreen_ViewBinding(FamiliesToSubscribeScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamiliesToSubscribeScreen_ViewBinding(FamiliesToSubscribeScreen target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain both ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFamilyListView = Utils.findRequiredViewAsType(source, R.id.subscription_family_selection_list, "field 'mFamilyListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiliesToSubscribeScreen target = this.target;
    // unbind works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFamilyListView = null;
  }
}
