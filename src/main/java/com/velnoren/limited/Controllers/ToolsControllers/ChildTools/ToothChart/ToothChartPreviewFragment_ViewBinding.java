/*
 * Fills five required view fields of the preview fragment from the given root view: the tooth
 * chart list, two activate-tool labels and two show-all-tools labels. It sets them back to null on
 * unbind. Every lookup is required, so a layout without one of these ids fails at bind time
 * instead of leaving a null field.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ToothChartPreviewFragment_ViewBinding implements Unbinder {
  private ToothChartPreviewFragment target;

  public ToothChartPreviewFragment_ViewBinding(ToothChartPreviewFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_tooth_chart, "field 'mRecyclerView'", RecyclerView.class);
    target.previewActivateTool = Utils.findRequiredViewAsType(source, R.id.previewActivateTool, "field 'previewActivateTool'", TextViewPlus.class);
    target.previewActivateTool_1 = Utils.findRequiredViewAsType(source, R.id.previewActivateTool1, "field 'previewActivateTool_1'", TextViewPlus.class);
    target.tv_show_all_tools = Utils.findRequiredViewAsType(source, R.id.tv_show_all_tools, "field 'tv_show_all_tools'", TextViewPlus.class);
    target.tv_show_all_tools_1 = Utils.findRequiredViewAsType(source, R.id.tv_show_all_tools1, "field 'tv_show_all_tools_1'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    ToothChartPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw here rather than null the fields a
    // second time.
    this.target = null;

    target.mRecyclerView = null;
    target.previewActivateTool = null;
    target.previewActivateTool_1 = null;
    target.tv_show_all_tools = null;
    target.tv_show_all_tools_1 = null;
  }
}
