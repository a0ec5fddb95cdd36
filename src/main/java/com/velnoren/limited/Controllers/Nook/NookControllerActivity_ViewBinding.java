/*
 * Binds the toolbar and parent layout fields to their views by id and nulls both on unbind. The
 * single-argument constructor looks them up in the window's decor view.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NookControllerActivity_ViewBinding implements Unbinder {
  private NookControllerActivity target;

  public NookControllerActivity_ViewBinding(NookControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NookControllerActivity_ViewBinding(NookControllerActivity target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NookControllerActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mParentLayout = null;
  }
}
