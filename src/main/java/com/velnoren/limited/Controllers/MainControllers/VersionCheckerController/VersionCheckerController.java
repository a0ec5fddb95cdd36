/*
 * Decides which app-version screen to show from a server response and opens it. A process-wide
 * singleton keeps two pieces of static state: VERSION_CHECKER_POSITION, the step being handled,
 * and mapSetup, which maps step numbers to screen keys. checkForVersionControl reads the array
 * entry at the current step, rebuilds mapSetup from the whole response, and launches
 * VersionCheckerActivity with the matched screen's title, subtitle, url and flags. When there is
 * nothing to show or the response can't be parsed, the step is reset to 0 and the caller's
 * callback runs so it can continue.
 */
package com.velnoren.limited.Controllers.MainControllers.VersionCheckerController;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckerController {
    private static final VersionCheckerController ourInstance = new VersionCheckerController();
    /**
     * Not advanced anywhere in this class; every path that ends the check without launching a
     * screen sets it back to 0.
     */
    public static int VERSION_CHECKER_POSITION = 0;

    private static final String TAG = "VersionCheckerController";
    /**
     * Step number to screen key; static, so it is shared across calls and rebuilt from scratch on
     * each check.
     */
    private static final SparseArray<String> mapSetup = new SparseArray<>();

    public static VersionCheckerController getInstance() {
        return ourInstance;
    }

    private VersionCheckerController() {

    }

    /**
     * Numbers the recognised screen keys in the order met, across all array entries and, within an
     * entry, in key iteration order. Example: [{update}, {notification, x}] gives 0 → update
     * screen and 1 → notification screen, while the unknown key x takes no number.
     */
    private void versionControllerMapCreator(Activity activity, String versionControlResponse) {
        int tempPosition = 0;
        // Cleared first so keys from an earlier response can't linger at positions the new one
        // doesn't fill.
        mapSetup.clear();
        try {
            JSONObject mainObject = new JSONObject(versionControlResponse);
            if (mainObject.has("NYVersionCheckerController")) {
                JSONArray originalArray = mainObject.optJSONArray("NYVersionCheckerController");
                if (originalArray != null && originalArray.length() > 0) {
                    for (int i = 0; i < originalArray.length(); i++) {
                        JSONObject tempObject = originalArray.getJSONObject(i);
                        Iterator<String> keys = tempObject.keys();
                        while (keys.hasNext()) {
                            final String key = keys.next();
                            // Keys other than the three screen names are ignored and do not use up
                            // a position.
                            switch (key) {
                                case "version_checker_notification_screen":
                                    mapSetup.put(tempPosition, "version_checker_notification_screen");
                                    tempPosition++;
                                    break;

                                case "version_checker_update_screen":
                                    mapSetup.put(tempPosition, "version_checker_update_screen");
                                    tempPosition++;
                                    break;

                                case "version_checker_force_update_screen":
                                    mapSetup.put(tempPosition, "version_checker_force_update_screen");
                                    tempPosition++;
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (JSONException jsonException) {
            // On a parse error the map keeps whatever entries were added before the failure.
            LogUtils.LOGE(TAG, "JSONException while parsing response", jsonException);
        }
    }

    /**
     * Either launches one screen, or on a null, empty or unparseable response resets the step and
     * calls onControllerFinish; launching a screen does not call the callback.
     */
    public void checkForVersionControl(Activity activity, String versionControlResponse, IOnControllerCallback iOnControllerCallback) {
        if (versionControlResponse != null) {
            try {
                JSONObject mainObject = new JSONObject(versionControlResponse);
                // optJSONArray gives null when the key is missing or is not an array, which falls
                // through to the finish branch.
                JSONArray originalArray = mainObject.optJSONArray("NYVersionCheckerController");
                if (originalArray != null && originalArray.length() != 0) {
                    // Throws JSONException when the step is past the end of the array; that lands
                    // in the catch below and resets the step before the map is ever rebuilt.
                    JSONObject tempObject = originalArray.getJSONObject(VERSION_CHECKER_POSITION);
                    versionControllerMapCreator(activity, versionControlResponse);
                    // tempObject comes from the array index while the key comes from mapSetup,
                    // which counts recognised keys; the two line up when each entry holds a single
                    // screen key. A step with no mapped key makes this switch throw
                    // NullPointerException, caught by the generic handler below.
                    switch (mapSetup.get(VERSION_CHECKER_POSITION)) {
                        case "version_checker_notification_screen":
                            if (tempObject != null) {
                                JSONObject screenObject = tempObject.optJSONObject("version_checker_notification_screen");
                                // If the entry has no object under the matched key, nothing is
                                // launched and the callback is not called.
                                if (screenObject != null) {
                                    Intent intent = new Intent(activity, VersionCheckerActivity.class);
                                    intent.putExtra("title", screenObject.optString("title"));
                                    intent.putExtra("subtitle", screenObject.optString("subtitle"));
                                    intent.putExtra("url", screenObject.optString("url"));
                                    // The three screens differ only in isSkip and fragment:
                                    // notification is NOTIFICATION_VERSION_CONTROL_FRAGMENT without skip, update is UPDATE_VERSION_CONTROL_FRAGMENT with skip, force
                                    // update is FORCE_UPDATE_VERSION_CONTROL_FRAGMENT without skip.
                                    intent.putExtra("isSkip", false);
                                    intent.putExtra("fragment", IConstants.NOTIFICATION_VERSION_CONTROL_FRAGMENT);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                }
                            }
                            break;
                        case "version_checker_update_screen":
                            if (tempObject != null) {
                                JSONObject screenObject = tempObject.optJSONObject("version_checker_update_screen");
                                if (screenObject != null) {
                                    Intent intent = new Intent(activity, VersionCheckerActivity.class);
                                    intent.putExtra("title", screenObject.optString("title"));
                                    intent.putExtra("subtitle", screenObject.optString("subtitle"));
                                    intent.putExtra("url", screenObject.optString("url"));
                                    intent.putExtra("isSkip", true);
                                    intent.putExtra("fragment", IConstants.UPDATE_VERSION_CONTROL_FRAGMENT);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }
                            break;
                        case "version_checker_force_update_screen":
                            if (tempObject != null) {
                                JSONObject screenObject = tempObject.optJSONObject("version_checker_force_update_screen");
                                if (screenObject != null) {
                                    Intent intent = new Intent(activity, VersionCheckerActivity.class);
                                    intent.putExtra("title", screenObject.optString("title"));
                                    intent.putExtra("subtitle", screenObject.optString("subtitle"));
                                    intent.putExtra("url", screenObject.optString("url"));
                                    intent.putExtra("isSkip", false);
                                    intent.putExtra("fragment", IConstants.FORCE_UPDATE_VERSION_CONTROL_FRAGMENT);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                            }
                            break;
                    }
                } else {
                    // A missing or empty array means no screen is due, so the shared step is reset
                    // before control goes back to the caller.
                    VERSION_CHECKER_POSITION = 0;
                    iOnControllerCallback.onControllerFinish();
                }
            } catch (JSONException jsonException) {
                LogUtils.LOGE(TAG, "JSONException while parsing response", jsonException);
                VERSION_CHECKER_POSITION = 0;
                iOnControllerCallback.onControllerFinish();
            } catch (Exception e) {
                // Other exceptions, such as the null switch key, are logged; the step is reset and
                // the callback runs so the caller can continue.
                LogUtils.LOGE(TAG, "Exception while parsing response", e);
                VERSION_CHECKER_POSITION = 0;
                iOnControllerCallback.onControllerFinish();
            }
        } else {
            LogUtils.LOGE(TAG, "versionControlResponse is null");
            VERSION_CHECKER_POSITION = 0;
            iOnControllerCallback.onControllerFinish();
        }
    }

}
