/*
 * Binds the seven view fields of AddressConfirmationFragment to views in the fragment's root view
 * and clears them all on unbind. Every lookup is required, so a missing view makes binding fail
 * with an error that names the field. Every field except the delete control is also checked
 * against its declared type.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

public class AddressConfirmationFragment_ViewBinding implements Unbinder {
    private AddressConfirmationFragment target;

    public AddressConfirmationFragment_ViewBinding(AddressConfirmationFragment target, View source) {
        this.target = target;

        target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditTextPlus.class);
        target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditTextPlus.class);
        target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextViewPlus.class);
        target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        target.cb_set_as_default_address = Utils.findRequiredViewAsType(source, R.id.cb_set_as_default_address, "field 'cb_set_as_default_address'", AppCompatCheckBox.class);
        // The delete control is declared as a plain View, so it gets no type check.
        target.iv_actionDelete = Utils.findRequiredView(source, R.id.iv_actionDelete, "field 'iv_actionDelete'");
        target.btn_action_proceed = Utils.findRequiredViewAsType(source, R.id.btn_action_proceed, "field 'btn_action_proceed'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        AddressConfirmationFragment target = this.target;
        // A second unbind throws, because the first call drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves no views reachable through the fragment after unbinding.
        target.et_first_name = null;
        target.et_last_name = null;
        target.tv_address_name = null;
        target.iv_edit = null;
        target.cb_set_as_default_address = null;
        target.iv_actionDelete = null;
        target.btn_action_proceed = null;
    }
}
