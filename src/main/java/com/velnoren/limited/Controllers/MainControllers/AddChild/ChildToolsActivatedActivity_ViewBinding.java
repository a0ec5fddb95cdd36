/*
 * Connects twelve fields of ChildToolsActivatedActivity to views found by id in its layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 * unbind must be called once, after which the fields are null.
 */
package com.velnoren.limited.Controllers.MainControllers.AddChild;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ChildToolsActivatedActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is how a second unbind is detected.
     */
    private ChildToolsActivatedActivity target;

    public ChildToolsActivatedActivity_ViewBinding(ChildToolsActivatedActivity target) {
        // The decor view is the root of the activity's whole window, so ids anywhere in its
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    public ChildToolsActivatedActivity_ViewBinding(ChildToolsActivatedActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type, so layout changes must keep these ids and classes.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextViewPlus.class);
        target.mGpLinkDetails = Utils.findRequiredViewAsType(source, R.id.tv_gp_link_details, "field 'mGpLinkDetails'", TextViewPlus.class);
        target.mTvActivateDeactivateToolsMessage = Utils.findRequiredViewAsType(source, R.id.tv_activate_deactivate_tools_message, "field 'mTvActivateDeactivateToolsMessage'", TextViewPlus.class);
        target.rcv_activated_tool_list = Utils.findRequiredViewAsType(source, R.id.rcv_activated_tool_list, "field 'rcv_activated_tool_list'", RecyclerView.class);
        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", ButtonPlus.class);
        target.mRcvChildList = Utils.findRequiredViewAsType(source, R.id.rcv_child_list, "field 'mRcvChildList'", RecyclerView.class);
        target.mRcvOtherToolList = Utils.findRequiredViewAsType(source, R.id.rcv_other_tool_list, "field 'mRcvOtherToolList'", RecyclerView.class);
        target.mTvDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'mTvDateOfBirth'", TextViewPlus.class);
        target.mTvNhsNumber = Utils.findRequiredViewAsType(source, R.id.tv_nhs_number, "field 'mTvNhsNumber'", TextViewPlus.class);
        target.mNhsLayout = Utils.findRequiredViewAsType(source, R.id.nhs_layout, "field 'mNhsLayout'", RelativeLayout.class);
        target.mLinkDetailsLayout = Utils.findRequiredViewAsType(source, R.id.linked_tools, "field 'mLinkDetailsLayout'", LinearLayout.class);
        // Not cast, so any view type with this id is accepted.
        target.mParentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'");
    }

    @Override
    public void unbind() {
        ChildToolsActivatedActivity target = this.target;
        // A second call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Dropping the references lets the views be released once the layout is gone; code reading
        // these fields afterwards gets null.
        target.tv_title = null;
        target.mGpLinkDetails = null;
        target.mTvActivateDeactivateToolsMessage = null;
        target.rcv_activated_tool_list = null;
        target.btnProceed = null;
        target.mRcvChildList = null;
        target.mRcvOtherToolList = null;
        target.mTvDateOfBirth = null;
        target.mTvNhsNumber = null;
        target.mNhsLayout = null;
        target.mLinkDetailsLayout = null;
        target.mParentLayout = null;
    }
}
