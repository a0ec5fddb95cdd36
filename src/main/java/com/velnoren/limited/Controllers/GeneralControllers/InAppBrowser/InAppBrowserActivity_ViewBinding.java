/*
 * Connects InAppBrowserActivity's toolbar, WebView and progress view to their layout IDs by
 * assigning them directly into its fields. The one-argument constructor searches the window's
 * decor view; findRequiredViewAsType throws when a view is missing or of the wrong type. unbind
 * nulls those fields and may run only once.
 */
package com.velnoren.limited.Controllers.GeneralControllers.InAppBrowser;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.CircularProgress;

public class InAppBrowserActivity_ViewBinding implements Unbinder {
  private InAppBrowserActivity target;

  @UiThread
  public InAppBrowserActivity_ViewBinding(InAppBrowserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InAppBrowserActivity_ViewBinding(InAppBrowserActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInAppBrowserView = Utils.findRequiredViewAsType(source, R.id.in_app_browser_view, "field 'mInAppBrowserView'", WebView.class);
    target.mCircularProgress = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'mCircularProgress'", CircularProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InAppBrowserActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mInAppBrowserView = null;
    target.mCircularProgress = null;
  }
}
