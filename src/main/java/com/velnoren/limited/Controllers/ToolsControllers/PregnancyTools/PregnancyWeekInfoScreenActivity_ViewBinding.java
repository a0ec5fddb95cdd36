/*
 * Connects a pregnancy week info activity to the views of its layout through ButterKnife: the
 * constructor looks up each view by resource id and assigns it to a field of the target activity,
 * and unbind sets those same fields back to null. The binding holds the target between the two
 * calls, and unbind clears it, so the pair runs once and in that order; a second unbind throws.
 * Each lookup is required, so a layout that lacks a listed id, or has a view of another type under
 * it, fails the constructor with an exception naming the field.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class PregnancyWeekInfoScreenActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays set from construction until unbind, and unbind
   * treats a null value here as a repeat call.
   */
  private PregnancyWeekInfoScreenActivity target;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window; the
   * activity's content view must already be set, or the required lookups fail.
   */
  public PregnancyWeekInfoScreenActivity_ViewBinding(PregnancyWeekInfoScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view to search, which lets the bindings run against a view other than the decor
   * view.
   */
  public PregnancyWeekInfoScreenActivity_ViewBinding(PregnancyWeekInfoScreenActivity target,
      View source) {
    this.target = target;

    // Plain lookups return View without a cast, so these three fields only need View typing; the
    // quoted string goes into the error message when the id is absent.
    target.iv_action_next = Utils.findRequiredView(source, R.id.iv_action_next, "field 'iv_action_next'");
    target.iv_action_previous = Utils.findRequiredView(source, R.id.iv_action_previous, "field 'iv_action_previous'");
    target.icon_close = Utils.findRequiredView(source, R.id.icon_close, "field 'icon_close'");
    // The typed lookup also casts the found view, so a view of another class under this id throws
    // instead of binding.
    target.weeks_to_go = Utils.findRequiredViewAsType(source, R.id.weeks_to_go, "field 'weeks_to_go'", TextViewPlus.class);
    target.current_week_id = Utils.findRequiredViewAsType(source, R.id.current_week_id, "field 'current_week_id'", TextViewPlus.class);
    target.trimester_1_progress = Utils.findRequiredViewAsType(source, R.id.trimester_1_progress, "field 'trimester_1_progress'", ProgressBar.class);
    target.trimester_2_progress = Utils.findRequiredViewAsType(source, R.id.trimester_2_progress, "field 'trimester_2_progress'", ProgressBar.class);
    target.trimester_3_progress = Utils.findRequiredViewAsType(source, R.id.trimester_3_progress, "field 'trimester_3_progress'", ProgressBar.class);
    target.fetus_layout = Utils.findRequiredViewAsType(source, R.id.fetus_layout, "field 'fetus_layout'", ViewGroup.class);
    target.overdue_layout = Utils.findRequiredViewAsType(source, R.id.overdue_layout, "field 'overdue_layout'", ViewGroup.class);
    target.layout_child_fetus_overdue = Utils.findRequiredViewAsType(source, R.id.layout_child_fetus_overdue, "field 'layout_child_fetus_overdue'", ViewGroup.class);
    target.your_baby_layout = Utils.findRequiredViewAsType(source, R.id.your_baby_layout, "field 'your_baby_layout'", ViewGroup.class);
    target.your_body_layout = Utils.findRequiredViewAsType(source, R.id.your_body_layout, "field 'your_body_layout'", ViewGroup.class);
    target.tv_your_baby_title = Utils.findRequiredViewAsType(source, R.id.tv_your_baby_title, "field 'tv_your_baby_title'", TextViewPlus.class);
    target.tv_your_baby_desc = Utils.findRequiredViewAsType(source, R.id.tv_your_baby_desc, "field 'tv_your_baby_desc'", TextViewPlus.class);
    target.tv_your_body_title = Utils.findRequiredViewAsType(source, R.id.tv_your_body_title, "field 'tv_your_body_title'", TextViewPlus.class);
    target.tv_your_body_desc = Utils.findRequiredViewAsType(source, R.id.tv_your_body_desc, "field 'tv_your_body_desc'", TextViewPlus.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextViewPlus.class);
    target.nuggets_root_layout = Utils.findRequiredViewAsType(source, R.id.nuggets_root_layout, "field 'nuggets_root_layout'", ViewGroup.class);
    target.nuggets_layout = Utils.findRequiredViewAsType(source, R.id.nuggets_layout, "field 'nuggets_layout'", ViewGroup.class);
    target.your_body_symptoms_layout = Utils.findRequiredViewAsType(source, R.id.your_body_symptoms_layout, "field 'your_body_symptoms_layout'", ViewGroup.class);
    // The resource id cl_week_info_data differs from the field name; the message string follows
    // the field, so an error here names mWeekInfoDataLayout.
    target.mWeekInfoDataLayout = Utils.findRequiredView(source, R.id.cl_week_info_data, "field 'mWeekInfoDataLayout'");
    target.mScanImageLayout = Utils.findRequiredViewAsType(source, R.id.scan_image_layout, "field 'mScanImageLayout'", ViewGroup.class);
    target.mTestOfWeekLayout = Utils.findRequiredViewAsType(source, R.id.test_of_the_week_layout, "field 'mTestOfWeekLayout'", ViewGroup.class);
    target.mImageFoetus = Utils.findRequiredViewAsType(source, R.id.img_foetus_placeholder, "field 'mImageFoetus'", ImageView.class);
    target.mWeekTxt = Utils.findRequiredViewAsType(source, R.id.week_id, "field 'mWeekTxt'", TextViewPlus.class);
    target.mTopBarDismissal = Utils.findRequiredView(source, R.id.top_bar_dismissal, "field 'mTopBarDismissal'");
    target.weekIdLabel = Utils.findRequiredViewAsType(source, R.id.weekIdLabel, "field 'weekIdLabel'", TextViewPlus.class);
    target.llNhsSyndicate = Utils.findRequiredViewAsType(source, R.id.llNhsSyndicate, "field 'llNhsSyndicate'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewPlus.class);
    target.ivNhsIcon = Utils.findRequiredViewAsType(source, R.id.iv_nhs_icon, "field 'ivNhsIcon'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextViewPlus.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextViewPlus.class);
    target.seeMoreBtn = Utils.findRequiredViewAsType(source, R.id.btn_see_more, "field 'seeMoreBtn'", TextViewPlus.class);
    // Assignments run in listing order, so if one lookup throws, the fields before it are already
    // set on the target and the later ones keep their earlier values.
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PregnancyWeekInfoScreenActivity target = this.target;
    // A second call finds target null and throws, so unbind must run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before any field is touched, so this call already
    // counts as the one allowed unbind.
    this.target = null;

    // Nulling every field drops the activity's references to its views; code that reads these
    // fields after unbind gets null.
    target.iv_action_next = null;
    target.iv_action_previous = null;
    target.icon_close = null;
    target.weeks_to_go = null;
    target.current_week_id = null;
    target.trimester_1_progress = null;
    target.trimester_2_progress = null;
    target.trimester_3_progress = null;
    target.fetus_layout = null;
    target.overdue_layout = null;
    target.layout_child_fetus_overdue = null;
    target.your_baby_layout = null;
    target.your_body_layout = null;
    target.tv_your_baby_title = null;
    target.tv_your_baby_desc = null;
    target.tv_your_body_title = null;
    target.tv_your_body_desc = null;
    target.tv_week = null;
    target.nuggets_root_layout = null;
    target.nuggets_layout = null;
    target.your_body_symptoms_layout = null;
    target.mWeekInfoDataLayout = null;
    target.mScanImageLayout = null;
    target.mTestOfWeekLayout = null;
    target.mImageFoetus = null;
    target.mWeekTxt = null;
    target.mTopBarDismissal = null;
    target.weekIdLabel = null;
    target.llNhsSyndicate = null;
    target.tvTitle = null;
    target.ivNhsIcon = null;
    target.tvDescription = null;
    target.tvContent = null;
    target.seeMoreBtn = null;
    target.clTop = null;
  }
}
