/*
 * Describes one linked patient record: name parts, date of birth, age as text and as a number,
 * gender, clinic name and code, patient id, association type and two link flags. Gson fills the
 * fields from snake_case JSON keys, and the class can be passed as a Parcelable. The Parcel
 * constructor and writeToParcel handle fourteen fields in the same fixed order, booleans as single
 * bytes. nhsNumber is the one annotated field left out of the parcel, so a copy rebuilt from a
 * parcel has it null. Only the protected Parcel constructor is declared.
 */
package com.velnoren.limited.Model.GpSoC.PatientProxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class ProxyUserModel implements Type, Parcelable {

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("nhs_number")
    @Expose
    private Object nhsNumber;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("age")
    @Expose
    private String age;

    /**
     * A JSON response without "age_value" leaves this at the int default 0, which cannot be told
     * apart from a real value of 0.
     */
    @SerializedName("age_value")
    @Expose
    private int ageValue;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("proxy_active_status")
    @Expose
    private boolean proxyActiveStatus;

    @SerializedName("clinic_name")
    @Expose
    private String clinicName;

    @SerializedName("ods_code")
    @Expose
    private String odsCode;

    @SerializedName("patient_uid")
    @Expose
    private String patientUid;

    @SerializedName("association_type")
    @Expose
    private String associationType;

    @SerializedName("proxy_linked")
    @Expose
    private boolean proxyLinked;

    @SerializedName("proxy_linked_member_id")
    @Expose
    private String proxyLinkedMemberId;

    /**
     * Reads the same sequence writeToParcel writes: six values through ageValue, then gender, the
     * active byte, four strings, the linked byte, then the member id. Adding a field means
     * inserting it at the same position on both sides.
     */
    protected ProxyUserModel(Parcel in) {
        fullName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        dob = in.readString();
        age = in.readString();
        ageValue = in.readInt();
        gender = in.readString();
        // Byte to boolean: any nonzero value is true, matching the 1 or 0 written for
        // proxyActiveStatus.
        proxyActiveStatus = in.readByte() != 0;
        clinicName = in.readString();
        odsCode = in.readString();
        patientUid = in.readString();
        associationType = in.readString();
        proxyLinked = in.readByte() != 0;
        proxyLinkedMemberId = in.readString();
    }

    public static final Creator<ProxyUserModel> CREATOR = new Creator<ProxyUserModel>() {
        @Override
        public ProxyUserModel createFromParcel(Parcel in) {
            return new ProxyUserModel(in);
        }

        @Override
        public ProxyUserModel[] newArray(int size) {
            return new ProxyUserModel[size];
        }
    };

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * May hold a String, a Double or null depending on the JSON; it is always null on an instance
     * created from a parcel.
     */
    public Object getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(Object nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getAgeValue() {
        return ageValue;
    }

    public void setAgeValue(int ageValue) {
        this.ageValue = ageValue;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isProxyActiveStatus() {
        return proxyActiveStatus;
    }

    public void setProxyActiveStatus(boolean proxyActiveStatus) {
        this.proxyActiveStatus = proxyActiveStatus;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getOdsCode() {
        return odsCode;
    }

    public void setOdsCode(String odsCode) {
        this.odsCode = odsCode;
    }

    public String getPatientUid() {
        return patientUid;
    }

    public void setPatientUid(String patientUid) {
        this.patientUid = patientUid;
    }

    public String getAssociationType() {
        return associationType;
    }

    public void setAssociationType(String associationType) {
        this.associationType = associationType;
    }

    public boolean isProxyLinked() {
        return proxyLinked;
    }

    public void setProxyLinked(boolean proxyLinked) {
        this.proxyLinked = proxyLinked;
    }

    /**
     * Returns the String field typed as Object, so callers need a cast or toString to use it as
     * text.
     */
    public Object getProxyLinkedMemberId() {
        return proxyLinkedMemberId;
    }

    public void setProxyLinkedMemberId(String proxyLinkedMemberId) {
        this.proxyLinkedMemberId = proxyLinkedMemberId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor; nhsNumber is not written, so it is not read
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(dob);
        dest.writeString(age);
        dest.writeInt(ageValue);
        dest.writeString(gender);
        dest.writeByte((byte) (proxyActiveStatus ? 1 : 0));
        dest.writeString(clinicName);
        dest.writeString(odsCode);
        dest.writeString(patientUid);
        dest.writeString(associationType);
        // Written as 1 or 0 so the reader's nonzero check turns it back into a boolean.
        dest.writeByte((byte) (proxyLinked ? 1 : 0));
        dest.writeString(proxyLinkedMemberId);
    }
}
