/*
 * Binds the fragment's list, empty-state layout and view animator from the fragment's root view,
 * and clears them in unbind. The fields are usable only between construction and unbind. A second
 * unbind throws.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Immunisations;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

/**
 * Binds the all-immunisations fragment's list, animator and empty-state views from its root.
 */
public class ImmunisationAllFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks the binding as released.
     */
    private ImmunisationAllFragment target;

    /**
     * Every id must exist under source with the stated type, or the lookup fails straight away.
     */
    public ImmunisationAllFragment_ViewBinding(ImmunisationAllFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'mRecyclerView'", RecyclerView.class);
        target.rl_noContant = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_noContant'", RelativeLayout.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
    }

    /**
     * Guards against a second call, then nulls all three fields.
     */
    @Override
    public void unbind() {
        ImmunisationAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.rl_noContant = null;
        target.view_animator = null;
    }
}
