/*
 * Connects FilterByToolActivity's five @BindView fields to views found by id, and clears them in
 * unbind. The list is looked up as filter_timeline_list, unlike the family screen.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so a bad layout
 * fails during binding.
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

public class FilterByToolActivity_ViewBinding implements Unbinder {
    private FilterByToolActivity target;

    public FilterByToolActivity_ViewBinding(FilterByToolActivity target) {
        // The decor view is used as the root, so the lookup covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public FilterByToolActivity_ViewBinding(FilterByToolActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.allToolLL = Utils.findRequiredViewAsType(source, R.id.ll_all_tool, "field 'allToolLL'", LinearLayout.class);
        target.allToolRB = Utils.findRequiredViewAsType(source, R.id.rb_all_tool, "field 'allToolRB'", RadioButton.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.filter_timeline_list, "field 'listView'", NonScrollListView.class);
        target.applyBTN = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'applyBTN'", Button.class);
    }

    @Override
    public void unbind() {
        FilterByToolActivity target = this.target;
        // Bindings can be cleared only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.allToolLL = null;
        target.allToolRB = null;
        target.listView = null;
        target.applyBTN = null;
    }
}
