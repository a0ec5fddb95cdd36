/*
 * Hands both choices to the NHSLoginSwitchController singleton: proceed calls switchToNHSAPI with
 * the host activity. Cancel is routed through onBackPressed, so a cancel tap and the back key
 * share one exit path.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Asks the user to agree that their account's email becomes the NHS login's one; proceeding
 * switches the account to NHS login, cancelling ends the switch flow.
 */
public class NHSLoginSwitchEmailChangeFragment extends BaseFragment {

    ButtonPlus mBtnProceed;
    TextViewPlus mTvCancel;

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NHSLoginSwitchEmailChangeFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_login_switch_email_change;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnProceed.setOnClickListener(v -> NHSLoginSwitchController.getInstance().switchToNHSAPI(getActivity()));
        mTvCancel.setOnClickListener(v -> onBackPressed());
    }

    /**
     * The controller is ended first and then finishActivityAffinity closes the screen; both cancel
     * and back pass here, so neither exit can skip finishController.
     */
    @Override
    public void onBackPressed() {
        NHSLoginSwitchController.getInstance().finishController();
        finishActivityAffinity();
    }
}
