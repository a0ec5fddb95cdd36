/*
 * Wires the views of the add-or-edit checkup plan screen into fields of
 * AddOrUpdateCheckupPlanActivity, and later releases them. The constructor finds each view by
 * resource id inside a source view and stores it on the activity. By default that source view is
 * the window's decor view. unbind then clears the same fields and drops the binder's hold on the
 * activity. The activity's fields are usable only between these two calls, and unbind may run only
 * once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.CheckupPlanner;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

@SuppressWarnings("ALL")
public class AddOrUpdateCheckupPlanActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private AddOrUpdateCheckupPlanActivity target;

    @UiThread
    public AddOrUpdateCheckupPlanActivity_ViewBinding(AddOrUpdateCheckupPlanActivity target) {
        // Searches the whole window, decor included, so every id below must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrUpdateCheckupPlanActivity_ViewBinding(AddOrUpdateCheckupPlanActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws an exception naming the quoted field when
        // the id is missing or the view is not of the given class. The layout and the field types
        // must therefore stay in step.
        target.tv_checkup_header_title = Utils.findRequiredViewAsType(source, R.id.tv_checkup_header_title, "field 'tv_checkup_header_title'", TextViewPlus.class);
        target.btnSaveProceed = Utils.findRequiredViewAsType(source, R.id.btn_save_proceed, "field 'btnSaveProceed'", TextViewPlus.class);
        target.btnDeleteProceed = Utils.findRequiredViewAsType(source, R.id.btn_delete_proceed, "field 'btnDeleteProceed'", TextViewPlus.class);
        target.tv_timeframe_label = Utils.findRequiredViewAsType(source, R.id.tv_timeframe_label, "field 'tv_timeframe_label'", TextViewPlus.class);
        target.tv_timeframe_value = Utils.findRequiredViewAsType(source, R.id.tv_timeframe_value, "field 'tv_timeframe_value'", TextViewPlus.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_more_info, "field 'tvMoreInfo'", TextViewPlus.class);
        target.moreInfoLayout = Utils.findRequiredViewAsType(source, R.id.moreInfoLayout, "field 'moreInfoLayout'", LinearLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditTextPlus.class);
        target.rbPlanned = Utils.findRequiredViewAsType(source, R.id.rb_planned, "field 'rbPlanned'", CardView.class);
        target.rbCompleted = Utils.findRequiredViewAsType(source, R.id.rb_completed, "field 'rbCompleted'", CardView.class);
        target.et_doctor = Utils.findRequiredViewAsType(source, R.id.et_doctor, "field 'et_doctor'", EditTextPlus.class);
        target.et_hospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'et_hospital'", EditTextPlus.class);
        target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditTextPlus.class);
        // add_date, start_time and end_time are taken as plain View with no cast, so a view of any
        // type with these ids is accepted.
        target.add_date = Utils.findRequiredView(source, R.id.add_date, "field 'add_date'");
        target.start_time = Utils.findRequiredView(source, R.id.start_time, "field 'start_time'");
        target.end_time = Utils.findRequiredView(source, R.id.end_time, "field 'end_time'");
        // Field names and ids differ here. date comes from tv_date, and etStartTime and etEndTime
        // come from tv_start_time and tv_end_time, which are text views rather than edit fields.
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextViewPlus.class);
        target.etStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'etStartTime'", TextViewPlus.class);
        target.etEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'etEndTime'", TextViewPlus.class);
        target.tv_planned = Utils.findRequiredViewAsType(source, R.id.tv_planned, "field 'tv_planned'", TextViewPlus.class);
        target.tv_completed = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tv_completed'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrUpdateCheckupPlanActivity target = this.target;
        // A second unbind throws IllegalStateException instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its reference to the activity before clearing the views, so it no
        // longer holds the activity.
        this.target = null;

        // Each field set in the constructor is nulled here. Any new binding needs a matching line
        // in both places.
        target.tv_checkup_header_title = null;
        target.btnSaveProceed = null;
        target.btnDeleteProceed = null;
        target.tv_timeframe_label = null;
        target.tv_timeframe_value = null;
        target.toolbar = null;
        target.tvMoreInfo = null;
        target.moreInfoLayout = null;
        target.etTitle = null;
        target.rbPlanned = null;
        target.rbCompleted = null;
        target.et_doctor = null;
        target.et_hospital = null;
        target.et_note = null;
        target.add_date = null;
        target.start_time = null;
        target.end_time = null;
        target.date = null;
        target.etStartTime = null;
        target.etEndTime = null;
        target.tv_planned = null;
        target.tv_completed = null;
    }
}
