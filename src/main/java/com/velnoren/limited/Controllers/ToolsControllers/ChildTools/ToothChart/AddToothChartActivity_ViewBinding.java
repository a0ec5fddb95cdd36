/*
 * Binds six views of the add-tooth-chart screen into fields of the activity and clears them again.
 * The one-argument constructor searches from the activity window's decor view, the two-argument
 * one looks up each view by id and type, and unbind nulls the same fields so the activity stops
 * holding the views.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollListView;

@SuppressWarnings("all")
public class AddToothChartActivity_ViewBinding implements Unbinder {
    private AddToothChartActivity target;

    public AddToothChartActivity_ViewBinding(AddToothChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddToothChartActivity_ViewBinding(AddToothChartActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout change shows up here at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mListView'", NonScrollListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'mBtnDone'", Button.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mUpperTeethChart = Utils.findRequiredViewAsType(source, R.id.iv_upper_teeth_chart, "field 'mUpperTeethChart'", ImageView.class);
        target.mLowerTeethChart = Utils.findRequiredViewAsType(source, R.id.iv_lower_teeth_chart, "field 'mLowerTeethChart'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddToothChartActivity target = this.target;
        // Clearing target first makes a second unbind call fail at this check instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.toolbar = null;
        target.mBtnDone = null;
        target.view_animator = null;
        target.mUpperTeethChart = null;
        target.mLowerTeethChart = null;
    }
}
