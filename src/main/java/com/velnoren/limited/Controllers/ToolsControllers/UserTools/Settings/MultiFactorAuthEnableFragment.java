/*
 * Shows a screen inside MultiFactorAuthControllerActivity that offers to start multi-factor setup
 * and, when the arguments ask for it, a log-out link. init stores the caller's bundle as
 * arguments, onCreate reads the extra_show_logoff flag from them, and onViewCreated uses that flag
 * to show or hide the link. Proceed launches a fresh MultiFactorAuthControllerActivity with a
 * nested bundle. Log-out runs Utils.logOutUser and restarts the app at LandingActivity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class MultiFactorAuthEnableFragment extends BaseFragment {
    /**
     * Set in onAttach; onBackPressed relies on it to reach the host's fragment manager.
     */
    private MultiFactorAuthControllerActivity mControllerActivity;

    @BindView(R.id.tv_action_logout)
    TextViewPlus mTvLogoff;

    @BindView(R.id.btn_proceed)
    Button btn_proceed;

    /**
     * False unless the arguments carry extra_show_logoff as true; a fragment built with null
     * extras keeps the default false and hides the link.
     */
    private boolean mShowLogOff;

    public static Fragment init(Bundle extras) {
        Fragment fragment = new MultiFactorAuthEnableFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a MultiFactorAuthControllerActivity; any other context fails here,
            // and the exception is rethrown with the context's description in its message.
            mControllerActivity = (MultiFactorAuthControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend ForgotPasswordVerifyOTPActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShowLogOff = getArguments().getBoolean("extra_show_logoff", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GONE also removes the link from the layout space, unlike INVISIBLE.
        if (mShowLogOff) {
            mTvLogoff.setVisibility(View.VISIBLE);
            mTvLogoff.setOnClickListener(view1 -> logOut());
        } else {
            mTvLogoff.setVisibility(View.GONE);
        }

        // Starts a new activity instead of replacing a fragment, so this activity stays beneath it
        // on the back stack.
        btn_proceed.setOnClickListener(view12 -> {
            Intent intent = new Intent(getActivity(), MultiFactorAuthControllerActivity.class);
            Bundle extras = new Bundle();
            // The new controller activity reads FRAGMENT_ID_ADD_PHONE_NUMBER from the nested bundle under "EXTRA_BUNDLE"
            // to choose which screen to show.
            extras.putInt("EXTRA_FRAGMENT_ID", MultiFactorAuthControllerActivity.FRAGMENT_ID_ADD_PHONE_NUMBER);
            intent.putExtra("EXTRA_BUNDLE", extras);
            getActivity().startActivity(intent);
        });
    }

    public void logOut() {
        // Utils.logOutUser runs first, then the host is finished, and only after that is the
        // landing screen started.
        Utils.logOutUser();
        finishActivity();
        Intent intent = new Intent(App.getAppContext(), LandingActivity.class);
        // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Back cannot return to
        // the authenticated screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Passing 0 for both animations makes the switch to the landing screen happen without a
        // transition.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_enable_multi_factor_auth;
    }

    @Override
    public void onBackPressed() {
        // Pops the top fragment synchronously before the base handling runs; requireNonNull throws
        // a NullPointerException if the fragment was never attached.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
