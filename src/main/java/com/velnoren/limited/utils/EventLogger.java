/*
 * Wraps one Mixpanel client in an eager, process-wide singleton and turns app actions into named
 * analytics events with property maps. Most public log methods build a HashMap, usually holding a
 * Type and a numeric Value, and pass it to the map-taking logEvent. That logEvent adds pregnancy
 * or tenure data, through getAppEventProperties, for the family member the superPropertyId names,
 * then copies the map into a JSONObject for tracking. Many feature methods also emit a generic
 * Feature Usage event, so one call can produce two or three events. User-level data goes through
 * initializeUserProperties and logChildAndPregnancyUserProperties, which register super properties
 * instead of tracking an event.
 */
package com.velnoren.limited.utils;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.velnoren.limited.App;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.ManageFamily.FamilyManager;
import com.velnoren.limited.Controllers.ToolsControllers.UserTools.Settings.UserInfoManager;
import com.velnoren.limited.Model.GeneralModels.UserInfo.UserInfoModel;
import com.velnoren.limited.Model.ToolsModels.ManageFamily.FamilyMemberModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for logging events
 *
 */
public class EventLogger {
    /**
     * Log tag used by verify's error message and by logEvent's per-property debug output.
     */
    public static final String TAG = EventLogger.class.getCanonicalName();

    /**
     * Created when the class is first used, so the constructor reads App.getAppContext at that
     * moment and the app context must already be available.
     */
    public static final EventLogger INSTANCE = new EventLogger();

    // Events
    private MixpanelAPI mEventsLogger;

    // Events name
    public static final String EVENT_FEATURE_USAGE = "Feature Usage";
    /**
     * Event-name strings are the first argument to track, so editing a value changes the event
     * name recorded from then on.
     */
    public static final String EVENT_NO_OF_SIGN_IN = "Number Of Signin";

    /**
     * Used both as an event name and, in logNotificationResponseEvent, as the value of the Source
     * property.
     */
    public static final String EVENT_NOTIFICATION_RESPONSE = "Notification Response";

    public static final String EVENT_CREATE_FAMILY = "Create Family";
    public static final String EVENT_ADD_CHILD = "Add Child";
    public static final String EVENT_ADD_PREGNANCY = "Add Pregnancy";
    public static final String EVENT_ADD_ADULT = "Add Adult";
    public static final String EVENT_MARK_COMPLETE_PREGNANCY = "Mark Complete Pregnancy";
    /**
     * Only the Subscription Purchase, Create Family, Add Pregnancy and Add Adult methods send
     * these through the double overload of logEvent, so each event carries Source equal to its own
     * name plus Value.
     */
    public static final String EVENT_SUBSCRIPTION_PURCHASE = "Subscription Purchase";
    public static final String EVENT_NO_OF_SIGN_UP = "Number Of Signup";
    public static final String EVENT_FORCE_APP_UPDATE = "Force App Update";
    public static final String EVENT_APP_UPDATE = "App Update";
    public static final String EVENT_ADD_SPOUSE = "Add Spouse";
    public static final String EVENT_NOTIFICATIONS = "Notifications";
    public static final String EVENT_ALLOW_NOTIFICATION = "Allow Notification";
    public static final String EVENT_NO_CONNECTION_SCREEN = "No Connection Screen";
    public static final String EVENT_CHECKOUT_ADD_ADDRESS_STARTED = "Checkout Add Address Started";
    public static final String EVENT_ADDRESS_SEARCHED_BY_USER = "Address Searched By User";
    public static final String EVENT_ADDRESS_ADDED = "Address Added";
    public static final String EVENT_ADDRESS_DELETED = "Address Deleted";
    public static final String EVENT_ADDRESS_UPDATED = "Address Updated";
    public static final String EVENT_ADDRESS_SEARCH_SCREEN = "Address Search Screen";
    public static final String EVENT_MENTAL_MATHS_POPUP = "Mental Maths Popup";
    public static final String EVENT_MENTAL_MATHS_LEARN_MORE = "Mental Maths Learn More";
    /**
     * Several string values differ from their constant names, such as EVENT_GP_MESSAGES sending
     * "Messages" and EVENT_APP_REFERRAL sending "Referral". Search reports by the string, not by
     * the constant.
     */
    public static final String EVENT_NHS_SYNDICATED_CONTENT = "NHSSyndicatedContent";
    public static final String EVENT_APP_REFERRAL = "Referral";
    public static final String EVENT_GP_MESSAGES = "Messages";
    public static final String EVENT_GP_ONLINE_USER_LINKING = "Online user account linking";
    public static final String EVENT_GP_PROXY_LINKING = "Proxy linking";
    public static final String EVENT_PREGNANCY_WEEK_DASHBOARD = "Pregnancy Week Dashboard";


    public static final String EVENT_NOOK_LIST ="Nook List";
    public static final String EVENT_NOOK_DETAILS = "Nook Details";
    public static final String EVENT_NOOK_CHECKOUT_STARTED ="Nook Checkout Started";
    public static final String EVENT_NOOK_CHECKOUT_SCREEN ="Nook Checkout Screen";
    public static final String EVENT_NOOK_ORDER_PLACED ="Nook Order Placed";
    /**
     * logNookGuidanceAction uses this both as the event name and as the Source value.
     */
    public static final String EVENT_NOOK_GUIDANCE_ACTION_CLICKED ="Guidance Action Clicked";
    public static final String EVENT_ORDER_LIST_SCREEN = "Order List Screen";
    public static final String EVENT_ORDER_DETAILS_SCREEN ="Order Details Screen";
    public static final String EVENT_NOOK_HOME_PRODUCT_LIST_CLICKED ="Home Nook Product List Clicked";
    public static final String EVENT_NOOK_HOME_PRODUCT_CLICKED ="Home Nook Product Clicked";
    public static final String EVENT_SETTINGS_ADDRESS_CLICKED ="Settings Address Clicked";
    /**
     * checkForSubscriptionView emits this event, with value 0, whenever a View-type call is shown
     * restricted for a non-empty tool.
     */
    public static final String EVENT_GET_SUBSCRIPTION = "Get Subscription";
    public static final String EVENT_RE_AUTHENTICATION = "Reauthentication";

    /**
     * Used as super-property keys in initializeUserProperties, filled from the user's segment and
     * stage.
     */
    public static final String EVENT_PARAMETER_USER_STAGE = "UserStage";
    public static final String EVENT_PARAMETER_USER_SEGMENT = "UserSegment";

    // Feature Names
    public static final String FEATURE_NAME_HOME = "Home";
    /**
     * Each feature name doubles as an event name. The matching log method tracks an event with
     * this name and, in most cases, also sends it under FeatureName in a Feature Usage event.
     */
    public static final String FEATURE_NAME_PREGNANCY_TIMELINE = "Pregnancy Timeline";
    public static final String FEATURE_NAME_PREGNANCY_CALENDAR = "Pregnancy Calendar";
    public static final String FEATURE_NAME_CHILD_TIMELINE = "Child Timeline";
    public static final String FEATURE_NAME_CHILD_CALENDAR = "Child Calendar";
    public static final String FEATURE_NAME_ADULT_CALENDAR = "Adult Calendar";
    public static final String FEATURE_NAME_MILESTONE = "Milestone";
    public static final String FEATURE_NAME_MEASUREMENTS = "Measurements";
    public static final String FEATURE_NAME_IMMUNISATIONS = "Immunisations";
    public static final String FEATURE_NAME_PREGNANCY_DOCUMENTS = "Pregnancy Documents";
    public static final String FEATURE_NAME_CHILD_DOCUMENTS = "Child Documents";
    public static final String FEATURE_NAME_MANAGE_TOOLS = "Manage Tools";
    public static final String FEATURE_NAME_COMBINED_TIMELINE = "Combined Timeline";
    public static final String FEATURE_NAME_PRENATAL_TESTS = "Prenatal Tests";
    public static final String FEATURE_NAME_POINTERS = "Pointers";
    public static final String FEATURE_NAME_MANAGE_FAMILY = "Manage Family";
    public static final String FEATURE_NAME_PREGNANCY_HEALTH_CARD = "Pregnancy Health Card";
    public static final String FEATURE_NAME_CHILD_HEALTH_CARD = "Child Health Card";
    public static final String FEATURE_NAME_Z_SCORE = "Z Score";
    public static final String FEATURE_NAME_ACTIVITY_PLANNER = "Activity Planner";

    public static final String FEATURE_NAME_TOOTH_CHART = "Tooth Chart";
    public static final String FEATURE_NAME_CHECKUP_PLANNER = "Checkup Planner";

    public static final String FEATURE_NAME_KICK_COUNTER = "Kick Counter";
    public static final String FEATURE_NAME_MENTAL_MATHS = "Mental Maths";
    /**
     * FAQ calls add View=Full when the type is View, like the calendar and milestone methods.
     */
    public static final String FEATURE_NAME_FAQ="FAQ";
    public static final String FEATURE_NAME_REORDER_PRESCRIPTION = "Reorder Prescription";

    public static final String FEATURE_NAME_SUBSCRIPTION_LISTING = "Subscription Listing";
    public static final String FEATURE_NAME_SUBSCRIPTION_NEED_FAMILY = "Subscription Need Family";
    public static final String FEATURE_NAME_SUBSCRIPTION_FAMILY_LIST = "Subscription Family List";
    public static final String FEATURE_NAME_SUBSCRIPTION_SUMMARY = "Subscription Summary";
    public static final String FEATURE_NAME_SUBSCRIPTION_CONFIRMATION = "Subscription Confirmation";
    /**
     * Tracked alone by logFacebookAppInviteEvent, with no Feature Usage companion event.
     */
    public static final String FEATURE_FACEBOOK_APP_INVITE = "Facebook App Invite";
    public static final String FEATURE_NAME_APPOINTMENT = "Appointment";

    // Parameters
    public static final String PARAMETER_TOOL = "Tool";
    /**
     * Only logFeatureUsageEvent sets this key. It records which feature the generic Feature Usage
     * event refers to.
     */
    public static final String PARAMETER_FEATURE_NAME = "FeatureName";
    public static final String PARAMETER_NO_OF_CHILD = "NumberOfChild";
    /**
     * Holds the double length argument in nearly every event. logNoConnectionErrorEvent leaves it
     * out when there is no status code.
     */
    public static final String PARAMETER_VALUE = "Value";
    public static final String PARAMETER_TYPE = "Type";
    /**
     * Unlike the other keys this one is lower camel case. It is set only when a status code is
     * non-empty.
     */
    public static final String PARAMETER_STATUS_CODE = "statusCode";
    public static final String PARAMETER_ACTION = "Action";
    public static final String PARAMETER_PLATFORM = "Platform";
    /**
     * initializeUserProperties writes the same key strings as literals ("Notifications", "Emails",
     * "Calendar Sync", "App Version", "Platform"), so editing these constants does not change
     * those user-property keys.
     */
    public static final String PARAMETER_NOTIFICATIONS = "Notifications";
    public static final String PARAMETER_EMAILS = "Emails";
    public static final String PARAMETER_CALENDAR_SYNC = "Calendar Sync";
    public static final String PARAMETER_APP_VERSION = "App Version";
    /**
     * Same string as EVENT_PARAMETER_TYPE_VIEW, but this one is a property key. Its values are
     * EVENT_VIEW_TYPE_FULL or EVENT_VIEW_TYPE_RESTRICTED, while the other is a value stored under
     * the Type key.
     */
    public static final String PARAMETER_VIEW_TYPE = "View";
    public static final String PARAMETER_SOURCE = "Source";
    /**
     * Used by initializeUserProperties as a user-property key for the subscription status.
     */
    public static final String PARAMETER_SUBSCRIPTION = "Subscription";
    
    // Parameter Values
    public static final String EVENT_PARAMETER_TYPE_VIEW = "View";
    /**
     * Values stored under the Type key. Only the exact, case-sensitive "View" triggers the extra
     * View property in the calendar, measurement, milestone, tools, pointers and FAQ methods and
     * in checkForSubscriptionView.
     */
    public static final String EVENT_PARAMETER_TYPE_ADD = "Add";
    public static final String EVENT_PARAMETER_TYPE_EDIT = "Edit";
    public static final String EVENT_PARAMETER_TYPE_ADDHH = "AddHH";
    public static final String EVENT_PARAMETER_TYPE_DELETE = "Delete";
    public static final String EVENT_PARAMETER_TYPE_REMIND_LATER = "RemindLater";
    public static final String EVENT_PARAMETER_TYPE_RECEIVED_FROM_API = "Received from API";
    public static final String EVENT_PARAMETER_TYPE_REMOVE = "Remove";

    public static final String EVENT_PARAMETER_ACTION_YES = "YES";
    public static final String EVENT_PARAMETER_ACTION_ALLOW = "Allow";
    public static final String EVENT_PARAMETER_ACTION_SKIP = "Skip";

    /**
     * Values stored under the View key. Only checkForSubscriptionView ever writes Restricted;
     * every other path writes Full.
     */
    public static final String EVENT_VIEW_TYPE_FULL = "Full";
    public static final String EVENT_VIEW_TYPE_RESTRICTED = "Restricted";

    public static final String NOOK_PARAM_BUNDLE_NAME = "BundleName";
    public static final String NOOK_PARAM_AMOUNT = "Amount";
    /**
     * These four keys carry the guidance destination and title fields that logNookGuidanceAction
     * records.
     */
    public static final String NOOK_GUIDANCE_PARAM_DESTINATION_NAME = "DestinationName";
    public static final String NOOK_GUIDANCE_PARAM_DESTINATION_ID = "DestinationId";
    public static final String NOOK_GUIDANCE_PARAM_TITLE = "GuidanceTitle";
    public static final String NOOK_GUIDANCE_PARAM_TYPE = "GuidanceType";


    /**
     * Singleton constructor.
     */
    private EventLogger() {
        // Gets the client from MixpanelAPI.getInstance with the application context and the
        // project token. verify repeats this exact call when the field is null.
        mEventsLogger = MixpanelAPI.getInstance(App.getAppContext(), "YOUR_MIXPANEL_TOKEN");
    }


    /**
     * Adds member-derived properties to the given map in place, so callers see the new keys
     * afterwards, and put overwrites any caller value under the same key. A non-empty id is looked
     * up as a family member, and an unknown member adds nothing. An empty id falls back to the
     * logged-in member from PreferenceUtils and adds Tenure only.
     */
    public void getAppEventProperties(Map<String, Object> mixpanelEventProperties, String superPropertyId) {
        if (StringUtils.isNotEmpty(superPropertyId)) {
            FamilyMemberModel memberModel = FamilyManager.INSTANCE.getMemberModel(superPropertyId);
            if (memberModel != null) {
                // The expected check comes first, so a member flagged as expected never gets
                // Tenure or AgeInMonths even if isChild also holds.
                if (memberModel.getIsExpected()) {
                    int weeks = memberModel.getPregnancyWeek();
                    // A week of -1 means unknown and adds nothing. For example, weeks=20 puts
                    // PregnancyWeek=20 plus the trimester that DateTimeUtils derives from 20.
                    if (weeks > -1) {
                        mixpanelEventProperties.put("PregnancyWeek", weeks);
                        mixpanelEventProperties.put("PregnancyTrimester", DateTimeUtils.getTrimesterForPregnancy(weeks));
                    }
                } else if (memberModel.isChild()) {
                    // Tenure is the day count since the member record's createdAt. AgeInMonths is
                    // the month count since birth, both computed by DateTimeUtils.
                    mixpanelEventProperties.put("Tenure", DateTimeUtils.getTenureInDaysFromDate(memberModel.getCreatedAt()));
                    mixpanelEventProperties.put("AgeInMonths",DateTimeUtils.getTenureInMonthsFromDate(memberModel.getBirthDate()));
                }
                else if(memberModel.isCurrentUser()) {
                    mixpanelEventProperties.put("Tenure", DateTimeUtils.getTenureInDaysFromDate(memberModel.getCreatedAt()));
                }
            }
        } else {
            // With no member id, enrichment is just the logged-in member's Tenure. If that member
            // cannot be found, the map is left unchanged.
            FamilyMemberModel memberModel = FamilyManager.INSTANCE.getMemberModel(PreferenceUtils.getMemberId());
            if (memberModel != null) {
                mixpanelEventProperties.put("Tenure", DateTimeUtils.getTenureInDaysFromDate(memberModel.getCreatedAt()));
            }
        }
    }

    /**
     * Computes four yes/no or status strings for the logged-in member and registers them as super
     * properties rather than tracking an event, so they ride on events tracked afterwards.
     */
    public void logChildAndPregnancyUserProperties(){
        // Child Added Yes/No, Pregnancy Added Yes/No, GP and NEMS linked status of the logged-in member
        Map<String, Object> mixpanelUserProperties = new HashMap<>();
        // Defaults stand when the lists are empty: "No" for both flags and empty status strings.
        String pregnancyAdded="No";
        String gpLinkingStatus="";
        String nhsLinkingStatus="";
        String childAdded="No";
        // ChildAdded becomes "Yes" if getAllChildAndPregnancyWithMemberId, called with false,
        // returns any entry. Which members that flag keeps is decided inside FamilyManager.
        List<FamilyMemberModel> pregnancyMemberList = FamilyManager.INSTANCE.getAllChildAndPregnancyWithMemberId(PreferenceUtils.getMemberId(), false);
        if (pregnancyMemberList.size() > 0) {
            childAdded="Yes";
        }
        // PregnancyAdded becomes "Yes" if the member has at least one pregnancy record.
        List<FamilyMemberModel> familyMemberList  =FamilyManager.INSTANCE.getAllPregnancyWithMemberId(PreferenceUtils.getMemberId());
        if (familyMemberList.size() > 0) {
            pregnancyAdded="Yes";
        }
        mixpanelUserProperties.put("PregnancyAdded",pregnancyAdded);
        mixpanelUserProperties.put("ChildAdded",childAdded);

        // If the logged-in member is not found, both GPLinkedStatus and NEMSLinkedStatus are
        // registered as empty strings rather than left out.
        FamilyMemberModel currentLoggedInUserModel= FamilyManager.INSTANCE.getFamilyMemberById(PreferenceUtils.getMemberId());
        gpLinkingStatus= currentLoggedInUserModel !=null ?currentLoggedInUserModel.getClinkLinkedStatus():"";
        mixpanelUserProperties.put("GPLinkedStatus",gpLinkingStatus);
        nhsLinkingStatus= currentLoggedInUserModel !=null ?currentLoggedInUserModel.getNEMSLinkedStatus():"";
        mixpanelUserProperties.put("NEMSLinkedStatus",nhsLinkingStatus);
        // Registering again replaces earlier super-property values under the same keys.
        updateUserProperties(mixpanelUserProperties);
    }

    /**
     * Calls verify first so registerSuperPropertiesMap never runs on a null client. The registered
     * values are attached by the library to later tracked events.
     */
    public void updateUserProperties(Map<String, Object> mixpanelUserProperties) {
        verify();
        mEventsLogger.registerSuperPropertiesMap(mixpanelUserProperties);
    }

    /**
     * Identifies the tracking id and the people profile with PreferenceUtils.getId() before
     * registering properties. setUserID runs before any verify call, so it relies on the client
     * created in the constructor.
     */
    public void initializeUserProperties(Map<String, Object> mixpanelUserProperties) {
        setUserID(PreferenceUtils.getId());
        mEventsLogger.getPeople().identify(PreferenceUtils.getId());
        mixpanelUserProperties.put("country",PreferenceUtils.getCountryCode());
        // Case-insensitive: "true" or "TRUE" give "Yes", and any other text gives "No".
        // getNotification and getMailSubscription must return non-null, because equalsIgnoreCase
        // is called on the result.
        mixpanelUserProperties.put("Notifications", PreferenceUtils.getNotification().equalsIgnoreCase("true")?"Yes":"No");
        mixpanelUserProperties.put("Emails", PreferenceUtils.getMailSubscription().equalsIgnoreCase("true")?"Yes":"No");
        mixpanelUserProperties.put("Calendar Sync",(!PreferenceUtils.isCalendarSyncEnabled()?"No":"Yes"));
        // The version is a string literal written here, not read from the package at runtime, and
        // the platform is always "Android".
        mixpanelUserProperties.put("App Version", "2.7.8");
        mixpanelUserProperties.put("Platform", "Android");
        UserInfoModel userInfoModel = UserInfoManager.INSTANCE.getUserInfo();
        // Without user info, the six subscription, segment, stage, activity and account keys are
        // left out of the map entirely, not set to empty.
        if (userInfoModel != null && userInfoModel.getUser() != null) {
            // An empty subscription status is sent as "FREE". Any non-empty status is sent
            // unchanged.
            mixpanelUserProperties.put(PARAMETER_SUBSCRIPTION, StringUtils.isEmpty(userInfoModel.getUser().getSubscriptionStatus())?"FREE":userInfoModel.getUser().getSubscriptionStatus());
            mixpanelUserProperties.put(EVENT_PARAMETER_USER_SEGMENT, userInfoModel.getUser().getSegment());
            mixpanelUserProperties.put(EVENT_PARAMETER_USER_STAGE, userInfoModel.getUser().getStage());
            mixpanelUserProperties.put("ActivityStatus",userInfoModel.getUser().getActivityStatus());
            mixpanelUserProperties.put("ActivityStatusNew",userInfoModel.getUser().getActivityStatusV2());
            // AccountStatus maps the email-verified flag to one of two fixed strings.
            mixpanelUserProperties.put("AccountStatus",userInfoModel.getUser().getIsEmailVerified()?"Confirmed":"Uncomfirmed");
        }

        // Same member lookup as logChildAndPregnancyUserProperties: if the logged-in member is not
        // found, both linking statuses become empty strings.
        FamilyMemberModel currentLoggedInUserModel= FamilyManager.INSTANCE.getFamilyMemberById(PreferenceUtils.getMemberId());
        String gpLinkingStatus= currentLoggedInUserModel !=null ?currentLoggedInUserModel.getClinkLinkedStatus():"";
        mixpanelUserProperties.put("GPLinkedStatus",gpLinkingStatus);
        String nhsLinkingStatus= currentLoggedInUserModel !=null ?currentLoggedInUserModel.getNEMSLinkedStatus():"";
        mixpanelUserProperties.put("NEMSLinkedStatus",nhsLinkingStatus);
        // Registers every entry in the caller's map, including keys the caller put before calling.
        updateUserProperties(mixpanelUserProperties);
    }

    /**
     * Recreates the client with the same getInstance call if the field is null, after logging an
     * error. The logEvent overloads, setUserID, clearUserID and the two Nook methods do not call
     * it and use the field as is.
     */
    private void verify() {
        if (mEventsLogger == null) {
            LogUtils.LOGE(TAG, "EventsLogger is NULL, Creating a new EventsLogger instance.");
            mEventsLogger = MixpanelAPI.getInstance(App.getAppContext(), "YOUR_MIXPANEL_TOKEN");
        }
    }


    /**
     * Generic companion event that most feature methods send after their own event, so usage can
     * be counted across features by FeatureName. logEvent adds member properties to it as well.
     */
    public void logFeatureUsageEvent(String featureName, String superPropertyId, double length) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_FEATURE_NAME, featureName);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_FEATURE_USAGE, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Sign-in events always carry Platform=Android plus Value.
     */
    public void logNumberOfSignInEvent(String superPropertyId, double length) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_PLATFORM, "Android");
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_NO_OF_SIGN_IN, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Sends two events: "Home", built by the double overload with Source=Home and Value, then a
     * Feature Usage event for Home. No Type is recorded.
     */
    public void logHomeEvent(String superPropertyId, double length) {
        verify();
        logEvent(FEATURE_NAME_HOME, superPropertyId, length);
        logFeatureUsageEvent(FEATURE_NAME_HOME, superPropertyId, length);
    }

    /**
     * Uses the double overload, so the event carries Source equal to its own name and Value. No
     * Feature Usage event follows.
     */
    public void logSubscriptionPurchaseEvent(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_SUBSCRIPTION_PURCHASE, superPropertyId, length);
    }

    /**
     * Same property shape as the sign-in event, under the sign-up event name.
     */
    public void logNumberOfSignUpEvent(String superPropertyId, double length) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_PLATFORM, "Android");
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_NO_OF_SIGN_UP, superPropertyId, mixpanelEventProperties);
    }

    /**
     * One event with Source and Value only.
     */
    public void logCreateFamilyEvent(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_CREATE_FAMILY, superPropertyId, length);
    }

    /**
     * NumberOfChild is sent as an int next to the double Value.
     */
    public void logAddChildEvent(String superPropertyId, int noOfChild, double length) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_NO_OF_CHILD, noOfChild);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_ADD_CHILD, superPropertyId, mixpanelEventProperties);
    }

    /**
     * One event with Source and Value only.
     */
    public void logAddPregnancyEvent(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_ADD_PREGNANCY, superPropertyId, length);
    }

    /**
     * One event with Source and Value only.
     */
    public void logAddAdultEvent(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_ADD_ADULT, superPropertyId, length);
    }

    /**
     * Produces two events with the same child count and value: Mark Complete Pregnancy, then Add
     * Child through logAddChildEvent.
     */
    public void logMarkCompletePregnancyEvent(String superPropertyId, int noOfChild, double length) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_NO_OF_CHILD, noOfChild);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_MARK_COMPLETE_PREGNANCY, superPropertyId, mixpanelEventProperties);
        logAddChildEvent(superPropertyId, noOfChild, length);
    }

    /**
     * Timeline events record Type and Value but never a View key, even when type is View. A
     * Feature Usage event follows.
     */
    public void logChildTimelineEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_CHILD_TIMELINE, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_CHILD_TIMELINE, superPropertyId, length);
    }

    /**
     * Same shape as the child timeline, under the Combined Timeline name.
     */
    public void logCombinedTimelineEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_COMBINED_TIMELINE, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_COMBINED_TIMELINE, superPropertyId, length);
    }

    /**
     * Same shape as the child timeline, under the Pregnancy Timeline name.
     */
    public void logPregnancyTimelineEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_PREGNANCY_TIMELINE, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_PREGNANCY_TIMELINE, superPropertyId, length);
    }

    /**
     * When type equals "View", the map gets View=Full. For example, type "View" sends {Type:View,
     * View:Full, Value}, while "Add" sends only Type and Value. A Feature Usage event follows.
     */
    public void logChildCalendarEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_CHILD_CALENDAR, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_CHILD_CALENDAR, superPropertyId, length);
    }

    /**
     * Same View=Full rule and companion Feature Usage event as the child calendar.
     */
    public void logPregnancyCalendarEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_PREGNANCY_CALENDAR, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_PREGNANCY_CALENDAR, superPropertyId, length);
    }

    /**
     * Unlike the child and pregnancy calendars, the adult calendar never adds a View key.
     */
    public void logAdultCalendarEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_ADULT_CALENDAR, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_ADULT_CALENDAR, superPropertyId, length);
    }

    /**
     * Adds View=Full for the View type, then a Feature Usage event.
     */
    public void logMeasurementsEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_MEASUREMENTS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_MEASUREMENTS, superPropertyId, length);
    }

    /**
     * Adds View=Full for the View type, then a Feature Usage event.
     */
    public void logMilestoneEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_MILESTONE, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_MILESTONE, superPropertyId, length);
    }

    /**
     * For the View type, checkForSubscriptionView picks View=Restricted or Full. When restricted
     * with a non-empty tool, a Get Subscription event is tracked before the Immunisations event,
     * and Feature Usage comes last.
     */
    public void logImmunisationsEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_IMMUNISATIONS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_IMMUNISATIONS, superPropertyId, length);
    }

    /**
     * Same restricted-view handling and three-event order as logImmunisationsEvent.
     */
    public void logPregnancyDocumentsEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_PREGNANCY_DOCUMENTS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_PREGNANCY_DOCUMENTS, superPropertyId, length);
    }

    /**
     * Same restricted-view handling and three-event order as logImmunisationsEvent.
     */
    public void logChildDocumentsEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_CHILD_DOCUMENTS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_CHILD_DOCUMENTS, superPropertyId, length);
    }

    /**
     * Adds View=Full for the View type, then a Feature Usage event.
     */
    public void logManageToolsEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_MANAGE_TOOLS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_MANAGE_TOOLS, superPropertyId, length);
    }

    /**
     * Same restricted-view handling as the other gated tools, so a View while restricted can add a
     * Get Subscription event.
     */
    public void logPrenatalTestsEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_PRENATAL_TESTS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_PRENATAL_TESTS, superPropertyId, length);
    }

    /**
     * Adds View=Full for the View type, then a Feature Usage event.
     */
    public void logPointersEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_POINTERS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_POINTERS, superPropertyId, length);
    }

    /**
     * Records Type and Value with no View key, then a Feature Usage event.
     */
    public void logManageFamilyEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_MANAGE_FAMILY, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_MANAGE_FAMILY, superPropertyId, length);
    }

    /**
     * Asks the library to send queued events now instead of waiting for its own upload schedule.
     */
    public void flushEventsToServer() {
        verify();
        mEventsLogger.flush();
    }

    /**
     * The Source property is set to the event name itself, alongside the caller's Type and Value.
     */
    public void logNotificationResponseEvent(String superPropertyId, String type, double length) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_SOURCE, EVENT_NOTIFICATION_RESPONSE);
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_NOTIFICATION_RESPONSE, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Action-style events record the caller's action string plus Value, with no Feature Usage
     * event.
     */
    public void logForceAppUpdateEvent(String superPropertyId, double length, String action) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_ACTION, action);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_FORCE_APP_UPDATE, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Same Action and Value shape as the force-update event.
     */
    public void logAppUpdateEvent(String superPropertyId, double length, String action) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_ACTION, action);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_APP_UPDATE, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Same Action and Value shape, under the Notifications event name.
     */
    public void logNotificationsEvent(String superPropertyId, double length, String action) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_ACTION, action);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_NOTIFICATIONS, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Same Action and Value shape, under the Add Spouse event name.
     */
    public void logAddSpouseEvent(String superPropertyId, double length, String action) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_ACTION, action);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_ADD_SPOUSE, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Same Action and Value shape, under the Allow Notification event name.
     */
    public void logAllowNotificationEvent(String superPropertyId, double length, String action) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_ACTION, action);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_ALLOW_NOTIFICATION, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Same restricted-view handling as the other gated tools, followed by a Feature Usage event.
     */
    public void logPregnancyHealthCardEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_PREGNANCY_HEALTH_CARD, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_PREGNANCY_HEALTH_CARD, superPropertyId, length);
    }

    /**
     * Same restricted-view handling as the other gated tools, followed by a Feature Usage event.
     */
    public void logChildHealthCardEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_CHILD_HEALTH_CARD, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_CHILD_HEALTH_CARD, superPropertyId, length);
    }

    /**
     * The caller's map is tracked as given, after logEvent adds member properties into it. A null
     * map tracks the event with no properties at all.
     */
    public void logPushNotificationResponseEvent(String superPropertyId, Map<String, Object> mixpanelEventProperties) {
        verify();
        logEvent(EVENT_NOTIFICATION_RESPONSE, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Single event through the double overload; no Feature Usage follows.
     */
    public void logFacebookAppInviteEvent(String superPropertyId, double length) {
        verify();
        logEvent(FEATURE_FACEBOOK_APP_INVITE, superPropertyId, length);
    }

    /**
     * Same restricted-view handling as the other gated tools, followed by a Feature Usage event.
     */
    public void logZScoreEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_Z_SCORE, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_Z_SCORE, superPropertyId, length);
    }

    /**
     * With an empty status code, neither statusCode nor Value is put. The map is still non-null,
     * so the event carries only the member properties logEvent adds.
     */
    public void logNoConnectionErrorEvent(String superPropertyId, double length, String statusCode) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        if (StringUtils.isNotEmpty(statusCode)) {
            mixpanelEventProperties.put(PARAMETER_STATUS_CODE, statusCode);
            mixpanelEventProperties.put(PARAMETER_VALUE, length);
        }
        logEvent(EVENT_NO_CONNECTION_SCREEN, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Records Type and Value with no View key, then a Feature Usage event.
     */
    public void logActivityPlannerEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
       mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_ACTIVITY_PLANNER, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_ACTIVITY_PLANNER, superPropertyId, length);
    }

    /**
     * Same restricted-view handling as the other gated tools, followed by a Feature Usage event.
     */
    public void logToothChartEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_TOOTH_CHART, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_TOOTH_CHART, superPropertyId, length);
    }

    /**
     * Value is put before the subscription check here, but a HashMap has no key order, so the
     * tracked properties match the other gated tools.
     */
    public void logCheckUpPlannerEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        logEvent(FEATURE_NAME_CHECKUP_PLANNER, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_CHECKUP_PLANNER, superPropertyId, length);
    }
    /**
     * Same as the checkup planner: Type and Value first, then the restricted-view check, then both
     * events.
     */
    public void logKickCounterEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        logEvent(FEATURE_NAME_KICK_COUNTER, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_KICK_COUNTER, superPropertyId, length);
    }

    /**
     * Same gated pattern as the kick counter, ending with a Feature Usage event.
     */
    public void logMentalMathsEvent(String superPropertyId, double length, String type, boolean showRestricted, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        checkForSubscriptionView(superPropertyId, mixpanelEventProperties, type, tool, showRestricted);
        logEvent(FEATURE_NAME_MENTAL_MATHS, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_MENTAL_MATHS, superPropertyId, length);

    }

    /**
     * Adds View=Full for the View type, then a Feature Usage event.
     */
    public void logFAQEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)) {
            mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_FAQ, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_FAQ, superPropertyId, length);

    }



    /**
     * The event name comes from the caller. Only Type and Value are sent, with no Feature Usage
     * event.
     */
    public void logSubscriptionScreens(String superPropertyId, double length, String type, String eventName) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(eventName, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Tool plus Value under a caller-chosen event name. checkForSubscriptionView calls it with
     * length 0 and the Get Subscription name.
     */
    public void logSubscriptionView(String superPropertyId, double length, String eventName, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TOOL, tool);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(eventName, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Acts only when type equals "View". Restricted needs both showRestricted and a non-empty
     * tool. For example, showRestricted true with tool "" gives View=Full and no extra event.
     * Non-View types leave the map untouched. The same superPropertyId is passed on, so the Get
     * Subscription event carries the same member properties.
     */
    private void checkForSubscriptionView(String superPropertyId,Map<String, Object> mixpanelEventProperties,String type,String tool,boolean showRestricted){
        if (EVENT_PARAMETER_TYPE_VIEW.equals(type)){
            if (showRestricted && StringUtils.isNotEmpty(tool)) {
                mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_RESTRICTED);
                logSubscriptionView(superPropertyId, 0, EVENT_GET_SUBSCRIPTION, tool);
            } else{
                mixpanelEventProperties.put(PARAMETER_VIEW_TYPE, EVENT_VIEW_TYPE_FULL);
            }
        }
    }

    /**
     * Tool is left out when empty, while Value is always sent.
     */
    public void logSubscriptionPopup(String superPropertyId, double length, String eventName, String tool) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        if (StringUtils.isNotEmpty(tool)) {
            mixpanelEventProperties.put(PARAMETER_TOOL, tool);
        }
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(eventName, superPropertyId, mixpanelEventProperties);
    }
    /**
     * Single event through the double overload, with Source equal to the event name.
     */
    public void logMentalMathsPopup(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_MENTAL_MATHS_POPUP, superPropertyId, length);
    }

    /**
     * Single event through the double overload, with Source equal to the event name.
     */
    public void logMentalMathsLearnMore(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_MENTAL_MATHS_LEARN_MORE, superPropertyId, length);
    }

    /**
     * Single event through the double overload, with Source equal to the event name.
     */
    public void logNHSSyndicatedContent(String superPropertyId, double length) {
        verify();
        logEvent(EVENT_NHS_SYNDICATED_CONTENT, superPropertyId, length);
    }

    /**
     * Type and Value only; no Feature Usage event.
     */
    public void logGPMessages(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_GP_MESSAGES, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Type and Value only; no Feature Usage event.
     */
    public void logPregnancyWeekDashboard(String superPropertyId,double length,String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_PREGNANCY_WEEK_DASHBOARD,superPropertyId,mixpanelEventProperties);
    }

    /**
     * Type and Value, then a Feature Usage event for Appointment.
     */
    public void logAppointmentEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_APPOINTMENT, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_APPOINTMENT, superPropertyId, length);
    }

    /**
     * Type and Value, then a Feature Usage event for Reorder Prescription.
     */
    public void logReorderPrescriptionsEvent(String superPropertyId, double length, String type) {
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_TYPE, type);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(FEATURE_NAME_REORDER_PRESCRIPTION, superPropertyId, mixpanelEventProperties);
        logFeatureUsageEvent(FEATURE_NAME_REORDER_PRESCRIPTION, superPropertyId, length);
    }
    /**
     * Type is always View here, and Source holds the share channel the caller passes, not the
     * event name.
     */
    public void logEventAppReferral(String superPropertyId, String shareChannel, double length){
        verify();
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_SOURCE,shareChannel);
        mixpanelEventProperties.put(PARAMETER_TYPE,EVENT_PARAMETER_TYPE_VIEW);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(EVENT_APP_REFERRAL, superPropertyId, mixpanelEventProperties);
    }

    /**
     * The screen argument is both the event name and the Source value. The caller's map must be
     * non-null, because put runs on it before logEvent, and it gains the member properties.
     */
    public void logNookOrderPlacedEvent(String screen,String superPropertyId, Map<String, Object> mixpanelEventProperties) {
        mixpanelEventProperties.put(PARAMETER_SOURCE,screen);
        logEvent(screen, superPropertyId, mixpanelEventProperties);
    }


    /**
     * Records an event with the given name as source and the given length as value.
     *
     * @param screen Required: Name of event
     */
    public void logEvent(String screen, String superPropertyId, double length) {
        // Every event sent this way has Source equal to its own name, plus the length as Value.
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(PARAMETER_SOURCE,screen);
        mixpanelEventProperties.put(PARAMETER_VALUE, length);
        logEvent(screen, superPropertyId, mixpanelEventProperties);
    }

    /**
     * Prepares for the Analytics service to record a user viewing a Activity
     * or any interaction triggering an event.
     *
     * @param screen Required: Name of event
     */
    public void logEvent(String screen) {
        // Passing a null map skips getAppEventProperties, so the event carries no member or tenure
        // properties.
        logEvent(screen, null, null);
    }

    /**
     * Prepares for the Analytics service to record a user viewing a Activity
     * or any interaction triggering an event.
     *
     * @param screen                Required: Name of event
     * @param customParameterValues Optional:
     */
    public void logEvent(String screen, String superPropertyId, Map<String, Object> customParameterValues) {
        // Core path every log method ends in. Only JSONException is caught, and any other
        // exception reaches the caller.
        try {
            // A null map means a bare track with no properties.
            if (customParameterValues != null) {
                // Enrichment runs before the copy, so member properties are included and the
                // caller's map is changed.
                getAppEventProperties(customParameterValues, superPropertyId);
                JSONObject mixpanelEventProperties = new JSONObject();
                // Copies each entry into the JSONObject. Android's JSONObject.put rejects NaN or
                // infinite numbers, so a length of NaN throws here and drops to the catch block.
                Iterator<String> iterator = customParameterValues.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Logs every property at debug level, as "eventName: key: value".
                    LogUtils.LOGD(TAG, screen + ": " + key + ": " + customParameterValues.get(key));
                    mixpanelEventProperties.put(key, customParameterValues.get(key));
                }
                mEventsLogger.track(screen, mixpanelEventProperties);
            } else {
                mEventsLogger.track(screen);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            // On a JSON failure the event is still tracked, but with none of its properties.
            mEventsLogger.track(screen);
        }
    }

    /**
     * No verify call and no member id. getAppEventProperties gets null, so what it adds depends on
     * whether StringUtils.isNotEmpty treats null as empty.
     */
    public void logNookGuidanceAction(String destinationName, String destinationId, String guidanceTitle, String guidanceType ) {
        Map<String, Object> mixpanelEventProperties = new HashMap<>();
        mixpanelEventProperties.put(NOOK_GUIDANCE_PARAM_DESTINATION_NAME,destinationName);
        mixpanelEventProperties.put(NOOK_GUIDANCE_PARAM_DESTINATION_ID,destinationId);
        mixpanelEventProperties.put(NOOK_GUIDANCE_PARAM_TITLE,guidanceTitle);
        mixpanelEventProperties.put(NOOK_GUIDANCE_PARAM_TYPE,guidanceType);
        mixpanelEventProperties.put(PARAMETER_SOURCE,EVENT_NOOK_GUIDANCE_ACTION_CLICKED);
        logEvent(EVENT_NOOK_GUIDANCE_ACTION_CLICKED,null, mixpanelEventProperties);
    }

    /**
     * Sets the library's tracking identity directly on the field, without verify.
     * initializeUserProperties calls it before identifying the people profile.
     */
    public void setUserID(String userID) {
        mEventsLogger.identify(userID);
    }

    /**
     * Passes null to identify on the field directly, without verify.
     */
    public void clearUserID() {
        mEventsLogger.identify(null);
    }

    public void setPushNotificationsRegistrationId(String pushNotificationsRegistrationId, String superPropertyId) {
        return;
    }
}
