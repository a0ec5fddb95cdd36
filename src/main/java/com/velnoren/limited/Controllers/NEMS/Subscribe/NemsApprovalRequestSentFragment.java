/*
 * Displays a fixed confirmation layout whose done button calls the base fragment's finishActivity
 * to end the hosting screen. updateActionBar is overridden with an empty body, so the base class's
 * action bar update is skipped for this screen.
 */
package com.velnoren.limited.Controllers.NEMS.Subscribe;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

/**
 * Tells the user the NEMS approval request was sent; done closes the screen.
 */
public class NemsApprovalRequestSentFragment extends BaseFragment {

    @BindView(R.id.btn_done)
    ButtonPlus mBtnDone;

    public static Fragment init(Bundle args) {
        Fragment fragment = new NemsApprovalRequestSentFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void updateActionBar() {
        // DO Nothing
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnDone.setOnClickListener(v -> finishActivity());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_approval_request_sent;
    }
}
