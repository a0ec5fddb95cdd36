/*
 * Holds the pregnancy health card response that Gson fills from the JSON keys in the
 * SerializedName annotations, and lets it be passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order: last
 * records, widget list, recommended pointers, status with its presence byte, summary, subscription
 * flag, trial message, box data, then tool id. JSON declaration order plays no part in parcelling;
 * only these two methods must agree. The accessors just read or replace single fields and do no
 * checks.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class PregnancyHTAllResponse implements Type, Parcelable
{

    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;
    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;
    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;
    @SerializedName("last_records")
    @Expose
    private LastRecords lastRecords;
    @SerializedName("health_card_widget")
    @Expose
    private List<HealthCardWidget> healthCardWidget = null;
    @SerializedName("recommended_pointers")
    @Expose
    private ArticleRefModel recommendedPointers;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("summary")
    @Expose
    private Summary summary;
    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;


    /**
     * Reads values in exactly the order writeToParcel writes them; moving or adding a read on one
     * side only shifts every later field and corrupts the object.
     */
    protected PregnancyHTAllResponse(Parcel in) {
        lastRecords = in.readParcelable(LastRecords.class.getClassLoader());
        // createTypedArrayList gives back null when writeTypedList was handed a null list, so a
        // null widget list survives the round trip as null.
        healthCardWidget = in.createTypedArrayList(HealthCardWidget.CREATOR);
        recommendedPointers = in.readParcelable(ArticleRefModel.class.getClassLoader());
        // A leading byte of 0 means status was null and no int follows; any other value means an
        // int comes next.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        summary = in.readParcelable(Summary.class.getClassLoader());
        // The boolean is packed into a single byte, where any nonzero value reads as true.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        systemToolId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(lastRecords, flags);
        dest.writeTypedList(healthCardWidget);
        dest.writeParcelable(recommendedPointers, flags);
        // writeInt cannot take null, since unboxing would throw, so a marker byte comes first: a
        // status of 200 is written as byte 1 then int 200, and null as byte 0 alone.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeParcelable(summary, flags);
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeString(systemToolId);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * The Parcelable framework looks up this static field to rebuild instances; newArray lets it
     * make typed arrays of this class.
     */
    public static final Creator<PregnancyHTAllResponse> CREATOR = new Creator<PregnancyHTAllResponse>() {
        @Override
        public PregnancyHTAllResponse createFromParcel(Parcel in) {
            return new PregnancyHTAllResponse(in);
        }

        @Override
        public PregnancyHTAllResponse[] newArray(int size) {
            return new PregnancyHTAllResponse[size];
        }
    };

    public LastRecords getLastRecords()
    {
        return lastRecords;
    }

    public void setLastRecords(LastRecords lastRecords)
    {
        this.lastRecords = lastRecords;
    }

    public List<HealthCardWidget> getHealthCardWidget()
    {
        return healthCardWidget;
    }

    public void setHealthCardWidget(List<HealthCardWidget> healthCardWidget)
    {
        this.healthCardWidget = healthCardWidget;
    }

    public ArticleRefModel getRecommendedPointers()
    {
        return recommendedPointers;
    }

    public void setRecommendedPointers(ArticleRefModel recommendedPointers)
    {
        this.recommendedPointers = recommendedPointers;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Summary getSummary()
    {
        return summary;
    }

    public void setSummary(Summary summary)
    {
        this.summary = summary;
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

    public String getSystemToolId()
    {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId)
    {
        this.systemToolId = systemToolId;
    }
}
