/*
 * Connects TimeZoneActivity's list, toolbar and search box fields to the views with matching IDs,
 * and clears them again on unbind. The one-argument constructor looks the views up in the
 * activity's window decor view. Each lookup fails with a message naming the field if the view is
 * missing or has the wrong type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class TimeZoneActivity_ViewBinding implements Unbinder {

    private TimeZoneActivity target;

    @UiThread
    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeZoneActivity_ViewBinding(TimeZoneActivity target, View source) {
        this.target = target;
        target.mTimeZoneListView = Utils.findRequiredViewAsType(source, R.id.timezone_lv, "field 'mTimeZoneListView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.et_gp_post_search = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'et_gp_post_search'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TimeZoneActivity target = this.target;
        // Unbinding works once only; a second call finds the target already cleared and throws
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeZoneListView = null;
        target.toolbar = null;
        target.et_gp_post_search = null;
    }
}
