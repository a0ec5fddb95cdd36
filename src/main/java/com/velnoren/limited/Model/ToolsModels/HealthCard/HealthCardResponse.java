/*
 * Holds one health-card reply as Gson fills it from JSON, and lets it cross Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor work as a pair. Each writes
 * or reads the same seven fields in the same fixed order, so changing one side without the other
 * shifts every later read. The widget list, pointer model and subscription data are written and
 * read through their own Parcelable code. Implementing Type adds no required methods, since
 * getTypeName has a default body.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class HealthCardResponse implements Parcelable,Type
{
    /**
     * SerializedName ties each field to its JSON key. Expose only takes effect when the Gson
     * instance is built to exclude fields without it.
     */
    @SerializedName("last_records")
    @Expose
    private LastRecords lastRecords;

    @SerializedName("summary")
    @Expose
    private Summary summary;

    /**
     * A missing key or JSON null leaves this null. Null survives parceling, because writeTypedList
     * marks it as -1 and createTypedArrayList turns that back into null, while an empty list comes
     * back empty.
     */
    @SerializedName("health_card_widget")
    @Expose
    private List<HealthCardWidget> healthCardWidget = null;
    @SerializedName("recommended_pointers")
    @Expose
    private ArticleRefModel recommendedPointers;

    /**
     * Boxed so that an absent status stays null instead of becoming 0. The parcel code below keeps
     * that difference with a presence byte.
     */
    @SerializedName("status")
    @Expose
    private Integer status;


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

    /**
     * Reads in the order writeToParcel writes: widget list, pointers, status, subscription flag,
     * trial message, subscription data, then tool id.
     */
    protected HealthCardResponse(Parcel in) {
        healthCardWidget = in.createTypedArrayList(HealthCardWidget.CREATOR);
        recommendedPointers = in.readParcelable(ArticleRefModel.class.getClassLoader());
        // A presence byte of 0 means status was null and no int follows. Reading an int here
        // anyway would consume the bytes of the next field.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        systemToolId = in.readString();
    }

    /**
     * readParcelable in enclosing classes finds this static field by reflection to rebuild
     * instances. newArray only allocates an empty array.
     */
    public static final Creator<HealthCardResponse> CREATOR = new Creator<HealthCardResponse>() {
        @Override
        public HealthCardResponse createFromParcel(Parcel in) {
            return new HealthCardResponse(in);
        }

        @Override
        public HealthCardResponse[] newArray(int size) {
            return new HealthCardResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(healthCardWidget);
        dest.writeParcelable(recommendedPointers, flags);
        // Example: status 5 writes byte 1 and then int 5. A null status writes only byte 0, which
        // the constructor maps back to null.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        // The flag travels as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        dest.writeString(systemToolId);
    }

    public LastRecords getLastRecords() {
        return lastRecords;
    }

    public void setLastRecords(LastRecords lastRecords) {
        this.lastRecords = lastRecords;
    }

    public List<HealthCardWidget> getHealthCardWidget() {
        return healthCardWidget;
    }

    public void setHealthCardWidget(List<HealthCardWidget> healthCardWidget) {
        this.healthCardWidget = healthCardWidget;
    }

    public ArticleRefModel getRecommendedPointers() {
        return recommendedPointers;
    }

    public void setRecommendedPointers(ArticleRefModel recommendedPointers) {
        this.recommendedPointers = recommendedPointers;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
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
