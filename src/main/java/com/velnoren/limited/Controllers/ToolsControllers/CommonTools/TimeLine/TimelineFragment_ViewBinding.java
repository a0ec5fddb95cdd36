/*
 * Wires the timeline fragment's view animator, timeline list and no-content container from the
 * given root view, and releases them on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class TimelineFragment_ViewBinding implements Unbinder {
  private TimelineFragment target;

  /**
   * The same three ids as the filter fragment are required, so both layouts must define them.
   */
  public TimelineFragment_ViewBinding(TimelineFragment target, View source) {
    this.target = target;

    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'viewAnimator'", ViewAnimator.class);
    target.lvTimeline = Utils.findRequiredViewAsType(source, R.id.lv_timeline, "field 'lvTimeline'", RecyclerView.class);
    target.noContentContainer = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimelineFragment target = this.target;
    // Clearing target first makes any repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAnimator = null;
    target.lvTimeline = null;
    target.noContentContainer = null;
  }
}
