/*
 * Carries a checkup-plans response: the plan list, a summary, status and message, a tool id,
 * subscription box data, recommended pointers, a show-subscription-box flag and a free-trial
 * message, all mapped by Gson from JSON. Only seven of these go into a parcel. subscriptionBoxData
 * and recommendedPointers are neither written nor read, so both are null in a copy rebuilt from a
 * parcel. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.velnoren.limited.Model.ToolsModels.CheckupPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

public class CheckupPlansModel implements Type, Parcelable {

    /**
     * Reads the typed plan list, the summary, the status, the message, the tool id, the flag byte
     * and the trial message, exactly as writeToParcel writes them.
     */
    protected CheckupPlansModel(Parcel in) {
        // CheckupPlanModel.CREATOR rebuilds each element. A list written as null comes back as
        // null, not as an empty list.
        checkupPlans = in.createTypedArrayList(CheckupPlanModel.CREATOR);
        // Uses CheckupSummaryModel's class loader so readParcelable can find its CREATOR. A null
        // summary is written and read back as null.
        checkupSummaryModel = in.readParcelable(CheckupSummaryModel.class.getClassLoader());
        status = in.readInt();
        message = in.readString();
        systemToolId = in.readString();
        // Any non-zero byte means true; writeToParcel only ever writes 1 or 0.
        showSubscriptionBox = in.readByte() != 0;
        freeTrialEndDateMessage = in.readString();
    }

    public static final Creator<CheckupPlansModel> CREATOR = new Creator<CheckupPlansModel>() {
        @Override
        public CheckupPlansModel createFromParcel(Parcel in) {
            return new CheckupPlansModel(in);
        }

        @Override
        public CheckupPlansModel[] newArray(int size) {
            return new CheckupPlansModel[size];
        }
    };

    /**
     * Returns the stored list, which may be null; there is no empty-list fallback here.
     */
    public List<CheckupPlanModel> getCheckupPlans() {
        return checkupPlans;
    }

    public void setCheckupPlans(List<CheckupPlanModel> checkupPlans) {
        this.checkupPlans = checkupPlans;
    }

    @SerializedName("checkup_plans")
    @Expose
    private List<CheckupPlanModel> checkupPlans;
    /**
     * The JSON key is "summary", but it is exposed through getCheckupSummary and
     * setCheckupSummary.
     */
    @SerializedName("summary")
    @Expose
    private CheckupSummaryModel checkupSummaryModel;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;
    /**
     * Filled by Gson only. It is left out of the parcel, so it does not survive being passed
     * through one.
     */
    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;
    /**
     * Filled by Gson only and left out of the parcel, just like subscriptionBoxData.
     */
    @SerializedName("recommended_pointers")
    @Expose
    private ArticleRefModel recommendedPointers;
    /**
     * As a primitive, this reads false when the JSON leaves the key out.
     */
    @SerializedName("show_subscription_box")
    @Expose
    private boolean showSubscriptionBox;
    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;

    public ArticleRefModel getRecommendedPointers() {
        return recommendedPointers;
    }

    public void setRecommendedPointers(ArticleRefModel recommendedPointers) {
        this.recommendedPointers = recommendedPointers;
    }

    public CheckupSummaryModel getCheckupSummary() {
        return checkupSummaryModel;
    }

    public void setCheckupSummary(CheckupSummaryModel checkupSummaryModel) {
        this.checkupSummaryModel = checkupSummaryModel;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout the parcel constructor depends on. Any new field
        // must be added at the same position on both sides.
        dest.writeTypedList(checkupPlans);
        dest.writeParcelable(checkupSummaryModel, flags);
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeString(systemToolId);
        // Packs the boolean into one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(freeTrialEndDateMessage);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here includes file descriptors.
        return 0;
    }
}
