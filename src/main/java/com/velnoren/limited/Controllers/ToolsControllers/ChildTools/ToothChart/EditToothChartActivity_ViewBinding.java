/*
 * Fills the view fields of the tooth-chart edit activity by id and releases them again, in the
 * same way as the add-screen binding. The constructor searches the source view once and assigns
 * every bound field. unbind may run only once, and after it all of the activity's view fields are
 * null and must not be used. The two chart image fields are the only optional lookups.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

@SuppressWarnings("all")
public class EditToothChartActivity_ViewBinding implements Unbinder {
    private EditToothChartActivity target;

    /**
     * With no explicit root, lookups search the whole window, so this form works only after the
     * activity's content view has been set.
     */
    public EditToothChartActivity_ViewBinding(EditToothChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditToothChartActivity_ViewBinding(EditToothChartActivity target, View source) {
        this.target = target;

        // A missing or mistyped required view throws an IllegalStateException that names the field
        // from the description string, and binding stops there.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTvToothChartTitle = Utils.findRequiredViewAsType(source, R.id.tv_tooth_chart_graph_title, "field 'mTvToothChartTitle'", TextViewPlus.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
        target.view_dental_state_not_set = Utils.findRequiredViewAsType(source, R.id.view_dental_state_not_set, "field 'view_dental_state_not_set'", CardView.class);
        target.view_dental_state_erupted = Utils.findRequiredViewAsType(source, R.id.view_dental_state_erupted, "field 'view_dental_state_erupted'", CardView.class);
        target.view_dental_state_shedded = Utils.findRequiredViewAsType(source, R.id.view_dental_state_shedded, "field 'view_dental_state_shedded'", CardView.class);
        target.tv_dental_state_erupted_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_dental_state_erupted_subtitle, "field 'tv_dental_state_erupted_subtitle'", TextViewPlus.class);
        target.tv_dental_state_shedded_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_dental_state_shedded_subtitle, "field 'tv_dental_state_shedded_subtitle'", TextViewPlus.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete_activity, "field 'mTvDelete'", TextViewPlus.class);
        // An optional lookup leaves the field null when the layout has no view with that id, so
        // code that uses the chart images must handle null.
        target.mUpperTeethChart = Utils.findOptionalViewAsType(source, R.id.iv_upper_teeth_chart, "field 'mUpperTeethChart'", ImageView.class);
        target.mLowerTeethChart = Utils.findOptionalViewAsType(source, R.id.iv_lower_teeth_chart, "field 'mLowerTeethChart'", ImageView.class);
        target.rl_date_layout = Utils.findRequiredViewAsType(source, R.id.rl_date_layout, "field 'rl_date_layout'", RelativeLayout.class);
        target.tv_label_date_value = Utils.findRequiredViewAsType(source, R.id.tv_label_value, "field 'tv_label_date_value'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        EditToothChartActivity target = this.target;
        // Because target is copied to a local and the field is nulled, a second unbind throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTvToothChartTitle = null;
        target.mBtnSave = null;
        target.view_dental_state_not_set = null;
        target.view_dental_state_erupted = null;
        target.view_dental_state_shedded = null;
        target.tv_dental_state_erupted_subtitle = null;
        target.tv_dental_state_shedded_subtitle = null;
        target.mTvDelete = null;
        target.mUpperTeethChart = null;
        target.mLowerTeethChart = null;
        target.rl_date_layout = null;
        target.tv_label_date_value = null;
    }
}
