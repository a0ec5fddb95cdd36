/*
 * Reads the stored user info JSON and walks the KEY_JOIN_SETUP array, stopping at the first entry
 * whose welcome_to_family_screen array is non-empty. Just that array is wrapped in a new object
 * and passed as "welcome_response". Before the welcome screen opens, the basic setup position is
 * reset to 0. The callback runs only on the path without a welcome screen.
 */
package com.velnoren.limited.Controllers.MainControllers.JoinSetUp;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeToFamilyActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The join step after sign-in: when the user info's "NYJoinSetupController" array holds a
 * welcome_to_family_screen (the user has just joined a family), opens WelcomeToFamilyActivity,
 * which continues with basic setup itself; otherwise the callback runs at once.
 */
public class JoinSetupController {
    private static final String TAG = "JoinSetupController";
    public static final String KEY_JOIN_SETUP = "NYJoinSetupController";

    private JoinSetupController() {
    }

    public static void checkJoinSetupController(Activity activity, IOnControllerCallback callback) {
        JSONObject welcome = null;
        try {
            String data = UserInfoManager.INSTANCE.getResponse();
            // Missing user info or a missing array leaves welcome null, so the callback runs at
            // once.
            JSONArray actions = data == null ? null : new JSONObject(data).optJSONArray(KEY_JOIN_SETUP);
            // The welcome == null condition ends the loop at the first match; later entries are
            // ignored.
            for (int i = 0; actions != null && i < actions.length() && welcome == null; i++) {
                JSONArray screens = actions.getJSONObject(i).optJSONArray("welcome_to_family_screen");
                if (screens != null && screens.length() > 0) {
                    welcome = new JSONObject().put("welcome_to_family_screen", screens);
                }
            }
        } catch (Exception e) {
            // Any parse error is logged and treated as having no welcome screen, so the flow
            // continues through the callback.
            LogUtils.LOGE(TAG, "join setup not read", e);
        }
        if (welcome == null) {
            callback.onControllerFinish();
            return;
        }
        // Reset so basic setup, continued later from the welcome screen, begins at its first step.
        BasicSetupController.BASIC_SETUP_POSITION = 0;
        Intent intent = new Intent(activity, WelcomeToFamilyActivity.class);
        intent.putExtra("welcome_response", welcome.toString());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
