/*
 * Pairs a Gson-mapped screen name with a SubscriptionPlan object, and can be handed between
 * Android components in a Parcel. writeToParcel writes the name and then the nested object, and
 * the protected constructor reads them back in the same order.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SubscriptionScreenModel implements Type, Parcelable {

    @SerializedName("screen_name")
    @Expose
    private String screenName;
    @SerializedName("subscription_plan")
    @Expose
    private SubscriptionPlan subscriptionPlan;

    public final static Parcelable.Creator<SubscriptionScreenModel> CREATOR = new Creator<SubscriptionScreenModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SubscriptionScreenModel createFromParcel(Parcel in) {
            return new SubscriptionScreenModel(in);
        }

        public SubscriptionScreenModel[] newArray(int size) {
            return (new SubscriptionScreenModel[size]);
        }

    };

    protected SubscriptionScreenModel(Parcel in) {
        this.screenName = in.readString();
        // readParcelable needs a class loader that can load SubscriptionPlan, and it returns null
        // when null was written.
        this.subscriptionPlan = ((SubscriptionPlan) in.readParcelable((SubscriptionPlan.class.getClassLoader())));
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public SubscriptionPlan getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(SubscriptionPlan subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenName);
        // writeParcelable records the object's class name before its contents, which lets
        // readParcelable rebuild it. The flags are passed on unchanged.
        dest.writeParcelable(subscriptionPlan, flags);
    }

    public int describeContents() {
        return 0;
    }

}
