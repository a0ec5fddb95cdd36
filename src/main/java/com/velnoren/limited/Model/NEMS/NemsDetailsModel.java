/*
 * Describes a subscription record parsed from JSON by Gson. It holds the subscribed message list,
 * date of birth, NHS number, subscription date, and flags for proxy access, subscription,
 * legitimate relation and frozen state. It round-trips as a Parcelable: writeToParcel emits the
 * string list with writeList and then seven values with writeValue. The Parcel constructor,
 * reached through CREATOR, reads them back in the same order. The accessors only read and assign
 * fields, with no validation.
 */
package com.velnoren.limited.Model.NEMS;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NemsDetailsModel implements Parcelable {

    public static final Creator<NemsDetailsModel> CREATOR = new Creator<NemsDetailsModel>() {
        @Override
        public NemsDetailsModel createFromParcel(Parcel source) {
            return new NemsDetailsModel(source);
        }

        @Override
        public NemsDetailsModel[] newArray(int size) {
            return new NemsDetailsModel[size];
        }
    };
    /**
     * Holds plain strings, so readList needs only String's class loader; after unparcelling the
     * list is never null.
     */
    @SerializedName("subscribed_message")
    @Expose
    private List<String> subscribedMessage = null;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;
    @SerializedName("proxy_access")
    @Expose
    private boolean proxyAccess;
    @SerializedName("subscribed_on")
    @Expose
    private String subscribedOn;
    /**
     * These field names keep the "is" prefix of their JSON keys, so the accessors read
     * isIsSubscriptionExist and isIsFrozen, while the legitimate-relation flag uses
     * getIsLegitimateRelationExist.
     */
    @SerializedName("is_subscription_exist")
    @Expose
    private boolean isSubscriptionExist;
    @SerializedName("is_legitimate_relation_exist")
    @Expose
    private boolean isLegitimateRelationExist;
    @SerializedName("is_frozen")
    @Expose
    private boolean isFrozen;


    public NemsDetailsModel() {
    }

    /**
     * The list is read first because writeToParcel writes it first; the remaining values follow in
     * declaration order.
     */
    protected NemsDetailsModel(Parcel in) {
        this.subscribedMessage = new ArrayList<>();
        in.readList(this.subscribedMessage, String.class.getClassLoader());
        this.dob = ((String) in.readValue(String.class.getClassLoader()));
        this.nhsNumber = ((String) in.readValue(String.class.getClassLoader()));
        // Each of the four flags was boxed to Boolean on write and is unboxed here; these casts
        // throw if the reads drift out of step with the writes.
        this.proxyAccess = ((Boolean) in.readValue(boolean.class.getClassLoader()));
        this.subscribedOn = ((String) in.readValue(String.class.getClassLoader()));
        this.isSubscriptionExist = ((Boolean) in.readValue(boolean.class.getClassLoader()));
        this.isLegitimateRelationExist = ((Boolean) in.readValue(boolean.class.getClassLoader()));
        this.isFrozen = ((Boolean) in.readValue(boolean.class.getClassLoader()));
    }

    public List<String> getSubscribedMessage() {
        return subscribedMessage;
    }

    public void setSubscribedMessage(List<String> subscribedMessage) {
        this.subscribedMessage = subscribedMessage;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public boolean isProxyAccess() {
        return proxyAccess;
    }

    public void setProxyAccess(boolean proxyAccess) {
        this.proxyAccess = proxyAccess;
    }

    public String getSubscribedOn() {
        return subscribedOn;
    }

    public void setSubscribedOn(String subscribedOn) {
        this.subscribedOn = subscribedOn;
    }

    public boolean isIsSubscriptionExist() {
        return isSubscriptionExist;
    }

    public void setIsSubscriptionExist(boolean isSubscriptionExist) {
        this.isSubscriptionExist = isSubscriptionExist;
    }

    public boolean getIsLegitimateRelationExist() {
        return isLegitimateRelationExist;
    }

    public void setIsLegitimateRelationExist(boolean isLegitimateRelationExist) {
        this.isLegitimateRelationExist = isLegitimateRelationExist;
    }

    public boolean isIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(boolean isFrozen) {
        this.isFrozen = isFrozen;
    }

    /**
     * The write order must match the Parcel constructor exactly, list first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.subscribedMessage);
        dest.writeValue(this.dob);
        dest.writeValue(this.nhsNumber);
        dest.writeValue(this.proxyAccess);
        dest.writeValue(this.subscribedOn);
        dest.writeValue(this.isSubscriptionExist);
        dest.writeValue(this.isLegitimateRelationExist);
        dest.writeValue(this.isFrozen);
    }

    /**
     * Zero signals that the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
