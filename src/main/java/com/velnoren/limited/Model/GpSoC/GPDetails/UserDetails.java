/*
 * Holds the member's identity from the GP record as parsed by Gson and is Parcelable. It writes
 * and reads its five strings in the same fixed order so it can travel between screens.
 */
package com.velnoren.limited.Model.GpSoC.GPDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member as the GP record knows them: name, gender, date of birth (yyyy-MM-dd), NHS number.
 */
public class UserDetails implements Parcelable {

    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("date_of_birth")
    @Expose
    private String dateOfBirth;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;

    /**
     * Reads firstName, lastName, gender, dateOfBirth and nhsNumber in that order. A new field must
     * be added at the same place here and in writeToParcel.
     */
    protected UserDetails(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        gender = in.readString();
        dateOfBirth = in.readString();
        nhsNumber = in.readString();
    }

    /**
     * Android's factory for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returned as the raw text; no date parsing happens in this class.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Kept as text, so leading zeros and any spacing come back exactly as they were received.
     */
    public String getNhsNumber() {
        return nhsNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(gender);
        dest.writeString(dateOfBirth);
        dest.writeString(nhsNumber);
    }
}
