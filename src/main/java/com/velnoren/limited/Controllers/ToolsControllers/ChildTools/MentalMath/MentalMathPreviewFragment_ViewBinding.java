/*
 * Generated ButterKnife binder that fills seven view fields of MentalMathPreviewFragment from a
 * given root view and clears them in unbind. It has only the two-argument constructor, so the
 * caller must supply the fragment's inflated view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class MentalMathPreviewFragment_ViewBinding implements Unbinder {
  private MentalMathPreviewFragment target;

  public MentalMathPreviewFragment_ViewBinding(MentalMathPreviewFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing under source, so all seven views must exist in the
    // fragment layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    // The rl_content field is filled from the view whose id is nocontent, so the field name and
    // the id name differ here.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
    target.previewActivateTool = Utils.findRequiredViewAsType(source, R.id.previewActivateTool, "field 'previewActivateTool'", TextViewPlus.class);
    target.previewActivateTool1 = Utils.findRequiredViewAsType(source, R.id.previewActivateTool1, "field 'previewActivateTool1'", TextViewPlus.class);
    target.tv_show_all_tools = Utils.findRequiredViewAsType(source, R.id.tv_show_all_tools, "field 'tv_show_all_tools'", TextViewPlus.class);
    target.tv_show_all_tools1 = Utils.findRequiredViewAsType(source, R.id.tv_show_all_tools1, "field 'tv_show_all_tools1'", TextViewPlus.class);
  }

  @Override
  public void unbind() {
    MentalMathPreviewFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.view_animator = null;
    target.rl_content = null;
    target.previewActivateTool = null;
    target.previewActivateTool1 = null;
    target.tv_show_all_tools = null;
    target.tv_show_all_tools1 = null;
  }
}
