/*
 * Binds the toolbar of the FAQ host activity to its field and releases it on unbind, following the
 * Butter Knife binder contract.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class FAQControllerActivity_ViewBinding implements Unbinder {
  private FAQControllerActivity target;

  public FAQControllerActivity_ViewBinding(FAQControllerActivity target) {
    // Uses the window's decor view as the search root, so the toolbar is found anywhere in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FAQControllerActivity_ViewBinding(FAQControllerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FAQControllerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
