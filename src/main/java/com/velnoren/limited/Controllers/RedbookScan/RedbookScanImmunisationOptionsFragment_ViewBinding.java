/*
 * Connects the fragment's recycler view field to R.id.rcv_scan_redbook_immunisation_options inside
 * the given root view and clears it on unbind. findRequiredViewAsType fails at once if the view is
 * missing or is not a RecyclerView.
 */
package com.velnoren.limited.Controllers.RedbookScan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

public class RedbookScanImmunisationOptionsFragment_ViewBinding implements Unbinder {
    private RedbookScanImmunisationOptionsFragment target;

    @UiThread
    public RedbookScanImmunisationOptionsFragment_ViewBinding(RedbookScanImmunisationOptionsFragment target, View source) {
        this.target = target;

        target.mRcvImmunisationOptionsList = Utils.findRequiredViewAsType(source, R.id.rcv_scan_redbook_immunisation_options, "field 'mRcvImmunisationOptionsList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedbookScanImmunisationOptionsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvImmunisationOptionsList = null;
    }
}
