/*
 * Shows the signed-in user's settings screen as a RecyclerView list, rebuilt from preferences, the
 * user-info manager and country checks whenever the view is created, resumed, made visible or told
 * of a family update. Each row is a SettingsItem with two values: a view type, which picks the
 * layout and holder, and a row identifier, which picks the icon, text and click action when a
 * generic row is bound. Taps open other settings screens, start the logout flow, or run chained
 * checks before a data-export request: multi-factor enablement, then a two-factor check. The
 * profile and account screens are launched for a result, and a successful return refetches the
 * user info, stores it in preferences and rebuilds the list.
 */
package com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.GPSoC.TwoFactorCheck.TwoFactorCheckController;
import com.velnoren.limited.Controllers.GeneralControllers.BaseClasses.BaseFragment;
import com.velnoren.limited.Controllers.GeneralControllers.LandingScreen.LandingActivity;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.SingIn.EnableMultiFactorController;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.MessageFamilyUpdatedEvent;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.ApiEndPointUtils;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.CountryHelper;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.PreferenceUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;
import com.velnoren.limited.views.TextViewPlus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import static com.velnoren.limited.utils.LogUtils.LOGD;
import static com.velnoren.limited.utils.LogUtils.LOGE;
import static com.velnoren.limited.utils.LogUtils.LOGW;

/**
 * The fragment owns the row list and the adapter, and both are replaced whole on every rebuild
 * rather than changed in place.
 */
public class SettingsFragment extends BaseFragment implements IConstants {

    // region Constants
    private static final String TAG = "SettingsFragment";
    /**
     * Request code shared by the profile and account launches; onActivityResult matches on it to
     * refresh data after either screen returns.
     */
    private static final int REFRESH_CODE = 100;

    /**
     * View-type values returned by getItemViewType; onCreateViewHolder switches on them to pick a
     * layout and holder class, so each value needs a matching case there and in onBindViewHolder.
     */
    @SettingItemType
    public static final int TYPE_SETTINGS_ITEM = 0;

    @SettingItemType
    public static final int TYPE_SETTINGS_REFERRAL_HEADER = 1;

    @SettingItemType
    public static final int TYPE_SETTINGS_PROFILE_SECTION = 2;

    @SettingItemType
    public static final int TYPE_SETTINGS_SECTION_SEPARATOR = 3;

    @SettingItemType
    public static final int TYPE_SETTINGS_LOG_OFF = 4;

    @SettingItemType
    public static final int TYPE_SETTINGS_DEBUG_OPTIONS = 5;

    /**
     * Row identifiers, not adapter positions. Rows are added conditionally, so a row's position
     * shifts while its identifier stays fixed; without the UK-only rows, for example, the account
     * row (identifier 3) sits at position 2.
     */
    private static final int PROFILE_ITEM_INDEX = 0;
    private static final int REFERRAL_HEADER_ITEM_INDEX = 1;
    private static final int NHS_SERVICES_ITEM_INDEX  = 2;
    private static final int ACCOUNT_ITEM_INDEX = 3;
    private static final int DOWNLOAD_DATA_ITEM_INDEX = 4;
    private static final int NOOK_ITEM_INDEX = 5;
    private static final int SUBSCRIPTION_ITEM_INDEX = 6;
    private static final int FEEDBACK_ITEM_INDEX = 7;
    private static final int RATE_APP_ITEM_INDEX = 8;
    private static final int HELP_ITEM_INDEX = 9;
    private static final int ABOUT_VELNOREN_LEGAL_ITEM_INDEX = 10;
    private static final int INTERNAL_USER_SETTINGS_INDEX = 11;
    private static final int LOGOUT_ITEM_INDEX = 12;
    private static final int DEBUG_OPTIONS_ITEM_INDEX = 13;

    /**
     * Assigned from outside this class; onActivityResult forwards the next result to it and then
     * clears it, so each assignment receives exactly one result.
     */
    public CallbackManager mCallbackManager;

    /**
     * Filled in by view binding and null until then, which is why updateActionBar and
     * setUserVisibleHint check for null before using these views.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rcv_settings) RecyclerView rcv_settings;
    //endregion

    //region Variables
    private ArrayList<SettingsItem> mSettingsItemsList = new ArrayList<>();
    /**
     * Replaced on each populateSettingsListItems call and null before the first one, hence the
     * null check in onActivityResult.
     */
    private SettingsViewAdapter mSettingsViewAdapter;
    //endregion

    public static Fragment init(Bundle bundle) {
        // Arguments are set only for a non-null bundle, so passing null leaves getArguments()
        // returning null.
        SettingsFragment moreFragment = new SettingsFragment();
        if (bundle != null)
            moreFragment.setArguments(bundle);
        return moreFragment;
    }

    /**
     * Sticky subscription on the main thread: registering in onResume delivers the last posted
     * family update at once, so a change made while this fragment was paused still refreshes the
     * toolbar and list when it resumes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageFamilyUpdatedEvent message) {
        updateActionBar();
        populateSettingsListItems();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.more_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the activity's own title; the visible heading comes from the toolbar title view
        // that updateActionBar fills.
        getActivity().setTitle(null);
        // First build of the list, done here because the bound RecyclerView now exists.
        populateSettingsListItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause. The isRegistered check avoids a second register call, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Rebuilt on every resume so rows that depend on preferences, country or user info pick up
        // changes made on other screens.
        populateSettingsListItems();
    }

    @Override
    public void onPause() {
        // Unregisters before super so no family event arrives while paused; sticky delivery on the
        // next register covers the gap.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * Fetches the user-info document and copies its parts into UserInfoManager and preferences,
     * which the rows read when bound. The response handler does nothing once the fragment is
     * detached, since the alerts need getActivity().
     */
    private void refreshPersonalData() {
        String url = ApiEndPointUtils.getUserInfoUrl();

        RestProcessor.INSTANCE.doGet(url, response -> {
            LOGD(TAG, "API Response :" + response);
            if (getActivity() != null && isAdded()) {
                try {
                    if (response != null) {
                        // optInt gives 0 when status is missing, so such a response takes the
                        // error branch and shows its message.
                        int status = response.optInt("status");
                        if (status == 200) {
                            // The raw response string goes to UserInfoManager before the
                            // individual fields below are written to preferences.
                            UserInfoManager.INSTANCE.updateUserInfo(String.valueOf(response));

                            // User Image Data
                            String image = response.optString("profile_image");
                            PreferenceUtils.saveUserImageUrl(image);

                            //User Setting Data
                            JSONObject setting_info_data = response.optJSONObject("setting_info");
                            if (setting_info_data != null) {
                                // Unlike the opt calls, getJSONObject throws JSONException when
                                // setting_info has no metric_system. The catch below then only
                                // logs, and the remaining settings, the member data and the
                                // analytics setup are all skipped.
                                JSONObject metric_system_data = setting_info_data.getJSONObject("metric_system");
                                String length_unit = metric_system_data.optString("length_unit");
                                String weight_unit = metric_system_data.optString("weight_unit");
                                PreferenceUtils.saveLengthUnit(length_unit);
                                PreferenceUtils.saveWeightUnit(weight_unit);
                                // The opt calls return an empty string for a missing key, so
                                // absent fields are passed to preferences as empty strings.
                                String location = setting_info_data.optString("location");
                                String score = setting_info_data.optString("score");
                                String time_zone = setting_info_data.optString("time_zone");
                                String mail_subscribe = setting_info_data.optString("mail_subscribe");
                                String notification = setting_info_data.optString("notification");

                                PreferenceUtils.saveScorePoints(score);
                                PreferenceUtils.saveMailSubscription(mail_subscribe);
                                PreferenceUtils.saveNotification(notification);
                                PreferenceUtils.saveTimeZone(time_zone);
                                // The location field is stored as the country code; the profile
                                // row later turns it into a country name through CountryHelper.
                                PreferenceUtils.saveCountryCode(location);
                            }

                            //User member data
                            JSONObject member_data = response.optJSONObject("member");
                            if (member_data != null) {
                                String id = member_data.optString("_id");
                                String first_name = member_data.optString("first_name");
                                String last_name = member_data.optString("last_name");
                                String email = member_data.optString("email");
                                PreferenceUtils.saveEmail(email);
                                PreferenceUtils.saveFirstName(first_name);
                                PreferenceUtils.saveLastName(last_name);
                                PreferenceUtils.saveId(id);
                            }

                            HashMap<String, Object> data = new HashMap<>();
                            EventLogger.INSTANCE.initializeUserProperties(data);
                        } else {
                            // Non-200 statuses show the server's message field, which is an empty
                            // string when the field is absent.
                            String message = response.optString("message");
                            Utils.makeAlert(getActivity(), message);
                        }
                    } else {
                        // If response is null returned a generic Error Message
                        Utils.makeAlert(getActivity(), getString(R.string.api_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LOGE(TAG, "Exception while parsing JSON");
                }
            }
        }, error -> {
            // Shown only while the fragment is attached and nested in a parent fragment; otherwise
            // the error is neither logged nor alerted.
            if (getParentFragment() != null && getActivity() != null && isAdded()) {
                LOGW(TAG, "VolleyError ", error);
                Utils.makeAlert(getActivity(), getString(R.string.api_error));
            }
        });

        // Called after doGet returns, not inside the response handler, so this rebuild uses
        // whatever preferences hold at that moment.
        populateSettingsListItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before any request-code check, so a pending CallbackManager flow gets every
        // result; clearing the field afterwards makes the forwarding one-shot.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            mCallbackManager = null;
        }

        // REFRESH_CODE is the request started by tapping the profile or account row. On success,
        // the user info is refetched, the family data is reloaded, and the dashboard is flagged to
        // refresh. The "myData" extra, when present, is shown as a green alert.
        if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_OK) {
            refreshPersonalData();
            if (data != null) {
                String message = data.getStringExtra("myData");
                Utils.makeAlertGreen(getActivity(), message);
            }
            FamilyManager.INSTANCE.requestUpdateFamiliesData();
            PreferenceUtils.saveShouldRefreshDashboard(true);
        } else if (requestCode == REFRESH_CODE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled return can also carry the optional message, which is shown as an
            // error-style alert instead of a green one.
            if (data != null) {
                String message = data.getStringExtra("myData");
                Utils.makeAlert(getActivity(), message);
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_CALENDAR_SYNC) {
            // Calendar sync request result
            PreferenceUtils.setCalendarSyncEnabled(resultCode == Activity.RESULT_OK);
            // Rebinds the visible rows only when an adapter exists; before the first rebuild there
            // is nothing to redraw.
            if (mSettingsViewAdapter != null)
                mSettingsViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateActionBar() {
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        }

        // Before view binding the toolbar is null, so only the action-bar step above applies.
        if (toolbar == null)
            return;
        // Hides the navigation icon and shows the fixed settings title; a missing child view is
        // skipped without affecting the other.
        View navIcon =  toolbar.findViewById(R.id.tool_bar_nav_icon);
        if (navIcon != null) {
            navIcon.setVisibility(View.GONE);
        }
        TextView titleTV = toolbar.findViewById(R.id.tool_bar_title);
        if (titleTV != null) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(R.string.settings);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible in a pager does not trigger onResume, so the toolbar and list are
        // refreshed here as well; before the view is bound, onViewCreated builds the list.
        if (isVisibleToUser) {
            updateActionBar();
            if (rcv_settings != null)
                populateSettingsListItems();
            LOGD(TAG, "Page is visible to user");
        } else {
            LOGD(TAG, "Page is not visible to user");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Rebuilds the whole list, then attaches a fresh adapter and layout manager; the order of the
     * add calls is the on-screen order. A non-UK, non-internal user gets 10 rows: profile,
     * referral header, account, download data, subscription, feedback, rate app, help, about and
     * legal, logout. UK users get 2 more, and internal users 1 more. Requires rcv_settings to be
     * bound and the fragment attached, since getString is used.
     */
    private void populateSettingsListItems() {
        // The adapter reads this field directly, not a copy, so reassigning it changes what any
        // adapter instance shows.
        mSettingsItemsList = new ArrayList<>();
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_PROFILE_SECTION, PROFILE_ITEM_INDEX, null));
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_REFERRAL_HEADER, REFERRAL_HEADER_ITEM_INDEX, null));

        // The UK-only rows are inserted at fixed places in the order, which is why row positions
        // differ by country.
        if (CountryHelper.isSettingsCountryUK()) {
            mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, NHS_SERVICES_ITEM_INDEX, getString(R.string.nhs_services)));
        }

        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, ACCOUNT_ITEM_INDEX, getString(R.string.account)));
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, DOWNLOAD_DATA_ITEM_INDEX, getString(R.string.download_data)));

        if (CountryHelper.isSettingsCountryUK()) {
            mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, NOOK_ITEM_INDEX, getString(R.string.nook)));
        }

        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, SUBSCRIPTION_ITEM_INDEX, getString(R.string.subscription)));
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, FEEDBACK_ITEM_INDEX, getString(R.string.feedback)));
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, RATE_APP_ITEM_INDEX, getString(R.string.rate_app)));
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, HELP_ITEM_INDEX, getString(R.string.help)));
        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, ABOUT_VELNOREN_LEGAL_ITEM_INDEX, getString(R.string.about_velnoren_and_legal)));

        // The internal-user row goes just before logout, so it moves only the logout row's
        // position.
        if (UserInfoManager.INSTANCE.isUserInternal()) {
            mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_ITEM, INTERNAL_USER_SETTINGS_INDEX, getString(R.string.internal_user_settings)));
        }

        mSettingsItemsList.add(new SettingsItem(TYPE_SETTINGS_LOG_OFF, LOGOUT_ITEM_INDEX, getString(R.string.logout)));

        // A new adapter on each rebuild makes RecyclerView create its holders again through
        // onCreateViewHolder, which also rereads the referral layout choice.
        mSettingsViewAdapter = new SettingsViewAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);

        rcv_settings.setLayoutManager(mLayoutManager);
        rcv_settings.setAdapter(mSettingsViewAdapter);
    }

    /**
     * Asks for confirmation first; only the positive button logs out, and cancel just dismisses
     * the dialog.
     */
    private void handleLogOutOptionClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name);
        builder.setMessage(getString(R.string.are_you_sure));

        builder.setPositiveButton(getString(R.string.logout), (dialog, which) -> {
            // Logs out, finishes this activity, then starts the landing screen in a new, cleared
            // task so back navigation cannot return to the signed-in screens.
            Utils.logOutUser();
            dialog.dismiss();
            getActivity().finish();
            Intent intent = new Intent(App.getAppContext(), LandingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Passing zero for both animations turns off the transition into the landing screen.
            getActivity().overridePendingTransition(0, 0);
        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
        // Called after show(), once the dialog's views exist to be restyled.
        Utils.changeTypefaceInDialog(alert);
    }

    /**
     * True only when a user is loaded, the provider is empty or "velnoren" (any case), and
     * multi-factor authentication is not already required. For example, a user whose provider is
     * "facebook" skips the enable step and goes straight to the two-factor check.
     */
    private boolean showMultiAuth() {
        return UserInfoManager.INSTANCE.getUser() != null && (StringUtils.isEmpty(UserInfoManager.INSTANCE.getUser().getProvider()) || "velnoren".equalsIgnoreCase(UserInfoManager.INSTANCE.getUser().getProvider())) &&
                !UserInfoManager.INSTANCE.getUser().isMultiFactorAuthRequired();
    }

    /**
     * Runs the two-factor check with the stored member id, email and phone number. Only a
     * successful check starts the export request; failure or skip ends the flow with nothing
     * shown.
     */
    private void downloadUserData() {

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", PreferenceUtils.getMemberId());
        bundle.putString("EXTRA_EMAIL_ID", PreferenceUtils.getEmail());
        bundle.putString("EXTRA_MOBILE_NUMBER", PreferenceUtils.getPhoneNumber());

        TwoFactorCheckController.getInstance().startTwoFactorCheck(getActivity(), bundle, new TwoFactorCheckController.ITwoFactorCheckCallback() {
            @Override
            public void onAuthenticationSuccess(JSONObject successResponse) {
                downloadUserDataAPI();
            }

            @Override
            public void onAuthenticationFailed(JSONObject errorResponse) {

            }

            @Override
            public void onSkipped() {

            }
        });
    }

    /**
     * Asks the server for the account data export and returns with no message when there is no
     * network. A success status shows the server message in green only when it is non-empty. Any
     * other status shows that message as an error, and a null response or a request error shows
     * the generic API error.
     */
    private void downloadUserDataAPI() {
        if (!NetworkUtils.isNetworkAvailable()) return;
        String requestUrl = ApiConfig.ENDPOINT_DOWNLOAD_ACCOUNT_DATA;
        LOGD(TAG, "RequestUrl: " + requestUrl);

        RestProcessor.INSTANCE.doPost(requestUrl, null, response -> {
            LOGD(TAG, "ApiResponse :" + response);
            if (response != null) {
                int statusCode = response.optInt("status");
                if (statusCode == SUCCESS_CODE) {
                    String message =  response.optString("message");
                    if (StringUtils.isNotEmpty(message)) {
                        Utils.makeAlertGreen(getActivity(), message);
                    }
                }  else {
                    String message =  response.optString("message");
                    Utils.makeAlert(getActivity(), message);
                }
            } else {
                Utils.makeAlert(getActivity(), R.string.api_error);
            }
        }, error -> {
            LOGE(TAG, "Error Code: " + String.valueOf(error));
            Utils.makeAlert(getActivity(), R.string.api_error);
        });
    }

    /**
     * Reads mSettingsItemsList from the enclosing fragment whenever it binds, so it shows whatever
     * the latest rebuild assigned; its click listeners call fragment methods and need the fragment
     * attached.
     */
    private class SettingsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;

            // viewType is the row's TYPE_* value as returned by getItemViewType.
            switch (viewType) {
                case TYPE_SETTINGS_ITEM:
                    View settingsItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_more_settings_item, parent, false);
                    viewHolder = new SettingsItemViewHolder(settingsItemView);
                    break;
                case TYPE_SETTINGS_REFERRAL_HEADER:
                    // The referral layout is picked when the holder is created, not when it is
                    // bound, so a change in showReferralBranch shows only once new holders are
                    // made, as on the next rebuild.
                    boolean isUKUser = UserInfoManager.INSTANCE.showReferralBranch();
                    View headerItemView = LayoutInflater.from(parent.getContext())
                            .inflate(isUKUser ? R.layout.layout_settings_item_referral_header_uk :
                                    R.layout.layout_settings_item_referral_header, parent, false);
                    viewHolder = new SettingsReferralViewHolder(headerItemView);
                    break;
                case TYPE_SETTINGS_PROFILE_SECTION:
                    View settingsItemProfile = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_settings_item_profile, parent, false);
                    viewHolder = new SettingsProfileSectionViewHolder(settingsItemProfile);
                    break;
                case TYPE_SETTINGS_SECTION_SEPARATOR:
                    View sectionSeparatorItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_settings_section_separator, parent, false);
                    viewHolder = new SettingsSectionSeparatorViewHolder(sectionSeparatorItemView);
                    break;
                case TYPE_SETTINGS_LOG_OFF:
                    View logOffItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_settings_item_log_off, parent, false);
                    viewHolder = new SettingsLogOffViewHolder(logOffItemView);
                    break;
                case TYPE_SETTINGS_DEBUG_OPTIONS:
                    View debugOptionsItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_settings_item_debug_options, parent, false);
                    viewHolder = new SettingsDebugOptionsViewHolder(debugOptionsItemView);
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the row's type first, then, for generic rows, on its identifier,
            // because all generic rows share one holder class and layout.
            SettingsItem settingItemData = mSettingsItemsList.get(position);
            int itemType = settingItemData.getItemType();
            switch (itemType) {
                case TYPE_SETTINGS_PROFILE_SECTION:
                    SettingsProfileSectionViewHolder settingsProfileSectionViewHolder = (SettingsProfileSectionViewHolder)holder;

                    String firstName = PreferenceUtils.getFirstName();
                    String lastName = PreferenceUtils.getLastName();
                    String name;

                    // Example: first name "Ann" with last name "Lee" gives "Ann Lee", while an
                    // empty last name gives just "Ann" with no trailing space.
                    if(StringUtils.isNotEmpty(lastName)){
                        name = firstName + " " + PreferenceUtils.getLastName();
                    }else
                        name = firstName;

                    settingsProfileSectionViewHolder.txt_email.setText(PreferenceUtils.getEmail());
                    settingsProfileSectionViewHolder.txt_name.setText(name);
                    settingsProfileSectionViewHolder.txt_location.setText(CountryHelper.getCountryName(PreferenceUtils.getCountryCode()));
                    // The avatar comes from the family member whose id matches the stored member
                    // id, and the lookup result is passed on as it is.
                    FamilyMemberModel defaultMemberModel  = FamilyManager.INSTANCE.getFamilyMemberById(PreferenceUtils.getMemberId());
                    Utils.loadProfileIconForMemberIntoView(settingsProfileSectionViewHolder.profile_image, defaultMemberModel);

                    settingsProfileSectionViewHolder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(getActivity(), SettingProfileActivity.class);
                        // Launched for REFRESH_CODE so that a return from the profile screen
                        // refreshes data in onActivityResult.
                        startActivityForResult(intent, REFRESH_CODE);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });
                    break;
                case TYPE_SETTINGS_REFERRAL_HEADER:
                    SettingsReferralViewHolder settingsReferralViewHolder = (SettingsReferralViewHolder)holder;

                    // Only the header's info icon is clickable. It opens the referral screen with
                    // the source tagged as settings, inside a nested bundle.
                    settingsReferralViewHolder.iv_header_info_icon.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_REFERRAL_SOURCE", "settings");
                        Intent intent = new Intent(getActivity(), ReferralActivity.class);
                        intent.putExtra("EXTRA_BUNDLE", bundle);
                        startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    });
                    break;
                case TYPE_SETTINGS_ITEM:
                    // The identifier, not the adapter position, selects the icon and action, so
                    // conditional rows do not shift behaviour between rows.
                    int indexPosition = settingItemData.getIndexPosition();
                    SettingsItemViewHolder settingsItemViewHolder = (SettingsItemViewHolder)holder;
                    settingsItemViewHolder.title.setText(settingItemData.getTitle());
                    switch (indexPosition) {
                        case ACCOUNT_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_profile);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_ID", SETTINGS_FRAGMENT_ACCOUNT_ID);
                                intent.putExtra("EXTRA_TITLE", getString(R.string.account));
                                // For a result, so that the account screen's message shows here.
                                startActivityForResult(intent, REFRESH_CODE);
                                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });
                            break;
                        case NHS_SERVICES_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_nhs);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_ID", SETTINGS_FRAGMENT_NHS_SERVICES_ID);
                                intent.putExtra("EXTRA_TITLE", getString(R.string.nhs_services));
                                startActivity(intent);
                                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });
                            break;
                        case DOWNLOAD_DATA_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_profile);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                // Users for whom showMultiAuth is true go through the enabling
                                // flow first, and the export continues only when that flow reports
                                // success. All others go straight to the two-factor check.
                                if (showMultiAuth()) {
                                    EnableMultiFactorController.getInstance().startEnableMultiFactorAuthController(getActivity(), success -> {
                                        // A false result leaves the user on the list with nothing
                                        // started.
                                        if (success) {
                                            downloadUserData();
                                        }
                                    });
                                } else {
                                    downloadUserData();
                                }
                            });
                            break;
                        case NOOK_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_nook_store);
                            settingsItemViewHolder.description.setVisibility(View.GONE);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_ID", SETTINGS_FRAGMENT_NOOK_SETTINGS_ID);
                                intent.putExtra("EXTRA_TITLE", getString(R.string.nook));
                                startActivity(intent);
                                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });
                            break;
                        case FEEDBACK_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_feedback);
                            settingsItemViewHolder.description.setVisibility(View.GONE);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                // ACTION_SENDTO with a mailto URI limits the chooser to email
                                // apps; the subject carries a fixed prefix before the localized
                                // subject text.
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.fromParts("mailto", "support@app.example", null));
                                intent.putExtra(Intent.EXTRA_SUBJECT, "[2.7.8-28085] " + getString(R.string.feedback_subject));
                                startActivity(Intent.createChooser(intent, "Send email"));
                                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });

                            break;
                        case HELP_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_help);
                            // Opens the FAQ page inside the app's own browser screen rather than
                            // handing it to another app.
                            settingsItemViewHolder.itemView.setOnClickListener(v -> Controllers.startInAppBrowserActivity(requireActivity(), "https://app.example/faq"));
                            break;
                        case SUBSCRIPTION_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_subscription);
                            // Starts as the free-plan label and is replaced by the user's
                            // subscription status whenever both the user info and its user are
                            // loaded.
                            String subscriptionStatus = getString(R.string.subscription_type_free);
                            if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null) {
                                subscriptionStatus = UserInfoManager.INSTANCE.getUserInfo().getUser().getSubscriptionStatus();
                            }
                            settingsItemViewHolder.description.setVisibility(View.VISIBLE);
                            settingsItemViewHolder.description.setText(subscriptionStatus);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                // The progress dialog stays up until a callback dismisses it, and
                                // each callback does so only while the fragment is still attached.
                                DialogUtils.showProgressDialog(getActivity(), R.string.please_wait);
                                SubscriptionManager.INSTANCE.canVerifySubscription(getActivity(), new IControllerResultCallback() {
                                    @Override
                                    public void onSuccess(int requestId, JSONObject successResponse) {
                                        // Checks attachment first because the verification can
                                        // finish after the user has left this screen.
                                        if (!isAdded() || getActivity() == null) return;
                                        DialogUtils.dismissProgressDialog();
                                        // The success JSON is passed as a string to Gson and
                                        // parsed into SubscriptionsModel; the popup opens only
                                        // when parsing yields an object.
                                        SubscriptionsModel subscriptionsModel = new Gson().fromJson(String.valueOf(successResponse), SubscriptionsModel.class);
                                        if (subscriptionsModel != null) {
                                            Utils.startSubscriptionPopup(getActivity(), subscriptionsModel, true, null);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int requestId, String errorMessage) {
                                        if (!isAdded() || getActivity() == null) return;
                                        DialogUtils.dismissProgressDialog();
                                        // Request id ERROR_CODE_NO_NETWORK_ERROR shows the network error, and ids ERROR_CODE_API_ERROR
                                        // and ERROR_CODE_INVALID_RESPONSE show the generic API error. Any other id shows
                                        // the server message only when one is present; otherwise
                                        // nothing is shown.
                                        if (requestId == ERROR_CODE_NO_NETWORK_ERROR) {
                                            Utils.makeAlert(getActivity(), R.string.network_error);
                                        } else if (requestId == ERROR_CODE_API_ERROR || requestId == ERROR_CODE_INVALID_RESPONSE) {
                                            Utils.makeAlert(getActivity(), R.string.api_error);
                                        } else if (StringUtils.isNotEmpty(errorMessage)) {
                                            Utils.makeAlert(getActivity(), errorMessage);
                                        }
                                    }
                                });
                            });
                            break;
                        case RATE_APP_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_settings_rate_app);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                // Builds the store listing URL from the running package name and
                                // lets whichever app handles ACTION_VIEW open it.
                                String raterUrl = "http://play.google.com/store/apps/details?id="
                                        + App.getInstance().getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(raterUrl));
                                startActivity(intent);
                            });
                            break;
                        case ABOUT_VELNOREN_LEGAL_ITEM_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_info);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_ID", SETTINGS_FRAGMENT_VELNOREN_LEGAL_ID);
                                intent.putExtra("EXTRA_TITLE", getString(R.string.about_velnoren_and_legal));
                                startActivity(intent);
                                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });
                            settingsItemViewHolder.description.setVisibility(View.GONE);
                            break;
                        case INTERNAL_USER_SETTINGS_INDEX:
                            settingsItemViewHolder.icon.setImageResource(R.drawable.ic_generic_tool);
                            settingsItemViewHolder.itemView.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_ID", SETTINGS_FRAGMENT_INTERNAL_USER_SETTINGS_ID);
                                intent.putExtra("EXTRA_TITLE", getString(R.string.internal_user_settings));
                                startActivity(intent);
                                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            });
                            settingsItemViewHolder.description.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case TYPE_SETTINGS_LOG_OFF:
                    SettingsLogOffViewHolder logOffViewHolder = (SettingsLogOffViewHolder) holder;
                    // Only the logout text view is clickable, not the whole row.
                    logOffViewHolder.tv_action_logout.setOnClickListener(v -> handleLogOutOptionClick());
                    break;
                case TYPE_SETTINGS_DEBUG_OPTIONS:
                    SettingsDebugOptionsViewHolder settingsDebugOptionsViewHolder = (SettingsDebugOptionsViewHolder) holder;
                    // The switch shows the saved production-URL flag and writes each toggle
                    // straight back to preferences. The new listener is attached after setChecked,
                    // so it does not save the initial state.
                    settingsDebugOptionsViewHolder.switch_debug_only_setting_use_production_url.setChecked(PreferenceUtils.shouldUseProductionUrl());
                    settingsDebugOptionsViewHolder.switch_debug_only_setting_use_production_url.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        PreferenceUtils.saveShouldUseProductionUrl(isChecked);
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Size of the current list field, so the count changes as soon as a rebuild reassigns
            // the list.
            return mSettingsItemsList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row's TYPE_* value, which RecyclerView uses to keep separate holder
            // pools for each layout.
            return mSettingsItemsList.get(position).getItemType();
        }

    }

    /**
     * Holds the switch bound to the production-URL preference.
     */
    private static class SettingsDebugOptionsViewHolder extends RecyclerView.ViewHolder {

        SwitchCompat switch_debug_only_setting_use_production_url;

        public SettingsDebugOptionsViewHolder(@NonNull View itemView) {
            super(itemView);
            switch_debug_only_setting_use_production_url = itemView.findViewById(R.id.switch_debug_only_setting_use_production_url);
        }
    }

    private static class SettingsLogOffViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus tv_action_logout;

        public SettingsLogOffViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_action_logout = itemView.findViewById(R.id.tv_action_logout);
        }
    }

    /**
     * Has no views to bind, so onBindViewHolder has no case for this type.
     */
    private static class SettingsSectionSeparatorViewHolder extends RecyclerView.ViewHolder {

        public SettingsSectionSeparatorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * One holder type serves every generic row; the identifier at bind time decides the icon,
     * title, description and click action it shows.
     */
    private static class SettingsItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextViewPlus title, description;
        public ImageView indicator;

        public SettingsItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.settings_icon);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            indicator = itemView.findViewById(R.id.indicator);
        }
    }


    /**
     * Keeps only the info icon, which onBindViewHolder wires to the referral screen.
     */
    private static class SettingsReferralViewHolder extends RecyclerView.ViewHolder {

        View iv_header_info_icon;

        public SettingsReferralViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_header_info_icon = itemView.findViewById(R.id.iv_header_info_icon);
        }
    }


    /**
     * Filled from preferences and the family manager at bind time, not from the SettingsItem,
     * whose title is null for this row.
     */
    private static class SettingsProfileSectionViewHolder extends RecyclerView.ViewHolder {

        TextViewPlus txt_name, txt_location, txt_email;
        ImageView profile_image;

        public SettingsProfileSectionViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_location = itemView.findViewById(R.id.txt_location);
            txt_email = itemView.findViewById(R.id.txt_email);
            profile_image = itemView.findViewById(R.id.profile_image);
        }
    }

    @IntDef({TYPE_SETTINGS_REFERRAL_HEADER, TYPE_SETTINGS_ITEM, TYPE_SETTINGS_PROFILE_SECTION, TYPE_SETTINGS_SECTION_SEPARATOR, TYPE_SETTINGS_LOG_OFF, TYPE_SETTINGS_DEBUG_OPTIONS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingItemType{

    }

    /**
     * Immutable row description holding the view type, the row identifier and the display title,
     * which is null for the profile and referral rows.
     */
    private static class SettingsItem {

        private final int indexPosition;
        private final String title;
        @SettingItemType private final int itemType;

        public SettingsItem(@SettingItemType int itemType, int indexPosition, String title) {
            this.indexPosition = indexPosition;
            this.itemType = itemType;
            this.title = title;
        }

        public int getItemType() {
            return itemType;
        }

        public int getIndexPosition() {
            return indexPosition;
        }

        public String getTitle() {return title;}
    }
}
