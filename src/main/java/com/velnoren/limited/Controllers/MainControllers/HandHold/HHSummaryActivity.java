/*
 * onCreate sets the subclass layout, binds views with ButterKnife (including the subclass's own
 * fields), registers on EventBus, and then calls showSummary with the "name" extra. getLayoutId
 * must therefore return a layout containing btn_save_proceed and every view the subclass binds.
 * Clicking the button asks HandHoldController to open the next step from the stored user info. A
 * FinishActivityEvent may close the screen, and onDestroy unregisters.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirmation screen after a hand-hold step; its button hands control back to the hand-hold controller for the next
 * step. Each step gives its layout and its texts for the member named in the "name" extra.
 */
public abstract class HHSummaryActivity extends HHBaseActivity {
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;

    protected abstract int getLayoutId();

    /**
     * Called once from onCreate, after binding, with the "name" extra, which may be null.
     */
    protected abstract void showSummary(String name);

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
        setContentView(getLayoutId());
        // Must follow setContentView, since the views exist only once the layout is set. It must
        // also precede showSummary and the button setup, which use the bound fields.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showSummary(getIntent().getStringExtra("name"));
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        // The step that opens next is decided by the controller, not by this screen.
        btnSaveProceed.setOnClickListener(view -> HandHoldController.getInstance()
                .setIntentHandHold(this, UserInfoManager.INSTANCE.getResponse()));
    }
}
