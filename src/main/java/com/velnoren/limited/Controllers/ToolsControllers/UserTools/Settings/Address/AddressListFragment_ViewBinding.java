/*
 * Connects the button, the address list and the empty-state container of AddressListFragment to
 * views in the given layout. unbind nulls them so the fragment stops referencing those views.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class AddressListFragment_ViewBinding implements Unbinder {
    private AddressListFragment target;

    public AddressListFragment_ViewBinding(AddressListFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has a different
        // type.
        target.btn_action_proceed = Utils.findRequiredViewAsType(source, R.id.btn_action_proceed, "field 'btn_action_proceed'", ButtonPlus.class);
        target.rcv_address_list = Utils.findRequiredViewAsType(source, R.id.rcv_address_list, "field 'rcv_address_list'", RecyclerView.class);
        target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        AddressListFragment target = this.target;
        // target is cleared before the fields, which makes any repeat unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_action_proceed = null;
        target.rcv_address_list = null;
        target.no_content = null;
    }
}
