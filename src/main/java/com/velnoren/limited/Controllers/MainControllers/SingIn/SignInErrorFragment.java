/*
 * Shows a sign-in error screen whose title and summary depend on an integer code passed in the
 * arguments under "error_type". onCreate reads and logs the code, and onCreateView then uses it to
 * choose the text, so the arguments must be set before the fragment is created. The back icon pops
 * the back stack when more than one entry exists, and otherwise uses the activity's back handling.
 * The action text finishes the activity together with the activities below it in the task.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.views.TextViewPlus;

public class SignInErrorFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SignInErrorFragment";

    @BindView(R.id.iv_nav_icon)
    ImageButton mNavBackButton;

    @BindView(R.id.tv_signin_error_action)
    TextViewPlus mErrorAction;

    @BindView(R.id.tv_signin_error_title)
    TextViewPlus mTvErrorTitle;

    @BindView(R.id.tv_signin_error_summary)
    TextViewPlus mTvErrorSummary;

    private int mErrorCode;

    /**
     * A null bundle leaves the arguments unset, so onCreate skips reading the code and logging the
     * event.
     */
    public static SignInErrorFragment init(Bundle bundle) {

        SignInErrorFragment fragment = new SignInErrorFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "error_type" also
            // fall through to the null-response text.
            mErrorCode = getArguments().getInt("error_type");
            LogUtils.LOGD(TAG, "onCreate::error code:" + mErrorCode);
            // Each error screen built with arguments reports the code as a string, together with a
            // null first argument and the fixed 1.0 value.
            EventLogger.INSTANCE.logNoConnectionErrorEvent(null,
                    1.0, String.valueOf(mErrorCode));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_signin_error_fragment, container, false);
        // Binding must come before the text and listener calls below, because the @BindView fields
        // stay null until it runs.
        ButterKnife.bind(this, view);
        // Both ERROR_HTTP_INTERNAL_ERROR and ERROR_HTTP_NOT_FOUND share the server-error text. Every other code, including 0 when there
        // are no arguments, gets the null-response text.
        if (mErrorCode == IConstants.ERROR_HTTP_INTERNAL_ERROR || mErrorCode == IConstants.ERROR_HTTP_NOT_FOUND) {
            mTvErrorTitle.setText(getActivity().getString(R.string.signin_error_500_title));
            mTvErrorSummary.setText(getActivity().getString(R.string.signin_error_500_summary));
        } else {
            mTvErrorTitle.setText(getActivity().getString(R.string.signin_error_null_title));
            mTvErrorSummary.setText(getActivity().getString(R.string.signin_error_null_summary));
        }

        mNavBackButton.setOnClickListener(this);
        mErrorAction.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mNavBackButton)) {
            // A count of exactly one falls through to onBackPressed, so the last entry is not
            // popped here.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().onBackPressed();
            }
        } else if (v.equals(mErrorAction)) {
            // finishAffinity finishes this activity and those below it in the current task that
            // share its affinity.
            getActivity().finishAffinity();
        }
    }
}
