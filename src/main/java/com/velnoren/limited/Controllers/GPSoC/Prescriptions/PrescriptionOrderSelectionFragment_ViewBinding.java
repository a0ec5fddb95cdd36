/*
 * Binds nine views from the selection layout onto fields of PrescriptionOrderSelectionFragment
 * using Butter Knife, and clears them on unbind. Each lookup is required, so inflating a layout
 * that lacks any of these ids, or holds one with another type, fails when the binding is built.
 * Unbind may run once; a second call throws.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class PrescriptionOrderSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that it already
     * ran.
     */
    private PrescriptionOrderSelectionFragment target;

    public PrescriptionOrderSelectionFragment_ViewBinding(PrescriptionOrderSelectionFragment target, View source) {
        this.target = target;

        // Each field is filled by finding the id in source and casting to the declared class; the
        // quoted field name appears in the error when that fails.
        target.tv_contact_gp = Utils.findRequiredViewAsType(source, R.id.tv_contact_gp, "field 'tv_contact_gp'", TextViewPlus.class);
        target.tv_select_medicine_header = Utils.findRequiredViewAsType(source, R.id.tv_select_medicine_header, "field 'tv_select_medicine_header'", TextViewPlus.class);
        target.medicine_place_order_action_layout = Utils.findRequiredViewAsType(source, R.id.medicine_place_order_action_layout, "field 'medicine_place_order_action_layout'", ViewGroup.class);
        target.rcv_medicine_selection_list = Utils.findRequiredViewAsType(source, R.id.rcv_medicine_selection_list, "field 'rcv_medicine_selection_list'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.no_prescriptions_data = Utils.findRequiredViewAsType(source, R.id.no_prescriptions_data, "field 'no_prescriptions_data'", ViewGroup.class);
        target.tv_no_prescriptions_header = Utils.findRequiredViewAsType(source, R.id.tv_no_prescriptions_header, "field 'tv_no_prescriptions_header'", TextViewPlus.class);
        target.tv_medicine_order_count = Utils.findRequiredViewAsType(source, R.id.tv_medicine_order_count, "field 'tv_medicine_order_count'", TextViewPlus.class);
        target.btn_prescriptions_place_order = Utils.findRequiredViewAsType(source, R.id.btn_prescriptions_place_order, "field 'btn_prescriptions_place_order'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        PrescriptionOrderSelectionFragment target = this.target;
        // A repeated unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field is null, so fragment code that still touches a
        // view after unbind fails with a NullPointerException.
        target.tv_contact_gp = null;
        target.tv_select_medicine_header = null;
        target.medicine_place_order_action_layout = null;
        target.rcv_medicine_selection_list = null;
        target.view_animator = null;
        target.no_prescriptions_data = null;
        target.tv_no_prescriptions_header = null;
        target.tv_medicine_order_count = null;
        target.btn_prescriptions_place_order = null;
    }
}
