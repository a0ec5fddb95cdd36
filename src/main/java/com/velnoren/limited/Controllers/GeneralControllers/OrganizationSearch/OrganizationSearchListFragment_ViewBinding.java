/*
 * Binds the list fragment's RecyclerView field to the view found by id under the given root, and
 * clears it on unbind; the required-view lookup throws if the view is missing.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;

/**
 * View binding class for Organizational List fragment
 */
public class OrganizationSearchListFragment_ViewBinding implements Unbinder {
    private OrganizationSearchListFragment target;

    public OrganizationSearchListFragment_ViewBinding(OrganizationSearchListFragment target, View source) {
        this.target = target;

        target.mRcvOrganisationSearchList = Utils.findRequiredViewAsType(source, R.id.rcv_organisational_search_list, "field 'mRcvOrganisationSearchList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrganizationSearchListFragment target = this.target;
        // Unbinding twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvOrganisationSearchList = null;
    }
}
