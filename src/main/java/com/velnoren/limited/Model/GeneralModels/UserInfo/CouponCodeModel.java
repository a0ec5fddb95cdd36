/*
 * Holds a coupon's code, description, amount text and expiry text as parsed by Gson, and is
 * Parcelable so it can pass between Android components. The Parcel constructor and writeToParcel
 * carry the four strings in the same order.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promo or referral coupon of the user; the amount is in pounds, as text.
 */
public class CouponCodeModel implements Parcelable {
    @SerializedName("promo_code")
    @Expose
    private String promoCode;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Text, not a number, so any formatting or sum needs the caller to parse it.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    /**
     * Reads the fields in the exact order writeToParcel wrote them; changing one side alone shifts
     * every later value into the wrong field.
     */
    protected CouponCodeModel(Parcel in) {
        promoCode = in.readString();
        description = in.readString();
        amount = in.readString();
        expiryDate = in.readString();
    }

    /**
     * Used by Android to rebuild single coupons and coupon arrays from a Parcel.
     */
    public static final Creator<CouponCodeModel> CREATOR = new Creator<CouponCodeModel>() {
        @Override
        public CouponCodeModel createFromParcel(Parcel in) {
            return new CouponCodeModel(in);
        }

        @Override
        public CouponCodeModel[] newArray(int size) {
            return new CouponCodeModel[size];
        }
    };

    public String getPromoCode() {
        return promoCode;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promoCode);
        dest.writeString(description);
        dest.writeString(amount);
        dest.writeString(expiryDate);
    }
}
