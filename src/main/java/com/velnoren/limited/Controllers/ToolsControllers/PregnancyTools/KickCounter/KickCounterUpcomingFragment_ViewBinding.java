/*
 * Looks up the list, animator and empty-state layout of a KickCounterUpcomingFragment inside the
 * given root view, stores them in its fields, and sets those fields back to null on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class KickCounterUpcomingFragment_ViewBinding implements Unbinder {
  private KickCounterUpcomingFragment target;

  public KickCounterUpcomingFragment_ViewBinding(KickCounterUpcomingFragment target, View source) {
    this.target = target;

    // The quoted field text goes into the lookup's error if the id is missing or holds another
    // view type, so a layout mismatch fails here at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mRLNoContentlayout = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'mRLNoContentlayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    KickCounterUpcomingFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewAnimator = null;
    target.mRLNoContentlayout = null;
  }
}
