/*
 * Final screen of the account-switch flow. Once its view exists, it hides the host's back arrow.
 * The done button and the system back route both end the flow the same way: they first report
 * completion to the switch controller singleton and then finish. The screen is built through init,
 * which attaches the given bundle as its arguments.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.views.ButtonPlus;

public class NHSLoginSwitchSuccessFragment extends BaseFragment {


    @BindView(R.id.btn_done)
    ButtonPlus mBtnDone;

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NHSLoginSwitchSuccessFragment();

        // A null bundle leaves the arguments unset rather than storing null.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_login_switch_success;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        initViews();
    }


    @Override
    public void updateActionBar() {

    }

    private void initViews() {

        // Only the switch host activity has setBackKeyEnabled, so under any other host the arrow
        // is left as it is.
        if (getActivity() instanceof NHSLoginSwitchPlaceHolderActivity) {
            ((NHSLoginSwitchPlaceHolderActivity) getActivity()).setBackKeyEnabled(false);
        }

        mBtnDone.setOnClickListener(v -> {
            NHSLoginSwitchController.getInstance().onControllerCompletion(getActivity());
            finishActivityAffinity();
        });

    }

    @Override
    public void onBackPressed() {
        // Same order as the done button: completion is reported while getActivity() is still the
        // live host, and only then is the activity finished.
        NHSLoginSwitchController.getInstance().onControllerCompletion(getActivity());
        finishActivityAffinity();
    }

    private void homeActivityIntent() {
        final Intent intent = new Intent(getActivity(), HomeControllerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
