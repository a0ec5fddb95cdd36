/*
 * Opens the profile details screen so a mother can be linked to a member, and sends PUT requests
 * that set or remove a member's birth mother. The start method counts members whose role is
 * "mother" in the owner family and picks fragment id 101 if any exist, or 102 if none do. Each
 * request method first checks the network, builds a JSON body, shows a progress dialog and sends
 * through RestProcessor. Each callback closes the dialog, and the listener hears true only when
 * status equals SUCCESS_CODE. No state is kept between calls.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Profiles;

import android.app.Activity;
import android.content.Intent;

import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBirthMotherController {
    /**
     * Tag used when logging transport and JSON errors from the request methods.
     */
    public static final String TAG = "UpdateBirthMotherController";

    /**
     * Method to start UserProfileDetailsActivity
     *
     * @param activity        {@link Activity}
     * @param selectedMember  {@link FamilyMemberModel}
     * @param selectedOwnerFamily
     */
    public static void startBirthMotherController(Activity activity, FamilyMemberModel selectedMember,
                                                             FamilyModel selectedOwnerFamily) {
        // A null member or family ends the call silently, with no screen opened.
        if (selectedMember != null && selectedOwnerFamily != null) {
            // Roles "mother", "MOTHER" and "Mother" all count; with one such member the count is 1
            // and fragment 101 is used. A null role is never counted.
            int motherCount = 0;
            // Check whether mother is already associated
            for (FamilyMemberModel familyMember : selectedOwnerFamily.getFamilyMember()) {
                if ("mother".equalsIgnoreCase(familyMember.getRole())) {
                    motherCount++;
                }
            }

            // Any count above zero gives the same result, so duplicates do not change the screen
            // chosen.
            if (motherCount > 0) {
                associateMother(activity, selectedMember, selectedOwnerFamily);
            } else {
                // Associate other mother
                associateOtherMother(activity, selectedMember, selectedOwnerFamily);
            }
        }
    }

    /**
     * The extras match those of associateOtherMother except EXTRA_FRAGMENT_ID, which is 101 here;
     * the order of the put calls has no effect on the intent.
     */
    private static void associateMother(Activity activity, FamilyMemberModel selectedMember,
                                        FamilyModel selectedOwnerFamily) {
        Intent intent = new Intent(activity, UserProfileDetailsActivity.class);
        intent.putExtra("EXTRA_PARCELABLE", selectedMember);
        intent.putExtra("EXTRA_PARCELABLE2", selectedOwnerFamily);
        intent.putExtra("ROLE", "Mother");
        intent.putExtra("EXTRA_MEMBER_ID", selectedMember.getId());
        intent.putExtra("EXTRA_FRAGMENT_ID", 101);
        activity.startActivity(intent);
    }

    /**
     * Public, so callers can open fragment 102 directly without the role count.
     */
    public static void associateOtherMother(Activity activity, FamilyMemberModel selectedMember,
                                            FamilyModel selectedOwnerFamily) {
        Intent intent = new Intent(activity, UserProfileDetailsActivity.class);
        intent.putExtra("EXTRA_PARCELABLE", selectedMember);
        intent.putExtra("EXTRA_PARCELABLE2", selectedOwnerFamily);
        intent.putExtra("EXTRA_MEMBER_ID", selectedMember.getId());
        intent.putExtra("ROLE", "Mother");
        intent.putExtra("EXTRA_FRAGMENT_ID", 102);
        activity.startActivity(intent);
    }

    // ====================== Api Call for Biological Mother ================================

    /**
     * @param motherVelnorenId {@link String}
     * @param memberId         {@link String}
     * @param familyId         {@link String}
     * @param listener         {@link IBiologicalMotherUpdated}
     */
    public static void updateBiologicalMotherApi(final Activity activity,
                                                 final String motherVelnorenId,
                                                 final String memberId,
                                                 String familyId,
                                                 final IBiologicalMotherUpdated listener) {

        // Check network Availability
        if (!NetworkUtils.isNetworkAvailable()) {
            // When offline the method only alerts; no dialog appears and the listener is not
            // called.
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }

        String apiEndPoint = ApiConfig.ENDPOINT_UPDATE_BIRTH_MOTHER;

        try {
            // The body sent is {"member_id": memberId, "elder": {"family_id": familyId,
            // "birth_mother_id": motherVelnorenId}}. Putting a null value with org.json drops the
            // key, so a null family or mother id is left out rather than sent as null.
            JSONObject elderJson = new JSONObject();
            elderJson.put("family_id", familyId);
            elderJson.put("birth_mother_id", motherVelnorenId);

            JSONObject json = new JSONObject();
            json.put("member_id", memberId);
            json.put("elder", elderJson);

            // Shown after the JSON is built, so an exception while building leaves no dialog to
            // dismiss.
            DialogUtils.showProgressDialog(activity, R.string.please_wait);

            // API Calling
            RestProcessor.INSTANCE.doPut(apiEndPoint, json, response -> {

                // Every path below dismisses the dialog before alerting, and the listener is told
                // false on any outcome but status SUCCESS_CODE.
                if (response != null) {
                    DialogUtils.dismissProgressDialog();
                    // A missing status reads as 0 through optInt, so it counts as failure unless
                    // SUCCESS_CODE is 0.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        if (listener != null) {
                            listener.onBiologicalMotherUpdated(true);
                        }
                    } else {
                        // An absent message reads as an empty string, and the alert falls back to
                        // api_error.
                        String message = response.optString("message");
                        String alertMsg = StringUtils.isEmpty(message) ?
                                activity.getString(R.string.api_error) : message;
                        Utils.makeAlert(activity, alertMsg);
                        if (listener != null) {
                            listener.onBiologicalMotherUpdated(false);
                        }
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                    if (listener != null) {
                        listener.onBiologicalMotherUpdated(false);
                    }

                }

            }, error -> {
                // The transport error is logged with the tag before the same close, alert and
                // false report as a failed response.
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
                if (listener != null) {
                    listener.onBiologicalMotherUpdated(false);
                }
            });

        } catch (JSONException e) {
            // Only the log runs here; no dialog was shown and the listener is not called.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }

    }

    /**
     * @param motherId {@link String}
     * @param listener         {@link IBiologicalMotherUpdated}
     */
    public static void deleteBiologicalMotherApi(final Activity activity,
                                                 String motherId,
                                                 final IBiologicalMotherUpdated listener) {

        // Check network Availability
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }

        // Deleting the birth mother also uses a PUT, sent to its own endpoint.
        String apiEndPoint = ApiConfig.ENDPOINT_DELETE_BIRTH_MOTHER;

        try {
            JSONObject json = new JSONObject();
            // Only member_id is sent, holding motherId, with no family or elder object.
            json.put("member_id", motherId);

            DialogUtils.showProgressDialog(activity, R.string.please_wait);

            // API Calling
            RestProcessor.INSTANCE.doPut(apiEndPoint, json, response -> {

                // Same branches as the update call, but every outcome is reported through
                // onBiologicalMotherDeleted.
                if (response != null) {
                    DialogUtils.dismissProgressDialog();
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        if (listener != null) {
                            listener.onBiologicalMotherDeleted(true);
                        }
                    } else {
                        String message = response.optString("message");
                        String alertMsg = StringUtils.isEmpty(message) ?
                                activity.getString(R.string.api_error) : message;
                        Utils.makeAlert(activity, alertMsg);
                        if (listener != null) {
                            listener.onBiologicalMotherDeleted(false);
                        }
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                    if (listener != null) {
                        listener.onBiologicalMotherDeleted(false);
                    }

                }

            }, error -> {
                // Logged, then treated like a failed response, with false passed to
                // onBiologicalMotherDeleted.
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
                if (listener != null) {
                    listener.onBiologicalMotherDeleted(false);
                }
            });

        } catch (JSONException e) {
            // The listener is not called and no dialog is open on this path.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }

    }

    /**
     * Callback for the two mother requests: the update request calls only the first method and the
     * delete request only the second, so an implementer must supply both.
     */
    public interface IBiologicalMotherUpdated {
        void onBiologicalMotherUpdated(boolean isUpdated);

        void onBiologicalMotherDeleted(boolean isDeleted);
    }

}
