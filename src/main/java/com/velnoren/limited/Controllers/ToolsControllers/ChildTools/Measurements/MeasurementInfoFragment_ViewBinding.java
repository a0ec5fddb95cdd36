/*
 * Connects MeasurementInfoFragment's close control, page indicator and pager to views in the
 * fragment's view tree, and drops those references on unbind. Each lookup throws when its id is
 * missing or the view's type differs.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.CirclePageIndicator;
import com.velnoren.limited.views.TextViewPlus;

public class MeasurementInfoFragment_ViewBinding implements Unbinder {
  private MeasurementInfoFragment target;

  public MeasurementInfoFragment_ViewBinding(MeasurementInfoFragment target, View source) {
    this.target = target;

    target.actionClose = Utils.findRequiredViewAsType(source, R.id.action_close, "field 'actionClose'", TextViewPlus.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mInfoViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mInfoViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MeasurementInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.actionClose = null;
    target.mIndicator = null;
    target.mInfoViewPager = null;
  }
}
