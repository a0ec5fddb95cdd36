/*
 * Connects CheckupPlannerAllFragment to its list, its view animator and its empty-state layout,
 * each found by id in the fragment's view, and clears those fields again on unbind. The fragment
 * can use the three fields only between construction and unbind.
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

public class CheckupPlannerAllFragment_ViewBinding implements Unbinder {

    private CheckupPlannerAllFragment target;

    @UiThread
    public CheckupPlannerAllFragment_ViewBinding(CheckupPlannerAllFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_checkup_plan, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
        target.mRlNoContent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'mRlNoContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckupPlannerAllFragment target = this.target;
        // Calling unbind twice throws IllegalStateException, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views, while the fragment itself lives on.
        target.mRecyclerView = null;
        target.mViewAnimator = null;
        target.mRlNoContent = null;
    }
}
