/*
 * Binds five views of the given root view, by resource id, into fields of
 * UnconnectedChildProxyListFragment, and clears them again in unbind. The constructor fills the
 * fields; unbind nulls them and drops the target reference, so it can run only once per binding.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class UnconnectedChildProxyListFragment_ViewBinding implements Unbinder {
    private UnconnectedChildProxyListFragment target;

    public UnconnectedChildProxyListFragment_ViewBinding(UnconnectedChildProxyListFragment target, View view) {
        this.target = target;

        // Each lookup searches the passed view by id and casts the result to the given class; the
        // quoted field name is used in the error message if the view is missing.
        target.tv_header_info_title = Utils.findRequiredViewAsType(view, R.id.tv_header_info_title, "field 'tv_header_info_title'", TextViewPlus.class);
        target.tv_header_info_subtitle = Utils.findRequiredViewAsType(view, R.id.tv_header_info_subtitle, "field 'tv_header_info_subtitle'", TextViewPlus.class);
        target.rcv_select_proxy_list = Utils.findRequiredViewAsType(view, R.id.rcv_select_proxy_list, "field 'rcv_select_proxy_list'", RecyclerView.class);
        target.tv_contact_gp = Utils.findRequiredViewAsType(view, R.id.tv_contact_gp, "field 'tv_contact_gp'", TextViewPlus.class);
        target.tv_action_skip = Utils.findRequiredViewAsType(view, R.id.tv_action_skip, "field 'tv_action_skip'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        UnconnectedChildProxyListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind call finds null and throws
        // instead of silently running twice.
        this.target = null;

        target.tv_header_info_title = null;
        target.tv_header_info_subtitle = null;
        target.rcv_select_proxy_list = null;
        target.tv_contact_gp = null;
        target.tv_action_skip = null;
    }
}
