/*
 * Binds the fragment's four view fields to views found by id under the given root view, and clears
 * them again on unbind. The lookups use ButterKnife's required-view helper, which throws when a
 * view is missing. The iv_tool_icon view fills mOrganisationalIcon.
 */
package com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.EditTextPlus;
import com.velnoren.limited.views.TextViewPlus;

/**
 * View binding class for Organizational fragment
 */
public class OrganizationSearchFragment_ViewBinding implements Unbinder {
    private OrganizationSearchFragment target;

    public OrganizationSearchFragment_ViewBinding(OrganizationSearchFragment target, View source) {
        this.target = target;

        target.mOrganisationalIcon = Utils.findRequiredViewAsType(source, R.id.iv_tool_icon, "field 'mOrganisationalIcon'", ImageView.class);
        target.mTvOrganisationalTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvOrganisationalTitle'", TextViewPlus.class);
        target.mEtOrganisationalPostSearch = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'mEtOrganisationalPostSearch'", EditTextPlus.class);
        target.rcv_health_care_facility_list = Utils.findRequiredViewAsType(source, R.id.rcv_health_care_facility_list, "field 'rcv_health_care_facility_list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OrganizationSearchFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding keeps no hold on
        // the fragment.
        this.target = null;

        target.mOrganisationalIcon = null;
        target.mTvOrganisationalTitle = null;
        target.mEtOrganisationalPostSearch = null;
        target.rcv_health_care_facility_list = null;

    }
}
