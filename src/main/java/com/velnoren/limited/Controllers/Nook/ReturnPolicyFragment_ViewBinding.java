/*
 * Binds ReturnPolicyFragment's WebView field to the layout view with the matching id, and clears
 * it on unbind.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ReturnPolicyFragment_ViewBinding implements Unbinder {
  private ReturnPolicyFragment target;

  @UiThread
  public ReturnPolicyFragment_ViewBinding(ReturnPolicyFragment target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a WebView.
    target.mCancellationReturnPolicyWebView = Utils.findRequiredViewAsType(source, R.id.cancellation_return_policy_web_view, "field 'mCancellationReturnPolicyWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ReturnPolicyFragment target = this.target;
    // A repeated unbind throws instead of clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancellationReturnPolicyWebView = null;
  }
}
