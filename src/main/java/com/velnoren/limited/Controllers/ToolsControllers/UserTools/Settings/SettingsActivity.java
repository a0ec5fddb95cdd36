package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.R;

/**
 * Hosts one settings section, picked by EXTRA_FRAGMENT_ID, under the EXTRA_TITLE toolbar title.
 * The account section (1002) is its own screen, so it is opened in place of this one (its result
 * goes on to the settings list that asked for it); so is the NHS services section (1001), the
 * family members to pick for their NHS newborn records.
 */
public class SettingsActivity extends BaseActivity {
    public static final int FRAGMENT_NHS_SERVICES = 1001;
    public static final int FRAGMENT_ACCOUNT = 1002;
    public static final int FRAGMENT_ABOUT_LEGAL = 1004;
    public static final int FRAGMENT_COUPONS = 1005;
    public static final int FRAGMENT_NOOK = 1007;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.back_icon_pink);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        setTitle(getIntent().getStringExtra("EXTRA_TITLE"));

        Bundle extras = getIntent().getExtras();
        int fragmentId = getIntent().getIntExtra("EXTRA_FRAGMENT_ID", 0);
        Fragment fragment;
        if (fragmentId == FRAGMENT_ACCOUNT) {
            startActivity(new Intent(this, SettingAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
            return;
        } else if (fragmentId == FRAGMENT_NHS_SERVICES) {
            NemsMainController.getInstance().selectFamily(this);
            finish();
            return;
        } else if (fragmentId == FRAGMENT_ABOUT_LEGAL) {
            fragment = new SettingsAboutLegalFragment();
        } else if (fragmentId == FRAGMENT_COUPONS) {
            fragment = CouponCodeListFragment.init(extras);
        } else if (fragmentId == FRAGMENT_NOOK) {
            fragment = SettingsNookServicesFragment.init(extras);
        } else {
            fragment = SettingsFragment.init(extras);
        }
        replaceFragment(R.id.fragment_container, fragment);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
