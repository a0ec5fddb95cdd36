/*
 * Binds the verify-code fragment's five annotated view fields to views found by id in the given
 * root view, and clears them on unbind. Each lookup is required, so a layout that lacks the id, or
 * holds a view of another type, fails at bind time with a message naming the field.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class TwoFactorVerifyCodeFragment_ViewBinding implements Unbinder {
    private TwoFactorVerifyCodeFragment target;

    @UiThread
    public TwoFactorVerifyCodeFragment_ViewBinding(TwoFactorVerifyCodeFragment target, View source) {
        this.target = target;

        target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
        target.btn_verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btn_verify'", Button.class);
        target.tv_send_again = Utils.findRequiredViewAsType(source, R.id.tv_send_again, "field 'tv_send_again'", TextViewPlus.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_action_logout = Utils.findRequiredView(source, R.id.tv_action_logout, "field 'tv_action_logout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        TwoFactorVerifyCodeFragment target = this.target;
        // A second unbind throws, since the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields are nulled so the fragment keeps no references to its old views.
        target.et_verification_code = null;
        target.btn_verify = null;
        target.tv_send_again = null;
        target.tv_title = null;
        target.tv_action_logout = null;
    }
}
