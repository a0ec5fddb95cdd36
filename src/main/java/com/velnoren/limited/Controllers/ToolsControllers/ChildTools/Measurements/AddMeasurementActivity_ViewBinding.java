/*
 * Wires an AddMeasurementActivity's view fields to views found in a layout tree and later clears
 * them. The constructor must run after the activity's layout is in place, because each lookup
 * throws when its id is missing or the view found has another type. unbind may be called only once
 * per binding.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.Measurements;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.AnimatedExpandableListView;
import com.velnoren.limited.views.TextViewPlus;

public class AddMeasurementActivity_ViewBinding implements Unbinder {
    private AddMeasurementActivity target;

    /**
     * Uses the activity window's decor view as the search root, so views are found anywhere in the
     * content set on that window.
     */
    public AddMeasurementActivity_ViewBinding(AddMeasurementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddMeasurementActivity_ViewBinding(AddMeasurementActivity target, View source) {
        this.target = target;

        target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextViewPlus.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The btn_done field is filled from the view with id btn_login, so the layout must contain
        // that id.
        target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_done'", Button.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'expandableListView'", AnimatedExpandableListView.class);
    }

    @Override
    public void unbind() {
        AddMeasurementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind call fail at the check above.
        this.target = null;

        // Nulling each field drops the activity's references to these views; they stay null until
        // a new binding is made.
        target.rl_date = null;
        target.tv_date = null;
        target.toolbar = null;
        target.btn_done = null;
        target.expandableListView = null;
    }
}
