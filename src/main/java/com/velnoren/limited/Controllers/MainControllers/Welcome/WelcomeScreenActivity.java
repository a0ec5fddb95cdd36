/*
 * Shows a welcome header with the user's first name and a single proceed button. When opened after
 * login it counts as one basic-setup step: it advances BasicSetupController's shared step on
 * creation and steps it back on back press, and proceeding hands off to the basic-setup check and
 * then the hand-hold flow. Otherwise proceeding opens family creation.
 */
package com.velnoren.limited.Controllers.MainControllers.Welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.PreferenceUtils;

public class WelcomeScreenActivity extends BaseActivity {

    @BindView(R.id.tv_header_title) TextView tv_header_title;
    @BindView(R.id.btn_save_proceed) Button btnSaveProceed;

    private boolean isFromLogin;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_intro_screen;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if(extras!= null){
            // Missing extras or a missing key leave isFromLogin false.
            isFromLogin = extras.getBoolean("FromLogin");
        }
        // The string resource is formatted with the stored first name and rendered as HTML.
        tv_header_title.setText(Html.fromHtml(this.getString(R.string.welcome_screen_first_name, PreferenceUtils.getFirstName())));
        if(isFromLogin && savedInstanceState == null) {
            BasicSetupController.BASIC_SETUP_POSITION++;
        }
        initViews();
    }

    private void initViews() {
        btnSaveProceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
        btnSaveProceed.setOnClickListener(v -> {
            if(isFromLogin){
                HandHoldController.runBasicSetup = true;
                // When basic setup finishes, the hand-hold flow restarts at position 0 with the
                // current user info.
                BasicSetupController.getInstance().checkBasicSetupController(this, BasicSetupModel.getInstance().getResponse(), () -> {
                    HandHoldController.getInstance().controllerPosition = 0;
                    HandHoldController.getInstance().setIntentHandHold(WelcomeScreenActivity.this, UserInfoManager.INSTANCE.getResponse());
                    WelcomeScreenActivity.this.finish();
                });
                // This screen closes right after the check is started, without waiting for the
                // callback.
                this.finish();
            }else{
                // Not from login: this screen stays open underneath family creation.
                Intent i = new Intent(WelcomeScreenActivity.this, CreateFamilyActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(isFromLogin) {
            // Undoes the increment from onCreate so the shared step matches the screen the user
            // returns to.
            BasicSetupController.BASIC_SETUP_POSITION--;
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
}
