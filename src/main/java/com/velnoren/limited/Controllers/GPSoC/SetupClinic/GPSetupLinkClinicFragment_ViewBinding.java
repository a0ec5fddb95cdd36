/*
 * Connects GPSetupLinkClinicFragment's @BindView fields to the views of an inflated layout and
 * later releases them. The constructor assigns every field from the source view, and unbind sets
 * the same fields to null, so the fragment can use them only between the two calls.
 */
package com.velnoren.limited.Controllers.GPSoC.SetupClinic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

public class GPSetupLinkClinicFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private GPSetupLinkClinicFragment target;

    /**
     * Each lookup is required: Butter Knife throws if an id is missing from the source, naming the
     * quoted field in the message, and the AsType calls also check the view's class.
     */
    @UiThread
    public GPSetupLinkClinicFragment_ViewBinding(GPSetupLinkClinicFragment target, View source) {
        this.target = target;

        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.setup_link_clinic_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvGpLinkDescription = Utils.findRequiredViewAsType(source, R.id.tv_find_gp_link_description, "field 'mTvGpLinkDescription'", TextViewPlus.class);
        target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mEtPostSearch = Utils.findRequiredViewAsType(source, R.id.et_gp_post_search, "field 'mEtPostSearch'", EditText.class);
        target.mGPPracticeLinkRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_gp_practice_links, "field 'mGPPracticeLinkRecyclerView'", RecyclerView.class);
        target.mBtnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'mBtnProceed'", ButtonPlus.class);
        target.mNHSLoginLayout = Utils.findRequiredView(source, R.id.nhs_login_layout, "field 'mNHSLoginLayout'");
        target.mOrLayoutNHSLogin = Utils.findRequiredView(source, R.id.or_layout_nhs_login, "field 'mOrLayoutNHSLogin'");
        target.mBtnNHSLogin = Utils.findRequiredViewAsType(source, R.id.btn_nhs_login, "field 'mBtnNHSLogin'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GPSetupLinkClinicFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNestedScrollView = null;
        target.mTvGpLinkDescription = null;
        target.mSearchLayout = null;
        target.mEtPostSearch = null;
        target.mGPPracticeLinkRecyclerView = null;
        target.mBtnProceed = null;
        target.mNHSLoginLayout = null;
        target.mOrLayoutNHSLogin = null;
        target.mBtnNHSLogin = null;
    }
}
