/*
 * Drives sign-in from the UI side: handleLoginInServiceAction shows a progress dialog and starts
 * the service named by the caller's Intent, with a new LoginResultReceiver attached as the
 * "receiver" extra. The service then parses a successful response through
 * parseLoginResponseInBackground, which writes tokens, settings and user data into preferences and
 * shared managers, and sends the resulting Bundle back. The receiver either walks the post-login
 * chain (version check, optional multi-factor enablement, join setup, basic setup, hand-hold) or
 * turns error codes into alerts, a two-factor check, a blocked-user screen or a retry snackbar.
 * The singleton keeps the latest activity and receiver in fields, so one sign-in at a time is
 * expected. startMultiFactorAuthController relies on handleLoginInServiceAction having run first
 * to set the activity reference.
 */
package com.velnoren.limited.Controllers.MainControllers.SingIn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.MainControllers.JoinSetUp.JoinSetupController;
import com.velnoren.limited.Controllers.MainControllers.VersionCheckerController.VersionCheckerController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.ReferralActivityPopup;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MentalMathPopupModel;
import com.velnoren.limited.Model.ToolsModels.Dashboard.CoverImageModel;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.Network.callback.FinishActivityEvent;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController implements IConstants {

	private final String TAG = "TwoFactorCheckController";

	/**
	 * Weak reference to the activity of the latest sign-in, so the singleton does not keep that
	 * activity alive; startMultiFactorAuthController reads it and gets null once the activity has
	 * been collected.
	 */
	private WeakReference<AppCompatActivity> mActivityContext;
	/**
	 * Receiver of the sign-in in flight. It is cleared when it delivers a result, and signIn sends
	 * to it only while it is set, so a late multi-factor result after delivery is dropped.
	 */
	private LoginResultReceiver loginResultReceiver;
	
	/*Singleton instance*/
	/* This makes the singleton instance of the controller.
	 */
	public static final LoginController sInstance = new LoginController();

	private LoginController() {}

	/**
	 * Show the progress dialog and start the login service,
	 * delivering its result to a new LoginResultReceiver.
	 * 	
	 * @param baseActivity the context
	 * @param restLoginIntent the Intent data with login request parameters
	 */
	public void handleLoginInServiceAction(AppCompatActivity baseActivity, final Intent restLoginIntent) {

		// Drops the previous activity reference before replacing it, so the singleton only points
		// at the activity of this request.
		if (null != mActivityContext) {
			mActivityContext.clear();
		}
		mActivityContext = new WeakReference<>(baseActivity);

		DialogUtils.showProgressDialog(baseActivity, R.string.please_wait);

		//Handle login result receiver along with LoginService
		loginResultReceiver = new LoginResultReceiver(baseActivity , restLoginIntent, new Handler());
		// The service reads the receiver from the "receiver" extra and sends its result to it.
		restLoginIntent.putExtra("receiver", loginResultReceiver);
		baseActivity.startService(restLoginIntent);
	}
	
	/**
	 * ResultReceiver class for login service. 
	 *
	 */
	private class LoginResultReceiver extends ResultReceiver {

		/**
		 * Activity that every branch of the result handling works on; it is held strongly for the
		 * receiver's lifetime, unlike the controller's weak field.
		 */
		private final AppCompatActivity activityContext;
		/**
		 * The original request is kept so the network-error Retry action can resend the same
		 * Intent.
		 */
		private final Intent loginIntent;

		public LoginResultReceiver(AppCompatActivity baseActivity, Intent loginRequestIntent, Handler handler) {
			super(handler);
			activityContext = baseActivity;
			loginIntent = loginRequestIntent;
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// Only the current receiver clears the shared field, so a stale receiver from an
			// earlier request does not null a newer one.
			if (loginResultReceiver == this) {
				loginResultReceiver = null;
			}
			// A result code other than RESULT_CODE only shows the generic API error alert.
			if(resultCode == RESULT_CODE) {
				DialogUtils.dismissProgressDialog();
				// getBoolean yields false when the key is missing, so a Bundle from a parse that
				// threw before setting is_success takes the failure path.
				boolean isSuccess = resultData.getBoolean("is_success");
				
				if(isSuccess) {
					// Erase saved password.
					PreferenceUtils.savePassword(null);

					// The post-login chain continues only through this callback; the version check
					// gets the full stored sign-in response.
					VersionCheckerController.getInstance().checkForVersionControl(activityContext, UserInfoManager.INSTANCE.getResponse(), () -> {
						/*
						 * Handle Join family setup
						 */
						try {

							// Reads the flag from the full response that
							// parseLoginResponseInBackground stored; if that text cannot be
							// parsed, the catch goes to join setup as if the flag were false.
							JSONObject rootObj = new JSONObject(UserInfoManager.INSTANCE.getResponse());
							boolean nyEnableMultiFactor = rootObj.optBoolean("NYEnableMFAController", false);

							/*
							 * If required, ask to enable multi-factor auth
							 * before continuing with the join setup
							 */
							if (nyEnableMultiFactor) {
								EnableMultiFactorController
										.getInstance()
										.startEnableMultiFactorAuthController(activityContext, isMFAEnabled -> {
											// If the user does not enable multi-factor auth, the
											// join and basic setup chain is not started.
											if (isMFAEnabled) {
												handleJoinSetupController(activityContext);
											}
										});
							}else {
								handleJoinSetupController(activityContext);
							}

						} catch (JSONException e) {
							handleJoinSetupController(activityContext);
						}
					});
					
					//Let subscribed activities finish themselves
					if (EventBus.getDefault().hasSubscriberForEvent(FinishActivityEvent.class))
						EventBus.getDefault().post(new FinishActivityEvent());
					
					//finish activity
					activityContext.finish();
				} else {
					// error_code carries the status string that LoginService puts there for
					// non-200 responses. Network and HTTP failures carry none, so null fails every
					// equals check and those failures fall to the last branch.
					String errorCode = resultData.getString("error_code");
					if("100".equals(errorCode)) {
						//Start the two-factor check for the stored account
						Bundle verifyMobileBundle = new Bundle();
						// The check is built from the member id, email and phone saved in
						// preferences, which parseLoginResponseInBackground also writes for a
						// failed response that still carries user_basic_info.
						verifyMobileBundle.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
						verifyMobileBundle.putString("EXTRA_EMAIL_ID", PreferenceUtils.getEmail());
						verifyMobileBundle.putBoolean("EXTRA_CAN_SKIP", false);
						verifyMobileBundle.putString("EXTRA_MOBILE_NUMBER", PreferenceUtils.getPhoneNumber());

						TwoFactorCheckController.getInstance().startTwoFactorCheck(activityContext, verifyMobileBundle, new TwoFactorCheckController.ITwoFactorCheckCallback() {
							@Override
							public void onAuthenticationSuccess(JSONObject responseObject) {
								// Trigger the actions for the success case.
								Bundle bundle = new Bundle();
								bundle.putBoolean("is_success", true);
								// Re-enters this method with a synthetic success Bundle, so the
								// success path runs as for a normal sign-in; the receiver field is
								// already null by then, so the identity check changes nothing.
								onReceiveResult(resultCode, bundle);
							}

							@Override
							public void onSkipped() {
								Bundle bundle = new Bundle();
								bundle.putBoolean("is_success", true);
								// A skipped check is treated the same as a passed one.
								onReceiveResult(resultCode, bundle);
							}

							// A failed check takes no further action and leaves the user on the
							// current screen.
							@Override
							public void onAuthenticationFailed(JSONObject responseObject) {
							}
						});
					} else if("101".equals(errorCode)) {
						//User blocked
						String errorMsg = resultData.getString("message");
						// The server message wins, and the string resource is the fallback when
						// none was sent.
						Utils.makeAlert(activityContext, (errorMsg!=null)?
								errorMsg :
								activityContext.getString(R.string.user_blocked));
						// A blocked user is sent to BlockedUserActivity and the sign-in screen is
						// closed.
						Intent intent = new Intent(activityContext, BlockedUserActivity.class);
						activityContext.startActivity(intent);
						activityContext.finish();

					} else if("102".equals(errorCode)) {
						//Email not registered
						String errorMsg = resultData.getString("message");
						Utils.makeAlert(activityContext, (errorMsg!=null)?
								errorMsg :
								activityContext.getString(R.string.email_not_registered));
					}else if("103".equals(errorCode)) {
						//Invalid username/password
						String errorMsg = resultData.getString("message");
						Utils.makeAlert(activityContext, (errorMsg!=null)?
								errorMsg :
								activityContext.getString(R.string.invalid_name_password));
					} else {
						// error_type is VAL_ERR_SERVER for a non-200 status, VAL_ERR_NETWORK for
						// no connection, the HTTP status for other request errors (0 without a
						// response), or VAL_ERR_OTHER; getInt yields 0 when the key is absent.
						int erroType = resultData.getInt("error_type");
						// A token the server refuses ends the stored session, as sign-out does,
						// so the next start reaches sign-in.
						if(ERROR_HTTP_UNAUTHORIZED_ACCESS == erroType) {
							Utils.logOutUser();
						}
						// A network failure gets an indefinite snackbar with a Retry action. A
						// failure without a server message opens the sign-in error screen, and any
						// other failure shows the server message as an alert.
						if(VAL_ERR_NETWORK == erroType) {
							//show custom Snackbar
							final Snackbar snackbar = Snackbar
									.make(activityContext.findViewById(android.R.id.content), activityContext.getString(R.string.network_error), Snackbar.LENGTH_INDEFINITE);
							
							// Retry reruns the whole request with the same Intent and activity,
							// which installs a new receiver and shows the progress dialog again.
							snackbar.setAction("Retry", view -> handleLoginInServiceAction(activityContext, loginIntent));
							snackbar.setActionTextColor(Color.WHITE);
							View sbView = snackbar.getView();
							sbView.setBackgroundColor(ContextCompat.getColor(activityContext, R.color.error_alert_color));
							snackbar.show();
						}else if (resultData.getString("message") == null) {
							// A failure the server sent no message for: the sign-in error screen
							// tells a server error from any other by the error_type it carries.
							Controllers.startFragment(activityContext, SignInErrorFragment.init(resultData), true);
						}else {
							String errorMsg = resultData.getString("message");
							Utils.makeAlert(activityContext, (errorMsg!=null)?
									errorMsg :
									activityContext.getString(R.string.api_error));
						}
					}
				}

			} else {
				Utils.makeAlert(activityContext, activityContext.getString(R.string.api_error));
			}
		}
	}
	
	/**
	 * Parse the login response to local.
	 * 
	 * @param loginResponse the login response JSON data
	 * @return the Bundle data to create the calling intent of the resultReceiver flow.
	 */
	 public Bundle parseLoginResponseInBackground(JSONObject loginResponse) {

		//response to store
		String jsonResponse = loginResponse.toString();

		// If a required field below is missing, getString or getJSONObject throws and the catch
		// only logs, so the Bundle is returned without is_success; state written before the throw
		// stays.
		Bundle resultData = new Bundle();
		try  {
			// Marks the app signed in and stores the raw response before parsing the details, so
			// both stay set even when a later required field throws.
			App.setLoggedIn();
			UserInfoManager.INSTANCE.setResponse(jsonResponse);

			JSONObject userSubscriptionInfoObject = loginResponse.optJSONObject("subscription_popup");
			// String.valueOf turns a missing subscription_popup into the text "null", and that
			// text is what the manager receives.
			UserInfoManager.INSTANCE.updateSubscriptionInfo(String.valueOf(userSubscriptionInfoObject));
			BasicSetupModel.getInstance().setResponse(jsonResponse);
			FamilyManager.INSTANCE.updateFamiliesOnBackgroundThread(jsonResponse);

			//Process to parse
			JSONObject userResponseJSON = loginResponse.optJSONObject("user_basic_info");
			// A response without user_basic_info skips tokens and profile data but still reports
			// success below.
			if (userResponseJSON != null){
				// getString throws when token or refresh_token is missing, which ends the parse
				// without is_success; the optString reads further down fall back to empty strings
				// instead.
				String token = userResponseJSON.getString("token");
				String refreshToken = userResponseJSON.getString("refresh_token");
				PreferenceUtils.saveToken(token);
				PreferenceUtils.saveRefreshToken(refreshToken);

				//Update the header
				RestProcessor.INSTANCE.updateBasicAuthHeader();

				// Every settings, metric and user field read here is required, and the values are
				// held in locals until the saves below. A missing field therefore leaves the
				// member, email, phone and settings preferences unchanged, though the tokens are
				// already saved.
				JSONObject settingsJSON = userResponseJSON.getJSONObject("setting_info");
				String scorePoints= settingsJSON.getString("score");
				String mailSubscription= settingsJSON.getString("mail_subscribe");
				String notification= settingsJSON.getString("notification");
				String timeZone= settingsJSON.getString("time_zone");
				String location= settingsJSON.getString("location");
				//Metric system code
				JSONObject metricSystemJSON = settingsJSON.getJSONObject("metric_system");
				String lengthUnit= metricSystemJSON.getString("length_unit");
				String weightUnit= metricSystemJSON.getString("weight_unit");
				///userInfo JSON
				JSONObject userJSON = userResponseJSON.getJSONObject("user");
				String countryCode = userJSON.getString("country_code");
				String firstName= userJSON.getString("first_name");
				String lastName= userJSON.getString("last_name");
				String id= userJSON.getString("_id");
				//Member info
				JSONObject memberJSON = userResponseJSON.getJSONObject("member");
				PreferenceUtils.saveMemberId(memberJSON.optString("_id"));
				PreferenceUtils.saveEmail(userJSON.optString("email"));
				String phoneNumber = userJSON.optString("phone_number");
				// Only a non-empty phone number replaces the stored one, so an earlier number
				// survives a response that lacks it.
				if(StringUtils.isNotEmpty(phoneNumber)) {
					PreferenceUtils.savePhoneNumber(phoneNumber);
				}

				UserInfoManager.INSTANCE.updateUserInfoOnBackgroundThread(userResponseJSON.toString());

				if (userResponseJSON.has("profile_image")) {
					String imgUrl = userResponseJSON.getString("profile_image");
					PreferenceUtils.saveUserImageUrl(imgUrl);
				}

				// Gson maps cover_image onto CoverImageModel; without that object, the cover image
				// is not set here.
				JSONObject homeCoverImageJSON = userResponseJSON.optJSONObject("cover_image");
				if(null != homeCoverImageJSON) {
					Gson gson = new Gson();
					CoverImageModel imageModel = gson.fromJson(homeCoverImageJSON.toString(), CoverImageModel.class);
					UserInfoManager.INSTANCE.setCoverImage(imageModel);
				}

				PreferenceUtils.saveLengthUnit(lengthUnit);
				PreferenceUtils.saveScorePoints(scorePoints);
				PreferenceUtils.saveMailSubscription(mailSubscription);
				PreferenceUtils.saveNotification(notification);
				PreferenceUtils.saveLocation(location);
				PreferenceUtils.saveTimeZone(timeZone);
				PreferenceUtils.saveWeightUnit(weightUnit);
				PreferenceUtils.saveFirstName(firstName);
				PreferenceUtils.saveLastName(lastName);
				PreferenceUtils.saveId(id);
				PreferenceUtils.saveCountryCode(countryCode);
			}
			//Get mental math popup data, if present
			JSONObject mentalMathPopupJSON = loginResponse.optJSONObject("mental_math_popup");
			if(mentalMathPopupJSON != null) {
				Gson gson = new Gson();
				MentalMathPopupModel mentalMathModel = gson.fromJson(mentalMathPopupJSON.toString(), MentalMathPopupModel.class);
				// The show flag sits at the response's top level rather than inside the popup
				// object, and it defaults to false.
				mentalMathModel.setShowMentalMathPopup(loginResponse.optBoolean("show_mental_math_popup"));
				UserInfoManager.INSTANCE.setMentalMathPopupModel(mentalMathModel);
			}
			// optBoolean defaults to false, so a response without these keys turns both popups
			// off.
			UserInfoManager.INSTANCE.setShouldShowAppReferralPopup(loginResponse.optBoolean("show_app_referral_popup"));
			UserInfoManager.INSTANCE.setShouldShowAppReviewPopup(loginResponse.optBoolean("show_app_review_popup" , false));
			// This is set only after every required read has succeeded; onReceiveResult treats its
			// absence as a failure.
			resultData.putBoolean("is_success", true);

			EventLogger.INSTANCE.initializeUserProperties(new HashMap<>());

			Utils.sendRegistrationToServer();

		} catch (JSONException ex){
			LogUtils.LOGD(TAG, "ParseLoginResponseTask exception: "+ex);
		}

		return resultData;
	}
	
	//Private methods
	private void signIn(JSONObject response){
		// Called from the multi-factor success callback. It parses the response and forwards it to
		// the current sign-in's receiver, but only if that receiver has not already delivered.
		Bundle resultData = sInstance.parseLoginResponseInBackground(response);
		if(null != loginResultReceiver) {
			loginResultReceiver.send(RESULT_CODE, resultData);
		}
	}

	public void startMultiFactorAuthController(JSONObject response) {

		// optString returns an empty string for each missing key, so absent multi-factor details
		// reach the builder as empty text.
		String accessToken = response.optString("temp_access_token");
		String member_id = response.optString("member_id");
		String multifactorMethod = response.optString("multifactor_method");
		String multifactorMethodAuthEmail = response.optString("multifactor_auth_email");
		String multifactorMethodAuthPhoneNumber = response.optString("multifactor_auth_phone_number");

		MultiFactorController.Builder builder = new MultiFactorController.Builder(
				accessToken, member_id ,multifactorMethod,
				multifactorMethodAuthEmail, multifactorMethodAuthPhoneNumber, false);

		// Uses the activity saved by handleLoginInServiceAction; if that activity has been
		// collected, the controller receives null.
		new MultiFactorController(builder,
				(success, successResponse) -> {
					// On success, the multi-factor response is parsed like a normal sign-in and
					// sent to the waiting receiver. On failure, the session is cleared and the app
					// restarts at the landing screen.
					if (success){
						signIn(successResponse);
					}else {
						//Log out and go back to the landing screen
						Utils.logOutUser();
						// Starting from the application context requires FLAG_ACTIVITY_NEW_TASK,
						// and CLEAR_TASK removes every activity of the old task.
						Intent signInIntent = new Intent(App.getAppContext(), LandingActivity.class);
						signInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						App.getAppContext().startActivity(signInIntent);
					}
				}).startMultiFactorController(mActivityContext.get());
	}

	/**
	 * Join setup, basic setup and then hand-hold run as nested callbacks, and each starts only
	 * when the previous one calls back.
	 */
	private void handleJoinSetupController(AppCompatActivity activityContext) {
		JoinSetupController.checkJoinSetupController(activityContext , () -> {

			/*
			 * Handle Basic setup
			 */
			HandHoldController.runBasicSetup = true;
			// These static positions are reset so basic setup and hand-hold start from their first
			// step on every sign-in rather than where an earlier session stopped.
			BasicSetupController.BASIC_SETUP_POSITION = 0;
			BasicSetupController
					.getInstance()
					.checkBasicSetupController(activityContext, BasicSetupModel.getInstance().getResponse(), () -> {
						/*
						 * After basic setup, start the hand-hold flow
						 */
						HandHoldController.getInstance().controllerPosition = 0;
						HandHoldController.baseActivity = null;
						HandHoldController.getInstance().setIntentHandHold(activityContext, UserInfoManager.INSTANCE.getResponse());
						// The sign-in's show_app_referral_popup: the referral popup goes over the
						// screen the sign-in leads to.
						if (UserInfoManager.INSTANCE.shouldShowAppReferralPopup()) {
							activityContext.startActivity(new Intent(activityContext, ReferralActivityPopup.class));
						}
						// The sign-in activity is closed after the next screens are started, so
						// Back does not return to it.
						activityContext.finish();
					});
		});
	}
}
