/*
 * Models one milestone record: ids, status strings, date strings, display flags, optional progress
 * and ordering numbers, and a list of PictureModel pictures. Gson fills the fields from the JSON
 * keys given by each SerializedName. The Parcelable side copies the record between Android
 * components through writeToParcel and the protected Parcel constructor. These two methods share a
 * positional layout: strings are written directly, each Boolean as one tri-state byte, each
 * nullable Float or Integer as a presence byte and then the value, and the pictures through the
 * typed-list calls. Both methods must therefore list the fields in the same sequence.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;

import java.lang.reflect.Type;
import java.util.List;

public class InThe1stYear implements Parcelable, Type {

    /**
     * Android finds this public static CREATOR by name. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<InThe1stYear> CREATOR = new Creator<InThe1stYear>() {
        @Override
        public InThe1stYear createFromParcel(Parcel in) {
            return new InThe1stYear(in);
        }

        @Override
        public InThe1stYear[] newArray(int size) {
            return new InThe1stYear[size];
        }
    };
    /**
     * Declared first but parcelled after isAccomplished, because its position in the Parcel
     * follows the write order and not the declaration order. PictureModel supplies its own
     * CREATOR, which the constructor passes to createTypedArrayList.
     */
    @SerializedName("pictures")
    @Expose
    private List<PictureModel> pictures = null;
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Boxed Boolean, Float and Integer fields such as this one can hold null, so the Parcel code
     * keeps a separate null state for each of them.
     */
    @SerializedName("display_default_image")
    @Expose
    private Boolean displayDefaultImage;
    @SerializedName("milestone_status")
    @Expose
    private String milestoneStatus;
    @SerializedName("status_by")
    @Expose
    private String statusBy;
    @SerializedName("member_id")
    @Expose
    private String memberId;
    @SerializedName("system_milestone_id")
    @Expose
    private String systemMilestoneId;
    /**
     * This and the other date fields are kept as raw strings, and this class never parses or
     * compares them.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("milestone_accomplished_at")
    @Expose
    private String milestoneAccomplishedAt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("milestone_type")
    @Expose
    private String milestoneType;
    @SerializedName("milestone_category")
    @Expose
    private String milestoneCategory;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("milestone_progress_status")
    @Expose
    private String milestoneProgressStatus;
    @SerializedName("is_progress_bar_enabled")
    @Expose
    private Boolean isProgressBarEnabled;
    /**
     * A nullable float, parcelled as a presence byte followed by the float only when a value is
     * present.
     */
    @SerializedName("progress_score")
    @Expose
    private Float progressScore;
    @SerializedName("progress_text")
    @Expose
    private String progressText;
    @SerializedName("is_important")
    @Expose
    private Boolean isImportant;
    @SerializedName("milestone_date")
    @Expose
    private String milestoneDate;
    @SerializedName("expected_date_text")
    @Expose
    private String expectedDateText;
    @SerializedName("added")
    @Expose
    private Boolean added;
    @SerializedName("updated_at_age_text")
    @Expose
    private String updatedAtAgeText;
    @SerializedName("is_estimated")
    @Expose
    private Boolean isEstimated;
    @SerializedName("is_overdue")
    @Expose
    private Boolean isOverdue;
    @SerializedName("is_accomplished")
    @Expose
    private Boolean isAccomplished;
    /**
     * Nullable like importantStatusValue below; both use the same presence-byte scheme as
     * progressScore.
     */
    @SerializedName("list_order")
    @Expose
    private Integer listOrder;
    @SerializedName("milestone_score_category")
    @Expose
    private String milestoneScoreCategory;
    @SerializedName("important_status_value")
    @Expose
    private Integer importantStatusValue;
    @SerializedName("calculated_milestone_status")
    @Expose
    private String calculatedMilestoneStatus;

    /**
     * Rebuilds an instance by reading the exact sequence writeToParcel produced. Parcel values
     * carry no names, so a single read out of step corrupts every field after it.
     */
    protected InThe1stYear(Parcel in) {
        id = in.readString();
        // Tri-state decode: 0 gives null, 1 gives true, and any other byte gives false. For
        // example, false is written as 2, and since 2 is neither 0 nor 1 the result is false.
        byte tmpDisplayDefaultImage = in.readByte();
        displayDefaultImage = tmpDisplayDefaultImage == 0 ? null : tmpDisplayDefaultImage == 1;
        milestoneStatus = in.readString();
        statusBy = in.readString();
        memberId = in.readString();
        systemMilestoneId = in.readString();
        date = in.readString();
        updatedAt = in.readString();
        createdAt = in.readString();
        milestoneAccomplishedAt = in.readString();
        description = in.readString();
        title = in.readString();
        milestoneType = in.readString();
        milestoneCategory = in.readString();
        age = in.readString();
        milestoneProgressStatus = in.readString();
        byte tmpIsProgressBarEnabled = in.readByte();
        isProgressBarEnabled = tmpIsProgressBarEnabled == 0 ? null : tmpIsProgressBarEnabled == 1;
        // A presence byte of 0 means the float was null and no float follows. Otherwise the float
        // comes next. Reading the float without checking this byte would misalign every later
        // read.
        if (in.readByte() == 0) {
            progressScore = null;
        } else {
            progressScore = in.readFloat();
        }
        progressText = in.readString();
        byte tmpIsImportant = in.readByte();
        isImportant = tmpIsImportant == 0 ? null : tmpIsImportant == 1;
        milestoneDate = in.readString();
        expectedDateText = in.readString();
        byte tmpAdded = in.readByte();
        added = tmpAdded == 0 ? null : tmpAdded == 1;
        updatedAtAgeText = in.readString();
        byte tmpIsEstimated = in.readByte();
        isEstimated = tmpIsEstimated == 0 ? null : tmpIsEstimated == 1;
        byte tmpIsOverdue = in.readByte();
        isOverdue = tmpIsOverdue == 0 ? null : tmpIsOverdue == 1;
        byte tmpIsAccomplished = in.readByte();
        isAccomplished = tmpIsAccomplished == 0 ? null : tmpIsAccomplished == 1;
        // Reads the list that writeTypedList wrote, building each element with
        // PictureModel.CREATOR. It sits between isAccomplished and listOrder, matching the write
        // side.
        pictures = in.createTypedArrayList(PictureModel.CREATOR);
        // Same presence-byte scheme as progressScore, here for the Integer listOrder.
        if (in.readByte() == 0) {
            listOrder = null;
        } else {
            listOrder = in.readInt();
        }
        milestoneScoreCategory = in.readString();
        // Same presence-byte scheme, here for importantStatusValue.
        if (in.readByte() == 0) {
            importantStatusValue = null;
        } else {
            importantStatusValue = in.readInt();
        }
        // Last value written, so it is the last value read.
        calculatedMilestoneStatus = in.readString();
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them. The flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Encodes null as 0, true as 1 and false as 2, so all three states of the Boolean survive.
        // Writing a plain boolean would lose the null state.
        dest.writeByte((byte) (displayDefaultImage == null ? 0 : displayDefaultImage ? 1 : 2));
        dest.writeString(milestoneStatus);
        dest.writeString(statusBy);
        dest.writeString(memberId);
        dest.writeString(systemMilestoneId);
        dest.writeString(date);
        dest.writeString(updatedAt);
        dest.writeString(createdAt);
        dest.writeString(milestoneAccomplishedAt);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(milestoneType);
        dest.writeString(milestoneCategory);
        dest.writeString(age);
        dest.writeString(milestoneProgressStatus);
        // Same tri-state byte as displayDefaultImage, and likewise for every Boolean below.
        dest.writeByte((byte) (isProgressBarEnabled == null ? 0 : isProgressBarEnabled ? 1 : 2));
        // Writes 0 alone for null, or 1 followed by the float. For example, 0.5f becomes byte 1
        // and then 0.5.
        if (progressScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(progressScore);
        }
        dest.writeString(progressText);
        dest.writeByte((byte) (isImportant == null ? 0 : isImportant ? 1 : 2));
        dest.writeString(milestoneDate);
        dest.writeString(expectedDateText);
        dest.writeByte((byte) (added == null ? 0 : added ? 1 : 2));
        dest.writeString(updatedAtAgeText);
        dest.writeByte((byte) (isEstimated == null ? 0 : isEstimated ? 1 : 2));
        dest.writeByte((byte) (isOverdue == null ? 0 : isOverdue ? 1 : 2));
        dest.writeByte((byte) (isAccomplished == null ? 0 : isAccomplished ? 1 : 2));
        // Writes the whole list, each PictureModel through its own writeToParcel. It must stay
        // between isAccomplished and listOrder to match the read side.
        dest.writeTypedList(pictures);
        // Presence byte and then the int, mirroring the read in the constructor.
        if (listOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(listOrder);
        }
        dest.writeString(milestoneScoreCategory);
        // Same scheme for importantStatusValue; the constructor reads this value right after
        // milestoneScoreCategory.
        if (importantStatusValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(importantStatusValue);
        }
        dest.writeString(calculatedMilestoneStatus);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns a Boolean that may be null, and unboxing it directly into a boolean throws
     * NullPointerException when it is unset. The same holds for every Boolean, Float and Integer
     * getter here.
     */
    public Boolean getDisplayDefaultImage() {
        return displayDefaultImage;
    }

    public void setDisplayDefaultImage(Boolean displayDefaultImage) {
        this.displayDefaultImage = displayDefaultImage;
    }

    public String getMilestoneStatus() {
        return milestoneStatus;
    }

    public void setMilestoneStatus(String milestoneStatus) {
        this.milestoneStatus = milestoneStatus;
    }

    public String getStatusBy() {
        return statusBy;
    }

    public void setStatusBy(String statusBy) {
        this.statusBy = statusBy;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSystemMilestoneId() {
        return systemMilestoneId;
    }

    public void setSystemMilestoneId(String systemMilestoneId) {
        this.systemMilestoneId = systemMilestoneId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getMilestoneAccomplishedAt() {
        return milestoneAccomplishedAt;
    }

    public void setMilestoneAccomplishedAt(String milestoneAccomplishedAt) {
        this.milestoneAccomplishedAt = milestoneAccomplishedAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMilestoneType() {
        return milestoneType;
    }

    public void setMilestoneType(String milestoneType) {
        this.milestoneType = milestoneType;
    }

    public String getMilestoneCategory() {
        return milestoneCategory;
    }

    public void setMilestoneCategory(String milestoneCategory) {
        this.milestoneCategory = milestoneCategory;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMilestoneProgressStatus() {
        return milestoneProgressStatus;
    }

    public void setMilestoneProgressStatus(String milestoneProgressStatus) {
        this.milestoneProgressStatus = milestoneProgressStatus;
    }

    public Boolean getIsProgressBarEnabled() {
        return isProgressBarEnabled;
    }

    public void setIsProgressBarEnabled(Boolean isProgressBarEnabled) {
        this.isProgressBarEnabled = isProgressBarEnabled;
    }

    /**
     * May be null. Check it before unboxing or before treating it as a progress value.
     */
    public Float getProgressScore() {
        return progressScore;
    }

    public void setProgressScore(Float progressScore) {
        this.progressScore = progressScore;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public Boolean getIsImportant() {
        return isImportant;
    }

    public void setIsImportant(Boolean isImportant) {
        this.isImportant = isImportant;
    }

    public String getMilestoneDate() {
        return milestoneDate;
    }

    public void setMilestoneDate(String milestoneDate) {
        this.milestoneDate = milestoneDate;
    }

    public String getExpectedDateText() {
        return expectedDateText;
    }

    public void setExpectedDateText(String expectedDateText) {
        this.expectedDateText = expectedDateText;
    }

    public Boolean getAdded() {
        return added;
    }

    public void setAdded(Boolean added) {
        this.added = added;
    }

    public String getUpdatedAtAgeText() {
        return updatedAtAgeText;
    }

    public void setUpdatedAtAgeText(String updatedAtAgeText) {
        this.updatedAtAgeText = updatedAtAgeText;
    }

    public Boolean getIsEstimated() {
        return isEstimated;
    }

    public void setIsEstimated(Boolean isEstimated) {
        this.isEstimated = isEstimated;
    }

    public Boolean getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(Boolean isOverdue) {
        this.isOverdue = isOverdue;
    }

    public Boolean getIsAccomplished() {
        return isAccomplished;
    }

    public void setIsAccomplished(Boolean isAccomplished) {
        this.isAccomplished = isAccomplished;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes affect this object.
     * The list may be null.
     */
    public List<PictureModel> getPictures() {
        return pictures;
    }

    /**
     * Stores the given reference as is, and a null list is accepted.
     */
    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    /**
     * May be null when no order was provided; callers sorting by it must handle that case.
     */
    public Integer getListOrder() {
        return listOrder;
    }

    public void setListOrder(Integer listOrder) {
        this.listOrder = listOrder;
    }

    public String getMilestoneScoreCategory() {
        return milestoneScoreCategory;
    }

    public void setMilestoneScoreCategory(String milestoneScoreCategory) {
        this.milestoneScoreCategory = milestoneScoreCategory;
    }

    public Integer getImportantStatusValue() {
        return importantStatusValue;
    }

    public void setImportantStatusValue(Integer importantStatusValue) {
        this.importantStatusValue = importantStatusValue;
    }

    public String getCalculatedMilestoneStatus() {
        return calculatedMilestoneStatus;
    }

    public void setCalculatedMilestoneStatus(String calculatedMilestoneStatus) {
        this.calculatedMilestoneStatus = calculatedMilestoneStatus;
    }

    /**
     * Returns 0 because no file descriptors are written. The pictures go in by value through
     * writeTypedList.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
