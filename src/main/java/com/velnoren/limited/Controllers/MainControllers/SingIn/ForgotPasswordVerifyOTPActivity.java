/*
 * Hosts the forgot-password screens below a toolbar with a back arrow. onCreate reads the email
 * and an optional message from the nested EXTRA_BUNDLE extra, shows the message in green if
 * present, and puts the OTP verification fragment into the container. The fragments later swap in
 * the create-password step and call finishUI when the reset succeeds. The activity stays
 * registered on the default EventBus from onCreate to onDestroy so that a FinishActivityEvent can
 * close it.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotPasswordVerifyOTPActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String emailId;
    private String message;

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Runs on the main thread and hands this activity to the event, which decides how it finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent finishActivityEvent) {
        finishActivityEvent.finishCallBack(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_controller_toolbar_trans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check keeps a second register call from being made for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The whole bundle is later passed on as the fragment's arguments, so the EXTRA_EMAIL_ID
        // key read here is also what the fragment reads.
        Bundle bundle = getIntent().getBundleExtra("EXTRA_BUNDLE");
        if (bundle != null) {
            emailId = bundle.getString("EXTRA_EMAIL_ID");
            message = bundle.getString("message");
        }
        if (StringUtils.isNotEmpty(message))
            Utils.makeAlertGreen(this, message);
        initViews();
        handleFragmentViewForUser(bundle);
    }

    private void initViews() {
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        // The toolbar arrow goes through the same onBackPressed path as the system back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void handleFragmentViewForUser(Bundle bundle) {
        replaceFragment(R.id.fragment_container, ForgotPasswordVerifyOtpFragment.init(bundle));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This path passes the intent's top-level extras rather than the nested EXTRA_BUNDLE read
        // in onCreate, so a new intent must carry EXTRA_EMAIL_ID at the top level for the new
        // fragment to get it.
        handleFragmentViewForUser(intent.getExtras());
    }

    private void notifyFragmentsOnBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            // Only fragments of type BaseFragment are notified, and each one handles the pop
            // itself.
            if (fragment instanceof BaseFragment)
                ((BaseFragment) fragment).onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // With entries on the back stack, the fragments handle the pop; with none, the activity
        // finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            notifyFragmentsOnBackPressed();
        } else {
            finishUI();
        }
    }

    public void finishUI() {
        finish();
    }
}
