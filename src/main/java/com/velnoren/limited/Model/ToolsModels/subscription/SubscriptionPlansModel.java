/*
 * Holds a Gson-mapped response with two lists of SubscriptionPlanModel: the plans already
 * subscribed and the other plans. Parcel support writes and reads both lists in that order using
 * SubscriptionPlanModel.CREATOR. The getters turn a null list into an empty one, so callers can
 * iterate without null checks.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionPlansModel implements Type, Parcelable {

    /**
     * Both lists start empty, but the Parcel constructor, a setter, or a JSON null can replace
     * them with null. The getters cover that case.
     */
    @SerializedName("subscribed_plan")
    @Expose
    private List<SubscriptionPlanModel> subscribedPlan = new ArrayList<>();
    @SerializedName("other_plans")
    @Expose
    private List<SubscriptionPlanModel> otherPlans = new ArrayList<>();

    public final static Parcelable.Creator<SubscriptionPlansModel> CREATOR = new Creator<SubscriptionPlansModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public SubscriptionPlansModel createFromParcel(Parcel in) {
            return new SubscriptionPlansModel(in);
        }

        public SubscriptionPlansModel[] newArray(int size) {
            return (new SubscriptionPlansModel[size]);
        }

    };

    protected SubscriptionPlansModel(Parcel in) {
        // A list written as null reads back as null here, not as the empty initial list.
        this.subscribedPlan = in.createTypedArrayList(SubscriptionPlanModel.CREATOR);
        this.otherPlans = in.createTypedArrayList(SubscriptionPlanModel.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subscribedPlan);
        dest.writeTypedList(otherPlans);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The empty list returned for null is not stored, so additions to it are not kept. A stored
     * list is returned as the same object.
     */
    public List<SubscriptionPlanModel> getSubscribedPlan() {
        if (subscribedPlan == null) {
            return new ArrayList<>();
        } else {
            return subscribedPlan;
        }
    }

    public void setSubscribedPlan(List<SubscriptionPlanModel> subscribedPlan) {
        this.subscribedPlan = subscribedPlan;
    }

    public List<SubscriptionPlanModel> getOtherPlans() {
        if (otherPlans == null) {
            return new ArrayList<>();
        } else {
            return otherPlans;
        }
    }

    public void setOtherPlans(List<SubscriptionPlanModel> otherPlans) {
        this.otherPlans = otherPlans;
    }

}
