/*
 * Drives the NEMS screens from one lazily created shared instance. It picks the next screen for
 * family selection, subscription or details, and opens the outcome screens in
 * NemsPlaceHolderActivity, using an action string plus member and child extras. It also refreshes
 * family data and reports completion through EventBus, and posts mark-incorrect requests.
 * updateFamilyModels(callback) stores a single callback and registers on EventBus. onMessageEvent
 * then unregisters, fires that callback and clears it. markIncorrectMessage shows a progress
 * dialog that every response and error path dismisses.
 */
package com.velnoren.limited.Controllers.NEMS;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.IntDef;

import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.NEMS.Common.NemsPlaceHolderActivity;
import com.velnoren.limited.Controllers.NEMS.Subscribe.NemsSubscribeController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;

public class NemsMainController {

  /**
   * Passed to NemsMemberSelectionFragment as EXTRA_SEND_TO_CONTROLLER, where 1 is also the default
   * when the argument is absent.
   */
  public static final int SEND_TO_MANAGE_NEMS_CONTROLLER = 1;
  public static final int SEND_TO_SUBSCRIBE_NEMS_CONTROLLER = 2;
  private final String TAG = "NemsMainController";
  /**
   * Volatile so that the double-checked locking in getInstance never publishes a partly
   * constructed instance to another thread.
   */
  private static volatile NemsMainController sInstance;
  /**
   * Holds at most one pending callback, so a second updateFamilyModels(callback) before the event
   * arrives replaces the first, and only the newer one is told.
   */
  private IFamilyUpdate mFamilyUpdateCallback;

  /**
   * Throws if an instance already exists, so any construction after the first fails instead of
   * creating a second controller.
   */
  private NemsMainController() {
    synchronized (NemsMainController.class) {
      if (sInstance != null)
        throw new RuntimeException(
            "Use getInstance() method to get the single instance of this " + "class.");
    }
  }

  /**
   * The outer null check skips locking once the instance exists; the inner check stops two threads
   * that both saw null from constructing twice.
   */
  public static NemsMainController getInstance() {
    if (sInstance == null)
      synchronized (NemsMainController.class) {
        if (sInstance == null) sInstance = new NemsMainController();
      }
    return sInstance;
  }

  /**
   * Chooses by whether any GP-clinic family members exist: one or more opens the member picker,
   * zero routes the user to manage family.
   */
  public void selectFamily(Activity activity) {
    LOGD(TAG, "selectFamily");
    // if members exists, open select member fragment
    if (FamilyManager.INSTANCE.getAllFamilyMembersForGpClinic().size() > 0) {
      Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
      intent.setAction("ACTION_NEMS_SELECT_MEMBER_FRAGMENT");
      activity.startActivity(intent);
      activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    // if member does not exist, open manage family
    else {
      // On the home activity the tool is opened directly. Elsewhere the home activity is started
      // with "open_manage_family", and REORDER_TO_FRONT brings an existing home instance forward.
      if (activity instanceof HomeControllerActivity) {
        ((HomeControllerActivity)activity)
            .handleOpenToolSelection(PreferenceUtils.getMemberId(),"","NavigateToManageFamily", "General");
      }else {
        Intent intent = new Intent(activity, HomeControllerActivity.class);
        intent.setAction("open_manage_family");
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
      }
    }
  }

  /**
   * Requests a family data refresh and flags the dashboard and events to refresh on their next
   * load; this overload waits for nothing.
   */
  public void updateFamilyModels() {
    FamilyManager.INSTANCE.requestUpdateFamiliesData();
    PreferenceUtils.saveShouldRefreshDashboard(true);
    PreferenceUtils.saveShouldRefreshEvents(true);
  }

  /**
   * Members already subscribed go straight to the details screen; all others enter the subscribe
   * flow.
   */
  public void handleNemsSubscription(Activity activity, FamilyMemberModel modelNemsEnrollment) {
    if(modelNemsEnrollment.getNemsSubscriptionStatus()) {
      showNemsDetailScreen(activity, modelNemsEnrollment.getId(), modelNemsEnrollment);
    }else {
      NemsSubscribeController.getInstance().startSubscribeNemsController(activity, modelNemsEnrollment, true);
    }
  }
  public void showNemsDetailScreen(Activity activity, String memberId, FamilyMemberModel model) {
    Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
    intent.setAction("ACTION_NEMS_DETAILS_FRAGMENT");
    intent.putExtra("EXTRA_MEMBER_ID", memberId);
    intent.putExtra("EXTRA_PARCELABLE", model);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public void showNemsHearingScreeningScreen(Activity activity, String memberId, String childName, int requestCode) {
    Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
    intent.setAction("ACTION_NEMS_HEARING_SCREENING_FRAGMENT");
    intent.putExtra("EXTRA_MEMBER_ID", memberId);
    intent.putExtra("EXTRA_CHILD_NAME", childName);
    // A requestCode above zero starts for a result, so the caller's onActivityResult receives it;
    // 0 or a negative value starts without one.
    if(requestCode > 0) activity.startActivityForResult(intent, requestCode);
    else activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public void showNemsBloodTestOutcomeScreen(Activity activity, String memberId, String childName, int requestCode) {
    Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
    intent.setAction("ACTION_NEMS_BLOOD_SPOT_TEST_FRAGMENT");
    intent.putExtra("EXTRA_MEMBER_ID", memberId);
    intent.putExtra("EXTRA_CHILD_NAME", childName);
    if(requestCode > 0) activity.startActivityForResult(intent, requestCode);
    else activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public void showNemsNIPEOutcomeScreen(Activity activity, String memberId, String childName, int requestCode) {
    Intent intent = new Intent(activity, NemsPlaceHolderActivity.class);
    intent.setAction("ACTION_NEMS_NIPE_OUTCOME_FRAGMENT");
    intent.putExtra("EXTRA_MEMBER_ID", memberId);
    intent.putExtra("EXTRA_CHILD_NAME", childName);
    if(requestCode > 0) activity.startActivityForResult(intent, requestCode);
    else activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public interface IFamilyUpdate{
    void onFamilyUpdate(boolean success);
  }

  /**
   * Runs on the main thread. Unregistering first means one MessageFamilyUpdatedEvent fires the
   * callback once; success is always reported as true.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageFamilyUpdatedEvent event) {
    if(EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
    }
    if(mFamilyUpdateCallback != null) mFamilyUpdateCallback.onFamilyUpdate(true);
    mFamilyUpdateCallback = null;
  }

  /**
   * The callback is stored and the instance registered before the refresh is requested, so an
   * event posted during the request is not missed.
   */
  public void updateFamilyModels(IFamilyUpdate callback) {
    mFamilyUpdateCallback = callback;
    if(! EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    updateFamilyModels();
  }

  /**
   * Lint restricts values annotated with SendToController to 1 or 2.
   */
  @IntDef({SEND_TO_MANAGE_NEMS_CONTROLLER, SEND_TO_SUBSCRIBE_NEMS_CONTROLLER})
  public @interface SendToController {}

  public interface IMarkIncorrectMessage {
    void onMarkIncorrectSuccess();
  }

  /**
   * With no network it only alerts and returns: no dialog is shown and the callback is not called.
   */
  public void markIncorrectMessage(Activity activity, String memberId, String messageId, IMarkIncorrectMessage callback ) {
    if(! NetworkUtils.isNetworkAvailable()) {
      Utils.makeAlert(activity, activity.getString(R.string.network_error));
      return;
    }
    String requestUrl = ApiConfig.ENDPOINT_NEMS_MARK_INCORRECT_MESSAGE;

    try {

      JSONObject requestParams = new JSONObject();
      requestParams.put("member_id", memberId);
      requestParams.put("message_id", messageId);

      // Shown only after the JSON params are built, so a JSONException leaves no dialog open.
      DialogUtils.showProgressDialog(activity, R.string.please_wait);
      LOGD(TAG, "RequestUrl: " + requestUrl + ", params: " + requestParams);
      RestProcessor.INSTANCE.doPost(requestUrl, requestParams, (JSONObject response) -> {
        LOGD(TAG, "Response: " + response);
        if (response != null) {
          DialogUtils.dismissProgressDialog();
          // optInt yields 0 when "status" is missing, so a body without it is treated as success
          // only if SUCCESS_CODE is 0.
          int status_code = response.optInt("status");
          if (status_code == IConstants.SUCCESS_CODE) {
            if(callback != null) callback.onMarkIncorrectSuccess();
          }else {
            String errorMessage = response.optString("message");
            // The server's message is preferred; an empty or missing one falls back to the generic
            // api_error text.
            Utils.makeAlert(activity, StringUtils.isEmpty(errorMessage) ?activity.getString(R.string.api_error) :errorMessage);
          }
        } else {
          DialogUtils.dismissProgressDialog();
          Utils.makeAlert(activity, activity.getString(R.string.api_error));
        }
      }, (VolleyError error) -> {
          // Transport or HTTP failures take this path: the progress dialog is dismissed and a
          // generic error alert is shown.
          LOGE(TAG, "VolleyError", error);
          DialogUtils.dismissProgressDialog();
          Utils.makeAlert(activity, activity.getString(R.string.api_error));
        });
    } catch (JSONException e) {
      // Only logged; the user sees no alert for this case.
      LOGE(TAG, "Exception while creating JSON object", e);
    }
  }
}
