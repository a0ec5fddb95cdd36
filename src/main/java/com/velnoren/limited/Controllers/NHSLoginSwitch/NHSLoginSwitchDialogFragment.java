/*
 * A dialog fragment that shows an NHS Login switch info dialog chosen by an integer in its
 * arguments; only the benefits type has a layout. The benefits dialog always has a close button.
 * When the arguments ask for it, it also shows a button that closes the dialog and starts NHS
 * Login.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginController;
import com.velnoren.limited.R;

public class NHSLoginSwitchDialogFragment extends DialogFragment {

    /**
     * Passed under "EXTRA_LAYOUT_ID" to choose the benefits layout.
     */
    public static final int DIALOG_TYPE_NHS_LOGIN_SWITCH_BENEFITS = 1;

    private int mWhichDialog;
    private boolean mShowNhsLogin;

    /**
     * With a null bundle there are no arguments, so mWhichDialog stays 0 and onCreateView returns
     * a null view.
     */
    public static NHSLoginSwitchDialogFragment init(Bundle bundle) {
        NHSLoginSwitchDialogFragment nhsLoginSwitchDialog = new NHSLoginSwitchDialogFragment();
        if (bundle != null) {
            nhsLoginSwitchDialog.setArguments(bundle);
        }
        return nhsLoginSwitchDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives 0, which matches no dialog type.
            mWhichDialog = getArguments().getInt("EXTRA_LAYOUT_ID");
            mShowNhsLogin = getArguments().getBoolean("EXTRA_NHS_LOGIN", false);
        }
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (mWhichDialog == DIALOG_TYPE_NHS_LOGIN_SWITCH_BENEFITS) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.nhs_login_switch_benefits_dialog_layout, null);
            // Brought to the front so the close button is drawn above any views in the layout that
            // overlap it.
            view.findViewById(R.id.btn_close).bringToFront();
            // dismissAllowingStateLoss does not throw if the host has already saved its state.
            view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
            // NHSLoginSwitchFragment does not set "EXTRA_NHS_LOGIN", so this button stays hidden
            // when the dialog is opened from there.
            if (mShowNhsLogin) {
                view.findViewById(R.id.btn_nhs_login).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_nhs_login).setOnClickListener(v -> {
                    dismissAllowingStateLoss();
                    // Uses the same request type and code as
                    // NHSLoginSwitchController.startNHSLogController, but passes false as the last
                    // argument.
                    NHSLoginController.getInstance().showNHSLogin(getActivity(), NHSLoginController.NHS_LOGIN_TYPE_AUTH, NHSLoginController.NHS_LOGIN_AUTH_REQUEST_CODE, false);
                });
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
