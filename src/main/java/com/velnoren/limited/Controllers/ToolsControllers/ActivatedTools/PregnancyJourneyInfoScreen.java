/*
 * Shows a confirmation screen for a pregnancy entry and routes the user onward from it. onCreate
 * reads a family id, name and due date from the launching intent and fills the name, location and
 * week labels. The bound view fields are used right after super.onCreate, so binding must be done
 * by then. Proceed and the toolbar's done action both go through finishController, which closes
 * the task's activities. Back only closes this screen. Show-all-tools opens the tools list with
 * the same family id.
 */
package com.velnoren.limited.Controllers.ToolsControllers.ActivatedTools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionToolsListScreen;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DateTimeUtils;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.views.ButtonPlus;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;

public class PregnancyJourneyInfoScreen extends BaseActivity {
    private String mFamilyId;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_proceed)
    ButtonPlus btnProceed;
    @BindView(R.id.btn_show_all_tools)
    TextViewPlus btn_show_all_tools;
    @BindView(R.id.tv_name)
    TextViewPlus mTvName;
    @BindView(R.id.tv_age)
    TextViewPlus mTvAge;
    @BindView(R.id.tv_location)
    TextViewPlus mTvLocation;
    @BindView(R.id.iv_child_icon)
    ImageView mPregIcon;


    @Override
    protected int getActivityLayout() {
        return R.layout.preg_journey_info_screen;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and that null is passed on unchanged
        // to the tools list screen.
        mFamilyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        mPregIcon.setImageResource(R.drawable.ic_addpregnancy_icon);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // The due date is only used when a name is present, so a missing due date alone does
            // not hide the labels.
            String mEdd = bundle.getString("EXTRA_PREGNANCY_DUE_DATE");
            String mName = bundle.getString("EXTRA_PREGNANCY_NAME");

            // The name alone decides whether all three labels show; an empty or missing name hides
            // name, age and location together.
            if (StringUtils.isNotEmpty(mName))
            {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(mName);
                mTvLocation.setVisibility(View.VISIBLE);
                // The location comes from the stored country code, not from the intent.
                mTvLocation.setText(CountryHelper.getCountryName(PreferenceUtils.getCountryCode()));
                try {
                    String weekTxt = DateTimeUtils.getPregnancyInWeeks(mEdd);
                    mTvAge.setText(weekTxt);
                }
                catch (Exception e) {
                    mTvAge.setVisibility(View.GONE);
                    LogUtils.LOGE(TAG, "Exception getAge : " + e);
                }
            }
            else {
                mTvName.setVisibility(View.GONE);
                mTvAge.setVisibility(View.GONE);
                mTvLocation.setVisibility(View.GONE);
            }
        }
        // initViews runs whether or not the intent carried extras, so the buttons and toolbar are
        // always wired.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        // Returning true makes the inflated done item visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The done item does the same work as the proceed button, and then still falls through to
        // the superclass handler.
        if (id == R.id.action_done)
        {
            finishController();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews()
    {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        // Back navigation only finishes this activity, unlike proceed, which also posts the finish
        // event and closes the task's activities.
        mToolbar.setNavigationOnClickListener(view -> finishUI());

        btnProceed.setOnClickListener(view -> finishController());
        btn_show_all_tools.setOnClickListener(view -> {
            Intent mIntent = new Intent(PregnancyJourneyInfoScreen.this, SubscriptionToolsListScreen.class);
            mIntent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
            startActivity(mIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }

    private void finishController()
    {
        // The event is posted first, so its subscribers get it before this screen goes away.
        EventBus.getDefault().post(new FinishActivityEvent());
        // When runBasicSetup is set, the hand-hold flow restarts at position 0 with the stored
        // user response. This is called while this activity is still alive, since it is passed in
        // as the context.
        if (HandHoldController.runBasicSetup)
        {
            HandHoldController.getInstance().controllerPosition = 0;
            HandHoldController.getInstance().setIntentHandHold(PregnancyJourneyInfoScreen.this, UserInfoManager.INSTANCE.getResponse());
        }
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void finishUI()
    {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
