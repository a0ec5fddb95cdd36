/*
 * Assigns ZScoreInfoFragment's three view fields from views under a given root and clears them
 * again. Each lookup throws IllegalStateException if its id is absent or the view has the wrong
 * class. unbind sets the fields and the target reference to null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ZScoreInfoFragment_ViewBinding implements Unbinder {
  private ZScoreInfoFragment target;

  @UiThread
  public ZScoreInfoFragment_ViewBinding(ZScoreInfoFragment target, View source) {
    this.target = target;

    target.mActionClose = Utils.findRequiredViewAsType(source, R.id.action_close, "field 'mActionClose'", TextViewPlus.class);
    target.mBackNavigation = Utils.findRequiredViewAsType(source, R.id.iv_nav_icon, "field 'mBackNavigation'", ImageView.class);
    target.mZScoreReferenceLink = Utils.findRequiredViewAsType(source, R.id.z_score_reference_link, "field 'mZScoreReferenceLink'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZScoreInfoFragment target = this.target;
    // A repeat unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionClose = null;
    target.mBackNavigation = null;
    // Listeners set on these views in onViewCreated stay attached to the views themselves. Only
    // the fragment's references are cleared here.
    target.mZScoreReferenceLink = null;
  }
}
