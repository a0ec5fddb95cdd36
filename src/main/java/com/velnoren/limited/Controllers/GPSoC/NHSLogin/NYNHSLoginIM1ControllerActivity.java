/*
 * Shows a progress layout while it starts the IM1 step of NHS login for a response passed as a
 * parcelable extra. onCreate reads the response and member id. With no response it goes straight
 * to onExit; otherwise startNYNHSLoginIM1Controller marks the response as part of basic setup and
 * hands it to NHSLoginIM1Controller. Any activity result also leads to onExit, which runs
 * BasicSetupController's check and, in its callback, resets HandHoldController's position before
 * starting the hand-hold flow.
 */
package com.velnoren.limited.Controllers.GPSoC.NHSLogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;

public class NYNHSLoginIM1ControllerActivity extends BaseActivity {

    private final String TAG = "NYNHSLoginIM1ControllerActivity";

    private NHSLoginResponse mNhsLoginResponse;
    /**
     * Fallback member id from the launching intent, used when the response carries none.
     */
    private String mMemberId;

    @Override
    protected int getActivityLayout() {
        return R.layout.empty_layout_with_progress_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNhsLoginResponse = getIntent().getParcelableExtra("EXTRA_PARCELABLE");
        mMemberId = getIntent().getStringExtra("EXTRA_MEMBER_ID");

        // self exit, if response not found
        if (mNhsLoginResponse == null) {
            onExit();
        } else {
            startNYNHSLoginIM1Controller();
        }
    }


    @Override
    public Toolbar getToolbar() {
        // This screen supplies no toolbar to BaseActivity.
        return null;
    }


    public void startNYNHSLoginIM1Controller() {

        // Marks the response as part of the basic setup flow before it is passed on.
        mNhsLoginResponse.setBasicSetupFlow(true);

        String memberId = mNhsLoginResponse.getMemberId();
        // An empty id, or the literal text "null" in any case, falls back to the intent extra. For
        // example, "NULL" becomes mMemberId.
        if (StringUtils.isEmpty(memberId) || "null".equalsIgnoreCase(memberId)) {
            memberId = mMemberId;
        }

        // This activity is the context for the controller's next step, so a later result returns
        // here through onActivityResult.
        NHSLoginIM1Controller.getInstance().startNHSLoginIM1Controller(this, mNhsLoginResponse, memberId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result leads to onExit, whatever the request or result code. The super call still
        // runs afterwards.
        onExit();
        super.onActivityResult(requestCode, resultCode, data);


    }

    private void onExit() {
        // The callback runs with BasicSetupModel's current response. It restarts the hand-hold
        // flow from position 0 using UserInfoManager's response.
        BasicSetupController.getInstance().checkBasicSetupController(this, BasicSetupModel.getInstance().getResponse(), () -> {
            HandHoldController.getInstance().controllerPosition = 0;
            HandHoldController.getInstance().setIntentHandHold(NYNHSLoginIM1ControllerActivity.this, UserInfoManager.INSTANCE.getResponse());
        });
    }

    private void homeActivityIntent() {
        BasicSetupController.BASIC_SETUP_POSITION = 0;
        Intent intent = new Intent(this, HomeControllerActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the home activity starts
        // as its new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
