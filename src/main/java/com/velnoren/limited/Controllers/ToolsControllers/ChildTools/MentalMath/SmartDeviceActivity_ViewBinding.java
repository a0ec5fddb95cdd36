/*
 * Connects five views of a SmartDeviceActivity to its fields and clears them again through Butter
 * Knife's Unbinder. The one-argument constructor searches from the activity window's decor view.
 * Every lookup is required and typed, covering the toolbar, the Amazon and Google setup rows, the
 * no-device text and the device RecyclerView. unbind() sets each field back to null.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class SmartDeviceActivity_ViewBinding implements Unbinder {
    private SmartDeviceActivity target;

    public SmartDeviceActivity_ViewBinding(SmartDeviceActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    public SmartDeviceActivity_ViewBinding(SmartDeviceActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llAmazonSetup = Utils.findRequiredViewAsType(source, R.id.llAmazonSetup, "field 'llAmazonSetup'", RelativeLayout.class);
        target.llGoogleSetup = Utils.findRequiredViewAsType(source, R.id.llGoogleSetup, "field 'llGoogleSetup'", RelativeLayout.class);
        target.tvNoDevice = Utils.findRequiredViewAsType(source, R.id.tvNoDevice, "field 'tvNoDevice'", TextViewPlus.class);
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rvDeviceList, "field 'rvDeviceList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SmartDeviceActivity target = this.target;
        // A repeated unbind() finds target already null and throws, so each binding releases its
        // fields once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.llAmazonSetup = null;
        target.llGoogleSetup = null;
        target.tvNoDevice = null;
        target.rvDeviceList = null;
    }
}
