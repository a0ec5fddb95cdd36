/*
 * Holds a subscription status response that Gson fills from the JSON keys named in each
 * @SerializedName, and that Android can pass between components as a Parcelable. The Parcel
 * constructor and writeToParcel must stay in lockstep: they handle the same fields in the same
 * order. The nested plan and screen objects travel through their own Parcelable code. CREATOR is
 * what Android uses to rebuild an instance from a Parcel. The level and status getters and setters
 * use Integer in their signatures, so values are boxed and unboxed around primitive int fields.
 */
package com.velnoren.limited.Model.ToolsModels.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class SubscriptionsModel implements Type, Parcelable {

    @SerializedName("grade_required")
    @Expose
    private int gradeRequired;

    @SerializedName("subscription_level")
    @Expose
    private int subscriptionLevel;

    @SerializedName("is_sufficient_subscription")
    @Expose
    private boolean isSufficientSubscription;

    @SerializedName("subscribed_platform")
    @Expose
    private String subscribedPlatform;

    @SerializedName("family_to_subscribe")
    @Expose
    private  String familyToSubscribe;

    @SerializedName("subscribed_by_member")
    @Expose
    private String subscribedByMember;

    @SerializedName("message")
    @Expose
    private  String  message;

    @SerializedName("status")
    @Expose
    private int status;

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a string, a number, a
     * map or a list.
     */
    @SerializedName("error")
    @Expose
    private Object error;

    @SerializedName("subscription_plans")
    @Expose
    private SubscriptionPlansModel subscriptionPlans;

    @SerializedName("subscription_screen")
    @Expose
    private SubscriptionScreenModel subscriptionScreenModel;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either method without
     * the other shifts every later value into the wrong field.
     */
    protected SubscriptionsModel(Parcel in) {
        gradeRequired = in.readInt();
        subscriptionLevel = in.readInt();
        // The boolean travels as a byte, and any non-zero byte reads as true, matching the 1
        // written for true.
        isSufficientSubscription = in.readByte() != 0;
        subscribedPlatform = in.readString();
        familyToSubscribe = in.readString();
        subscribedByMember = in.readString();
        message = in.readString();
        status = in.readInt();
        // Passing each nested class's own class loader lets Android find that class's CREATOR; a
        // null written by writeParcelable comes back as null.
        subscriptionPlans = in.readParcelable(SubscriptionPlansModel.class.getClassLoader());
        subscriptionScreenModel = in.readParcelable(SubscriptionScreenModel.class.getClassLoader());
    }

    public static final Creator<SubscriptionsModel> CREATOR = new Creator<SubscriptionsModel>() {
        @Override
        public SubscriptionsModel createFromParcel(Parcel in) {
            return new SubscriptionsModel(in);
        }

        @Override
        public SubscriptionsModel[] newArray(int size) {
            return new SubscriptionsModel[size];
        }
    };

    public Integer getSubscriptionLevel() {
        return subscriptionLevel;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException;
     * setIsSufficientSubscription and setStatus behave the same way.
     */
    public void setSubscriptionLevel(Integer subscriptionLevel) {
        this.subscriptionLevel = subscriptionLevel;
    }

    public boolean isSufficientSubscription() {
        return isSufficientSubscription;
    }

    public void setIsSufficientSubscription(Boolean sufficientSubscription) {
        isSufficientSubscription = sufficientSubscription;
    }

    public String getSubscribedPlatform() {
        return subscribedPlatform;
    }

    public void setSubscribedPlatform(String subscribedPlatform) {
        this.subscribedPlatform = subscribedPlatform;
    }

    public String getFamilyToSubscribe() {
        return familyToSubscribe;
    }

    public void setFamilyToSubscribe(String familyToSubscribe) {
        this.familyToSubscribe = familyToSubscribe;
    }

    public String getSubscribedByMember() {
        return subscribedByMember;
    }

    public void setSubscribedByMember(String subscribedByMember) {
        this.subscribedByMember = subscribedByMember;
    }

    public  String getMessage() {
        return message;
    }

    public void setMessage( String message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public SubscriptionPlansModel getSubscriptionPlans() {
        return subscriptionPlans;
    }

    public void setSubscriptionPlans(SubscriptionPlansModel subscriptionPlans) {
        this.subscriptionPlans = subscriptionPlans;
    }

    public int getGradeRequired() {
        return gradeRequired;
    }

    public void setGradeRequired(int gradeRequired) {
        this.gradeRequired = gradeRequired;
    }

    public SubscriptionScreenModel getSubscriptionScreenModel() {
        return subscriptionScreenModel;
    }

    public void setSubscriptionScreenModel(SubscriptionScreenModel subscriptionScreenModel) {
        this.subscriptionScreenModel = subscriptionScreenModel;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gradeRequired);
        dest.writeInt(subscriptionLevel);
        // Writes 1 for true and 0 for false, the form the constructor reads back.
        dest.writeByte((byte) (isSufficientSubscription ? 1 : 0));
        dest.writeString(subscribedPlatform);
        dest.writeString(familyToSubscribe);
        dest.writeString(subscribedByMember);
        dest.writeString(message);
        dest.writeInt(status);
        dest.writeParcelable(subscriptionPlans, flags);
        dest.writeParcelable(subscriptionScreenModel, flags);
    }
}
