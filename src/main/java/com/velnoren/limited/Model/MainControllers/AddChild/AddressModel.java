/*
 * Holds a postal address split into six string parts and makes it Parcelable so it can be passed
 * between Android components. Gson fills the parts from the capitalised JSON keys. The Parcel
 * constructor and writeToParcel handle the six strings in the same order, house name first and
 * postcode last. getAddressInOneLine joins the non-empty parts into one display string.
 */
package com.velnoren.limited.Model.MainControllers.AddChild;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.utils.StringUtils;

import java.lang.reflect.Type;

/**
 * <h1>AddressModel</h1>
 * <p>
 * The AddressModel class contains getters and setters for field
 * of address similar to JSON structure
 *
 */

public class AddressModel implements Type, Parcelable {

    @SerializedName("HouseNameFlatNumber")
    @Expose
    private String houseNameFlatNumber;
    @SerializedName("NumberStreet")
    @Expose
    private String numberStreet;
    @SerializedName("Village")
    @Expose
    private String village;
    @SerializedName("Town")
    @Expose
    private String town;
    @SerializedName("County")
    @Expose
    private String county;
    @SerializedName("Postcode")
    @Expose
    private String postcode;

    /**
     * Each readString pairs with the writeString at the same position in writeToParcel; adding a
     * field means adding it at the same place in both methods.
     */
    protected AddressModel(Parcel in) {
        houseNameFlatNumber = in.readString();
        numberStreet = in.readString();
        village = in.readString();
        town = in.readString();
        county = in.readString();
        postcode = in.readString();
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    public String getHouseNameFlatNumber() {
        return houseNameFlatNumber;
    }

    public void setHouseNameFlatNumber(String houseNameFlatNumber) {
        this.houseNameFlatNumber = houseNameFlatNumber;
    }

    public String getNumberStreet() {
        return numberStreet;
    }

    public void setNumberStreet(String numberStreet) {
        this.numberStreet = numberStreet;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseNameFlatNumber);
        dest.writeString(numberStreet);
        dest.writeString(village);
        dest.writeString(town);
        dest.writeString(county);
        dest.writeString(postcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Generate the address string in oneline.
     *
     * @return String one lined address string.
     */
    public String getAddressInOneLine(){
        // Builds the line in a fixed order: house name, street, village, then either town or
        // county, then postcode. Only parts that StringUtils.isNotEmpty accepts are added, and
        // each one except the postcode is followed by a separator.
        StringBuilder addressBuilder = new StringBuilder();
        if(StringUtils.isNotEmpty(houseNameFlatNumber)){
            addressBuilder.append(houseNameFlatNumber);
            addressBuilder.append(", ");
        }

        if(StringUtils.isNotEmpty(numberStreet)){
            addressBuilder.append(numberStreet);
            addressBuilder.append(",  ");
        }

        if(StringUtils.isNotEmpty(village)){
            addressBuilder.append(village);
            addressBuilder.append(",  ");
        }

        // County is used only when town is empty, so an address with both shows just the town. For
        // example, house "12", town "Leeds", county "West Yorkshire" and postcode "LS1 1AA" give
        // "12, Leeds,  LS1 1AA".
        if(StringUtils.isNotEmpty(town)){
            addressBuilder.append(town);
            addressBuilder.append(",  ");
        } else if(StringUtils.isNotEmpty(county)){
            addressBuilder.append(county);
            addressBuilder.append(",  ");
        }


        // The postcode gets no trailing separator; when every part is empty the builder returns an
        // empty result.
        if(StringUtils.isNotEmpty(postcode)){
            addressBuilder.append(postcode);
        }

        return addressBuilder.toString();
    }
}
