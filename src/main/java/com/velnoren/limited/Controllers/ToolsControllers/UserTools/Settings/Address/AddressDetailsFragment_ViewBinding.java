/*
 * Connects the seven annotated view fields of AddressDetailsFragment to views in its inflated
 * layout, and later releases them. The constructor looks up each id in the source view and assigns
 * the cast result to the target's field. unbind clears those fields and forgets the target, so it
 * can run only once.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.Address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.EditTextPlus;

public class AddressDetailsFragment_ViewBinding implements Unbinder {
    private AddressDetailsFragment target;

    public AddressDetailsFragment_ViewBinding(AddressDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view is not the
        // expected type, so the layout must contain all seven ids.
        target.et_address_line1 = Utils.findRequiredViewAsType(source, R.id.et_address_line1, "field 'et_address_line1'", EditTextPlus.class);
        target.et_address_line2 = Utils.findRequiredViewAsType(source, R.id.et_address_line2, "field 'et_address_line2'", EditTextPlus.class);
        target.et_address_city = Utils.findRequiredViewAsType(source, R.id.et_address_city, "field 'et_address_city'", EditTextPlus.class);
        target.et_address_county = Utils.findRequiredViewAsType(source, R.id.et_address_county, "field 'et_address_county'", EditTextPlus.class);
        target.et_address_postcode = Utils.findRequiredViewAsType(source, R.id.et_address_postcode, "field 'et_address_postcode'", EditTextPlus.class);
        target.et_address_country = Utils.findRequiredViewAsType(source, R.id.et_address_country, "field 'et_address_country'", EditTextPlus.class);
        target.btn_action_proceed = Utils.findRequiredViewAsType(source, R.id.btn_action_proceed, "field 'btn_action_proceed'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        AddressDetailsFragment target = this.target;
        // Clearing target before the fields makes a repeat unbind throw instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_address_line1 = null;
        target.et_address_line2 = null;
        target.et_address_city = null;
        target.et_address_county = null;
        target.et_address_postcode = null;
        target.et_address_country = null;
        target.btn_action_proceed = null;
    }
}
