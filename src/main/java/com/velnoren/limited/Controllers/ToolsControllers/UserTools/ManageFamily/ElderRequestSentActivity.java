/*
 * Shows a confirmation screen after a family request has been sent, then sends the user on. On
 * creation it marks the dashboard for refresh and posts a FinishActivityEvent on the default
 * EventBus to any subscribers. It then reads the intent extras to pick the alert, the success text
 * and the button's destination. The button either opens ChildToolsActivatedActivity2 or brings
 * HomeControllerActivity forward on the manage-family tab.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import org.greenrobot.eventbus.EventBus;

public class ElderRequestSentActivity extends BaseActivity {
    @BindView(R.id.btn_save_proceed)
    Button btnSaveProceed;
    @BindView(R.id.successful_text)
    TextViewPlus successFulTV;

    /**
     * Defaults to false, so with no extras the button leads to the home screen.
     */
    boolean fromAddPregnancy = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_elder_request_sent;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils.saveShouldRefreshDashboard(true);
        EventBus.getDefault().post(new FinishActivityEvent());

        Bundle bundle = getIntent().getExtras();
        // With no extras there is no alert, and the success text stays as the layout defines it.
        if (bundle != null) {
            // Read through getIntent rather than bundle, but it is the same extras set.
            fromAddPregnancy = getIntent().getBooleanExtra("from_add_pregnancy", false);
            Utils.makeAlert(this, bundle.getString("message"));
            String familyName = bundle.getString("EXTRA_FAMILY_NAME");
            if (familyName != null) {
                // The family name goes unescaped into HTML inside bold tags. For example "Smith"
                // shows "We have sent your request to the Smith admin" with Smith in bold.
                successFulTV.setText(Html.fromHtml("We have sent your request to the <b>" + familyName + "</b> admin"));
            } else {
                successFulTV.setText(Html.fromHtml("We have sent your request to the admin"));
            }

        }
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnSaveProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a true from_add_pregnancy extra takes this branch. Both branches finish
                // this screen, so back navigation does not return to it.
                if (fromAddPregnancy) {
                    Intent intent = new Intent(ElderRequestSentActivity.this, ChildToolsActivatedActivity2.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent intent = new Intent(ElderRequestSentActivity.this, HomeControllerActivity.class);
                    // The extras manage=3, to="wss" and TAB_INDEX are passed on for
                    // HomeControllerActivity to read.
                    intent.putExtra("manage", 3);
                    intent.putExtra("to", "wss");
                    // REORDER_TO_FRONT brings an existing HomeControllerActivity in the task to
                    // the front instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("TAB_INDEX", IConstants.TAB_INDEX_MANAGE_FAMILY);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        });
    }

}
