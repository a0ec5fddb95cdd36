/*
 * Binds the parent fragment's floating action button and app bar from its inflated layout, and
 * clears both on unbind. The button is required, but the app bar may be missing, so the fragment
 * checks appBarLayout for null before adding its offset listener.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.HealthCard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velnoren.limited.R;

public class ChildHealthCardParentFragment_ViewBinding implements Unbinder {
    private ChildHealthCardParentFragment target;

    public ChildHealthCardParentFragment_ViewBinding(ChildHealthCardParentFragment target, View source) {
        this.target = target;

        target.fabButton = Utils.findRequiredViewAsType(source, R.id.fabbutton, "field 'fabButton'", FloatingActionButton.class);
        // Left null when the layout has no id_appbar view.
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.id_appbar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        ChildHealthCardParentFragment target = this.target;
        // Throws if unbind is called a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fabButton = null;
        target.appBarLayout = null;
    }
}
