/*
 * Gathers app-wide constants in one interface: Intent and Bundle extra keys, fragment action
 * names, URL query fragments, JSON and preference keys, request and result codes, RecyclerView
 * view types, date patterns and two masking regexes. Every field is implicitly public static
 * final. Strings and ints set from constant expressions are copied into callers at compile time,
 * so editing one of those values needs its callers recompiled. The broadcast action, the MediaType
 * values and the arrays are instead built once, when the interface is first initialized, and that
 * step calls App.getAppContext(). Numbers are reused across groups (111, 112, 1000, 2000, 5000,
 * 6002), so a value only has meaning together with the group it is read against, and the nested
 * BOTTOM_BAR_INDEX annotation constrains tab index ints at compile time.
 */
package com.velnoren.limited.utils;

import android.Manifest;

import androidx.annotation.IntDef;

import com.velnoren.limited.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.MediaType;

/**
 * The Interface IConstants.
 */

public interface IConstants {

    /**
     * Charset name in the string form that URLEncoder.encode and String.getBytes(String) take;
     * those overloads declare UnsupportedEncodingException, though UTF-8 is a charset every Java
     * platform must support.
     */
    String CHAR_SET_UTF_8 = "UTF-8";
    String SIGN_IN_PROVIDER_NHS = "NHS";

    /**
     * The two permission request codes differ, so a result callback can tell a prompt sent with
     * one from a prompt sent with the other. PUSH_NOTIFICATION_ID also holds 1000, which does not
     * clash because notification ids and request codes are separate namespaces.
     */
    int PERMISSION_REQUEST_CODE = 1000;
    int PERMISSION_REQUEST_CODE_CALENDAR_SYNC = 3000;

    /**
     * Lower-case build type names; a String.equals check against them is case-sensitive, so
     * "Release" would match neither.
     */
    String RELEASE_BUILD = "release";
    String DEBUG_BUILD = "debug";

    /**
     * Not a compile-time constant: it is computed when the interface is first initialized, which
     * happens on the first read of this field or of any other non-constant field here (MediaType
     * values, arrays). If App.getAppContext() returns null at that moment, getPackageName throws,
     * initialization fails with ExceptionInInitializerError and later reads of non-constant fields
     * throw NoClassDefFoundError. For package "com.example.app" the value is
     * "com.example.app.localBroadcast.IMAGE_UPLOAD".
     */
    String LOCAL_BROADCAST_ACTION_IMAGE_UPLOAD = App.getAppContext().getPackageName() + ".localBroadcast.IMAGE_UPLOAD";

    /**
     * NotificationManager identifies a posted notification by tag plus id, so posting again with
     * this same pair replaces the earlier notification instead of adding a second one.
     */
    int PUSH_NOTIFICATION_ID = 1000;
    String PUSH_NOTIFICATION_TAG = "PUSH_NOTIFICATION";

    /**
     * Codes 5000 to 5003 sit above every HTTP status (100 to 599), so an int holding one cannot be
     * mistaken for the HTTP codes below. The next two use 6001 and 6002, and 6002 is also
     * CONTROLLER_STATUS_READY, so compare these only with values from their own group.
     */
    int ERROR_CODE_API_ERROR = 5000;
    int ERROR_CODE_INVALID_RESPONSE = 5001;
    int ERROR_CODE_NO_NETWORK_ERROR = 5002;
    int ERROR_CODE_NOT_ENOUGH_SUBSCRIPTION = 5003;
    int LEARN_ABOUT_MENTALHEALTH = 6001;
    int MENTAL_HEALTH_HEADER = 6002;

    /**
     * Standard HTTP status numbers for comparison with a response code.
     */
    int ERROR_HTTP_UNAUTHORIZED_ACCESS = 401;
    int ERROR_HTTP_NOT_FOUND = 404;
    int ERROR_HTTP_INTERNAL_ERROR = 500;

    int SUCCESS_CODE = 200;
    /**
     * 2000 lies outside the HTTP range, unlike SUCCESS_CODE; the same number is
     * REQUEST_CODE_FILE_CHOOSER, which belongs to a separate namespace.
     */
    int SUCCESS_CODE_HAS_ENOUGH_FAMILY_SUBSCRIPTION = 2000;

    /**
     * JSON keys: the constant names can change freely, but the values are the keys written to or
     * read from JSON, so editing a value changes the payload format.
     */
    String JASON_KEY_IS_TEMP = "is_temp";
    String JSON_KEY_PREMIUM_SUBSCRIPTION = "premium_subscription";

    /**
     * All three are in milliseconds, so 60000 ms is 60 seconds. Pass them with
     * TimeUnit.MILLISECONDS, because read as seconds the same number would mean over 16 hours.
     */
    int DEFAULT_CONNECT_TIMEOUT_MILLIS = 60000;
    int DEFAULT_WRITE_TIMEOUT_MILLIS = 60000;
    int DEFAULT_READ_TIMEOUT_MILLIS = 60000;

    /**
     * SimpleDateFormat pattern: the quoted 'T' is a literal letter, HH is the 0-23 hour, and there
     * is no zone field, so parsing falls back on the formatter's own time zone.
     */
    String DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * The appended Z is SimpleDateFormat's RFC 822 zone letter, which formats an offset such as
     * "+0000" or "-0500" after the seconds.
     */
    String SERVER_DEFAULT_DATE_FORMAT = DEFAULT_DATE_FORMAT + "Z";
    /**
     * MMM gives a short month name in the formatter's locale, so the text produced or accepted by
     * these patterns depends on the Locale given to the formatter.
     */
    String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    String DATE_FORMAT_DD_MMM_YYYY = "dd MMM yyyy";
    String DATE_FORMAT_MMM_YYYY = "MMM yyyy";
    String DATE_FORMAT_DD_MMM_YYYY_HH_MM = "dd MMM yyyy HH:mm";
    /**
     * yy gives two digits; on parsing, SimpleDateFormat places a two-digit year within 80 years
     * before and 20 years after the time the formatter was created.
     */
    String DATE_FORMAT_DD_MMM_YY = "dd MMM yy";
    /**
     * hh is the 1-12 hour and a is the AM/PM marker, so 13:05 formats as "01:05 PM".
     */
    String DATE_FORMAT_DD_MMM_YYYY_HH_MM_A = "dd MMM yyyy hh:mm a";
    String DATE_FORMAT_HH_MM_A = "hh:mm a";
    /**
     * HH is the 0-23 hour, so 13:05 stays "13:05".
     */
    String DATE_FORMAT_HH_MM = "HH:mm";

    /**
     * Uses hh without an AM/PM marker, so 01:05 and 13:05 both format as "01:05".
     */
    String DEFAULT_TIME_FORMAT = "hh:mm";
    String DATE_FORMAT_YYYY = "yyyy";
    String EXTRA_DEVICE_TYPE = "EXTRA_DEVICE_TYPE";
    String EXTRA_NOTIFICATION_TYPE = "EXTRA_NOTIFICATION_TYPE";

    //region TOOL IDENTIFIER
    String TOOL_IDENTIFIER_CHILD_HEALTH_CARD = "Child Health Card";
    /**
     * Tool identifiers mix display-style text ("Child Health Card") with snake_case
     * ("health_records"). A lookup with String.equals is case- and space-sensitive, so each value
     * must be used exactly as written.
     */
    String TOOL_IDENTIFIER_CALENDAR = "Calendar";
    String TOOL_IDENTIFIER_ACTIVITY_PLANNER = "Activity Planner";
    String TOOL_IDENTIFIER_DENTAL_HEALTH = "Dental health";
    String TOOL_IDENTIFIER_TOOTH_CHART = "Tooth Chart";
    String TOOL_IDENTIFIER_TIMELINE = "Timeline";
    String TOOL_IDENTIFIER_NHS_LIBRARY = "NHS Library";
    /**
     * A second, separate string for the library tool beside the display-style one above; a check
     * against only one of them does not match the other.
     */
    String TOOL_IDENTIFIER_NHS_LIBRARY2 = "nhs_library";
    String TOOL_IDENTIFIER_POINTERS = "Pointers";
    String TOOL_IDENTIFIER_Z_SCORE = "Z score";
    String TOOL_IDENTIFIER_HEALTH_REPORT = "Health Report";
    String TOOL_IDENTIFIER_CHECKUP_PLANNER = "Checkup Planner";
    String TOOL_IDENTIFIER_IMMUNISATIONS = "Immunisations";
    String TOOL_IDENTIFIER_VACCINATIONS = "Vaccinations";
    String TOOL_IDENTIFIER_PREGNANCY_HEALTH_CARD = "Pregnancy Health Card";
    String TOOL_IDENTIFIER_MEASUREMENTS = "Measurements";
    String TOOL_IDENTIFIER_SKIN_ASSESSMENT = "Skin assessment";
    String TOOL_IDENTIFIER_CONTRACTION_TIMER = "Contraction Timer";
    String TOOL_IDENTIFIER_USER_PROFILE = "User Profile";
    String TOOL_IDENTIFIER_KICK_COUNTER = "Kick Counter";
    String TOOL_IDENTIFIER_PRENATAL_TESTS = "Prenatal Tests";
    String TOOL_IDENTIFIER_FAQ = "FAQ";
    /**
     * Same text as ACTION_CARD_REFERRAL, so either constant compares equal to the same string.
     */
    String TOOL_IDENTIFIER_REFERRAL = "app_referral";
    String TOOL_IDENTIFIER_DOCUMENTS = "Documents";
    String TOOL_IDENTIFIER_MILESTONES = "Milestones";
    String TOOL_IDENTIFIER_VISION_HEALTH = "Vision Health";

    String TOOL_IDENTIFIER_NOOK_LIST = "Nook";
    /**
     * These values vary in case: "Order_details" starts upper case, while the other two are all
     * lower case.
     */
    String TOOL_IDENTIFIER_NOOK_PRODUCT_DETAILS = "product_details";
    String TOOL_IDENTIFIER_NOOK_DETAILS = "nook_details";
    String TOOL_IDENTIFIER_NOOK_ORDER_DETAILS = "Order_details";
    String TOOL_IDENTIFIER_MANAGE_TOOLS = "Manage Tools";
    String TOOL_IDENTIFIER_MENTAL_MATHS = "Mental Maths";

    String TOOL_IDENTIFIER_HEALTH_RECORDS = "health_records";
    String TOOL_IDENTIFIER_CHANGE_OF_GP = "change_of_gp";
    String TOOL_IDENTIFIER_BOOK_APPOINTMENT = "book_appointment";
    String TOOL_IDENTIFIER_CALL_GP = "call_gp";
    String TOOL_IDENTIFIER_MANAGE_GP = "manage_clinic";
    /**
     * Its value differs from TOOL_IDENTIFIER_MANAGE_GP ("manage_clinic"), so the two constants
     * never match the same string.
     */
    String TOOL_IDENTIFIER_MANAGE_GP_DEEP_LINK = "Manage GP";
    String TOOL_IDENTIFIER_MANAGE_GP_MESSAGES = "manage_messages";
    String TOOL_IDENTIFIER_MANAGE_GP_PRESCRIPTIONS = "manage_prescription";
    String TOOL_IDENTIFIER_MANAGE_GP_APPOINTMENTS = "manage_appointment";
    String TOOL_IDENTIFIER_MANAGE_GP_DOCUMENTS = "manage_documents";
    String TOOL_IDENTIFIER_MANAGE_GP_PROXY_ACCESS = "manage_proxy_access";
    String TOOL_IDENTIFIER_ENABLE_MFA = "enable_mfa";
    String TOOL_IDENTIFIER_NHS_LOGIN_SWITCH = "switch_nhs_login";

    String TOOL_IDENTIFIER_NEMS_WELCOME_BABY = "welcome_baby";
    String TOOL_IDENTIFIER_NEMS_PROFESSIONAL_CONTACTS = "nems_professional_contact";
    String TOOL_IDENTIFIER_NEMS_BIRTH_DETAILS = "nems_birth_details";
    String TOOL_IDENTIFIER_NEMS_VACCINATION = "nems_vaccinations";
    String TOOL_IDENTIFIER_NEMS_BLOOD_SPOT_OUTCOME = "nems_blood_spot_outcome";
    String TOOL_IDENTIFIER_NEMS_NIPE_OUTCOME = "nems_nipe_outcome";
    String TOOL_IDENTIFIER_NEMS_HEARING_SCREENING = "nems_new_born_hearing";

    String TOOL_IDENTIFIER_COUPONS = "coupons";
    String TOOL_IDENTIFIER_COMPLETE_PREGNANCY = "complete_pregnancy";
    //endregion

    String EXTRA_CHILD_NAME = "EXTRA_CHILD_NAME";
    String EXTRA_CHILD_MEMBER_ID = "EXTRA_CHILD_MEMBER_ID";
    String EXTRA_FILTER_COUNT = "EXTRA_FILTER_COUNT";
    String EXTRA_FINISH_CONTROLLER = "FINISH_CONTROLLER";
    String EXTRA_ORDER_ID = "extra_order_id";

    String EMPTY_STRING = "";

    String TOOL_ID = "tool_id";
    String MEMBER_ID = "member_id";
    String MEMBER_TYPE_CHILD = "child";
    String MEMBER_TYPE_PARENT = "parent";
    String FAMILY_ID = "family_id";
    String TITLE = "title";
    String ROLE = "role";

    /**
     * Both "GrandFather" and "Grand Father", and the matching mother pair, exist as separate
     * constants, so a match on one spelling misses the other.
     */
    String ROLE_AUNT = "Aunt";
    String ROLE_BROTHER = "Brother";
    String ROLE_DAUGHTER = "Daughter";
    String ROLE_FATHER = "Father";
    String ROLE_GRANDFATHER = "GrandFather";
    String ROLE_GRANDMOTHER = "GrandMother";
    String ROLE_GRAND_FATHER = "Grand Father";
    String ROLE_GRAND_MOTHER = "Grand Mother";
    String ROLE_GUARDIAN = "Guardian";
    String ROLE_MOTHER = "Mother";
    String ROLE_NANNY = "Nanny";
    String ROLE_SISTER = "Sister";
    String ROLE_SON = "Son";
    String ROLE_UNCLE = "Uncle";

    /**
     * A receiver must read with the same constant the sender used. A key with no entry makes
     * getStringExtra return null and getIntExtra return the default it is given.
     */
    String EXTRA_TOOL_ID = "EXTRA_TOOL_ID";
    String EXTRA_TOOL_IDENTIFIER = "EXTRA_TOOL_IDENTIFIER";
    String EXTRA_PREGNANCY_NAME = "EXTRA_PREGNANCY_NAME";
    String EXTRA_PREGNANCY_WEEK = "EXTRA_PREGNANCY_WEEK";
    String EXTRA_FAMILY_ID = "EXTRA_FAMILY_ID";
    String EXTRA_FAMILY_NAME = "EXTRA_FAMILY_NAME";
    String EXTRA_MOTHER_NAME = "EXTRA_MOTHER_NAME";
    String EXTRA_MOTHER_ID = "EXTRA_MOTHER_ID";
    String EXTRA_PREGNANCY_ID = "EXTRA_PREGNANCY_ID";
    String EXTRA_PREGNANCY_DUE_DATE = "EXTRA_PREGNANCY_DUE_DATE";
    String EXTRA_PREGNANCY_OVERDUE = "EXTRA_PREGNANCY_OVERDUE";
    String EXTRA_PREGNANT_MEMBER_ID = "EXTRA_PREGNANT_MEMBER_ID";

    String EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME";
    String EXTRA_FRAGMENT_ID = "EXTRA_FRAGMENT_ID";
    String EXTRA_TOPIC_ID = "EXTRA_TOPIC_ID";
    String EXTRA_SUB_TOPIC_ID = "EXTRA_SUB_TOPIC_ID";
    String EXTRA_FAQ_OPEN_QA = "faq_open_qa";
    String EXTRA_LAYOUT_ID = "EXTRA_LAYOUT_ID";
    String EXTRA_ALLERGY_ID = "EXTRA_ALLERGY_ID";
    String EXTRA_IMAGE_RESOURCE = "EXTRA_IMAGE_RESOURCE";
    String EXTRA_TIMELINE_TEXT = "timeline_text";

    String EXTRA_WEEK_ID = "EXTRA_WEEK_ID";
    String EXTRA_DAILY_REPORT_POSITION = "EXTRA_DAILY_REPORT_POSITION";

    String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    String EXTRA_NHS_LOGIN_TYPE = "EXTRA_NHS_LOGIN_TYPE";
    String EXTRA_MEMBER_TYPE = "EXTRA_MEMBER_TYPE";
    String EXTRA_AUTH_USED_FOR = "EXTRA_AUTH_USED_FOR";

    String EXTRA_IS_CONTROLLER = "EXTRA_IS_CONTROLLER";
    String EXTRA_BASIC_SETUP = "EXTRA_BASIC_SETUP";
    String EXTRA_IS_EDIT = "EXTRA_IS_EDIT";
    String EXTRA_CREATE_CHILD = "EXTRA_CREATE_CHILD";
    String EXTRA_CREATE_PREGNANCY = "EXTRA_CREATE_PREGNANCY";
    String EXTRA_CREATE_FAMILY = "EXTRA_CREATE_FAMILY";
    String EXTRA_ADD_CHILD_FLAG = "EXTRA_ADD_CHILD_FLAG";
    String EXTRA_SHOW_ADD_CHILD_PREGNANCY = "EXTRA_SHOW_ADD_CHILD_PREGNANCY";
    String EXTRA_FLAG_CHILD_PREGNANCY = "EXTRA_FLAG_CHILD_PREGNANCY";
    String EXTRA_FLOW_PREGNANCY = "EXTRA_FLOW_PREGNANCY";
    String EXTRA_FROM_REORDER_FLOW = "EXTRA_FROM_REORDER_FLOW";
    String EXTRA_BLOOD_GROUP = "EXTRA_BLOOD_GROUP";
    String EXTRA_DATE_OF_BIRTH = "EXTRA_DATE_OF_BIRTH";
    String EXTRA_CAN_SKIP = "EXTRA_CAN_SKIP";
    String EXTRA_NEW_ORDER = "extra_new_order";
    String EXTRA_PRODUCT = "extra_product";
    String EXTRA_PRODUCT_ID = "extra_product_id";
    String EXTRA_PRODUCT_QUANTITY = "extra_product_quantity";
    String EXTRA_PROMO_CODE = "extra_promo_code";
    String EXTRA_PRODUCT_PRICE = "extra_product_price";
    String EXTRA_NEMS_CREATE_FAMILY_REQUEST = "extra_nems_create_family_request";

    String EXTRA_MEMBER_NAME = "EXTRA_MEMBER_NAME";
    String EXTRA_FIRST_NAME = "EXTRA_FIRST_NAME";
    String EXTRA_LAST_NAME = "EXTRA_LAST_NAME";
    String EXTRA_MEMBER_TYPE_LIST = "EXTRA_MEMBER_TYPE_LIST";
    /**
     * The value is "ROLE" in upper case, while ROLE above is "role". Bundle keys are
     * case-sensitive, so the two never name the same entry.
     */
    String EXTRA_ROLE = "ROLE";

    String EXTRA_TOKEN = "EXTRA_TOKEN";
    String EXTRA_EMAIL_ID = "EXTRA_EMAIL_ID";
    String EXTRA_API_LINK = "EXTRA_API_LINK";
    String EXTRA_DEEP_LINK = "EXTRA_DEEP_LINK";
    String EXTRA_EYE_CHART = "EXTRA_EYE_CHART";
    String EXTRA_IS_GOOGLE_MENTAL_MATH_LAUNCHED = "is_google_mental_math_launched";
    String EXTRA_TEMP_ACCESS_TOKEN = "EXTRA_TEMP_ACCESS_TOKEN";
    String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
    String EXTRA_MESSAGE_DETAIL = "EXTRA_MESSAGE_DETAIL";
    String EXTRA_UNREAD_MESSAGE = "EXTRA_UNREAD_MESSAGE";
    String EXTRA_ATTACHMENT_ID = "EXTRA_ATTACHMENT_ID";
    String EXTRA_TITLE = "EXTRA_TITLE";
    String EXTRA_QUESTION_DETAIL_ID = "EXTRA_QUESTION_DETAIL_ID";
    /**
     * The stored key text is "EXTRA_VERIFY_MODE", not the constant's own name, so a hand-typed
     * "EXTRA_OTP_VERIFY_MODE" would miss it.
     */
    String EXTRA_OTP_VERIFY_MODE = "EXTRA_VERIFY_MODE";
    String EXTRA_FROM_SUBSCRIPTION_MANAGER = "EXTRA_FROM_SUBSCRIPTION_MANAGER";

    /**
     * Plain "message", without the upper-case EXTRA_ form used by most keys here.
     */
    String EXTRA_MESSAGE = "message";

    /**
     * Bare parameter names with no '=' or '&', unlike the PARAM_ query fragments further down.
     */
    String PARAM_INVITATION_ID = "invitation_id";
    String PARAM_NOTIFICATION_ID = "notification_id";
    String PARAM_USER_ID = "user_id";
    String PARAM_PASSWORD_VALIDATION_TYPE = "password_validation_type";

    String EXTRA_MULTIFACTOR_AUTH_EMAIL = "EXTRA_MULTIFACTOR_AUTH_EMAIL";
    String EXTRA_MULTIFACTOR_AUTH_PHONE_NUMBER = "EXTRA_MULTIFACTOR_AUTH_PHONE_NUMBER";

    String EXTRA_MULTIFACTOR_METHOD = "EXTRA_MULTIFACTOR_METHOD";

    String EXTRA_NHS_LOGIN = "EXTRA_NHS_LOGIN";
    String EXTRA_NHS_LOGIN_TOKEN = "EXTRA_NHS_LOGIN_TOKEN";

    String EXTRA_URL = "EXTRA_URL";

    String EXTRA_SKIP = "EXTRA_SKIP";

    // Masks all but the first two characters and the last one before '@'
    String EMAIL_MASK_REGULAR_EXP = "(?<=.{2}).(?=[^@]*?.{1}@)";
    // Masks all but the first two and the last two characters
    String MOBILE_NUMBER_MASK_REGULAR_EXP = "(?<!^.?).(?!.?$)";

    String EXTRA_STATUS_CODE = "EXTRA_STATUS_CODE";
    String EXTRA_RESPONSE = "EXTRA_RESPONSE";

    String KEY_ERROR_TYPE = "error_type";
    String KEY_FREE_TRIAL_END_DATE_MESSAGE = "free_trial_end_date_message";

    String EXTRA_PROVIDER = "EXTRA_PROVIDER";

    String EXTRA_UID = "EXTRA_UID";
    String EXTRA_MIN_YEAR = "EXTRA_MIN_YEAR";
    String EXTRA_MAX_YEAR = "EXTRA_MAX_YEAR";
    String EXTRA_CATEGORY_TYPE = "category_type";
    String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    String EXTRA_MEASUREMENT = "EXTRA_MEASUREMENT";
    String EXTRA_HAEMOGLOBIN = "EXTRA_HAEMOGLOBIN";
    String EXTRA_BP_ID = "EXTRA_BP_ID";
    String EXTRA_CHECKUP_PLAN_ID = "EXTRA_CHECKUP_PLAN_ID";
    String EXTRA_SUB_TITLE = "EXTRA_SUB_TITLE";
    String EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION";
    String EXTRA_FEED_ID = "EXTRA_FEED_ID";
    String EXTRA_MEASUREMENT_ID = "EXTRA_MEASUREMENT_ID";
    String EXTRA_HAEMOGLOBIN_ID = "EXTRA_HAEMOGLOBIN_ID";
    String EXTRA_FULL_GRAPH_Y_AXIS_VALUE = "EXTRA_FULL_GRAPH_Y_AXIS_VALUE";
    String EXTRA_FILE_URL = "EXTRA_FILE_URL";
    String EXTRA_IS_TIMELINE = "IS_TIMELINE";
    String EXTRA_SUBSCRIBER_ID = "EXTRA_SUBSCRIBER_ID";
    /**
     * EXTRA_DOCTOR_ID below holds this same text, so writing both into one Bundle or Intent keeps
     * only the entry written last.
     */
    String EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID";
    String EXTRA_SCHEDULE_ID = "EXTRA_SCHEDULE_ID";
    String EXTRA_NAVIGATE_TO_TOOL = "EXTRA_NAVIGATE_TO_TOOL";
    String EXTRA_IS_SUBSCRIBED = "EXTRA_IS_SUBSCRIBED";
    String EXTRA_GP_ACCOUNT_ID = "EXTRA_GP_ACCOUNT_ID";
    String EXTRA_MOBILE_NUMBER = "EXTRA_MOBILE_NUMBER";
    String EXTRA_PREVIEW_IMAGE_INDEX = "EXTRA_PREVIEW_IMAGE_INDEX";
    String EXTRA_FEATURE_TYPE = "EXTRA_FEATURE_TYPE";
    String EXTRA_COMBINED_TIMELINE = "COMBINED_TIMELINE";
    String EXTRA_PARCELABLE = "EXTRA_PARCELABLE";
    String EXTRA_PARCELABLE_LIST = "EXTRA_PARCELABLE_LIST";
    String EXTRA_PARCELABLE2 = "EXTRA_PARCELABLE2";
    String EXTRA_PARCELABLE3 = "EXTRA_PARCELABLE3";
    String EXTRA_SELECT_ADDRESS = "EXTRA_SELECT_ADDRESS";
    String EXTRA_JSON_REQUEST_OBJECT = "EXTRA_JSON_REQUEST_OBJECT";
    String EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION";
    String EXTRA_FROM_USER_PROFILE = "EXTRA_FROM_USER_PROFILE";

    String EXTRA_FROM_EDIT_PREGNANCY_FLOW = "EXTRA_FROM_EDIT_PREGNANCY_FLOW";

    String EXTRA_MEMBER_LIST = "EXTRA_MEMBER_LIST";
    String EXTRA_SELECTED_MILESTONE_TYPE_LIST = "selected_milestone_type_list";
    String EXTRA_SELECTED_MILESTONE_ACCOMPLISHMENT_LIST = "selected_milestone_accomplishment_list";
    String EXTRA_SELECTED_STATUS_LIST = "selected_status_list";
    String EXTRA_SELECTED_TEETH_LIST = "selected_teeth_list";
    String EXTRA_FROM_CHILD_COUNT = "EXTRA_FROM_CHILD_COUNT";
    String EXTRA_IS_SHOW_KICK_COUNT_SCHEDULED_SCREEN = "show_kick_count_schedule_screen";
    String EXTRA_SHOW_LOGOFF = "extra_show_logoff";
    String EXTRA_FROM_PREGNANCY_COMPLETE = "EXTRA_FROM_PREGNANCY_COMPLETE";

    String EXTRA_KICK_SCHEDULE_STATUS = "kick_schedule_status";
    String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";
    String EXTRA_SELECTED_PARTICIPANTS_IDS = "SELECTED_PARTICIPANTS_IDS";
    String EXTRA_SELECTED_TIME_ZONE = "EXTRA_SELECTED_TIME_ZONE";

    String JASON_KEY_MEMBER_FIRST_NAME = "member_fname";
    String JASON_KEY_MEMBER_LAST_NAME = "member_lname";
    String JASON_KEY_MEMBER_DATE_OF_BIRTH = "member_dob";
    String JASON_KEY_MEMBER_ROLE = "member_role";
    String JASON_KEY_IS_MEMBER_PROXY_ACCESS = "member_is_proxy_access";
    String JASON_KEY_MEMBER_NHS_NUMBER = "member_nhs_number";
    String JASON_KEY_IS_NEMS_SUBSCRIBED = "is_nems_subscribed";

    String EXTRA_CLINIC_ORGANISATION_TYPE = "EXTRA_CLINIC_ORGANISATION_TYPE";

    String EXTRA_JAB_DOCTOR_NAME = "jab_doctor_name";
    String EXTRA_JAB_HOSPITAL_NAME = "jab_hospital_name";
    String EXTRA_JAB_LOCATION = "jab_location";
    String EXTRA_JAB_NOTES = "jab_notes";

    String EXTRA_REFERRAL_SOURCE = "EXTRA_REFERRAL_SOURCE";
    String EXTRA_SHOULD_REFRESH_DATA_SET = "EXTRA_SHOULD_REFRESH_DATA_SET";

    String JSON_KEY_FAQ_TOPIC_ID = "faq_topic_id";
    String JSON_KEY_FAQ_SUB_TOPIC = "faq_sub_topic_id";
    String JSON_KEY_FAQ_SCREEN = "faq_screen";
    String JSON_KEY_FAQ_QUESTION_ID = "faq_question_id";
    String JSON_KEY_FEATURE_TYPE = "feature_type";

    /**
     * Same key text as EXTRA_MEMBER_ID; a read through either constant returns whatever was last
     * stored under that shared key.
     */
    String EXTRA_DOCTOR_ID = "EXTRA_MEMBER_ID";

    // Activity request codes
    int REQUEST_CODE_CHILD_COUNT_SELECTION = 112;
    /**
     * FragmentActivity accepts only request codes that fit in the lower 16 bits (at most 65535),
     * which every value here does. Codes only need to differ among results handled by the same
     * activity or fragment; 112 also appears as a view type below, which is a separate use.
     */
    int REQUEST_CODE_DOB_SELECTION = 122;
    int REQUEST_CODE_GENDER_SELECTION = 123;
    int REQUEST_CODE_EMOTIONAL_FEEDBACK = 2001;
    int REQUEST_CODE_FILE_CHOOSER = 2000;
    int REQUEST_CODE_EDIT_PROFILE = 5000;
    int REQUEST_CODE_BOOK_APPOINTMENT = 201;
    int REQUEST_CODE_ADD_PROXY_PATIENTS = 202;
    int REQUEST_CODE_PRESCRIPTIONS_ORDER = 203;
    int REQUEST_CODE_ADD_UPDATE_ADDRESS = 3001;

    String REFERRAL_SOURCE_ACTION_CARD = "action_card";
    String REFERRAL_SOURCE_POPUP = "popup";
    String REFERRAL_SOURCE_SETTINGS = "settings";

    String CHECKUP_PLAN_ID = "checkup_plan_id";
    /**
     * RecyclerView view types must be distinct within one adapter. The health card groups below
     * reuse 111 to 116, which is harmless only while the groups are never mixed in one adapter.
     */
    int CHECKUP_PLANNER_SUMMARY = 111;
    int CHECKUP_PLANNER_RECOMMENDED_POINTERS = 112;
    int CHECKUP_PLANNER_SCHEDULE_LIST = 113;
    int CHECKUP_PLANNER_EMPTY_SCHEDULE = 114;
    int CHECKUP_PLANNER_ADD_SCHEDULE = 115;
    int CHECKUP_PLANNER_HEAD_SCHEDULE = 116;


    /**
     * A custom result code: Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so 110 never equals
     * either.
     */
    int RESULT_CODE = 110;

    String PASSWORD_VALIDATION_TYPE = "type2";

    String KEY_ERROR_CODE = "error_code";

    // Activity and its Fragment internal Communication Constants
    int ADD_CHILD_CONTROLLER_RESULT_INTENT = 141;
    /**
     * Request codes 141 to 144 are consecutive and do not collide with the other request and
     * permission codes in this interface.
     */
    int REQUEST_CODE_INTENT_EDIT_PREGNANCY = 142;
    int REQUEST_CODE_INTENT_EDIT_PREGNANCY_SELECT_MOTHER = 143;
    int REQUEST_CODE_SELECT_ROLE = 144;

    /**
     * No index 4 is defined, and -1 lies outside the 0-based range. BOTTOM_BAR_INDEX lists exactly
     * these six values with SOURCE retention, so lint flags an annotated int given any other
     * number, while nothing of the annotation remains in the compiled class.
     */
    int TAB_INDEX_HOME = 0;
    int TAB_INDEX_MANAGE_FAMILY = 1;
    int TAB_INDEX_GUIDANCE = 2;
    int TAB_INDEX_SETTINGS = 3;
    int TAB_INDEX_DRAWER_MENU = 5;
    int TAB_INDEX_NONE = -1;

    // Version control Fragment
    int FORCE_UPDATE_VERSION_CONTROL_FRAGMENT = 0;
    /**
     * Modes 0 to 2, with force update as 0, the default of an int field, so an int field never
     * assigned reads as the force-update mode.
     */
    int UPDATE_VERSION_CONTROL_FRAGMENT = 1;
    int NOTIFICATION_VERSION_CONTROL_FRAGMENT = 2;

    String ALEXA_VIDEO_URL = "https://www.youtube.com/watch?v=f9-nHDfqJiw";
    /**
     * A MIME pattern with a wildcard subtype; used as an Intent type, it lets a picker offer any
     * image format.
     */
    String FILE_TYPE_ALLOWED_FOR_UPLOAD = "image/*";
    /**
     * Prefix for Uri.parse("package:" + packageName), the URI form that
     * Settings.ACTION_APPLICATION_DETAILS_SETTINGS expects.
     */
    String PACKAGE_URL_SCHEME = "package:";

    /**
     * 1 selects POST and 2 selects PUT; 0, the int default, matches neither.
     */
    int REQUEST_TYPE_POST = 1;
    int REQUEST_TYPE_PUT = 2;

    // Available basic communication Actions like Open Navigation Drawer
    int ACTION_CLOSE_SELF = 0;
    /**
     * These actions are Strings, unlike the int ACTION_CLOSE_SELF just above, so the two kinds
     * cannot share one typed extra.
     */
    String ACTION_OPEN_NAV_DRAWER = "open_nav_drawer";
    String ACTION_NAME = "action_name";
    String DESTINATION_NAME = "destination_name";
    String DESTINATION_TYPE = "destination_type";
    /**
     * Same text as JSON_KEY_PREMIUM_SUBSCRIPTION, so either constant compares equal to the same
     * string.
     */
    String ACTION_PREMIUM_SUBSCRIPTION = "premium_subscription";
    String KEY_SUBSCRIPTION_BOX_DATA = "subscription_box_data";
    String KEY_SHOW_SUBSCRIPTION_BOX = "show_subscription_box";

    String EXTRA_GP_LINK_SERVICES = "EXTRA_GP_LINK_SERVICES";
    String EXTRA_GP_EMAIL_ADDRESS = "EXTRA_GP_EMAIL_ADDRESS";
    String EXTRA_GP_PHONE_NUMBER = "EXTRA_GP_PHONE_NUMBER";
    String EXTRA_GP_ODS_CODE = "EXTRA_GP_ODS_CODE";
    String EXTRA_GP_LINKAGE_KEY = "EXTRA_GP_LINKAGE_KEY";
    String EXTRA_GP_AUTH_WITHOUT_PIN = "EXTRA_GP_AUTH_WITHOUT_PIN";

    String ACTION_CARD_REFERRAL = "app_referral";

    /**
     * Each value repeats its constant's name, so a string seen in a log or Bundle shows directly
     * which constant produced it.
     */
    String ACTION_NEMS_ASSIGN_FAMILY_FRAGMENT = "ACTION_NEMS_ASSIGN_FAMILY_FRAGMENT";
    String ACTION_NEMS_BIRTH_CONGRATULATIONS_FRAGMENT = "ACTION_NEMS_BIRTH_CONGRATULATIONS_FRAGMENT";
    String ACTION_NEMS_BIRTH_DETAILS_FRAGMENT = "ACTION_NEMS_BIRTH_DETAILS_FRAGMENT";
    String ACTION_NEMS_BLOOD_SPOT_TEST_FRAGMENT = "ACTION_NEMS_BLOOD_SPOT_TEST_FRAGMENT";
    String ACTION_NEMS_DETAILS_FRAGMENT = "ACTION_NEMS_DETAILS_FRAGMENT";
    String ACTION_NEMS_ENTER_NHS_NUMBER_FRAGMENT = "ACTION_NEMS_ENTER_NHS_NUMBER_FRAGMENT";
    String ACTION_NEMS_ERROR_FRAGMENT = "ACTION_NEMS_ERROR_FRAGMENT";
    String ACTION_NEMS_HEARING_SCREENING_FRAGMENT = "ACTION_NEMS_HEARING_SCREENING_FRAGMENT";
    String ACTION_NEMS_NIPE_OUTCOME_FRAGMENT = "ACTION_NEMS_NIPE_OUTCOME_FRAGMENT";
    String ACTION_NEMS_PROFESSIONAL_CONTACTS_FRAGMENT = "ACTION_NEMS_PROFESSIONAL_CONTACTS_FRAGMENT";
    String ACTION_NEMS_PROFESSIONAL_CONTACT_DETAILS_FRAGMENT = "ACTION_NEMS_PROFESSIONAL_CONTACT_DETAILS_FRAGMENT";
    String ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT = "ACTION_NEMS_REQUEST_APPROVAL_FRAGMENT";
    String ACTION_NEMS_SELECT_MEMBER_FRAGMENT = "ACTION_NEMS_SELECT_MEMBER_FRAGMENT";
    String ACTION_NEMS_SUBSCRIBE_FRAGMENT = "ACTION_NEMS_SUBSCRIBE_FRAGMENT";
    String ACTION_NEMS_VACCINATION_EVENT_FRAGMENT = "ACTION_NEMS_VACCINATION_EVENT_FRAGMENT";
    String ACTION_NEMS_VACCINATION_LIST_FRAGMENT = "ACTION_NEMS_VACCINATION_LIST_FRAGMENT";

    String ACTION_NHS_LOGIN_ERROR_FRAGMENT = "ACTION_NHS_LOGIN_ERROR_FRAGMENT";
    String ACTION_NHS_LOGIN_SWITCH_EMAIL_CHANGE_FRAGMENT = "ACTION_NHS_LOGIN_SWITCH_EMAIL_CHANGE_FRAGMENT";
    String ACTION_NHS_LOGIN_SWITCH_ERROR_FRAGMENT = "ACTION_NHS_LOGIN_SWITCH_ERROR_FRAGMENT";
    String ACTION_NHS_LOGIN_SWITCH_FRAGMENT = "ACTION_NHS_LOGIN_SWITCH_FRAGMENT";
    String ACTION_NHS_LOGIN_SWITCH_SUCCESS_FRAGMENT = "ACTION_NHS_LOGIN_SWITCH_SUCCESS_FRAGMENT";
    String ACTION_NHS_LOGIN_WELCOME_FRAGMENT = "ACTION_NHS_LOGIN_WELCOME_FRAGMENT";

    String ACTION_GP_AUTH_ACCOUNT_MEMBER_ADDRESS_WITHOUT_PIN_FRAGMENT = "ACTION_GP_AUTH_ACCOUNT_MEMBER_ADDRESS_WITHOUT_PIN_FRAGMENT";
    String ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_FRAGMENT = "ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_FRAGMENT";
    String ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_WITHOUT_PIN_FRAGMENT = "ACTION_GP_AUTH_ACCOUNT_MEMBER_DETAILS_WITHOUT_PIN_FRAGMENT";
    String ACTION_GP_AUTH_ACCOUNT_FRAGMENT = "ACTION_GP_AUTH_ACCOUNT_FRAGMENT";
    String ACTION_GP_AUTH_CONFIRM_ACCOUNT_DETAILS_FRAGMENT = "ACTION_GP_AUTH_CONFIRM_ACCOUNT_DETAILS_FRAGMENT";
    String ACTION_GP_AUTH_COMING_SOON_FRAGMENT = "ACTION_GP_AUTH_COMING_SOON_FRAGMENT";
    String ACTION_GP_AUTH_SUCCESSFUL_FRAGMENT = "ACTION_GP_AUTH_SUCCESSFUL_FRAGMENT";
    String ACTION_GP_AUTH_CLINIC_LINK_PENDING_FRAGMENT = "ACTION_GP_AUTH_CLINIC_LINK_PENDING_FRAGMENT";
    String ACTION_GP_SETUP_CLINIC_FRAGMENT = "ACTION_GP_SETUP_CLINIC_FRAGMENT";
    String ACTION_GP_HEALTH_RECORDS_FRAGMENT = "ACTION_GP_HEALTH_RECORDS_FRAGMENT";
    String ACTION_GP_SELECT_MEMBER_FRAGMENT = "ACTION_GP_SELECT_MEMBER_FRAGMENT";
    String ACTION_GP_NOT_CONNECTED = "ACTION_GP_NOT_CONNECTED";
    String ACTION_GP_CONFIRM_LINK_CLINIC_SETUP = "ACTION_GP_CONFIRM_LINK_CLINIC_SETUP";

    String ACTION_OPEN_MANAGE_FAMILY = "open_manage_family";
    String ACTION_OPEN_CHILD_TOOLS = "open_child_tools";
    String ACTION_GP_SEND_MESSAGE = "ACTION_GP_SEND_MESSAGE";
    String ACTION_GP_SELECT_RECIPIENT = "ACTION_GP_SELECT_RECIPIENT";
    String ACTION_GP_MESSAGE_DETAILS = "ACTION_GP_MESSAGE_DETAILS";
    String ACTION_GP_SERVICE_DETAILS_FRAGMENT = "ACTION_GP_SERVICE_DETAILS_FRAGMENT";
    String ACTION_GP_SETUP_PARENT_CLINIC_FRAGMENT = "ACTION_GP_SETUP_PARENT_CLINIC_FRAGMENT";

    /**
     * Short capitalised words, not the long upper-case form used by the fragment actions above.
     */
    String ACTION_WIDGET_ADD_CHILD = "Child";
    String ACTION_WIDGET_ADD_SPOUSE = "AddSpouse";
    String ACTION_WIDGET_FAMILY = "Family";
    String ACTION_WIDGET_PICTURE = "Picture";

    String ACTION_TWO_FACTOR_VERIFY_CODE_FRAGMENT = "ACTION_TWO_FACTOR_VERIFY_CODE_FRAGMENT";
    String ACTION_TWO_FACTOR_SEND_CODE_FRAGMENT = "ACTION_TWO_FACTOR_SEND_CODE_FRAGMENT";
    String ACTION_TWO_FACTOR_ACCOUNT_DETAILS_MISSING_FRAGMENT = "ACTION_TWO_FACTOR_ACCOUNT_DETAILS_MISSING_FRAGMENT";

    String ARG_EXPANSION_VIEW_WIDTH = "arg_view_width";
    String ARG_EXPANSION_VIEW_HEIGHT = "arg_view_height";
    String ARG_EXPANSION_LEFT_OFFSET = "arg_left_offset";
    String ARG_EXPANSION_TOP_OFFSET = "arg_top_offset";
    String ARG_USE_EXPANSION = "arg_use_expansion";


    String EXTRA_COUNTRY_CODE = "EXTRA_COUNTRY_CODE";

    /**
     * The bottom bar tab indexes.
     */
    @IntDef({TAB_INDEX_HOME, TAB_INDEX_MANAGE_FAMILY, TAB_INDEX_SETTINGS, TAB_INDEX_GUIDANCE,
            TAB_INDEX_DRAWER_MENU, TAB_INDEX_NONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface BOTTOM_BAR_INDEX {
    }

    /**
     * A fixed external link whose query string already holds parameters, so anything appended must
     * begin with '&' rather than '?'.
     */
    String HAPPITY_URL = "https://www.happity.co.uk?utm_source=velnoren&utm_medium=app&utm_campaign=pinkbook";
    /**
     * A multiplier of 1 leaves every seek-bar value unchanged, for example 7 * 1 = 7, and dividing
     * back gives the same number.
     */
    int SEEK_BAR_VALUE_MULTIPLIER = 1;

    /**
     * Lower-case status strings; an equals check against them is case-sensitive.
     */
    String AUTH_STATUS_UNAUTHENTICATED = "unauthenticated";
    String AUTH_STATUS_BLOCKED = "blocked";

    //nhs login IDs
    String VAL_ERR_EMAIL_NOT_VERFIED = "100";
    /**
     * These codes are Strings ("100" to "103"), while the three below are ints (111 to 113).
     * Compare the first set with equals and the second with ==; the string "111" never equals the
     * int 111.
     */
    String VAL_ERR_BLOCKED = "101";
    String VAL_ERR_NOT_REGISTERED = "102";
    String VAL_ERR_INVALID_CREDENTIAL = "103";

    int VAL_ERR_NETWORK = 111;
    int VAL_ERR_SERVER = 112;
    int VAL_ERR_OTHER = 113;

    /**
     * Fragments with a leading '&' go after a query already started, while the _WITHOUT_AND and
     * bare "name=" forms begin one right after '?'. For example, "?" + PARAM_MEMBER_ID_WITHOUT_AND
     * + 5 + PARAM_FAMILY_ID + 9 gives "?member_id=5&family_id=9". Values are simply concatenated;
     * no encoding happens here.
     */
    String PARAM_FEED_ID = "&feed_id=";
    String PARAM_PREGNANCY_ID_WITHOUT_AND = "pregnancy_id=";
    String PARAM_KICK_COUNTER_ID = "kick_counter_id=";
    String PARAM_MEMBER_ID_WITHOUT_AND = "member_id=";
    String PARAM_CHECKUP_PLAN_ID_WITHOUT_AND = "checkup_plan_id=";
    String PARAM_IMMUNISATION_JAB_ID = "jab_id=";
    String PARAM_PREGNANCY_ID = "&pregnancy_id=";
    String PARAM_MEMBER_ID = "&member_id=";
    String PARAM_SOURCE = "&source=";
    String PARAM_DESTINATION_TYPE = "&destination_type=";
    String PARAM_CHECKUP_PLAN_ID = "&checkup_plan_id=";
    String PARAM_TOKEN = "&token=";
    String PARAM_GENRE = "&genre=";
    String PARAM_TYPE = "&type=";
    String PARAM_TYPE_ALL = "&type=all";
    String PARAM_PLATFORM_ANDROID = "&platform=android";
    String PARAM_FEATURE_TYPE = "&feature_type=";
    String PARAM_MESSAGE_ID = "&message_id=";
    String PARAM_FAMILY_ID = "&family_id=";
    String PARAM_APPOINTMENT_ID = "&appointment_id=";
    /**
     * The key text sent is "attachement_id". Renaming the constant changes nothing on the wire,
     * but editing the string changes the parameter name in every URL built with it.
     */
    String PARAM_ATTACHMENT_ID = "&attachement_id=";
    /**
     * The key holds literal square brackets in nested-key style and is appended without
     * percent-encoding.
     */
    String PARAM_DOCTOR_DETAILS_DOCTOR_ID = "&doctor_details[doctor_id]=";
    String PARAM_DOCUMENT_UID = "&document_uid=";
    /**
     * Bare names with no '&' or '=', so they serve as standalone keys, not query fragments.
     */
    String PARAM_AUTHENTICATION_TOKEN = "authentication_token";
    String PARAM_AUTHENTICATION_STATUS = "authentication_status";
    String PARAM_TOOL_ID = "&tool_id=";
    /**
     * These carry their fixed value and are appended whole; PARAM_CALENDAR_VERSION, for example,
     * always adds "&calendar_version=1".
     */
    String PARAM_CALENDAR_VERSION = "&calendar_version=1";
    String PARAM_IMMUNISATION_VERSION = "&immunisation_version=1";
    String PARAM_IMMUNISATION_UPCOMING = "&jab_type=upcoming";
    String PARAM_IMMUNISATION_PAST = "&jab_type=past";
    /**
     * A complete "name=value" with no leading '&', so it must follow '?' or a separately added
     * '&'.
     */
    String PARAM_SHOW_SUBSCRIPTION_CARD = "show_subscription_card=true";
    String PARAM_SKIN_ASSESSMENT_ID = "skin_assessment_id=";
    String PARAM_NOTIFICATION_TYPE = "notification_type";
    String PARAM_EMAIL = "email";
    String PARAM_ORG_TYPE_ID = "org_type_id";
    String PARAM_ORG_TYPE_NAME = "org_type_name";
    String FACEBOOK_APP_INVITE_HOST = "facebook_app_invite";
    String CAMPAIGN_HOST = "campaign";

    /**
     * Values are not in declaration order: HEALTH_CARD_ALLERGY_LIST is 113 but is declared after
     * 116.
     */
    int HEALTH_CARD_SUMMARY = 111;
    int HEALTH_CARD_RECOMMENDED_POINTERS = 112;
    int HEALTH_CARD_EMPTY_ALLERGY = 114;
    int HEALTH_CARD_ADD_ALLERGY = 115;
    int HEALTH_CARD_HEAD_ALLERGY = 116;
    int HEALTH_CARD_ALLERGY_LIST = 113;
    int HEALTH_CARD_EYE_SIGHT = 118;
    int HEALTH_CARD_HEAD_EYE_SIGHT = 119;
    int HEALTH_CARD_ADD_EYE_SIGHT = 120;
    int HEALTH_CARD_UPDATE_EYE_SIGHT = 121;
    int HEALTH_CARD_SUBSCRIPTION_BOX = 122;
    int HEALTH_CARD_SUBSCRIPTION_BOX_FOOTER = 123;

    /**
     * This group reuses 111 to 124, overlapping the health card group, which is harmless only
     * while the two fill separate adapters.
     */
    int PREG_HEALTH_CARD_SUMMARY = 111;
    int PREG_HEALTH_CARD_RECOMMENDED_POINTERS = 112;
    int PREG_HEALTH_CARD_BLOOD_GROUP_LIST = 113;
    int PREG_HEALTH_CARD_EMPTY = 114;
    int PREG_HEALTH_CARD_HAEMOGLOBIN = 115;
    int PREG_HEALTH_CARD_MEASUREMENT = 116;
    int PREG_ADD_BP = 117;
    int PREG_ADD_HAEMOGLOBIN = 118;
    int PREG_ADD_MEASUREMENT = 119;
    int PREG_HEADER_MEASUREMENT = 120;
    int PREG_HEADER_BP = 121;
    int PREG_HEADER_HAEMOGLOBIN = 122;
    int PREG_HEALTH_CARD_SUBSCRIPTION_BOX = 123;
    int PREG_HEALTH_CARD_SUBSCRIPTION_FOOTER = 124;


    /**
     * Statuses 6000 and 6002 to 6006 are all distinct, so == tells them apart; 6002 also equals
     * MENTAL_HEALTH_HEADER, which is a separate use.
     */
    int CONTROLLER_STATUS_NOT_READY = 6000;
    int CONTROLLER_STATUS_READY = 6002;
    int CONTROLLER_STATUS_RUNNING = 6003;
    int CONTROLLER_STATUS_SUCCESS = 6004;
    int CONTROLLER_STATUS_SKIPPED = 6005;
    int CONTROLLER_STATUS_FAILED = 6006;

    //region Product Plan ID
    int PLAN_IDENTIFIER_FREE = 0;
    /**
     * Plan ids 0 to 2, with the free plan as 0, the default of an int field.
     */
    int PLAN_IDENTIFIER_SILVER = 1;
    int PLAN_IDENTIFIER_GOLD = 2;
    //endregion

    String MENTAL_MATH_SUMMARY = "MENTAL_MATH_SUMMARY";

    /**
     * Section ids 1001 to 1007 are consecutive and distinct within this group.
     */
    int SETTINGS_FRAGMENT_NHS_SERVICES_ID = 1001;
    int SETTINGS_FRAGMENT_ACCOUNT_ID = 1002;
    int SETTINGS_FRAGMENT_COMMUNICATION_PREFERENCES_ID = 1003;
    int SETTINGS_FRAGMENT_VELNOREN_LEGAL_ID = 1004;
    int SETTINGS_FRAGMENT_PROMO_CODES = 1005;
    int SETTINGS_FRAGMENT_INTERNAL_USER_SETTINGS_ID = 1006;
    int SETTINGS_FRAGMENT_NOOK_SETTINGS_ID = 1007;

    /**
     * 1 and 2 are the tooltip actions; 0 matches neither.
     */
    int TOOL_TIP_ACTION_SKIP = 1;
    int TOOL_TIP_ACTION_GOT_IT = 2;

    /**
     * TYPE_FOOTER is 1 and TYPE_HEADER is 2, so the numeric order does not follow the declaration
     * order.
     */
    int TYPE_ITEM = 0;
    int TYPE_HEADER = 2;
    int TYPE_FOOTER = 1;

    String EXTRA_OTP = "EXTRA_OTP";

    // User Preferences
    String PREF_REQUEST_UPDATE_SUBSCRIPTION_OBJECT = "reqUpdateSubsObject";
    /**
     * These values are the names saved in SharedPreferences, so changing one leaves data already
     * stored under the old name unread.
     */
    String PREF_REQUEST_UPDATE_SUBSCRIPTION_PENDING = "isReqUpdateSubsPending";
    String PREF_SHOULD_REFRESH = "PREF_SHOULD_REFRESH";

    /**
     * DASHBOARD_PREGNANCY_CHARTS_WIDGET holds "pregnancy_dashboard_widget", which differs from its
     * constant name, so match through the constant, not the name.
     */
    String DASHBOARD_HEALTH_CARE_SERVICE_WIDGET = "health_care_services_widget";
    String DASHBOARD_EVENT_WIDGET = "event_widget";
    String DASHBOARD_POINTERS_WIDGET = "pointers_widget";
    String DASHBOARD_PREGNANCY_INFANT_WIDGET = "pregnancy_infant_widget";

    String DASHBOARD_PREGNANCY_CHARTS_WIDGET = "pregnancy_dashboard_widget";
    String DASHBOARD_GROWTH_WIDGET = "growth_dashboard_widget";
    String DASHBOARD_MENTAL_MATHS_BANNER_WIDGET = "mental_math_banner";
    String DASHBOARD_QNA_WIDGET = "qna_widget";
    String DASHBOARD_NHS_GUIDE_TILE_WIDGET = "nhs_guide_tile_widget";
    String DASHBOARD_ACTION_WIDGET = "action_cards_widget";
    String DASHBOARD_GUIDANCE_WIDGET = "guidance_widget";
    String EXTRA_NHS_GUIDE_TILE_REQUEST = "EXTRA_NHS_GUIDE_TILE_REQUEST";
    String DASHBOARD_RECOMMENDED_PRODUCT_WIDGET = "recommended_product_widget";
    String DASHBOARD_NOOK_PRODUCTS_WIDGET = "nook_products_widget";
    String DASHBOARD_TOOLS_WIDGET = "child_member_tools_widget";
    String DASHBOARD_BANNERS_WIDGET = "banners_widget";
    String DASHBOARD_HAPPITY_WIDGET = "happity_widget";

    // Firebase instance token
    String PREF_FIREBASE_INSTANCE_TOKEN = "PREF_FIREBASE_INSTANCE_TOKEN";

    /**
     * A long of 3000 ms, which is 3 seconds.
     */
    long DEFAULT_FEEDBACK_SCREEN_TIME = 3000;

    /**
     * 15 * 60 * 1000 = 900000 ms, or 15 minutes. The product is computed in int and then widened
     * to long, and it fits well below Integer.MAX_VALUE.
     */
    long DEFAULT_APP_INTERACTION_TIMEOUT_IN_MILLI = 15 * 60 * 1000;

    // minimum modes in different units
    int MIN_HEIGHT_IN_CMS = 300;
    /**
     * Each threshold is its own literal with no conversion between the cm and inch values, so
     * changing one leaves its counterpart as it was.
     */
    int MIN_HEIGHT_IN_INCHES = 110;
    int MIN_WEIGHT_IN_LBS = 11;
    int MIN_WEIGHT_IN_KG = 5;
    int MIN_HC_IN_INCHES = 70;
    int MIN_HC_IN_CMS = 200;
    /**
     * More SharedPreferences keys; as with those above, editing the text orphans values already
     * saved under it.
     */
    String PREF_USE_PRODUCTION_SERVER_URL = "PREF_USE_PRODUCTION_SERVER_URL";
    String EXTRA_IS_ACCOUNT_SWITCH = "EXTRA_IS_ACCOUNT_SWITCH";
    String PREF_SHOULD_REFRESH_DASHBOARD = "PREF_SHOULD_REFRESH_DASHBOARD";
    String PREF_SHOULD_REFRESH_EVENTS = "PREF_SHOULD_REFRESH_EVENTS";
    String PREF_SHOULD_REFRESH_GUIDANCES = "PREF_SHOULD_REFRESH_GUIDANCES";
    int MAX_PROXY_LINKING_AGE = 13;


    String EXTRA_ORG_TYPE_ID = "EXTRA_ORG_TYPE_ID";
    String EXTRA_ORG_TYPE_NAME = "EXTRA_ORG_TYPE_NAME";

    /**
     * The scheme name without ':', the form Uri.fromParts takes: Uri.fromParts(MAILTO_SCHEME,
     * address, null) yields "mailto:" followed by the address.
     */
    String MAILTO_SCHEME = "mailto";
    String FEEDBACK_EMAIL_TO = "support@app.example";
    String IDEAS_EMAIL_TO = "ideas@app.example";
    String PREF_CALENDAR_SYNCED_ON = "PREF_CALENDAR_SYNCED_ON";
    String PREF_SHOULD_SHOW_CALENDAR_SYNC_DIALOG = "PREF_SHOULD_SHOW_CALENDAR_SYNC_DIALOG";
    String EXTRA_SEND_TO_CONTROLLER = "EXTRA_SEND_TO_CONTROLLER";
    String PREF_SHOW_WALKTHROUGH_SCREENS = "PREF_SHOW_WALKTHROUGH_SCREENS";
    String PREF_BIOMETRIC_LOGIN = "biometric_login";

    /**
     * The link ends with "?type=", so a caller appends only the type value, and any further
     * parameter must start with '&'.
     */
    String NHS_LOGIN_URL = "https://api.example/api/v6/nhs/initiate_user_authentication?type=";

    String FEED_ID = "feed_id";
    /**
     * No leading '&', like the _WITHOUT_AND forms, so it starts a query after '?'.
     */
    String PARAM_TOPIC_ID = "topic_id=";


    // Bottom bar.
    String TAB_INDEX = "TAB_INDEX";
    String EXTRA_SWITCH_TO_TAB_NO = "switch_to_tab_no";

    /**
     * Display-style names with capitals and a space, so an equality check must match case and
     * spacing exactly.
     */
    String IMMNUNISATION_CATEGORY_NASAL_SPRAY = "Nasal Spray";
    String IMMNUNISATION_CATEGORY_INJECTION = "Injection";
    String IMMNUNISATION_CATEGORY_ORAL = "Oral";
    String IMMNUNISATION_CATEGORY_DROPS = "Drops";

    String KEY_IS_SUCCESS = "is_success";

    String DIALOG_MESSAGE = "DIALOG_MESSAGE";
    String DIALOG_ACTION_TEXT_1 = "DIALOG_ACTION_TEXT_1";
    String DIALOG_ACTION_TEXT_2 = "DIALOG_ACTION_TEXT_2";
    String DIALOG_ACTION_TEXT_3 = "DIALOG_ACTION_TEXT_3";

    /**
     * 0 means failure and 1 success, so an int field never assigned reads as failure.
     */
    int UPLOAD_IMAGE_FAILURE = 0;
    int UPLOAD_IMAGE_SUCCESS = 1;

    String EXTRA_HTML_CONTENT = "EXTRA_HTML_CONTENT";

    String apple = "apple";
    String facebook = "facebook";
    String email = "email";

    String KEY_SYSTEM_TOOL_ID = "system_tool_id";

    /**
     * Actions are numbered 1 to 7 consecutively; 0 matches none of them.
     */
    int PA_ACTION_OPEN_MENU = 1;
    int PA_ACTION_SHOW_POINTERS = 2;
    int PA_ACTION_SHOW_CALENDAR = 3;
    int PA_ACTION_SHOW_TIMELINE = 4;
    int PA_ACTION_SHOW_ACTIVITY_PLANNER = 5;
    int PA_ACTION_SHOW_FAQ = 6;
    int PA_ACTION_SHOW_NHS_LIBRARY = 7;

    String CHILD_LEVEL = "CHILD_LEVEL";
    String CHILD_MAX_LEVEL = "CHILD_MAX_LEVEL";

    String PREF_KEY_PHONE_NUMBER = "PREF_KEY_PHONE_NUMBER";
    String PREF_KEY_RE_AUTH_SCREEN_SHOWN = "PREF_KEY_RE_AUTH_SCREEN_SHOWN";

    /**
     * A non-constant field, so reading it triggers the same interface initialization as the
     * broadcast action above. It is an array because requestPermissions takes the permissions as
     * an array.
     */
    String[] PERMISSIONS_ACCESS_CAMERA = {Manifest.permission.CAMERA};
    /**
     * Parsed once at interface initialization. Both strings are well-formed type/subtype tokens
     * ('*' is a legal token character), so OkHttp's MediaType.parse returns non-null values for
     * them.
     */
    MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    MediaType MEDIA_TYPE_IMG = MediaType.parse("image/*");

    int MAX_PASSWORD_LENGTH = 8;

    /**
     * The same key as PARAM_PLATFORM_ANDROID, but without a value, so the caller appends the
     * platform name.
     */
    String PARAM_PLATFORM = "&platform=";

    String DEFAULT_SUBSCRIPTION_STATUS = "FREE";

    /**
     * Four product ids in one array built at interface initialization; a match against them with
     * equals is exact and case-sensitive.
     */
    String[] IAB_SUBSCRIPTION_ID_LIST = new String[]{"com.velnoren.app.monthly", "com.velnoren.app.yearly",
            "test_plan_silver", "test_silver_plan"};

    // Permission.
    String[] PERMISSIONS_WRITE_CALENDAR_EVENT = new String[]{Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR};

}
