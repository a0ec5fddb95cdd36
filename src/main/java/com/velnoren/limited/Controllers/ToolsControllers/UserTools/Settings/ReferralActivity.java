/*
 * Hosts one of two referral fragments and, when the launch bundle names a referral source, shows a
 * back toolbar and reports the visit. onCreate pulls the nested EXTRA_BUNDLE and keeps its
 * EXTRA_REFERRAL_SOURCE. It then sets up the toolbar and hands the same bundle to whichever
 * fragment UserInfoManager selects. With no source, the toolbar is hidden and nothing is logged.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.os.Bundle;
import android.view.View;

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

public class ReferralActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Null when the intent has no EXTRA_BUNDLE or the bundle lacks the key; initViews treats null
     * and empty alike.
     */
    private String mExtraReferralSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (extras != null) {
            mExtraReferralSource = extras.getString("EXTRA_REFERRAL_SOURCE");
        }
        initViews();
        handleFragmentViewForUser(extras);
    }

      private void initViews() {
        if (StringUtils.isNotEmpty(mExtraReferralSource)) {
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.back_icon);
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());

            logReferralEvent();
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    private void logReferralEvent() {
        // The analytics event is recorded before the network check, so it is logged even when
        // offline and the request below is skipped.
        EventLogger.INSTANCE.logEventAppReferral(null,mExtraReferralSource,1.00);
        
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String mRequestUrl = ApiConfig.ENDPOINT_INVITE_FRIEND_TO_VELNOREN;
        if (StringUtils.isNotEmpty(mExtraReferralSource)) {
            // For example, a source of settings yields the endpoint followed by ?source=settings.
            mRequestUrl = mRequestUrl + "?source=" + mExtraReferralSource;
        }
        LogUtils.LOGD(TAG, "RequestUrl : " + mRequestUrl);
        // The response is only logged and failures are ignored, so nothing on the screen depends
        // on this call.
        RestProcessor.INSTANCE.doGet(mRequestUrl,
                response -> {
                    LogUtils.LOGD(TAG, "Response : " + response);
                },
                error -> {
                });
    }


    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_layout_referral_page;
    }

    private void handleFragmentViewForUser(Bundle extras) {
        // Both branches receive the same bundle, which may be null; in that case each init leaves
        // the fragment without arguments.
        if (UserInfoManager.INSTANCE.showReferralBranch()) {
            replaceFragment(R.id.fragment_container, ReferralUKFragment.init(extras));
        } else {
            replaceFragment(R.id.fragment_container, ReferralFragment.init(extras));
        }
    }
}
