/*
 * Binds the list, the view animator and the empty-state layout used by
 * CheckupPlannerUpPastFragment, which serves both the upcoming and past tabs, and clears them on
 * unbind. The fields are valid only between construction and the single allowed unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

@SuppressWarnings("ALL")
public class CheckupPlannerUpPastFragment_ViewBinding implements Unbinder {
    private CheckupPlannerUpPastFragment target;

    @UiThread
    public CheckupPlannerUpPastFragment_ViewBinding(CheckupPlannerUpPastFragment target, View source) {
        this.target = target;

        // The list id here is rv_checkup_upcoming_fragment, unlike lv_checkup_plan in the All
        // fragment, while view_animator and nocontent use the same ids in both.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_checkup_upcoming_fragment, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
        target.mRlNoContent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'mRlNoContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckupPlannerUpPastFragment target = this.target;
        // unbind may run once. A second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mRlNoContent = null;
    }
}
