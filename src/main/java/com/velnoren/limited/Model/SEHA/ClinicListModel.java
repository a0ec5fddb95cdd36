/*
 * Holds one clinic read by Gson and lets it travel in an Android Parcel. The public no-arg
 * constructor gives an empty instance, and the protected Parcel constructor, reached through
 * CREATOR, reads the six strings back in the order writeToParcel writes them. All values,
 * coordinates included, stay strings exactly as sent.
 */
package com.velnoren.limited.Model.SEHA;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One SEHA clinic with its contact details and location.
 */
public class ClinicListModel implements Parcelable {

    public static final Creator<ClinicListModel> CREATOR = new Creator<ClinicListModel>() {
        @Override
        public ClinicListModel createFromParcel(Parcel in) {
            return new ClinicListModel(in);
        }

        @Override
        public ClinicListModel[] newArray(int size) {
            return new ClinicListModel[size];
        }
    };

    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("email")
    private String email;
    /**
     * Latitude and longitude are strings, so a caller must parse them before numeric use; a
     * missing key leaves null.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;

    public ClinicListModel() {
    }

    /**
     * The order of reads must match writeToParcel, since a Parcel stores values by position only;
     * swapping two lines here would put, for example, the phone number into address.
     */
    protected ClinicListModel(Parcel in) {
        name = in.readString();
        address = in.readString();
        phoneNo = in.readString();
        email = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(phoneNo);
        dest.writeString(email);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        // 0 since no field holds a file descriptor.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
