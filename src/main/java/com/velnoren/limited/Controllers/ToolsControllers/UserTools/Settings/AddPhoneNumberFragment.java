/*
 * Screen inside the multi-factor flow that lets the user enter or correct a mobile number and post
 * it to the server. On view creation it prefills the current user's full phone number and enables
 * the proceed button only while the field has text. It accepts submission from the button or from
 * the keyboard Done action. Both paths check the text against a twelve-digit pattern before
 * updatePhoneNumber runs. A successful post refreshes user info and then starts the multi-factor
 * controller on the host activity, which onAttach requires to be a
 * MultiFactorAuthControllerActivity.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.EnableMultiFactorController;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPhoneNumberFragment extends BaseFragment {

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.btn_proceed)
    Button btn_proceed;
    @BindView(R.id.tv_title)
    TextViewPlus tv_title;


    /**
     * Set in onAttach and used for alerts, the progress dialog and back navigation; nothing here
     * clears it on detach.
     */
    private MultiFactorAuthControllerActivity mControllerActivity;

    /**
     * A null bundle leaves the fragment without arguments rather than setting an empty one.
     */
    public static Fragment init(Bundle args) {
        Fragment fragment = new AddPhoneNumberFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any other host type fails this cast, and the exception is rethrown with the
            // context's description.
            mControllerActivity = (MultiFactorAuthControllerActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must extend ForgotPasswordVerifyOTPActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Click path reads the raw text without trimming, so surrounding spaces fail the pattern here.
     */
    private void handleUpdatePhoneNumber() {
        String phoneNumber = et_phone_number.getText().toString();
        if(!StringUtils.isNotEmpty(phoneNumber) || !isValidPhoneNumber(phoneNumber)) {
            Utils.makeAlert(getActivity(), R.string.please_enter_valid_phone_number);
            return;
        }
        updatePhoneNumber(phoneNumber);
    }

    /**
     * Accepts one optional leading plus or digit followed by exactly twelve digits, giving 12 or
     * 13 characters. "+123456789012" and "1234567890123" match, while eleven digits or any
     * embedded space do not. The pattern is compiled on every call.
     */
    private boolean isValidPhoneNumber(String phoneNumber) {
        Pattern compile = Pattern.compile("^[0-9+]{0,1}[0-9]{12,12}$");
        Matcher matcher = compile.matcher(phoneNumber );
        return matcher.matches();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no current user the number stays null and the field keeps whatever the layout gives
        // it.
        String mobilePhoneNo = null ;
        if (UserInfoManager.INSTANCE.getUser() !=null) {
            mobilePhoneNo = UserInfoManager.INSTANCE.getUser().getFullPhoneNumber();
        }
        // Prefill happens before the text watcher is attached, so it does not toggle the button;
        // its first state comes from the layout.
        if (mobilePhoneNo != null && mobilePhoneNo.trim().length() > 0) {
            et_phone_number.setText(mobilePhoneNo);
         }

        btn_proceed.setOnClickListener(v -> {
            handleUpdatePhoneNumber();
        });

        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field enables the button at full opacity; an empty one disables it
                // and dims it to half opacity.
                if (StringUtils.isNotEmpty(s.toString()) && s.toString().length() > 0) {
                    btn_proceed.setEnabled(true);
                    btn_proceed.setAlpha(1f);

                } else {
                    btn_proceed.setEnabled(false);
                    btn_proceed.setAlpha(0.5f);
                }
            }

        });
        et_phone_number.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The Done path trims the input before validating and submits the trimmed text.
                String phoneNumber = et_phone_number.getText().toString().trim();
                if(!StringUtils.isNotEmpty(phoneNumber) || !isValidPhoneNumber(phoneNumber)) {
                    Utils.makeAlert(getActivity(), R.string.please_enter_valid_phone_number);
                    return false;
                }
                Utils.hideKeyboard(et_phone_number.getWindowToken());
                updatePhoneNumber(phoneNumber);
                return true;
            }
            return false;
        });

    }

    private void updatePhoneNumber(String phoneNumber) {
        // While offline no request is sent and the user only sees a network error alert.
        if(!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Request body carries the single key full_phone_number with the text passed in.
            params.put("full_phone_number", phoneNumber);
            String requestUrl = ApiConfig.ENDPOINT_UPDATE_PHONE_NUMBER_API;
            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);
            // The progress dialog shown above is dismissed on every branch: after the user refresh
            // completes on success, before the message alert on a non-success status, and first in
            // the error callback.
            RestProcessor.INSTANCE.doPost(requestUrl, params, response -> {
                LogUtils.LOGD(TAG, "Response : " + response);
                // Success is read from the body's status field, not from the HTTP result; a
                // missing status reads as 0 and is treated as failure.
                if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                    GPManageClinicController.getInstance().updateUserInfo(result -> {
                        DialogUtils.dismissProgressDialog();
                                // The flow starts only when the current host is the multi-factor
                                // activity. A null getActivity, as after detaching mid-request,
                                // also fails this check, so nothing further happens.
                                if (getActivity() instanceof MultiFactorAuthControllerActivity) {
                                    EnableMultiFactorController.getInstance().startMultiFactorAuthController(getActivity());
                                }
                    });
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(mControllerActivity, response.optString("message"));
                }
            }, error -> {
                DialogUtils.dismissProgressDialog();
                // Only a lost connection produces an alert; any other request error just closes
                // the dialog.
                if(error instanceof NoConnectionError) {
                    Utils.makeAlert(mControllerActivity, getString(R.string.network_error));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack synchronously before the base handling runs. Throws
        // NullPointerException if onAttach never set the host.
        Objects.requireNonNull(mControllerActivity).getSupportFragmentManager().popBackStackImmediate();
        super.onBackPressed();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_update_phone_number;
    }
}
