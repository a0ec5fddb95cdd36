/*
 * Holds the details of a proxy user linked to a patient record: identity and context GUIDs,
 * practice code, names, NHS number, patient identifier, birth date, contact fields, gender and a
 * status flag. Gson fills every field from its snake_case key. The Parcelable pair carries the
 * object between Android components, nested inside ProxyLinkingDetailsModel. The Parcel
 * constructor and writeToParcel walk the fields in one shared order, ending with the status byte,
 * and toString prints every field.
 */
package com.velnoren.limited.Model.MainControllers.AddChild;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * Model to get the information about the proxy user
 */

public class ProxyUserInfoModel implements Type, Parcelable {

    /**
     * All keys are snake_case and must match the server JSON exactly; an unmatched key leaves the
     * field at its default, null for strings and false for the flag.
     */
    @SerializedName("access_identity_guid")
    @Expose
    private String accessIdentityGuid;
    @SerializedName("practice_code")
    @Expose
    private String practiceCode;
    @SerializedName("patient_context_guid")
    @Expose
    private String patientContextGuid;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;
    @SerializedName("patient_identifier")
    @Expose
    private String patientIdentifier;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Arrives as a JSON boolean; when the key is absent the field keeps its default of false.
     */
    @SerializedName("proxy_user_status")
    @Expose
    private boolean proxyUserStatus;

    /**
     * Reads fields in the order writeToParcel writes them. Since the strings come one after
     * another, a shift in either method moves every later value into the wrong field without any
     * error.
     */
    protected ProxyUserInfoModel(Parcel in) {
        accessIdentityGuid = in.readString();
        practiceCode = in.readString();
        patientContextGuid = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        nhsNumber = in.readString();
        patientIdentifier = in.readString();
        dateOfBirth = in.readString();
        mobileNumber = in.readString();
        email = in.readString();
        gender = in.readString();
        // The final byte is the status flag, and any nonzero value reads as true.
        proxyUserStatus = in.readByte() != 0;
    }

    /**
     * ProxyLinkingDetailsModel's readParcelable call finds this field to rebuild the nested
     * object, so it must stay public, static and named CREATOR.
     */
    public static final Creator<ProxyUserInfoModel> CREATOR = new Creator<ProxyUserInfoModel>() {
        @Override
        public ProxyUserInfoModel createFromParcel(Parcel in) {
            return new ProxyUserInfoModel(in);
        }

        @Override
        public ProxyUserInfoModel[] newArray(int size) {
            return new ProxyUserInfoModel[size];
        }
    };

    public String getAccessIdentityGuid() {
        return accessIdentityGuid;
    }

    public void setAccessIdentityGuid(String accessIdentityGuid) {
        this.accessIdentityGuid = accessIdentityGuid;
    }

    public String getPracticeCode() {
        return practiceCode;
    }

    public void setPracticeCode(String practiceCode) {
        this.practiceCode = practiceCode;
    }

    public String getPatientContextGuid() {
        return patientContextGuid;
    }

    public void setPatientContextGuid(String patientContextGuid) {
        this.patientContextGuid = patientContextGuid;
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

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getPatientIdentifier() {
        return patientIdentifier;
    }

    public void setPatientIdentifier(String patientIdentifier) {
        this.patientIdentifier = patientIdentifier;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isProxyUserStatus() {
        return proxyUserStatus;
    }

    public void setProxyUserStatus(boolean proxyUserStatus) {
        this.proxyUserStatus = proxyUserStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in the same sequence the Parcel constructor reads them, then the flag
        // as 1 or 0. Keep both sequences identical when adding or removing a field.
        dest.writeString(accessIdentityGuid);
        dest.writeString(practiceCode);
        dest.writeString(patientContextGuid);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nhsNumber);
        dest.writeString(patientIdentifier);
        dest.writeString(dateOfBirth);
        dest.writeString(mobileNumber);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeByte((byte) (proxyUserStatus ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so a missing first name
        // appears as firstName='null' in the output.
        return "ProxyUserInfoModel{" +
                "accessIdentityGuid='" + accessIdentityGuid + '\'' +
                ", practiceCode='" + practiceCode + '\'' +
                ", patientContextGuid='" + patientContextGuid + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", nhsNumber='" + nhsNumber + '\'' +
                ", patientIdentifier=" + patientIdentifier +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", mobileNumber=" + mobileNumber +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", proxyUserStatus=" + proxyUserStatus +
                '}';
    }
}
