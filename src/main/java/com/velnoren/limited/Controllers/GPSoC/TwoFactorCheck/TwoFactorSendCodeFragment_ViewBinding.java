/*
 * Binds the send-code fragment's annotated view fields to views found by id in the given root
 * view, and clears them again on unbind. Each lookup is required, so a layout that lacks any of
 * the five ids, or holds a view of another type, fails at bind time with a message naming the
 * field.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class TwoFactorSendCodeFragment_ViewBinding implements Unbinder {
    private TwoFactorSendCodeFragment target;

    @UiThread
    public TwoFactorSendCodeFragment_ViewBinding(TwoFactorSendCodeFragment target, View source) {
        this.target = target;

        target.rl_email_layout = Utils.findRequiredViewAsType(source, R.id.rl_email_layout, "field 'rl_email_layout'", ViewGroup.class);
        target.rl_mobile_number_layout = Utils.findRequiredViewAsType(source, R.id.rl_mobile_number_layout, "field 'rl_mobile_number_layout'", ViewGroup.class);
        target.tv_email_id = Utils.findRequiredViewAsType(source, R.id.tv_email_id, "field 'tv_email_id'", TextViewPlus.class);
        target.tv_mobile_number = Utils.findRequiredViewAsType(source, R.id.tv_mobile_number, "field 'tv_mobile_number'", TextViewPlus.class);
        target.tv_action_logout = Utils.findRequiredView(source, R.id.tv_action_logout, "field 'tv_action_logout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        TwoFactorSendCodeFragment target = this.target;
        // unbind may run only once; a second call throws because the target reference is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment keeps no references to views after its view is
        // gone.
        target.rl_email_layout = null;
        target.rl_mobile_number_layout = null;
        target.tv_email_id = null;
        target.tv_mobile_number = null;
        target.tv_action_logout = null;
    }
}
