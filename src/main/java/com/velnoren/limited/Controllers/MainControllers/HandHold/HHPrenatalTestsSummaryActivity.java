package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirmation screen after prenatal tests are scheduled; its button hands control back to the hand-hold controller for the next step.
 */
public class HHPrenatalTestsSummaryActivity extends HHBaseActivity {
    @BindView(R.id.title)
    TextViewPlus titleTv;
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hh_prenatal_tests_summary);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String name = getIntent().getStringExtra("name");
        titleTv.setText(Html.fromHtml("<b>Prenatal tests</b> scheduled for <b>" + name + "</b>"));
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnSaveProceed.setOnClickListener(view -> HandHoldController.getInstance()
                .setIntentHandHold(HHPrenatalTestsSummaryActivity.this, UserInfoManager.INSTANCE.getResponse()));
    }
}
