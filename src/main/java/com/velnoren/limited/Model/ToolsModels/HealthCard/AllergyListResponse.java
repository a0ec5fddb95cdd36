/*
 * Carries the allergy list reply together with the subscription box details that come with it,
 * mapped by Gson from the JSON keys on each field. It can be passed between Android components as
 * a Parcelable. The Parcel constructor reads back allergies, status, the box flag, the trial
 * message, the box data and the tool id in the same order writeToParcel writes them. Any new field
 * must therefore go in at the same position on both sides.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class AllergyListResponse implements Type, Parcelable {

    @SerializedName("allergies")
    @Expose
    private List<Allergy> allergies = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * This is a primitive, so it is false rather than null when the JSON leaves the key out.
     */
    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;


    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;

    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;

    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;

    public static final Creator<AllergyListResponse> CREATOR = new Creator<AllergyListResponse>() {
        @Override
        public AllergyListResponse createFromParcel(Parcel in) {
            return new AllergyListResponse(in);
        }

        @Override
        public AllergyListResponse[] newArray(int size) {
            return new AllergyListResponse[size];
        }
    };

    /**
     * The order must match writeToParcel. The nested SubscriptionBoxData is rebuilt with that
     * class's loader and comes back null if null was written.
     */
    protected AllergyListResponse(Parcel in) {
        allergies = in.createTypedArrayList(Allergy.CREATOR);
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        // A boolean travels as one byte, and any nonzero value reads back as true.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        systemToolId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null allergy list is written as a marker that createTypedArrayList turns back into
        // null, not into an empty list.
        dest.writeTypedList(allergies);
        // The flag byte keeps null apart from 0: null writes only byte 0, while 0 writes byte 1
        // and then int 0.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeString(systemToolId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Allergy> getAllergies() {
        return allergies;
    }

    public void setAllergies(List<Allergy> allergies) {
        this.allergies = allergies;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isShowSubscriptionBox() {
        return showSubscriptionBox;
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox) {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    public String getFreeTrialEndDateMessage() {
        return freeTrialEndDateMessage;
    }

    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage) {
        this.freeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    public SubscriptionBoxData getSubscriptionBoxData() {
        return subscriptionBoxData;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData) {
        this.subscriptionBoxData = subscriptionBoxData;
    }

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
    }
}
