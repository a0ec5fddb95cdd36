/*
 * Finds the fragment's animator, header text and product list in the given root view by id and
 * assigns them to its fields. unbind sets those fields back to null and works only once per
 * binding.
 */
package com.velnoren.limited.Controllers.Nook;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NookProductListFragment_ViewBinding implements Unbinder {
    private NookProductListFragment target;

    public NookProductListFragment_ViewBinding(NookProductListFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type; the quoted field
        // name appears in that message.
        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mTvNookProductHeader = Utils.findRequiredViewAsType(source, R.id.tv_nook_product_header, "field 'mTvNookProductHeader'", TextViewPlus.class);
        target.mRcvNookProduct = Utils.findRequiredViewAsType(source, R.id.rcv_nook_product_list, "field 'mRcvNookProduct'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NookProductListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_animator = null;
        target.mTvNookProductHeader = null;
        target.mRcvNookProduct = null;
    }
}
