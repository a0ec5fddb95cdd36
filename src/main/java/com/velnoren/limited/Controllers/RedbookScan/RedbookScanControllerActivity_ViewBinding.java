/*
 * Connects the activity's toolbar field to the R.id.toolbar view and clears the field again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails at once if the view is missing or is not a Toolbar.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class RedbookScanControllerActivity_ViewBinding implements Unbinder {
    private RedbookScanControllerActivity target;

    @UiThread
    public RedbookScanControllerActivity_ViewBinding(RedbookScanControllerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedbookScanControllerActivity_ViewBinding(RedbookScanControllerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedbookScanControllerActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
