/*
 * Binds the answer fragment's seven view fields to views in its inflated layout, looking up each
 * one by resource id and expected class, and sets them back to null on unbind. The constructor
 * needs the layout to exist already. unbind may run only once, and afterwards every view field of
 * the fragment is null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class FAQQuestionAnswerFragment_ViewBinding implements Unbinder {
  private FAQQuestionAnswerFragment target;

  public FAQQuestionAnswerFragment_ViewBinding(FAQQuestionAnswerFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and class to exist; the quoted field name is the
    // label used when it does not.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewPlus.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextViewPlus.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.answersLayout = Utils.findRequiredViewAsType(source, R.id.answersLayout, "field 'answersLayout'", ViewGroup.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", ViewGroup.class);
    target.feedbackActionYes = Utils.findRequiredViewAsType(source, R.id.tv_action_yes, "field 'feedbackActionYes'", TextViewPlus.class);
    target.feedbackActionNo = Utils.findRequiredViewAsType(source, R.id.tv_action_no, "field 'feedbackActionNo'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    FAQQuestionAnswerFragment target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_subtitle = null;
    target.view_animator = null;
    target.answersLayout = null;
    target.feedbackLayout = null;
    target.feedbackActionYes = null;
    target.feedbackActionNo = null;
  }
}
