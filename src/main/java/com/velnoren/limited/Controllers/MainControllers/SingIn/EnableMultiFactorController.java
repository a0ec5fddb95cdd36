package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.MultiFactorAuthControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes the user through enabling multi-factor authentication: the enable and phone number
 * screens of MultiFactorAuthControllerActivity, then a code sent to that phone. Reports once
 * whether it got enabled.
 */
public class EnableMultiFactorController {

    private static final EnableMultiFactorController sInstance = new EnableMultiFactorController();
    private IEnableMultiFactorCallback mCallback;

    public interface IEnableMultiFactorCallback {
        void onFinished(boolean isMFAEnabled);
    }

    private EnableMultiFactorController() {
    }

    public static EnableMultiFactorController getInstance() {
        return sInstance;
    }

    /**
     * Opens the enable screen; from the sign-in screen it offers to log off instead, since the
     * user may not continue without it.
     */
    public void startEnableMultiFactorAuthController(Activity activity, IEnableMultiFactorCallback callback) {
        mCallback = callback;
        Bundle extras = new Bundle();
        extras.putInt("EXTRA_FRAGMENT_ID", MultiFactorAuthControllerActivity.FRAGMENT_ID_ENABLE_MULTI_AUTH);
        extras.putBoolean("extra_show_logoff", activity instanceof LoginActivity);
        extras.putString("EXTRA_EMAIL_ID", PreferenceUtils.getEmail());
        Intent intent = new Intent(activity, MultiFactorAuthControllerActivity.class);
        intent.putExtra("EXTRA_BUNDLE", extras);
        activity.startActivity(intent);
    }

    /** Verifies the user's (just saved) phone number with a code; success enables the factor. */
    public void startMultiFactorAuthController(Activity activity) {
        String phone = UserInfoManager.INSTANCE.getUser() != null ? UserInfoManager.INSTANCE.getUser().getFullPhoneNumber() : PreferenceUtils.getPhoneNumber();
        MultiFactorController.Builder builder = new MultiFactorController.Builder(null, PreferenceUtils.getMemberId(),
                "phone", PreferenceUtils.getEmail(), phone, true);
        new MultiFactorController(builder, (success, response) -> {
            if (success) {
                EventBus.getDefault().post(new FinishActivityEvent());
                finishController(true);
            }
        }).startMultiFactorController((AppCompatActivity) activity);
    }

    /** Reports the result to the waiting caller once. */
    public void finishController(boolean isMFAEnabled) {
        IEnableMultiFactorCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.onFinished(isMFAEnabled);
        }
    }
}
