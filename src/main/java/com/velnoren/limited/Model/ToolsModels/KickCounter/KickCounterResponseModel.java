/*
 * Holds a kick counter reply that Gson fills by matching each @SerializedName key to its field,
 * and passes it between Android components as a Parcelable. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: free trial message, subscription box,
 * subscription flag, tool id, scheduled flag, scheduler, schedule status, recommended pointers,
 * status, kick counters, schedule-screen flag, average text, graph data, upcoming schedules. The
 * order in which fields are declared plays no part in the parcel layout. Adding a field means
 * adding it at the same position in both methods, or every later value is read from the wrong
 * bytes.
 */
package com.velnoren.limited.Model.ToolsModels.KickCounter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Pointers.ArticleRefModel;
import com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData;

import java.lang.reflect.Type;
import java.util.List;

/**
 * java.lang.reflect.Type declares no abstract methods, so implementing it adds nothing to override
 * here.
 */
public class KickCounterResponseModel implements Parcelable, Type {


    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object, and
     * createFromParcel hands the Parcel straight to the protected constructor below.
     */
    public static final Creator<KickCounterResponseModel> CREATOR = new Creator<KickCounterResponseModel>() {
        @Override
        public KickCounterResponseModel createFromParcel(Parcel in) {
            return new KickCounterResponseModel(in);
        }

        @Override
        public KickCounterResponseModel[] newArray(int size) {
            return new KickCounterResponseModel[size];
        }
    };
    /**
     * A primitive, so it stays false when the JSON has no is_kick_counter_scheduled key.
     */
    @SerializedName("is_kick_counter_scheduled")
    @Expose
    private boolean isKickCounterScheduled;
    @SerializedName("kick_count_scheduler")
    @Expose
    private KickCountSchedulerModel kickCountSchedulerModel;

    /**
     * A primitive int, so a reply without a status key leaves it at 0 rather than null.
     */
    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("show_kick_count_schedule_screen")
    @Expose
    private boolean showKickCountScheduleScreen;

    public boolean getShowKickCountScheduleScreen() {
        return showKickCountScheduleScreen;
    }
    public void setShowKickCountScheduleScreen(boolean showKickCountScheduleScreen) {
        this.showKickCountScheduleScreen = showKickCountScheduleScreen;
    }

    public boolean getIsKickCounterScheduled() {
        return isKickCounterScheduled;
    }
    public void setIsKickCounterScheduled(boolean isKickCounterScheduled) {
        this.isKickCounterScheduled = isKickCounterScheduled;
    }

    public KickCountSchedulerModel getKickCountSchedulerModel() {
        return kickCountSchedulerModel;
    }
    public void setKickCountSchedulerModel(KickCountSchedulerModel kickCountSchedulerModel) {
        this.kickCountSchedulerModel = kickCountSchedulerModel;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public String getKickScheduleStatus() {
        return kickScheduleStatus;
    }

    public void setKickScheduleStatus(String kickScheduleStatus) {
        this.kickScheduleStatus = kickScheduleStatus;
    }

    @Expose
    @SerializedName("kick_schedule_status")
    private String kickScheduleStatus;


    /**
     * Stays null when the reply has no kick_counters array, so callers of getKickCounterModels
     * must allow for null.
     */
    @Expose
    @SerializedName("kick_counters")
    private List<KickCounterModel> kickCounterModels = null;


    @Expose
    @SerializedName("avg_kick_count_text")
    private String avgKickCountText;

    public String getAvgKickCountText() {
        return avgKickCountText;
    }

    public void setAvgKickCountText(String avgKickCountText) {
        this.avgKickCountText = avgKickCountText;
    }

    @Expose
    @SerializedName("graph_data")
    private GraphDataModel graphDataModel;

    public GraphDataModel getGraphDataModel() {
        return graphDataModel;
    }
    public void setGraphDataModel(GraphDataModel graphDataModel) {
        this.graphDataModel = graphDataModel;
    }

    @Expose
    @SerializedName("upcoming_schedules")
    private List<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels = null;
    /**
     * Reads the values back in the same order that writeToParcel wrote them; swapping any two
     * reads would misread every value after them.
     */
    protected KickCounterResponseModel(Parcel in) {
        freeTrialEndDateMessage = in.readString();
        subscriptionBoxData = in.readParcelable(SubscriptionBoxData.class.getClassLoader());
        // Booleans travel as one byte; any nonzero byte reads as true, which matches the 1 or 0
        // that writeToParcel writes.
        showSubscriptionBox = in.readByte() != 0;
        systemToolId = in.readString();
        isKickCounterScheduled = in.readByte() != 0;
        kickCountSchedulerModel = in.readParcelable(KickCountSchedulerModel.class.getClassLoader());
        kickScheduleStatus = in.readString();
        // Nested Parcelables are read with their own class's loader so that Android can find their
        // CREATOR when unmarshalling.
        recommendedPointers = in.readParcelable(ArticleRefModel.class.getClassLoader());
        status = in.readInt();
        // Rebuilds each list element through KickCounterModel.CREATOR; a list that was written as
        // null comes back as null, not as an empty list.
        kickCounterModels = in.createTypedArrayList(KickCounterModel.CREATOR);
        showKickCountScheduleScreen = in.readByte() != 0;
        avgKickCountText = in.readString();
        graphDataModel = in.readParcelable(GraphDataModel.class.getClassLoader());
        kickCounterUpcomingScheduleModels = in.createTypedArrayList(KickCounterUpcomingScheduleModel.CREATOR);
    }

    public List<KickCounterUpcomingScheduleModel> getKickCounterUpcomingScheduleModels() {
        return kickCounterUpcomingScheduleModels;
    }
    public void setKickCounterUpcomingScheduleModels(List<KickCounterUpcomingScheduleModel> kickCounterUpcomingScheduleModels) {
        this.kickCounterUpcomingScheduleModels = kickCounterUpcomingScheduleModels;
    }

    public List<KickCounterModel> getKickCounterModels() {
        return kickCounterModels;
    }

    public void setKickCounterModels(List<KickCounterModel> kickCounterModels) {
        this.kickCounterModels = kickCounterModels;
    }

    //setting up recommended pointers

    @Expose
    @SerializedName("recommended_pointers")
    private ArticleRefModel recommendedPointers;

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

    /**
     * The boolean getter breaks the get prefix used elsewhere, and its setter is spelled
     * setshouldShowSubscriptionBox, so search for both names when renaming.
     */
    public boolean shouldShowSubscriptionBox() {
        return showSubscriptionBox;
    }

    public void setshouldShowSubscriptionBox(boolean showSubscriptionBox) {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;

    @SerializedName("subscription_box_data")
    @Expose
    private SubscriptionBoxData subscriptionBoxData;

    @Expose
    @SerializedName("show_subscription_box")
    private boolean showSubscriptionBox;

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
    }

    @Expose
    @SerializedName("system_tool_id")
    private String systemToolId;


    //setting up recommended pointers
    public ArticleRefModel getRecommendedPointers() {
        return recommendedPointers;
    }

    public void setRecommendedPointers(ArticleRefModel recommendedPointers) {
        this.recommendedPointers = recommendedPointers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here pairs with one read in the Parcel constructor, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(freeTrialEndDateMessage);
        dest.writeParcelable(subscriptionBoxData, flags);
        // True becomes byte 1 and false becomes byte 0.
        dest.writeByte((byte) (showSubscriptionBox ? 1 : 0));
        dest.writeString(systemToolId);
        dest.writeByte((byte) (isKickCounterScheduled ? 1 : 0));
        dest.writeParcelable(kickCountSchedulerModel, flags);
        dest.writeString(kickScheduleStatus);
        dest.writeParcelable(recommendedPointers, flags);
        dest.writeInt(status);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null on the reading side.
        dest.writeTypedList(kickCounterModels);
        dest.writeByte((byte) (showKickCountScheduleScreen ? 1 : 0));
        dest.writeString(avgKickCountText);
        dest.writeParcelable(graphDataModel, flags);
        dest.writeTypedList(kickCounterUpcomingScheduleModels);
    }
}
