/*
 * Runs the step of the password reset that checks the emailed code. The title shows the email with
 * its local part partly masked. The verify button is enabled only while the code field has text.
 * The code is parsed as an int and posted with the email to the verify endpoint. On a success
 * status the same code and email go into the arguments of ForgotCreatePasswordFragment, which
 * replaces this fragment and is added to the back stack.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordVerifyOtpFragment extends BaseFragment {

    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.btn_verify)
    Button btn_verify;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ForgotPasswordVerifyOTPActivity mControllerActivity;

    /**
     * Read once in onCreate. onViewCreated calls replaceFragmentAddToBackStack on it, so it must
     * be non-null by then.
     */
    private String emailId;

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new ForgotPasswordVerifyOtpFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_forgot_password_verify_otp;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type makes attachment fail with a message naming the context.
            mControllerActivity = (ForgotPasswordVerifyOTPActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend ForgotPasswordVerifyOTPActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            emailId = getArguments().getString("EXTRA_EMAIL_ID");
        }
    }

    private void handleOnVerifyCodeAction() {
        String OTP = et_verification_code.getText().toString();
        if (StringUtils.isNotEmpty(OTP)) {
            // The text must parse as a decimal int, or parseInt throws NumberFormatException.
            // Leading zeros are dropped, so "012345" is sent as 12345.
            int code = Integer.parseInt(OTP);
            doVerifyCode(code);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_title.setText(getString(R.string.enter_the_code_sent_to, emailId.replaceAll("(?<=.{2}).(?=[^@]*?.{1}@)", "*")));

        btn_verify.setOnClickListener(v -> handleOnVerifyCodeAction());
        et_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dims the button to half opacity and disables it for empty text, so an empty code
                // cannot be submitted by tap.
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().length() > 0) {
                    btn_verify.setEnabled(true);
                    btn_verify.setAlpha(1);
                } else {
                    btn_verify.setEnabled(false);
                    btn_verify.setAlpha(0.5f);
                }
            }
        });
        // The keyboard Done action submits only for non-blank text and returns true to consume the
        // action. Any other case returns false so the default handling runs.
        et_verification_code.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (StringUtils.isNotEmpty(et_verification_code.getText().toString().trim())) {
                    Utils.hideKeyboard(et_verification_code.getWindowToken());
                    handleOnVerifyCodeAction();
                    return true;
                }
            }
            return false;
        });
    }

    private void doVerifyCode(int otp) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("email", emailId);
            // The code goes out as a JSON number, not as the typed text.
            requestBody.put("otp", otp);
            requestBody.put("used_for", "reset_password");

            String endPoint = ApiConfig.ENDPOINT_VERIFY_RESET_PASSWORD_OTP;
            LogUtils.LOGD(TAG, "RequestUrl : " + endPoint);
            DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);
            RestProcessor.INSTANCE.doPost(endPoint, requestBody, response -> {
                DialogUtils.dismissProgressDialog();
                LogUtils.LOGD(TAG, "Response : " + response);
                // A success status moves on with the same code that was sent, so the next step
                // posts the value this server call accepted.
                if (response.optInt("status") == IConstants.SUCCESS_CODE)
                    handleVerifyResult(otp);
                else
                    Utils.makeAlert(mControllerActivity, response.optString("message"));
            }, error -> {
                DialogUtils.dismissProgressDialog();
                if (error instanceof NoConnectionError)
                    Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
                else
                    Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleVerifyResult(int otp) {
        // Reuses the existing arguments when present, so keys such as "message" carry over to the
        // next fragment alongside the overwritten EXTRA_OTP and EXTRA_EMAIL_ID.
        Bundle bundle = getArguments();
        if (bundle == null)
            bundle = new Bundle();
        bundle.putInt("EXTRA_OTP", otp);
        bundle.putString("EXTRA_EMAIL_ID", emailId);

        Fragment fragment = ForgotCreatePasswordFragment.init(bundle);
        mControllerActivity.replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
    }

    @Override
    public void onBackPressed() {
        // Pops the top back-stack entry synchronously, then runs the base handling.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }
}
