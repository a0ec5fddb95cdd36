/*
 * Connects the fragment's five bound view fields to views found by id under the given root, and
 * sets them back to null on unbind. The constructor fails at once if a required view is missing or
 * of the wrong type. unbind clears its target reference before nulling the fields.
 */
package com.velnoren.limited.Controllers.NEMS.Vaccination;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class NemsVaccinationListFragment_ViewBinding implements Unbinder {
    private NemsVaccinationListFragment target;

    @UiThread
    public NemsVaccinationListFragment_ViewBinding(NemsVaccinationListFragment target, View source) {
        this.target = target;

        target.view_animator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'view_animator'", ViewAnimator.class);
        target.mFullView = Utils.findRequiredView(source, R.id.cl_parent_layout, "field 'mFullView'");
        target.mTvNoContentView = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'mTvNoContentView'", TextViewPlus.class);
        target.mParentLayout = Utils.findRequiredView(source, R.id.ll_link_nems_parent_layout, "field 'mParentLayout'");
        target.mRcvNemsVaccinationList = Utils.findRequiredViewAsType(source, R.id.rcv_nems_vaccination_list, "field 'mRcvNemsVaccinationList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NemsVaccinationListFragment target = this.target;
        // A second call throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references lets the fragment's callbacks see null views and skip UI work
        // after unbinding.
        target.view_animator = null;
        target.mFullView = null;
        target.mTvNoContentView = null;
        target.mParentLayout = null;
        target.mRcvNemsVaccinationList = null;
    }
}
