/*
 * Takes the code the user received and sends it to the server to be checked. The send-code step
 * opens it with that step's arguments plus the chosen verify mode. Going back, or tapping send
 * again, rebuilds the send-code step from the same arguments. verifyOtp posts the member id, mode,
 * purpose and code to either the two-factor or the multifactor endpoint, each with its own auth
 * header. On success it reports completion to TwoFactorCheckController and, outside the
 * multifactor flow, refreshes user and family data before closing the host activity.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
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
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFactorVerifyCodeFragment extends BaseFragment {

    private final String TAG = "TwoFactorVerifyCodeFragment";

    private String mMemberId;
    private String mMobileNumber;
    private String mVerifyMode;
    private String mEmailId;
    /**
     * Optional text under the key message, shown once as a green alert when the fragment is
     * created.
     */
    private String messageToShow;
    private String mAuthUsedFor;

    @BindView(R.id.et_verification_code)
    EditText et_verification_code;

    @BindView(R.id.btn_verify)
    Button btn_verify;

    @BindView(R.id.tv_send_again)
    TextViewPlus tv_send_again;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_action_logout)
    View tv_action_logout;

    private TwoFactorAuthActivity mControllerActivity;

    // Multifactor authentication
    private boolean mIsMultiFactorAuthentication;
    /**
     * Read only in the multifactor flow, where it builds the request header; null otherwise.
     */
    private String mToken;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_two_factor_enter_verification_code;
    }

    public static Fragment init(@Nullable Bundle bundle) {
        TwoFactorVerifyCodeFragment fragment = new TwoFactorVerifyCodeFragment();
        if (bundle != null) fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mControllerActivity = (TwoFactorAuthActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context + " must extend TwoFactorAuthActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mMobileNumber = getArguments().getString("EXTRA_MOBILE_NUMBER");
            messageToShow = getArguments().getString("message");
            mEmailId = getArguments().getString("EXTRA_EMAIL_ID");
            mVerifyMode = getArguments().getString("EXTRA_VERIFY_MODE");
            mAuthUsedFor = getArguments().getString("EXTRA_AUTH_USED_FOR");

            // Multifactor authentication
            if ("multifactor_authentication".equalsIgnoreCase(getArguments().getString("EXTRA_AUTH_USED_FOR", ""))) {
                mIsMultiFactorAuthentication = true;
            }
            if (mIsMultiFactorAuthentication) {
                mToken = getArguments().getString("EXTRA_TOKEN", "");
            }
        }

        // mControllerActivity is already set at this point because onAttach runs before onCreate.
        if (StringUtils.isNotEmpty(messageToShow)) {
            Utils.makeAlertGreen(mControllerActivity, messageToShow);
        }
    }

    /**
     * A no-op override, so calls to it, including the one in onViewCreated, leave the action bar
     * as this fragment sets it.
     */
    @Override
    public void updateActionBar() {
        // Don't do anything
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike on the send-code step, the up arrow always shows here, since going back returns
        // to the route choice.
        mControllerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mControllerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_action_logout.setVisibility(mControllerActivity.canSkipVerification && !mIsMultiFactorAuthentication ? View.GONE : View.VISIBLE);
        tv_action_logout.setOnClickListener((clickedView) -> mControllerActivity.logOut());

        updateActionBar();

        // Uses the same masks as the send-code screen, and any mode other than email counts as
        // phone. The chosen contact must be non-null, which holds when this step is reached from
        // an enabled row on the send-code screen.
        String text = "email".equalsIgnoreCase(mVerifyMode) ? mEmailId.replaceAll("(?<=.{2}).(?=[^@]*?.{1}@)", "*") : mMobileNumber.replaceAll("(?<!^.?).(?!.?$)", "*");
        tv_title.setText(getString(R.string.enter_the_code_sent_to, text));

        et_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text enables the verify button at full opacity; an empty field disables it
                // and dims it to half.
                if (StringUtils.isNotEmpty(editable.toString()) && editable.toString().length() > 0) {
                    btn_verify.setEnabled(true);
                    btn_verify.setAlpha(1f);
                } else {
                    btn_verify.setEnabled(false);
                    btn_verify.setAlpha(0.5f);
                }
            }
        });

        et_verification_code.setOnEditorActionListener((textView, action, event) -> {
            // The keyboard's done action submits only when the trimmed code is non-empty;
            // otherwise it returns false, which leaves the action to default handling.
            if (action == EditorInfo.IME_ACTION_DONE) {
                if (StringUtils.isNotEmpty(et_verification_code.getText().toString().trim())) {
                    verifyOtp(mAuthUsedFor);
                    return true;
                }
            }
            return false;
        });

        btn_verify.setOnClickListener((clickedView) -> verifyOtp(mAuthUsedFor));

        tv_send_again.setOnClickListener(
                (clicked_view) -> {
                    // Send again returns to the route choice rather than resending directly.
                    onBackPressed();
                }
        );
    }

    private void verifyOtp(String usedFor) {
        // The keyboard is hidden first, even when the network check then aborts.
        Utils.hideKeyboard(et_verification_code.getWindowToken());
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(getActivity(), getString(R.string.network_error));
            return;
        }

        // Endpoint and header both follow the multifactor flag: multifactor uses the token-based
        // header, everything else uses the basic header.
        String requestUrl = mIsMultiFactorAuthentication ? ApiConfig.ENDPOINT_MULTI_FACTOR_AUTH_VERIFY_OTP : ApiConfig.ENDPOINT_TWO_FACTOR_AUTH_VERIFY_OTP;
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("member_id", mMemberId);
            requestObject.put("verification_method", mVerifyMode);
            // An empty or null purpose is sent as authentication.
            requestObject.put("used_for", StringUtils.isEmpty(usedFor) ? "authentication" : usedFor);
            requestObject.put("otp", et_verification_code.getText().toString().trim());

            LogUtils.LOGD(TAG, "RequestUrl : " + requestUrl);
            // The one-time code is left out of the log
            LogUtils.LOGD(TAG, "RequestObject : member_id=" + mMemberId + ", verification_method=" + mVerifyMode);

            // Both the response and the error callback dismiss the progress dialog before showing
            // anything else.
            DialogUtils.showProgressDialog(mControllerActivity, R.string.please_wait);
            RestProcessor.INSTANCE.doPost(mIsMultiFactorAuthentication ? Utils.createMultiFactorInAuthHeader(mToken) : RestProcessor.BASIC_AUTH_HEADER, requestUrl, requestObject, response -> {
                LogUtils.LOGD(TAG, "ApiResponse :" + response);
                DialogUtils.dismissProgressDialog();
                if (response != null) {
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        // Completion is reported first, with the full response. In the multifactor
                        // flow nothing else happens here and the activity stays open. Otherwise
                        // user info and then family models are refreshed in turn, and
                        // finishActivity runs once the second callback arrives, whatever its
                        // success flag says.
                        TwoFactorCheckController.getInstance().onCheckCompleted(true, response);
                        if (!mIsMultiFactorAuthentication) {
                            GPManageClinicController.getInstance().updateUserInfo(userInfoSuccess -> {
                                GPManageClinicController.getInstance().updateFamilyModels(familySuccess -> {
                                    finishActivity();
                                });
                            });
                        }
                    } else {
                        String message = response.optString("message");
                        Utils.makeAlert(mControllerActivity, (StringUtils.isEmpty(message)) ? getString(R.string.api_error) : message);
                    }
                } else {
                    Utils.makeAlert(getActivity(), getString(R.string.api_error));
                }
            }, volleyError -> {
                LogUtils.LOGE(TAG, "VolleyError", volleyError);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            });
        } catch (JSONException e) {
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack at once, then puts a fresh send-code fragment built from this
        // fragment's arguments into the container; it slides in from the end edge and out toward
        // the start edge.
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
        Fragment fragment = TwoFactorSendCodeFragment.init(getArguments());
        fragment.setEnterTransition(new Slide(Gravity.END));
        fragment.setExitTransition(new Slide(Gravity.START));
        mControllerActivity.replaceFragment(R.id.container, fragment);
        super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // As on the send-code screen, the cancel item depends on the host's flags, not this
        // fragment's.
        if (mControllerActivity.canSkipVerification && !mControllerActivity.mIsMultiFactorAuthentication) {
            inflater.inflate(R.menu.menu_top_right_cross, menu);
            MenuItem menuItem = menu.findItem(R.id.action_cross);
            if (menuItem != null) {
                menuItem.setTitle(getString(R.string.cancel));
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_cross) {
            // The skip is reported to the controller before the host closes.
            TwoFactorCheckController.getInstance().onCheckSkipped();
            finishActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
