/*
 * Opens the profile details screen so a father can be linked to a member, and sends PUT requests
 * that set or remove a member's biological father. The start method counts members whose role is
 * "father" in the owner family and picks fragment id 101 when there is at least one, or 102 when
 * there is none. Both request methods check the network first, build a JSON body, show a progress
 * dialog, and send through RestProcessor. In every callback path they dismiss the dialog, and they
 * tell the listener true only when the response status equals SUCCESS_CODE. The class keeps no
 * state between calls.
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

public class UpdateBiologicalFatherController {
    /**
     * Tag used for the error log lines written by the request methods.
     */
    public static final String TAG = "UpdateBiologicalFatherController";

    /**
     * Method to start UserProfileDetailsActivity
     *
     * @param activity        {@link Activity}
     * @param selectedMember  {@link FamilyMemberModel}
     * @param selectedOwnerFamily
     */
    public static void startUpdateBiologicalFatherController(Activity activity, FamilyMemberModel selectedMember,
                                                             FamilyModel selectedOwnerFamily) {
        // If either argument is null the method does nothing at all, so no screen is opened and no
        // error is shown.
        if (selectedMember != null && selectedOwnerFamily != null) {
            // For a family whose roles are "Mother" and "FATHER" the count ends at 1, because
            // equalsIgnoreCase ignores case. A null role is not counted, since equalsIgnoreCase
            // returns false for null.
            int fatherCount = 0;
            // Check whether father is already associated
            for (FamilyMemberModel familyMember : selectedOwnerFamily.getFamilyMember()) {
                if ("father".equalsIgnoreCase(familyMember.getRole())) {
                    fatherCount++;
                }
            }

            // Only zero against non-zero matters here, so two fathers lead to the same screen as
            // one.
            if (fatherCount > 0) {
                associateFather(activity, selectedMember, selectedOwnerFamily);
            } else {
                // Associate other father
                associateOtherFather(activity, selectedMember, selectedOwnerFamily);
            }
        }
    }

    /**
     * This method and associateOtherFather put the same extras and differ only in the fragment id
     * value, 101 here and 102 there.
     */
    private static void associateFather(Activity activity, FamilyMemberModel selectedMember,
                                        FamilyModel selectedOwnerFamily) {
        Intent intent = new Intent(activity, UserProfileDetailsActivity.class);
        intent.putExtra("EXTRA_PARCELABLE", selectedMember);
        intent.putExtra("EXTRA_PARCELABLE2", selectedOwnerFamily);
        intent.putExtra("EXTRA_MEMBER_ID", selectedMember.getId());
        intent.putExtra("ROLE", "Father");
        // 101 is chosen by the start method when the owner family already holds a member with the
        // father role.
        intent.putExtra("EXTRA_FRAGMENT_ID", 101);
        activity.startActivity(intent);
    }

    /**
     * Public, so a caller can go straight to fragment 102 without the role count.
     */
    public static void associateOtherFather(Activity activity, FamilyMemberModel selectedMember,
                                            FamilyModel selectedOwnerFamily) {
        Intent intent = new Intent(activity, UserProfileDetailsActivity.class);
        intent.putExtra("EXTRA_PARCELABLE", selectedMember);
        intent.putExtra("EXTRA_PARCELABLE2", selectedOwnerFamily);
        intent.putExtra("EXTRA_MEMBER_ID", selectedMember.getId());
        intent.putExtra("ROLE", "Father");
        intent.putExtra("EXTRA_FRAGMENT_ID", 102);
        activity.startActivity(intent);
    }

    // ====================== Api Call for Biological father ================================
    /**
     * @param fatherVelnorenId {@link String}
     * @param memberId         {@link String}
     * @param familyId         {@link String}
     * @param listener         {@link IBiologicalFatherUpdated}
     */
    public static void updateBiologicalFatherApi(final Activity activity,
                                                 final String fatherVelnorenId,
                                                 final String memberId,
                                                 String familyId,
                                                 final IBiologicalFatherUpdated listener) {

        // Check network Availability
        if (!NetworkUtils.isNetworkAvailable()) {
            // Returning here shows no progress dialog and never calls the listener, so a caller
            // waiting on the listener hears nothing while offline.
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }

        String apiEndPoint = ApiConfig.ENDPOINT_UPDATE_BIOLOGICAL_FATHER;

        try {
            // The body sent is {"member_id": memberId, "elder": {"family_id": familyId,
            // "biological_father_id": fatherVelnorenId}}. With org.json, putting a null value
            // removes the key, so a null id leaves that key out of the body.
            JSONObject elderJson = new JSONObject();
            elderJson.put("family_id", familyId);
            elderJson.put("biological_father_id", fatherVelnorenId);

            JSONObject json = new JSONObject();
            json.put("member_id", memberId);
            json.put("elder", elderJson);

            // The dialog is shown only after the body is built, so a JSON failure leaves no dialog
            // open.
            DialogUtils.showProgressDialog(activity, R.string.please_wait);

            // API Calling
            RestProcessor.INSTANCE.doPut(apiEndPoint, json, response -> {

                // Every path below dismisses the dialog before alerting, and the listener is told
                // false on any outcome but status SUCCESS_CODE.
                if (response != null) {
                    DialogUtils.dismissProgressDialog();
                    // optInt gives 0 when status is missing or not a number, so a response without
                    // a status takes the failure branch unless SUCCESS_CODE is 0.
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        if (listener != null) {
                            listener.onBiologicalFatherUpdated(true);
                        }
                    } else {
                        // optString gives an empty string when message is absent, so the alert
                        // falls back to the generic api_error text.
                        String message = response.optString("message");
                        String alertMsg = StringUtils.isEmpty(message) ?
                                activity.getString(R.string.api_error) : message;
                        Utils.makeAlert(activity, alertMsg);
                        if (listener != null) {
                            listener.onBiologicalFatherUpdated(false);
                        }
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                    if (listener != null) {
                        listener.onBiologicalFatherUpdated(false);
                    }

                }

            }, error -> {
                // A transport error is logged and then handled like a failed response: the dialog
                // closes, an alert shows, and the listener gets false.
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
                if (listener != null) {
                    listener.onBiologicalFatherUpdated(false);
                }
            });

        } catch (JSONException e) {
            // On this path no dialog was shown and the listener is never called.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }

    }

    /**
     * @param fatherId {@link String}
     * @param listener         {@link IBiologicalFatherUpdated}
     */
    public static void deleteBiologicalFatherApi(final Activity activity,
                                                 String fatherId,
                                                 final IBiologicalFatherUpdated listener) {

        // Check network Availability
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(activity, activity.getString(R.string.network_error));
            return;
        }

        // Removal also goes out as a PUT, to its own endpoint, and its body carries only the
        // member id.
        String apiEndPoint = ApiConfig.ENDPOINT_DELETE_BIOLOGICAL_FATHER;

        try {
            JSONObject json = new JSONObject();
            // The body is {"member_id": fatherId}, so the id given here goes under the key
            // member_id.
            json.put("member_id", fatherId);

            DialogUtils.showProgressDialog(activity, R.string.please_wait);

            // API Calling
            RestProcessor.INSTANCE.doPut(apiEndPoint, json, response -> {

                // Same handling as the update call, but results go to onBiologicalFatherDeleted
                // instead.
                if (response != null) {
                    DialogUtils.dismissProgressDialog();
                    if (response.optInt("status") == IConstants.SUCCESS_CODE) {
                        if (listener != null) {
                            listener.onBiologicalFatherDeleted(true);
                        }
                    } else {
                        String message = response.optString("message");
                        String alertMsg = StringUtils.isEmpty(message) ?
                                activity.getString(R.string.api_error) : message;
                        Utils.makeAlert(activity, alertMsg);
                        if (listener != null) {
                            listener.onBiologicalFatherDeleted(false);
                        }
                    }
                } else {
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(activity, activity.getString(R.string.api_error));
                    if (listener != null) {
                        listener.onBiologicalFatherDeleted(false);
                    }

                }

            }, error -> {
                // As in the update call, a transport error is logged and the listener is told
                // false.
                LogUtils.LOGE(TAG, "VolleyError", error);
                DialogUtils.dismissProgressDialog();
                Utils.makeAlert(activity, activity.getString(R.string.api_error));
                if (listener != null) {
                    listener.onBiologicalFatherDeleted(false);
                }
            });

        } catch (JSONException e) {
            // As in the update call, nothing is shown and the listener is not called when the body
            // cannot be built.
            LogUtils.LOGE(TAG, "Exception while creating JSON object", e);
        }
    }

    /**
     * Interface to update biological father listener
     */
    public interface IBiologicalFatherUpdated {
        /**
         * Called only by updateBiologicalFatherApi, with true only when status equals
         * SUCCESS_CODE.
         */
        void onBiologicalFatherUpdated(boolean isUpdated);

        /**
         * Called only by deleteBiologicalFatherApi. An implementer must supply both methods even
         * if it uses only one of the two requests.
         */
        void onBiologicalFatherDeleted(boolean isDeleted);
    }

}
