/*
 * Fills the four view fields of NHSSyndicateSubtopicsFragment from views found by id under a
 * source view, and later clears them. findRequiredViewAsType throws when a view is missing or of
 * the wrong type. Unbinding works once; a second call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NHSSyndicateSubtopicsFragment_ViewBinding implements Unbinder {
  private NHSSyndicateSubtopicsFragment target;

  @UiThread
  public NHSSyndicateSubtopicsFragment_ViewBinding(NHSSyndicateSubtopicsFragment target,
      View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewPlus.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    NHSSyndicateSubtopicsFragment target = this.target;
    // Target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // acting on a stale fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks skip only the animator; its other fields are used
    // without checks.
    target.view_animator = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
