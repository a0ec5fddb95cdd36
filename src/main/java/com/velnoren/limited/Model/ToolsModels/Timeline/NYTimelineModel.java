/*
 * Represents one timeline entry as Gson maps it from JSON. It has thirteen String fields,
 * including ids, text and timestamps. As a Parcelable it can be passed between Android components,
 * and NYTimelineParentModel embeds it through writeParcelable and readParcelable. The constructor
 * used by CREATOR reads the strings in exactly the order writeToParcel writes them, and since
 * every field is a String, the parcel is a plain run of thirteen strings.
 */
package com.velnoren.limited.Model.ToolsModels.Timeline;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class NYTimelineModel implements Parcelable, Type {

    /**
     * Every field is a String, timestamps included, so no date parsing happens here and callers
     * receive the JSON text unchanged.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("timeline_at")
    @Expose
    private String timelineAt;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("entry_from")
    @Expose
    private String entryFrom;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("added_by")
    @Expose
    private String addedBy;
    /**
     * timelinedId and timelinedType are stored as independent strings, and nothing here checks
     * that one is set whenever the other is.
     */
    @SerializedName("timelined_id")
    @Expose
    private String timelinedId;
    @SerializedName("timelined_type")
    @Expose
    private String timelinedType;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("post_title")
    @Expose
    private String postTitle;


    /**
     * Because every value is a string, two swapped reads would not throw. They would silently put
     * one field's value into another, for example desc ending up in timelineAt, so this sequence
     * has to stay aligned with writeToParcel.
     */
    protected NYTimelineModel(Parcel in) {
        id = in.readString();
        desc = in.readString();
        timelineAt = in.readString();
        category = in.readString();
        entryFrom = in.readString();
        name = in.readString();
        memberId = in.readString();
        addedBy = in.readString();
        timelinedId = in.readString();
        timelinedType = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        postTitle = in.readString();
    }

    /**
     * NYTimelineParentModel reaches this CREATOR through readParcelable, which finds it by the
     * class name that writeParcelable recorded.
     */
    public static final Creator<NYTimelineModel> CREATOR = new Creator<NYTimelineModel>() {
        @Override
        public NYTimelineModel createFromParcel(Parcel in) {
            return new NYTimelineModel(in);
        }

        @Override
        public NYTimelineModel[] newArray(int size) {
            return new NYTimelineModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTimelineAt() {
        return timelineAt;
    }

    public void setTimelineAt(String timelineAt) {
        this.timelineAt = timelineAt;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEntryFrom() {
        return entryFrom;
    }

    public void setEntryFrom(String entryFrom) {
        this.entryFrom = entryFrom;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getTimelinedId() {
        return timelinedId;
    }

    public void setTimelinedId(String timelinedId) {
        this.timelinedId = timelinedId;
    }

    public String getTimelinedType() {
        return timelinedType;
    }

    public void setTimelinedType(String timelinedType) {
        this.timelinedType = timelinedType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    /**
     * A null field is written as a null marker and read back as null, so no field needs a presence
     * flag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(desc);
        dest.writeString(timelineAt);
        dest.writeString(category);
        dest.writeString(entryFrom);
        dest.writeString(name);
        dest.writeString(memberId);
        dest.writeString(addedBy);
        dest.writeString(timelinedId);
        dest.writeString(timelinedType);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        // postTitle is last on both sides. New fields should be added after it in both methods so
        // that the existing slots keep their positions.
        dest.writeString(postTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
