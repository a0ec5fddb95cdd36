/*
 * Binds the floating button as a required view and the app bar as an optional view into a
 * PrenatalTestFragment, and clears both in unbind. A second unbind throws IllegalStateException
 * because the target reference is dropped on the first call.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.PrenatalTests;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class PrenatalTestFragment_ViewBinding implements Unbinder {
    private PrenatalTestFragment target;

    public PrenatalTestFragment_ViewBinding(PrenatalTestFragment target, View source) {
        this.target = target;

        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
        // Optional lookup leaves appBarLayout null when the layout has no id_appbar, which is why
        // onViewCreated checks it before adding the listener.
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        PrenatalTestFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fabButton = null;
        target.appBarLayout = null;
    }
}
