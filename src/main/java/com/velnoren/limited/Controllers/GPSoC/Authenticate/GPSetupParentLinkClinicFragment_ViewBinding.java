/*
 * ButterKnife binding for GPSetupParentLinkClinicFragment. The constructor finds each of the five
 * views by id in the source view and assigns it to the matching package-private field, throwing if
 * a view is missing or has the wrong type. unbind clears the target and nulls the same fields.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

public class GPSetupParentLinkClinicFragment_ViewBinding implements Unbinder {
    private GPSetupParentLinkClinicFragment target;

    public GPSetupParentLinkClinicFragment_ViewBinding(GPSetupParentLinkClinicFragment target, View source) {
        this.target = target;

        target.mIvMemberDp = Utils.findRequiredViewAsType(source, R.id.iv_member_dp, "field 'mIvMemberDp'", ImageView.class);
        target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'mTvMemberName'", TextViewPlus.class);
        target.mTvGpLinkTitle = Utils.findRequiredViewAsType(source, R.id.txt_gp_link_title, "field 'mTvGpLinkTitle'", TextViewPlus.class);
        target.mTvGpLinkSummary = Utils.findRequiredViewAsType(source, R.id.txt_gp_link_summary, "field 'mTvGpLinkSummary'", TextViewPlus.class);
        target.mBtnLink = Utils.findRequiredViewAsType(source, R.id.btn_link, "field 'mBtnLink'", Button.class);
    }

    @Override
    public void unbind() {
        GPSetupParentLinkClinicFragment target = this.target;
        // A second call to unbind fails here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMemberDp = null;
        target.mTvMemberName = null;
        target.mTvGpLinkTitle = null;
        target.mTvGpLinkSummary = null;
        target.mBtnLink = null;
    }
}
