/*
 * Binds the subtopics fragment's view animator, recycler view and title fields to views found by
 * id in its layout, and sets them back to null on unbind. Each lookup requires the view to exist
 * with the given class. unbind works only once; target is cleared first, so a repeat call throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class FAQSubTopicsFragment_ViewBinding implements Unbinder {
  private FAQSubTopicsFragment target;

  public FAQSubTopicsFragment_ViewBinding(FAQSubTopicsFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    FAQSubTopicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
    target.recyclerView = null;
    target.tv_title = null;
  }
}
