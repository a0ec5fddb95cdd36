/*
 * Binds AddressControllerActivity's toolbar field to the R.id.toolbar view and clears it on
 * unbind; when no source is given, it uses the window's decor view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class AddressControllerActivity_ViewBinding implements Unbinder {
    private AddressControllerActivity target;

    public AddressControllerActivity_ViewBinding(AddressControllerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressControllerActivity_ViewBinding(AddressControllerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddressControllerActivity target = this.target;
        // Unbinding a second time throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
