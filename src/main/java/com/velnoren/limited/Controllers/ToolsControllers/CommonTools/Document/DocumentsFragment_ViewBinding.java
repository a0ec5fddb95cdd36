/*
 * Assigns the fragment's floating action button, no-content layout and view animator from the root
 * view. On unbind it nulls them and drops the fragment reference.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.Document;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the views DocumentsFragment looks up, and clears them again.
 */
public class DocumentsFragment_ViewBinding implements Unbinder {
  private DocumentsFragment target;

  public DocumentsFragment_ViewBinding(DocumentsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view type does not match.
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    DocumentsFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabButton = null;
    target.rl_content = null;
    target.view_animator = null;
  }
}
