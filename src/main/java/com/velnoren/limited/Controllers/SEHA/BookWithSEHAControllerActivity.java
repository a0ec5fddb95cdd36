/*
 * Hosts the SEHA booking flow. It reads the EXTRA_BUNDLE extra from its intent and shows
 * BookAppointmentFragment in fragment_container. Its public finishUI lets child fragments close
 * the whole flow.
 */
package com.velnoren.limited.Controllers.SEHA;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.R;

public class BookWithSEHAControllerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String mMemberId;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May be null. In that case the first fragment gets no arguments and mMemberId stays null.
        Bundle mBundleArgs = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (mBundleArgs != null) {
            mMemberId = mBundleArgs.getString("EXTRA_MEMBER_ID");
        }

        initViews();
        // The whole bundle, not just the member id, is handed on, so every screen in the flow sees
        // the same extras.
        replaceFragment(R.id.fragment_container, BookAppointmentFragment.init(mBundleArgs));
    }

    private void initViews() {
        setSupportActionBar(mToolbar);

        // The back arrow behaves like the system back key: it pops pushed fragments before leaving
        // the activity.
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void finishUI() {
        finish();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_book_with_seha_controller;
    }
}
