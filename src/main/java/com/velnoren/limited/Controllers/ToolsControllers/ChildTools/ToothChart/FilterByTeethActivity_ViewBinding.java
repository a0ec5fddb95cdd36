/*
 * Connects FilterByTeethActivity's annotated fields to their views by id and clears them again.
 * The one-argument constructor searches the activity window's decor view. Each lookup passes the
 * field name so that a missing or mistyped view fails with a readable message.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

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

public class FilterByTeethActivity_ViewBinding implements Unbinder {
  private FilterByTeethActivity target;

  public FilterByTeethActivity_ViewBinding(FilterByTeethActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterByTeethActivity_ViewBinding(FilterByTeethActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mAllTeethLL = Utils.findRequiredViewAsType(source, R.id.ll_all_teeth, "field 'mAllTeethLL'", LinearLayout.class);
    target.mAllTeethRB = Utils.findRequiredViewAsType(source, R.id.rb_all_teeth, "field 'mAllTeethRB'", RadioButton.class);
    target.mTvFilterType = Utils.findRequiredViewAsType(source, R.id.tv_select_filter_type, "field 'mTvFilterType'", TextViewPlus.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.filter_tooth_chart_list, "field 'mListView'", NonScrollListView.class);
    target.mApplyBTN = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mApplyBTN'", Button.class);
  }

  @Override
  public void unbind() {
    FilterByTeethActivity target = this.target;
    // unbind may run only once; the target is cleared first, so a second call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAllTeethLL = null;
    target.mAllTeethRB = null;
    target.mTvFilterType = null;
    target.mListView = null;
    target.mApplyBTN = null;
  }
}
