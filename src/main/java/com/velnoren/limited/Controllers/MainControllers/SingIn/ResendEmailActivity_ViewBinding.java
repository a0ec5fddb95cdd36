/*
 * Connects ResendEmailActivity's six view fields to views in its layout, and disconnects them on
 * unbind. The one-argument constructor looks the views up in the window's decor view. The
 * two-argument form searches the given source view. findRequiredViewAsType throws when an id is
 * missing or the view has the wrong type, so a layout mismatch fails during binding.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class ResendEmailActivity_ViewBinding implements Unbinder {
    private ResendEmailActivity target;

    @UiThread
    public ResendEmailActivity_ViewBinding(ResendEmailActivity target) {
        // Delegates with the decor view, so the views are searched in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResendEmailActivity_ViewBinding(ResendEmailActivity target, View source) {
        this.target = target;

        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btn_send'", TextViewPlus.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", TextViewPlus.class);
        target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", TextViewPlus.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextViewPlus.class);
        target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextViewPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResendEmailActivity target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, and then each of its view fields is nulled.
        this.target = null;

        target.btn_send = null;
        target.btn_back = null;
        target.btn_continue = null;
        target.toolbar = null;
        target.txt = null;
        target.txt1 = null;
    }
}
