/*
 * Shows the welcome screen after NHS login, built from a response URI passed in the fragment
 * arguments. onCreate parses the arguments into the response, login type, member id and
 * account-switch flag. onViewCreated then fills the name, email, date of birth and welcome texts,
 * and picks which layout parts to show from the login type and switch flag. When no response could
 * be parsed, validateNhsLoginResponse finishes the host activity and initViews stops early. The
 * proceed button hands the response, member id and switch flag to NHSLoginController to choose the
 * next screen, and the privacy row opens GdprActivity.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.GdprActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.TextViewPlus;

public class NHSLoginWelcomeFragment extends BaseFragment {

    private final String TAG = "NHSLoginWelcomeFragment";

    /**
     * Set in onCreate only when the EXTRA_RESPONSE argument is non-empty. It stays null otherwise,
     * and every later use is guarded by validateNhsLoginResponse.
     */
    private NHSLoginResponse mNhsLoginResponse;

    @BindView(R.id.tv_nhs_user_name)
    TextViewPlus mTvNhsUserName;

    @BindView(R.id.tv_nhs_user_email)
    TextViewPlus mTvNhsUserEmail;

    @BindView(R.id.tv_nhs_user_dob)
    TextViewPlus mTvNhsUserDob;

    @BindView(R.id.tv_nhs_welcome_user_name)
    TextViewPlus mTvNhsWelcomeUserName;

    @BindView(R.id.tv_nhs_welcome_user_name_im1)
    TextViewPlus mTvIM1LoggedInUserName;

    @BindView(R.id.tv_nhs_login_switch_welcome_user_name)
    TextViewPlus mTvNhsLoginSwitchUserName;

    @BindView(R.id.tv_setup_redbook)
    TextViewPlus mTvSetupRedbook;

    @BindView(R.id.tv_nhs_login_tos_privacy)
    TextViewPlus mTvNhsLoginTosPrivacy;

    @BindView(R.id.btn_go_ahead)
    Button mBtnGoAhead;

    @BindView(R.id.ll_gdpr_login_layout)
    View mNhsGdprLayout;

    @BindView(R.id.nhs_login_flow_layout)
    View mNhsLoginFlowLayout;

    /**
     * These three fields are read from the arguments only inside the non-empty-response branch.
     * Without a response they keep their defaults (0, null, false), but initViews never reaches
     * them then.
     */
    private int mNHSLoginType;
    private String mMemberId;
    private boolean mIsAccountSwitch;

    public NHSLoginWelcomeFragment() {
    }

    /**
     * Arguments are attached only for a non-null bundle. A fragment made with null has no
     * arguments, so onCreate leaves the response null and the host activity is finished.
     */
    public static Fragment init(Bundle bundle) {
        NHSLoginWelcomeFragment fragment = new NHSLoginWelcomeFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            String respString = getArguments().getString("EXTRA_RESPONSE");
            if (StringUtils.isNotEmpty(respString)) {
                // The argument string is parsed as a Uri, and the response fields are read from
                // that Uri.
                mNhsLoginResponse = NHSLoginResponse.parseNHSLoginResponse(Uri.parse(respString));
                // Login type defaults to NHS_LOGIN_TYPE_AUTH; any other value takes the alternate layout branch in
                // initViews.
                mNHSLoginType = getArguments().getInt("EXTRA_NHS_LOGIN_TYPE", NHSLoginController.NHS_LOGIN_TYPE_AUTH);
                mMemberId = getArguments().getString("EXTRA_MEMBER_ID");
                mIsAccountSwitch = getArguments().getBoolean("EXTRA_IS_ACCOUNT_SWITCH", false);
            }
        }
        // Called here for its side effect: it asks the activity to finish as soon as possible when
        // no response exists. The return value is ignored because onViewCreated may still run
        // after finish() is requested.
        validateNhsLoginResponse();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_login_welcome;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateActionBar();
        initViews();
    }

    @Override
    public void updateActionBar() {

    }

    private void initViews() {

        if(!validateNhsLoginResponse()) {
            return;
        }

        // Joins whichever name parts are non-empty with one space. For example, "Ann" and "Lee"
        // give "Ann Lee", an empty first name and "Lee" give "Lee", and two empty parts give "",
        // which is still shown.
        String finalUsername= StringUtils.isNotEmpty(mNhsLoginResponse.getFirstName()) ? mNhsLoginResponse.getFirstName() : "";
        if (StringUtils.isNotEmpty(mNhsLoginResponse.getLastName())) {
            finalUsername = StringUtils.isEmpty(finalUsername) ? mNhsLoginResponse.getLastName() : finalUsername + " " + mNhsLoginResponse.getLastName();
        }

        mTvNhsUserName.setText(finalUsername);

        if (StringUtils.isNotEmpty(mNhsLoginResponse.getUserEmail())) {
            mTvNhsUserEmail.setText(mNhsLoginResponse.getUserEmail());
        } else {
            mTvNhsUserEmail.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(mNhsLoginResponse.getDateOfBirth())) {
            // The patterns ask for an input such as "1990-04-02" to be shown as "02 Apr 1990".
            String finalDateInString = DateTimeUtils.getDateInFormat(mNhsLoginResponse.getDateOfBirth(), "yyyy-MM-dd", "dd MMM yyyy");
            mTvNhsUserDob.setText(finalDateInString);
        } else {
            mTvNhsUserDob.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(mNhsLoginResponse.getFirstName())) {
            // The nhs_user_welcome resource is used as a format string with the first name as its
            // one argument. Without a first name, a fixed nameless greeting is used instead.
            mTvNhsWelcomeUserName.setText(String.format(getString(R.string.nhs_user_welcome), mNhsLoginResponse.getFirstName()));
        } else {
            mTvNhsWelcomeUserName.setText(R.string.nhs_user_welcome_without_name);
        }

        // The resource holds HTML markup, which is turned into styled text before display.
        mTvSetupRedbook.setText(Html.fromHtml(getString(R.string.setup_your_redbook)));

        String text = getString(R.string.nhs_login_terms_and_privacy_policy);

        mTvNhsLoginTosPrivacy.setText(StringUtils.getNoUnderlineSpannableString(text));
        // The movement method is needed for clickable spans in the text to react to taps. Without
        // it the links would appear but not respond.
        mTvNhsLoginTosPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        // Type NHS_LOGIN_TYPE_AUTH keeps the login flow layout unless this is an account switch; other types hide it
        // and relabel the button.
        if (mNHSLoginType == NHSLoginController.NHS_LOGIN_TYPE_AUTH) {
            // An account switch hides the login flow layout and shows a separate greeting line,
            // built the same way as the main welcome text.
            if (mIsAccountSwitch) {
                mNhsLoginFlowLayout.setVisibility(View.GONE);
                mTvNhsLoginSwitchUserName.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(mNhsLoginResponse.getFirstName())) {
                    mTvNhsLoginSwitchUserName.setText(String.format(getString(R.string.nhs_user_welcome), mNhsLoginResponse.getFirstName()));
                } else {
                    mTvNhsLoginSwitchUserName.setText(R.string.nhs_user_welcome_without_name);
                }
            }
        } else {
            // For other login types the alternate logged-in name view is shown and the button
            // reads "OK, proceed".
            mTvIM1LoggedInUserName.setVisibility(View.VISIBLE);
            mNhsLoginFlowLayout.setVisibility(View.GONE);
            mBtnGoAhead.setText(R.string.ok_proceed);
        }

        // Hides the terms/privacy part nested inside the GDPR layout. The enclosing layout stays
        // visible and clickable.
        View termsPrivacyLayout = mNhsGdprLayout.findViewById(R.id.terms_privacy_layout);
        termsPrivacyLayout.setVisibility(View.GONE);;

        ((TextViewPlus) mNhsGdprLayout.findViewById(R.id.tv_data_control)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_shield, 0, R.drawable.right_arrow_green, 0);

        // A tap anywhere on the GDPR layout opens GdprActivity.
        mNhsGdprLayout.setOnClickListener(v -> {
            startPrivacyControlActivity();
        });

        mBtnGoAhead.setTypeface(FontUtil.getSFUIDisplay_Medium());
        // The click passes on the response, member id and switch flag captured in onCreate. The
        // controller decides which screen follows.
        mBtnGoAhead.setOnClickListener(v -> {
            // move to next screen
            NHSLoginController.getInstance().checkForNextController(getActivity(), mNhsLoginResponse, mMemberId, mIsAccountSwitch);
        });
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack first. After that, an account switch finishes the whole activity
        // affinity, while the normal flow defers to the base back handling.
        requireActivity().getSupportFragmentManager().popBackStack();
        if (mIsAccountSwitch) {
            finishActivityAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code NHS_LOGIN_IM1_REQUEST_CODE closes the host activity; with no activity attached it falls back to
        // back-press handling.
        if(requestCode == NHSLoginController.NHS_LOGIN_IM1_REQUEST_CODE) {
            // Any other request code only reaches the super call below. That call runs for every
            // code, including after finish() has been requested.
            if (getActivity() != null) {
                getActivity().finish();
            } else {
                onBackPressed();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startPrivacyControlActivity() {
        Intent intent = new Intent(getActivity(), GdprActivity.class);
        startActivity(intent);
        // A slide animation replaces the default transition into GdprActivity.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Returns true when a response exists. Otherwise it requests finish() on the attached activity
     * and returns false. It is called both from onCreate and at the start of initViews.
     */
    private boolean validateNhsLoginResponse() {
        // self exit, if nhs login response is null
        if(mNhsLoginResponse == null) {
            if(getActivity() != null) {
                getActivity().finish();
            }
            return false;
        }
        return true;
    }
}
