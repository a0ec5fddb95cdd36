/*
 * Binds the done button of NemsApprovalRequestSentFragment by id from the given root view, failing
 * when the view is missing or of the wrong type. unbind clears the button and throws if it is
 * called a second time.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class NemsApprovalRequestSentFragment_ViewBinding implements Unbinder {
    private NemsApprovalRequestSentFragment target;

    public NemsApprovalRequestSentFragment_ViewBinding(NemsApprovalRequestSentFragment target, View source) {
        this.target = target;

        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        NemsApprovalRequestSentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnDone = null;
    }
}
