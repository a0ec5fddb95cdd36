/*
 * Shows a screen that offers only a create-family button, with a toolbar back arrow. The toolbar
 * arrow and the system back key both close the screen with no exit animation, through finishUI.
 * The button clears HandHoldController.runBasicSetup, closes this screen and opens
 * CreateFamilyActivity with the extra "Family" set to "Yes", sliding in from the right. The
 * toolbar and button fields are used from onCreate on, so they must already hold views when
 * initViews runs.
 */
package com.velnoren.limited.Controllers.MainControllers.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.FontUtil;

public class SubscriptionNeedFamilyScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Both fields are dereferenced in initViews without a null check, so they must be bound before
     * onCreate reaches it.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_create_family)
    Button mButtonCreateFamily;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.subscription_family_selection_none;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate, so the base activity's setup is already done when the
        // toolbar and button are touched.
        initViews();
    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishUI();
            }
        });

        mButtonCreateFamily.setTypeface(FontUtil.getSFUIDisplay_Medium());
        mButtonCreateFamily.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finishUI();
    }

    @Override
    public void onClick(View view) {
        // Compares by reference, so only the bound button triggers the action and any other view
        // passed in is ignored.
        if (view == mButtonCreateFamily) {
            handleCreateFamilySelection();
        }
    }

    private void handleCreateFamilySelection() {
        Intent createFamilyIntent = new Intent(this, CreateFamilyActivity.class);
        createFamilyIntent.putExtra("Family", "Yes");
        // Clears a static flag shared across the app before leaving, so code that reads it later
        // sees false.
        HandHoldController.runBasicSetup = false;
        // Finishing before the launch removes this screen from the back stack, so backing out of
        // the create-family screen does not return here.
        finishUI();
        this.startActivity(createFamilyIntent);
        // Called after startActivity, so this slide transition applies to the launch and replaces
        // the zero animation set by finishUI.
        overridePendingTransition(com.velnoren.limited.R.anim.slide_in_right, com.velnoren.limited.R.anim.slide_out_left);
    }

    /**
     * FINISH UI
     */
    private void finishUI() {
        finish();
        // Zero for both resources turns off the exit animation.
        this.overridePendingTransition(0, 0);
    }
}
