/*
 * Binds the OTP fragment's title, code field and verify button by id, and nulls all three on
 * unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ForgotPasswordVerifyOtpFragment_ViewBinding implements Unbinder {
    private ForgotPasswordVerifyOtpFragment target;

    public ForgotPasswordVerifyOtpFragment_ViewBinding(ForgotPasswordVerifyOtpFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or has the wrong view type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
        target.btn_verify = Utils.findRequiredViewAsType(source, R.id.btn_verify, "field 'btn_verify'", Button.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordVerifyOtpFragment target = this.target;
        // Unbinding twice throws. The target is cleared before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.et_verification_code = null;
        target.btn_verify = null;
    }
}
