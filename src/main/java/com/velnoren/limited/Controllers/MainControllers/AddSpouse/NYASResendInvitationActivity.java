/*
 * Screen that asks for an email address to invite an adult with a given role to a family, or
 * records that none will be added. Intent extras give the family id, the role, a skip flag and a
 * controller flag. These set the title text, whether the skip menu and back icon appear, and
 * whether a success hands control back to AddSpouseController for its next entry. The invite
 * button posts to create_elder and the decline button posts to dont_want_add_spouse. On a success
 * status, both set the dashboard refresh flag, reload family data and finish. The skip status is
 * recorded as "0" when the screen opens and as "1" on skip. The activity stays subscribed to
 * FinishActivityEvent from onCreate until onDestroy.
 */
package com.velnoren.limited.Controllers.MainControllers.AddSpouse;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NYASResendInvitationActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Runs once when the class loads, before any instance inflates its vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = "NYASResendInvitationActivity";

    /**
     * These fields are assigned by the binding class through package access, so they cannot be
     * private.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.description_tv)
    TextView descriptionTv;

    @BindView(R.id.et_email)
    EditText emailEt;

    @BindView(R.id.btn_invite)
    View btnInvite;

    @BindView(R.id.btn_dont_want_to)
    View btnDontWantTo;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read from EXTRA_SKIP. When it is false, the skip menu item is removed.
     */
    private boolean isSkip;
    /**
     * Passed to the add-adult analytics event.
     */
    String memberId;
    String role;
    String familyId;
    /**
     * True when the screen is opened by AddSpouseController. It controls the back icon, skip
     * handling and the handoff after success.
     */
    private boolean isController;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_invite_spouse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        // Blanks the toolbar text so that only the layout's own title and description show.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isSkip = getIntent().getBooleanExtra("EXTRA_SKIP", false);
        role = getIntent().getStringExtra("ROLE");
        familyId = getIntent().getStringExtra("EXTRA_FAMILY_ID");
        isController = getIntent().getBooleanExtra("EXTRA_IS_CONTROLLER", false);

        // Must come after isController is read, because setBackButton checks it.
        setBackButton();

        //set click listener
        btnInvite.setOnClickListener(this);
        btnDontWantTo.setOnClickListener(this);
        // Records status "0" as soon as the screen opens. A later skip overwrites it with "1".
        addSkipDetails("0");

        // setup the ui
        FamilyMemberModel model = FamilyManager.INSTANCE.getFamilyMemberById((familyId));
        if (model != null) {
            // For role "Spouse", the title reads "Let's invite the spouse to " followed by the
            // member's first name. The description keeps the role's case here but lowercases it in
            // the other branch.
            titleTv.setText("Let's invite the " + role.toLowerCase() + " to " + model.getFirstName());
            descriptionTv.setText("What's the " + role  + "'s email ID?" );
        } else {
            titleTv.setText("Let's invite the " + (role.toLowerCase()));
            descriptionTv.setText("What's the " + role.toLowerCase() + "'s email ID?");
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Checks the trimmed text for emptiness first and then for email format. The first failure
     * shows an alert, focuses the field and returns false.
     */
    private boolean isValidInput() {
        String email = emailEt.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            Utils.makeAlert(this, getString(R.string.error_email_required));
            emailEt.requestFocus();
            return false;
        } else if (!StringUtils.isEmailValid(email)) {
            Utils.makeAlert(this, getString(R.string.error_invalid_email));
            emailEt.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread whichever thread posted it. The event
     * itself decides how to finish this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishActivityEvent event) {
        event.finishCallBack(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is always inflated and then cleared when isSkip is false, so the skip item
        // shows only for EXTRA_SKIP true. Returning true lets the menu display.
        getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);

        if (!isSkip) {
            toolbar.getMenu().clear();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip acts only in controller mode. It records "1" and asks the controller for the entry
        // at the current index, without finishing this screen.
        if (item.getItemId() == R.id.action_skip) {
            if (isController) {
                addSkipDetails("1");
                AddSpouseController.ourInstance.checkSpouseController(this, AddSpouseController.ADD_SPOUSE_CONTROLLER_INDEX);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The pre-decrement runs only in controller mode, because of the short-circuit. For
        // example, on back from the first entry the index goes from 1 to 0, and the basic setup
        // position also steps back by one.
        if (isController && --AddSpouseController.ADD_SPOUSE_CONTROLLER_INDEX == 0) {
            BasicSetupController.BASIC_SETUP_POSITION--;
        }
        super.onBackPressed();
    }

    private void addSkipDetails(String status) {
        // The skip record is keyed by screen name, family id, the stored member id and the flow
        // name "basic_setup".
        SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("add_spouse_screen", familyId, PreferenceUtils.getMemberId(), "basic_setup", status);
    }

    private void setBackButton() {
        // In controller mode no navigation icon is set, so the user leaves through system back,
        // which runs the index bookkeeping in onBackPressed.
        if (!isController) {
            toolbar.setNavigationIcon(R.drawable.back_icon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Method used the call the ApiService to invite an adult to the family by email
     */

    private void requestAddAdult(String familyId, String email, String role) {
        // The network is checked before the progress dialog, so nothing is left spinning when
        // offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        // The family id is appended to the path as is. The URL ends in "?" with no query
        // parameters.
        String url = new StringBuilder(ApiConfig.getApiBaseUrl()).append("/families/").append(familyId).append("/member/create_elder.json?").toString();

        try {
            JSONObject reqObj = new JSONObject();

            JSONObject parentObj = new JSONObject();
            JSONObject validationObj = new JSONObject();

            parentObj.put("email", email);
            // Spaces are stripped from the role, so "Step Parent" becomes "StepParent".
            validationObj.put("role", role.replace(" ", ""));
            validationObj.put("family_id", familyId);

            parentObj.put("family_members", validationObj);
            // The body is {"ParentMember": {"email", "family_members": {"role", "family_id"}},
            // "family_id"}.
            reqObj.put("ParentMember", parentObj);
            reqObj.put("family_id", familyId);

            LogUtils.LOGD(TAG, "RequestUrl : " + url);
            LogUtils.LOGD(TAG, "RequestObject : " + reqObj);

            // Each callback dismisses this dialog once the post completes.
            DialogUtils.showProgressDialog(this, R.string.please_wait);

            Response.Listener<JSONObject> successCallBack = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);
                    // Logged for any non-error response, before the status is checked.
                    EventLogger.INSTANCE.logAddAdultEvent(memberId, 1.0);
                    if (response != null) {
                        String message = response.optString("message");

                        // The HTTP call can succeed while the body's "status" reports failure;
                        // only SUCCESS_CODE counts as done.
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {

                            Utils.makeAlertGreen(NYASResendInvitationActivity.this, message);

                            if (isController) {
                                // The handoff runs before finish, so the next invite screen is
                                // started from this activity.
                                AddSpouseController.ourInstance.checkSpouseController(NYASResendInvitationActivity.this,
                                        AddSpouseController.ADD_SPOUSE_CONTROLLER_INDEX);
                            }

                            // The refresh flag and family reload run in both controller and
                            // standalone modes.
                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            FamilyManager.INSTANCE.requestUpdateFamiliesData();

                            finish();
                        } else {
                            // optString returns "" rather than null for a missing key, so an empty
                            // message falls back to the generic error.
                            Utils.toastError(NYASResendInvitationActivity.this, StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                        }
                    } else {
                        // A null body is reported as a generic API error.
                        Utils.makeAlert(NYASResendInvitationActivity.this, getString(R.string.api_error));
                    }
                }
            };

            // Called by Volley on transport or HTTP failures, as opposed to a failure status
            // inside a successful body.
            Response.ErrorListener errorCallBack = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    Utils.makeAlert(NYASResendInvitationActivity.this, getString(R.string.api_error));
                }
            };

            RestProcessor.INSTANCE.doPost(url, reqObj, successCallBack, errorCallBack);
        } catch (JSONException jsonException) {
            // Reached only if building the request throws, which happens before the dialog is
            // shown.
            LogUtils.LOGE(TAG, "JSONException while parsing response", jsonException);
            DialogUtils.dismissProgressDialog();
            Utils.makeAlert(this, getString(R.string.api_error));
        }
    }

    /**
     * Method used the call the ApiService to record that no spouse should be added to the family
     */

    public void onDismissToAdd(String familyId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            Utils.makeAlert(this, getString(R.string.network_error));
            return;
        }
        String url = new StringBuilder(ApiConfig.getApiBaseUrl()).append("/families/")
                .append(familyId).append("/dont_want_add_spouse.json?").toString();
        LogUtils.LOGD(TAG, "RequestUrl : " + url);

        JSONObject requestObject = new JSONObject();

        try {
            // The body carries only the family id, which the path also contains.
            requestObject.put("family_id", familyId);

            DialogUtils.showProgressDialog(this, R.string.please_wait);

            Response.Listener<JSONObject> successCallBack = new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    DialogUtils.dismissProgressDialog();
                    LogUtils.LOGD(TAG, "ApiResponse : " + response);

                    if (response != null) {
                        // Same status rule as the invite request: only SUCCESS_CODE counts as
                        // done.
                        if (response.optInt("status") == IConstants.SUCCESS_CODE) {

                            if (isController) {
                                AddSpouseController.ourInstance.checkSpouseController(NYASResendInvitationActivity.this,
                                        AddSpouseController.ADD_SPOUSE_CONTROLLER_INDEX);
                            }

                            PreferenceUtils.saveShouldRefreshDashboard(true);
                            FamilyManager.INSTANCE.requestUpdateFamiliesData();

                            finish();
                        } else {
                            // optString gives "" for a missing key, so the generic error text is
                            // used.
                            String message = response.optString("message");
                            Utils.toastError(NYASResendInvitationActivity.this, StringUtils.isEmpty(message) ? getString(R.string.api_error) : message);
                        }
                    } else {
                        Utils.makeAlert(NYASResendInvitationActivity.this, getString(R.string.api_error));
                    }
                }
            };

            Response.ErrorListener errorCallBack = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    DialogUtils.dismissProgressDialog();
                    Utils.makeAlert(NYASResendInvitationActivity.this, getString(R.string.api_error));
                }
            };

            RestProcessor.INSTANCE.doPost(url, requestObject, successCallBack, errorCallBack);
        } catch (JSONException e) {
            // In this method a request-building failure is only logged.
            LogUtils.LOGE(TAG, "JSONException while create request object", e);
        }
    }

    @Override
    public void onClick(View view) {

        // One listener serves both buttons, so the click is routed by view id.
        int id = view.getId();

        if (id == R.id.btn_invite) {
            if (!isValidInput()) {
                return;
            }
            // The trimmed text is sent, matching the value that validation checked.
            requestAddAdult(familyId, emailEt.getText().toString().trim(), role);
        } else if (id == R.id.btn_dont_want_to) {
            onDismissToAdd(familyId);
        }

    }
}
