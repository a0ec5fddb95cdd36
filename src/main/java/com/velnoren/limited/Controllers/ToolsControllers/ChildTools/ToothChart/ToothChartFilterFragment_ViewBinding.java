/*
 * Assigns the no-content container, the tooth chart RecyclerView and the view animator from the
 * given root view to the fragment's fields. On unbind it sets all three to null and forgets the
 * fragment.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.RelativeLayout;
import android.widget.ViewAnimator;
import androidx.recyclerview.widget.RecyclerView;
import com.velnoren.limited.R;

/**
 * Binds the fragment fields to views of its layout and clears them on unbind.
 */
public class ToothChartFilterFragment_ViewBinding implements Unbinder {
  private ToothChartFilterFragment target;

  @UiThread
  public ToothChartFilterFragment_ViewBinding(ToothChartFilterFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent from the layout or the view has
    // another type.
    target.mNoContentContainer = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'mNoContentContainer'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_tooth_chart, "field 'mRecyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToothChartFilterFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoContentContainer = null;
    target.mRecyclerView = null;
    target.view_animator = null;
  }
}
