/*
 * Looks up the five views the history fragment uses, namely the no-content group, its description
 * and image, the ViewAnimator and the RecyclerView, and assigns them to its fields; unbind sets
 * them back to null. The fragment's null checks on view_animator depend on that clearing. Binding
 * and unbinding are one-shot: after unbind this object holds no target and cannot be reused.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class SkinAssessmentHistoryFragment_ViewBinding implements Unbinder {
  private SkinAssessmentHistoryFragment target;

  @UiThread
  public SkinAssessmentHistoryFragment_ViewBinding(SkinAssessmentHistoryFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent
    // from source or the view has another type, so the layout must contain all five.
    target.noContentView = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContentView'", ViewGroup.class);
    target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    target.rcv_items = Utils.findRequiredViewAsType(source, R.id.rcv_items, "field 'rcv_items'", RecyclerView.class);
    target.no_content_description = Utils.findRequiredViewAsType(source, R.id.no_content_description, "field 'no_content_description'", TextViewPlus.class);
    target.iv_no_content_image = Utils.findRequiredViewAsType(source, R.id.no_content_image, "field 'iv_no_content_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinAssessmentHistoryFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the old view tree.
    target.noContentView = null;
    target.view_animator = null;
    target.rcv_items = null;
    target.no_content_description = null;
    target.iv_no_content_image = null;
  }
}
