/*
 * Holds the milestone screen payload that Gson fills from the JSON keys named in each
 * @SerializedName, and lets it move between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, because a
 * Parcel carries no field names. Only key order, default range, the four message strings, status,
 * system tool id, the subscription flag, the filter list and the graph cross a Parcel. The
 * milestone list, due list, trial message, subscription data, category stats and age progress come
 * back null in a copy rebuilt from a Parcel. Two getters replace a null list with an empty one.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * This is Milestone's parent model which consists of all other models needed to populate data.
 */

public class NYMilestonesModel3 implements Parcelable, Type {

    @SerializedName("milestone_list")
    @Expose
    private MilestoneList milestoneList;
    @SerializedName("key_order")
    @Expose
    private List<String> keyOrder = null;
    @SerializedName("milestone_due")
    @Expose
    private List<NYMilestoneModel> milestoneDue = null;
    @SerializedName("default_range")
    @Expose
    private String defaultRange;
    @SerializedName("don_not_tell_message")
    @Expose
    private String donNotTellMessage;
    @SerializedName("behind_message")
    @Expose
    private String behindMessage;
    @SerializedName("on_track_message")
    @Expose
    private String onTrackMessage;
    @SerializedName("ahead_message")
    @Expose
    private String aheadMessage;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("system_tool_id")
    @Expose
    private String systemToolId;
    @SerializedName("show_subscription_box")
    @Expose
    private Boolean showSubscriptionBox;
    @SerializedName("free_trial_end_date_message")
    @Expose
    private String freeTrialEndDateMessage;
    /**
     * Typed with the SubscriptionBoxData class from the subscription package, not the class of the
     * same name in this package, and it is not written to the Parcel.
     */
    @SerializedName("subscription_box_data")
    @Expose
    private com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData subscriptionBoxData;

    @SerializedName("filter_list")
    @Expose
    private List<String> filterList = null;

    @SerializedName("milestone_category_stats")
    @Expose
    private List<MilestoneCategoryStat> milestoneCategoryStats = null;

    @SerializedName("current_age_progress")
    @Expose
    private CurrentAgeProgress currentAgeProgress;


    /**
     * The JSON key is graph, and this is the only nested object that crosses the Parcel, through
     * writeParcelable.
     */
    @SerializedName("graph")
    @Expose
    private NYMilestoneGraphsParentModel nyMilestoneGraphsParentModel;


    /**
     * Gson can build instances through this no-argument constructor, and any field whose key is
     * absent from the JSON stays null.
     */
    public NYMilestonesModel3() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new parcelled field must
     * go at the same position in both methods.
     */
    protected NYMilestonesModel3(Parcel in) {
        keyOrder = in.createStringArrayList();
        defaultRange = in.readString();
        donNotTellMessage = in.readString();
        behindMessage = in.readString();
        onTrackMessage = in.readString();
        aheadMessage = in.readString();
        // A leading byte of 0 marks a null status, and 1 means an int follows.
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
        systemToolId = in.readString();
        // Tri-state byte: 0 restores null, 1 gives true, and any other value gives false
        // (writeToParcel writes 2 for false).
        byte tmpShowSubscriptionBox = in.readByte();
        showSubscriptionBox = tmpShowSubscriptionBox == 0 ? null : tmpShowSubscriptionBox == 1;
        filterList = in.createStringArrayList();
        // Uses the graph model's class loader so the nested Parcelable class can be found while
        // unmarshalling.
        nyMilestoneGraphsParentModel = in.readParcelable(NYMilestoneGraphsParentModel.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<NYMilestonesModel3> CREATOR = new Creator<NYMilestonesModel3>() {
        @Override
        public NYMilestonesModel3 createFromParcel(Parcel in) {
            return new NYMilestonesModel3(in);
        }

        @Override
        public NYMilestonesModel3[] newArray(int size) {
            return new NYMilestonesModel3[size];
        }
    };

    public MilestoneList getMilestoneList() {
        return milestoneList;
    }

    public void setMilestoneList(MilestoneList milestoneList) {
        this.milestoneList = milestoneList;
    }

    public List<String> getKeyOrder() {
        return keyOrder;
    }

    public void setKeyOrder(List<String> keyOrder) {
        this.keyOrder = keyOrder;
    }

    public List<NYMilestoneModel> getMilestoneDue() {
        // A null field yields a fresh empty list that is not stored, so items added to the
        // returned list are lost while the field is null.
        return (milestoneDue == null) ? new ArrayList<>() : milestoneDue;
    }

    public void setMilestoneDue(List<NYMilestoneModel> milestoneDue) {
        this.milestoneDue = milestoneDue;
    }

    public String getDefaultRange() {
        return defaultRange;
    }

    public void setDefaultRange(String defaultRange) {
        this.defaultRange = defaultRange;
    }

    public String getDonNotTellMessage() {
        return donNotTellMessage;
    }

    public void setDonNotTellMessage(String donNotTellMessage) {
        this.donNotTellMessage = donNotTellMessage;
    }

    public String getBehindMessage() {
        return behindMessage;
    }

    public void setBehindMessage(String behindMessage) {
        this.behindMessage = behindMessage;
    }

    public String getOnTrackMessage() {
        return onTrackMessage;
    }

    public void setOnTrackMessage(String onTrackMessage) {
        this.onTrackMessage = onTrackMessage;
    }

    public String getAheadMessage() {
        return aheadMessage;
    }

    public void setAheadMessage(String aheadMessage) {
        this.aheadMessage = aheadMessage;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSystemToolId() {
        return systemToolId;
    }

    public void setSystemToolId(String systemToolId) {
        this.systemToolId = systemToolId;
    }

    public Boolean getShowSubscriptionBox() {
        return showSubscriptionBox;
    }

    public void setShowSubscriptionBox(Boolean showSubscriptionBox) {
        this.showSubscriptionBox = showSubscriptionBox;
    }

    public String getFreeTrialEndDateMessage() {
        return freeTrialEndDateMessage;
    }

    public void setFreeTrialEndDateMessage(String freeTrialEndDateMessage) {
        this.freeTrialEndDateMessage = freeTrialEndDateMessage;
    }

    public com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData getSubscriptionBoxData() {
        return subscriptionBoxData;
    }

    public void setSubscriptionBoxData(com.velnoren.limited.Model.ToolsModels.subscription.SubscriptionBoxData subscriptionBoxData) {
        this.subscriptionBoxData = subscriptionBoxData;
    }

    public List<String> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<String> filterList) {
        this.filterList = filterList;
    }

    public List<MilestoneCategoryStat> getMilestoneCategoryStats() {
        // Same null handling as getMilestoneDue: callers can iterate without a null check, but
        // each call returns a new list while the field is null.
        return (milestoneCategoryStats == null) ? new ArrayList<>() : milestoneCategoryStats;
    }

    public void setMilestoneCategoryStats(List<MilestoneCategoryStat> milestoneCategoryStats) {
        this.milestoneCategoryStats = milestoneCategoryStats;
    }

    public CurrentAgeProgress getCurrentAgeProgress() {
        return currentAgeProgress;
    }

    public void setCurrentAgeProgress(CurrentAgeProgress currentAgeProgress) {
        this.currentAgeProgress = currentAgeProgress;
    }

    public NYMilestoneGraphsParentModel getNyMilestoneGraphsParentModel() {
        return nyMilestoneGraphsParentModel;
    }

    public void setNyMilestoneGraphsParentModel(NYMilestoneGraphsParentModel nyMilestoneGraphsParentModel) {
        this.nyMilestoneGraphsParentModel = nyMilestoneGraphsParentModel;
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList marks a null list so that createStringArrayList reads it back as null.
        dest.writeStringList(keyOrder);
        dest.writeString(defaultRange);
        dest.writeString(donNotTellMessage);
        dest.writeString(behindMessage);
        dest.writeString(onTrackMessage);
        dest.writeString(aheadMessage);
        // A presence byte is written before the int because writeInt cannot encode a null Integer,
        // and unboxing null would throw.
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
        dest.writeString(systemToolId);
        // Example: true writes 1, false writes 2 and null writes 0, matching the decoding in the
        // Parcel constructor.
        dest.writeByte((byte) (showSubscriptionBox == null ? 0 : showSubscriptionBox ? 1 : 2));
        dest.writeStringList(filterList);
        dest.writeParcelable(nyMilestoneGraphsParentModel, flags);
    }
}
