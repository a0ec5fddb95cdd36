/*
 * Drives a guided sequence of setup screens that a JSON payload describes. Each recognised key
 * inside the "handhold_controllers.handhold_actions" array becomes one numbered step, and the step
 * at controllerPosition decides which screen activity opens next. One eagerly created instance
 * holds the step maps and the position, while static fields record the activity the flow started
 * from and a one-shot home-tab flag. setIntentHandHold rebuilds the step maps on every call and
 * then launches the matching screen, passing the step's value and the whole action array as
 * extras. If no step fits, or parsing fails, the flow ends in the child tools screen or at home.
 */
package com.velnoren.limited.Controllers.MainControllers.HandHold;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.AddPregnancy.PregnancyToolActivatedActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandHoldController {

    /**
     * Created when the class loads; the private constructor means every caller shares these maps
     * and this position.
     */
    private static final HandHoldController ourInstance = new HandHoldController();
    /**
     * Maps step number to screen key; keys run without gaps from 0 because the counter only
     * advances when a key is stored.
     */
    final HashMap<Integer, String> screenMap = new HashMap<>();
    /**
     * Maps step number to the index in handhold_actions of the object that supplied that step.
     */
    private final HashMap<Integer, Integer> actionIndexMap = new HashMap<>();
    /**
     * Current step; setIntentHandHold reads it but never advances it, so callers move it forward.
     * IntentController resets it to 0 only on the home branch.
     */
    public Integer controllerPosition = 0;
    /**
     * Decides where the flow ends; if it is null or another activity type, IntentController takes
     * the home branch.
     */
    public static Activity baseActivity;
    /**
     * isHomeFragment picks the tab homeIntent opens and is cleared after one use.
     */
    public static boolean runBasicSetup, isHomeFragment;

    private HandHoldController() {

    }

    public static HandHoldController getInstance() {
        return ourInstance;
    }

    /**
     * Both maps are cleared first, so only the latest payload counts. Example: actions
     * [{"hh_add_photo":…},{"x":…,"hh_milestones":…}] gives screenMap {0:hh_add_photo,
     * 1:hh_milestones} and actionIndexMap {0:0, 1:1}, with the "x" entry overwritten. Keys are
     * visited in the order keys() returns them.
     */
    public void handHoldKeyIterator(final Activity activity, String data) {
        screenMap.clear();
        actionIndexMap.clear();

        try {
            // A parse failure or a missing "handhold_actions" array is caught below, which leaves
            // both maps empty.
            JSONObject jsonObject = new JSONObject(data);

            if (jsonObject.has("handhold_controllers")) {
                JSONObject handhold_controllers = jsonObject.getJSONObject("handhold_controllers");
                JSONArray handhold_actions = handhold_controllers.getJSONArray("handhold_actions");
                Iterator<String> iterator;

                if (handhold_actions.length() > 0) {
                    int screenMapCounter = 0;
                    for (int i = 0; i < handhold_actions.length(); i++) {
                        JSONObject singleTab = handhold_actions.getJSONObject(i);
                        iterator = singleTab.keys();

                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // records the action entry for the next position; a recognised key
                            // keeps it, otherwise a later key overwrites it
                            actionIndexMap.put(screenMapCounter, i);
                            switch (key) {

                                case "hh_add_photo":
                                    screenMap.put(screenMapCounter, key);
                                    screenMapCounter++;
                                    break;
                                case "hh_immunisations":
                                    screenMap.put(screenMapCounter, key);
                                    screenMapCounter++;
                                    break;
                                case "hh_milestones":
                                    screenMap.put(screenMapCounter, key);
                                    screenMapCounter++;
                                    break;
                                case "hh_timeline":
                                    screenMap.put(screenMapCounter, key);
                                    screenMapCounter++;
                                    break;
                                case "add_medical_event":
                                    screenMap.put(screenMapCounter, key);
                                    screenMapCounter++;
                                    break;
                                case "add_timeline":
                                    screenMap.put(screenMapCounter, key);
                                    screenMapCounter++;
                                    break;
                            }
                        }

                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the maps, then launches the screen for controllerPosition. An empty array, a
     * missing wrapper object or a position past the last step ends the flow through
     * IntentController.
     */
    public void setIntentHandHold(final Activity activity, String data) {

        try {
            handHoldKeyIterator(activity, data);
            JSONObject jsonObject = new JSONObject(data);
            JSONObject tempObj = null;
            if (jsonObject.has("handhold_controllers")) {
                JSONObject handhold_controllers = jsonObject.getJSONObject("handhold_controllers");
                JSONArray handhold_actions = handhold_controllers.getJSONArray("handhold_actions");
                // controllerPosition indexes screenMap, so it must be below the map size;
                // otherwise the flow ends through IntentController.
                if (handhold_actions.length() > 0) {
                    // With the maps built, a position of 0 to size-1 finds a stored key; for
                    // example, 2 steps allow positions 0 and 1.
                    if (screenMap.size() > getInstance().controllerPosition) {
                        String screen = screenMap.get(getInstance().controllerPosition);
                        if (screen == null) {
                            IntentController(activity);
                        } else {
                            tempObj = null;

                            // the action entry at this position holds this screen's data
                            JSONObject candidate = handhold_actions.optJSONObject(actionIndexMap.get(getInstance().controllerPosition));
                            // A null from actionIndexMap fails on unboxing and is caught below.
                            // The object is used only if it really contains the screen key.
                            if ((candidate != null) && candidate.has(screen)) {
                                tempObj = candidate;
                            }
                            // An empty object makes the getString calls in the launch methods
                            // throw and get caught, so the screen starts without a "data" extra.
                            // The photo screen instead gets "" from optString.
                            if (tempObj == null)
                                tempObj = new JSONObject();

                            switch (screen) {
                                case "hh_add_photo":
                                    addPhotoIntent(activity, handhold_actions, tempObj);
                                    break;
                                case "hh_immunisations":
                                    immunisationsIntent(activity, handhold_actions, tempObj);
                                    break;
                                case "hh_milestones":
                                    milestoneIntent(activity, handhold_actions, tempObj);
                                    break;
                                case "hh_timeline":
                                    timelineIntent(activity, handhold_actions, tempObj);
                                    break;
                                case "add_medical_event":
                                    medicalIntent(activity, handhold_actions, tempObj);
                                    break;
                                case "add_timeline":
                                    hhTimelineEventIntent(activity, handhold_actions, tempObj);
                                    break;
                                default:
                                    IntentController(activity);
                                    break;
                            }
                        }
                    } else {
                        IntentController(activity);
                    }
                } else {
                    IntentController(activity);
                }
            } else {
                IntentController(activity);
            }
        } catch (Exception e) {
            // Any failure, including a JSON error or an unboxing error, still moves the user on
            // through IntentController.
            e.printStackTrace();
            IntentController(activity);
        }
    }

    /**
     * Ends the guided flow. The skipped-details call is made on both branches before any
     * navigation.
     */
    private void IntentController(Activity activity) {
        SkipDetailsHelper.INSTANCE.skippedDetailsAPI();
        // A flow started from either tool screen returns to ChildToolsActivatedActivity2, with
        // CLEAR_TOP dropping activities above an existing instance. controllerPosition keeps its
        // value here.
        if(baseActivity instanceof ChildToolsActivatedActivity2 || baseActivity instanceof PregnancyToolActivatedActivity) {
            Intent intent = new Intent(activity, ChildToolsActivatedActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("reVisit",true);
            activity.startActivity(intent);
        }else{
            // Resets the position so the next guided flow starts from step 0.
            getInstance().controllerPosition = 0;
            homeIntent(activity);
        }
    }

    /**
     * Each launch method sends "FromLogin", the step's own value as "data" and the whole array as
     * "fulldata". The transition is set right after the start so it applies to this screen change.
     */
    public void addPhotoIntent(final Activity activity, JSONArray handhold_actions, JSONObject singleTab) {
        Intent intent = new Intent(activity, HHAddPhotoActivity.class);
        intent.putExtra("FromLogin", true);
        // optString yields "" when the key is absent, so this extra is always present, unlike in
        // the other launch methods.
        intent.putExtra("data", singleTab.optString("hh_add_photo"));
        intent.putExtra("fulldata", handhold_actions.toString());
        clearPastActivity(intent, activity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void immunisationsIntent(final Activity activity, JSONArray handhold_actions, JSONObject singleTab) {
        Intent intent = new Intent(activity, HHImmunisationsActivity.class);
        intent.putExtra("FromLogin", true);

        try {
            // If the key is missing, the JSONException is only printed and the screen starts
            // without "data".
            intent.putExtra("data", singleTab.getString("hh_immunisations"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the immunisations screen receives a start index, always 0.
        intent.putExtra("index", 0);
        intent.putExtra("fulldata", handhold_actions.toString());
        clearPastActivity(intent, activity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same extras as the immunisations launch, without the index.
     */
    public void milestoneIntent(final Activity activity, JSONArray handhold_actions, JSONObject singleTab) {
        Intent intent = new Intent(activity, HHMilestonesActivity.class);
        intent.putExtra("FromLogin", true);
        try {
            intent.putExtra("data", singleTab.getString("hh_milestones"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("fulldata", handhold_actions.toString());
        clearPastActivity(intent, activity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Sends the step value stored under "hh_timeline" to the child timeline screen.
     */
    public void timelineIntent(final Activity activity, JSONArray handhold_actions, JSONObject singleTab) {
        Intent intent = new Intent(activity, HHChildTimelineActivity.class);
        intent.putExtra("FromLogin", true);
        try {
            intent.putExtra("data", singleTab.getString("hh_timeline"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("fulldata", handhold_actions.toString());
        clearPastActivity(intent, activity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Sends the step value stored under "add_medical_event" to HHPrentalTestsActivity.
     */
    public void medicalIntent(final Activity activity, JSONArray handhold_actions, JSONObject singleTab) {
        Intent intent = new Intent(activity, HHPrentalTestsActivity.class);
        intent.putExtra("FromLogin", true);
        try {
            intent.putExtra("data", singleTab.getString("add_medical_event"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("fulldata", handhold_actions.toString());
        clearPastActivity(intent, activity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Sends the step value stored under "add_timeline" to the pregnancy timeline screen.
     */
    public void hhTimelineEventIntent(final Activity activity, JSONArray handhold_actions, JSONObject singleTab) {
        Intent intent = new Intent(activity, HHPregnancyTimelineActivity.class);
        intent.putExtra("FromLogin", true);
        try {
            intent.putExtra("data", singleTab.getString("add_timeline"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("fulldata", handhold_actions.toString());
        clearPastActivity(intent, activity);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Brings the home screen forward, tells other screens to close, and finishes the current
     * activity.
     */
    public void homeIntent(final Activity activity) {
        Intent intent = new Intent(activity, HomeControllerActivity.class);
        // REORDER_TO_FRONT reuses an existing HomeControllerActivity rather than stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Tab TAB_INDEX_HOME is chosen when isHomeFragment is set, otherwise tab TAB_INDEX_MANAGE_FAMILY; the flag is cleared below
        // so that it applies to one navigation only.
        intent.putExtra("TAB_INDEX", (isHomeFragment) ? IConstants.TAB_INDEX_HOME : IConstants.TAB_INDEX_MANAGE_FAMILY);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // isregister is true only while the FinishActivityEvent is posted and is reset to false
        // right after.
        PregnancyToolActivatedActivity.isregister = true;
        EventBus.getDefault().post(new FinishActivityEvent());
        PregnancyToolActivatedActivity.isregister = false;
        isHomeFragment = false;
        // Finishing the caller as well keeps it from staying behind the home screen.
        activity.finish();
    }

    /**
     * Starts the prepared intent on the given activity; both branches start it the same way.
     */
    private void clearPastActivity(Intent intent, final Activity activity) {
        if (getInstance().controllerPosition == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

}
