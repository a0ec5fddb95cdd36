/*
 * Holds the parameters a notification carries for deep linking, filled by Gson from the JSON keys
 * named in @SerializedName and passed between Android components as a Parcelable. Most values stay
 * as raw strings, and only the two proxy and subscription flags are real booleans. The Parcel
 * constructor and writeToParcel read and write the same fields in the same fixed order. Because a
 * Parcel is read by position, any field added to one of them must be added at the same place in
 * the other.
 */
package com.velnoren.limited.Model.GeneralModels.Notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class DeeplinkParams implements Type, Parcelable {

    @Expose
    @SerializedName("title")
    private Object title;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("member_id")
    private String memberId;

    @Expose
    @SerializedName("destination_name")
    private String destinationName;

    @Expose
    @SerializedName("authentication_token")
    private String authenticationToken;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("role")
    private String role;

    @Expose
    @SerializedName("feed_id")
    private String feedId;


    @Expose
    @SerializedName("tool_id")
    private String toolId;

    @Expose
    @SerializedName("family_id")
    private String familyId;

    @Expose
    @SerializedName("action_name")
    private String actionName;

    @Expose
    @SerializedName("destination_type")
    private String destinationType;


    @Expose
    @SerializedName("feature_type")
    private String featureType;


    @Expose
    @SerializedName("notification_type")
    private String notificationType;


    @Expose
    @SerializedName("notification_id")
    private String notificationId;


    /**
     * Kept as the raw JSON string so that both true and "true" payloads can be held; isTemp()
     * below turns it into a boolean.
     */
    @Expose
    @SerializedName("is_temp")
    private String isTemp;


    @Expose
    @SerializedName("family_name")
    private String familyName;

    @Expose
    @SerializedName("member_fname")
    private String memberFirstName;

    @Expose
    @SerializedName("member_lname")
    private String memberLastName;

    @Expose
    @SerializedName("member_dob")
    private String memberDateOfBirth;

    @Expose
    @SerializedName("member_nhs_number")
    private String memberNhsNumber;

    @Expose
    @SerializedName("member_role")
    private String memberRole;

    @Expose
    @SerializedName("member_is_legitimate_relation_exists")
    private String memberIsLegitimateRelationExists;

    /**
     * Primitive boolean, so a payload without this key leaves it false rather than null.
     */
    @Expose
    @SerializedName("member_is_proxy_access")
    private boolean memberIsProxyAccess;

    /**
     * Like memberIsProxyAccess, a missing key reads as false.
     */
    @Expose
    @SerializedName("is_nems_subscribed")
    private boolean isNemsSubscribed;

    /**
     * The snake_case field names here are the only place the JSON names appear; the accessors
     * below expose them in camelCase.
     */
    @Expose
    @SerializedName("org_type_name")
    private String org_type_name;

    @Expose
    @SerializedName("org_type_id")
    private String org_type_id;


    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them. Reading one value out of order would shift every later field into the wrong slot
     * without throwing.
     */
    protected DeeplinkParams(Parcel in) {
        email = in.readString();
        memberId = in.readString();
        destinationName = in.readString();
        authenticationToken = in.readString();
        userId = in.readString();
        role = in.readString();
        feedId = in.readString();
        toolId = in.readString();
        familyId = in.readString();
        actionName = in.readString();
        destinationType = in.readString();
        featureType = in.readString();
        notificationType = in.readString();
        notificationId = in.readString();
        isTemp = in.readString();
        familyName = in.readString();
        memberFirstName = in.readString();
        memberLastName = in.readString();
        memberDateOfBirth = in.readString();
        memberNhsNumber = in.readString();
        memberRole = in.readString();
        memberIsLegitimateRelationExists = in.readString();
        // Each flag takes one byte, and any non-zero byte reads as true; writeToParcel only ever
        // writes 1 or 0.
        memberIsProxyAccess = in.readByte() != 0;
        isNemsSubscribed = in.readByte() != 0;
        org_type_name = in.readString();
        org_type_id = in.readString();
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    /**
     * Android finds this static field by name to rebuild instances, for example when
     * NotificationModel reads its nested deeplink_params.
     */
    public static final Creator<DeeplinkParams> CREATOR = new Creator<DeeplinkParams>() {
        @Override
        public DeeplinkParams createFromParcel(Parcel in) {
            return new DeeplinkParams(in);
        }

        @Override
        public DeeplinkParams[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when
            // unparcelling arrays.
            return new DeeplinkParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are held among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on.
        dest.writeString(email);
        dest.writeString(memberId);
        dest.writeString(destinationName);
        dest.writeString(authenticationToken);
        dest.writeString(userId);
        dest.writeString(role);
        dest.writeString(feedId);
        dest.writeString(toolId);
        dest.writeString(familyId);
        dest.writeString(actionName);
        dest.writeString(destinationType);
        dest.writeString(featureType);
        dest.writeString(notificationType);
        dest.writeString(notificationId);
        dest.writeString(isTemp);
        dest.writeString(familyName);
        dest.writeString(memberFirstName);
        dest.writeString(memberLastName);
        dest.writeString(memberDateOfBirth);
        dest.writeString(memberNhsNumber);
        dest.writeString(memberRole);
        dest.writeString(memberIsLegitimateRelationExists);
        // A boolean is written as the byte 1 or 0 so the constructor can read it back with
        // readByte.
        dest.writeByte((byte) (memberIsProxyAccess ? 1 : 0));
        dest.writeByte((byte) (isNemsSubscribed ? 1 : 0));
        dest.writeString(org_type_name);
        dest.writeString(org_type_id);
    }


    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Returns the raw string exactly as received, which may be null or any casing.
     */
    public String getIsTemp() {
        return isTemp;
    }

    /**
     * Compares against the literal, so a null field gives false without an exception. For example,
     * "TRUE" and "true" give true, while "1", "yes" or null give false.
     */
    public boolean isTemp() {
        return "true".equalsIgnoreCase(isTemp);
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public String getMemberDateOfBirth() {
        return memberDateOfBirth;
    }

    public void setMemberDateOfBirth(String memberDateOfBirth) {
        this.memberDateOfBirth = memberDateOfBirth;
    }

    public String getMemberNhsNumber() {
        return memberNhsNumber;
    }

    public void setMemberNhsNumber(String memberNhsNumber) {
        this.memberNhsNumber = memberNhsNumber;
    }

    public String getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public String getMemberIsLegitimateRelationExists() {
        return memberIsLegitimateRelationExists;
    }

    public void setMemberIsLegitimateRelationExists(String memberIsLegitimateRelationExists) {
        this.memberIsLegitimateRelationExists = memberIsLegitimateRelationExists;
    }

    public boolean isMemberIsProxyAccess() {
        return memberIsProxyAccess;
    }

    public void setMemberIsProxyAccess(boolean memberIsProxyAccess) {
        this.memberIsProxyAccess = memberIsProxyAccess;
    }

    public boolean isNemsSubscribed() {
        return isNemsSubscribed;
    }

    /**
     * The setter name drops the "is" prefix, but it writes the isNemsSubscribed field that
     * isNemsSubscribed() returns.
     */
    public void setNemsSubscribed(boolean nemsSubscribed) {
        isNemsSubscribed = nemsSubscribed;
    }

    public String getOrgTypeName() {
        return org_type_name;
    }

    public void setOrgTypeName(String org_type_name) {
        this.org_type_name = org_type_name;
    }

    public String getOrgTypeId() {
        return org_type_id;
    }

    public void setOrgTypeId(String org_type_id) {
        this.org_type_id = org_type_id;
    }
}
