/*
 * Binds the fragment's two password fields and its reset button to their views by id, and clears
 * them again on unbind.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class ForgotCreatePasswordFragment_ViewBinding implements Unbinder {
    private ForgotCreatePasswordFragment target;

    public ForgotCreatePasswordFragment_ViewBinding(ForgotCreatePasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or is not the given type.
        // The quoted field name is used in that error.
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
        target.et_retype_new_password = Utils.findRequiredViewAsType(source, R.id.et_retype_new_password, "field 'et_retype_new_password'", EditText.class);
        target.btn_reset_password = Utils.findRequiredViewAsType(source, R.id.btn_reset_password, "field 'btn_reset_password'", Button.class);
    }

    @Override
    public void unbind() {
        ForgotCreatePasswordFragment target = this.target;
        // A second unbind call throws because target is already null. The fields are nulled after
        // it so the fragment holds no stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_new_password = null;
        target.et_retype_new_password = null;
        target.btn_reset_password = null;
    }
}
