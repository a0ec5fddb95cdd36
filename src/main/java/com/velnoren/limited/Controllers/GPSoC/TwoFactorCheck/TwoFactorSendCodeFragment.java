/*
 * Lets the user choose where a verification code goes, phone or email, and asks the server to send
 * it there. Member id, contact details, purpose and, in the multifactor flow, a token arrive in
 * the arguments bundle and are read in onCreate. onViewCreated then shows the masked contacts and
 * wires the rows. A row tap goes through TwoFactorCheckController.doRequestSendOtp, and on a
 * success status the same arguments plus the chosen mode go to the host TwoFactorAuthActivity,
 * which opens the code entry step. The host must be a TwoFactorAuthActivity, and its
 * canSkipVerification flag drives the logout link, the up arrow and the cancel menu item.
 */
package com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.json.JSONObject;

public class TwoFactorSendCodeFragment extends BaseFragment {

    private final String TAG = "TwoFactorSendCodeFragment";

    /**
     * Copied from the arguments in onCreate; they stay null when no arguments bundle was supplied.
     */
    private String mMemberId;
    private String mEmailId;
    private String mMobileNumber;
    private String mAuthUsedFor;

    @BindView(R.id.rl_email_layout)
    ViewGroup rl_email_layout;

    @BindView(R.id.rl_mobile_number_layout)
    ViewGroup rl_mobile_number_layout;

    @BindView(R.id.tv_email_id)
    TextViewPlus tv_email_id;

    @BindView(R.id.tv_mobile_number)
    TextViewPlus tv_mobile_number;

    @BindView(R.id.tv_action_logout)
    View tv_action_logout;

    /**
     * Set in onAttach; every callback below relies on it being non-null.
     */
    private TwoFactorAuthActivity mControllerActivity;

    // Multifactor authentication
    private boolean mIsMultiFactorAuthentication;
    /**
     * Read only when the purpose is multifactor_authentication; otherwise it stays null and is
     * passed as null to doRequestSendOtp.
     */
    private String mToken;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_two_factor_check_send_code;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type fails attach at once with a message naming the context, instead
        // of failing later on the first host call.
        try {
            mControllerActivity = (TwoFactorAuthActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context + " must extend TwoFactorAuthActivity");
        }
    }

    /**
     * Arguments are attached only when a bundle is given; with null, onCreate reads nothing, every
     * contact field stays null and both rows render disabled.
     */
    public static Fragment init(@Nullable Bundle bundle) {
        TwoFactorSendCodeFragment fragment = new TwoFactorSendCodeFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
            mEmailId = getArguments().getString("EXTRA_EMAIL_ID");
            mMobileNumber = getArguments().getString("EXTRA_MOBILE_NUMBER");
            mAuthUsedFor = getArguments().getString("EXTRA_AUTH_USED_FOR");

            // Multifactor authentication
            if ("multifactor_authentication".equalsIgnoreCase(getArguments().getString("EXTRA_AUTH_USED_FOR", ""))) {
                mIsMultiFactorAuthentication = true;
            }
            if (mIsMultiFactorAuthentication) {
                mToken = getArguments().getString("EXTRA_TOKEN", "");
            }
        }
    }

    /**
     * Responses go to handleSendOTPResult; a transport error only shows the generic API error
     * alert, so the user stays on this screen and can tap again.
     */
    private void handleRequestSendOTP(final String verifyMode, String authUsedFor, boolean showVerifyCodeFragment) {
        TwoFactorCheckController.getInstance().doRequestSendOtp(mControllerActivity, mMemberId, verifyMode, authUsedFor, mToken, new IOnJsonRequestResultListener() {

            @Override
            public void onSuccess(JSONObject response) {
                handleSendOTPResult(verifyMode, response, showVerifyCodeFragment);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume because the action bar belongs to the host, not to this
        // fragment.
        mControllerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(mControllerActivity.canSkipVerification);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mControllerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(mControllerActivity.canSkipVerification);
        // The logout link is hidden only when skipping is allowed outside the multifactor flow.
        tv_action_logout.setVisibility(mControllerActivity.canSkipVerification && !mIsMultiFactorAuthentication ? View.GONE : View.VISIBLE);
            tv_action_logout.setOnClickListener((clickedView) -> mControllerActivity.logOut());

        // An empty number dims the row to 30% and disables it; a disabled view does not deliver
        // clicks, so the listener attached below never fires for it.
        if (StringUtils.isEmpty(mMobileNumber)) {
            rl_mobile_number_layout.setAlpha(0.3f);
            tv_mobile_number.setText("--");
            rl_mobile_number_layout.setEnabled(false);
        } else {
            rl_mobile_number_layout.setEnabled(true);
            // Masks every character except the first two and last two, so 1234567890 becomes
            // 12******90; a number of four characters or fewer is shown unchanged.
            tv_mobile_number.setText(mMobileNumber.replaceAll("(?<!^.?).(?!.?$)", "*"));
        }

        if (StringUtils.isEmpty(mEmailId)) {
            rl_email_layout.setAlpha(0.3f);
            tv_email_id.setText("--");
            rl_email_layout.setEnabled(false);
        } else {
            rl_email_layout.setEnabled(true);
            // Masks the local part from its third character up to, but not including, its last
            // one, so abcdefgh@ becomes ab*****h@; the domain stays intact because the lookahead
            // needs an @ further on.
            tv_email_id.setText(mEmailId.replaceAll("(?<=.{2}).(?=[^@]*?.{1}@)", "*"));
        }

        rl_mobile_number_layout.setOnClickListener((clickedView) -> handleRequestSendOTP("phone", mAuthUsedFor, true));

        // In the multifactor flow only the phone route is offered: the email row is hidden and
        // never gets a listener.
        if (mIsMultiFactorAuthentication) {
            rl_email_layout.setVisibility(View.GONE);
        } else {
            rl_email_layout.setOnClickListener((clickedView) -> handleRequestSendOTP("email", mAuthUsedFor, true));
        }
    }

    @Override
    public void onBackPressed() {
        mControllerActivity.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This check reads the host's multifactor flag, not this fragment's own.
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
            // Cancel reports the skip to the controller before closing the host activity.
            TwoFactorCheckController.getInstance().onCheckSkipped();
            finishActivity();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * A null response and a non-success status both end in an error alert, which uses the server's
     * message when there is one.
     */
    private void handleSendOTPResult(String verifyMode, JSONObject result, boolean showVerifyCodeFragment) {
        if (result != null) {
            String message = result.optString("message");
            if (result.optInt("status") == IConstants.SUCCESS_CODE) {
                // Falls back to a fixed English text when the server sends no message.
                Utils.makeAlertGreen(mControllerActivity, (StringUtils.isEmpty(message)) ? "Verification code sent successfully." : message);
                if (showVerifyCodeFragment) {
                    // Writes into this fragment's own arguments bundle, so entries such as the
                    // purpose and the token travel to the next step; only the contact fields and
                    // the chosen mode are put here.
                    Bundle bundle = getArguments();
                    if (bundle == null) bundle = new Bundle();
                    bundle.putString("EXTRA_MEMBER_ID", mMemberId);
                    bundle.putString("EXTRA_EMAIL_ID", mEmailId);
                    bundle.putString("EXTRA_MOBILE_NUMBER", mMobileNumber);
                    bundle.putString("EXTRA_VERIFY_MODE", verifyMode);
                    mControllerActivity.showVerifyCodeFragment(bundle);
                }
            } else {
                Utils.makeAlert(mControllerActivity, (StringUtils.isEmpty(message)) ? getString(R.string.api_error) : message);
            }
        } else {
            Utils.makeAlert(mControllerActivity, getString(R.string.api_error));
        }
    }
}
