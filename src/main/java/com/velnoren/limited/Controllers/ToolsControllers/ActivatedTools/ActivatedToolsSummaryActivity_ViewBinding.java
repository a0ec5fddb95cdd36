/*
 * Connects each view field of ActivatedToolsSummaryActivity to the view with the matching id under
 * a root view. It fails as soon as a required view is missing or has the wrong type. unbind clears
 * every field it set and refuses to run twice.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ActivatedToolsSummaryActivity_ViewBinding implements Unbinder {
    private ActivatedToolsSummaryActivity target;

    public ActivatedToolsSummaryActivity_ViewBinding(ActivatedToolsSummaryActivity target) {
        // Using the window's decor view as the root lets any view in the activity's window be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ActivatedToolsSummaryActivity_ViewBinding(ActivatedToolsSummaryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class. The quoted field name identifies the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", ButtonPlus.class);

        target.mRcvChildList = Utils.findRequiredViewAsType(source, R.id.rcv_child_list, "field 'mRcvChildList'", RecyclerView.class);
        target.rcv_activated_tool_list = Utils.findRequiredViewAsType(source, R.id.rcv_activated_tool_list, "field 'rcv_activated_tool_list'", RecyclerView.class);
        target.mRcvOtherToolList = Utils.findRequiredViewAsType(source, R.id.rcv_other_tool_list, "field 'mRcvOtherToolList'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
        target.mTvNhsNumber = Utils.findRequiredViewAsType(source, R.id.tv_nhs_number, "field 'mTvNhsNumber'", TextViewPlus.class);
        target.mTvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'mTvDateOfBirth'", TextViewPlus.class);
        target.mTvActivateDeactivateToolsMessage = Utils.findRequiredViewAsType(source, R.id.tv_activate_deactivate_tools_message, "field 'mTvActivateDeactivateToolsMessage'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        ActivatedToolsSummaryActivity target = this.target;
        // A second call finds target already null and throws, so the fields are cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the binding no longer holds the activity even
        // though the fields are nulled afterwards.
        this.target = null;

        target.mToolbar = null;
        target.btnProceed = null;
        target.mRcvChildList = null;
        target.rcv_activated_tool_list = null;
        target.mRcvOtherToolList = null;
        target.tv_title = null;
        target.mTvNhsNumber = null;
        target.mTvDateOfBirth = null;
        target.mTvActivateDeactivateToolsMessage = null;
    }
}
