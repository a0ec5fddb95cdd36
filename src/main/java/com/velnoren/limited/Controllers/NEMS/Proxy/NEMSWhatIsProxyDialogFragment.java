/*
 * Shows a fixed explanation from its layout; close pops the parent fragment manager's back stack,
 * so the fragment must be added with addToBackStack for close to return to the screen that opened
 * it.
 */
package com.velnoren.limited.Controllers.NEMS.Proxy;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;

/**
 * Explains what NEMS proxy access is; close goes back to the screen that opened it.
 */
public class NEMSWhatIsProxyDialogFragment extends BaseFragment {

    public static Fragment init(Bundle args) {
        Fragment fragment = new NEMSWhatIsProxyDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nems_what_is_proxy;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_close).setOnClickListener(v -> getParentFragmentManager().popBackStack());
    }
}
