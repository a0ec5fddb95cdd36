/*
 * Builds intents that open NemsPlaceHolderActivity, where an action string selects the list or
 * event fragment and extras carry the member id and optionally a model and message id. Each method
 * starts the activity and applies a slide-in-right, slide-out-left transition. The deep-link entry
 * opens the list screen and then the event screen on top of it.
 */
package com.velnoren.limited.Controllers.NEMS.Vaccination;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Model.NEMS.Vaccination.NemsVaccinationDataModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

public class NemsVaccinatonController implements IConstants {

    private final String TAG = "NemsWelcomeBabyController";

    public NemsVaccinatonController() {
    }

    /**
     * Two activities are started in order, the list and then the event screen; the event screen
     * gets the message id and a deep-link flag but no model, and is started for a result with
     * requestCode.
     */
    public static void startVaccinationControllerFromDeeplink(Activity activity, String memberId, String messageId, int requestCode) {
        showVaccinationListScreen(activity, memberId);
        Intent baseFragmentIntent = new Intent(activity, NemsPlaceHolderActivity.class);
        baseFragmentIntent.setAction("ACTION_NEMS_VACCINATION_EVENT_FRAGMENT");
        baseFragmentIntent.putExtra("EXTRA_MEMBER_ID", memberId);
        baseFragmentIntent.putExtra("EXTRA_MESSAGE_ID", messageId);
        baseFragmentIntent.putExtra("EXTRA_DEEP_LINK", true);
        activity.startActivityForResult(baseFragmentIntent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void showVaccinationListScreen(Activity activity, String mMemberId) {
        Intent baseFragmentIntent = new Intent(activity, NemsPlaceHolderActivity.class);
        baseFragmentIntent.setAction("ACTION_NEMS_VACCINATION_LIST_FRAGMENT");
        baseFragmentIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        activity.startActivity(baseFragmentIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void showVaccineDetailsScreen(Activity activity, String mMemberId, NemsVaccinationDataModel
            model, String messageId) {
        Intent baseFragmentIntent = new Intent(activity, NemsPlaceHolderActivity.class);
        baseFragmentIntent.setAction("ACTION_NEMS_VACCINATION_EVENT_FRAGMENT");

        // The model extra is added only when a model is given; the message id is put even when
        // null, as it is for list taps.
        if (model != null)
            baseFragmentIntent.putExtra("EXTRA_PARCELABLE", model);
        baseFragmentIntent.putExtra("EXTRA_MESSAGE_ID", messageId);
        baseFragmentIntent.putExtra("EXTRA_MEMBER_ID", mMemberId);
        activity.startActivity(baseFragmentIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
