/*
 * Fills the activity's view fields by looking each one up by id under a root view, and sets them
 * all back to null on unbind. The one-argument constructor uses the window's decor view as that
 * root. Every lookup is required, so the layout must contain each id with a compatible view type.
 * unbind may run only once per binding.
 */
package com.velnoren.limited.Controllers.MainControllers.AddSpouse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class NYASResendInvitationActivity_ViewBinding implements Unbinder {
    private NYASResendInvitationActivity target;

    public NYASResendInvitationActivity_ViewBinding(NYASResendInvitationActivity target) {
        // The decor view is the window's top view, so lookups search the whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public NYASResendInvitationActivity_ViewBinding(NYASResendInvitationActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw IllegalStateException, naming the field, when the
        // id is absent or the view type does not match.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
        target.emailEt = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'emailEt'", EditText.class);
        target.btnInvite = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite'");
        target.btnDontWantTo = Utils.findRequiredView(source, R.id.btn_dont_want_to, "field 'btnDontWantTo'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        NYASResendInvitationActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later unbind call fails
        // fast.
        this.target = null;

        target.titleTv = null;
        target.descriptionTv = null;
        target.emailEt = null;
        target.btnInvite = null;
        target.btnDontWantTo = null;
        target.toolbar = null;
    }
}
