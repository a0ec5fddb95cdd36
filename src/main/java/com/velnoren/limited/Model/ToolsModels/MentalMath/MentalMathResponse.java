/*
 * Holds the top-level reply for the mental math tool. Gson maps the JSON body onto it, turning the
 * nested mental_math_summary and subscription_box_data objects into MentalMathSummary and
 * SubscriptionBoxData. As a Parcelable it writes its own fields and hands the two nested objects
 * to writeParcelable. The whole tree, down to DailyRecords and TopicsSummary, can therefore be
 * carried in a Bundle or Intent. The constructor and writeToParcel must keep the same seven-field
 * order.
 */
package com.velnoren.limited.Model.ToolsModels.MentalMath;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;

public class MentalMathResponse implements Type, Parcelable {

    @SerializedName("mental_math_summary")
    @Expose
    private MentalMathSummary mentalMathSummary;
    /**
     * The status is stored exactly as received. Nothing in this class interprets its values.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;
    /**
     * Each boolean here goes into the parcel as a byte, 1 for true and 0 for false, and is read
     * back with != 0. For example, true is written as 1 and comes back as true.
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
    @SerializedName("is_google_mental_math_launched")
    @Expose
    private boolean isGoogleMentalMathLaunched;

    /**
     * readParcelable reads the class name that writeParcelable stored, then uses the given class
     * loader to find that class's CREATOR. A null written on the other side comes back as null.
     */
    protected MentalMathResponse(Parcel in) {
        mentalMathSummary = in.readParcelable(MentalMathSummary.class.getClassLoader());
        status = in.readInt();
        systemToolId = in.readString();
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        isGoogleMentalMathLaunched = in.readByte() != 0;
    }

    public static final Creator<MentalMathResponse> CREATOR = new Creator<MentalMathResponse>() {
        @Override
        public MentalMathResponse createFromParcel(Parcel in) {
            return new MentalMathResponse(in);
        }

        @Override
        public MentalMathResponse[] newArray(int size) {
            return new MentalMathResponse[size];
        }
    };

    public MentalMathSummary getMentalMathSummary() {
        return mentalMathSummary;
    }

    public void setMentalMathSummary(MentalMathSummary mentalMathSummary) {
        this.mentalMathSummary = mentalMathSummary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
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

    public boolean isGoogleMentalMathLaunched() {
        return isGoogleMentalMathLaunched;
    }

    public void setGoogleMentalMathLaunched(boolean googleMentalMathLaunched) {
        isGoogleMentalMathLaunched = googleMentalMathLaunched;
    }

    /**
     * The write order must match the constructor: summary, status, tool id, subscription flag,
     * trial message, box data, launch flag. The flags value is passed on unchanged to both nested
     * writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mentalMathSummary, flags);
        dest.writeInt(status);
        dest.writeString(systemToolId);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeByte((byte) (isGoogleMentalMathLaunched ? 1 : 0));
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
