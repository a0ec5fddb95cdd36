/*
 * Binds the activity's mToolbar field to the R.id.toolbar view, using the window's decor view as
 * the root when no source view is given. The lookup throws if that view is missing or is not a
 * Toolbar. unbind clears the field and the target, and a second call throws.
 */
package com.velnoren.limited.Controllers.GPSoC.Common;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class GPPlaceHolderActivity_ViewBinding implements Unbinder {
    private GPPlaceHolderActivity target;

    public GPPlaceHolderActivity_ViewBinding(GPPlaceHolderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GPPlaceHolderActivity_ViewBinding(GPPlaceHolderActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        GPPlaceHolderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
