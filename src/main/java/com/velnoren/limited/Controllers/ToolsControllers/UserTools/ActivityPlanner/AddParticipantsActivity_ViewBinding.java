/*
 * Assigns the activity's five annotated views from a view hierarchy into its fields, and unbind
 * sets them back to null. Each lookup uses findRequiredViewAsType, which throws if an id is
 * missing or its view has a different type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ActivityPlanner;

import android.view.View;
import android.widget.EditText;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

public class AddParticipantsActivity_ViewBinding implements Unbinder {
    private AddParticipantsActivity target;

    public AddParticipantsActivity_ViewBinding(AddParticipantsActivity target) {
        // Without an explicit root, the lookups search the activity window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddParticipantsActivity_ViewBinding(AddParticipantsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextViewPlus.class);
        target.etAdd = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'etAdd'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NonScrollRecycleView.class);
    }

    @Override
    public void unbind() {
        AddParticipantsActivity target = this.target;
        // Clearing the target first makes a second unbind call throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.view_animator = null;
        target.tvAdd = null;
        target.etAdd = null;
        target.recyclerView = null;
    }
}
