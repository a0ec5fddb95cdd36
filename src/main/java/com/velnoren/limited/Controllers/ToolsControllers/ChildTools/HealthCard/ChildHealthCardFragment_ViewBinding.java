/*
 * Connects the views of an inflated ChildHealthCardFragment layout to that fragment's fields, and
 * clears them again. The constructor looks up five views by id and casts each one to its field's
 * type. unbind nulls the same five fields and drops the target, so each binding can be unbound
 * only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class ChildHealthCardFragment_ViewBinding implements Unbinder {
    private ChildHealthCardFragment target;

    public ChildHealthCardFragment_ViewBinding(ChildHealthCardFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes the constructor
        // throw instead of leaving the field null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        // rl_content is filled from the nocontent id, not from an id matching its own name.
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'rl_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChildHealthCardFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.fabButton = null;
        target.recyclerView = null;
        target.view_animator = null;
        target.rl_content = null;
    }
}
