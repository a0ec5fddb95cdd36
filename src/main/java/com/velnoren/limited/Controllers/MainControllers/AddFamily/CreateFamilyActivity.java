/*
 * Lets the user name a new family and either create it or go to join an existing one. Save checks
 * the name and then picks a route. In NEMS-request mode it posts straight away with role "Mother".
 * Otherwise it opens the role picker, and its OK result triggers the post with the chosen role.
 * After a successful create, the screen returns the family id to its caller in NEMS mode, or
 * routes on to proxy-patient setup or the add-child screen. The static
 * BasicSetupController.BASIC_SETUP_POSITION is shared: entry from login raises it and back presses
 * lower it, and the skip menu hands off to the basic setup flow.
 */
package com.velnoren.limited.Controllers.MainControllers.AddFamily;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.velnoren.limited.Controllers.GPSoC.Common.GPConstants;
import com.velnoren.limited.Controllers.GPSoC.PatientProxy.AddProxyPatientsManager;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.HHBaseActivity;
import com.velnoren.limited.Controllers.MainControllers.AddAdult.AdultRoleActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.AddChildControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.AddChild.ChildToolsActivatedActivity2;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.BasicSetupController;
import com.velnoren.limited.Controllers.MainControllers.BasicSetup.SkipDetails.SkipDetailsHelper;
import com.velnoren.limited.Controllers.MainControllers.HandHold.HandHoldController;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.ElderRequestSentActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.BasicSetup.BasicSetupModel;
import com.velnoren.limited.Model.GeneralModels.UserInfo.MemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.CreateFamilyResponse;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ResponseListener;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.FontUtil;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFamilyActivity extends HHBaseActivity {
	/**
	 * Request codes that onActivityResult matches to decide which returned screen's result it is
	 * handling.
	 */
	public static final int CREATE_FAMILY_CALLBACK = 111;
	public static final int REQUEST_FAMILY_CALLBACK = 145;
	private static final int ADD_CHILD_REQUEST_CODE = 141;
	/**
	 * When true, the join button is hidden, the role is fixed, and a successful create hands the
	 * family id back through setResult instead of navigating further.
	 */
	private boolean mIsNemsCreateFamilyRequest;

	/**
	 * The value "Yes" hides the skip item; it is overwritten from the "Family" extra whenever
	 * extras exist, so it can become null, which onPrepareOptionsMenu allows for.
	 */
	String NavigationFromManage = "No";
	/**
	 * Assigned on both branches in onCreate, so it is set before the menu or back handling unboxes
	 * it.
	 */
	Boolean fromLogin;
	private String mFamilyId;
	@BindView(R.id.btn_save_proceed) Button btn_save_proceed;
	@BindView(R.id.btn_join_existing) TextViewPlus btn_join_existing;
	@BindView(R.id.et_name) AppCompatEditText et_name;
	@BindView(R.id.txt) TextViewPlus txt;
	@BindView(R.id.toolbar) Toolbar toolbar;
	/**
	 * Forwarded unchanged to the add-child screen and to the proxy-patient manager.
	 */
	private boolean basicSetupTrue;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * Log family created data
		 */
		EventLogger.INSTANCE.logCreateFamilyEvent(null, 1.0);

		setContentView(R.layout.join_family_fragment);

		// Must follow setContentView so the annotated views exist in the layout being searched.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);

		//Check if calling activity is for NEMS create family request
		mIsNemsCreateFamilyRequest = getIntent().getBooleanExtra("extra_nems_create_family_request", false);

		btn_save_proceed.setTypeface(FontUtil.getSFUIDisplay_Medium());
		btn_join_existing.setTypeface(FontUtil.getSFUIDisplay_Medium());

		// The family name is read from et_name again in onActivityResult, not from the role
		// picker's result.
		btn_save_proceed.setOnClickListener(view -> {
			if (isValidInput()) {
				if (mIsNemsCreateFamilyRequest) {
					requestCreateFamily(et_name.getText().toString().trim(), "Mother");
				} else {
					// Start Add Role page and request role there
					String familyName = et_name.getText().toString().trim();
					Intent intent = new Intent(CreateFamilyActivity.this, AdultRoleActivity.class);
					intent.putExtra("EXTRA_FAMILY_NAME", familyName);
					startActivityForResult(intent, CREATE_FAMILY_CALLBACK);
				}
			}
		});

		toolbar.setNavigationIcon(R.drawable.back_icon);
		// Routes through onBackPressed, so the setup-position decrement for login entry applies
		// here too.
		toolbar.setNavigationOnClickListener(v -> {
			onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		});

		// When extras exist, a missing "basic_setup_create" or "FromLogin" reads as false and a
		// missing "Family" reads as null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			NavigationFromManage = bundle.getString("Family");
			basicSetupTrue = bundle.getBoolean("basic_setup_create");
			fromLogin = bundle.getBoolean("FromLogin");
		} else {
			fromLogin = false;
		}

		// Entering from login records a skip-detail entry with action "0" and advances the shared
		// setup position by one, once and not again when recreated; every back press while
		// fromLogin is set decrements it.
		if (fromLogin && savedInstanceState == null) {
			addSkipDetails("0");
			BasicSetupController.BASIC_SETUP_POSITION = BasicSetupController.BASIC_SETUP_POSITION + 1;
		}

		// The join screen answers under REQUEST_FAMILY_CALLBACK, which opens the request-sent
		// screen.
		if (mIsNemsCreateFamilyRequest) {
			btn_join_existing.setVisibility(View.GONE);
		} else {
			btn_join_existing.setOnClickListener(v -> {
				startActivityForResult(new Intent(CreateFamilyActivity.this, JoinExistingFamilyActivity.class),
						REQUEST_FAMILY_CALLBACK);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			});
		}
	}

	/**
	 * Hides the keyboard, then rejects a name that is empty after trimming; for example "   "
	 * trims to "" and shows the required-name alert with focus back on the field.
	 */
	private boolean isValidInput() {
		Utils.hideKeyboard(et_name.getWindowToken());

		if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
			Utils.makeAlert(this, R.string.error_family_name_required);
			et_name.requestFocus();
			return false;
		}

		return true;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK with extras, taking the "role" extra and pairing it with the name
		// still in the edit field.
		if (requestCode == CREATE_FAMILY_CALLBACK) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String role = bundle.getString("role");
					requestCreateFamily(et_name.getText().toString().trim(), role);
				}
			}
		} else if (requestCode == ADD_CHILD_REQUEST_CODE) {
			// On OK with extras, passes the returned "fname" to the tools-activated screen and
			// closes this one.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Intent intent = new Intent(this, ChildToolsActivatedActivity2.class);
					intent.putExtra("fname", bundle.getString("fname"));
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					finish();
				}
			}
		} else if (requestCode == REQUEST_FAMILY_CALLBACK) {
			// Any result code is accepted here as long as data comes back.
			if (data != null) {
				String familyName = data.getStringExtra("EXTRA_FAMILY_NAME");
				Intent i = new Intent(this, ElderRequestSentActivity.class);
				i.putExtra("EXTRA_FAMILY_NAME", familyName);
				startActivity(i);
				finish();
			}
		}
	}

	/**
	 * Finishes right after starting the add-child screen for a result, so this activity does not
	 * remain under it.
	 */
	private void startAddChildActivity(String familyName, String familyId) {
		Intent intent = new Intent(this, AddChildControllerActivity.class);
		intent.putExtra("EXTRA_FAMILY_NAME", familyName);
		intent.putExtra("fromLFamilyID", familyId);
		intent.putExtra("basic_setup_create", basicSetupTrue);
		intent.putExtra("EXTRA_CREATE_FAMILY", true);
		startActivityForResult(intent, ADD_CHILD_REQUEST_CODE);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_top_right_skip, menu);
		return true;
	}

	/**
	 * The skip item shows unless NavigationFromManage is "Yes". Outside login entry the whole
	 * toolbar menu is cleared. With login entry and a position of 1 or less, the back icon is
	 * removed; for example, a position of 0 before onCreate becomes 1 there, which hides back.
	 */
	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_skip);
		if (item != null) {
			if (NavigationFromManage != null && NavigationFromManage.equals("Yes")) {
				item.setVisible(false);
			} else {
				item.setVisible(true);
			}
			if (!fromLogin) {
				toolbar.getMenu().clear();
			} else {
				if (BasicSetupController.BASIC_SETUP_POSITION <= 1) {
					toolbar.setNavigationIcon(null);
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Records skip action "1", then runs the basic setup check; on completion it resets the
		// hand-hold position to 0, starts the hand-hold flow and closes this screen.
		if (item.getItemId() == R.id.action_skip) {
			addSkipDetails("1");
			BasicSetupController.getInstance().checkBasicSetupController(this, BasicSetupModel.getInstance().getResponse(), new BasicSetupController.BasicSetupTasksCompletionListener() {
				@Override public void onAllTasksCompleted() {
					HandHoldController.getInstance().controllerPosition = 0;
					HandHoldController.getInstance().setIntentHandHold(CreateFamilyActivity.this, UserInfoManager.INSTANCE.getResponse());
					finish();
				}
			});
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the stored member id for both member arguments; action "0" marks entry from login and
	 * "1" marks a skip.
	 */
	private void addSkipDetails(String action) {
		String memberId = PreferenceUtils.getMemberId();
		SkipDetailsHelper.INSTANCE.updateSkipDetailInfo("NYAddFamilyController", memberId, memberId, "basic_setup", action);
	}

	/**
	 * Stops with an alert when offline; otherwise shows a progress dialog and posts {"role": ...,
	 * "family": {"name": ...}} with basic auth.
	 */
	private void requestCreateFamily(String familyName, final String role) {

		if (!NetworkUtils.isNetworkAvailable()) {
			Utils.makeAlert(this, getString(R.string.network_error));
			return;
		}

		DialogUtils.showProgressDialog(this, R.string.loading);

		String url = ApiConfig.API_CREATE_FAMILY;
		JSONObject json;
		try {
			JSONObject family = new JSONObject();
			family.put("name", familyName);

			// Spaces are removed from the role, so "A B" is sent as "AB"; the same value is stored
			// as a user property on success.
			String roleInFamily = role.replace(" ", "");

			json = new JSONObject();
			json.put("role", roleInFamily);
			json.put("family", family);

			RestProcessor.INSTANCE.doPost(RestProcessor.BASIC_AUTH_HEADER, url, json, new ResponseListener<CreateFamilyResponse>() {
				// Closes the dialog, then shows the network message for a missing connection and a
				// generic retry message for any other failure.
				@Override public void onErrorResponse(VolleyError error) {
					DialogUtils.dismissProgressDialog();

					if (error instanceof NoConnectionError) {
						Utils.makeAlert(CreateFamilyActivity.this, getString(R.string.network_error));
					} else {
						Utils.makeAlert(CreateFamilyActivity.this, "Please try again later");
					}
				}

				@Override public void onRestResponse(CreateFamilyResponse response) {

					// These side effects run only when the response is present with status SUCCESS_CODE.
					if (response != null && response.getStatus() == IConstants.SUCCESS_CODE) {
						Map<String, Object> userProperties = new HashMap<>();
						userProperties.put("role", roleInFamily);
						EventLogger.INSTANCE.initializeUserProperties(userProperties);
						EventLogger.INSTANCE.logCreateFamilyEvent(null, 1.0);
						FamilyManager.INSTANCE.requestUpdateFamiliesData();

						PreferenceUtils.saveShouldRefreshDashboard(true);
						PreferenceUtils.saveShouldRefreshEvents(true);
					}

					// Dismissed after the success side effects and before any alert or navigation,
					// on every response path.
					DialogUtils.dismissProgressDialog();

					if (response != null) {
						if (response.getStatus() == IConstants.SUCCESS_CODE) {
							FamilyModel familyModel = response.getFamily();
							if (familyModel != null) {
								mFamilyId = familyModel.getId();

								// NEMS callers receive only the new family id; nothing else is
								// started.
								if (mIsNemsCreateFamilyRequest) {
									Intent resultIntent = new Intent();
									resultIntent.putExtra("EXTRA_FAMILY_ID", mFamilyId);
									setResult(RESULT_OK, resultIntent);
									finish();
								} else {
									// Stays null when no user info is loaded, which sends the flow
									// to the add-child screen.
									MemberModel currentMember = null;
									if (UserInfoManager.INSTANCE.getUserInfo() != null) {
										currentMember = UserInfoManager.INSTANCE.getUserInfo().getMember();
									}
									// Clinic link state CLINIC_LINK_STATE_LINKED with full clinic access sends the user
									// through proxy-patient setup instead of the add-child screen.
									if (currentMember != null && currentMember.getClinicLinkState() == GPConstants.CLINIC_LINK_STATE_LINKED
											&& currentMember.getClinicDetailsModel() != null
											&& currentMember.getClinicDetailsModel().isFullAccess()) {
										// The add-child/pregnancy flag and the family details are
										// set only around startController and cleared right after
										// it returns.
										AddProxyPatientsManager.getInstance().setShowAddChildPregnancyButtonInNoProxyList(true,
												familyModel.getName(), mFamilyId, basicSetupTrue);
										AddProxyPatientsManager.getInstance().startController(CreateFamilyActivity.this,
												currentMember.getId());
										AddProxyPatientsManager.getInstance().setShowAddChildPregnancyButtonInNoProxyList(false,
												null, null, false);
										overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
										finish();
									} else {
										startAddChildActivity(familyModel.getName(), mFamilyId);
									}
								}
							}
						} else {
							// A non-success status shows the server's message, or the generic API
							// error when that message is null.
							String errorMessage = response.getMessage();
							Utils.makeAlert(CreateFamilyActivity.this,
									errorMessage == null ? getString(R.string.api_error) : errorMessage);
						}
					} else {
						Utils.makeAlert(CreateFamilyActivity.this, getString(R.string.api_error));
					}
				}
			}, CreateFamilyResponse.class);
		} catch (JSONException e) {
			// If the JSON cannot be built, the stack trace is printed and no request is sent.
			e.printStackTrace();
		}
	}

	/**
	 * When entry was from login, this decrement pairs with the increment made once in onCreate.
	 */
	@Override public void onBackPressed() {
		super.onBackPressed();
		if (fromLogin) {
			BasicSetupController.BASIC_SETUP_POSITION = BasicSetupController.BASIC_SETUP_POSITION - 1;
		}
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
