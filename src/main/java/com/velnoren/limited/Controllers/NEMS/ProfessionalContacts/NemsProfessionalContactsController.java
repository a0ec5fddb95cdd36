/*
 * Starts NemsPlaceHolderActivity for the professional contacts screens. Each screen is chosen by
 * the Intent action, and the member id goes along as an extra, plus the selected contact for the
 * details screen. Both methods play the slide-in-right and slide-out-left transition right after
 * starting.
 */
package com.velnoren.limited.Controllers.NEMS.ProfessionalContacts;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Model.NEMS.ProfessionalContacts.NemsProfessionalContactsDataModel;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.IConstants;

public class NemsProfessionalContactsController implements IConstants {

    private final String TAG = NemsProfessionalContactsController.class.getSimpleName();

    public static void startProfessionalContacts(Activity activity, String memberId, int requestCode) {
        Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
        intent.setAction("ACTION_NEMS_PROFESSIONAL_CONTACTS_FRAGMENT");
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        // Only a positive request code asks for a result. For example, 0 or -1 launches with plain
        // startActivity.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // This call follows the start call so that the animation applies to this launch.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void showContactDetailsScreen(Activity activity, NemsProfessionalContactsDataModel model, String memberId) {
        Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
        intent.setAction("ACTION_NEMS_PROFESSIONAL_CONTACT_DETAILS_FRAGMENT");
        // A null model leaves EXTRA_PARCELABLE out of the Intent. That is the key the details
        // fragment reads its model from.
        if (model != null) {
            intent.putExtra("EXTRA_PARCELABLE", model);
        }
        intent.putExtra("EXTRA_MEMBER_ID", memberId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
