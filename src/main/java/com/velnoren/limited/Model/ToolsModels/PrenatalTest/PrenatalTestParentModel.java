/*
 * Models the prenatal test list response that Gson builds from JSON, carrying a status, message,
 * error payload, the tests themselves and subscription box details, and makes it Parcelable. The
 * Parcel constructor reads message, status, test list, tool id, subscription flag, trial message
 * and box data in the order writeToParcel writes them, and both must change together.
 * getPrenatalTest never returns null, while the other getters return their fields directly.
 */
package com.velnoren.limited.Model.ToolsModels.PrenatalTest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrenatalTestParentModel implements Type, Parcelable {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("error")
    @Expose
    private Object error;
    @SerializedName("prenatal_test")
    @Expose
    private List<PrenatalTestModel> prenatalTest = new ArrayList<>();

    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;
    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;
    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;
    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;
    @SerializedName("message")
    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public List<PrenatalTestModel> getPrenatalTest() {
        // When the field is null, a new empty list is returned on each call; items added to that
        // list are not kept, so use the setter to store a list.
        return prenatalTest == null? new ArrayList<>() : prenatalTest;
    }

    public void setPrenatalTest(List<PrenatalTestModel> prenatalTest) {
        this.prenatalTest = prenatalTest;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Order of reads must match writeToParcel exactly, one read per write.
     */
    protected PrenatalTestParentModel(Parcel in)
    {
        message = in.readString();
        status = in.readInt();
        // Yields null if a null list was written, which the getter then turns into an empty list.
        prenatalTest = in.createTypedArrayList(PrenatalTestModel.CREATOR);
        systemToolId = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
    }

    public static final Creator<PrenatalTestParentModel> CREATOR = new Creator<PrenatalTestParentModel>()
    {
        @Override
        public PrenatalTestParentModel createFromParcel(Parcel in)
        {
            return new PrenatalTestParentModel(in);
        }

        @Override
        public PrenatalTestParentModel[] newArray(int size)
        {
            return new PrenatalTestParentModel[size];
        }
    };

    public String getSystemToolId()
    {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId)
    {
        this.systemToolId = systemToolId;
    }

    public boolean isShowSubscriptionBox()
    {
        return showSubscriptionBox;
    }

    public void setShowSubscriptionBox(boolean showSubscriptionBox)
    {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    public String getFreeTrialEndDateMessage()
    {
        return freeTrialEndDateMessage;
    }

    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage)
    {
        this.freeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    public SubscriptionBoxData getSubscriptionBoxData()
    {
        return subscriptionBoxData;
    }

    public void setSubscriptionBoxData(SubscriptionBoxData subscriptionBoxData)
    {
        this.subscriptionBoxData = subscriptionBoxData;
    }

    @Override
    public int describeContents() {
        // Nothing here carries file descriptors, so the flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(message);
        dest.writeInt(status);
        dest.writeTypedList(prenatalTest);
        dest.writeString(systemToolId);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
    }
}
