/*
 * Binds the activity's toolbar into mToolbar and clears it on unbind. The one-argument constructor
 * searches the window's decor view, so the whole activity layout is the source. A missing toolbar
 * id throws at bind time.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NHSSyndicateSubtopicsActivity_ViewBinding implements Unbinder {
  private NHSSyndicateSubtopicsActivity target;

  public NHSSyndicateSubtopicsActivity_ViewBinding(NHSSyndicateSubtopicsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NHSSyndicateSubtopicsActivity_ViewBinding(NHSSyndicateSubtopicsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    NHSSyndicateSubtopicsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
