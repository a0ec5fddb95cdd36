/*
 * Gathers one server response about a linked service: lists of report actions and clinic entries,
 * the GpData action list, user details, access and error information, contact fields and several
 * flags. Gson fills it from snake_case JSON keys, and the Parcelable methods flatten every field
 * into a Parcel so the object can pass between Android components. Nested objects go through
 * writeValue and readValue, and lists go through writeList and readArrayList. Each value carries
 * type information so the receiving side can rebuild it with the matching class loader. A Parcel
 * stores no field names, so the constructor must read in the order writeToParcel writes.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPServiceDetails implements Parcelable {

    /**
     * Starts as null; Gson replaces it only when the key is present, so callers must handle a null
     * list.
     */
    @SerializedName("health_report_action_list")
    @Expose
    private List<HealthReportActionList> healthReportActionList = null;
    @SerializedName("clinic_service_list")
    @Expose
    private List<ClinicServiceList> clinicServiceList = null;
    @SerializedName("gp_data")
    @Expose
    private GpData gpData;
    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;
    @SerializedName("access_reason")
    @Expose
    private String accessReason;
    @SerializedName("action_identifier")
    @Expose
    private String actionIdentifier;
    /**
     * Primitive int: a missing access_level key leaves 0, which cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("access_level")
    @Expose
    private int accessLevel;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * This flag and the other primitive flags fall back to false when their key is absent.
     */
    @SerializedName("show_two_factor_auth")
    @Expose
    private boolean showTwoFactorAuth;
    @SerializedName("reauthentication_required")
    @Expose
    private boolean reauthenticationRequired;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("delinkable")
    @Expose
    private boolean delinkable;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("full_access")
    @Expose
    private boolean fullAccess;
    @SerializedName("clinic_services_status")
    @Expose
    private ClinicServicesStatus clinicServicesStatus;

    /**
     * Gson uses this constructor; every reference field starts as null and every primitive as zero
     * or false.
     */
    public GPServiceDetails() {

    }

    /**
     * Reads the fields by position; an extra or missing read anywhere shifts every later value, so
     * any change here needs the same change at the same place in writeToParcel.
     */
    protected GPServiceDetails(Parcel in) {
        // readArrayList returns null when writeList was given null, so a null list comes back as
        // null rather than empty; items are rebuilt with the HealthReportActionList class loader.
        healthReportActionList = in.readArrayList(HealthReportActionList.class.getClassLoader());
        // readValue reads the type tag written by writeValue and, for a Parcelable, loads its
        // CREATOR through this class loader; a value written as null comes back as null.
        gpData = (GpData) in.readValue(GpData.class.getClassLoader());
        userDetails = (UserDetails) in.readValue(UserDetails.class.getClassLoader());
        accessReason = in.readString();
        actionIdentifier = in.readString();
        accessLevel = in.readInt();
        email = in.readString();
        phoneNumber = in.readString();
        // Booleans travel as bytes, and any nonzero byte means true.
        showTwoFactorAuth = in.readByte() != 0;
        reauthenticationRequired = in.readByte() != 0;
        error = in.readString();
        delinkable = in.readByte() != 0;
        status = in.readInt();
        fullAccess = in.readInt() != 0;
        clinicServicesStatus = (ClinicServicesStatus) in.readValue(ClinicServicesStatus.class.getClassLoader());
        // The last value in the parcel, matching the final writeList in writeToParcel.
        clinicServiceList = in.readArrayList(ClinicServiceList.class.getClassLoader());
    }

    public static final Creator<GPServiceDetails> CREATOR = new Creator<GPServiceDetails>() {
        @Override
        public GPServiceDetails createFromParcel(Parcel in) {
            return new GPServiceDetails(in);
        }

        @Override
        public GPServiceDetails[] newArray(int size) {
            return new GPServiceDetails[size];
        }
    };

    public List<HealthReportActionList> getHealthReportActionList() {
        return healthReportActionList;
    }

    public void setHealthReportActionList(List<HealthReportActionList> healthReportActionList) {
        this.healthReportActionList = healthReportActionList;
    }

    public GpData getGpData() {
        return gpData;
    }

    public void setGpData(GpData gpData) {
        this.gpData = gpData;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public String getAccessReason() {
        return accessReason;
    }

    public void setAccessReason(String accessReason) {
        this.accessReason = accessReason;
    }

    public String getActionIdentifier() {
        return actionIdentifier;
    }

    public void setActionIdentifier(String actionIdentifier) {
        this.actionIdentifier = actionIdentifier;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isShowTwoFactorAuth() {
        return showTwoFactorAuth;
    }

    public void setShowTwoFactorAuth(boolean showTwoFactorAuth) {
        this.showTwoFactorAuth = showTwoFactorAuth;
    }

    public boolean isReauthenticationRequired() {
        return reauthenticationRequired;
    }

    public void setReauthenticationRequired(boolean reauthenticationRequired) {
        this.reauthenticationRequired = reauthenticationRequired;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isDelinkable() {
        return delinkable;
    }

    public void setDelinkable(boolean delinkable) {
        this.delinkable = delinkable;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFullAccess() {
        return fullAccess;
    }

    public void setFullAccess(boolean fullAccess) {
        this.fullAccess = fullAccess;
    }

    public ClinicServicesStatus getClinicServicesStatus() {
        return clinicServicesStatus;
    }

    public void setClinicServicesStatus(ClinicServicesStatus clinicServicesStatus) {
        this.clinicServicesStatus = clinicServicesStatus;
    }

    public List<ClinicServiceList> getClinicServiceList() {
        return clinicServiceList;
    }

    public void setClinicServiceList(List<ClinicServiceList> clinicServiceList) {
        this.clinicServiceList = clinicServiceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size, or -1 for a null list, and then each element with its type
        // tag, which is the layout readArrayList expects.
        dest.writeList(healthReportActionList);
        dest.writeValue(gpData);
        dest.writeValue(userDetails);
        dest.writeString(accessReason);
        dest.writeString(actionIdentifier);
        // Primitives are written raw with no tag, so the reader must call readInt at this
        // position.
        dest.writeInt(accessLevel);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (showTwoFactorAuth ? 1 : 0));
        dest.writeByte((byte) (reauthenticationRequired ? 1 : 0));
        dest.writeString(error);
        dest.writeByte((byte) (delinkable ? 1 : 0));
        dest.writeInt(status);
        dest.writeByte((byte) (fullAccess ? 1 : 0));
        dest.writeValue(clinicServicesStatus);
        dest.writeList(clinicServiceList);
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the word null and hands nested objects and lists to
        // their own toString.
        return "GPServiceDetails{" +
                "healthReportActionList=" + healthReportActionList +
                ", gpData=" + gpData +
                ", userDetails=" + userDetails +
                ", accessReason='" + accessReason + '\'' +
                ", actionIdentifier='" + actionIdentifier + '\'' +
                ", accessLevel=" + accessLevel +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", showTwoFactorAuth=" + showTwoFactorAuth +
                ", reauthenticationRequired=" + reauthenticationRequired +
                ", error='" + error + '\'' +
                ", delinkable=" + delinkable +
                ", status=" + status +
                ", fullAccess=" + fullAccess +
                ", clinicServicesStatus=" + clinicServicesStatus +
                ", clinicServiceList=" + clinicServiceList +
                '}';
    }
}
