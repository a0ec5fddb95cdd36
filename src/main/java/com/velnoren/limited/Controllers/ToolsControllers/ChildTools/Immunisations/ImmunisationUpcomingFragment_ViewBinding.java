/*
 * ButterKnife binding for ImmunisationUpcomingFragment: it assigns the fragment's list, view
 * animator and empty-state layout from a given root view, and clears them on unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ImmunisationUpcomingFragment_ViewBinding implements Unbinder {
    private ImmunisationUpcomingFragment target;

    /**
     * The caller must pass the fragment's inflated root view as source; each id is looked up in it
     * and must exist with the stated type.
     */
    public ImmunisationUpcomingFragment_ViewBinding(ImmunisationUpcomingFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.rl_noContant = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContant'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // After the first unbind, this.target is null, so calling unbind again throws
        // IllegalStateException.
        ImmunisationUpcomingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.view_animator = null;
        target.rl_noContant = null;
    }
}
