/*
 * Runs the sign-in request off the main thread. onHandleIntent reads the receiver, credentials,
 * invitation id, token and provider from the Intent extras, then posts either a sign-up for the
 * "facebook" sign type or a regular sign-in with device details. Network callbacks go through
 * deliver, which restores the receiver of their own request before sendResult reads the shared
 * field. processResponse hands a 200 status to LoginController, which either starts multi-factor
 * auth or parses the data and sends success. Any other status is also parsed, then sent as a
 * failure carrying that status as error_code and VAL_ERR_SERVER as error_type.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.volley.NoConnectionError;
import com.velnoren.limited.Controllers.MainControllers.DeeplinkController.DeeplinkDataSource;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.Security.AESUtil;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.IJSONFields;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service to handle login api.
 * result to pass to ResultReceiver.
 */
public class LoginService extends IntentService implements IConstants, IJSONFields {

    private static final String TAG = "LoginService";

    /**
     * Shared across requests. IntentService handles one Intent at a time, but network callbacks
     * arrive later, so deliver resets this field to the receiver captured by each request before
     * sending.
     */
    private ResultReceiver resultReceiver;

    public LoginService() {
        super(TAG);
    }

    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        // An Intent without extras has no receiver to answer, so it is dropped without a result.
        if(null == intent || null == intent.getExtras()) {
            return;
        }

        final Bundle dataBundle = intent.getExtras();
        //get result receiver
        resultReceiver = dataBundle.getParcelable("receiver");
        //get sign in data
        String email = dataBundle.getString("email");
        String password = dataBundle.getString("pass");

        //fetch the invitation id  if any
        String invitationId = dataBundle.getString("invitationId");

        String twoFactorAuthToken = dataBundle.getString("token");
        // A token passed in the Intent takes priority, otherwise the saved token is used;
        // loginUser sends email and password only when both of these are empty.
        String authTokenToUse = StringUtils.isEmpty(twoFactorAuthToken) ? PreferenceUtils.getToken() : twoFactorAuthToken;
        //get sign for sign in
        final String signType = dataBundle.getString("sign_type", "");

        String fb_request = dataBundle.getString("face_req","");

        String provider = dataBundle.getString("EXTRA_PROVIDER");

        if (signType.equals("facebook")){
            if (fb_request != null) {
                try {
                    // Device and app details are added to the sign-up payload. A JSON error here
                    // is only printed, and no result is sent.
                    JSONObject newUserData = new JSONObject(fb_request);
                    newUserData.put("device_manufacturer", Build.MANUFACTURER);
                    newUserData.put("device_model",Build.MODEL);
                    newUserData.put("os_build_version",Build.DISPLAY);
                    newUserData.put("os_version",Build.VERSION.SDK_INT);
                    newUserData.put("app_version", "2.7.8");
                    newUserData.put("build_number", 28085);
                    newUserData.put("user_locale", Locale.getDefault().toString());

                    facebookSignUp(newUserData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            loginUser(email, password, invitationId, authTokenToUse, provider);
        }
    }

    //Private Methods
    /**
     * Send api request for login.
     *
     * @param email the email id
     * @param pass the password
     */
    private void loginUser(String email, String pass, String invitationId, String token, String provider) {
        // Captures this request's receiver now, because the field may change before the network
        // callback runs; deliver restores it.
        final ResultReceiver receiver = resultReceiver;

        //delete the secure preferences if needed
        PreferenceUtils.handleInsecurePreferenceEntries();

        final String requestUrl = ApiConfig.API_SECURE_SIGN_IN;

        JSONObject loginJSONObject = new JSONObject();
        try {
            loginJSONObject.put("platform", "android");
            // With a token, email and password are left out, and the token is passed to
            // createSignInAuthHeader for the request headers.
            if (StringUtils.isEmpty(token)) {
                loginJSONObject.put("email", email);
                //Get encrypted password to send
                String encryptedPassword = AESUtil.encrypt(pass);
                loginJSONObject.put("password",encryptedPassword);
            }
            if(StringUtils.isNotEmpty(invitationId)) {
                loginJSONObject.put("invitation_id", invitationId);
            }
            if (StringUtils.isNotEmpty( PreferenceUtils.getFirebaseInstanceToken())){
                loginJSONObject.put("device_token",PreferenceUtils.getFirebaseInstanceToken());
            }
            if (DeeplinkDataSource.getInstance().destinationName != null) {
                loginJSONObject.put("destination_name", DeeplinkDataSource.getInstance().destinationName);
            }
            loginJSONObject.put("device_manufacturer", Build.MANUFACTURER);
            loginJSONObject.put("device_model",Build.MODEL);
            loginJSONObject.put("os_build_version",Build.DISPLAY);
            loginJSONObject.put("os_version",Build.VERSION.SDK_INT);
            loginJSONObject.put("app_version", "2.7.8");
            loginJSONObject.put("build_number", 28085);
            loginJSONObject.put("user_locale",  Locale.getDefault().toString());
            if(StringUtils.isNotEmpty(provider)) {
                loginJSONObject.put("provider", provider);
                // The provider value is compared case-insensitively to decide whether
                // signin_source is also added; any non-empty provider is sent as given.
                if("NHS".equalsIgnoreCase(provider)) {
                    loginJSONObject.put("signin_source", "NHS");
                }
            }
        } catch (JSONException e) {
            // A JSON error is logged, and the partly filled object is still posted.
            LogUtils.LOGE(TAG, "Exception while requesting login", e);
        }

        LogUtils.LOGD(TAG, "RequestUrl : "+requestUrl);

        EventLogger.INSTANCE.logNumberOfSignInEvent(null,1.0);

        //Process
        RestProcessor.INSTANCE.doPost(Utils.createSignInAuthHeader(token), requestUrl ,
                loginJSONObject,
                /*Response listener*/response -> deliver(receiver, () -> {
                    // Success responses go through processResponse with this request's receiver
                    // restored.
                    processResponse(response);
                }),
                /*Error listener*/error -> deliver(receiver, () -> {
                    LogUtils.LOGE(TAG, String.valueOf(error));

                    if (null != error) {
                        if(error instanceof NoConnectionError) {
                            //Network error
                            Bundle resultData = new Bundle();
                            resultData.putBoolean("is_success", false);
                            resultData.putInt("error_type", VAL_ERR_NETWORK);
                            sendResult(resultData);
                        }else {

                            Bundle resultData = new Bundle();
                            resultData.putBoolean("is_success", false);
                            // The HTTP status becomes error_type, or 0 without a response; for
                            // example, a 401 reaches the controller as 401 and is compared there
                            // with ERROR_HTTP_UNAUTHORIZED_ACCESS.
                            int statusCode = error.networkResponse!=null? error.networkResponse.statusCode : 0;
                            resultData.putInt("error_type", statusCode);
                            sendResult(resultData);
                        }
                    }else {

                        Bundle resultData = new Bundle();
                        resultData.putBoolean("is_success", false);
                        resultData.putInt("error_type", 0);
                        sendResult(resultData);
                    }
                }));
    }

    private void facebookSignUp(JSONObject userData){
        final ResultReceiver receiver = resultReceiver;

        EventLogger.INSTANCE.logNumberOfSignInEvent(null,1.0);

        final String requestUrl = ApiConfig.API_FACEBOOK_SIGN_UP;

        // Empty header map, so this request carries no auth token.
        Map<String, String> headers = new HashMap<>();

        //Process
        RestProcessor.INSTANCE.doPost(headers, requestUrl, userData, /*Response listener*/response -> deliver(receiver, () -> {
            // The provider is saved before the response is processed, even if its status turns out
            // to be a failure.
            PreferenceUtils.saveProvider("facebook");
            processResponse(response);
        }),
                /*Error listener*/error -> deliver(receiver, () -> {
                    LogUtils.LOGE(TAG, "VolleyError", error);
                    if(error instanceof NoConnectionError) {
                        //Network error
                        Bundle resultData = new Bundle();
                        resultData.putBoolean("is_success", false);
                        resultData.putInt("error_type", VAL_ERR_NETWORK);
                        sendResult(resultData);
                    }else {
                        Bundle resultData = new Bundle();
                        resultData.putBoolean("is_success", false);
                        // Any non-connection error maps to VAL_ERR_OTHER here, whereas loginUser
                        // reports the HTTP status.
                        resultData.putInt("error_type", VAL_ERR_OTHER);
                        sendResult(resultData);
                    }
                }));
    }


    /**
     * Send result to ResultReceiver.
     *
     * @param resultData the bundle result
     */
    private void sendResult(final Bundle resultData) {
        // Without a receiver, the result is discarded.
        if(null != resultReceiver) {
            resultReceiver.send(RESULT_CODE, resultData);
        }
    }

    /**
     * Run the given action with results going to the receiver of its own request.
     */
    private synchronized void deliver(ResultReceiver receiver, Runnable action) {
        // Restores the receiver captured when the request was made, and holds the lock so a
        // sendResult inside the action reads that same receiver.
        resultReceiver = receiver;
        action.run();
    }

    private void processResponse(JSONObject response){
        Bundle resultData;
        if (response != null) {
            // process login data
            try {
                // status is required; a response without it throws and is reported as
                // VAL_ERR_OTHER.
                final String status = response.getString("status");
                final String errorMessage = response.optString("message");

                if("200".equals(status)){

                    boolean twoStepFlow = response.optBoolean("show_multifactor", false);

                    // With show_multifactor set, no result is sent now. The multi-factor
                    // controller later calls LoginController.signIn, which sends through the
                    // controller's current receiver rather than through this service.
                    if(twoStepFlow){
                        /*
                         * Start 2 step controller
                         */
                        LoginController.sInstance.startMultiFactorAuthController(response);
                    }else {
                        signIn(response);
                    }

                }else {

                    // Failed responses are parsed too, so the member id, email and phone they
                    // carry are saved for the two-factor check that status "100" starts in the
                    // controller.
                    resultData = LoginController.sInstance.parseLoginResponseInBackground(response);

                    // Overrides the is_success that a successful parse sets.
                    resultData.putBoolean("is_success", false);
                    resultData.putInt("error_type", VAL_ERR_SERVER);

                    // The status string becomes error_code; for example, "103" makes the
                    // controller show the invalid name/password alert.
                    resultData.putString("error_code", status);
                    if("100".equals(status)) {
                        JSONObject userObject = response.optJSONObject("user");
                        if(null != userObject) {
                            String email = userObject.optString("email");
                            if(StringUtils.isNotEmpty(email)) {
                                // EXTRA_EMAIL_ID is added for status "100" only when the user
                                // object holds a non-empty email.
                                resultData.putString("EXTRA_EMAIL_ID", email);
                            }
                        }
                    }
                    if(StringUtils.isNotEmpty(errorMessage)) {
                        resultData.putString("message", errorMessage);
                    }
                    //Refresh the registration on the server
                    Utils.sendRegistrationToServer();
                    sendResult(resultData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resultData = new Bundle();
                resultData.putBoolean("is_success", false);
                resultData.putInt("error_type", VAL_ERR_OTHER);
                sendResult(resultData);
            }

        } else {
            resultData = new Bundle();
            resultData.putBoolean("is_success", false);
            resultData.putInt("error_type", VAL_ERR_OTHER);
            sendResult(resultData);
        }
    }

    /**
     * Used when no multi-factor step is needed; a parse that throws sends a Bundle without
     * is_success, which the controller reads as a failure.
     */
    private void signIn(JSONObject response){
        Bundle resultData = LoginController.sInstance.parseLoginResponseInBackground(response);
        sendResult(resultData);
    }
}
