/*
 * Binds and releases the four view fields of GPAuthComingSoonFragment: the constructor looks up
 * each id in the given view and casts it, failing if any is missing or of the wrong type, and
 * unbind clears them.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPAuthComingSoonFragment_ViewBinding implements Unbinder {
    private GPAuthComingSoonFragment target;

    @UiThread
    public GPAuthComingSoonFragment_ViewBinding(GPAuthComingSoonFragment target, View source) {
        this.target = target;

        target.mTvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'mTvClinicName'", TextViewPlus.class);
        target.mTvClinicAddress = Utils.findRequiredViewAsType(source, R.id.tv_clinic_address, "field 'mTvClinicAddress'", TextViewPlus.class);
        target.mTvNotConnected = Utils.findRequiredViewAsType(source, R.id.tv_not_connected, "field 'mTvNotConnected'", TextViewPlus.class);
        target.mBtnContinueSetup = Utils.findRequiredViewAsType(source, R.id.btn_continue_setup, "field 'mBtnContinueSetup'", ButtonPlus.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GPAuthComingSoonFragment target = this.target;
        // A second unbind throws because target is cleared on the first call, and the fields are
        // then nulled so the fragment keeps no views once unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvClinicName = null;
        target.mTvClinicAddress = null;
        target.mTvNotConnected = null;
        target.mBtnContinueSetup = null;
    }
}
