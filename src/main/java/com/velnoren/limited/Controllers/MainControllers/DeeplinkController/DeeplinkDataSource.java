/*
 * Holds, in one process-wide instance, the parameters that arrive with a deep link, either as a
 * JSON string from a notification or as query parameters on a URI. Each of the two parse methods
 * first calls clean(), so every parse replaces whatever the previous link left, then copies
 * recognised keys into public string fields that other code reads directly. When destination_name
 * is welcome_baby, extra member keys are bundled into a NemsAddChildDataSource. The flow flag and
 * source code are separate state: the URI path sets both itself, while the JSON path leaves them
 * at their reset values unless they are set afterwards through the setters.
 */
package com.velnoren.limited.Controllers.MainControllers.DeeplinkController;

import android.net.Uri;

import com.velnoren.limited.utils.IConstants;
import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkDataSource implements IConstants {

    private static final String TAG = "DeepLinkDataSource";

    /**
     * Values stored in mDeeplinkSource; 0, which clean() sets, matches none of them and means no
     * source has been recorded.
     */
    public static final int DEEPLINK_SOURCE_PUSH_NOTIFICATION = 1;
    public static final int DEEPLINK_SOURCE_IN_APP_NOTIFICATION = 2;
    public static final int DEEPLINK_SOURCE_URL = 3;

    /**
     * Created eagerly, and the private constructor prevents any other instance, so all callers
     * share and overwrite the same fields.
     */
    private static final DeeplinkDataSource sINSTANCE = new DeeplinkDataSource();

    /**
     * Set true by parseQueryParams and false by clean(); both fields are public, so code can also
     * write them directly without the setters.
     */
    public boolean mIsFlowFromDeepLink;
    public int mDeeplinkSource;

    /**
     * Each field holds the parameter under the matching snake_case key, or null after clean();
     * after a JSON parse a missing key reads as an empty string instead of null.
     */
    public String email, userId, invitationId, familyId, authToken, authStatus, feedId, memberId, role, refreshToken, toolId,
            destinationType, destinationName, actionName, featureType, title, faqTopicId, faqSubTopicId, faqQuestionId, faqScreen, notificationType, notificationId, orgTypeName, orgTypeId;
    /**
     * Only built when destination_name is welcome_baby; otherwise it stays null from clean().
     */
    public NemsAddChildDataSource nemsAddChildDataSource;

    private DeeplinkDataSource() {

    }

    public static DeeplinkDataSource getInstance() {
        return sINSTANCE;
    }

    public boolean isFlowFromDeepLink() {
        return mIsFlowFromDeepLink;
    }

    public void setIsFlowFromDeepLink(boolean isFlowFromDeepLink) {
        mIsFlowFromDeepLink = isFlowFromDeepLink;
    }

    public int getDeeplinkSource() {
        return mDeeplinkSource;
    }

    public void setDeeplinkSource(int deeplinkSource) {
        mDeeplinkSource = deeplinkSource;
    }

    /**
     * Parses a notification payload. An empty string or malformed JSON leaves every field cleared,
     * because clean() runs before either check.
     */
    public void parseNotificationDeeplinkParams(String jsonString) {
        clean();
        if (StringUtils.isNotEmpty(jsonString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException je) {
                // Returning here keeps the state exactly as clean() left it rather than half
                // filled.
                LogUtils.LOGE(TAG, "JSONException while parsing DeepLink JSON params");
                return;
            }

            // optString yields an empty string for a missing key, so, for example, the payload
            // {"feed_id":"42"} gives feedId "42" and title "".
            String authStatus = jsonObject.optString("authentication_status");
            String email = jsonObject.optString("email");
            String userId = jsonObject.optString("user_id");
            String authToken = jsonObject.optString("authentication_token");
            String refreshToken = jsonObject.optString("refresh_token");
            String invitationId = jsonObject.optString("invitation_id");
            String familyId = jsonObject.optString("family_id");
            String memberId = jsonObject.optString("member_id");
            String role = jsonObject.optString("role");
            String feedId = jsonObject.optString("feed_id");
            String toolId = jsonObject.optString("tool_id");
            String destinationType = jsonObject.optString("destination_type");
            String destinationName = jsonObject.optString("destination_name");
            String actionName = jsonObject.optString("action_name");
            String title = jsonObject.optString("title");
            String featureType = jsonObject.optString("feature_type");
            String faqTopicId = jsonObject.optString("faq_topic_id");
            String faqSubTopicId = jsonObject.optString("faq_sub_topic_id");
            String faqQuestionId = jsonObject.optString("faq_question_id");
            String faqScreen = jsonObject.optString("faq_screen");
            String notificationType = jsonObject.optString("notification_type");
            String notificationId = jsonObject.optString("notification_id");
            String orgTypeName = jsonObject.optString("org_type_name");
            String orgTypeId = jsonObject.optString("org_type_id");

            // Assigned unconditionally, unlike the URI path, which copies only the parameters that
            // are present.
            this.authStatus = authStatus;
            this.email = email;
            this.userId = userId;
            this.authToken = authToken;

            if (StringUtils.isNotEmpty(refreshToken)) { //Set only if not empty or null to not update current stored value;
                this.refreshToken = refreshToken;
            }

            this.invitationId = invitationId;
            this.familyId = familyId;
            this.memberId = memberId;
            this.role = role;
            this.feedId = feedId;
            this.toolId = toolId;
            this.destinationType = destinationType;
            this.destinationName = destinationName;
            this.actionName = actionName;
            this.title = title;
            this.featureType = featureType;
            this.faqTopicId = faqTopicId;
            this.faqSubTopicId = faqSubTopicId;
            this.faqQuestionId = faqQuestionId;
            this.faqScreen = faqScreen;
            this.notificationType = notificationType;
            this.notificationId = notificationId;
            this.orgTypeName = orgTypeName;
            this.orgTypeId = orgTypeId;

            // The match ignores case, so WELCOME_BABY also qualifies. Here the child record is
            // created with no required-field check, so a missing name, date of birth or NHS number
            // comes through as an empty string.
            if ("welcome_baby".equalsIgnoreCase(destinationName)) {
                String memberFirstName = jsonObject.optString("member_fname");
                String memberLastName = jsonObject.optString("member_lname");
                String memberDob = jsonObject.optString("member_dob");
                String memberNhsNumber = jsonObject.optString("member_nhs_number");
                String memberRole = jsonObject.optString("member_role");
                // optBoolean gives false for an absent key.
                boolean isTemp = jsonObject.optBoolean("is_temp");
                boolean isProxy = jsonObject.optBoolean("member_is_proxy_access");
                boolean isNemsSubscribed = jsonObject.optBoolean("is_nems_subscribed");

                this.nemsAddChildDataSource = new NemsAddChildDataSource(memberId, memberFirstName, memberLastName, memberDob, memberNhsNumber, memberRole, isTemp, isProxy, isNemsSubscribed);
            }
        }
    }

    /**
     * Parses the query string of an opened URI. The deep link flag is set even when data is null,
     * but the source is recorded as DEEPLINK_SOURCE_URL only when a URI is present.
     */
    public void parseQueryParams(Uri data) {
        clean();
        mIsFlowFromDeepLink = true;

        if (data != null) {

            setDeeplinkSource(DeeplinkDataSource.DEEPLINK_SOURCE_URL);

            // getQueryParameter returns the decoded first value for a key, or null when the key is
            // absent.
            String authStatus = data.getQueryParameter("authentication_status");
            String email = data.getQueryParameter("email");
            String user_id = data.getQueryParameter("user_id");
            String authToken = data.getQueryParameter("authentication_token");
            String refreshToken = data.getQueryParameter("refresh_token");
            String invitationId = data.getQueryParameter("invitation_id");
            authStatus = data.getQueryParameter("authentication_status");
            String familyId = data.getQueryParameter("family_id");
            String memberId = data.getQueryParameter("member_id");
            String role = data.getQueryParameter("role");
            String feedId = data.getQueryParameter("feed_id");
            String toolId = data.getQueryParameter("tool_id");
            String destinationType = data.getQueryParameter("destination_type");
            String destinationName = data.getQueryParameter("destination_name");
            String actionName = data.getQueryParameter("action_name");
            String title = data.getQueryParameter("title");
            String featureType = data.getQueryParameter("feature_type");
            String faqTopicId = data.getQueryParameter("faq_topic_id");
            String faqSubTopicId = data.getQueryParameter("faq_sub_topic_id");
            String faqQuestionId = data.getQueryParameter("faq_question_id");
            String faqScreen = data.getQueryParameter("faq_screen");
            String notificationType = data.getQueryParameter("notification_type");
            String notificationId = data.getQueryParameter("notification_id");
            String orgTypeName = data.getQueryParameter("org_type_name");
            String orgTypeId = data.getQueryParameter("org_type_id");

            // Since clean() has just nulled every field, these null checks leave absent parameters
            // null, while a parameter present but empty, such as ?title=, is stored as "".
            if (user_id != null) {
                this.userId = user_id;
            }
            if (authToken != null) {
                this.authToken = authToken;
            }
            if (StringUtils.isNotEmpty(refreshToken)) {    //Set only if not empty or null to not update current stored value;
                this.refreshToken = refreshToken;
            }
            if (invitationId != null) {
                this.invitationId = invitationId;
            }
            if (authStatus != null) {
                this.authStatus = authStatus;
            }
            if (email != null) {
                this.email = email;
            }
            if (familyId != null) {
                this.familyId = familyId;
            }
            if (memberId != null) {
                this.memberId = memberId;
            }
            if (role != null) {
                this.role = role;
            }
            if (feedId != null) {
                this.feedId = feedId;
            }
            if (toolId != null) {
                this.toolId = toolId;
            }
            if (destinationType != null) {
                this.destinationType = destinationType;
            }
            if (destinationName != null) {
                this.destinationName = destinationName;
            }
            if (actionName != null) {
                this.actionName = actionName;
            }
            if (featureType != null) {
                this.featureType = featureType;
            }
            if (title != null) {
                this.title = title;
            }
            if (faqTopicId != null) {
                this.faqTopicId = faqTopicId;
            }
            if (faqSubTopicId != null) {
                this.faqSubTopicId = faqSubTopicId;
            }
            if (faqQuestionId != null) {
                this.faqQuestionId = faqQuestionId;
            }
            if (faqScreen != null) {
                this.faqScreen = faqScreen;
            }
            if (notificationType != null) {
                this.notificationType = notificationType;
            }
            if (notificationId != null) {
                this.notificationId = notificationId;
            }
            if (orgTypeName != null) {
                this.orgTypeName = orgTypeName;
            }
            if (orgTypeId != null) {
                this.orgTypeId = orgTypeId;
            }


            if ("welcome_baby".equalsIgnoreCase(destinationName)) {
                String memberFirstName = data.getQueryParameter("member_fname");
                String memberLastName = data.getQueryParameter("member_lname");
                String memberDob = data.getQueryParameter("member_dob");
                String memberNhsNumber = data.getQueryParameter("member_nhs_number");
                String memberRole = data.getQueryParameter("member_role");
                // getBooleanQueryParameter returns the default false when the key is absent, false
                // for "false" or "0" in any case, and true for any other value, so is_temp=yes
                // reads as true.
                boolean isTemp = data.getBooleanQueryParameter("is_temp", false);
                boolean isProxy = data.getBooleanQueryParameter("member_is_proxy_access", false);
                boolean isNemsSubscribed = data.getBooleanQueryParameter("is_nems_subscribed", false);

                // Unlike the JSON path, a missing value in any of these three leaves
                // nemsAddChildDataSource null; memberId, last name and role may still be null
                // inside a record that is built.
                if (StringUtils.isNotEmpty(memberFirstName) && StringUtils.isNotEmpty(memberDob) && StringUtils.isNotEmpty(memberNhsNumber)) { // First name, DOB and NHS number are mandatory
                    this.nemsAddChildDataSource = new NemsAddChildDataSource(memberId, memberFirstName, memberLastName, memberDob, memberNhsNumber, memberRole, isTemp, isProxy, isNemsSubscribed);
                }
            }
        }
    }

    /**
     * Resets every parameter field, the child record, the flow flag and the source to their empty
     * values; both parse methods call it before reading anything.
     */
    public void clean() {
        mIsFlowFromDeepLink = false;
        authToken = refreshToken = authStatus = null;
        email = userId = null;
        familyId = memberId = invitationId = role = null;
        feedId = toolId = null;
        destinationType = destinationName = actionName = featureType = title = null;
        faqTopicId = faqSubTopicId = faqQuestionId = faqScreen = null;
        notificationType = notificationId = null;
        nemsAddChildDataSource = null;
        mDeeplinkSource = 0;
        orgTypeName = orgTypeId = null;
    }
}
