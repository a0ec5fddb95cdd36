/*
 * Shows the guide to getting proxy access inside the proxy flow's container. The button and back
 * both pop it off the back stack, which returns to the screen below.
 */
package com.velnoren.limited.Controllers.GPSoC.PatientProxy;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;

/**
 * Explains how to ask the GP practice for proxy access; "Got it" goes back to the no-proxy screen.
 */
public class HowToGetProxyDialogFragment extends BaseFragment {

    public static Fragment init(Bundle args) {
        Fragment fragment = new HowToGetProxyDialogFragment();
        // Null arguments leave the fragment with none.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_how_to_get_proxy;
    }

    /**
     * Left empty, so this screen keeps the action bar as the previous screen set it.
     */
    @Override
    public void updateActionBar() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_got_it).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Popped immediately, so the screen below is already showing when this returns.
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
