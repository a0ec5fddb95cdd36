/*
 * Generated ButterKnife binder for MentalMathPreviewActivity's single toolbar view; unbind clears
 * it and throws if called a second time.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class MentalMathPreviewActivity_ViewBinding implements Unbinder {
  private MentalMathPreviewActivity target;

  /**
   * Searches from the window's decor view, so the content view must be set before binding.
   */
  public MentalMathPreviewActivity_ViewBinding(MentalMathPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MentalMathPreviewActivity_ViewBinding(MentalMathPreviewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MentalMathPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
