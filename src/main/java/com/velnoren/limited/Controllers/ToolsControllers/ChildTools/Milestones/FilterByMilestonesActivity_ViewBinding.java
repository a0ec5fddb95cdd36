/*
 * Binds FilterByMilestonesActivity's six @BindView fields from its layout and nulls them on
 * unbind. The ids match those in the activity's annotations. Each lookup fails if a view is
 * missing or has another class, and unbind may be called only once per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Milestones;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;
import com.velnoren.limited.views.TextViewPlus;

public class FilterByMilestonesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private FilterByMilestonesActivity target;

  /**
   * The decor view is the search root, so the activity's content view must already be set.
   */
  public FilterByMilestonesActivity_ViewBinding(FilterByMilestonesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterByMilestonesActivity_ViewBinding(FilterByMilestonesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAllMilestonesLL = Utils.findRequiredViewAsType(source, R.id.ll_all_milestones, "field 'mAllMilestonesLL'", LinearLayout.class);
    target.mAllMilestonesRB = Utils.findRequiredViewAsType(source, R.id.rb_all_milestones, "field 'mAllMilestonesRB'", RadioButton.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.filter_milestone_list, "field 'mListView'", NonScrollListView.class);
    target.mTvMilestoneFilterSelectBy = Utils.findRequiredViewAsType(source, R.id.tv_milestone_filter_select_by, "field 'mTvMilestoneFilterSelectBy'", TextViewPlus.class);
    target.mApplyBTN = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mApplyBTN'", Button.class);
  }

  @Override
  public void unbind() {
    FilterByMilestonesActivity target = this.target;
    // target was cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAllMilestonesLL = null;
    target.mAllMilestonesRB = null;
    target.mListView = null;
    target.mTvMilestoneFilterSelectBy = null;
    target.mApplyBTN = null;
  }
}
