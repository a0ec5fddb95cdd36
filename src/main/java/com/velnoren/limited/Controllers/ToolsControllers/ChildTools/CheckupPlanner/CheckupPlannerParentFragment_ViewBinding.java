/*
 * Binds the parent fragment's FAB and app bar by id from its view, and clears both on unbind. The
 * FAB is required, while the app bar may be absent.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class CheckupPlannerParentFragment_ViewBinding implements Unbinder {
    private CheckupPlannerParentFragment target;

    @UiThread
    public CheckupPlannerParentFragment_ViewBinding(CheckupPlannerParentFragment target, View source) {
        this.target = target;

        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
        // findOptionalViewAsType leaves appBarLayout null when the layout has no id_appbar.
        // onViewCreated checks for that before adding its listener.
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckupPlannerParentFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fabButton = null;
        target.appBarLayout = null;
    }
}
