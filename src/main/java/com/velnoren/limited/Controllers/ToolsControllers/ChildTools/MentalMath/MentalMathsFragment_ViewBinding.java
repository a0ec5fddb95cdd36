/*
 * Connects the views of a MentalMathsFragment to its fields from a given view tree and clears them
 * in unbind(). Unlike the activity bindings, it has only the constructor that takes an explicit
 * source view. The recycler, animator and content views are required lookups. The toolbar is
 * optional.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class MentalMathsFragment_ViewBinding implements Unbinder {
    private MentalMathsFragment target;

    public MentalMathsFragment_ViewBinding(MentalMathsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        // rl_content receives the view whose id is R.id.nocontent.
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
        // Optional lookup: if the layout has no R.id.toolbar, the field is set to null instead of
        // failing, so the fragment must cope with a null toolbar.
        target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
    }

    @Override
    public void unbind() {
        MentalMathsFragment target = this.target;
        // Throws on a repeated unbind(), because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.view_animator = null;
        target.rl_content=null;
        target.toolbar=null;
    }
}
