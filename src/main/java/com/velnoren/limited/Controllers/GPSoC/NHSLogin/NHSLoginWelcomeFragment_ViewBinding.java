/*
 * Attaches NHSLoginWelcomeFragment's view fields to views found by id in its inflated layout, and
 * clears them again on unbind. The constructor looks up all eleven ids through ButterKnife's
 * Utils, which fails with the quoted field description when an id is absent or has the wrong type.
 * unbind nulls the stored target before clearing the fields, so a second call throws instead of
 * silently doing nothing.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Holds the fragment only while bound. A null target marks the binding as cleared.
 */
public class NHSLoginWelcomeFragment_ViewBinding implements Unbinder {
    private NHSLoginWelcomeFragment target;

    public NHSLoginWelcomeFragment_ViewBinding(NHSLoginWelcomeFragment target, View source) {
        this.target = target;

        // Each lookup searches the given source view. The fragment's text views must be
        // TextViewPlus and the go-ahead view must be a Button, otherwise the lookup fails.
        target.mTvNhsUserName = Utils.findRequiredViewAsType(source, R.id.tv_nhs_user_name, "field 'mTvNhsUserName'", TextViewPlus.class);
        target.mTvNhsUserEmail = Utils.findRequiredViewAsType(source, R.id.tv_nhs_user_email, "field 'mTvNhsUserEmail'", TextViewPlus.class);
        target.mTvNhsUserDob = Utils.findRequiredViewAsType(source, R.id.tv_nhs_user_dob, "field 'mTvNhsUserDob'", TextViewPlus.class);
        target.mTvNhsWelcomeUserName = Utils.findRequiredViewAsType(source, R.id.tv_nhs_welcome_user_name, "field 'mTvNhsWelcomeUserName'", TextViewPlus.class);
        target.mTvSetupRedbook = Utils.findRequiredViewAsType(source, R.id.tv_setup_redbook, "field 'mTvSetupRedbook'", TextViewPlus.class);
        target.mTvNhsLoginTosPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_nhs_login_tos_privacy, "field 'mTvNhsLoginTosPrivacy'", TextViewPlus.class);
        target.mBtnGoAhead = Utils.findRequiredViewAsType(source, R.id.btn_go_ahead, "field 'mBtnGoAhead'", Button.class);
        // These two containers are bound as plain Views, since the fragment only toggles their
        // visibility, searches within them and sets a click listener.
        target.mNhsGdprLayout = Utils.findRequiredView(source, R.id.ll_gdpr_login_layout, "field 'mNhsGdprLayout'");
        target.mNhsLoginFlowLayout = Utils.findRequiredView(source, R.id.nhs_login_flow_layout, "field 'mNhsLoginFlowLayout'");
        target.mTvIM1LoggedInUserName = Utils.findRequiredViewAsType(source, R.id.tv_nhs_welcome_user_name_im1, "field 'mTvIM1LoggedInUserName'", TextViewPlus.class);
        target.mTvNhsLoginSwitchUserName = Utils.findRequiredViewAsType(source, R.id.tv_nhs_login_switch_welcome_user_name, "field 'mTvNhsLoginSwitchUserName'", TextViewPlus.class);
    }

    @Override
    public void unbind() {
        NHSLoginWelcomeFragment target = this.target;
        // Guards against unbinding twice. The first call has already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the fragment's references to the destroyed view hierarchy.
        // Any use of these fields after this point fails.
        target.mTvNhsUserName = null;
        target.mTvNhsUserEmail = null;
        target.mTvNhsUserDob = null;
        target.mTvNhsWelcomeUserName = null;
        target.mTvSetupRedbook = null;
        target.mTvNhsLoginTosPrivacy = null;
        target.mBtnGoAhead = null;
        target.mNhsGdprLayout = null;
        target.mNhsLoginFlowLayout = null;
        target.mTvIM1LoggedInUserName = null;
        target.mTvNhsLoginSwitchUserName = null;
    }
}
