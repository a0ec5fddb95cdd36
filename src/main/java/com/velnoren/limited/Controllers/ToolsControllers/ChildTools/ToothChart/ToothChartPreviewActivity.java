/*
 * Shows either the full tooth chart or its preview in one fragment container. The choice depends
 * on a subscribed flag read from the intent's nested bundle. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy. While registered, a
 * subscription-changed event, or a subscription event for this tool, closes the screen. When the
 * screen was started for a result, it returns RESULT_OK. A new intent re-runs the same bundle
 * handling and replaces the fragment.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToothChartPreviewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private String mMemberId;
    private String mToolId;
    private boolean mIsSubscribed;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tooth_chart_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One handler is sticky, so registering here delivers any SubscriptionStateChanged posted
        // earlier right away, and that handler finishes the screen.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        handleNewIntent(intent);
    }

    /**
     * If the bundle is missing, the member id, tool id and subscribed flag keep their previous
     * values, which are still null or false on a first launch. initViews then runs with a null
     * bundle.
     */
    private void handleNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("EXTRA_BUNDLE");
            if (bundle != null) {
                mMemberId = bundle.getString("EXTRA_MEMBER_ID");
                mToolId = bundle.getString("EXTRA_TOOL_ID");
                mIsSubscribed = bundle.getBoolean("EXTRA_IS_SUBSCRIBED", false);
            }
            initViews(bundle);
        }
    }

    /**
     * A subscribed member gets the full ToothChartFragment under the tooth chart title; otherwise
     * the preview fragment is shown under the preview title. Both receive the same bundle.
     */
    private void initViews(Bundle bundle) {

        if (mIsSubscribed) {
            setTitle(getString(R.string.tooth_chart));
            replaceFragment(R.id.fragment_container, ToothChartFragment.init(bundle));
        } else {
            setTitle(getString(R.string.preview));
            replaceFragment(R.id.fragment_container, ToothChartPreviewFragment.init(bundle));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNewIntent(intent);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * RESULT_OK is set only when a caller is waiting for a result, meaning getCallingActivity is
     * non-null. The slide transition is applied after finish.
     */
    private void finishUI() {
        if (getCallingActivity() != null)
            setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Marks the member as subscribed, writes that flag into the bundle returned from the current
     * intent if there is one, then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(SubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
        mIsSubscribed = true;

        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null)
            bundle.putBoolean("EXTRA_IS_SUBSCRIBED", mIsSubscribed);

        finishUI();

    }

    /**
     * Acts only when the event's tool id matches this screen's tool id, ignoring case, and the
     * event reports a subscription. A null mToolId never matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToolSubscriptionStateChanged event) {
        LogUtils.LOGD(TAG, "ToolSubscriptionStateChanged : " + event.getMessage());
        if (event.getToolId().equalsIgnoreCase(mToolId)) {
            if (event.isSubscribed()) {
                finishUI();
            }
        }
    }
}
