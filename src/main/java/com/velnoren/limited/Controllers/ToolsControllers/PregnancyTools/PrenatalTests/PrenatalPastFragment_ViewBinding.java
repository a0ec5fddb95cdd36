/*
 * Binds three views of an inflated layout into a PrenatalPastFragment's fields and clears them
 * again. The constructor looks up each view by id as a required view of the stated type, so bind
 * fails at once if a view is missing. unbind drops its own target reference first, so a second
 * call throws IllegalStateException instead of nulling fields twice.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PrenatalPastFragment_ViewBinding implements Unbinder {
    private PrenatalPastFragment target;

    public PrenatalPastFragment_ViewBinding(PrenatalPastFragment target, View source) {
        this.target = target;

        // mRecyclerView is filled from the view with id lv_immu, so a layout change must keep that
        // id on a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.rl_noContant = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContant'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PrenatalPastFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.view_animator = null;
        target.rl_noContant = null;
    }
}
