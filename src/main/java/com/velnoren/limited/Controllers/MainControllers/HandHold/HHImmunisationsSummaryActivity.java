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
 * Confirmation screen after immunisations are recorded; its button hands control back to the hand-hold controller for the next step.
 */
public class HHImmunisationsSummaryActivity extends HHBaseActivity {
    @BindView(R.id.txts)
    TextViewPlus ttxts;
    @BindView(R.id.txt)
    TextViewPlus ttxt;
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
        setContentView(R.layout.activity_hh_immunisations_summary);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String name = getIntent().getStringExtra("name");
        ttxts.setText(Html.fromHtml("<b>Immunisations</b>&nbsp; for <b>" + name + "</b>"));
        ttxt.setText(Html.fromHtml("Great! <b>" + name + "</b> now has an <b>immunisation record</b>"));
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnSaveProceed.setOnClickListener(view -> HandHoldController.getInstance()
                .setIntentHandHold(HHImmunisationsSummaryActivity.this, UserInfoManager.INSTANCE.getResponse()));
    }
}
