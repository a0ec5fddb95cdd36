/*
 * Holds one subscription-details record that Gson fills from the JSON keys in each
 * @SerializedName, and lets it pass between Android components as a Parcelable. writeToParcel and
 * the protected Parcel constructor share one field order, and that order is the only link between
 * them. deprecatedMessage stays out of the parcel. The accessors are plain field reads and writes,
 * and getMessages hands back the stored list even when it is null.
 */
package com.velnoren.limited.Model.GeneralModels.UserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

public class NemsSubscriptionDetailsModel implements Type, Parcelable {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    /**
     * Declared as Object, so Gson stores any JSON value found here. It is not parceled, so a copy
     * rebuilt from a Parcel has it null.
     */
    @SerializedName("deprecated_message")
    @Expose
    private Object deprecatedMessage;
    @SerializedName("expires_on")
    @Expose
    private String expiresOn;
    @SerializedName("is_deprecated")
    @Expose
    private boolean isDeprecated;
    @SerializedName("is_frozen")
    @Expose
    private boolean isFrozen;
    @SerializedName("last_modified")
    @Expose
    private String lastModified;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    /**
     * Starts as null and stays null when the JSON has no messages key. Callers of getMessages must
     * allow for that.
     */
    @SerializedName("messages")
    @Expose
    private List<String> messages = null;
    @SerializedName("nhs_number")
    @Expose
    private String nhsNumber;
    @SerializedName("subscription_created_date")
    @Expose
    private String subscriptionCreatedDate;
    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Reads in the same order writeToParcel writes, from id to url. The two booleans sit next to
     * each other, isDeprecated before isFrozen, so swapping their reads on one side would exchange
     * their values without any error.
     */
    protected NemsSubscriptionDetailsModel(Parcel in) {
        id = in.readString();
        createdAt = in.readString();
        createdBy = in.readString();
        expiresOn = in.readString();
        isDeprecated = in.readByte() != 0;
        isFrozen = in.readByte() != 0;
        lastModified = in.readString();
        memberId = in.readString();
        // Gives null back when writeStringList was given null, so a missing list survives the
        // round trip as null.
        messages = in.createStringArrayList();
        nhsNumber = in.readString();
        subscriptionCreatedDate = in.readString();
        subscriptionId = in.readString();
        updatedAt = in.readString();
        url = in.readString();
    }

    /**
     * Android rebuilds instances through this field, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Creator<NemsSubscriptionDetailsModel> CREATOR = new Creator<NemsSubscriptionDetailsModel>() {
        @Override
        public NemsSubscriptionDetailsModel createFromParcel(Parcel in) {
            return new NemsSubscriptionDetailsModel(in);
        }

        @Override
        public NemsSubscriptionDetailsModel[] newArray(int size) {
            return new NemsSubscriptionDetailsModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Object getDeprecatedMessage() {
        return deprecatedMessage;
    }

    public void setDeprecatedMessage(Object deprecatedMessage) {
        this.deprecatedMessage = deprecatedMessage;
    }

    public String getExpiresOn() {
        return expiresOn;
    }

    public void setExpiresOn(String expiresOn) {
        this.expiresOn = expiresOn;
    }

    public boolean isIsDeprecated() {
        return isDeprecated;
    }

    public void setIsDeprecated(boolean isDeprecated) {
        this.isDeprecated = isDeprecated;
    }

    public boolean isIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(boolean isFrozen) {
        this.isFrozen = isFrozen;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns the stored list as is. It can be null, and changes to a non-null list change the
     * model.
     */
    public List<String> getMessages() {
        return messages;
    }

    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    public String getNhsNumber() {
        return nhsNumber;
    }

    public void setNhsNumber(String nhsNumber) {
        this.nhsNumber = nhsNumber;
    }

    public String getSubscriptionCreatedDate() {
        return subscriptionCreatedDate;
    }

    public void setSubscriptionCreatedDate(String subscriptionCreatedDate) {
        this.subscriptionCreatedDate = subscriptionCreatedDate;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(createdAt);
        dest.writeString(createdBy);
        dest.writeString(expiresOn);
        // Each boolean becomes one byte, 1 or 0, and is read back with readByte() != 0.
        dest.writeByte((byte) (isDeprecated ? 1 : 0));
        dest.writeByte((byte) (isFrozen ? 1 : 0));
        dest.writeString(lastModified);
        dest.writeString(memberId);
        dest.writeStringList(messages);
        dest.writeString(nhsNumber);
        dest.writeString(subscriptionCreatedDate);
        dest.writeString(subscriptionId);
        dest.writeString(updatedAt);
        dest.writeString(url);
    }
}
