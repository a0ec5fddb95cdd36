/*
 * Holds one member record that Gson fills from the JSON keys in each @SerializedName, and lets it
 * pass between Android components as a Parcelable. The nested ClinicDetailsModel travels as its
 * own Parcelable inside the same parcel. The rule tying the members together is that writeToParcel
 * and the protected Parcel constructor keep the same field order and types. The accessors are
 * plain field reads and writes.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GpSoC.ClinicDetailsModel;

import java.lang.reflect.Type;

/**
 * Implementing java.lang.reflect.Type adds no behavior, because its only method has a default body
 * and is not overridden here.
 */
public class MemberModel implements Parcelable, Type {

    @SerializedName("_id")
    @Expose
    private String mId;
    @SerializedName("birth_date")
    @Expose
    private String mBirthDate;
    @SerializedName("created_at")
    @Expose
    private String mCreatedAt;
    /**
     * Declared as Object, so Gson stores whatever JSON value sits under this key. It is not part
     * of the parcel, so any copy rebuilt from one has it null.
     */
    @SerializedName("display_later_on")
    @Expose
    private Object displayLaterOn;
    @SerializedName("email")
    @Expose
    private String mEmail;
    @SerializedName("first_name")
    @Expose
    private String mFirstName;
    @SerializedName("last_name")
    @Expose
    private String mLastName;
    @SerializedName("milestone_alert")
    @Expose
    private boolean milestoneAlert;
    @SerializedName("role")
    @Expose
    private String mRole;
    @SerializedName("time_zone")
    @Expose
    private String mTimeZone;
    @SerializedName("updated_at")
    @Expose
    private String mUpdatedAt;
    @SerializedName("user_id")
    @Expose
    private String mUserId;
    @SerializedName("clinic_link_state")
    @Expose
    private int clinicLinkState;
    @SerializedName("clinic_account_status")
    @Expose
    private String clinicAccountStatus;
    @SerializedName("gpsoc_api_request_count")
    @Expose
    private int gpSocApiRequestCount;
    @SerializedName("clinic_details")
    @Expose
    private ClinicDetailsModel clinicDetailsModel;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;

    /**
     * Mirrors writeToParcel field by field, from mId first to nhsNumber last. One read out of step
     * shifts every field after it, and displayLaterOn is skipped entirely.
     */
    protected MemberModel(Parcel in) {
        mId = in.readString();
        mBirthDate = in.readString();
        mCreatedAt = in.readString();
        mEmail = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        // One byte stands for the boolean, and any non-zero value means true.
        milestoneAlert = in.readByte() != 0;
        mRole = in.readString();
        mTimeZone = in.readString();
        mUpdatedAt = in.readString();
        mUserId = in.readString();
        clinicLinkState = in.readInt();
        clinicAccountStatus = in.readString();
        gpSocApiRequestCount = in.readInt();
        // Loads ClinicDetailsModel through its own class loader, and a null written for it reads
        // back as null. It has to come before nhsNumber because that is the write order.
        clinicDetailsModel = in.readParcelable(ClinicDetailsModel.class.getClassLoader());
        nhsNumber = in.readString();
    }

    /**
     * Android rebuilds instances through this field, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<MemberModel> CREATOR = new Creator<MemberModel>() {
        @Override
        public MemberModel createFromParcel(Parcel in) {
            return new MemberModel(in);
        }

        @Override
        public MemberModel[] newArray(int size) {
            return new MemberModel[size];
        }
    };

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(String mBirthDate) {
        this.mBirthDate = mBirthDate;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public Object getDisplayLaterOn() {
        return displayLaterOn;
    }

    public void setDisplayLaterOn(Object displayLaterOn) {
        this.displayLaterOn = displayLaterOn;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    public boolean isMilestoneAlert() {
        return milestoneAlert;
    }

    public void setMilestoneAlert(boolean milestoneAlert) {
        this.milestoneAlert = milestoneAlert;
    }

    public String getRole() {
        return mRole;
    }

    public void setRole(String mRole) {
        this.mRole = mRole;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public void setTimeZone(String mTimeZone) {
        this.mTimeZone = mTimeZone;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getClinicLinkState() {
        return clinicLinkState;
    }

    public void setClinicLinkState(int clinicLinkState) {
        this.clinicLinkState = clinicLinkState;
    }

    public String getClinicAccountStatus() {
        return clinicAccountStatus;
    }

    public void setClinicAccountStatus(String clinicAccountStatus) {
        this.clinicAccountStatus = clinicAccountStatus;
    }

    public int getGpSocApiRequestCount() {
        return gpSocApiRequestCount;
    }

    public void setGpSocApiRequestCount(int gpSocApiRequestCount) {
        this.gpSocApiRequestCount = gpSocApiRequestCount;
    }

    public ClinicDetailsModel getClinicDetailsModel() {
        return clinicDetailsModel;
    }

    public void setClinicDetailsModel(ClinicDetailsModel clinicDetailsModel) {
        this.clinicDetailsModel = clinicDetailsModel;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mBirthDate);
        dest.writeString(mCreatedAt);
        dest.writeString(mEmail);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeByte((byte) (milestoneAlert ? 1 : 0));
        dest.writeString(mRole);
        dest.writeString(mTimeZone);
        dest.writeString(mUpdatedAt);
        dest.writeString(mUserId);
        dest.writeInt(clinicLinkState);
        dest.writeString(clinicAccountStatus);
        dest.writeInt(gpSocApiRequestCount);
        dest.writeParcelable(clinicDetailsModel, flags);
        dest.writeString(nhsNumber);
    }
}
