/*
 * Butter Knife binding for ChildToolsActivatedActivity2: the constructor looks up each bound view
 * by id under a source view and assigns it to the activity's field, and unbind sets those same
 * fields back to null.
 */
package com.velnoren.limited.Controllers.MainControllers.AddChild;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ChildToolsActivatedActivity2_ViewBinding implements Unbinder {
    private ChildToolsActivatedActivity2 target;

    public ChildToolsActivatedActivity2_ViewBinding(ChildToolsActivatedActivity2 target) {
        // With no source given, views are searched from the window's decor view, which holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChildToolsActivatedActivity2_ViewBinding(ChildToolsActivatedActivity2 target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent, or when
        // the view has another type.
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mParentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextViewPlus.class);
        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", ButtonPlus.class);
        target.mRcvChildList = Utils.findRequiredViewAsType(source, R.id.rcv_child_list, "field 'mRcvChildList'", RecyclerView.class);
        target.rcv_activated_tool_list = Utils.findRequiredViewAsType(source, R.id.rcv_activated_tool_list, "field 'rcv_activated_tool_list'", RecyclerView.class);
        target.mNhsLayout = Utils.findRequiredView(source, R.id.nhs_layout, "field 'mNhsLayout'");
        target.mTvShowMore = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'mTvShowMore'", TextViewPlus.class);
        target.mTvCouponAdded = Utils.findRequiredViewAsType(source, R.id.tv_coupon_added, "field 'mTvCouponAdded'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        ChildToolsActivatedActivity2 target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity throws NullPointerException.
        target.view_animator = null;
        target.mParentLayout = null;
        target.mTvTitle = null;
        target.btnProceed = null;
        target.mRcvChildList = null;
        target.rcv_activated_tool_list = null;
        target.mNhsLayout = null;
        target.mTvShowMore = null;
        target.mTvCouponAdded = null;
    }
}
