/*
 * Hosts the mental maths tool. It shows MentalMathsFragment to subscribed users and
 * MentalMathPreviewFragment otherwise, building both from the "EXTRA_BUNDLE" bundle. The choice is
 * made on creation and again for each new intent delivered to a running instance. From onCreate
 * until onDestroy it listens on the default EventBus. It closes itself on any
 * SubscriptionStateChanged, or on a ToolSubscriptionStateChanged that reports this tool as
 * subscribed.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ChildTools.MentalMath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToolSubscriptionStateChanged;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MentalMathPreviewActivity extends BaseActivity {
  private String TAG = MentalMathPreviewActivity.class.getSimpleName();
  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  private String mMemberId, mToolId;
  private boolean mIsSubscribed;

  @Override
  protected int getActivityLayout() {
    return R.layout.activity_mental_math_preview;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The SubscriptionStateChanged handler is sticky, so registering here can deliver an event
    // posted before this screen opened and close it straight away.
    EventBus.getDefault().register(this);

    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.back_icon_white);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    handleNewIntent(getIntent());
  }

  /**
   * A null bundle leaves the three fields as they were and still calls initViews. On first launch
   * that means the preview fragment is shown with null arguments.
   */
  private void handleNewIntent(Intent intent) {
    if (intent != null) {
      final Bundle extras = intent.getBundleExtra("EXTRA_BUNDLE");
      if (extras != null) {
        mMemberId = extras.getString("EXTRA_MEMBER_ID");
        mToolId = extras.getString("EXTRA_TOOL_ID");
        mIsSubscribed = extras.getBoolean("EXTRA_IS_SUBSCRIBED", false);
      }
      initViews(extras);
    }
  }

  private void initViews(Bundle extras) {
    if (mIsSubscribed) {
      setTitle(getString(R.string.mental_math));
      MentalMathsFragment fragment = MentalMathsFragment.init(extras);
      replaceFragment(R.id.fragment_container, fragment);
    } else {
      setTitle(getString(R.string.preview));
      MentalMathPreviewFragment fragment = MentalMathPreviewFragment.init(extras);
      replaceFragment(R.id.fragment_container, fragment);
    }
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest launch, so the sticky handler writes into
    // the current intent's bundle.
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
   * RESULT_OK is set only when the screen was started for a result, because getCallingActivity is
   * null otherwise.
   */
  private void finishUI() {
    if (getCallingActivity() != null) {
      setResult(RESULT_OK);
    }
    this.finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onMessageEvent(SubscriptionStateChanged event) {
    LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + event.message);
    mIsSubscribed = true;
    // The subscribed flag is written into the launch bundle, when there is one, before the screen
    // closes.
    Bundle extra = getIntent().getBundleExtra("EXTRA_BUNDLE");
    if (extra != null) {
      extra.putBoolean("EXTRA_IS_SUBSCRIBED", mIsSubscribed);
    }
    finishUI();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ToolSubscriptionStateChanged message) {
    LogUtils.LOGD(TAG, "ToolSubscriptionStateChanged : " + message.getMessage());
    // equalsIgnoreCase returns false for a null mToolId, so these events are ignored until a tool
    // id has been read.
    if (message.getToolId().equalsIgnoreCase(mToolId) && message.isSubscribed()) {
      finishUI();
    }
  }
}
