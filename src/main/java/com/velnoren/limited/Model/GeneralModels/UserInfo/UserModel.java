/*
 * Holds one user account record decoded from JSON by Gson and carries it between Android
 * components as a Parcelable. Each field takes its value from the JSON key named in its
 * @SerializedName annotation. The accessors read and replace those fields directly, and a few
 * convert the value on the way out. The Parcel constructor and writeToParcel must move the fields
 * in one identical sequence, because a Parcel stores bare values with no keys. CREATOR hands that
 * constructor to Android when a parcel is unpacked, and nested lists and objects travel through
 * their own types' Parcelable code.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Controllers.GPSoC.NHSLogin.NHSLoginResponse;
import com.velnoren.limited.Model.GpSoC.PatientProxy.ProxyUserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Type here adds no method of its own; the class relies on the interface's default getTypeName.
 * Parcelable is fulfilled by the Parcel constructor, CREATOR, describeContents and writeToParcel.
 * There is no public or no-argument constructor, so Gson's default handling allocates instances
 * without running any constructor. Keys missing from the JSON therefore leave fields at null,
 * false or 0.
 */
public class UserModel implements Type, Parcelable {

    /**
     * Read first by the Parcel constructor and written first by writeToParcel, so moving this
     * field in either place shifts every later value.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Stays null when the JSON has no "proxy_users" key, and may come back null from a parcel.
     * getProxyUserModels hands callers an empty list instead.
     */
    @SerializedName("proxy_users")
    @Expose
    private List<ProxyUserModel> proxyUsers;

    @SerializedName("account_verification_token")
    @Expose
    private String accountVerificationToken;

    @SerializedName("activity_status")
    @Expose
    private String activityStatus;

    @SerializedName("activity_status_v1")
    @Expose
    private String activityStatusV1;

    @SerializedName("activity_status_v2")
    @Expose
    private String activityStatusV2;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("alexa_access_token")
    @Expose
    private String alexaAccessToken;


    /**
     * The null initializer does nothing under Gson, which skips constructors, and nothing on the
     * parcel path, which reassigns the field. The list is null until the JSON or a parcel supplies
     * one.
     */
    @SerializedName("allowed_signin_provider")
    @Expose
    private List<String> allowedSigninProvider = null;

    @SerializedName("api_access_token")
    @Expose
    private String apiAccessToken;

    /**
     * A missing key or JSON null leaves this false. The parcel carries it as a single byte, 1 or
     * 0.
     */
    @SerializedName("app_login_status")
    @Expose
    private boolean appLoginStatus;


    @SerializedName("basic_setup_and_handhold_counter")
    @Expose
    private int basicSetupAndHandholdCounter;

    @SerializedName("coordinates")
    @Expose
    private String coordinates;

    @SerializedName("country_code")
    @Expose
    private String countryCode;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("email_domain_status")
    @Expose
    private String emailDomainStatus;

    @SerializedName("email_verification_opt_out_time")
    @Expose
    private String emailVerificationOptOutTime;

    /**
     * Held as an int. Gson rejects a JSON number outside the int range with a parse error rather
     * than cutting it down.
     */
    @SerializedName("failed_login_attempt_count")
    @Expose
    private int failedLoginAttemptCount;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("full_phone_number")
    @Expose
    private String fullPhoneNumber;

    @SerializedName("has_premium_subscription")
    @Expose
    private boolean hasPremiumSubscription;

    @SerializedName("health_care_widget_status")
    @Expose
    private boolean healthCareWidgetStatus;

    @SerializedName("is_email_verified")
    @Expose
    private boolean isEmailVerified;

    @SerializedName("is_phone_number_verified")
    @Expose
    private boolean isPhoneNumberVerified;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("last_used_signin_method")
    @Expose
    private String lastUsedSigninMethod;

    /**
     * As with allowedSigninProvider, the initializer has no effect. getMemberActiveTools returns
     * this reference as it is, null included.
     */
    @SerializedName("member_active_tools")
    @Expose
    private List<MemberActiveToolModel> memberActiveTools = null;

    @SerializedName("member_id")
    @Expose
    private String memberId;

    @SerializedName("nems_launch")
    @Expose
    private boolean nemsLaunch;

    /**
     * A nested object parsed from its own JSON block. It travels through the parcel with
     * writeParcelable, so it may be null on either path.
     */
    @SerializedName("nems_subscription_details")
    @Expose
    private NemsSubscriptionDetailsModel nemsSubscriptionDetails;

    @SerializedName("nhs_gp_search_active")
    @Expose
    private boolean nhsGpSearchActive;

    @SerializedName("nhs_login_count")
    @Expose
    private int nhsLoginCount;

    @SerializedName("nhs_login_for_im1")
    @Expose
    private boolean nhsLoginForIm1;


    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    /**
     * No accessor reads or writes this field. Only Gson or the Parcel constructor set it, and
     * writeToParcel passes it on.
     */
    @SerializedName("platform")
    @Expose
    private String platform;

    @SerializedName("pricing_exemption")
    @Expose
    private String pricingExemption;

    @SerializedName("provider")
    @Expose
    private String provider;

    @SerializedName("push_skip_count")
    @Expose
    private int pushSkipCount;

    @SerializedName("push_token")
    @Expose
    private String pushToken;

    /**
     * Held as a long so values past the int range fit. The parcel uses writeLong and readLong to
     * keep all 64 bits.
     */
    @SerializedName("re_authentication_timeout_time")
    @Expose
    private long reAuthenticationTimeoutTime;

    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;

    @SerializedName("role_for_admin_panel")
    @Expose
    private String roleForAdminPanel;

    @SerializedName("segment")
    @Expose
    private String segment;

    @SerializedName("show_nhs_login")
    @Expose
    private boolean showNhsLogin;

    @SerializedName("show_nook")
    @Expose
    private boolean showNook;

    @SerializedName("show_push_notification_screen")
    @Expose
    private boolean showPushNotificationScreen;

    @SerializedName("show_switch_nhs_login")
    @Expose
    private boolean showSwitchNhsLogin;

    @SerializedName("signup_source")
    @Expose
    private String signupSource;

    @SerializedName("signup_source_reference")
    @Expose
    private String signupSourceReference;

    /**
     * Like platform, this field has no accessor. It is filled only by Gson or the Parcel
     * constructor and written back by writeToParcel.
     */
    @SerializedName("skip_signin_provider")
    @Expose
    private boolean skip_signin_provider;

    @SerializedName("stage")
    @Expose
    private String stage;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("subscription_available")
    @Expose
    private boolean subscriptionAvailable;

    /**
     * Gson's defaults apply, so a missing key reads as level 0.
     */
    @SerializedName("subscription_level")
    @Expose
    private int subscriptionLevel;

    @SerializedName("subscription_popup_launch_count")
    @Expose
    private int subscriptionPopupLaunchCount;

    @SerializedName("subscription_status")
    @Expose
    private String subscriptionStatus;

    @SerializedName("token_generated_date")
    @Expose
    private String tokenGeneratedDate;

    /**
     * No initializer. When the key is absent the field stays null, but getToolsList turns that
     * into an empty list for callers.
     */
    @SerializedName("tools_list")
    @Expose
    private List<String> toolsList;

    @SerializedName("trial_days")
    @Expose
    private int trialDays;

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("unregister_from_mail")
    @Expose
    private boolean unregisterFromMail;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("user_type")
    @Expose
    private String userType;

    @SerializedName("welcome_email_sent")
    @Expose
    private boolean welcomeEmailSent;

    @SerializedName("referee_coupon_id")
    @Expose
    private String refereeCouponId;

    @SerializedName("referee_coupon_price")
    @Expose
    private String refereeCouponPrice;

    @SerializedName("referral_code")
    @Expose
    private String referralCode;

    @SerializedName("referrer_coupon_id")
    @Expose
    private String referrerCouponId;

    @SerializedName("referrer_coupon_price")
    @Expose
    private String referrerCouponPrice;

    @SerializedName("show_referral")
    @Expose
    private boolean showReferral;

    @SerializedName("post_code")
    @Expose
    private String postCode;

    /**
     * The Java name differs from the JSON key "multi_factor_auth". Gson goes by the annotation,
     * not the field name.
     */
    @SerializedName("multi_factor_auth")
    @Expose
    private boolean multi_factor_auth_required;


    @SerializedName("im1_linking_details")
    private UserIm1Details im1LinkingDetails;


    public String getAccountVerificationToken() {
        return accountVerificationToken;
    }

    public void setAccountVerificationToken(String accountVerificationToken) {
        this.accountVerificationToken = accountVerificationToken;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getActivityStatusV1() {
        return activityStatusV1;
    }

    public void setActivityStatusV1(String activityStatusV1) {
        this.activityStatusV1 = activityStatusV1;
    }

    public String getActivityStatusV2() {
        return activityStatusV2;
    }

    public void setActivityStatusV2(String activityStatusV2) {
        this.activityStatusV2 = activityStatusV2;
    }

    public String getAlexaAccessToken() {
        return alexaAccessToken;
    }

    public void setAlexaAccessToken(String alexaAccessToken) {
        this.alexaAccessToken = alexaAccessToken;
    }

    /**
     * Returns the stored list itself, so edits by a caller change the model. The result is null
     * when no list was parsed, set or unparcelled.
     */
    public List<String> getAllowedSigninProvider() {
        return allowedSigninProvider;
    }

    public void setAllowedSigninProvider(List<String> allowedSigninProvider) {
        this.allowedSigninProvider = allowedSigninProvider;
    }

    public String getApiAccessToken() {
        return apiAccessToken;
    }

    public void setApiAccessToken(String apiAccessToken) {
        this.apiAccessToken = apiAccessToken;
    }

    public int getBasicSetupAndHandholdCounter() {
        return basicSetupAndHandholdCounter;
    }

    public void setBasicSetupAndHandholdCounter(int basicSetupAndHandholdCounter) {
        this.basicSetupAndHandholdCounter = basicSetupAndHandholdCounter;
    }

    public String getEmailDomainStatus() {
        return emailDomainStatus;
    }

    public void setEmailDomainStatus(String emailDomainStatus) {
        this.emailDomainStatus = emailDomainStatus;
    }

    public int getFailedLoginAttemptCount() {
        return failedLoginAttemptCount;
    }

    public void setFailedLoginAttemptCount(int failedLoginAttemptCount) {
        this.failedLoginAttemptCount = failedLoginAttemptCount;
    }

    /**
     * Same field as getHasPremiumSubscription, returned unboxed.
     */
    public boolean isHasPremiumSubscription() {
        return hasPremiumSubscription;
    }

    /**
     * Same value as getIsEmailVerified, which returns it boxed.
     */
    public boolean isIsEmailVerified() {
        return isEmailVerified;
    }

    /**
     * Same value as getIsPhoneNumberVerified, returned unboxed.
     */
    public boolean isPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public String getLastUsedSigninMethod() {
        return lastUsedSigninMethod;
    }

    public void setLastUsedSigninMethod(String lastUsedSigninMethod) {
        this.lastUsedSigninMethod = lastUsedSigninMethod;
    }

    public boolean isNemsLaunch() {
        return nemsLaunch;
    }

    public void setNemsLaunch(boolean nemsLaunch) {
        this.nemsLaunch = nemsLaunch;
    }

    public NemsSubscriptionDetailsModel getNemsSubscriptionDetails() {
        return nemsSubscriptionDetails;
    }

    public void setNemsSubscriptionDetails(NemsSubscriptionDetailsModel nemsSubscriptionDetails) {
        this.nemsSubscriptionDetails = nemsSubscriptionDetails;
    }


    public int getNhsLoginCount() {
        return nhsLoginCount;
    }

    public void setNhsLoginCount(int nhsLoginCount) {
        this.nhsLoginCount = nhsLoginCount;
    }

    public boolean isNhsLoginForIm1() {
        return nhsLoginForIm1;
    }

    public void setNhsLoginForIm1(boolean nhsLoginForIm1) {
        this.nhsLoginForIm1 = nhsLoginForIm1;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPricingExemption() {
        return pricingExemption;
    }

    public void setPricingExemption(String pricingExemption) {
        this.pricingExemption = pricingExemption;
    }

    public String getRoleForAdminPanel() {
        return roleForAdminPanel;
    }

    public void setRoleForAdminPanel(String roleForAdminPanel) {
        this.roleForAdminPanel = roleForAdminPanel;
    }

    public boolean isShowNook() {
        return showNook;
    }

    public void setShowNook(boolean showNook) {
        this.showNook = showNook;
    }

    /**
     * Declared to return Object although the field is a String. Callers must cast or call
     * toString, and a null field returns null.
     */
    public Object getSignupSource() {
        return signupSource;
    }

    public void setSignupSource(String signupSource) {
        this.signupSource = signupSource;
    }

    /**
     * As with getSignupSource, the String field comes back typed as Object.
     */
    public Object getSignupSourceReference() {
        return signupSourceReference;
    }

    public void setSignupSourceReference(String signupSourceReference) {
        this.signupSourceReference = signupSourceReference;
    }

    public boolean isSubscriptionAvailable() {
        return subscriptionAvailable;
    }

    public void setSubscriptionAvailable(boolean subscriptionAvailable) {
        this.subscriptionAvailable = subscriptionAvailable;
    }

    public int getSubscriptionPopupLaunchCount() {
        return subscriptionPopupLaunchCount;
    }

    public void setSubscriptionPopupLaunchCount(int subscriptionPopupLaunchCount) {
        this.subscriptionPopupLaunchCount = subscriptionPopupLaunchCount;
    }

    public String getTokenGeneratedDate() {
        return tokenGeneratedDate;
    }

    public void setTokenGeneratedDate(String tokenGeneratedDate) {
        this.tokenGeneratedDate = tokenGeneratedDate;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isAppLoginStatus() {
        return appLoginStatus;
    }

    public void setAppLoginStatus(boolean appLoginStatus) {
        this.appLoginStatus = appLoginStatus;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the String field typed as Object. It is null when the JSON carried no "deleted_at"
     * value.
     */
    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullPhoneNumber() {
        return fullPhoneNumber;
    }

    public void setFullPhoneNumber(String fullPhoneNumber) {
        this.fullPhoneNumber = fullPhoneNumber;
    }


    /**
     * Hands out the stored list or null. Unlike getToolsList, it makes no copy and no empty
     * default.
     */
    public List<MemberActiveToolModel> getMemberActiveTools() {
        return memberActiveTools;
    }

    public void setMemberActiveTools(List<MemberActiveToolModel> memberActiveTools) {
        this.memberActiveTools = memberActiveTools;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * The return type is Object, so the int field is autoboxed to an Integer. Callers must cast or
     * unbox it to use the number, and the result is never null.
     */
    public Object getPushSkipCount() {
        return pushSkipCount;
    }

    public void setPushSkipCount(int pushSkipCount) {
        this.pushSkipCount = pushSkipCount;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public boolean isShowPushNotificationScreen() {
        return showPushNotificationScreen;
    }

    public void setShowPushNotificationScreen(boolean showPushNotificationScreen) {
        this.showPushNotificationScreen = showPushNotificationScreen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSubscriptionLevel() {
        return subscriptionLevel;
    }

    public void setSubscriptionLevel(int subscriptionLevel) {
        this.subscriptionLevel = subscriptionLevel;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    /**
     * Builds a new ArrayList on each call: a copy of the stored list, or an empty list when the
     * field is null. Changes made to the result never reach the model. For example, with two
     * stored names, adding a third to the returned list leaves the model holding two. To change
     * the stored list, call setToolsList.
     */
    public List<String> getToolsList() {
        return toolsList == null ? new ArrayList<String>() : new ArrayList<>(toolsList);
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that same
     * list show up in getToolsList and in the next writeToParcel.
     */
    public void setToolsList(List<String> toolsList) {
        this.toolsList = toolsList;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isUnregisterFromMail() {
        return unregisterFromMail;
    }

    public void setUnregisterFromMail(boolean unregisterFromMail) {
        this.unregisterFromMail = unregisterFromMail;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isWelcomeEmailSent() {
        return welcomeEmailSent;
    }

    public void setWelcomeEmailSent(boolean welcomeEmailSent) {
        this.welcomeEmailSent = welcomeEmailSent;
    }


    /**
     * Boxes the primitive field, so the result is never null even though the type is Boolean.
     */
    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    /**
     * Boxes the primitive field, giving the same value as isPhoneNumberVerified, never null.
     */
    public Boolean getIsPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    /**
     * Java picks this overload for a primitive boolean argument and the next one for a Boolean
     * object.
     */
    public void setIsEmailVerified(boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    /**
     * Unboxes the argument, so passing null throws a NullPointerException rather than clearing the
     * flag.
     */
    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public void setIsPhoneNumberVerified(boolean isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }

    /**
     * Unboxes like the other Boolean setters, so a null argument throws a NullPointerException.
     */
    public void setIsPhoneNumberVerified(Boolean isPhoneNumberVerified) {
        this.isPhoneNumberVerified = isPhoneNumberVerified;
    }


    public String getEmailVerificationOptOutTime() {
        return emailVerificationOptOutTime;
    }

    public void setEmailVerificationOptOutTime(String emailVerificationOptOutTime) {
        this.emailVerificationOptOutTime = emailVerificationOptOutTime;
    }


    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }


    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * Boxes the primitive, so callers get the same value as isHasPremiumSubscription, never null.
     */
    public Boolean getHasPremiumSubscription() {
        return hasPremiumSubscription;
    }

    public void setHasPremiumSubscription(boolean hasPremiumSubscription) {
        this.hasPremiumSubscription = hasPremiumSubscription;
    }

    /**
     * A null argument fails on unboxing with a NullPointerException. A non-null one behaves like
     * the primitive overload.
     */
    public void setHasPremiumSubscription(Boolean hasPremiumSubscription) {
        this.hasPremiumSubscription = hasPremiumSubscription;
    }


    /**
     * Returns the stored list itself when one exists, so a caller's edits change the model. When
     * the field is null it returns a new empty list that is not stored, so items added to it are
     * lost. Call setProxyUserModels to keep them.
     */
    public List<ProxyUserModel> getProxyUserModels() {
        return this.proxyUsers == null ? new ArrayList<ProxyUserModel>() : this.proxyUsers;
    }

    /**
     * Stores the reference as given. A null here makes the getter return fresh empty lists again.
     */
    public void setProxyUserModels(List<ProxyUserModel> proxyUsers) {
        this.proxyUsers = proxyUsers;
    }


    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    public boolean isNhsGpSearchActive() {
        return this.nhsGpSearchActive;
    }

    public void setNhsGpSearchActive(boolean nhsGpSearchActive) {
        this.nhsGpSearchActive = nhsGpSearchActive;
    }


    /**
     * Reads the field mapped from "re_authentication_timeout_time"; the accessor name is shorter
     * than the field name.
     */
    public long getReAuthTimeoutTime() {
        return reAuthenticationTimeoutTime;
    }

    public void setReAuthTimeoutTime(long reAuthenticationTimeoutTime) {
        this.reAuthenticationTimeoutTime = reAuthenticationTimeoutTime;
    }

    public boolean isReAuthenticationRequired() {
        return reauthenticationRequired;
    }

    /**
     * Writes the field mapped from "reauthentication_required"; the accessor capitalises the name
     * differently.
     */
    public void setReAuthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    public boolean isHealthCareWidgetStatus() {
        return healthCareWidgetStatus;
    }

    public void setHealthCareWidgetStatus(boolean healthCareWidgetStatus) {
        this.healthCareWidgetStatus = healthCareWidgetStatus;
    }


    public boolean isShowNhsLogin() {
        return showNhsLogin;
    }

    public void setShowNhsLogin(boolean showNHSLogin) {
        this.showNhsLogin = showNHSLogin;
    }

    public boolean isShowSwitchNhsLogin() {
        return showSwitchNhsLogin;
    }

    public void setShowSwitchNhsLogin(boolean showSwitchnhsloginButton) {
        this.showSwitchNhsLogin = showSwitchnhsloginButton;
    }


    public String getRefereeCouponId() {
        return refereeCouponId;
    }

    public void setRefereeCouponId(String refereeCouponId) {
        this.refereeCouponId = refereeCouponId;
    }

    public String getRefereeCouponPrice() {
        return refereeCouponPrice;
    }

    public void setRefereeCouponPrice(String refereeCouponPrice) {
        this.refereeCouponPrice = refereeCouponPrice;
    }


    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferrerCouponId() {
        return referrerCouponId;
    }

    public void setReferrerCouponId(String referrerCouponId) {
        this.referrerCouponId = referrerCouponId;
    }

    public String getReferrerCouponPrice() {
        return referrerCouponPrice;
    }

    public void setReferrerCouponPrice(String referrerCouponPrice) {
        this.referrerCouponPrice = referrerCouponPrice;
    }

    public boolean isShowReferral() {
        return showReferral;
    }

    public void setShowReferral(boolean showReferral) {
        this.showReferral = showReferral;
    }


    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }


    public boolean isMultiFactorAuthRequired() {
        return multi_factor_auth_required;
    }

    public void setMultiFactorAuthRequired(boolean multi_factor_auth_required) {
        this.multi_factor_auth_required = multi_factor_auth_required;
    }

    /**
     * Returns the field mapped from "im1_linking_details". It is null when that key was absent or
     * when Gson skipped the field.
     */
    public UserIm1Details getIm1Credentails() {
        return im1LinkingDetails;
    }

    public void setIm1Credentails(UserIm1Details im1LinkingDetails) {
        this.im1LinkingDetails = im1LinkingDetails;
    }


    /**
     * Rebuilds a model from a parcel written by writeToParcel, reading each value in the order it
     * was written. The Parcel holds no field names. Adding, removing or moving one read without
     * the matching write puts every later value into the wrong field. It is protected, so other
     * code creates instances through CREATOR.
     */
    protected UserModel(Parcel in) {
        id = in.readString();
        // createTypedArrayList builds each element with ProxyUserModel.CREATOR. It returns null
        // when writeTypedList recorded a null list, so proxyUsers can be null again after
        // unparcelling.
        proxyUsers = in.createTypedArrayList(ProxyUserModel.CREATOR);
        accountVerificationToken = in.readString();
        activityStatus = in.readString();
        activityStatusV1 = in.readString();
        activityStatusV2 = in.readString();
        address = in.readString();
        alexaAccessToken = in.readString();
        // Returns null when a null list was written, so unparcelling keeps a missing list missing
        // instead of making it empty.
        allowedSigninProvider = in.createStringArrayList();
        apiAccessToken = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true. A written 1 becomes
        // true and 0 becomes false.
        appLoginStatus = in.readByte() != 0;
        basicSetupAndHandholdCounter = in.readInt();
        coordinates = in.readString();
        countryCode = in.readString();
        createdAt = in.readString();
        deletedAt = in.readString();
        email = in.readString();
        emailDomainStatus = in.readString();
        emailVerificationOptOutTime = in.readString();
        failedLoginAttemptCount = in.readInt();
        firstName = in.readString();
        fullPhoneNumber = in.readString();
        hasPremiumSubscription = in.readByte() != 0;
        healthCareWidgetStatus = in.readByte() != 0;
        isEmailVerified = in.readByte() != 0;
        isPhoneNumberVerified = in.readByte() != 0;
        lastName = in.readString();
        lastUsedSigninMethod = in.readString();
        // The element type's own CREATOR rebuilds each tool entry. A recorded null list comes back
        // as null.
        memberActiveTools = in.createTypedArrayList(MemberActiveToolModel.CREATOR);
        memberId = in.readString();
        nemsLaunch = in.readByte() != 0;
        // readParcelable reads the class name stored by writeParcelable and loads that class
        // through the given class loader. It returns null when null was written.
        nemsSubscriptionDetails = in.readParcelable(NemsSubscriptionDetailsModel.class.getClassLoader());
        nhsGpSearchActive = in.readByte() != 0;
        nhsLoginCount = in.readInt();
        nhsLoginForIm1 = in.readByte() != 0;
        phoneNumber = in.readString();
        platform = in.readString();
        pricingExemption = in.readString();
        provider = in.readString();
        pushSkipCount = in.readInt();
        pushToken = in.readString();
        // Paired with writeLong, so all 64 bits come back intact.
        reAuthenticationTimeoutTime = in.readLong();
        reauthenticationRequired = in.readByte() != 0;
        roleForAdminPanel = in.readString();
        segment = in.readString();
        showNhsLogin = in.readByte() != 0;
        showNook = in.readByte() != 0;
        showPushNotificationScreen = in.readByte() != 0;
        showSwitchNhsLogin = in.readByte() != 0;
        signupSource = in.readString();
        signupSourceReference = in.readString();
        // Read in the same place writeToParcel writes it, even though no accessor uses the field.
        skip_signin_provider = in.readByte() != 0;
        stage = in.readString();
        status = in.readString();
        subscriptionAvailable = in.readByte() != 0;
        subscriptionLevel = in.readInt();
        subscriptionPopupLaunchCount = in.readInt();
        subscriptionStatus = in.readString();
        tokenGeneratedDate = in.readString();
        // Like allowedSigninProvider, this comes back null if a null list was written.
        // getToolsList then reports it as empty.
        toolsList = in.createStringArrayList();
        trialDays = in.readInt();
        uid = in.readString();
        unregisterFromMail = in.readByte() != 0;
        updatedAt = in.readString();
        userType = in.readString();
        welcomeEmailSent = in.readByte() != 0;
        refereeCouponId = in.readString();
        refereeCouponPrice = in.readString();
        referralCode = in.readString();
        referrerCouponId = in.readString();
        referrerCouponPrice = in.readString();
        showReferral = in.readByte() != 0;
        postCode = in.readString();
        multi_factor_auth_required = in.readByte() != 0;
        // The last read, mirroring the last write in writeToParcel. readParcelable uses the class
        // loader passed here to find the class whose name was stored.
        im1LinkingDetails = in.readParcelable(NHSLoginResponse.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name when unpacking a parcel, so the name and
     * modifiers must stay as they are. createFromParcel simply delegates to the protected
     * constructor.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Flattens every field, including those without accessors, in the fixed order the Parcel
     * constructor reads them. The flags are passed on to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Writes a length and then each element through its own writeToParcel. A null list is
        // written as length -1, so it reads back as null.
        dest.writeTypedList(proxyUsers);
        dest.writeString(accountVerificationToken);
        dest.writeString(activityStatus);
        dest.writeString(activityStatusV1);
        dest.writeString(activityStatusV2);
        dest.writeString(address);
        dest.writeString(alexaAccessToken);
        // writeStringList also records a null list distinctly, which createStringArrayList turns
        // back into null.
        dest.writeStringList(allowedSigninProvider);
        dest.writeString(apiAccessToken);
        // Stores the flag as a byte, 1 or 0, which the constructor decodes with a nonzero test.
        dest.writeByte((byte) (appLoginStatus ? 1 : 0));
        dest.writeInt(basicSetupAndHandholdCounter);
        dest.writeString(coordinates);
        dest.writeString(countryCode);
        dest.writeString(createdAt);
        dest.writeString(deletedAt);
        dest.writeString(email);
        dest.writeString(emailDomainStatus);
        dest.writeString(emailVerificationOptOutTime);
        dest.writeInt(failedLoginAttemptCount);
        dest.writeString(firstName);
        dest.writeString(fullPhoneNumber);
        dest.writeByte((byte) (hasPremiumSubscription ? 1 : 0));
        dest.writeByte((byte) (healthCareWidgetStatus ? 1 : 0));
        dest.writeByte((byte) (isEmailVerified ? 1 : 0));
        dest.writeByte((byte) (isPhoneNumberVerified ? 1 : 0));
        dest.writeString(lastName);
        dest.writeString(lastUsedSigninMethod);
        dest.writeTypedList(memberActiveTools);
        dest.writeString(memberId);
        dest.writeByte((byte) (nemsLaunch ? 1 : 0));
        // Writes the object's class name before its fields so readParcelable can rebuild it. A
        // null value writes a marker that reads back as null.
        dest.writeParcelable(nemsSubscriptionDetails, flags);
        dest.writeByte((byte) (nhsGpSearchActive ? 1 : 0));
        dest.writeInt(nhsLoginCount);
        dest.writeByte((byte) (nhsLoginForIm1 ? 1 : 0));
        dest.writeString(phoneNumber);
        dest.writeString(platform);
        dest.writeString(pricingExemption);
        dest.writeString(provider);
        dest.writeInt(pushSkipCount);
        dest.writeString(pushToken);
        // A full long, read back with readLong at the matching position.
        dest.writeLong(reAuthenticationTimeoutTime);
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
        dest.writeString(roleForAdminPanel);
        dest.writeString(segment);
        dest.writeByte((byte) (showNhsLogin ? 1 : 0));
        dest.writeByte((byte) (showNook ? 1 : 0));
        dest.writeByte((byte) (showPushNotificationScreen ? 1 : 0));
        dest.writeByte((byte) (showSwitchNhsLogin ? 1 : 0));
        dest.writeString(signupSource);
        dest.writeString(signupSourceReference);
        dest.writeByte((byte) (skip_signin_provider ? 1 : 0));
        dest.writeString(stage);
        dest.writeString(status);
        dest.writeByte((byte) (subscriptionAvailable ? 1 : 0));
        dest.writeInt(subscriptionLevel);
        dest.writeInt(subscriptionPopupLaunchCount);
        dest.writeString(subscriptionStatus);
        dest.writeString(tokenGeneratedDate);
        // A null toolsList is written as null and returns as null. The getter's empty-list default
        // applies only when reading from the model.
        dest.writeStringList(toolsList);
        dest.writeInt(trialDays);
        dest.writeString(uid);
        dest.writeByte((byte) (unregisterFromMail ? 1 : 0));
        dest.writeString(updatedAt);
        dest.writeString(userType);
        dest.writeByte((byte) (welcomeEmailSent ? 1 : 0));
        dest.writeString(refereeCouponId);
        dest.writeString(refereeCouponPrice);
        dest.writeString(referralCode);
        dest.writeString(referrerCouponId);
        dest.writeString(referrerCouponPrice);
        dest.writeByte((byte) (showReferral ? 1 : 0));
        dest.writeString(postCode);
        dest.writeByte((byte) (multi_factor_auth_required ? 1 : 0));
        // The final write. A field added after it must also be read after im1LinkingDetails in the
        // constructor, or the two sequences drift apart.
        dest.writeParcelable(im1LinkingDetails, flags);
    }
}
