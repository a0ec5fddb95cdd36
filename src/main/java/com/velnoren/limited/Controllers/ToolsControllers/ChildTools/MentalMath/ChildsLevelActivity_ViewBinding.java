/*
 * Binds the level screen's toolbar, list and save button by id under a root view, and clears them
 * once through unbind.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

public class ChildsLevelActivity_ViewBinding implements Unbinder {
    private ChildsLevelActivity target;

    /**
     * Uses the window's decor view as the root, so all three ids must be in the activity's layout.
     */
    public ChildsLevelActivity_ViewBinding(ChildsLevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChildsLevelActivity_ViewBinding(ChildsLevelActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv_immu, "field 'lv'", NonScrollListView.class);
        target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btn_done'", Button.class);
    }

    @Override
    public void unbind() {
        ChildsLevelActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.lv = null;
        target.btn_done = null;
    }
}
