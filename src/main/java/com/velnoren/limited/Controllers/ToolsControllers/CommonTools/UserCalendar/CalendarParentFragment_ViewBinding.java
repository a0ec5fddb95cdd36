/*
 * Binds CalendarParentFragment's views: the toolbar and app bar as optional views that may stay
 * null, and the floating button as a required view whose absence throws. unbind nulls all three
 * fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.UserCalendar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class CalendarParentFragment_ViewBinding implements Unbinder {
  private CalendarParentFragment target;

  public CalendarParentFragment_ViewBinding(CalendarParentFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CalendarParentFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.fabButton = null;
  }
}
