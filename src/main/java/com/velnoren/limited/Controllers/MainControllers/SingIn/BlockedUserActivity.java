package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.Utils;

/**
 * Shown when the backend has blocked the user: the account can't be used, so the only way on is
 * back to the landing screen, signed out.
 */
public class BlockedUserActivity extends BaseActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_blocked_user;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_blocked_user_ok).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        Utils.logOutUser();
        Intent intent = new Intent(this, LandingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
