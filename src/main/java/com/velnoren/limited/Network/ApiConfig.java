/*
 * Holds every server address the app calls, each built once from one base URL that a system
 * property can override. Nearly all public fields are static strings made by prefixing
 * getApiBaseUrl() to a path, so they are fixed when the class is first initialised. Callers finish
 * each address in one of four ways. Addresses ending in "?" get a query appended, those ending in
 * "=" get a value, those ending in "/" get a path segment, and those holding %s go through
 * String.format. getNhsLoginBaseUrl() reads the same property at every call, so it can still
 * follow a later change.
 */
package com.velnoren.limited.Network;

/**
 * Class contains the end points (URLs) for the whole application.
 */
public class ApiConfig {
    /**
     * These initialisers run once, in textual order, when ApiConfig is first initialised. Each one
     * calls getApiBaseUrl() and reads velnoren.api.base at that moment. Setting the property after
     * the class has loaded changes later getApiBaseUrl() results but leaves these fields as they
     * were. They are not compile-time constants, so other classes read them at run time rather
     * than inlining them. For a base B, this field becomes B + "/api/v6/users/sign_in.json".
     */
    public static final String API_LOGIN = getApiBaseUrl() + "/users/sign_in.json";
    public static final String API_SECURE_SIGN_IN = getApiBaseUrl() + "/users/secure_sign_in.json";
    public static final String API_SECURE_SIGN_UP = getApiBaseUrl() + "/registrations/secure_signup.json";
    /**
     * Ends in "?", so the caller appends the whole query, such as "a=1&b=2", with no leading
     * separator.
     */
    public static final String API_SECURE_PASSWORD_CHANGE = getApiBaseUrl() + "/passwords/secure_update.json?";
    public static final String API_PASSWORD_CHANGE = getApiBaseUrl() + "/passwords/user.json?";
    public static final String API_FORGET_PASS = getApiBaseUrl() + "/users/password.json";
    public static final String API_CREATE_FAMILY = getApiBaseUrl() + "/families.json?";
    public static final String API_SING_UP = getApiBaseUrl() + "/users.json";
    /**
     * Ends in "email=", so the caller appends only the address value. Characters reserved in a URL
     * query, such as "+" or "&", must be percent-encoded first, or they change how the query is
     * split or decoded.
     */
    public static final String API_RESEND_EMAIL = getApiBaseUrl() +"/users/resend_confirmation_link.json?email=";
    public static final String API_FACEBOOK_SIGN_UP = getApiBaseUrl() + "/users/sign_in_via_facebook.json";
    public static final String API_ACCEPT_INVITATION = getApiBaseUrl() + "/invitations/update_status/accept.json?";
    public static final String API_DECLINE_INVITATION = getApiBaseUrl() + "/invitations/update_status/reject.json?";
    /**
     * Ends in "/families/", so the caller appends a family identifier and whatever path and suffix
     * follow it.
     */
    public static final String API_AddChild = getApiBaseUrl() + "/families/";
    public static final String API_BASIC_SETUP_EVALUATION = getApiBaseUrl() + "/users/basic_set_up_evaluator_for_user.json?";
    public static final String API_MULTIPLE_MILSTONE_LOGIN = getApiBaseUrl() + "/milestones/add_milestone_from_handhold.json?";
    /**
     * This field and API_LIST_IMMUNISATION hold identical strings. They differ only in which
     * caller uses them.
     */
    public static final String API_ADD_CHECKED_VACCIN = getApiBaseUrl() + "/timeline/";
    public static final String API_LIST_IMMUNISATION = getApiBaseUrl() + "/timeline/";
    public static final String API_ADD_PHOTO = getApiBaseUrl() + "/users/upload_image.json?";
    public static final String API_SUMMARY_SCREEN = getApiBaseUrl() + "/users/get_summary_screen.json?";
    public static final String API_CREATE_PREGNANCY = getApiBaseUrl() + "/pregnancy/createPregnancy.json";
    /**
     * The pregnancy identifier is appended straight after "preg_id=". Any further parameters need
     * a leading "&".
     */
    public static final String API_DELETE_PREGNANCY_ID = getApiBaseUrl() + "/pregnancy/delete_preg.json?preg_id=";
    public static final String API_MARK_PREG_COMPLETE = getApiBaseUrl() + "/pregnancy/markPregnancyCompleted.json?";
    /**
     * The card identifier goes directly after "card_id=". Any further parameters are joined with
     * "&".
     */
    public static final String ENDPOINT_DISMISS_CARD = getApiBaseUrl() + "/users/dismiss_nutrient.json?card_id=";
    /**
     * The member identifier is appended after "member_id=". This field and the two below reach
     * different paths, so they are not interchangeable.
     */
    public static final String ENDPOINT_USER_DASHBOARD = getApiBaseUrl() + "/users/user_dashboard.json?member_id=";
    public static final String ENDPOINT_USER_DASHBOARD_NEW = getApiBaseUrl() + "/users/userDashboardData.json?";
    public static final String ENDPOINT_USERS_USER_DASHBOARD_DATA = getApiBaseUrl() + "/users/user_dashboard_data.json?";
    public static final String ENDPOINT_UNREAD_OBJECTS_COUNT = getApiBaseUrl() + "/unread_objects_count.json?";
    public static final String ENDPOINT_DOCUMENTS = getApiBaseUrl() + "/documents.json?";
    public static final String ENDPOINT_CREATE_TIMELINE = getApiBaseUrl() + "/timeline/create_timeline.json?";
    public static final String ENDPOINT_PRENATAL_TESTS = getApiBaseUrl() + "/prenatal_test.json?";
    public static final String ENDPOINT_USER_INFO = getApiBaseUrl() + "/users/user_info.json?";
    public static final String ENDPOINT_ENABLE_PUSH_NOTIFICATION = getApiBaseUrl() + "/users/enable_push_notification.json?";
    /**
     * This field and the following seven checkup addresses share one path prefix and end in "?".
     * Each needs its own query appended.
     */
    public static final String ENDPOINT_GET_CHECKUP_PLANS = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/get_checkup_plans.json?";
    public static final String ENDPOINT_GET_SYSTEM_TESTS = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/get_system_tests.json?";
    public static final String ENDPOINT_ADD_TEST_TO_SYSTEM = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/add_test_to_system.json?";
    public static final String ENDPOINT_ADD_TEST_TO_CHECKUP_PLAN = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/add_test_to_checkup_plan.json?";
    public static final String ENDPOINT_ADD_CHECKUP_PLAN = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/add_checkup_plan.json?";
    public static final String ENDPOINT_UPDATE_CHECKUP_PLAN = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/update_checkup_plan.json?";
    public static final String ENDPOINT_DELETE_CHECKUP_PLAN = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/delete_checkup.json?";
    public static final String ENDPOINT_DELETE_CHECKUP_TEST = getApiBaseUrl() + "/child/checkup_planner/checkup_schedule/delete_checkup_tests.json?";
    public static final String ENDPOINT_GET_SKIN_ASSESSMENT_LIST = getApiBaseUrl() + "/child/health_card/skin_assessment/get_list.json?";
    public static final String ENDPOINT_DELETE_SKIN_ASSESSMENT = getApiBaseUrl() + "/child/health_card/skin_assessment/delete_skin_assessment.json?";

    /**
     * The kick-counter addresses share the "/pregnancy/kick_counter" prefix. The caller completes
     * each one with a query after "?".
     */
    public static final String ENDPOINT_GET_KICK_COUNTER = getApiBaseUrl() + "/pregnancy/kick_counter/kick_count.json?";
    public static final String ENDPOINT_ADD_KICK_COUNTER = getApiBaseUrl() + "/pregnancy/kick_counter/kick_count/add_kick_count.json?";
    public static final String ENDPOINT_UPDATE_KICK_COUNTER = getApiBaseUrl() + "/pregnancy/kick_counter/kick_count/update_kick_count.json?";
    public static final String ENDPOINT_DELETE_KICK_COUNTER = getApiBaseUrl() + "/pregnancy/kick_counter/kick_count/delete_kick_count.json?";
    public static final String ENDPOINT_UPDATE_KICK_COUNTER_UPCOMING_SCHEDULE = getApiBaseUrl() + "/pregnancy/kick_counter/kick_count/update_upcoming_kick_counter_schedule.json?";
    /**
     * This path has no ".json" suffix, unlike its neighbours. Callers use the string as it stands.
     */
    public static final String ENDPOINT_UPDATE_KICK_COUNTER_SCHEDULE_ALL = getApiBaseUrl() + "/pregnancy/kick_counter/kick_count/update_kick_counter_schedule?";

    public static final String ENDPOINT_MENTAL_MATH_SUMMARY = getApiBaseUrl() + "/child/mental_math/quiz_details/complete_summary.json?";

    public static final String ENDPOINT_CHILD_LEVEL_SUMMARY = getApiBaseUrl() + "/child/alexa_quiz/quiz_details/update_quiz_level.json?";

    public static final String ENDPOINT_POINTER_REF_CLICKED_EVENT = getApiBaseUrl() + "/article_ref/save_pointer_reference_link_clicked_detail.json?";
    public static final String ENDPOINT_FAQ_TOPIC_LIST = getApiBaseUrl() + "/user/faq/get_topic_list.json?";
    public static final String ENDPOINT_FAQ_SUB_TOPIC_LIST = getApiBaseUrl() + "/user/faq/get_subtopic_list.json?";
    public static final String ENDPOINT_FAQ_QUESTION_LIST = getApiBaseUrl() + "/user/faq/get_question_detail.json?";
    public static final String ENDPOINT_FAQ_USER_FEEDBACK = getApiBaseUrl() + "/user/faq/user_feedback.json?";
    /**
     * "firstf" is a fixed path segment. The caller appends the member part of the path after the
     * trailing "/".
     */
    public static final String ENDPOINT_IMMUNISATION_ALL = getApiBaseUrl() + "/families/firstf/members/";
    /**
     * A String.format template with one %s, filled by the member identifier. The base URL also
     * passes through the formatter, so a base containing "%" would be read as a format specifier.
     */
    public static final String ENDPOINT_IMMUNISATION_UPCOMING = getApiBaseUrl() + "/rb_block_vaccination/vaccinations/upcoming.json?member_id=%s";
    public static final String ENDPOINT_IMMUNISATION_PAST = getApiBaseUrl() + "/rb_block_vaccination/vaccinations/past.json?member_id=%s";
    /**
     * Takes two arguments in order, the vaccination identifier for the path and then the member
     * identifier. With ("12", "7") the path becomes
     * "/rb_block_vaccination/vaccinations/12.json?member_id=7".
     */
    public static final String ENDPOINT_IMMUNISATION_EDIT_JAB = getApiBaseUrl() + "/rb_block_vaccination/vaccinations/%s.json?member_id=%s";
    /**
     * Holds exactly the same string as ENDPOINT_IMMUNISATION_EDIT_JAB. The two constants differ
     * only in how callers use them.
     */
    public static final String ENDPOINT_IMMUNISATION_DELETE_JAB = getApiBaseUrl() + "/rb_block_vaccination/vaccinations/%s.json?member_id=%s";
    /**
     * The arguments are positional: the member identifier first, then the filter value. Swapping
     * them sends each value under the other key.
     */
    public static final String ENDPOINT_GET_IMMUNISATION_BY_DATE = getApiBaseUrl() + "/rb_block_vaccination/vaccinations.json?member_id=%s&filter_by=%s";
    public static final String ENDPOINT_IMMUNISATION_GET_NEW = getApiBaseUrl() + "/rb_block_vaccination/vaccination_bundles.json?member_id=%s";
    /**
     * Has no query and no placeholder, so it is used as is. Any data for this address travels
     * outside the URL.
     */
    public static final String ENDPOINT_IMMUNISATION_ADD = getApiBaseUrl() + "/rb_block_vaccination/vaccinations.json";
    public static final String ENDPOINT_IMMUNISATION_JAB_DETAILS = getApiBaseUrl() + "/immunisation/jab_detail.json?";

    public static final String ENDPOINT_DEEPLINK_RESPONDED_NOTIFICATION = getApiBaseUrl() + "/notifications/mark_user_notification_responded?";

    public static final String ENDPOINT_TOOTH_CHART = getApiBaseUrl() + "/child/tooth_chart/chart_manager/toothList.json?";
    public static final String ENDPOINT_MENTAL_MATH_SKIPPED = getApiBaseUrl() + "/child/mental_math/quiz_details/mental_math_banner_skipped.json?";

    public static final String ENDPOINT_NHS_SYNDICATED_CATEGORY = getApiBaseUrl() + "/nhs/syndicated_content/get_category_list.json?";
    /**
     * The category value is appended after "category=". Values with spaces or reserved characters
     * must be percent-encoded first.
     */
    public static final String ENDPOINT_NHS_SYNDICATED_SUBTOPIC = getApiBaseUrl() + "/nhs/syndicated_content/get_topic_list_for_category.json?category=";
    public static final String ENDPOINT_NHS_SYNDICATED_ARTICLE = getApiBaseUrl() + "/nhs/syndicated_content/get_content.json?id=";
    /**
     * Reaches the same path as ENDPOINT_NHS_SYNDICATED_ARTICLE but names a different query key.
     * Callers choose the field according to which value they hold.
     */
    public static final String ENDPOINT_NHS_SYNDICATED_ARTICLE_API_LINK = getApiBaseUrl() + "/nhs/syndicated_content/get_content.json?api_link=";
    /**
     * Free search text is appended after "search=". It must be percent-encoded, or a "&" in the
     * text would start a new parameter.
     */
    public static final String ENDPOINT_NHS_CATEGORY_SEARCH =  getApiBaseUrl() + "/nhs/syndicated_content/get_filter_content.json?search=";

    /**
     * The clinic booking addresses that end in "member_id=" take the member identifier next. Extra
     * parameters are joined with "&".
     */
    public static final String ENDPOINT_CLINIC_BOOK_APPOINTMENT_GET_DOCTOR_LIST = getApiBaseUrl() + "/clinic/book_appointment/get_doctor_list.json?member_id=";
    public static final String ENDPOINT_CLINIC_BOOK_APPOINTMENT_GET_APPOINTMENT_PURPOSE_LIST = getApiBaseUrl() + "/clinic/book_appointment/get_appointment_purpose_list.json?member_id=";
    public static final String ENDPOINT_CLINIC_BOOK_APPOINTMENT_AVAILABLE_APPOINTMENTS = getApiBaseUrl() + "/clinic/book_appointment/available_appointments.json?member_id=";
    /**
     * This is the only booking address without a query, so member data for it goes elsewhere than
     * the URL.
     */
    public static final String ENDPOINT_CLINIC_BOOK_APPOINTMENT_CREATE_APPOINTMENT = getApiBaseUrl() + "/clinic/book_appointment/create_appointment.json";
    public static final String ENDPOINT_CLINIC_BOOK_APPOINTMENT_CANCEL_APPOINTMENT = getApiBaseUrl() + "/clinic/book_appointment/cancel_appointment.json?member_id=";
    public static final String ENDPOINT_CLINIC_BOOK_APPOINTMENT_LIST_USER_APPOINTMENT = getApiBaseUrl() + "/clinic/book_appointment/list_user_appointment.json?member_id=";

    public static final String ENDPOINT_GPSOC_CLINIC_LINK_PROXY_USER = getApiBaseUrl() + "/clinic/link_proxy_user.json";
    /**
     * The postcode is appended as typed into the query. Postcodes can contain spaces, so it needs
     * percent-encoding.
     */
    public static final String ENDPOINT_GP_SEARCH_LINK = getApiBaseUrl() + "/gp_soc/search_gp_practices.json?postcode=";
    public static final String ENDPOINT_GP_SETUP_LINK = getApiBaseUrl() + "/clinic/setup_clinic.json";
    /**
     * Takes the organisation identifier after "organization_uid=". ENDPOINT_GP_LINK_DETAILS
     * follows the same pattern on another path.
     */
    public static final String ENDPOINT_GP_CHECK_LINK_ABILITY = getApiBaseUrl() + "/clinic/get_clinic_linkable_status.json?organization_uid=";
    public static final String ENDPOINT_GP_AUTHENTICATE_USER_BY_CLINIC =  getApiBaseUrl() + "/clinic/authenticate_user_by_clinic.json";
    public static final String ENDPOINT_GP_SENT_OTP_FOR_CLINIC_ACCESS =  getApiBaseUrl() + "/clinic/sent_otp_for_clinic_access.json";
    public static final String ENDPOINT_GP_VERIFY_OTP_FOR_CLINIC_ACCESS =  getApiBaseUrl() + "/clinic/verify_otp_for_clinic_access.json";
    public static final String ENDPOINT_GP_LINK_DETAILS = getApiBaseUrl() + "/clinic/get_clinic_services.json?organization_uid=";
    public static final String ENDPOINT_GP_CLINICAL_DATA = getApiBaseUrl() + "/clinic/get_clinical_data.json?member_id=";
    /**
     * Ends in "?" with no ".json" suffix. The caller supplies the whole query.
     */
    public static final String ENDPOINT_GP_DELINK_WITH_CLINIC=getApiBaseUrl()+"/clinic/delink_with_clinic?";
    public static final String ENDPOINT_GP_GET_DOCUMENT_CONTENT = getApiBaseUrl()+"/documents/clinic_document_content.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_LIST_MEDICINE_COURSES = getApiBaseUrl()+"/clinic/prescribing/list_medication_courses.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_GET_USER_NOMINATED_PHARMACY = getApiBaseUrl()+"/clinic/pharmacy/get_user_nominated_pharmacy.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_REQUEST_PRESCRIPTION = getApiBaseUrl()+"/clinic/prescribing/request_prescription.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_GET_PRESCRIPTION_REQUESTS = getApiBaseUrl()+"/clinic/prescribing/get_prescription_requests.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_CANCEL_PRESCRIPTION = getApiBaseUrl()+"/clinic/prescribing/cancel_prescription.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_LIST_PHARMACIES = getApiBaseUrl()+"/clinic/pharmacy/list_pharmacies.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_LIST_MESSAGES = getApiBaseUrl()+"/clinic/message/list_messages.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_MESSAGE_DETAILS = getApiBaseUrl()+"/clinic/message/get_message_detail.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_RECIPIENT_LIST = getApiBaseUrl()+"/clinic/message/get_recipients.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_SEND_MESSAGE = getApiBaseUrl()+"/clinic/message/send_message.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_DELETE_MESSAGE = getApiBaseUrl()+"/clinic/message/delete_message.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_UPDATE_MESSAGE_STATUS = getApiBaseUrl()+"/clinic/message/update_message_read_status.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_GET_MESSAGE_ATTACHMENT = getApiBaseUrl()+"/clinic/message/get_message_attachment.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_DELETE_PHARMACY_NOMINATION = getApiBaseUrl()+"/clinic/pharmacy/delete_pharmacy_nomination.json?member_id=";
    public static final String ENDPOINT_GP_CLINIC_UPDATE_PHARMACY_NOMINATION = getApiBaseUrl()+"/clinic/pharmacy/update_pharmacy_nomination.json?member_id=";
    /**
     * This field and the next have no query part and are used verbatim.
     */
    public static final String ENDPOINT_USERS_REAUTHENTICATE_USER = getApiBaseUrl() + "/users/reauthenticate_user.json";
    public static final String ENDPOINT_USERS_EXPIRE_TOKEN = getApiBaseUrl() + "/users/expire_token.json";

    public static final String ENDPOINT_CLINIC_GET_UAE_CLINIC_LIST = getApiBaseUrl() + "/clinic/get_uae_clinic_list.json";
    /**
     * Already carries "drive_through=true", so any further parameter must start with "&", not "?".
     */
    public static final String ENDPOINT_CLINIC_GET_UAE_CLINIC_LIST_DRIVE_THROUGH = getApiBaseUrl() + "/clinic/get_uae_clinic_list.json?drive_through=true";

    public static final String ENDPOINT_INVITE_FRIEND_TO_VELNOREN  = getApiBaseUrl() + "/invitations/invite_friend_to_velnoren.json";
    public static final String ENDPOINT_SKIP_APP_REFERRAL_POPUP =  getApiBaseUrl() + "/invitations/skip_app_refferal_popup.json";

    public static final String ENDPOINT_PREGNANCY_GUIDE_GET_NHS_GUIDE_TILES = getApiBaseUrl() + "/nhs/guide_tile/get_nhs_guide_tiles.json?";
    public static final String ENDPOINT_PREGNANCY_GUIDE_LIST_ARTICLE_FOR_TILE = getApiBaseUrl() + "/nhs/guide_tile/list_article_for_tile.json?guide_tile_id=";

    /**
     * Event-log addresses embed a fixed numeric segment and are used as they stand.
     */
    public static final String ENDPOINT_HAPPITY_LOG_EVENT = getApiBaseUrl() + "/event_logs/302.json";

    public static final String ENDPOINT_NOOK_PRODUCTS_LIST = getApiBaseUrl() + "/nook/products.json?";
    /**
     * Ends in "/", so the caller appends a product identifier and the rest of the path.
     */
    public static final String ENDPOINT_NOOK_PRODUCTS_DETAILS = getApiBaseUrl() + "/nook/products/";
    public static final String ENDPOINT_NOOK_GET_DEFAULT_ADDRESS = getApiBaseUrl() + "/addresses/default_address.json";
    public static final String ENDPOINT_NOOK_PAYMENTS_CHECKOUT = getApiBaseUrl() + "/payments/checkout.json";
    /**
     * Differs from ENDPOINT_NOOK_PLACE_ORDER only by the trailing "?". This one expects an
     * appended query.
     */
    public static final String ENDPOINT_NOOK_FETCH_ORDERS = getApiBaseUrl() + "/nook/orders.json?";
    public static final String ENDPOINT_NOOK_PLACE_ORDER = getApiBaseUrl() + "/nook/orders.json";
    /**
     * The caller appends an order identifier and the rest of the path after the trailing "/".
     */
    public static final String ENDPOINT_NOOK_PLACED_ORDER_DETAIL = getApiBaseUrl() + "/nook/orders/";
    /**
     * String.format template taking the promo code and then the product identifier. A code with
     * reserved characters must be encoded before formatting.
     */
    public static final String ENDPOINT_NOOK_APPLY_PROMO_CODE = getApiBaseUrl() + "/nook/coupons/product_coupon.json?promo_code=%s&product_id=%s";
    /**
     * The product identifier is appended after "product_id=".
     * ENDPOINT_NOOK_GUIDANCE_ACTION_EVENT_LOG follows the same pattern.
     */
    public static final String ENDPOINT_NOOK_CHECKOUT_EVENT = getApiBaseUrl() + "/event_logs/315.json?product_id=";
    public static final String ENDPOINT_NOOK_CANCEL_ORDER = getApiBaseUrl() + "/nook/orders/cancelletion.json";
    public static final String ENDPOINT_USER_ADDRESSES = getApiBaseUrl() + "/addresses.json";
    /**
     * A postcode is appended after "postcode=". Like the GP search, it needs percent-encoding for
     * spaces.
     */
    public static final String ENDPOINT_USER_ADDRESS_SEARCH_BY_POSTCODE = getApiBaseUrl() + "/addresses/search_address.json?postcode=";

    public static final String ENDPOINT_GUIDANCES = getApiBaseUrl() + "/guidances.json";

    public static final String ENDPOINT_VERIFY_RESET_PASSWORD_OTP = getApiBaseUrl() + "/two_factor_auth/verify_reset_password_otp.json";
    public static final String ENDPOINT_CREATE_NEW_PASSWORD_BY_OTP = getApiBaseUrl() + "/passwords/create_new_password_by_otp.json";

    public static final String ENDPOINT_TWO_FACTOR_AUTH_SEND_OTP = getApiBaseUrl() + "/two_factor_auth/send_otp.json";
    public static final String ENDPOINT_TWO_FACTOR_AUTH_VERIFY_OTP = getApiBaseUrl() + "/two_factor_auth/verify_otp.json";

    /**
     * The NEMS addresses ending in "member_id=" expect the member identifier appended. Those
     * without a query are used verbatim.
     */
    public static final String ENDPOINT_NEMS_PROXY_GET_ADULT_FAMILY_MEMBERS = getApiBaseUrl() + "/nems/proxy/proxy_adult_family_members.json?member_id=";
    public static final String ENDPOINT_NEMS_PROXY_GIVE_ACCESS = getApiBaseUrl() + "/nems/proxy/give_access.json";

    public static final String ENDPOINT_NEMS_SUBSCRIPTION = getApiBaseUrl() + "/nems/subscription.json";
    public static final String ENDPOINT_NEMS_DETAILS = getApiBaseUrl() + "/nems/proxy/nems_details.json?member_id=";
    public static final String ENDPOINT_NEMS_REMOVE_SUBSCRIPTION = getApiBaseUrl() + "/nems/subscription/remove_subscription.json?member_id=";


    public static final String ENDPOINT_NEMS_ASSIGN_CHILD_TO_FAMILY = getApiBaseUrl() + "/families/assign_child_to_family.json";
    public static final String ENDPOINT_NEMS_BIRTH_DETAILS = getApiBaseUrl() + "/nems/message/birth_details.json?member_id=";
    public static final String ENDPOINT_NEMS_BLOOD_SPOT_TEST = getApiBaseUrl() + "/nems/message/bloodspot_test_outcome.json?member_id=";
    public static final String ENDPOINT_NEMS_HEARING_SCREENING = getApiBaseUrl() + "/nems/message/hearing_details.json?member_id=";
    public static final String ENDPOINT_NEMS_VACCINATION_LIST = getApiBaseUrl() + "/nems/message/vaccinations.json?member_id=";
    public static final String ENDPOINT_NEMS_VACCINATION_DETAILS = getApiBaseUrl() + "/nems/message/message_details.json?member_id=";
    public static final String ENDPOINT_NEMS_PROFESSIONAL_CONTACTS = getApiBaseUrl() + "/nems/message/professional_contacts.json?member_id=";
    public static final String ENDPOINT_NEMS_MARK_INCORRECT_MESSAGE = getApiBaseUrl() + "/nems/mark_incorrect_messages.json";
    public static final String ENDPOINT_NEMS_NIPE_OUTCOME = getApiBaseUrl() + "/nems/message/nipe_outcome.json?member_id=";

    /**
     * Takes three positional arguments: the path identifier, the member identifier inside
     * member_ids[], then the value for family_id. Plain %s consumes arguments in order, so using
     * one value twice means passing it twice.
     */
    public static final String ENDPOINT_MEMBER_ACTIVATED_TOOLS = getApiBaseUrl() + "/families/%s/member/member_activated_tools.json?member_ids[]=%s&family_id=%s";
    public static final String ENDPOINT_NEMS_SUBSCRIPTION_REQUEST_ACCESS = getApiBaseUrl() + "/nems/subscription/request_access.json";


    public static final String ENDPOINT_UPDATE_BIRTH_MOTHER = getApiBaseUrl() + "/elders/add_birth_mother.json";
    public static final String ENDPOINT_DELETE_BIRTH_MOTHER = getApiBaseUrl() + "/elders/remove_birth_mother.json";
    public static final String ENDPOINT_UPDATE_BIOLOGICAL_FATHER = getApiBaseUrl() + "/elders/add_biological_father.json";
    public static final String ENDPOINT_DELETE_BIOLOGICAL_FATHER = getApiBaseUrl() + "/elders/remove_biological_father.json";
    public static final String ENDPOINT_GET_PROFILE_MEMBER_DETAILS = getApiBaseUrl() + "/profile/member_details.json";
    public static final String ENDPOINT_NOOK_GUIDANCE_ACTION_EVENT_LOG = getApiBaseUrl() + "/event_logs/334.json?product_id=";
    public static final String ENDPOINT_ACCOUNT_SWITCH = getApiBaseUrl() + "/users/account_switch.json";
    public static final String ENDPOINT_GET_API_ACCESS_TOKEN = getApiBaseUrl() + "/users/get_api_access_token.json";
    public static final String ENDPOINT_GET_USER_DETAILS = getApiBaseUrl() + "/users/get_user_details.json";
    public static final String ENDPOINT_MULTI_FACTOR_AUTH_SEND_OTP = getApiBaseUrl() + "/two_factor_auth/send_authorization_otp.json";
    public static final String ENDPOINT_MULTI_FACTOR_AUTH_VERIFY_OTP = getApiBaseUrl() + "/two_factor_auth/verify_authorization_otp.json";
    public static final String ENDPOINT_REFERRAL_LOG_EVENT = getApiBaseUrl() + "/event_logs/457.json";

    public static final String ENDPOINT_PROMO_CODE_LIST = getApiBaseUrl() + "/user/coupons.json";
    public static final String ENDPOINT_REFERRAL_COUPONS = getApiBaseUrl() + "/user/referral_coupons.json";

    /**
     * Arguments go in order: the event identifier, then the event type.
     */
    public static final String ENDPOINT_DELETE_CALENDAR_EVENT = getApiBaseUrl() + "/calendar/event_delete.json?event_id=%s&event_type=%s";
    public static final String ENDPOINT_JAB_STAGE_UPDATE_EVENT = getApiBaseUrl() + "/rb_block_vaccination/vaccinations/jab_stage_update.json?member_id=%s";

    /**
     * The first argument fills member_id and the second fills remove_access_from.
     */
    public static final String ENDPOINT_REMOVE_NEMS_PROXY_ACCESS = getApiBaseUrl() + "/nems/proxy/remove_access.json?member_id=%s&remove_access_from=%s";
    /**
     * The organisation type identifier comes first, then the postcode. The postcode must be
     * encoded before formatting because it may contain spaces.
     */
    public static final String ENDPOINT_ORGANIZATIONAL_SEARCH = getApiBaseUrl() + "/nhs/organisation/search?organisation_type_id=%s&post_code=%s";
    /**
     * One argument fills the path segment before "/call_service.json". There is no query.
     */
    public static final String ENDPOINT_ORGANIZATIONAL_ACTION_CALl = getApiBaseUrl() + "/rb_block_nhs_services/%s/call_service.json";
    /**
     * Takes three arguments in order: the path identifier, the member identifier, and the next
     * checkup date. The date text is inserted exactly as passed, so the caller owns its format.
     */
    public static final String ENDPOINT_ORGANIZATIONAL_UPDATE_NEXT_CHECKUP_DATE = getApiBaseUrl() + "/rb_block_nhs_services/%s/update_next_checkup_date.json?member_id=%s&next_checkup_date=%s";
    public static final String ENDPOINT_UPDATE_PHONE_NUMBER_API = getApiBaseUrl() + "/two_factor_auth/add_phone_number.json";
    public static final String ENDPOINT_DELETE_USER = getApiBaseUrl() + "/users/delete_user.json";

    public static final String ENDPOINT_SCAN_RED_BOOK = getApiBaseUrl() + "/rb_block_redbook/document_scanners.json";
    public static final String ENDPOINT_SAVE_SCANNED_DATA_RED_BOOK = getApiBaseUrl() + "/rb_block_redbook/scan_redbooks.json";
    public static final String ENDPOINT_DOWNLOAD_ACCOUNT_DATA = getApiBaseUrl() + "/users/download_record_request.json";
    /**
     * Because this is a static final String set from a literal, Java treats it as a constant
     * variable and initialises it first. That lets the field initialisers above read it even
     * though it is declared after them. Without final, or with a computed value, those fields
     * would see null and build "null/api/v6/..." when the property is unset.
     */
    private static final String PRODUCTION_SERVER_URL = "https://www.familyhealth.example";

    /**
     * This address has no base URL, unlike the others. Callers must prefix a base themselves
     * before using it.
     */
    public static final String ENDPOINT_CREATE_CHILD = "/member/createChild.json?";

    /**
     * Reads the property at every call, falling back to PRODUCTION_SERVER_URL when it is absent,
     * so the result is never null. The value is used verbatim. Give it as scheme and host without
     * a trailing slash or "/api/v6", since a trailing "/" yields "//api/v6".
     */
    public static String getApiBaseUrl() {
        // The setting velnoren.api.base points the app at another server, such as the stand-in backend on this machine.
        String apiBaseUrl = System.getProperty("velnoren.api.base", PRODUCTION_SERVER_URL);

        // The version segment is appended here, so every field above sits under "/api/v6".
        apiBaseUrl = apiBaseUrl + "/api/v6";
        return apiBaseUrl;
    }

    /** The base of the NHS login pages, which the web host serves; velnoren.api.base points it at another server too. */
    public static String getNhsLoginBaseUrl() {
        // Reads the same velnoren.api.base property but has its own default host, unlike
        // getApiBaseUrl(). When the property is set, both bases resolve to that one server.
        // Because nothing is stored, the property is read anew at each call.
        return System.getProperty("velnoren.api.base", "https://www.app-host.example") + "/api/v6";
    }
}
