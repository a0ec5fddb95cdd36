/*
 * Holds one item's name, maker, description and image link, read by Gson and able to travel in an
 * Android Parcel. The Parcel constructor must read the four strings in exactly the order
 * writeToParcel writes them, since a Parcel stores values by position and has no keys.
 */
package com.velnoren.limited.Model.Nook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item that comes in a product's box ("what you get").
 */
public class ProductItem implements Parcelable {
    @SerializedName("item_name")
    @Expose
    private String itemName;

    @SerializedName("item_manufacturer")
    @Expose
    private String itemManufacturer;

    @SerializedName("item_description")
    @Expose
    private String itemDescription;

    @SerializedName("item_image_url")
    @Expose
    private String itemImageUrl;

    /**
     * Reads name, manufacturer, description, image link; reordering here without the same change
     * in writeToParcel shifts every value into the wrong field.
     */
    protected ProductItem(Parcel in) {
        itemName = in.readString();
        itemManufacturer = in.readString();
        itemDescription = in.readString();
        itemImageUrl = in.readString();
    }

    /**
     * Lets Android rebuild items, and arrays of them, from a Parcel; the Parcelable contract looks
     * this field up by the name CREATOR.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel in) {
            return new ProductItem(in);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };

    public String getItemName() {
        return itemName;
    }

    public String getItemManufacturer() {
        return itemManufacturer;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    /**
     * 0 because the item holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(itemManufacturer);
        dest.writeString(itemDescription);
        dest.writeString(itemImageUrl);
    }
}
