/*
 * Binds the terms-and-conditions screen's toolbar, web view and view animator onto its activity,
 * and nulls them again in unbind. Without an explicit root, the window's decor view is searched. A
 * second unbind throws IllegalStateException, because the first call has already cleared target.
 */
package com.velnoren.limited.Controllers.GeneralControllers.TermsAndConditions;

import android.view.View;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class TermsConditionActivity_ViewBinding implements Unbinder {
  private TermsConditionActivity target;

  public TermsConditionActivity_ViewBinding(TermsConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermsConditionActivity_ViewBinding(TermsConditionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The terms web view is looked up by the privacy_policy_web_view id, so the terms layout must
    // declare a WebView under that id or binding fails.
    target.mTermsWebView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_web_view, "field 'mTermsWebView'", WebView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    TermsConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTermsWebView = null;
    target.mViewAnimator = null;
  }
}
