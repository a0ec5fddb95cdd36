/*
 * Binds views from a fragment's root view into three fields of TimelineParentFragment and nulls
 * them again on unbind. The constructor throws if the fabbutton view is missing or of another
 * type, while toolbar and id_appbar are looked up as optional and may stay null. unbind may run
 * only once per binding; a second call throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class TimelineParentFragment_ViewBinding implements Unbinder {
  private TimelineParentFragment target;

  @UiThread
  public TimelineParentFragment_ViewBinding(TimelineParentFragment target, View source) {
    this.target = target;

    target.addTimelineBtn = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'addTimelineBtn'", FloatingActionButton.class);
    // Optional lookups return null when the id is absent, so the fragment must allow a null
    // toolbar and app bar.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimelineParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTimelineBtn = null;
    target.toolbar = null;
    target.appBarLayout = null;
  }
}
