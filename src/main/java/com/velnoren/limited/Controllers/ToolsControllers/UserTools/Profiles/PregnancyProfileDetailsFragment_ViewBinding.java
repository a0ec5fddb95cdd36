/*
 * Links the fragment's view fields to views found by id inside a source view, and clears those
 * links again on unbind. The constructor fills six fields on the target, and unbind sets the same
 * six back to null. Unbind clears the stored target first, so each binding can be unbound only
 * once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class PregnancyProfileDetailsFragment_ViewBinding implements Unbinder {
    private PregnancyProfileDetailsFragment target;

    public PregnancyProfileDetailsFragment_ViewBinding(PregnancyProfileDetailsFragment target, View source) {
        this.target = target;

        // Each lookup is a required one, so a layout without one of these ids fails here rather
        // than leaving the field null; the AsType variants also check the view against the given
        // class.
        target.rcv_tools = Utils.findRequiredViewAsType(source, R.id.rcv_tools, "field 'rcv_tools'", RecyclerView.class);
        target.view_group_tools = Utils.findRequiredViewAsType(source, R.id.view_group_tools, "field 'view_group_tools'", ViewGroup.class);
        // The remaining plain lookups return an untyped View, so these fields get no cast check.
        target.mAllTools = Utils.findRequiredView(source, R.id.all_tools, "field 'mAllTools'");
        target.btn_action_mark_complete = Utils.findRequiredView(source, R.id.btn_action_mark_complete, "field 'btn_action_mark_complete'");
        target.iv_action_delete = Utils.findRequiredView(source, R.id.iv_action_delete, "field 'iv_action_delete'");
        target.view_group_to_be_mother = Utils.findRequiredViewAsType(source, R.id.view_group_to_be_mother, "field 'view_group_to_be_mother'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PregnancyProfileDetailsFragment target = this.target;
        // A second unbind finds target already null and throws, which exposes a double unbind
        // instead of ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are, so even if nulling the fields fails part
        // way, this binding is already marked as used.
        this.target = null;

        target.rcv_tools = null;
        target.view_group_tools = null;
        target.mAllTools = null;
        target.btn_action_mark_complete = null;
        target.iv_action_delete = null;
        target.view_group_to_be_mother = null;
    }
}
