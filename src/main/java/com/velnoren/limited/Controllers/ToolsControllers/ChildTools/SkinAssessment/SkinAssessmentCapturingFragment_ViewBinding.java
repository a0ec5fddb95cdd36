/*
 * Looks up the capture button and toolbar of a SkinAssessmentCapturingFragment in a root view and
 * assigns them to its fields, then clears them on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.SkinAssessment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class SkinAssessmentCapturingFragment_ViewBinding implements Unbinder {
  private SkinAssessmentCapturingFragment target;

  @UiThread
  public SkinAssessmentCapturingFragment_ViewBinding(SkinAssessmentCapturingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type.
    target.btn_capture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'btn_capture'", AppCompatButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinAssessmentCapturingFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_capture = null;
    target.toolbar = null;
  }
}
