/*
 * Starts one sign-in or sign-up fragment, chosen by the EXTRA_FRAGMENT_NAME extra, and passes it
 * the email, message and invitation extras from the launching intent. The activity stays on the
 * default EventBus from onCreate until onDestroy so that a FinishActivityEvent can close it.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.SignUp.SignUpFragment;
import com.velnoren.limited.Network.callback.FinishActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handle sign in and sign up UI
 */
public class LoginActivity extends BaseActivity {

    /**
     * Event Called from Other activity Force to close
     *
     * @param finishActivityEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent finishActivityEvent) {
        finishActivityEvent.finishCallBack(this);
    }

    /**
     * Unregistered event bus if registered
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getActivityLayout() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        String fragmentName = getIntent().getStringExtra("EXTRA_FRAGMENT_NAME");
        String emailId = getIntent().getStringExtra("EXTRA_EMAIL_ID");
        String invitationId = getIntent().getStringExtra("invitationId");
        String message = getIntent().getStringExtra("message");
        attachFragmentByName(fragmentName, emailId, message, invitationId);
    }

    private void attachFragmentByName(String fragmentName, String emailId, String message, String invitationId) {
        Fragment fragment = null;
        // Names match without regard to case, so "signinfragment" also selects sign in. Only the
        // sign-up branch passes invitationId along.
        if ("SignInFragment".equalsIgnoreCase(fragmentName)) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_EMAIL_ID", emailId);
            bundle.putString("message", message);
            fragment = SignInFragment.init(bundle);
        } else if ("SignUpFragment".equalsIgnoreCase(fragmentName)) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_EMAIL_ID", emailId);
            bundle.putString("message", message);
            bundle.putString("invitationId", invitationId);
            fragment = SignUpFragment.init(bundle);
        }

        // A null or unknown name falls back to SignInFragment created with a null bundle.
        if (fragment == null) {
            fragment = SignInFragment.init(null);
        }
        Controllers.startFragment(this, fragment, false);
    }

    @Override
    public void onBackPressed() {
        // Pops an entry only while more than one is stacked, so the last entry is never popped
        // here. In that case the superclass handles the back press.
        if (this.getFragmentManager().getBackStackEntryCount() > 1) {
            this.getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
