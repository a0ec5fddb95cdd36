/*
 * Has a single action: a report issue tap builds an email intent to the support address held in
 * resources, with the error title as subject, and shows it in a system chooser. Back bypasses the
 * normal stack and calls finishActivityAffinity instead.
 */
package com.velnoren.limited.Controllers.NHSLoginSwitch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.views.TextViewPlus;

/**
 * Tells the user the switch to NHS login failed; they can report the issue by email.
 */
public class NHSLoginSwitchErrorFragment extends BaseFragment {

    TextViewPlus mTvReportIssue;

    public static Fragment init(Bundle bundle) {
        Fragment fragment = new NHSLoginSwitchErrorFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_nhs_login_switch_error;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvReportIssue.setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto URI limits the targets to apps that handle email
            // addresses, and wrapping it in a chooser makes the user pick one each time instead of
            // a default app opening.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.nhs_switch_support_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.nhs_switch_error_title));
            startActivity(Intent.createChooser(intent, getString(R.string.nhs_switch_report_issue)));
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes through finishActivityAffinity instead of returning to an earlier step of
        // the failed switch.
        finishActivityAffinity();
    }
}
