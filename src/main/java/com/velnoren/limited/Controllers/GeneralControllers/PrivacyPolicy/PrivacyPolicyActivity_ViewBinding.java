/*
 * Binds the privacy-policy screen's views onto its activity and releases them again. Either
 * constructor looks up the toolbar, web view and view animator in the given root and assigns them
 * to the activity's fields. The one-argument form uses the window's decor view as that root.
 * Utils.findRequiredViewAsType fails when an id is absent or the view has another type.
 */
package com.velnoren.limited.Controllers.GeneralControllers.PrivacyPolicy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPrivacyPolicyWebView = Utils.findRequiredViewAsType(source, R.id.privacy_policy_web_view, "field 'mPrivacyPolicyWebView'", WebView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // unbind may succeed only once, because target is cleared before the fields are nulled; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPrivacyPolicyWebView = null;
    target.mViewAnimator = null;
  }
}
