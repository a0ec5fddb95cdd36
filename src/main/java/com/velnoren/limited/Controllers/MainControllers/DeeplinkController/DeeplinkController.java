/*
 * Routes a deep link, whose values are already held by the shared DeeplinkDataSource singleton, to
 * the screen or action it names. startDeepLinkController copies those values into mParamsMap and
 * picks either a subscription flow or launchToolForUser. It then logs an analytics event and, for
 * sources other than a URL, reports the response to the server with a PUT. launchToolForUser
 * splits on destination type: user destinations go to gotoUserTools, which maps a tool identifier
 * to a screen, fragment or bottom tab, while other destinations open a member's tool or first ask
 * the server to activate it. The singleton keeps the last activity and parameter map in fields,
 * and the sticky SubscriptionStateChanged handler reuses them to retry tool activation, so an
 * earlier call must have set them.
 */
package com.velnoren.limited.Controllers.MainControllers.DeeplinkController;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velnoren.limited.Controllers.GPSoC.Common.GPManageClinicController;
import com.velnoren.limited.Controllers.GPSoC.LinkClinic.GPLinkClinicController;
import com.velnoren.limited.Controllers.GeneralControllers.Notification.NotificationActivity;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationSearchActivity;
import com.velnoren.limited.Controllers.GeneralControllers.OrganizationSearch.OrganizationalSearchController;
import com.velnoren.limited.Controllers.IControllerResultCallback;
import com.velnoren.limited.Controllers.MainControllers.Home.HomeControllerActivity;
import com.velnoren.limited.Controllers.MainControllers.SingIn.Controllers;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionManager;
import com.velnoren.limited.Controllers.MainControllers.subscription.SubscriptionStateChanged;
import com.velnoren.limited.Controllers.NEMS.Common.NemsUtils;
import com.velnoren.limited.Controllers.NEMS.NemsMainController;
import com.velnoren.limited.Controllers.NEMS.ProfessionalContacts.NemsProfessionalContactsController;
import com.velnoren.limited.Controllers.NEMS.Vaccination.NemsVaccinatonController;
import com.velnoren.limited.Controllers.NEMS.Welcome.NemsWelcomeBabyController;
import com.velnoren.limited.Controllers.Nook.NookConstants;
import com.velnoren.limited.Controllers.Nook.NookControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.FamilyMemberToolsManager;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.ToothChart.ToolSubscriptionStateChanged;
import com.velnoren.limited.Controllers.ToolsControllers.ChildTools.faq.FAQControllerActivity;
import com.velnoren.limited.Controllers.ToolsControllers.CommonTools.TimeLine.TimelineParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.HomeScreen.OnBottomTabSelectionListener;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Pointers.PointersParentFragment;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.ReferralActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.SettingsActivity;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.ToolModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionsModel;
import com.velnoren.limited.Network.ApiConfig;
import com.velnoren.limited.Network.RestProcessor;
import com.velnoren.limited.R;
import com.velnoren.limited.utils.DialogUtils;
import com.velnoren.limited.utils.EventLogger;
import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.NetworkUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.limited.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IConstants so its tab indexes, status codes and error codes can be used without a
 * prefix.
 */
public class DeeplinkController implements IConstants {
    /**
     * Created eagerly when the class loads; getInstance returns this one object, so the fields
     * below are shared by every caller.
     */
    private static final DeeplinkController ourInstance = new DeeplinkController();
    private static final String TAG = "DeepLinkController";
    private final DeeplinkDataSource datasource = DeeplinkDataSource.getInstance();
    /**
     * Keys are in query-fragment form such as "&member_id=", mapped to their values.
     * startDeepLinkController and launchToolForUser replace this map rather than merge into it,
     * and tool activation requests send it as is.
     */
    private Map<String, String> mParamsMap = new HashMap<>();
    /**
     * Set only by startDeepLinkController; onMessageEvent opens tools in this activity.
     */
    private AppCompatActivity appCompatActivity;
    /**
     * Holds the same object as appCompatActivity, viewed as the listener that switches bottom
     * tabs.
     */
    OnBottomTabSelectionListener mBottomTabSelectedListener;

    public static DeeplinkController getInstance() {
        return ourInstance;
    }

    /**
     * Expects the activity to implement OnBottomTabSelectionListener. Otherwise a
     * ClassCastException naming the activity is thrown after appCompatActivity has been assigned
     * but before any routing.
     */
    public void startDeepLinkController(AppCompatActivity context) {
        try {
            appCompatActivity = context;
            mBottomTabSelectedListener = (OnBottomTabSelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnBottomTabSelectionListener");
        }

        // A fresh map each time keeps values from an earlier link out. family_id is added only
        // when present, while the other keys are stored even when their values are null, which
        // HashMap allows.
        mParamsMap = new HashMap<>();
        if (StringUtils.isNotEmpty(datasource.familyId)) {
            mParamsMap.put("&family_id=", datasource.familyId);
        }
        mParamsMap.put("&member_id=", datasource.memberId);
        mParamsMap.put("&feed_id=", datasource.feedId);
        mParamsMap.put("&tool_id=", datasource.toolId);
        // The destination name is stored under EXTRA_TOOL_IDENTIFIER, so the tool identifier that
        // later branches compare is this same value.
        mParamsMap.put("EXTRA_TOOL_IDENTIFIER", datasource.destinationName);
        mParamsMap.put("&destination_type=", datasource.destinationType);
        mParamsMap.put("&feature_type=", datasource.featureType);

        // Subscription destinations are checked first and win even when a destination type is set.
        // A link with neither a subscription name nor a destination type opens nothing, but it is
        // still logged and reported below.
        if ("manage_subscription".equalsIgnoreCase(datasource.destinationName)) {
            startManageSubscription(context, mParamsMap);
        } else if ("premium_subscription".equalsIgnoreCase(datasource.destinationName)) {
            // With a family id the popup comes from a family-scoped verify request; without one it
            // comes from canVerifySubscription.
            if (StringUtils.isNotEmpty(datasource.familyId)) {
                showSubscriptionPopup(context, datasource.familyId);
            } else {
                showSubscriptionPopup(context);
            }
        } else if (StringUtils.isNotEmpty(datasource.destinationType)) {
            launchToolForUser(context, mParamsMap);
        }

        // Logging Deep Link respond analytics event
        Map<String, Object> paramsMap = new HashMap<>();
        // This analytics map is separate from mParamsMap. The type is added only when known, and
        // Value is always 1, so each handled link counts once.
        if (StringUtils.isNotEmpty(datasource.notificationType)) {
            paramsMap.put("type", datasource.notificationType);
        }
        paramsMap.put("Value", 1);
        EventLogger.INSTANCE.logPushNotificationResponseEvent(null, paramsMap);

        // Source DEEPLINK_SOURCE_URL resets to 0 and skips the server report. Any other source is reported, and
        // sendDeepLinkRespondEventToServer adds response_type only for sources 1 and 2.
        if (datasource.getDeeplinkSource() == DeeplinkDataSource.DEEPLINK_SOURCE_URL) {
            datasource.setDeeplinkSource(0);
        } else {
            sendDeepLinkRespondEventToServer();
        }
        LogUtils.LOGD(TAG, "ParamsMap " + mParamsMap.entrySet());
    }

    /**
     * Public entry point that can also be called with a map built elsewhere. That map replaces
     * mParamsMap and becomes the state onMessageEvent uses for later activation retries.
     */
    public void launchToolForUser(AppCompatActivity context, Map<String, String> paramsMap) {

        mParamsMap = paramsMap;

        String toolId = mParamsMap.get("&tool_id=");
        String feedId = mParamsMap.get("&feed_id=");
        String toolIdentifier = mParamsMap.get("EXTRA_TOOL_IDENTIFIER");
        String selectedUserId = mParamsMap.get("&member_id=");
        String destinationType = mParamsMap.get("&destination_type=");
        String featureType = mParamsMap.get("&feature_type=");
        String faqTopicID = mParamsMap.get("faq_topic_id");
        String faqTopicSubId = mParamsMap.get("faq_sub_topic_id");
        String faqTopicQuestionID = mParamsMap.get("faq_question_id");
        String faqScreen = mParamsMap.get("faq_screen");

        // Destination types compare ignoring case. user goes to the user tools, pregnancy handles
        // only complete_pregnancy, and any other type, including null, is treated as a member
        // tool.
        if ("user".equalsIgnoreCase(destinationType)) {
            gotoUserTools(context, selectedUserId, toolIdentifier);
        } else if ("pregnancy".equalsIgnoreCase(destinationType)) {
            if ("complete_pregnancy".equalsIgnoreCase(toolIdentifier)) {
                FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberForFamily(mParamsMap.get("&family_id="), selectedUserId);
                // Opens the user profile only when the member is found in the given family, is
                // flagged expected and has pregnancy status expected in any letter case; otherwise
                // nothing happens.
                if (memberModel != null && memberModel.isExpected() && ("expected".equalsIgnoreCase(memberModel.getPregnacyStatus()))) {
                    ((HomeControllerActivity) context).handleOpenToolSelection(selectedUserId, "User Profile", "User Profile", "");
                }
            }
        } else {
            // A tool counts as active when any of the member's tools has the exact id or the same
            // identifier ignoring case. For example, a link with tool_id 7 and identifier timeline
            // matches a tool with id 9 and identifier Timeline, so the tool opens without an
            // activation request.
            FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(selectedUserId);
            boolean isActive = false;
            if (member != null && member.getTools() != null) {
                for (ToolModel tool : member.getTools()) {
                    if (tool.getId().equals(toolId) ||
                            tool.getIdentifier().equalsIgnoreCase(toolIdentifier)) {
                        isActive = true;
                        break;
                    }
                }
            }

            if (isActive) {
                openSelectedTool(context, selectedUserId, toolIdentifier, destinationType, featureType);
            } else {
                // For an inactive tool, a service search destination opens organisation search
                // only when an organisation type name is known. Otherwise a tool id is needed to
                // request activation, and without one the link only logs an error.
                if ("service_search".equalsIgnoreCase(datasource.destinationName)) {
                    if (StringUtils.isNotEmpty(datasource.orgTypeName)) {
                        OrganizationalSearchController.sINSTANCE.startController(context, selectedUserId, datasource.orgTypeId, datasource.orgTypeName, OrganizationSearchActivity.FRAGMENT_ORGANISATIONAL_SEARCH);
                    }
                } else if (StringUtils.isNotEmpty(toolId)) {
                    activateToolForMemberId(context, selectedUserId, toolId, toolIdentifier, destinationType, featureType);
                } else {
                    LogUtils.LOGE(TAG, "tool_Id is empty");
                }
            }

        }
    }

    /**
     * The member id and the type parent go into a bundle that only the pointers, timeline and NHS
     * library screens use.
     */
    private void gotoUserTools(AppCompatActivity context, String selectedUserId, String toolIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MEMBER_ID", selectedUserId);
        bundle.putString("EXTRA_MEMBER_TYPE", "parent");

        // Identifiers match ignoring case, and several accept two spellings. Branches that cast
        // the context to HomeControllerActivity, directly or through a launch helper, throw
        // ClassCastException for any other activity.
        if ("pointers".equalsIgnoreCase(toolIdentifier) || "pointer".equalsIgnoreCase(toolIdentifier)) {
            launchUserPointers(bundle, context);
        } else if ("timeline".equalsIgnoreCase(toolIdentifier)) {
            launchUserTimeline(bundle, context);
        } else if ("calendar".equalsIgnoreCase(toolIdentifier)) {
            launchUserCalendar(bundle, context);
        } else if ("settings".equalsIgnoreCase(toolIdentifier)) {
            launchUserSettings(bundle, context);
        } else if ("manage family".equalsIgnoreCase(toolIdentifier) || "managefamily".equalsIgnoreCase(toolIdentifier)) {
            launchUserManageFamily(bundle, context);
        } else if ("fb invite".equalsIgnoreCase(toolIdentifier) || "fbinvite".equalsIgnoreCase(toolIdentifier)) {
            openFBAppInviteDialog(context);
        } else if ("notification screen".equalsIgnoreCase(toolIdentifier) || "notificationscreen".equalsIgnoreCase(toolIdentifier)) {
            // Setting the tab index to TAB_INDEX_NONE before refreshing the tab state deselects the bottom tab
            // while the pushed screen is shown.
            HomeControllerActivity homeControllerActivity = ((HomeControllerActivity) context);
            homeControllerActivity.mLastSelectedTabIndex = TAB_INDEX_NONE;
            homeControllerActivity.updateSelectedTabState();
            context.startActivity(new Intent(context, NotificationActivity.class));
            context.overridePendingTransition(0, 0);
        } else if ("faq".equalsIgnoreCase(toolIdentifier)) {
            context.startActivity(new Intent(context, FAQControllerActivity.class));
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("NHS Library".equalsIgnoreCase(toolIdentifier)) {
            launchUserNhsLibrary(bundle, context);
        } else if ("Manage GP".equalsIgnoreCase(toolIdentifier)) {
            startManageGp(context);
        } else if ("Nook".equalsIgnoreCase(toolIdentifier)) {
            // Opens the product list with EXTRA_DEEP_LINK set to true, as the other Nook branches
            // below do.
            Intent intent = new Intent(context, NookControllerActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_LIST);
            intent.putExtra("EXTRA_DEEP_LINK", true);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("product_details".equalsIgnoreCase(toolIdentifier) || "nook_details".equalsIgnoreCase(toolIdentifier)) {
            // The feed id carries the product id here; a link with no feed id is ignored.
            String productID = mParamsMap.get("&feed_id=");
            if (StringUtils.isNotEmpty(productID)) {
                Intent intent = new Intent(context, NookControllerActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_PRODUCT_DETAILS);
                intent.putExtra("extra_product_id", productID);
                intent.putExtra("EXTRA_DEEP_LINK", true);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if ("Order_details".equalsIgnoreCase(toolIdentifier)) {
            // Order links reuse the feed id as the order id and are also ignored when it is empty.
            String orderID = mParamsMap.get("&feed_id=");
            if (StringUtils.isNotEmpty(orderID)) {
                Intent intent = new Intent(context, NookControllerActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_ID", NookConstants.FRAGMENT_ID_ORDER_DETAILS);
                intent.putExtra("extra_order_id", orderID);
                intent.putExtra("EXTRA_DEEP_LINK", true);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if ("welcome_baby".equalsIgnoreCase(toolIdentifier)) {
            // Starts only when the data source already holds the child data the welcome flow
            // needs.
            if (datasource != null && datasource.nemsAddChildDataSource != null) {
                NemsWelcomeBabyController.startWelcomeBabyController(context, selectedUserId, datasource.nemsAddChildDataSource);
            }
        } else if ("nems_new_born_hearing".equalsIgnoreCase(toolIdentifier)) {
            // Each NEMS screen gets the member id, an empty string and its own request code from
            // NemsUtils.
            NemsMainController.getInstance().showNemsHearingScreeningScreen(context, selectedUserId, "", NemsUtils.ACTIVITY_REQ_CODE_NEMS_HEARING_SCREENING);
        } else if ("nems_vaccinations".equalsIgnoreCase(toolIdentifier)) {
            // Only the vaccination screen also receives the feed id, which may be null.
            String feedId = mParamsMap.get("&feed_id=");
            NemsVaccinatonController.startVaccinationControllerFromDeeplink(context, selectedUserId, feedId, NemsUtils.ACTIVITY_REQ_CODE_NEMS_VACCINATION);
        } else if ("nems_blood_spot_outcome".equalsIgnoreCase(toolIdentifier)) {
            NemsMainController.getInstance().showNemsBloodTestOutcomeScreen(context, selectedUserId, "", NemsUtils.ACTIVITY_REQ_CODE_NEMS_BLOOD_SPOT_OUTCOME);
        } else if ("nems_nipe_outcome".equalsIgnoreCase(toolIdentifier)) {
            NemsMainController.getInstance().showNemsNIPEOutcomeScreen(context, selectedUserId, "", NemsUtils.ACTIVITY_REQ_CODE_NEMS_NIPE_OUTCOME);
        } else if ("nems_professional_contact".equalsIgnoreCase(toolIdentifier) || "change_of_gp".equalsIgnoreCase(toolIdentifier)) {
            // change_of_gp shares the professional contacts screen.
            NemsProfessionalContactsController.startProfessionalContacts(context, selectedUserId, NemsUtils.ACTIVITY_REQ_CODE_NEMS_PROFESSIONAL_CONTACTS);
        } else if ("coupons".equalsIgnoreCase(toolIdentifier)) {
            Intent intent = new Intent(context, SettingsActivity.class);
            // Settings opens straight at the promo codes fragment, titled with the coupon codes
            // string.
            intent.putExtra("EXTRA_FRAGMENT_ID", SETTINGS_FRAGMENT_PROMO_CODES);
            intent.putExtra("EXTRA_TITLE", context.getString(R.string.coupon_codes));
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("app_referral".equalsIgnoreCase(toolIdentifier)) {
            // The referral source travels as a nested bundle under EXTRA_BUNDLE, with settings as
            // its value.
            Bundle referralSource = new Bundle();
            referralSource.putString("EXTRA_REFERRAL_SOURCE", "settings");
            Intent intent = new Intent(context, ReferralActivity.class);
            intent.putExtra("EXTRA_BUNDLE", referralSource);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if ("complete_pregnancy".equalsIgnoreCase(toolIdentifier)) {
            // Same expected-pregnancy check as the pregnancy destination in launchToolForUser,
            // reached here when the destination type is user.
            FamilyMemberModel memberModel = FamilyManager.INSTANCE.getFamilyMemberForFamily(mParamsMap.get("&family_id="), selectedUserId);
            if (memberModel != null && memberModel.isExpected() && ("expected".equalsIgnoreCase(memberModel.getPregnacyStatus()))) {
                ((HomeControllerActivity) context).handleOpenToolSelection(selectedUserId, "User Profile", "User Profile", "");
            }
        } else if ("service_search".equalsIgnoreCase(datasource.destinationName)) {
            if (StringUtils.isNotEmpty(datasource.orgTypeName)) {
                OrganizationalSearchController.sINSTANCE.startController(context, selectedUserId, datasource.orgTypeId, datasource.orgTypeName, OrganizationSearchActivity.FRAGMENT_ORGANISATIONAL_SEARCH);
            }
        }
    }

    /**
     * Does nothing more unless the member is known and the destination type is exactly child. This
     * check is case-sensitive, unlike the other destination checks.
     */
    private void openSelectedTool(AppCompatActivity context, String selectedUserId, String toolIdentifier, String destinationType, String featureType) {
        FamilyMemberModel member = FamilyManager.INSTANCE.getFamilyMemberById(selectedUserId);
        if (member == null) {
            LogUtils.LOGE(TAG, "Unable to find family member for DeepLink member Id.");
            // An unknown member clears the pending link data held by the data source before the
            // method gives up.
            DeeplinkDataSource.getInstance().clean();
            return;
        }

        if (destinationType != null && destinationType.equals("child")) {
            HomeControllerActivity hc = null;
            try {
                hc = (HomeControllerActivity) context;
            } catch (ClassCastException e) {
                LogUtils.LOGE(TAG, "ClassCastException - called from non HomeController context.");
                // Outside the home activity the tool cannot open, so the current screen is backed
                // out instead.
                context.onBackPressed();
            }
            if (hc != null) {
                // Pops until one back stack entry remains, so the tool opens over the base screen;
                // with three entries, two are popped. popBackStackImmediate updates the count
                // before each loop check.
                while (hc.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    hc.getSupportFragmentManager().popBackStackImmediate();
                }
                hc.handleOpenToolSelection(selectedUserId, "", toolIdentifier, featureType);
            }
        }
    }

    /**
     * The request sends mParamsMap, not these arguments; they are used only to open the tool once
     * the server answers.
     */
    private void activateToolForMemberId(AppCompatActivity context,
                                         String memberId,
                                         String toolId,
                                         String toolIdentifier,
                                         String destinationType,
                                         String featureType) {

        FamilyMemberToolsManager.INSTANCE.doRequestActivateTool(mParamsMap, new IControllerResultCallback() {

            @Override
            public void onSuccess(int reqCode, JSONObject responseJson) {
                // A null response ends the flow silently. Both status outcomes post a sticky true
                // state change and open the tool, so a failed status still launches it, as the log
                // line records.
                if (responseJson != null) {
                    String message = responseJson.optString("message");
                    int status = responseJson.optInt("status");
                    if (status == SUCCESS_CODE) {
                        // Sticky posting keeps the latest event, so subscribers that register
                        // later still receive it.
                        EventBus.getDefault().postSticky(new ToolSubscriptionStateChanged(message, toolId, true));
                        openSelectedTool(context, memberId, toolIdentifier, destinationType, featureType);
                    } else {
                        LogUtils.LOGE(TAG, "Failed to activate tool " + toolId + " - But launched as user has enough subscription");
                        EventBus.getDefault().postSticky(new ToolSubscriptionStateChanged(message, toolId, true));
                        openSelectedTool(context, memberId, toolIdentifier, destinationType, featureType);
                    }
                }
            }

            @Override
            public void onFailure(int reqCode, String message) {
                // On failure only the false state is posted, and no tool opens.
                EventBus.getDefault().postSticky(new ToolSubscriptionStateChanged(message, toolId, false));
            }
        });
    }

    /**
     * Runs on the main thread for the latest sticky subscription change, even one posted before
     * this object registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubscriptionStateChanged stateChanged) {
        LogUtils.LOGD(TAG, "SubscriptionStateChanged : " + stateChanged.message);
        // Removing the sticky event stops it from being delivered again, which would repeat the
        // activation request.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateChanged.class);
        // Retries activation with the activity and map from the last deep link; any value missing
        // from the map reaches the request as null.
        activateToolForMemberId(appCompatActivity, mParamsMap.get("&member_id="), mParamsMap.get("&tool_id="),
                mParamsMap.get("EXTRA_TOOL_IDENTIFIER"), mParamsMap.get("&destination_type="), mParamsMap.get("&feature_type="));
    }

    private void startManageSubscription(AppCompatActivity context, Map<String, String> paramsMap) {
        // The whole map, including any family id, goes to the verify request with no callback, so
        // this class sees no result.
        SubscriptionManager.INSTANCE.requestVerifySubscription(context, paramsMap, null);
    }

    private void launchUserPointers(Bundle bundle, AppCompatActivity context) {
        // Clears the bottom tab selection before pushing the pointers fragment into the container,
        // as the timeline launcher does.
        HomeControllerActivity activity = (HomeControllerActivity) context;
        activity.mLastSelectedTabIndex = TAB_INDEX_NONE;
        activity.updateSelectedTabState();
        Controllers.startFragment(context, R.id.container, PointersParentFragment.init(bundle), true);
    }

    /**
     * Tab indexes match the bottom bar layout: TAB_INDEX_MANAGE_FAMILY is manage family and TAB_INDEX_SETTINGS is settings.
     */
    private void launchUserManageFamily(Bundle bundle, AppCompatActivity context) {
        // Switches tabs through the listener cast in startDeepLinkController; with no listener
        // nothing happens.
        if (mBottomTabSelectedListener != null) {
            mBottomTabSelectedListener.selectBottomTab(TAB_INDEX_MANAGE_FAMILY);
        }
    }

    private void launchUserSettings(Bundle bundle, AppCompatActivity context) {
        if (mBottomTabSelectedListener != null) {
            // Works like launchUserManageFamily but selects the settings tab.
            mBottomTabSelectedListener.selectBottomTab(TAB_INDEX_SETTINGS);
        }
    }

    private void launchUserTimeline(Bundle bundle, AppCompatActivity context) {
        HomeControllerActivity activity = (HomeControllerActivity) context;
        activity.mLastSelectedTabIndex = TAB_INDEX_NONE;
        activity.updateSelectedTabState();
        Controllers.startFragment(context, R.id.container, TimelineParentFragment.init(bundle), true);
    }

    private void launchUserCalendar(Bundle bundle, AppCompatActivity context) {
        HomeControllerActivity hc = ((HomeControllerActivity) context);
        // Reuses the home activity's calendar tap handler.
        hc.onCalendarTapClick();
    }

    private void launchUserNhsLibrary(Bundle bundle, AppCompatActivity context) {
        HomeControllerActivity hc = ((HomeControllerActivity) context);
        // Hands the member bundle to the home activity to show the NHS library.
        hc.showNhsLibrary(bundle);
    }

    private void startManageGp(AppCompatActivity context) {
        // Uses the member id of UserInfoManager's user, not the link's member id. If the user
        // info, the user or its member id is missing, nothing happens.
        if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getUser() != null &&
                UserInfoManager.INSTANCE.getUserInfo().getUser().getMemberId() != null) {
            GPLinkClinicController.getInstance().handleClinicState(UserInfoManager.INSTANCE.getUserInfo().getUser().getMemberId(), context, GPManageClinicController.SEND_TO_MANAGE_GP_CONTROLLER);
        }
    }

    private void openFBAppInviteDialog(AppCompatActivity context) {
        // Only logs at info level; the link opens no screen.
        LogUtils.LOGI(TAG, "AppInviteDialog feature has been removed from Facebook SDK");
    }

    private void sendDeepLinkRespondEventToServer() {
        // A report needs both an auth token and a notification id; without a network connection it
        // returns without logging.
        if (datasource != null && StringUtils.isNotEmpty(datasource.authToken) &&
                StringUtils.isNotEmpty(datasource.notificationId)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }

            String requestURL = ApiConfig.ENDPOINT_DEEPLINK_RESPONDED_NOTIFICATION;
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("notification_id", datasource.notificationId);
                if (StringUtils.isNotEmpty(datasource.notificationType)) {
                    requestObject.put("notification_type", datasource.notificationType);
                }
                requestObject.put("token", datasource.authToken);

                // response_type is left out for any other source.
                if (datasource.getDeeplinkSource() == DeeplinkDataSource.DEEPLINK_SOURCE_PUSH_NOTIFICATION) {
                    requestObject.put("response_type", "push");
                } else if (datasource.getDeeplinkSource() == DeeplinkDataSource.DEEPLINK_SOURCE_IN_APP_NOTIFICATION) {
                    requestObject.put("response_type", "in_app_notification");
                }

            } catch (JSONException ex) {
                // A JSON error is logged, but the PUT below still goes out with whatever fields
                // were added before the error.
                LogUtils.LOGE(TAG, "sendDeepLinkRespondEventToServer exception : " + ex);
            }

            LogUtils.LOGD(TAG, "sendDeepLinkRespondEventToServer requestURL : " + requestURL);
            // Response and error are only logged; no retry or state change follows.
            RestProcessor.INSTANCE.doPut(requestURL, requestObject,
                    (response) -> LogUtils.LOGD(TAG, "sendDeepLinkRespondEventToServer Response : " + response),
                    (error) -> LogUtils.LOGD(TAG, "sendDeepLinkRespondEventToServer error : " + error));
        } else {
            LogUtils.LOGD(TAG, "sendDeepLinkRespondEventToServer params are empty");
        }
    }

    private void showSubscriptionPopup(AppCompatActivity context) {
        // The progress dialog is dismissed in both callbacks, before any popup or alert.
        DialogUtils.showProgressDialog(context, R.string.please_wait);
        SubscriptionManager.INSTANCE.canVerifySubscription(context, new IControllerResultCallback() {
            @Override
            public void onSuccess(int reqCode, JSONObject response) {
                DialogUtils.dismissProgressDialog();
                // A null response becomes the text null, which Gson reads as null, so no popup
                // shows.
                SubscriptionsModel subscriptionsModel = new Gson().fromJson(String.valueOf(response), SubscriptionsModel.class);
                if (subscriptionsModel != null) {
                    Utils.startSubscriptionPopup(context, subscriptionsModel, true, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DialogUtils.dismissProgressDialog();
                // Codes ERROR_CODE_NO_NETWORK_ERROR (network) and ERROR_CODE_API_ERROR/ERROR_CODE_INVALID_RESPONSE (API) show fixed messages. Other codes show
                // the server text, or nothing when it is empty.
                if (errorCode == ERROR_CODE_NO_NETWORK_ERROR) {
                    Utils.makeAlert(context, R.string.network_error);
                } else if (errorCode == ERROR_CODE_API_ERROR || errorCode == ERROR_CODE_INVALID_RESPONSE) {
                    Utils.makeAlert(context, R.string.api_error);
                } else if (StringUtils.isNotEmpty(errorMsg)) {
                    Utils.makeAlert(context, errorMsg);
                }
            }
        });
    }

    /**
     * Family-scoped variant: sends a one-entry map holding only the family id instead of
     * mParamsMap, then handles results exactly as the overload without a family does, including
     * the alert mapping.
     */
    private void showSubscriptionPopup(AppCompatActivity context, String familyId) {
        DialogUtils.showProgressDialog(context, R.string.please_wait);
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("&family_id=", familyId);
        SubscriptionManager.INSTANCE.requestVerifySubscription(paramsmap, new IControllerResultCallback() {
            @Override
            public void onSuccess(int reqCode, JSONObject response) {
                DialogUtils.dismissProgressDialog();
                SubscriptionsModel subscriptionsModel = new Gson().fromJson(String.valueOf(response), SubscriptionsModel.class);
                if (subscriptionsModel != null) {
                    Utils.startSubscriptionPopup(context, subscriptionsModel, true, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DialogUtils.dismissProgressDialog();
                if (errorCode == ERROR_CODE_NO_NETWORK_ERROR) {
                    Utils.makeAlert(context, R.string.network_error);
                } else if (errorCode == ERROR_CODE_API_ERROR || errorCode == ERROR_CODE_INVALID_RESPONSE) {
                    Utils.makeAlert(context, R.string.api_error);
                } else if (StringUtils.isNotEmpty(errorMsg)) {
                    Utils.makeAlert(context, errorMsg);
                }
            }
        });
    }
}
