/*
 * Hosts the multi-factor authentication screens. The launching intent's EXTRA_BUNDLE selects
 * either the enable screen or the add-phone-number screen, which is shown in the fragment
 * container. The activity stays registered with the default EventBus for its whole lifetime, so a
 * FinishActivityEvent can close it from elsewhere. While more than one back-stack entry exists,
 * back presses are passed to the fragments. Otherwise the activity finishes through finishUI,
 * unless the enable screen was opened with extra_show_logoff set, in which case back is ignored.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import butterknife.BindView;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.MainControllers.SingIn.EnableMultiFactorController;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MultiFactorAuthControllerActivity extends BaseActivity {

    /**
     * Matched against EXTRA_FRAGMENT_ID in handleFragmentViewForUser.
     */
    public static final int FRAGMENT_ID_ENABLE_MULTI_AUTH = 1001;
    public static final int FRAGMENT_ID_ADD_PHONE_NUMBER = 1002;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private String emailId;
    private String message;
    /**
     * Set only on the enable-screen path, and it keeps its value when a later intent opens the
     * add-phone screen.
     */
    private boolean mShowLogOff;
    /**
     * {@inheritDoc}
     */
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
    /******************************************************************************************************************************************************************************
     * EventBus events
     ******************************************************************************************************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        // Delivered on the main thread. The event itself decides how this activity is finished.
        event.finishCallBack(this);
    }
    /******************************************************************************************************************************************************************************
     * Activity life cycle methods
     ******************************************************************************************************************************************************************************/

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus no longer holds this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(MultiFactorAuthControllerActivity.this)) {
            EventBus.getDefault().unregister(MultiFactorAuthControllerActivity.this);
        }

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check avoids a second registration, which the bus would reject with an
        // exception.
        if (!EventBus.getDefault().isRegistered(MultiFactorAuthControllerActivity.this)) {
            EventBus.getDefault().register(MultiFactorAuthControllerActivity.this);
        }

        Bundle bundle = getIntent()
                .getBundleExtra("EXTRA_BUNDLE");

        if (bundle != null) {
            emailId = bundle.getString("EXTRA_EMAIL_ID");
            message = bundle.getString("message");
          }

        // An optional message from the caller is shown as a green alert before the screen loads.
        if (StringUtils.isNotEmpty(message)) {
            Utils.makeAlertGreen(this, message);
        }

        initViews();
        // A missing bundle or an unknown fragment id leaves the container empty.
        handleFragmentViewForUser(bundle);
    }
    protected int getActivityLayout() {
        return R.layout.activity_fragment_controller_toolbar_trans;
    }

    private void initViews() {
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * This method will load the desired screens based on passed fragment id
     *
     * @param bundle : Bundle having extras needed to render the view of screen
     */
    private void handleFragmentViewForUser(Bundle bundle) {

        Fragment fragment;

        if (bundle != null) {
            int fragmentId = bundle.getInt("EXTRA_FRAGMENT_ID", -1);

            if (fragmentId == FRAGMENT_ID_ENABLE_MULTI_AUTH) {
                mShowLogOff = bundle.getBoolean("extra_show_logoff", false);
                fragment = MultiFactorAuthEnableFragment.init(bundle);
                fragment.setEnterTransition(new Slide(Gravity.END));
                fragment.setExitTransition(new Slide(Gravity.START));

                replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
            } else if (fragmentId == FRAGMENT_ID_ADD_PHONE_NUMBER) {

                fragment = AddPhoneNumberFragment.init(bundle);
                fragment.setEnterTransition(new Slide(Gravity.END));
                fragment.setExitTransition(new Slide(Gravity.START));

                replaceFragmentAddToBackStack(R.id.fragment_container, fragment);
              }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs the same dispatch with the new intent's bundle. A null bundle or an unrecognised id
        // changes nothing.
        handleFragmentViewForUser(intent.getBundleExtra("EXTRA_BUNDLE"));
    }

    private void notifyFragmentsOnBackPressed() {

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        // Every BaseFragment held by the manager is told, not only the visible one.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With two entries, for example the enable screen followed by the add-phone screen, back
        // goes to the fragments. With one entry it falls through to the log-off check.
        if (getSupportFragmentManager().getBackStackEntryCount()>1) {
            notifyFragmentsOnBackPressed();
        } else {
            if (mShowLogOff) {
                return;
            } else {
                finishUI();
            }
        }
    }

    public void finishUI() {
        // The controller is finished with false before the activity itself closes.
        EnableMultiFactorController.getInstance()
                .finishController(false);
        finish();
    }
}
