/*
 * Binds NemsPlaceHolderActivity's toolbar. A constructor finds R.id.toolbar under the given view
 * and assigns it to mToolbar, throwing if the view is missing or is not a Toolbar. unbind nulls
 * the field and throws if it is called a second time.
 */
package com.velnoren.limited.Controllers.NEMS.Common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NemsPlaceHolderActivity_ViewBinding implements Unbinder {
    private NemsPlaceHolderActivity target;

    @UiThread
    public NemsPlaceHolderActivity_ViewBinding(NemsPlaceHolderActivity target) {
        // The decor view is the window's root, so the toolbar is found anywhere in the content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NemsPlaceHolderActivity_ViewBinding(NemsPlaceHolderActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NemsPlaceHolderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
