/*
 * Binds fourteen views from an inflated layout onto fields of PrescriptionOrderDetailFragment
 * using Butter Knife, and clears them again. The constructor must run on the root view that holds
 * every listed id, because each lookup is required and Butter Knife throws if a view is absent or
 * has the wrong type. After unbind the fragment must not read these fields, since each one becomes
 * null, and a second unbind throws.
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

public class PrescriptionOrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled; it stays set until unbind, and null afterwards marks
     * the bindings as cleared.
     */
    private PrescriptionOrderDetailFragment target;

    /**
     * Each lookup searches source by resource id and casts the result to the given class, so a
     * layout whose view type differs from the declared field fails here rather than later.
     */
    public PrescriptionOrderDetailFragment_ViewBinding(PrescriptionOrderDetailFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error message Butter Knife raises when this
        // lookup fails.
        target.tv_select_medicine_header = Utils.findRequiredViewAsType(source, R.id.tv_select_medicine_header, "field 'tv_select_medicine_header'", TextViewPlus.class);
        target.tv_medicine_requested_order_date = Utils.findRequiredViewAsType(source, R.id.tv_medicine_requested_order_date, "field 'tv_medicine_requested_order_date'", TextViewPlus.class);
        target.order_collection_point_layout = Utils.findRequiredViewAsType(source, R.id.order_collection_point_layout, "field 'order_collection_point_layout'", ViewGroup.class);
        target.tv_clinic_name = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tv_clinic_name'", TextViewPlus.class);
        target.tv_clinic_address = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'tv_clinic_address'", TextViewPlus.class);
        target.order_summary_layout = Utils.findRequiredViewAsType(source, R.id.order_summary_layout, "field 'order_summary_layout'", ViewGroup.class);
        target.rcv_medicine_selection_list = Utils.findRequiredViewAsType(source, R.id.rcv_medicine_selection_list, "field 'rcv_medicine_selection_list'", RecyclerView.class);
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.message_for_your_gp_layout = Utils.findRequiredViewAsType(source, R.id.message_for_your_gp_layout, "field 'message_for_your_gp_layout'", ViewGroup.class);
        target.tv_message_for_gp = Utils.findRequiredViewAsType(source, R.id.tv_message_for_gp, "field 'tv_message_for_gp'", TextViewPlus.class);
        target.layout_gp_access_content = Utils.findRequiredViewAsType(source, R.id.layout_gp_access_content, "field 'layout_gp_access_content'", ViewGroup.class);
        target.btn_prescriptions_place_order = Utils.findRequiredViewAsType(source, R.id.btn_prescriptions_place_order, "field 'btn_prescriptions_place_order'", ButtonPlus.class);
        target.btn_action_cancel = Utils.findRequiredViewAsType(source, R.id.btn_action_cancel, "field 'btn_action_cancel'", ButtonPlus.class);
        target.tv_message_for_gp_header = Utils.findRequiredViewAsType(source, R.id.tv_message_for_gp_header, "field 'tv_message_for_gp_header'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        PrescriptionOrderDetailFragment target = this.target;
        // Calling unbind twice reaches this line with a null target and throws, so the owner must
        // unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so this binding object holds no
        // reference to the fragment once unbind returns.
        this.target = null;

        // Nulling every bound field drops the fragment's references to the old view tree, so those
        // views can be collected after the view is destroyed.
        target.tv_select_medicine_header = null;
        target.tv_medicine_requested_order_date = null;
        target.order_collection_point_layout = null;
        target.tv_clinic_name = null;
        target.tv_clinic_address = null;
        target.order_summary_layout = null;
        target.rcv_medicine_selection_list = null;
        target.view_animator = null;
        target.message_for_your_gp_layout = null;
        target.tv_message_for_gp = null;
        target.layout_gp_access_content = null;
        target.btn_prescriptions_place_order = null;
        target.btn_action_cancel = null;
        target.tv_message_for_gp_header = null;
    }
}
