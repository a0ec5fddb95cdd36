/*
 * Connects the activity's bound fields to the views in its layout and clears them again. The
 * constructors look up each id, casting where a type is given, and fail when a view is missing.
 * unbind nulls every field and may be called only once.
 */
package com.velnoren.limited.Controllers.MainControllers.AddPregnancy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.NonScrollRecycleView;
import com.velnoren.limited.views.TextViewPlus;

public class PregnancyToolActivatedActivity_ViewBinding implements Unbinder {
    private PregnancyToolActivatedActivity target;

    @UiThread
    public PregnancyToolActivatedActivity_ViewBinding(PregnancyToolActivatedActivity target) {
        // Searches from the window's decor view, so views anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PregnancyToolActivatedActivity_ViewBinding(PregnancyToolActivatedActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view has another
        // type, so the layout and the fields must agree.
        target.mButtonProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mButtonProceed'", Button.class);
        target.mParentView = Utils.findRequiredViewAsType(source, R.id.svParentView, "field 'mParentView'", ScrollView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextViewPlus.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolsListView = Utils.findRequiredViewAsType(source, R.id.rcv_subscription_basic_tools_for_children, "field 'mToolsListView'", NonScrollRecycleView.class);
        target.mShowAllAvailTools = Utils.findRequiredViewAsType(source, R.id.btn_show_all_tools, "field 'mShowAllAvailTools'", Button.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextViewPlus.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextViewPlus.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextViewPlus.class);
        target.mChildIcon = Utils.findRequiredViewAsType(source, R.id.iv_child_icon, "field 'mChildIcon'", ImageView.class);
        // This field is a plain View, so no cast is done.
        target.mAddChildPregFlowBottomPanel = Utils.findRequiredView(source, R.id.ll_add_child_preg_flow_bottom_panel, "field 'mAddChildPregFlowBottomPanel'");
        target.mTvCouponAdded = Utils.findRequiredViewAsType(source, R.id.tv_coupon_added, "field 'mTvCouponAdded'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PregnancyToolActivatedActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mButtonProceed = null;
        target.mParentView = null;
        target.title = null;
        target.mToolbar = null;
        target.mToolsListView = null;
        target.mShowAllAvailTools = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mTvLocation = null;
        target.mChildIcon = null;
        target.mAddChildPregFlowBottomPanel = null;
        target.mTvCouponAdded = null;
    }
}
