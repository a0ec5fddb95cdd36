/*
 * Holds a set of user account and identity strings plus a linkable_status flag, which Gson fills
 * from the annotated JSON keys and which can be copied across Android Parcels. writeToParcel
 * writes the nine strings with writeValue, each tagged with its type so that nulls are kept, and
 * then writes the flag as a byte. The Parcel constructor, reached through CREATOR, reads
 * everything back in the same order. The public no-argument constructor creates an empty instance
 * that can then be filled through the setters.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserIm1Details implements Parcelable {

    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("family_name")
    @Expose
    private String familyName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("surname")
    @Expose
    private String surname;
    @SerializedName("account_id")
    @Expose
    private String accountId;
    @SerializedName("practice_ods_code")
    @Expose
    private String practiceOdsCode;
    @SerializedName("account_linkage_key")
    @Expose
    private String accountLinkageKey;
    /**
     * A primitive boolean, so it is false when the JSON omits the key. It travels through the
     * Parcel as the final byte.
     */
    @SerializedName("linkable_status")
    @Expose
    private boolean linkable_status;


    /**
     * Each readValue call reads the type tag that writeValue stored and returns the string, or
     * null. The cast to String holds only while the matching write stores a string at the same
     * position.
     */
    protected UserIm1Details(Parcel in) {
        nhsNumber = (String) in.readValue(String.class.getClassLoader());
        dateOfBirth = (String) in.readValue(String.class.getClassLoader());
        familyName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        surname = (String) in.readValue(String.class.getClassLoader());
        accountId = (String) in.readValue(String.class.getClassLoader());
        practiceOdsCode = (String) in.readValue(String.class.getClassLoader());
        accountLinkageKey = (String) in.readValue(String.class.getClassLoader());
        // Read last because it was written last. Any non-zero byte means true.
        linkable_status = in.readByte() != 0;
    }

    public static final Creator<UserIm1Details> CREATOR = new Creator<UserIm1Details>() {
        @Override
        public UserIm1Details createFromParcel(Parcel in) {
            return new UserIm1Details(in);
        }

        @Override
        public UserIm1Details[] newArray(int size) {
            return new UserIm1Details[size];
        }
    };

    /**
     * Leaves every string null and linkable_status false.
     */
    public UserIm1Details() {

    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPracticeOdsCode() {
        return practiceOdsCode;
    }

    public void setPracticeOdsCode(String practiceOdsCode) {
        this.practiceOdsCode = practiceOdsCode;
    }

    public String getAccountLinkageKey() {
        return accountLinkageKey;
    }

    public void setAccountLinkageKey(String accountLinkageKey) {
        this.accountLinkageKey = accountLinkageKey;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so readValue can tell a stored null apart
        // from a string. The nine calls must stay in the same order as the reads in the
        // constructor.
        dest.writeValue(nhsNumber);
        dest.writeValue(dateOfBirth);
        dest.writeValue(familyName);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(surname);
        dest.writeValue(accountId);
        dest.writeValue(practiceOdsCode);
        dest.writeValue(accountLinkageKey);
        // Stores true as 1 and false as 0 to match the non-zero test on the read side.
        dest.writeByte((byte) (linkable_status ? 1 : 0));
    }
}
