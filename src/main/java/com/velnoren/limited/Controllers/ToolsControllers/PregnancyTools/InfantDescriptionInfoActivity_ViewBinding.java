/*
 * Connects each view field of InfantDescriptionInfoActivity to the widget with the matching layout
 * id, and later releases those fields. A constructor looks up every view under a root view, which
 * defaults to the window's decor view, and stores it in the activity's field. unbind then clears
 * the same fields. Each instance binds one target and can be unbound only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class InfantDescriptionInfoActivity_ViewBinding implements Unbinder {
  private InfantDescriptionInfoActivity target;

  /**
   * Searches from the decor view, so the activity's content must be set before this runs or the
   * required lookups fail.
   */
  public InfantDescriptionInfoActivity_ViewBinding(InfantDescriptionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfantDescriptionInfoActivity_ViewBinding(InfantDescriptionInfoActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // absent under source, so a layout missing any id fails here instead of leaving a null field.
    target.iv_action_next = Utils.findRequiredView(source, R.id.iv_action_next, "field 'iv_action_next'");
    target.iv_action_previous = Utils.findRequiredView(source, R.id.iv_action_previous, "field 'iv_action_previous'");
    target.icon_close = Utils.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
    // The AsType variant also casts to the given class; a view of another type with this id makes
    // the lookup throw.
    target.fetus_layout = Utils.findRequiredViewAsType(source, R.id.fetus_layout, "field 'fetus_layout'", ViewGroup.class);
    target.tv_your_baby_desc = Utils.findRequiredViewAsType(source, R.id.tv_your_baby_desc, "field 'tv_your_baby_desc'", TextViewPlus.class);
    target.tv_age_value = Utils.findRequiredViewAsType(source, R.id.tv_age_value, "field 'tv_age_value'", TextViewPlus.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextViewPlus.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextViewPlus.class);
    // The field name and the layout id differ here, so renaming either means editing this line;
    // the quoted text only feeds the error message.
    target.mWeekInfoDataLayout = Utils.findRequiredView(source, R.id.cl_week_info_data, "field 'mWeekInfoDataLayout'");
    target.mTopBarDismissal = Utils.findRequiredView(source, R.id.top_bar_dismissal, "field 'mTopBarDismissal'");
    target.llNhsSyndicate = Utils.findRequiredViewAsType(source, R.id.llNhsSyndicate, "field 'llNhsSyndicate'", ViewGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewPlus.class);
    target.ivNhsIcon = Utils.findRequiredViewAsType(source, R.id.iv_nhs_icon, "field 'ivNhsIcon'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextViewPlus.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextViewPlus.class);
    target.seeMoreBtn = Utils.findRequiredViewAsType(source, R.id.btn_see_more, "field 'seeMoreBtn'", TextViewPlus.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    target.tv_show_more_nhs_articles = Utils.findRequiredView(source, R.id.tv_show_more_nhs_articles, "field 'tv_show_more_nhs_articles'");
  }

  @Override
  public void unbind() {
    InfantDescriptionInfoActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, these fields read as null, so code touching the views after unbind must check
    // for that.
    target.iv_action_next = null;
    target.iv_action_previous = null;
    target.icon_close = null;
    target.fetus_layout = null;
    target.tv_your_baby_desc = null;
    target.tv_age_value = null;
    target.tv_age = null;
    target.tv_month = null;
    target.mWeekInfoDataLayout = null;
    target.mTopBarDismissal = null;
    target.llNhsSyndicate = null;
    target.tvTitle = null;
    target.ivNhsIcon = null;
    target.tvDescription = null;
    target.tvContent = null;
    target.seeMoreBtn = null;
    target.clTop = null;
    target.tv_show_more_nhs_articles = null;
  }
}
