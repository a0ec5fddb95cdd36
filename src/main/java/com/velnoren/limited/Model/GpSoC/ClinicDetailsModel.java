/*
 * Holds one organisation record: identifiers, title, postcode, ODS code, coordinates, address and
 * contact fields for both the organisation and the user, plus access settings such as full access,
 * two-factor display and an access level. Gson fills it from the serialized names, and it is
 * passed between components as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order of strings, booleans as bytes, and one int, so both must change together. toString
 * prints every field for inspection.
 */
package com.velnoren.limited.Model.GpSoC;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class ClinicDetailsModel implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("organization_uid")
    private String organizationUid;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("postcode")
    private String postcode;

    @Expose
    @SerializedName("ods_code")
    private String odsCode;

    /**
     * Coordinates are kept as the strings the JSON supplies. This class never parses them, so a
     * caller doing arithmetic must parse them and handle null or non-numeric text.
     */
    @Expose
    @SerializedName("longitude")
    private String longitude;

    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("phone_no")
    private String phoneNo;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("user_phone_no")
    private String userPhoneNo;

    @Expose
    @SerializedName("user_email")
    private String userEmail;

    @Expose
    @SerializedName("organization_type")
    private String organizationType;

    @Expose
    @SerializedName("delinkable")
    private boolean delinkable;

    /**
     * The field name already begins with "is", so the getter is isFullAccess() and the setter is
     * setIsFullAccess rather than setFullAccess.
     */
    @Expose
    @SerializedName("is_full_access")
    private boolean isFullAccess;

    @Expose
    @SerializedName("action_identifier")
    private String actionIdentifier;

    @Expose
    @SerializedName("access_reason")
    private String accessReason;

    @Expose
    @SerializedName("show_two_factor_auth")
    private boolean showTwoFactorAuth;

    /**
     * A plain int with no range enforced here. It stays 0 when the JSON omits it, since nothing
     * else sets a default.
     */
    @Expose
    @SerializedName("access_level")
    private int accessLevel;

    @Expose
    @SerializedName("message_for_access")
    private String messageForAccess;

    /**
     * Reads each field in the order writeToParcel writes it. The three booleans come back from
     * single bytes, where any non-zero byte means true, and accessLevel comes back from an int. A
     * new field must be added at the same position on both sides, or every later value is read
     * into the wrong field.
     */
    protected ClinicDetailsModel(Parcel in) {
        id = in.readString();
        organizationUid = in.readString();
        title = in.readString();
        postcode = in.readString();
        odsCode = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        address = in.readString();
        phoneNo = in.readString();
        email = in.readString();
        userPhoneNo = in.readString();
        userEmail = in.readString();
        organizationType = in.readString();
        delinkable = in.readByte() != 0;
        isFullAccess = in.readByte() != 0;
        actionIdentifier = in.readString();
        accessReason = in.readString();
        showTwoFactorAuth = in.readByte() != 0;
        accessLevel = in.readInt();
        messageForAccess = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances. newArray only allocates an array of the
     * requested size filled with nulls.
     */
    public static final Creator<ClinicDetailsModel> CREATOR = new Creator<ClinicDetailsModel>() {
        @Override
        public ClinicDetailsModel createFromParcel(Parcel in) {
            return new ClinicDetailsModel(in);
        }

        @Override
        public ClinicDetailsModel[] newArray(int size) {
            return new ClinicDetailsModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizationUid() {
        return organizationUid;
    }

    public void setOrganizationUid(String organizationUid) {
        this.organizationUid = organizationUid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getOdsCode() {
        return odsCode;
    }

    public void setOdsCode(String odsCode) {
        this.odsCode = odsCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserPhoneNo() {
        return userPhoneNo;
    }

    public void setUserPhoneNo(String userPhoneNo) {
        this.userPhoneNo = userPhoneNo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public boolean isDelinkable() {
        return delinkable;
    }

    public void setDelinkable(boolean delinkable) {
        this.delinkable = delinkable;
    }

    public boolean isFullAccess() {
        return isFullAccess;
    }

    public void setIsFullAccess(boolean fullAccess) {
        isFullAccess = fullAccess;
    }

    public String getActionIdentifier() {
        return actionIdentifier;
    }

    public void setActionIdentifier(String actionIdentifier) {
        this.actionIdentifier = actionIdentifier;
    }

    public String getAccessReason() {
        return accessReason;
    }

    public void setAccessReason(String accessReason) {
        this.accessReason = accessReason;
    }

    public boolean isShowTwoFactorAuth() {
        return showTwoFactorAuth;
    }

    public void setShowTwoFactorAuth(boolean showTwoFactorAuth) {
        this.showTwoFactorAuth = showTwoFactorAuth;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getMessageForAccess() {
        return messageForAccess;
    }

    public void setMessageForAccess(String messageForAccess) {
        this.messageForAccess = messageForAccess;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel carries no special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags parameter i goes unused because every field is a String, boolean or int, with
        // no nested Parcelable.
        parcel.writeString(id);
        parcel.writeString(organizationUid);
        parcel.writeString(title);
        parcel.writeString(postcode);
        parcel.writeString(odsCode);
        parcel.writeString(longitude);
        parcel.writeString(latitude);
        parcel.writeString(address);
        parcel.writeString(phoneNo);
        parcel.writeString(email);
        parcel.writeString(userPhoneNo);
        parcel.writeString(userEmail);
        parcel.writeString(organizationType);
        // Booleans are written as 1 or 0 bytes, matched by the != 0 checks in the Parcel
        // constructor.
        parcel.writeByte((byte) (delinkable ? 1 : 0));
        parcel.writeByte((byte) (isFullAccess ? 1 : 0));
        parcel.writeString(actionIdentifier);
        parcel.writeString(accessReason);
        parcel.writeByte((byte) (showTwoFactorAuth ? 1 : 0));
        parcel.writeInt(accessLevel);
        parcel.writeString(messageForAccess);
    }

    /**
     * Lists all twenty fields under their Java names. String values are wrapped in single quotes,
     * so a null prints as 'null' and an empty string as ''. Booleans and accessLevel appear
     * unquoted. For example, id "7" with delinkable false gives text beginning
     * ClinicDetailsModel{id='7', and containing delinkable=false.
     */
    @Override
    public String toString() {
        return "ClinicDetailsModel{" +
                "id='" + id + '\'' +
                ", organizationUid='" + organizationUid + '\'' +
                ", title='" + title + '\'' +
                ", postcode='" + postcode + '\'' +
                ", odsCode='" + odsCode + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", address='" + address + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", email='" + email + '\'' +
                ", userPhoneNo='" + userPhoneNo + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", organizationType='" + organizationType + '\'' +
                ", delinkable=" + delinkable +
                ", isFullAccess=" + isFullAccess +
                ", actionIdentifier='" + actionIdentifier + '\'' +
                ", accessReason='" + accessReason + '\'' +
                ", showTwoFactorAuth=" + showTwoFactorAuth +
                ", accessLevel=" + accessLevel +
                ", messageForAccess='" + messageForAccess + '\'' +
                '}';
    }
}
