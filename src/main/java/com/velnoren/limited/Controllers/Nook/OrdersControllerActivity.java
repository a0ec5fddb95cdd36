/*
 * Hosts the orders list fragment under a toolbar with two tabs, All and Past. onCreate sets up the
 * toolbar and tab clicks, applies the current tab, then puts an OrdersListFragment built from the
 * launch extras into the container; a new intent replaces it with one built from the new extras.
 * Selecting a tab restyles both tabs, logs a screen event and notifies the listener registered
 * through setOnTabSelectedListener. Back presses are passed to every BaseFragment while the back
 * stack has entries, and otherwise close the activity.
 */
package com.velnoren.limited.Controllers.Nook;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.views.TextViewPlus;

public class OrdersControllerActivity extends BaseActivity {
    public static final int TAB_ALL = 1;
    public static final int TAB_PAST = 2;
    @BindView(R.id.layout_tab_all)
    ViewGroup layout_tab_all;
    @BindView(R.id.layout_tab_past)
    ViewGroup layout_tab_past;
    @BindView(R.id.tv_tab_all)
    TextViewPlus tv_tab_all;
    @BindView(R.id.tv_tab_past)
    TextViewPlus tv_tab_past;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Holds TAB_ALL or TAB_PAST; it is set before the listener is called, so the listener sees the
     * new tab.
     */
    public int mSelectedTab = TAB_ALL;
    private OnTabSelectedListener mOnTabSelectedListener;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_orders_controller;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    private void setupToolBar() {
        if (mToolbar != null) {
            TextView title = mToolbar.findViewById(R.id.tool_bar_title);
            if (null != title) {
                title.setVisibility(View.VISIBLE);
                title.setText(R.string.orders);
            }
            ImageButton mImageButtonBack = mToolbar.findViewById(R.id.tool_bar_nav_icon);
            if (mImageButtonBack != null) {
                mImageButtonBack.setVisibility(View.VISIBLE);
                mImageButtonBack.setOnClickListener(view -> onBackPressed());
            }
        }
    }

    private void initViews() {
        setupToolBar();
        layout_tab_all.setOnClickListener(view -> handleTabSelection(TAB_ALL));
        layout_tab_past.setOnClickListener(view -> handleTabSelection(TAB_PAST));
        // Applying the current tab here gives the tabs their initial styling before any click.
        handleTabSelection(mSelectedTab);
    }

    private void handleTabSelection(int tabType) {
        mSelectedTab = tabType;
        // The same event is logged on every selection, including this initial one.
        EventLogger.INSTANCE.logEvent("Order List Screen", null, 1.0);
        // Any value other than TAB_PAST is styled as the All tab.
        if (mSelectedTab == TAB_PAST) {
            tv_tab_all.setTextColor(getResources().getColor(R.color.text_light_grey));
            layout_tab_all.setSelected(false);
            tv_tab_past.setTextColor(getResources().getColor(R.color.black));
            layout_tab_past.setSelected(true);
        } else {
            tv_tab_all.setTextColor(getResources().getColor(R.color.black));
            tv_tab_past.setTextColor(getResources().getColor(R.color.text_light_grey));
            layout_tab_all.setSelected(true);
            layout_tab_past.setSelected(false);
        }
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onHandleTabSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        initViews();
        handleFragmentViewForUser(bundle);
    }

    private void handleFragmentViewForUser(Bundle bundle) {
        Fragment fragment = OrdersListFragment.init(bundle);
        replaceFragment(R.id.fragment_container, fragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment in the container is replaced with one built from the new intent's extras.
        handleFragmentViewForUser(intent.getExtras());
    }

    private void notifyFragmentsOnBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With back-stack entries every BaseFragment in the manager gets onBackPressed and the
        // activity stays open; only an empty stack finishes it.
        if (fm.getBackStackEntryCount() > 0) {
            notifyFragmentsOnBackPressed();
        } else {
            finishUI();
        }
    }

    public void finishUI() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_top_right_done, menu);
        return true;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null removes it.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener mOnTabSelectedListener) {
        this.mOnTabSelectedListener = mOnTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onHandleTabSelection();
    }
}
