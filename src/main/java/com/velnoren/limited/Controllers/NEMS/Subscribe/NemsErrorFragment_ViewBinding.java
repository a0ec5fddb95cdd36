/*
 * Connects NemsErrorFragment's five view fields to views found by id in the fragment's root, each
 * lookup failing when the view is absent or not of the expected type. unbind clears them all
 * again.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NemsErrorFragment_ViewBinding implements Unbinder {
    private NemsErrorFragment target;

    public NemsErrorFragment_ViewBinding(NemsErrorFragment target, View source) {
        this.target = target;

        target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", ButtonPlus.class);
        target.mTvErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_nems_subscribe_error_title, "field 'mTvErrorTitle'", TextViewPlus.class);
        target.mTvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_nems_subscribe_error_message, "field 'mTvErrorMessage'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        NemsErrorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call throws at the null
        // check.
        this.target = null;

        target.mIvMemberDp = null;
        target.mTvMemberName = null;
        target.mBtnOk = null;
        target.mTvErrorTitle = null;
        target.mTvErrorMessage = null;
    }
}
