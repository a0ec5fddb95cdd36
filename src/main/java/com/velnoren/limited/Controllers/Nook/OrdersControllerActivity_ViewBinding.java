/*
 * Finds the activity's two tab containers, two tab labels and toolbar by id, either under the
 * window's decor view or under a given root view, and assigns them to its fields. unbind sets them
 * back to null and works only once per binding.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class OrdersControllerActivity_ViewBinding implements Unbinder {
    private OrdersControllerActivity target;

    @UiThread
    public OrdersControllerActivity_ViewBinding(OrdersControllerActivity target) {
        // Uses the whole window's decor view as the root, so every view in the activity layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrdersControllerActivity_ViewBinding(OrdersControllerActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted field
        // name appears in that message.
        target.layout_tab_all = Utils.findRequiredViewAsType(source, R.id.layout_tab_all, "field 'layout_tab_all'", ViewGroup.class);
        target.layout_tab_past = Utils.findRequiredViewAsType(source, R.id.layout_tab_past, "field 'layout_tab_past'", ViewGroup.class);
        target.tv_tab_all = Utils.findRequiredViewAsType(source, R.id.tv_tab_all, "field 'tv_tab_all'", TextViewPlus.class);
        target.tv_tab_past = Utils.findRequiredViewAsType(source, R.id.tv_tab_past, "field 'tv_tab_past'", TextViewPlus.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        OrdersControllerActivity target = this.target;
        // A second unbind throws, because the first one cleared target; the fields are then nulled
        // in the same order they were bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_tab_all = null;
        target.layout_tab_past = null;
        target.tv_tab_all = null;
        target.tv_tab_past = null;
        target.mToolbar = null;
    }
}
