/*
 * Assigns the fragment's list, animator and no-content views by looking them up by id in the given
 * root view. Each lookup fails if the view is missing or has another type. unbind clears those
 * fields.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PrenatalUpcomingFragment_ViewBinding implements Unbinder {
    private PrenatalUpcomingFragment target;

    /**
     * Runs the lookups once at binding time; the target keeps the views until unbind.
     */
    public PrenatalUpcomingFragment_ViewBinding(PrenatalUpcomingFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.rl_noContant = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContant'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PrenatalUpcomingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so a second unbind throws instead of clearing the
        // fields twice.
        this.target = null;

        target.mRecyclerView = null;
        target.view_animator = null;
        target.rl_noContant = null;
    }
}
