/*
 * Represents one address record for a user, filled by Gson from the serialized names and passed
 * between components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with the three booleans stored as single bytes, so changing one side
 * without the other shifts every later field. Besides plain accessors, it builds display text: a
 * full name and a one-line address joined from the parts that pass the StringUtils.isNotEmpty
 * check.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo.Addresses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.utils.StringUtils;

import java.lang.reflect.Type;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal", "unused"})
public class UserAddressModel implements Type,  Parcelable{

    @Expose
    @SerializedName("_id")
    public String id;

    @Expose
    @SerializedName("address_line1")
    public String addressLine1;

    @Expose
    @SerializedName("address_line2")
    public String addressLine2;

    @Expose
    @SerializedName("city")
    public String city;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("county")
    public String county;

    @Expose
    @SerializedName("default_address")
    public boolean defaultAddress;

    @Expose
    @SerializedName("first_name")
    public String firstName;

    @Expose
    @SerializedName("last_bill_address")
    public boolean lastBillAddress;

    @Expose
    @SerializedName("last_name")
    public String lastName;

    @Expose
    @SerializedName("last_ship_address")
    public boolean lastShipAddress;

    @Expose
    @SerializedName("post_code")
    public String postCode;

    @Expose
    @SerializedName("user_id")
    public String userId;


    public void setId(String id) {
        this.id = id;
    }



    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastBillAddress(boolean lastBillAddress) {
        this.lastBillAddress = lastBillAddress;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastShipAddress(boolean lastShipAddress) {
        this.lastShipAddress = lastShipAddress;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    // No-argument constructor for building an address by hand through the setters; every String
    // field starts null and every boolean false.
    public UserAddressModel() {
    }

    protected UserAddressModel(Parcel in) {
        id = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        country = in.readString();
        county = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true, which
        // matches the 1 or 0 that writeToParcel writes for it.
        defaultAddress = in.readByte() != 0;
        firstName = in.readString();
        lastBillAddress = in.readByte() != 0;
        lastName = in.readString();
        lastShipAddress = in.readByte() != 0;
        postCode = in.readString();
        userId = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    // Ignores the stored country field and always returns "United Kingdom"; writeToParcel and
    // getAddressInOneLine still use the field itself.
    public String getCountry() {
        return "United Kingdom";
    }

    public String getCounty() {
        return county;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isLastBillAddress() {
        return lastBillAddress;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isLastShipAddress() {
        return lastShipAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout: the Parcel constructor reads the same thirteen
        // values in the same order, so both sides must change together.
        dest.writeString(id);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(county);
        dest.writeByte((byte) (defaultAddress ? 1 : 0));
        dest.writeString(firstName);
        dest.writeByte((byte) (lastBillAddress ? 1 : 0));
        dest.writeString(lastName);
        dest.writeByte((byte) (lastShipAddress ? 1 : 0));
        dest.writeString(postCode);
        dest.writeString(userId);
    }

    public static final Creator<UserAddressModel> CREATOR = new Creator<UserAddressModel>() {
        @Override
        public UserAddressModel createFromParcel(Parcel in) {
            return new UserAddressModel(in);
        }

        @Override
        public UserAddressModel[] newArray(int size) {
            return new UserAddressModel[size];
        }
    };

    // Appends firstName as it is, so a null first name becomes the text "null" through
    // StringBuilder. The last name is added after a single space only when
    // StringUtils.isNotEmpty(lastName) is true. For example, "Ann" and "Lee" give "Ann Lee".
    public String getFullUserName() {
        StringBuilder userName = new StringBuilder();
        userName.append(firstName);
        if (StringUtils.isNotEmpty(lastName)) {
            userName.append(" ").append(lastName);
        }
        return userName.toString();
    }
    public String getAddressInOneLine() {
        StringBuilder address = new StringBuilder();
        if (StringUtils.isNotEmpty(addressLine1)) {
            address.append(addressLine1).append(", ");
        }
        if (StringUtils.isNotEmpty(addressLine2)) {
            address.append(addressLine2).append(",  ");
        }
        if (StringUtils.isNotEmpty(city)) {
            address.append(city).append(",  ");
        }
        if (StringUtils.isNotEmpty(county)) {
            address.append(county).append(",  ");
        }
        if (StringUtils.isNotEmpty(postCode)) {
            address.append(postCode).append(",  ");
        }
        if (StringUtils.isNotEmpty(country)) {
            address.append(country);
        }
        return address.toString();
    }
}
