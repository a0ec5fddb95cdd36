/*
 * Binds the activity's views into its @BindView fields and clears them again later. The
 * one-argument constructor binds against the window's decor view, and the two-argument one looks
 * up each id in the given source view. unbind nulls the same ten fields and can run only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class AddUpdateKickMonitorActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private AddUpdateKickMonitorActivity target;

    public AddUpdateKickMonitorActivity_ViewBinding(AddUpdateKickMonitorActivity target) {
        // Looks views up in the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddUpdateKickMonitorActivity_ViewBinding(AddUpdateKickMonitorActivity target, View source) {
        this.target = target;

        // Utils here is ButterKnife's internal helper. It fails when the id is absent or the view
        // has another type, and the quoted field name appears in that error.
        target.mTvKCAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_kc_add_title, "field 'mTvKCAddTitle'", TextViewPlus.class);
        target.mEtKCStartAtDate = Utils.findRequiredViewAsType(source, R.id.tv_label_start_date_value, "field 'mEtKCStartAtDate'", TextViewPlus.class);
        target.mEtKCEndAtDate = Utils.findRequiredViewAsType(source, R.id.tv_label_end_date_value, "field 'mEtKCEndAtDate'", TextViewPlus.class);
        target.mEtKCAddNoOfKicks = Utils.findRequiredViewAsType(source, R.id.tv_label_no_of_kicks_value, "field 'mEtKCAddNoOfKicks'", TextViewPlus.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", ButtonPlus.class);
        target.mTvKCDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete_entry, "field 'mTvKCDelete'", TextViewPlus.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rl_no_of_kicks_layout = Utils.findRequiredViewAsType(source, R.id.rl_no_of_kicks_layout, "field 'rl_no_of_kicks_layout'", ViewGroup.class);
        target.mStartAtLayout = Utils.findRequiredViewAsType(source, R.id.rl_start_date_layout, "field 'mStartAtLayout'", ViewGroup.class);
        target.mEndAtLayout = Utils.findRequiredViewAsType(source, R.id.rl_end_date_layout, "field 'mEndAtLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AddUpdateKickMonitorActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKCAddTitle = null;
        target.mEtKCStartAtDate = null;
        target.mEtKCEndAtDate = null;
        target.mEtKCAddNoOfKicks = null;
        target.mBtnOk = null;
        target.mTvKCDelete = null;
        target.toolbar = null;
        target.rl_no_of_kicks_layout = null;
        target.mStartAtLayout = null;
        target.mEndAtLayout = null;
    }
}
