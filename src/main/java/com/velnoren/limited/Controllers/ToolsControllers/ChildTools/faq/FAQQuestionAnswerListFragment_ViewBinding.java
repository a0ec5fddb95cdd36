/*
 * Binds the question list fragment's recycler view, view animator, title and subtitle fields to
 * views found by id in its layout, and sets them back to null on unbind. Each lookup requires a
 * view with that id and class to exist. unbind may be called once only; a second call throws
 * because target is already cleared.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class FAQQuestionAnswerListFragment_ViewBinding implements Unbinder {
  private FAQQuestionAnswerListFragment target;

  public FAQQuestionAnswerListFragment_ViewBinding(FAQQuestionAnswerListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    FAQQuestionAnswerListFragment target = this.target;
    // The first unbind clears target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.view_animator = null;
    target.tv_title = null;
    target.tv_subtitle = null;
  }
}
