/*
 * Closing screen of the timeline step. It shows a header built from the "name" extra and a fixed
 * message. Its button hands control to HandHoldController, which moves on with the stored user
 * response. It registers with EventBus when created and unregisters when destroyed, so a posted
 * FinishActivityEvent can close it.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HHPregnancyTimelineSummaryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title)
    TextViewPlus title;

    @BindView(R.id.txt2)
    TextViewPlus txt2;

    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;

    private int childCount;
    private SharedPreferences sPref;
    private SharedPreferences.Editor editor;

    /**
     * Passes this activity to the callback of any posted FinishActivityEvent, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent finishEvent) {
        finishEvent.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus holds no reference to a destroyed
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String result = bundle.getString("name");
            // A missing name leaves the title as the layout defines it.
            if (result != null)
                title.setText(Html.fromHtml("<b>Timeline</b> for <b>" + result + "</b>"));
        }

        txt2.setText(Html.fromHtml("We can <b>share</b> selected events to <b>Facebook or Whatsapp</b> directly from Velnoren"));
        sPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sPref.edit();
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnSaveProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the next hand-hold step; this screen itself is not finished here.
                HandHoldController.getInstance().setIntentHandHold(HHPregnancyTimelineSummaryActivity.this, UserInfoManager.INSTANCE.getResponse());
            }
        });

    }

    @Override
    protected int getActivityLayout() {
        // Layout resource that the base class uses for this screen.
        return R.layout.activity_hh_timeline_compled;
    }

    @Override
    public Toolbar getToolbar() {
        // Supplies no toolbar to the base class.
        return null;
    }

}
