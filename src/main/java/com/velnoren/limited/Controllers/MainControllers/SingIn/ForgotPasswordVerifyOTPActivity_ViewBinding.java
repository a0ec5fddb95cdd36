/*
 * Binds the activity's toolbar by id and clears it on unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ForgotPasswordVerifyOTPActivity_ViewBinding implements Unbinder {
    private ForgotPasswordVerifyOTPActivity target;

    public ForgotPasswordVerifyOTPActivity_ViewBinding(ForgotPasswordVerifyOTPActivity target) {
        // The single-argument form looks views up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordVerifyOTPActivity_ViewBinding(ForgotPasswordVerifyOTPActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordVerifyOTPActivity target = this.target;
        // Throws on a second unbind, then drops the target so the toolbar can be released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
