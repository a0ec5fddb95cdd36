/*
 * Binds the views of ManagePrescriptionsActivity's layout into the activity's fields and clears
 * them again on unbind. Either constructor fills every field at once. Each lookup is required, so
 * a missing id or a view of the wrong class throws during construction. unbind may run only once
 * per binding, and after it the activity's view fields are all null.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class ManagePrescriptionsActivity_ViewBinding implements Unbinder {
    private ManagePrescriptionsActivity target;

    public ManagePrescriptionsActivity_ViewBinding(ManagePrescriptionsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ManagePrescriptionsActivity_ViewBinding(ManagePrescriptionsActivity target, View source) {
        this.target = target;

        target.mToolbar  = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",Toolbar.class);
        target.layout_prescriptions_data = Utils.findRequiredViewAsType(source, R.id.layout_prescriptions_data, "field 'layout_prescriptions_data'", ViewGroup.class);
        target.layout_no_prescriptions = Utils.findRequiredViewAsType(source, R.id.layout_no_prescriptions, "field 'layout_no_prescriptions'", ViewGroup.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.rcv_prescriptions_list = Utils.findRequiredViewAsType(source, R.id.rcv_prescriptions_list, "field 'rcv_prescriptions_list'", RecyclerView.class);
        target.btn_no_data_reorder = Utils.findRequiredViewAsType(source, R.id.btn_no_data_reorder, "field 'btn_no_data_reorder'", ButtonPlus.class);
        target.btn_reorder_prescriptions = Utils.findRequiredViewAsType(source,R.id.btn_reorder_prescriptions,"field 'btn_reorder_prescriptions'", ButtonPlus.class);
        // Bound as a plain View with no class check, so any widget type may carry this id.
        target.mGpAccessDeniedView = Utils.findRequiredView(source,R.id.no_access_layout,"field 'mGpAccessDeniedView'");
    }

    @Override
    public void unbind() {
        ManagePrescriptionsActivity target = this.target;
        // A second unbind throws here; the target reference is cleared before the fields, so the
        // binding counts as spent even if nulling a field were to fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the activity cannot be used to reach the old view
        // hierarchy after unbind.
        target.mToolbar  = null;
        target.layout_prescriptions_data = null;
        target.layout_no_prescriptions = null;
        target.view_animator = null;
        target.rcv_prescriptions_list = null;
        target.btn_no_data_reorder = null;
        target.btn_reorder_prescriptions = null;
        target.mGpAccessDeniedView = null;
    }
}
