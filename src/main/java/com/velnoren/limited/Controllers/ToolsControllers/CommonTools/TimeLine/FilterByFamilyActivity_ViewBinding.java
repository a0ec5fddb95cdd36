/*
 * Connects FilterByFamilyActivity's five @BindView fields to views found by id, and clears them
 * again in unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type,
 * so a layout lacking any of these ids fails while binding and not later on.
 */
package com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class FilterByFamilyActivity_ViewBinding implements Unbinder {
    private FilterByFamilyActivity target;

    public FilterByFamilyActivity_ViewBinding(FilterByFamilyActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public FilterByFamilyActivity_ViewBinding(FilterByFamilyActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.allToolLL = Utils.findRequiredViewAsType(source, R.id.ll_all_tool, "field 'allToolLL'", LinearLayout.class);
        target.allToolRB = Utils.findRequiredViewAsType(source, R.id.rb_all_tool, "field 'allToolRB'", RadioButton.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.filter_family_list, "field 'listView'", NonScrollListView.class);
        target.applyBTN = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'applyBTN'", Button.class);
    }

    @Override
    public void unbind() {
        FilterByFamilyActivity target = this.target;
        // A second unbind call throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.allToolLL = null;
        target.allToolRB = null;
        target.listView = null;
        target.applyBTN = null;
    }
}
