/*
 * Binds the activity's toolbar, web view and progress view fields from a view tree, by default the
 * window's decor view. unbind sets those fields back to null and may run only once per binding.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.CircularProgress;

public class NHSLoginWebViewActivity_ViewBinding implements Unbinder {
  private NHSLoginWebViewActivity target;

  @UiThread
  public NHSLoginWebViewActivity_ViewBinding(NHSLoginWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NHSLoginWebViewActivity_ViewBinding(NHSLoginWebViewActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so layout mismatches surface at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNHSWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mNHSWebView'", WebView.class);
    target.mCircularProgress = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'mCircularProgress'", CircularProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHSLoginWebViewActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mNHSWebView = null;
    target.mCircularProgress = null;
  }
}
