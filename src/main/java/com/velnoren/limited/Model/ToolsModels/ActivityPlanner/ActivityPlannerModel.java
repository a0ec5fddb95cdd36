/*
 * Holds one planned activity with its participants, read by Gson and able to pass through an
 * Android Parcel. The Parcel constructor and writeToParcel walk the eleven fields in one shared
 * order, nine strings, then participants as a typed list, then itemType last. itemType is the only
 * field with a setter, so a list can change the row kind after parsing and the Parcel carries that
 * change.
 */
package com.velnoren.limited.Model.ToolsModels.ActivityPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One planned activity. Item type is set by the list: 0 an activity, 2 the header.
 */
public class ActivityPlannerModel implements Parcelable {

    public static final Creator<ActivityPlannerModel> CREATOR = new Creator<ActivityPlannerModel>() {
        @Override
        public ActivityPlannerModel createFromParcel(Parcel in) {
            return new ActivityPlannerModel(in);
        }

        @Override
        public ActivityPlannerModel[] newArray(int size) {
            return new ActivityPlannerModel[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("activity_name")
    private String activityName;
    @SerializedName("category")
    private String category;
    @SerializedName("member_id")
    private String memberId;
    @SerializedName("activity_date")
    private String activityDate;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("location_address")
    private String locationAddress;
    @SerializedName("participants")
    private List<ParticipantModel> participants;
    @SerializedName("item_type")
    private int itemType;

    /**
     * Gson cannot use this constructor, since it takes an argument, so on parsing itemType comes
     * from the item_type key or stays 0 if absent. Built here, every other field starts null.
     */
    public ActivityPlannerModel(int itemType) {
        this.itemType = itemType;
    }

    protected ActivityPlannerModel(Parcel in) {
        id = in.readString();
        activityName = in.readString();
        category = in.readString();
        memberId = in.readString();
        activityDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        locationName = in.readString();
        locationAddress = in.readString();
        // createTypedArrayList rebuilds each participant with ParticipantModel.CREATOR, matching
        // writeTypedList below; a null list written there comes back as null.
        participants = in.createTypedArrayList(ParticipantModel.CREATOR);
        // itemType is read last because it is written last; a new field must go in the same slot
        // in both methods.
        itemType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(activityName);
        dest.writeString(category);
        dest.writeString(memberId);
        dest.writeString(activityDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(locationName);
        dest.writeString(locationAddress);
        dest.writeTypedList(participants);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCategory() {
        return category;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    /**
     * Returns the list itself, null when the JSON has no participants key.
     */
    public List<ParticipantModel> getParticipants() {
        return participants;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
