/*
 * Fills the toolbar field of BookWithSEHAControllerActivity from its layout and clears it on
 * unbind.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class BookWithSEHAControllerActivity_ViewBinding implements Unbinder {
  private BookWithSEHAControllerActivity target;

  @UiThread
  public BookWithSEHAControllerActivity_ViewBinding(BookWithSEHAControllerActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookWithSEHAControllerActivity_ViewBinding(BookWithSEHAControllerActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookWithSEHAControllerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field leaves the activity holding no reference to the old toolbar view.
    target.mToolbar = null;
  }
}
