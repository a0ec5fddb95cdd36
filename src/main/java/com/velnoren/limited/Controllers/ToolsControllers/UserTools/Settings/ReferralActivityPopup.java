/*
 * Shows the referral fragment as a popup with a close button and tells the server whenever the
 * user dismisses it. Like the full-screen referral page, it reads EXTRA_REFERRAL_SOURCE from the
 * nested EXTRA_BUNDLE and logs a visit only when that source is non-empty. UserInfoManager picks
 * which fragment is shown. Closing through the button and pressing Back both call
 * skipReferralPopup before the activity leaves.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

public class ReferralActivityPopup extends BaseActivity {
    @BindView(R.id.btn_close)
    ImageButton btn_close;

    private String mExtraReferralSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (extras != null) {
            mExtraReferralSource = extras.getString("EXTRA_REFERRAL_SOURCE");
        }
        initViews();
        // The intent extras are passed here, so the fragment receives the source on first launch.
        handleFragmentViewForUser(extras);
    }

      private void initViews() {
        // The skip request is sent before finish, so it is issued even though the activity then
        // closes.
        btn_close.setOnClickListener(view -> {
                skipReferralPopup();
                finish();
        });

        if (StringUtils.isNotEmpty(mExtraReferralSource)) {
            logReferralEvent();
        }
    }

    private void logReferralEvent() {
        // Recorded before the network check, so the analytics event is kept even when the server
        // request is skipped offline.
        EventLogger.INSTANCE.logEventAppReferral(null,mExtraReferralSource,1.00);

        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String mRequestUrl = ApiConfig.ENDPOINT_INVITE_FRIEND_TO_VELNOREN;
        if (StringUtils.isNotEmpty(mExtraReferralSource)) {
            mRequestUrl = mRequestUrl + "?source=" + mExtraReferralSource;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + mRequestUrl);
        RestProcessor.INSTANCE.doGet(mRequestUrl,
                response -> {
                    LogUtils.LOGD(TAG, "Response : " + response);
                },
                error -> {
                });
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null because this layout binds no toolbar; anything calling getToolbar on this
        // activity must handle null.
        return null;
    }

    private void skipReferralPopup() {
        // Offline, the skip is not reported and an alert is shown; the close button still finishes
        // the activity afterwards.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String mRequestUrl = ApiConfig.ENDPOINT_SKIP_APP_REFERRAL_POPUP;
        LogUtils.LOGD(TAG, "RequestUrl : " + mRequestUrl);
        RestProcessor.INSTANCE.doGet(mRequestUrl,
                response -> {
                    LogUtils.LOGD(TAG, "Response : " + response);
                },
                error -> {
                });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_layout_referral_page_popup;
    }

    private void handleFragmentViewForUser(Bundle extras) {
        if (UserInfoManager.INSTANCE.showReferralBranch()) {
            replaceFragment(R.id.fragment_container, ReferralUKFragment.init(extras));
        } else {
            replaceFragment(R.id.fragment_container, ReferralFragment.init(extras));
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as a skip too, so the server hears of the dismissal whichever way it
        // happens, before the default back handling runs.
        skipReferralPopup();
        super.onBackPressed();
    }
}
