/*
 * Binds the activity's view fields to views by id and clears them again, using ButterKnife's
 * helpers. All lookups happen at once in the constructor. unbind may be called only once, and it
 * drops every view reference the activity holds.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class ActivatedToolsReviewActivity_ViewBinding implements Unbinder {
    private ActivatedToolsReviewActivity target;

    public ActivatedToolsReviewActivity_ViewBinding(ActivatedToolsReviewActivity target) {
        // With no explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ActivatedToolsReviewActivity_ViewBinding(ActivatedToolsReviewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvActivatedToolTitle = Utils.findRequiredViewAsType(source, R.id.tv_activated_tool_title, "field 'tvActivatedToolTitle'", TextViewPlus.class);
        target.tvActivatedToolSubTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_activated_tool_subtitle1, "field 'tvActivatedToolSubTitle1'", TextViewPlus.class);
        target.tvActivatedToolSubTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_activated_tool_subtitle2, "field 'tvActivatedToolSubTitle2'", TextViewPlus.class);
        target.mActivatedToolDataList = Utils.findRequiredViewAsType(source, R.id.rcv_activated_tool_data_list, "field 'mActivatedToolDataList'", RecyclerView.class);
        target.ivActivatedTool = Utils.findRequiredViewAsType(source, R.id.iv_activated_tool, "field 'ivActivatedTool'", ImageView.class);
        target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        ActivatedToolsReviewActivity target = this.target;
        // Because target is cleared before the fields, a second unbind call fails this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field keeps the activity from holding on to views after unbinding.
        target.mToolbar = null;
        target.tvActivatedToolTitle = null;
        target.tvActivatedToolSubTitle1 = null;
        target.tvActivatedToolSubTitle2 = null;
        target.mActivatedToolDataList = null;
        target.ivActivatedTool = null;
        target.btnProceed = null;
    }
}
