/*
 * init attaches optional arguments. onCreateView prefills the email from EXTRA_EMAIL_ID and wires
 * the sign-up button, the back icon and the sign-in tab. performSignUp checks the fields in a
 * fixed order and stops at the first failure, marking that field through refuse. Only when every
 * check passes does it start UserInfoActivity with the email, the password as typed and
 * invitationId. The password is encrypted later, in UserInfoActivity.
 */
package com.velnoren.limited.Controllers.MainControllers.SignUp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.SingIn.SignInFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

/**
 * The sign-up screen: email, password and its confirmation. Valid input goes on to
 * UserInfoActivity, which asks for the user's name and creates the account.
 */
public class SignUpFragment extends Fragment {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private EditText mConfirmPasswordEditText;

    public static SignUpFragment init(Bundle bundle) {
        SignUpFragment fragment = new SignUpFragment();
        // A null bundle leaves arguments unset, and every later read checks getArguments() for
        // null first.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_signup_fragment, container, false);
        mEmailEditText = rootView.findViewById(R.id.et_email);
        mPasswordEditText = rootView.findViewById(R.id.et_password);
        mConfirmPasswordEditText = rootView.findViewById(R.id.et_confirm_password);
        if (getArguments() != null && StringUtils.isNotEmpty(getArguments().getString("EXTRA_EMAIL_ID"))) {
            mEmailEditText.setText(getArguments().getString("EXTRA_EMAIL_ID"));
        }
        Button signUpButton = rootView.findViewById(R.id.sign_up_button);
        signUpButton.setOnClickListener(v -> performSignUp());
        rootView.findViewById(R.id.iv_nav_icon).setOnClickListener(v -> requireActivity().onBackPressed());
        // Opens a sign-in fragment built with no arguments, so an email typed here is not carried
        // over.
        rootView.findViewById(R.id.ll_sign_in_tab).setOnClickListener(v -> Controllers.startFragment(getActivity(), SignInFragment.init(null), false));
        return rootView;
    }

    private void performSignUp() {
        Utils.hideKeyboard(requireActivity());
        // The email is trimmed but the password is not, so leading or trailing spaces count as
        // part of the password and must also appear in the confirmation.
        String email = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        if (StringUtils.isEmpty(email)) {
            refuse(mEmailEditText, R.string.error_email_required);
        } else if (!StringUtils.isEmailValid(email)) {
            refuse(mEmailEditText, R.string.error_invalid_email);
        } else if (StringUtils.isEmpty(password)) {
            refuse(mPasswordEditText, R.string.error_password_required);
        } else if (!StringUtils.isPasswordValid(password) || !StringUtils.isPasswordCriteriaMatches(password)) {
            refuse(mPasswordEditText, R.string.error_invalid_password);
        } else if (!password.equals(mConfirmPasswordEditText.getText().toString())) {
            refuse(mConfirmPasswordEditText, R.string.password_not_match);
        } else {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("EXTRA_EMAIL_ID", email);
            intent.putExtra("EXTRA_PASSWORD", password);
            if (getArguments() != null) {
                // Passed even when the argument is absent, as null; UserInfoActivity then sends it
                // as invitation_id.
                intent.putExtra("invitationId", getArguments().getString("invitationId"));
            }
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Shows the message both as the field's error and as an alert, and moves focus to the field so
     * the user can correct it.
     */
    private void refuse(EditText field, int messageId) {
        field.setError(getString(messageId));
        field.requestFocus();
        Utils.makeAlert(getActivity(), getString(messageId));
    }
}
