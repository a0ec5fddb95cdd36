/*
 * Carries a subscription plan's name and product id, which Gson fills from "plan_name" and
 * "product_id". It can be moved between Android components as a Parcelable. The class has no
 * getters, so its own code exposes the values only through writeToParcel.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plan a subscription screen offers, by name and Play product id.
 */
public class SubscriptionPlan implements Parcelable {
    @SerializedName("plan_name")
    @Expose
    private String planName;

    @SerializedName("product_id")
    @Expose
    private String productId;

    /**
     * Reads the fields in the same order writeToParcel writes them: planName first, then
     * productId.
     */
    protected SubscriptionPlan(Parcel in) {
        planName = in.readString();
        productId = in.readString();
    }

    public static final Creator<SubscriptionPlan> CREATOR = new Creator<SubscriptionPlan>() {
        @Override
        public SubscriptionPlan createFromParcel(Parcel in) {
            return new SubscriptionPlan(in);
        }

        @Override
        public SubscriptionPlan[] newArray(int size) {
            return new SubscriptionPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(planName);
        dest.writeString(productId);
    }
}
