/*
 * Shows an NHS login account error and offers either to switch accounts or to go back to login.
 * onCreate reads an email, a switch flag and the login response from the arguments. onViewCreated
 * uses them to pick the error text and to decide whether the switch button is shown. The switch
 * button passes the stored response to the switch controller, then finishes the activity. The back
 * link finishes the activity, or pops the back stack if the fragment is detached.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.NHSLoginSwitch.NHSLoginSwitchController;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;

public class NHSAccountErrorFragment extends BaseFragment {
    private final String TAG = "NHSAccountErrorFragment";

    private String mEmailId;
    private boolean mIsAccountSwitch;
    private NHSLoginResponse mNhsLoginResponse;


    @BindView(R.id.tv_error_message)
    TextViewPlus tvErrorMessage;

    @BindView(R.id.tv_back_to_login)
    TextViewPlus tvBackToLogin;

    @BindView(R.id.btn_nhs_login_switch)
    ButtonPlus mBtnNhsLoginSwitch;

    public NHSAccountErrorFragment() {

    }

    /**
     * With a null bundle the fragment has no arguments, and all three fields stay null or false.
     */
    public static Fragment init(Bundle bundle) {
        NHSAccountErrorFragment nhsAccountErrorFragment = new NHSAccountErrorFragment();
        if (bundle != null) {
            nhsAccountErrorFragment.setArguments(bundle);
        }
        return nhsAccountErrorFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys leave the email and response null; the switch flag defaults to false.
        if (getArguments() != null) {
            mEmailId = getArguments().getString("EXTRA_EMAIL_ID");
            mIsAccountSwitch = getArguments().getBoolean("EXTRA_IS_ACCOUNT_SWITCH");
            mNhsLoginResponse = getArguments().getParcelable("EXTRA_PARCELABLE");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateActionBar();

        // A non-empty email is inserted into the with-email text through its format placeholder. A
        // null or empty email uses the fixed text without an email.
        if (StringUtils.isNotEmpty(mEmailId)) {
            String message = String.format(getString(R.string.nhs_login_error_with_email), mEmailId);
            tvErrorMessage.setText(message);
        } else {
            tvErrorMessage.setText(R.string.nhs_login_error_without_email);
        }

        // The switch button needs both the flag and a response, so a true flag with no response
        // still hides the button.
        if (mIsAccountSwitch && mNhsLoginResponse != null) {
            mBtnNhsLoginSwitch.setVisibility(View.VISIBLE);
            mBtnNhsLoginSwitch.setOnClickListener(v -> {
                NHSLoginSwitchController.getInstance().onNhsSignInAccountError(getActivity(), mNhsLoginResponse);
                if (getActivity() != null) {
                    finishActivity();
                }
            });
        } else {
            mBtnNhsLoginSwitch.setVisibility(View.GONE);
        }

        // Finishes the activity when attached; otherwise it pops the back stack through
        // onBackPressed.
        tvBackToLogin.setOnClickListener(v -> {
            if (getActivity() != null) {
                finishActivity();
            } else {
                onBackPressed();
            }
        });
    }

    /**
     * requireNonNull throws a NullPointerException if the fragment is no longer attached to an
     * activity.
     */
    @Override
    public void onBackPressed() {
        Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
        super.onBackPressed();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_account_error;
    }

    @Override
    public void updateActionBar() {

    }
}
