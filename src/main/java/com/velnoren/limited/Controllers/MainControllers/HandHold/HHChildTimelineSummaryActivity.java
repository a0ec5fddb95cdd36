/*
 * Final screen of the timeline step. It shows the member's name with a pronoun and a sharing note,
 * and its button passes the stored user info to HandHoldController.setIntentHandHold. It reads the
 * "name" and "member_id" extras set by HHChildTimelineActivity and closes itself when a
 * FinishActivityEvent is posted.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HHChildTimelineSummaryActivity extends HHBaseActivity {
    @BindView(R.id.txts)
    TextViewPlus txts;
    @BindView(R.id.txt)
    TextViewPlus txt;
    @BindView(R.id.txt1)
    TextViewPlus txt1;
    @BindView(R.id.txt3)
    TextViewPlus txt3;
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;
    String responseStr;

    /**
     * Delivered on the main thread while registered; onDestroy unregisters.
     */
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
        setContentView(R.layout.activity_timeline_hand__complete);
        ButterKnife.bind(this);
        // Guarded because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras the three texts keep their layout values, and only the fonts and the
        // button listener are set.
        if (extras != null) {
            String name = extras.getString("name");
            String memberID = extras.getString("member_id");
            // Defaults to "his"; a member whose role is "girl" or "daughter", ignoring case, gets
            // "her", and an unknown id keeps "his".
            String s = "his";
            FamilyMemberModel familyMemberModel = FamilyManager.INSTANCE.getFamilyMemberById(memberID);
            if (familyMemberModel != null && (familyMemberModel.getRole().equalsIgnoreCase("girl") ||
                    familyMemberModel.getRole().equalsIgnoreCase("daughter"))) {
                s = "her";
            }
            txts.setText(Html.fromHtml("<b>Timeline</b>&nbsp; for <b>" + name + "</b>"));
            // For example, name "Sam" and role "daughter" give "Great! Sam now has her own
            // Timeline" with the name and last words in bold.
            txt.setText(Html.fromHtml("Great! <b>" + name + " </b> now has " + s + " <b> own Timeline </b>"));
            txt1.setText(Html.fromHtml("We can <b>share</b> selected events to <b>Facebook or Whatsapp</b> directly from Velnoren"));
        }
        txt.setTypeface(FontUtil.getSFUIDisplay_Regular());
        txt1.setTypeface(FontUtil.getSFUIDisplay_Regular());
        txt3.setTypeface(FontUtil.getSFUIDisplay_Regular());
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnSaveProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HandHoldController.getInstance().setIntentHandHold(HHChildTimelineSummaryActivity.this, UserInfoManager.INSTANCE.getResponse());
            }
        });
    }
}
