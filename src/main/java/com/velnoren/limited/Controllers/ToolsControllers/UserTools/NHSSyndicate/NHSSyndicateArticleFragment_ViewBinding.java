/*
 * Binds the article fragment's seven view fields to views in its inflated layout, and later clears
 * them all.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.NHSSyndicate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NHSSyndicateArticleFragment_ViewBinding implements Unbinder {
  private NHSSyndicateArticleFragment target;

  /**
   * Each lookup is required, so a layout without one of these ids fails here rather than with a
   * null field later.
   */
  public NHSSyndicateArticleFragment_ViewBinding(NHSSyndicateArticleFragment target, View source) {
    this.target = target;

    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewPlus.class);
    target.ivNhsIcon = Utils.findRequiredViewAsType(source, R.id.iv_nhs_icon, "field 'ivNhsIcon'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextViewPlus.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextViewPlus.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.article_nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    // A plain View lookup is used because the field is typed only as View.
    target.mNookGuidanceLayout = Utils.findRequiredView(source, R.id.nook_guidance_layout, "field 'mNookGuidanceLayout'");
  }

  /**
   * Nulls every bound field so that the fragment holds no views after unbinding.
   */
  @Override
  public void unbind() {
    NHSSyndicateArticleFragment target = this.target;
    // A second call throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_animator = null;
    target.tvTitle = null;
    target.ivNhsIcon = null;
    target.tvDescription = null;
    target.tvContent = null;
    target.mNestedScrollView = null;
    target.mNookGuidanceLayout = null;
  }
}
