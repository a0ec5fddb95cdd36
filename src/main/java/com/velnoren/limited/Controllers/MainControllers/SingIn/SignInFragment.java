/*
 * Runs the email and password sign-in screen. initViews wires the fields and buttons, pre-fills a
 * stored email, and routes the back icon, the forgot-password link and the GDPR row through
 * onClick. performLogin validates the two fields, checks connectivity and hands an Intent carrying
 * "email" and "pass" to LoginController, which takes over the login from there. The
 * forgot-password link opens a dialog that validates an address and posts an OTP reset request. A
 * reply with a message opens ForgotPasswordVerifyOTPActivity with that address and message.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.GdprActivity;
import com.velnoren.limited.Controllers.MainControllers.SignUp.SignUpFragment;
import com.velnoren.limited.Model.GeneralModels.ForgotPassword.ForgetPassResponseModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInFragment extends Fragment implements View.OnClickListener, IConstants {
    private static final String TAG = "SignInFragment";

    private static final int LAYOUT_RESOURCE = R.layout.layout_signin_fragment;

    private AppCompatEditText mEmailEditText;
    private AppCompatEditText mPasswordEditText;
    private Button mSignInButton;
    private ImageButton mNavBackButton;
    private TextView mActionViewForgotPassword;

    /**
     * A null bundle leaves the fragment without arguments; this class never reads its arguments.
     */
    public static SignInFragment init(Bundle bundle) {

        SignInFragment fragment = new SignInFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    private void initViews(View rootView) {
        // The sign-up tab is styled and wired first, on the same root view as the fields below.
        setupSignInSignUpSwitchTab(rootView);

        mEmailEditText = rootView.findViewById(R.id.et_email);
        mPasswordEditText = rootView.findViewById(R.id.et_password);
        // The keyboard action on the password field submits the form just as the button does, for
        // either the custom signin id or IME_ACTION_GO. Returning true consumes the action, and
        // any other action returns false so default handling still runs.
        mPasswordEditText.setOnEditorActionListener((textView, id, keyEvent) -> {
            if ((id == R.id.signin) || (id == EditorInfo.IME_ACTION_GO)) {
                performLogin();
                return true;
            }
            return false;
        });

        // When an email is already stored, it is pre-filled and focus moves to the password field,
        // so the user only has to type the password.
        if (StringUtils.isNotEmpty(PreferenceUtils.getEmail())) {
            mEmailEditText.setText(PreferenceUtils.getEmail());
            mPasswordEditText.requestFocus();
        }

        mSignInButton = rootView.findViewById(R.id.sign_in_button);
        mSignInButton.setOnClickListener(this);
        mSignInButton.setTypeface(FontUtil.getSFUIDisplay_Medium());

        mNavBackButton = rootView.findViewById(R.id.iv_nav_icon);
        mNavBackButton.setOnClickListener(this);

        mActionViewForgotPassword = rootView.findViewById(R.id.txt_action_forget_password);

        mEmailEditText.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mPasswordEditText.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mActionViewForgotPassword.setTypeface(FontUtil.getSFUIDisplay_Medium());

        mActionViewForgotPassword.setOnClickListener(this);

        // The GDPR row is not kept in a field, so onClick matches it by id rather than by
        // reference.
        View gdprLoginLayout = rootView.findViewById(R.id.ll_gdpr_login_layout);
        gdprLoginLayout.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(LAYOUT_RESOURCE, container, false);

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onClick(View v) {

        // The first three branches compare against the view references stored in initViews, so
        // these fields must be set before any click can arrive.
        if (v.equals(mSignInButton)) {
            performLogin();
        } else if (v.equals(mNavBackButton)) {
            requireActivity().onBackPressed();
        } else if (v.equals(mActionViewForgotPassword)) {
            showDialog();
        } else if (v.getId() == R.id.ll_gdpr_login_layout) {
            Intent intent = new Intent(getActivity(), GdprActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void performLogin() {
        //Hide Keyboard
        Utils.hideKeyboard(requireActivity());
        // Validation runs before the network check, so an invalid form shows its own alert even
        // when offline, and nothing is sent.
        if (isValidInput()) {
            if (NetworkUtils.isNetworkAvailable()) {
                // Send Data through Intent
                Intent serviceIntent = new Intent(getActivity(), LoginService.class);
                // The raw, untrimmed text of both fields is sent. The cast on the next line
                // requires the host activity to be an AppCompatActivity.
                serviceIntent.putExtra("email", mEmailEditText.getText().toString());
                serviceIntent.putExtra("pass", mPasswordEditText.getText().toString());
                LoginController.sInstance.handleLoginInServiceAction((AppCompatActivity) getActivity(), serviceIntent);
            } else {
                Utils.makeAlert(getActivity(), getString(R.string.network_error));
            }
        }
    }

    /**
     * Validate Input data, if validation fails show error alert.
     * @return true if validation is passed else false
     */
    private boolean isValidInput() {

        String mEmail = mEmailEditText.getText().toString();
        String mPassword = mPasswordEditText.getText().toString();

        // The checks run in order and stop at the first failure, moving focus to the field at
        // fault: empty email, then email format, then empty password. The password is only checked
        // for emptiness, so a single character passes.
        if (StringUtils.isEmpty(mEmail)) {
            Utils.makeAlert(getActivity(), getString(R.string.error_email_required));
            mEmailEditText.requestFocus();
            return false;
        } else if (!StringUtils.isEmailValid(mEmail)) {
            Utils.makeAlert(getActivity(), getString(R.string.error_invalid_email));
            mEmailEditText.requestFocus();
            return false;
        } else if (StringUtils.isEmpty(mPassword)) {
            Utils.makeAlert(getActivity(), getString(R.string.error_password_required));
            mPasswordEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds {"user":{"email":...},"method":"OTP"} and posts it to the forget-password endpoint.
     * The address is captured as final so the success callback can pass it on to the OTP screen.
     */
    private void requestForgotPassword(final String emailID) {

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
        } else {
            JSONObject jsonRequestObject = new JSONObject();
            JSONObject jsonRequestBodyObj = new JSONObject();
            try {
                jsonRequestBodyObj.put("email", emailID);
                jsonRequestObject.put("user", jsonRequestBodyObj);
                jsonRequestObject.put("method", "OTP");

                // The serialized text has every backslash removed and is parsed again, and the new
                // object is the one that gets posted. The parse can throw a JSONException, which
                // is handled below.
                String jsonString = jsonRequestObject.toString().replace("\\", "");
                JSONObject obj = new JSONObject(jsonString);

                RestProcessor.INSTANCE.doPost(new HashMap<>(), ApiConfig.API_FORGET_PASS, obj,
                        new ResponseListener<ForgetPassResponseModel>() {
                            @Override
                            public void onRestResponse(ForgetPassResponseModel responseModel) {
                                // Both callbacks check getActivity() and isAdded() because the
                                // reply can arrive after the fragment is detached, and getString
                                // throws on a detached fragment.
                                if (getActivity() != null) {
                                    if (isAdded()) {
                                        // A non-null message alone decides success. The OTP screen
                                        // receives the address under "EXTRA_EMAIL_ID" and the
                                        // server message under "message".
                                        if (responseModel.getMessage() != null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EXTRA_EMAIL_ID", emailID);
                                            bundle.putString("message", responseModel.getMessage());
                                            Controllers.startActivity(getActivity(),
                                                    ForgotPasswordVerifyOTPActivity.class, bundle);
                                        } else {
                                            Utils.makeAlert(getActivity(),
                                                    getString(R.string.please_try_again_later));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (getActivity() != null) {
                                    if (isAdded()) {
                                        // A NoConnectionError shows the network text, and every
                                        // other Volley error shows the generic api_error text.
                                        if (error instanceof NoConnectionError) {
                                            Utils.makeAlert(getActivity(),
                                                    getString(R.string.network_error));
                                        } else {
                                            Utils.makeAlert(getActivity(),
                                                    getString(R.string.api_error));
                                        }
                                    }
                                }
                            }
                        }, ForgetPassResponseModel.class);

            } catch (JSONException e) {
                // If building the JSON fails, only the stack trace is printed: no request is sent
                // and the user sees no alert.
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a dialog without a title bar that taps outside the dialog do not close; the Cancel
     * button and a valid OK press dismiss it.
     */
    public void showDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.forget_password_layout);
        TextInputEditText emailEditText = dialog.findViewById(R.id.et_forget_password);
        Button okButton = dialog.findViewById(R.id.btn_ok);
        okButton.setTypeface(FontUtil.getSFUIDisplay_Medium());
        okButton.setOnClickListener(v -> {
            String emailID = emailEditText.getText().toString();
            Utils.hideKeyboard(emailEditText.getWindowToken());
            // Uses the same email checks as sign-in, and on failure the dialog stays open with
            // focus on the field. A valid address starts the request and then closes the dialog,
            // so the outcome arrives as an alert or as the OTP screen.
            if (StringUtils.isEmpty(emailID)) {
                Utils.makeAlert(getActivity(), getString(R.string.error_email_required));
                emailEditText.requestFocus();
            } else if (!StringUtils.isEmailValid(emailID)) {
                Utils.makeAlert(getActivity(), getString(R.string.error_invalid_email));
                emailEditText.requestFocus();
            } else {
                requestForgotPassword(emailID);
                dialog.dismiss();
            }

        });
        Button cancelButton = dialog.findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(FontUtil.getSFUIDisplay_Medium());
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * To setup Sign In SignUp Switch button
     *
     * @param rootView root view of the fragment layout
     */
    private void setupSignInSignUpSwitchTab(View rootView) {
        ((TextViewPlus) rootView.findViewById(R.id.tv_sign_up))
                .setTextColor(getResources().getColor(R.color.signup_fragment_title));
        ((TextViewPlus) rootView.findViewById(R.id.tv_sign_up)).setTypeface(FontUtil.getSFUIDisplay_Regular());

        // This fragment is the sign-in side of the switch, so the sign-up tab gets the unselected
        // text colour and its selection bar is hidden; tapping that tab replaces this screen with
        // a new SignUpFragment.
        rootView.findViewById(R.id.signup_selected_bar).setVisibility(View.INVISIBLE);

        rootView.findViewById(R.id.ll_sign_up_tab).setOnClickListener(v -> Controllers.startFragment(getActivity(), SignUpFragment.init(null), false));
    }
}
