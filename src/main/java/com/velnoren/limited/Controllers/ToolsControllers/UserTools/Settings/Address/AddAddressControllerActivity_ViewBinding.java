/*
 * Binds AddAddressControllerActivity's toolbar field to the R.id.toolbar view and clears it again
 * on unbind; when no source view is given, it searches the window's decor view.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class AddAddressControllerActivity_ViewBinding implements Unbinder {
    private AddAddressControllerActivity target;

    public AddAddressControllerActivity_ViewBinding(AddAddressControllerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddAddressControllerActivity_ViewBinding(AddAddressControllerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AddAddressControllerActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
