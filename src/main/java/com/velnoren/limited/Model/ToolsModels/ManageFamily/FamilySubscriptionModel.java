/*
 * Holds the subscription block nested in a family record, mapped from JSON by Gson and parcelled
 * inside FamilyModel. Its nullable Integer and Boolean fields each get a leading flag byte so that
 * null survives a trip through a Parcel. Its Parcel constructor must read in exactly the order
 * writeToParcel writes.
 */
package com.velnoren.limited.Model.ToolsModels.ManageFamily;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class FamilySubscriptionModel implements Type, Parcelable {

    public static final Creator<FamilySubscriptionModel> CREATOR = new Creator<FamilySubscriptionModel>() {
        @Override
        public FamilySubscriptionModel createFromParcel(Parcel in) {
            return new FamilySubscriptionModel(in);
        }

        @Override
        public FamilySubscriptionModel[] newArray(int size) {
            return new FamilySubscriptionModel[size];
        }
    };
    @SerializedName("subscription_level")
    @Expose
    private Integer subscriptionLevel;
    @SerializedName("is_subscribed")
    @Expose
    private Boolean isSubscribed;
    @SerializedName("subscribed_by_member_id")
    @Expose
    private String subscribedByMemberId;
    @SerializedName("subscription_plan")
    @Expose
    private String subscriptionPlan;
    @SerializedName("subscription_plan_category")
    @Expose
    private String subscriptionPlanCategory;

    /**
     * Decodes the flag-byte format for subscriptionLevel. A 0 means null with no int after it; any
     * other byte means the next int is the level.
     */
    protected FamilySubscriptionModel(Parcel in) {
        byte tmpSubscriptionLevel = in.readByte();
        subscriptionLevel = tmpSubscriptionLevel == 0 ? null : in.readInt();
        byte tmpIsSubscribed = in.readByte();
        // Turns one byte into three states: 0 is null, 1 is true, and any other value is false, so
        // the 2 written for false reads back as false.
        isSubscribed = tmpIsSubscribed == 0 ? null : tmpIsSubscribed == 1;
        subscribedByMemberId = in.readString();
        subscriptionPlan = in.readString();
        subscriptionPlanCategory = in.readString();
    }

    public Integer getSubscriptionLevel() {
        return subscriptionLevel;
    }

    public void setSubscriptionLevel(Integer subscriptionLevel) {
        this.subscriptionLevel = subscriptionLevel;
    }

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(Boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getSubscribedByMemberId() {
        return subscribedByMemberId;
    }

    public void setSubscribedByMemberId(String subscribedByMemberId) {
        this.subscribedByMemberId = subscribedByMemberId;
    }

    public String getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(String subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public String getSubscriptionPlanCategory() {
        return subscriptionPlanCategory;
    }

    public void setSubscriptionPlanCategory(String subscriptionPlanCategory) {
        this.subscriptionPlanCategory = subscriptionPlanCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 alone for null, or 1 followed by the int. For a level of 3 the Parcel receives
        // the byte 1 and then the int 3.
        if (subscriptionLevel == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(subscriptionLevel);
        }
        if (isSubscribed == null) {
            dest.writeByte((byte) (0));
        } else {
            // False is written as 2, not 0, because 0 already stands for null.
            dest.writeByte((byte) (isSubscribed ? 1 : 2));
        }
        dest.writeString(subscribedByMemberId);
        dest.writeString(subscriptionPlan);
        dest.writeString(subscriptionPlanCategory);
    }
}
