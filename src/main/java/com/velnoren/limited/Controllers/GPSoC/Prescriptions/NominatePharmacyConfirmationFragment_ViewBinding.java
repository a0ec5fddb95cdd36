/*
 * Binds the six views of NominatePharmacyConfirmationFragment's layout into its fields and nulls
 * them on unbind. There is no one-argument constructor, so the caller must pass the fragment's
 * inflated root view. All lookups are required, so construction fails if any id is missing or has
 * the wrong class.
 */
package com.velnoren.limited.Controllers.GPSoC.Prescriptions;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class NominatePharmacyConfirmationFragment_ViewBinding implements Unbinder {
    private NominatePharmacyConfirmationFragment target;

    public NominatePharmacyConfirmationFragment_ViewBinding(NominatePharmacyConfirmationFragment target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is absent or the view is
        // not of the given class.
        target.btn_confirm = Utils.findRequiredViewAsType(
                source, R.id.btn_confirm, "field 'btn_confirm'", ButtonPlus.class);

        target.iv_member_image = Utils.findRequiredViewAsType(source, R.id.iv_member_image,
                "field 'iv_member_image'", ImageView.class);

        target.tv_member_full_name = Utils.findRequiredViewAsType(
                source, R.id.tv_member_full_name, "field 'tv_member_full_name'", TextViewPlus.class);

        target.tv_member_age = Utils.findRequiredViewAsType(source, R.id.tv_member_age,
                "field 'tv_member_age'", TextViewPlus.class);

        target.tv_clinic_name = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name,
                "field 'tv_clinic_name'", TextViewPlus.class);

        target.tv_clinic_address = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address,
                "field 'tv_clinic_address'", TextViewPlus.class);

    }

    @Override
    public void unbind() {
        NominatePharmacyConfirmationFragment target = this.target;
        // A second unbind throws; clearing the target first marks the binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping references to a destroyed view
        // hierarchy.
        target.btn_confirm = null;
        target.iv_member_image = null;
        target.tv_member_full_name = null;
        target.tv_member_age = null;
        target.tv_clinic_name = null;
        target.tv_clinic_address = null;

    }
}
