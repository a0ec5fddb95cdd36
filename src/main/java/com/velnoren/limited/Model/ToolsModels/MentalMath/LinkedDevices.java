/*
 * Holds one linked-device entry, an email and a platform string. Gson fills it from JSON, and it
 * travels through Parcels as an element of MentalMathSummary's linkedDevices list. The Parcel
 * constructor reads email then platform, matching writeToParcel. Swapping the order on one side
 * would exchange the two values without raising any error.
 */
package com.velnoren.limited.Model.ToolsModels.MentalMath;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class LinkedDevices implements Parcelable, Type {
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("platform")
    @Expose
    private String platform;

    protected LinkedDevices(Parcel in) {
        email = in.readString();
        platform = in.readString();
    }

    public static final Creator<LinkedDevices> CREATOR = new Creator<LinkedDevices>() {
        @Override
        public LinkedDevices createFromParcel(Parcel in) {
            return new LinkedDevices(in);
        }

        @Override
        public LinkedDevices[] newArray(int size) {
            return new LinkedDevices[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * writeString accepts null, and the matching readString returns null, so a missing email or
     * platform is still null after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
