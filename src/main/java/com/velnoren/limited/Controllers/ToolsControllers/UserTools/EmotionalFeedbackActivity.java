/*
 * Shows a full-screen confirmation with a title, description and icon, then closes itself after
 * IConstants.DEFAULT_FEEDBACK_SCREEN_TIME. onCreate reads the texts and icon from the
 * "EXTRA_BUNDLE" bundle, falling back to the feedback_title_got_it and
 * feedback_we_have_updated_the_records strings and the green check icon. It then fills the views
 * and schedules finishUI.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.views.TextViewPlus;

public class EmotionalFeedbackActivity extends BaseActivity
{

    @BindView(R.id.title_tv)
    TextViewPlus title_tv;

    @BindView(R.id.description_tv)
    TextViewPlus description_tv;

    @BindView(R.id.iv_alert_icon)
    ImageView iv_alert_icon;

    private int mImageDrawable;
    private String mDescription;
    private String mTitle;

    @Override
    protected int getActivityLayout()
    {
        return R.layout.emotional_feedback_layout;
    }

    private void initViews()
    {
        title_tv.setText(mTitle);
        description_tv.setText(mDescription);
        iv_alert_icon.setImageResource(mImageDrawable);
    }

    /**
     * Back presses are ignored, so the screen closes only through the timed finishUI.
     */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * Reports RESULT_OK only when the activity was started for a result, and passes 0, 0 to
     * overridePendingTransition so the exit has no transition animation.
     */
    private void finishUI()
    {
        if (getCallingActivity() != null)
        {
            setResult(Activity.RESULT_OK);
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // portrait only

        Intent bundleIntent = getIntent();
        Bundle bundle = bundleIntent.getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null)
        {
            // Each key has its own default, so a bundle holding only a title still gets the
            // default description and icon.
            mTitle = bundle.getString("EXTRA_TITLE", getString(R.string.feedback_title_got_it));
            mDescription = bundle.getString("EXTRA_DESCRIPTION", getString(R.string.feedback_we_have_updated_the_records));
            mImageDrawable = bundle.getInt("EXTRA_IMAGE_RESOURCE", R.drawable.ic_feedback_checked_green);
        }
        else
        {
            mTitle = getString(R.string.feedback_title_got_it);
            mDescription = getString(R.string.feedback_we_have_updated_the_records);
            mImageDrawable = R.drawable.ic_feedback_checked_green;
        }

        initViews();

        // The no-argument Handler uses the looper of the thread running onCreate, so finishUI runs
        // on the main thread after the delay.
        new Handler().postDelayed(this::finishUI, IConstants.DEFAULT_FEEDBACK_SCREEN_TIME);
    }

    /**
     * No toolbar is supplied to BaseActivity.
     */
    @Override
    public Toolbar getToolbar()
    {
        return null;
    }
}
