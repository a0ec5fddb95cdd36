/*
 * Steers the post-sign-in setup through a list of screens taken from a JSON string. steps reduces
 * the array to an ordered list of known keys, and checkBasicSetupController maps the current
 * BASIC_SETUP_POSITION to a screen, the proxy flow or the spouse flow. The position is a static
 * counter shared with the screens, so each call must follow the right increment. When the counter
 * reaches the end, or anything throws, it goes back to 0 and the callback runs.
 */
package com.velnoren.limited.Controllers.MainControllers.BasicSetup;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.GPSoC.PatientProxy.NYAddProxyController;
import com.velnoren.limited.Controllers.MainControllers.AddFamily.CreateFamilyActivity;
import com.velnoren.limited.Controllers.MainControllers.AddSpouse.AddSpouseController;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SummuryScreen.SummaryScreenActivity;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeScreenActivity;
import com.velnoren.limited.Controllers.MainControllers.Welcome.WelcomeToFamilyActivity;
import com.velnoren.limited.Network.callback.IOnControllerCallback;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Walks the basic-setup steps of the sign-in answer's "NYBasicSetupController" array, one screen
 * per BASIC_SETUP_POSITION. The screens advance the position when they open (and step it back on
 * back press) and call checkBasicSetupController again when done; past the last step the position
 * is reset and the callback runs.
 */
public class BasicSetupController {
    private static final BasicSetupController ourInstance = new BasicSetupController();
    private static final String TAG = "BasicSetupController";
    public static final String KEY_BASIC_SETUP = "NYBasicSetupController";
    /**
     * Public and static so screens can move it; it outlives each flow and is reset to 0 only at
     * the end or on an exception.
     */
    public static int BASIC_SETUP_POSITION = 0;

    /** Called when every basic-setup step is done. */
    public interface BasicSetupTasksCompletionListener extends IOnControllerCallback {
        void onAllTasksCompleted();

        @Override
        default void onControllerFinish() {
            onAllTasksCompleted();
        }
    }

    private BasicSetupController() {
    }

    public static BasicSetupController getInstance() {
        return ourInstance;
    }

    /**
     * The recognised step keys in order; all add_spouse_screen entries share the position of the
     * first one, since AddSpouseController walks them itself.
     */
    private List<String> steps(JSONArray actions) throws JSONException {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < actions.length(); i++) {
            Iterator<String> keys = actions.getJSONObject(i).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Unknown keys are skipped and take no position; repeated keys other than
                // add_spouse_screen each take their own.
                switch (key) {
                    case "add_spouse_screen":
                        // A repeated spouse key breaks out here, while the first one falls through
                        // to the add below. Example: entries welcome, spouse, spouse, all-set give
                        // [NYWelcomeScreen, add_spouse_screen, NYAllSetToGoScreen], so position 2
                        // opens the summary.
                        if (steps.contains(key)) {
                            break;
                        }
                    case "NYWelcomeScreen":
                    case "NYAddFamilyController":
                    case "NYAddProxyController":
                    case "welcome_to_family_screen":
                    case "NYAllSetToGoScreen":
                        steps.add(key);
                        break;
                }
            }
        }
        return steps;
    }

    public void checkBasicSetupController(final Activity activity, final String data, final IOnControllerCallback callback) {
        try {
            // Null data or a missing array leaves the step list empty, so the callback runs at
            // once.
            JSONArray actions = data == null ? null : new JSONObject(data).optJSONArray(KEY_BASIC_SETUP);
            List<String> steps = actions == null ? new ArrayList<>() : steps(actions);
            // Back presses may step the counter below zero; it is clamped to the first step.
            if (BASIC_SETUP_POSITION < 0) {
                BASIC_SETUP_POSITION = 0;
            }
            if (BASIC_SETUP_POSITION >= steps.size()) {
                // Reset before calling back, so a flow started from the callback begins at the
                // first step.
                BASIC_SETUP_POSITION = 0;
                callback.onControllerFinish();
                return;
            }
            String step = steps.get(BASIC_SETUP_POSITION);
            Intent intent = null;
            switch (step) {
                case "NYWelcomeScreen":
                    intent = new Intent(activity, WelcomeScreenActivity.class);
                    break;
                case "NYAddFamilyController":
                    intent = new Intent(activity, CreateFamilyActivity.class);
                    intent.putExtra("basic_setup_create", true);
                    break;
                case "welcome_to_family_screen":
                    intent = new Intent(activity, WelcomeToFamilyActivity.class);
                    // The screen gets {"welcome_to_family_screen": value} of the first matching
                    // entry, as a string.
                    intent.putExtra("welcome_response", valueOf(actions, step).toString());
                    break;
                case "NYAllSetToGoScreen":
                    intent = new Intent(activity, SummaryScreenActivity.class);
                    break;
                case "add_spouse_screen":
                    startSpouseStep(activity, actions, data, callback);
                    return;
                case "NYAddProxyController":
                    // The proxy flow calls checkBasicSetupController itself when it ends.
                    BASIC_SETUP_POSITION++;
                    NYAddProxyController.getInstance().startAddProxyController(activity);
                    return;
            }
            // Reached only for steps that built a screen intent; every other key steps can yield
            // has returned earlier.
            intent.putExtra("FromLogin", true);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "basic setup stopped", e);
            BASIC_SETUP_POSITION = 0;
            callback.onControllerFinish();
        }
    }

    /** {"key": value} of the first entry holding key, the shape the step's screen parses. */
    private static JSONObject valueOf(JSONArray actions, String key) throws JSONException {
        JSONObject result = new JSONObject();
        for (int i = 0; i < actions.length(); i++) {
            if (actions.getJSONObject(i).has(key)) {
                result.put(key, actions.getJSONObject(i).get(key));
                break;
            }
        }
        // An empty object when no entry holds the key.
        return result;
    }

    /**
     * Hands the add_spouse_screen entries to AddSpouseController and continues with the next step
     * once it has walked them all.
     */
    private void startSpouseStep(final Activity activity, JSONArray actions, final String data, final IOnControllerCallback callback) {
        JSONArray spouseScreens = new JSONArray();
        for (int i = 0; i < actions.length(); i++) {
            if (actions.optJSONObject(i) != null && actions.optJSONObject(i).has("add_spouse_screen")) {
                spouseScreens.put(actions.optJSONObject(i));
            }
        }
        // One increment covers all spouse entries, matching their single place in the step list.
        BASIC_SETUP_POSITION++;
        AddSpouseController.mAddSpouseArray = spouseScreens;
        AddSpouseController.ADD_SPOUSE_CONTROLLER_INDEX = 0;
        // Clears observers from an earlier run so a leftover one cannot restart the flow with
        // stale arguments.
        AddSpouseController.ourInstance.deleteObservers();
        AddSpouseController.ourInstance.addObserver((observable, arg) -> {
            // Removes itself before continuing, so one notification advances the setup only once.
            AddSpouseController.ourInstance.deleteObservers();
            checkBasicSetupController(activity, data, callback);
        });
        AddSpouseController.ourInstance.checkSpouseController(activity, 0);
    }
}
