/*
 * authenticate picks one path. It uses the biometric prompt when weak-class biometrics are usable,
 * else the lock screen credential when the device is secure, else it fails at once. Both paths end
 * in finish, which does nothing after tearDown because the callback is then null. The host must
 * call onActivityResult with the outcome whenever its result carries
 * REQUEST_CODE_CONFIRM_CREDENTIALS, or the callback never fires on that path.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks the user to prove who they are: by biometrics when the device has them, else by the
 * device's lock screen credential (its result comes back through the host's onActivityResult
 * under REQUEST_CODE_CONFIRM_CREDENTIALS). Reports once through the callback.
 */
public class BiometricsController {

    /**
     * The host compares its requestCode with this value, so it must differ from the host's other
     * request codes.
     */
    public static final int REQUEST_CODE_CONFIRM_CREDENTIALS = 4101;

    private FragmentActivity mActivity;
    private IOnBiometricsAuthentication mCallback;
    private BiometricPrompt mPrompt;

    public interface IOnBiometricsAuthentication {
        void onAuthenticationSucceeded();

        void onAuthenticationFailed();
    }

    public BiometricsController(FragmentActivity activity, IOnBiometricsAuthentication callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void authenticate() {
        int canAuthenticate = BiometricManager.from(mActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        // Any other answer, such as no hardware or nothing enrolled, falls through to the lock
        // screen path.
        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
            mPrompt = new BiometricPrompt(mActivity, ContextCompat.getMainExecutor(mActivity), new BiometricPrompt.AuthenticationCallback() {
                // A single rejected attempt is not reported, because onAuthenticationFailed is not
                // overridden here. The prompt stays open until success or an error.
                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    finish(true);
                }

                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    finish(false);
                }
            });
            mPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Touch ID for \"Velnoren\"")
                    .setSubtitle("Authentication is required for access")
                    .setNegativeButtonText(mActivity.getString(android.R.string.cancel))
                    .build());
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        // With no secure lock there is nothing to confirm against, so failure is reported at once.
        Intent intent = keyguard != null && keyguard.isDeviceSecure() ? keyguard.createConfirmDeviceCredentialIntent(null, null) : null;
        if (intent == null) {
            finish(false);
        } else {
            mActivity.startActivityForResult(intent, REQUEST_CODE_CONFIRM_CREDENTIALS);
        }
    }

    /** The lock screen's answer, passed on by the host. */
    public void onActivityResult(boolean isSuccess) {
        finish(isSuccess);
    }

    /** Drops the prompt and the references to the host. */
    public void tearDown() {
        if (mPrompt != null) {
            // Cancelled first so the prompt does not stay on screen after the host goes away.
            mPrompt.cancelAuthentication();
            mPrompt = null;
        }
        mCallback = null;
        mActivity = null;
    }

    private void finish(boolean isSuccess) {
        // Read once into a local; it is null after tearDown, so late results are dropped without
        // calling the host.
        IOnBiometricsAuthentication callback = mCallback;
        if (callback == null) {
            return;
        }
        if (isSuccess) {
            callback.onAuthenticationSucceeded();
        } else {
            callback.onAuthenticationFailed();
        }
    }
}
