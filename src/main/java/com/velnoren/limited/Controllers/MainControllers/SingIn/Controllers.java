package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragmentActivity;
import com.velnoren.limited.Controllers.GeneralControllers.InAppBrowser.InAppBrowserActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.Home.WalkThroughScreensActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.EmotionalFeedbackActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

/**
 * Static navigation helpers shared by the screens: fragment transactions and the activity starts
 * with the extras each target activity reads.
 */
public class Controllers implements IConstants {

    /**
     * Replaces whatever the container holds with the fragment. The fragment's simple class name is
     * its tag and, when kept, its back-stack entry name.
     */
    public static void startFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack) {
        startFragment(activity, containerId, fragment, 0, 0, addToBackStack);
    }

    /**
     * For screens with no container of their own: the fragment goes over the activity's content.
     */
    public static void startFragment(FragmentActivity activity, Fragment fragment, boolean addToBackStack) {
        startFragment(activity, android.R.id.content, fragment, 0, 0, addToBackStack);
    }

    /**
     * Same as above with an enter animation and an exit animation; the exit one also runs when the
     * entry is popped.
     */
    public static void startFragment(FragmentActivity activity, Fragment fragment, int enterAnim, int exitAnim, boolean addToBackStack) {
        startFragment(activity, android.R.id.content, fragment, enterAnim, exitAnim, addToBackStack);
    }

    private static void startFragment(FragmentActivity activity, int containerId, Fragment fragment, int enterAnim, int exitAnim, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (enterAnim != 0 || exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Callers often navigate from network callbacks, which may land after the state was saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The target reads the arguments from the EXTRA_BUNDLE extra.
     */
    public static void startActivity(Activity activity, Class<? extends Activity> activityClass, Bundle bundle) {
        Intent intent = new Intent(activity, activityClass);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the named fragment in BaseFragmentActivity, which reads the arguments from the
     * intent's own extras.
     */
    public static void startActivityForFragment(Activity activity, Bundle bundle, String fragmentName) {
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * With forResult the caller gets RESULT_OK on REQUEST_CODE_EMOTIONAL_FEEDBACK once the screen
     * closes itself.
     */
    public static void startEmotionalFeedbackActivity(Activity activity, Bundle bundle, boolean forResult) {
        Intent intent = new Intent(activity, EmotionalFeedbackActivity.class);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        if (forResult) {
            activity.startActivityForResult(intent, REQUEST_CODE_EMOTIONAL_FEEDBACK);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Brings the existing home screen back to the front on the given tab.
     */
    public static void startHomeActivity(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, HomeControllerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(TAB_INDEX, tabIndex);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void startWalkThroughScreens(Activity activity, Bundle bundle) {
        startActivity(activity, WalkThroughScreensActivity.class, bundle);
    }

    public static void startInAppBrowserActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, InAppBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a (local) page in the in-app browser with the title in place of the address bar.
     */
    public static void startWebViewActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, InAppBrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FILE_URL, title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows HTML given as Base64 text in the in-app browser.
     */
    public static void startWebViewActivity(Activity activity, String base64Html) {
        Intent intent = new Intent(activity, InAppBrowserActivity.class);
        intent.putExtra(EXTRA_HTML_CONTENT, base64Html);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * True when some installed app can handle the intent.
     */
    public static boolean isIntentHandlerAvailable(Intent intent) {
        PackageManager packageManager = App.getAppContext().getPackageManager();
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
