/*
 * Walks a static JSON array of add-spouse entries one entry per call. checkSpouseController reads
 * the entry at the given index, opens the invite screen with that entry's family id and role, and
 * then advances the static index. When the index reaches the end of the array, or the array is
 * null, startObserver clears the array, resets the index and notifies the observers registered on
 * the singleton. Any exception, such as a missing "add_spouse_screen", "family_id" or "role" key,
 * sends the user to the home screen instead. Callers pass ADD_SPOUSE_CONTROLLER_INDEX, and the
 * invite screen lowers it again on back.
 */
package com.velnoren.limited.Controllers.MainControllers.AddSpouse;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.LogUtils;

import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddSpouseController extends Observable {
    /**
     * Shared instance that observers register on to hear when the entries run out.
     */
    public static final AddSpouseController ourInstance = new AddSpouseController();
    /**
     * startObserver sets this to null, so the null check below sends any later call straight back
     * to startObserver.
     */
    public static JSONArray mAddSpouseArray = new JSONArray();
    /**
     * Index of the next entry to show. It is raised after each launch, set back to 0 by
     * startObserver, and lowered by the invite screen on back.
     */
    public static int ADD_SPOUSE_CONTROLLER_INDEX = 0;

    public void checkSpouseController(Activity activity, int index) {
        try {
            // For example, with a length of 2 and an index of 2, control goes to the else branch
            // and the flow ends.
            if (mAddSpouseArray != null && mAddSpouseArray.length() > index) {
                LogUtils.LOGD("AddSpouseController", "1");
                JSONObject addSpouseJsonObject = mAddSpouseArray.getJSONObject(index)
                        .getJSONObject("add_spouse_screen");
                String familyId = addSpouseJsonObject.getString("family_id");
                String roleName = addSpouseJsonObject.getString("role");

                Intent intent = new Intent(activity, NYASResendInvitationActivity.class);
                intent.putExtra("EXTRA_FAMILY_ID", familyId);
                intent.putExtra("ROLE", roleName);
                intent.putExtra("EXTRA_SKIP", true);
                intent.putExtra("EXTRA_IS_CONTROLLER", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // The index is raised after the launch, so the next call, made from skip or after
                // a successful request, reads the following entry.
                ADD_SPOUSE_CONTROLLER_INDEX++;
            } else {
                startObserver();
            }
        } catch (Exception e) {
            homeActivityIntent(activity);
        }
    }

    public void startObserver() {
        mAddSpouseArray = null;
        ADD_SPOUSE_CONTROLLER_INDEX = 0;

        // Observable.notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();

    }

    private void homeActivityIntent(Activity activity) {
        BasicSetupController.BASIC_SETUP_POSITION = 0;

        // Go to Homescreen
        Intent intent = new Intent(activity, HomeControllerActivity.class);
        // REORDER_TO_FRONT brings an existing home instance in the task to the front rather than
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
}
