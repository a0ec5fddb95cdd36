/*
 * Fills the fragment's tooth chart RecyclerView, no-content container and view animator from the
 * inflated root. On unbind it nulls all three and releases the fragment.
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
public class ToothChartFragment_ViewBinding implements Unbinder {
  private ToothChartFragment target;

  @UiThread
  public ToothChartFragment_ViewBinding(ToothChartFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_tooth_chart, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoContentContainer = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'mNoContentContainer'", RelativeLayout.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToothChartFragment target = this.target;
    // Only the first unbind succeeds; later calls find target cleared and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoContentContainer = null;
    target.view_animator = null;
  }
}
