/*
 * Binds the list, the Contact GP text and the setup button of UnconnectedProxyListFragment from a
 * root view by resource id, and unbind clears them. Each lookup fails if the view is missing or
 * has another type. Unbind also drops the target, so a second call throws.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class UnconnectedProxyListFragment_ViewBinding implements Unbinder {
    private UnconnectedProxyListFragment target;

    public UnconnectedProxyListFragment_ViewBinding(UnconnectedProxyListFragment target, View source) {
        this.target = target;

        target.rcv_unconnected_proxy_list = Utils.findRequiredViewAsType(source, R.id.rcv_unconnected_proxy_list, "field 'rcv_unconnected_proxy_list'", RecyclerView.class);
        target.tv_contact_gp = Utils.findRequiredViewAsType(source, R.id.tv_contact_gp, "field 'tv_contact_gp'", TextViewPlus.class);
        target.btn_set_up_redbook = Utils.findRequiredViewAsType(source, R.id.btn_set_up_redbook, "field 'btn_set_up_redbook'", ButtonPlus.class);
    }

    @Override
    public void unbind() {
        UnconnectedProxyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any later unbind call throw instead of clearing the
        // fields twice.
        this.target = null;

        target.rcv_unconnected_proxy_list = null;
        target.tv_contact_gp = null;
        target.btn_set_up_redbook = null;
    }
}
