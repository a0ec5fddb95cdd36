/*
 * Holds a numeric status and a list of user addresses, filled by Gson from the annotated JSON
 * names and passed between Android components as a Parcelable. The Parcel constructor must read in
 * the order writeToParcel writes: the status int first, then the typed list, whose items are
 * rebuilt through UserAddressModel.CREATOR.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal", "unused"})
public class AddressesResponseModel implements Type,  Parcelable {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("addresses")
    public List<UserAddressModel> addresses;

    protected AddressesResponseModel(Parcel in) {
        status = in.readInt();
        addresses = in.createTypedArrayList(UserAddressModel.CREATOR);

    }

    public static final Creator<AddressesResponseModel> CREATOR = new Creator<AddressesResponseModel>() {
        @Override
        public AddressesResponseModel createFromParcel(Parcel in) {
            return new AddressesResponseModel(in);
        }

        @Override
        public AddressesResponseModel[] newArray(int size) {
            return new AddressesResponseModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public List<UserAddressModel> getAddresses() {
        // Never returns null: when no list is set it returns a new empty list on each call and
        // does not store it, so adding to that result leaves this object unchanged.
        return addresses == null ? new ArrayList<>() :addresses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(status);
        parcel.writeTypedList(addresses);

    }
}
