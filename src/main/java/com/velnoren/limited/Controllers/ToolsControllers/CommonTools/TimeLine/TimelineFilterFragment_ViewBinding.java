/*
 * Connects the timeline filter fragment's view animator, timeline list and empty-content container
 * to their views under the given root. Unbinding clears all three fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class TimelineFilterFragment_ViewBinding implements Unbinder {
  private TimelineFilterFragment target;

  /**
   * Each lookup is required, so a layout lacking any of the three ids fails here instead of
   * leaving a null field.
   */
  public TimelineFilterFragment_ViewBinding(TimelineFilterFragment target, View source) {
    this.target = target;

    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'viewAnimator'", ViewAnimator.class);
    target.lvTimeline = Utils.findRequiredViewAsType(source, R.id.lv_timeline, "field 'lvTimeline'", RecyclerView.class);
    target.noContentContainer = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'noContentContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimelineFilterFragment target = this.target;
    // Throws on a second unbind; nulling the fields lets the fragment drop its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAnimator = null;
    target.lvTimeline = null;
    target.noContentContainer = null;
  }
}
