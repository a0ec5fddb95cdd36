/*
 * Wires the six widget fields of AddSymptomsActivity by finding each id under a root view. The
 * activity constructor uses the window's decor view as that root. Each lookup demands a view of
 * the given class under that id, and unbind clears all six fields and forgets the target.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class AddSymptomsActivity_ViewBinding implements Unbinder {
    private AddSymptomsActivity target;

    public AddSymptomsActivity_ViewBinding(AddSymptomsActivity target) {
        // The decor view is the root, so every id is searched for across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public AddSymptomsActivity_ViewBinding(AddSymptomsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", ImageView.class);
        target.etAdd = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'etAdd'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);

    }

    @Override
    public void unbind() {
        AddSymptomsActivity target = this.target;
        // A second unbind call finds the target already null and throws, so bindings can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.view_animator = null;
        target.tvAdd = null;
        target.etAdd = null;
        target.recyclerView = null;
        target.btnSave = null;
    }


}
