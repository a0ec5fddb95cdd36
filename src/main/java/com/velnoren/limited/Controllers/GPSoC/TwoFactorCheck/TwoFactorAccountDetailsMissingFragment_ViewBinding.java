/*
 * Binds the fragment's alert icon and Done button fields to views found by id under the given
 * root, throwing if either view is missing or of the wrong type. unbind nulls both fields and
 * works only once; a second call throws IllegalStateException.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class TwoFactorAccountDetailsMissingFragment_ViewBinding implements Unbinder {
    private TwoFactorAccountDetailsMissingFragment target;

    public TwoFactorAccountDetailsMissingFragment_ViewBinding(TwoFactorAccountDetailsMissingFragment target, View source) {
        this.target = target;

        target.mAlertIcon = Utils.findRequiredViewAsType(source, R.id.iv_alert_icon, "field 'mAlertIcon'", ImageView.class);
        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        TwoFactorAccountDetailsMissingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlertIcon = null;
        target.mBtnDone = null;
    }
}
