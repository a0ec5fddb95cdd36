/*
 * Carries GP account details between screens as a Parcelable: names, linkage key, account id, ODS
 * code, date of birth, postcode and town, title, gender, contact fields and a without-PIN flag.
 * The two partial constructors cover the linkage-key route (key, account id, ODS code) and the
 * address route (postcode, town, ODS code, flag), and the rest is filled through setters.
 * Parceling writes and reads all thirteen fields in one fixed order, and CREATOR rebuilds
 * instances from that stream.
 */
package com.velnoren.limited.Controllers.GPSoC.Authenticate;

import android.os.Parcel;
import android.os.Parcelable;

public class GPAccountModel implements Parcelable {
    private String firstName;
    private String lastName;
    private String accountId;
    private String linkageKey;
    private String odsCode;
    private String dob;
    private String postCode;
    private String town;
    private String title;
    private String gender;
    private String emailId;
    private String phoneNumber;
    private boolean withoutPin;

    /**
     * Leaves every string null and withoutPin false until setters fill them.
     */
    public GPAccountModel() {
    }

    /**
     * Argument order is linkage key, account id, ODS code, which differs from the field order;
     * every other string stays null.
     */
    public GPAccountModel(String linkageKey, String accountId, String odsCode) {
        this.linkageKey = linkageKey;
        this.accountId = accountId;
        this.odsCode = odsCode;
    }
    /**
     * Address variant: names, identifiers and contact fields stay null.
     */
    public GPAccountModel(String postCode, String town, String odsCode, boolean withoutPin) {
        this.postCode = postCode;
        this.town = town;
        this.odsCode = odsCode;
        this.withoutPin = withoutPin;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with linkageKey before
     * accountId unlike the field declarations; adding or moving a field means changing both
     * methods, or values land in the wrong fields.
     */
    public GPAccountModel(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        linkageKey = in.readString();
        accountId = in.readString();
        odsCode = in.readString();
        dob = in.readString();
        postCode = in.readString();
        town = in.readString();
        title = in.readString();
        gender = in.readString();
        emailId = in.readString();
        phoneNumber = in.readString();
        // The flag travels as one byte, and any non-zero value reads as true.
        withoutPin = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(linkageKey);
        dest.writeString(accountId);
        dest.writeString(odsCode);
        dest.writeString(dob);
        dest.writeString(postCode);
        dest.writeString(town);
        dest.writeString(title);
        dest.writeString(gender);
        dest.writeString(emailId);
        dest.writeString(phoneNumber);
        // Written as 1 for true and 0 for false, matching the read in the Parcel constructor.
        dest.writeByte((byte) (withoutPin ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel, for example when the controller's show methods
     * pass one through Intent extras.
     */
    public static final Creator<GPAccountModel> CREATOR = new Creator<GPAccountModel>() {
        @Override
        public GPAccountModel createFromParcel(Parcel in) {
            return new GPAccountModel(in);
        }

        @Override
        public GPAccountModel[] newArray(int size) {
            return new GPAccountModel[size];
        }
    };

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLinkageKey() {
        return linkageKey;
    }

    public void setLinkageKey(String linkageKey) {
        this.linkageKey = linkageKey;
    }

    public String getOdsCode() {
        return odsCode;
    }

    /**
     * Despite the parameter name, this sets odsCode, the same field getOdsCode returns.
     */
    public void setOdsCode(String practiceId) {
        this.odsCode = practiceId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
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

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public boolean isWithoutPin() {
        return withoutPin;
    }

    public void setWithoutPin(boolean withoutPin) {
        this.withoutPin = withoutPin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "GPAccountModel{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", accountId='" + accountId + '\'' +
                ", linkageKey='" + linkageKey + '\'' +
                ", odsCode='" + odsCode + '\'' +
                ", dob='" + dob + '\'' +
                ", postCode='" + postCode + '\'' +
                ", town='" + town + '\'' +
                ", title='" + title + '\'' +
                ", gender='" + gender + '\'' +
                ", emailId='" + emailId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", withoutPin=" + withoutPin +
                '}';
    }
}
