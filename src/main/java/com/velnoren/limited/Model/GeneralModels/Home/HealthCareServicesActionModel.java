/*
 * Describes one action of the health care services widget: an active flag, an identifier and a
 * title, filled from JSON through the serialized names and copied across Parcels. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, the flag byte first and
 * then identifier and title, or every later read picks up the wrong value.
 */
package com.velnoren.limited.Model.GeneralModels.Home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class HealthCareServicesActionModel implements Parcelable, Type {

    @Expose
    @SerializedName("active_status")
    private boolean activeStatus;
    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("title")
    private String title;

    protected HealthCareServicesActionModel(Parcel in) {
        // Any nonzero byte reads as active; writeToParcel writes 1 or 0.
        activeStatus = in.readByte() != 0;
        identifier = in.readString();
        title = in.readString();
    }

    public static final Creator<HealthCareServicesActionModel> CREATOR = new Creator<HealthCareServicesActionModel>() {
        @Override
        public HealthCareServicesActionModel createFromParcel(Parcel in) {
            return new HealthCareServicesActionModel(in);
        }

        @Override
        public HealthCareServicesActionModel[] newArray(int size) {
            return new HealthCareServicesActionModel[size];
        }
    };

    public boolean isActiveStatus() {
        return activeStatus;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the same field as isActiveStatus.
     */
    public boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (activeStatus ? 1 : 0));
        // Null strings are written and read back as null, so identifier and title may still be
        // null after a round trip.
        dest.writeString(identifier);
        dest.writeString(title);
    }
}
