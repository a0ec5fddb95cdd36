/*
 * Fills and clears the four @BindView fields of SignInErrorFragment. ButterKnife.bind in the
 * fragment's onCreateView leads to this constructor, which looks up each view by id in the
 * inflated layout and casts it to the field's type. unbind sets the same four fields back to null
 * and can run only once per binding.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class SignInErrorFragment_ViewBinding implements Unbinder {
    private SignInErrorFragment target;

    @UiThread
    public SignInErrorFragment_ViewBinding(SignInErrorFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted field name is used in that failure message.
        target.mNavBackButton = Utils.findRequiredViewAsType(source, R.id.iv_nav_icon, "field 'mNavBackButton'", ImageButton.class);
        target.mErrorAction = Utils.findRequiredViewAsType(source, R.id.tv_signin_error_action, "field 'mErrorAction'", TextViewPlus.class);
        target.mTvErrorTitle = Utils.findRequiredViewAsType(source,R.id.tv_signin_error_title, "field 'mTvErrorTitle'", TextViewPlus.class);
        target.mTvErrorSummary = Utils.findRequiredViewAsType(source,R.id.tv_signin_error_summary, "field 'mTvErrorSummary'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInErrorFragment target = this.target;
        // The target is cleared on the first call, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavBackButton = null;
        target.mErrorAction = null;
        target.mTvErrorTitle = null;
        target.mTvErrorSummary = null;
    }
}
