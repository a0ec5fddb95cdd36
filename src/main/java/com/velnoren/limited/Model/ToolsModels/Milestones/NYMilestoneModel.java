/*
 * Holds one milestone record that Gson maps from the JSON keys named on each field, and lets
 * Android pass it between components as a Parcelable. The Parcel constructor and writeToParcel
 * share one fixed field order, so they must change together: a field added, removed or moved in
 * one but not the other shifts every later read. Each nullable Boolean is packed into one
 * tri-state byte, and each nullable Integer or Double gets a presence byte before its value, so
 * null survives the round trip. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.velnoren.limited.Model.ToolsModels.Milestones;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.GeneralModels.Pictures.PictureModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * java.lang.reflect.Type declares only a default method, so implementing it needs no code here;
 * Parcelable is what requires describeContents, writeToParcel and CREATOR.
 */
public class NYMilestoneModel implements Parcelable, Type {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("display_default_image")
    @Expose
    private Boolean displayDefaultImage;
    @SerializedName("milestone_status")
    @Expose
    private String milestoneStatus;
    @SerializedName("status_by")
    @Expose
    private String statusBy;
    @SerializedName("milestone_accomplished_at")
    @Expose
    private String milestoneAccomplishedAt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("pictures")
    @Expose
    private List<PictureModel> pictures = null;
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
    private Object milestoneProgressStatus;
    @SerializedName("is_progress_bar_enabled")
    @Expose
    private Boolean isProgressBarEnabled;
    @SerializedName("progress_score")
    @Expose
    private Double progressScore;
    @SerializedName("progress_text")
    @Expose
    private String progressText;
    @SerializedName("is_important")
    @Expose
    private Boolean isImportant;
    @SerializedName("milestone_date")
    @Expose
    private String milestoneDate;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("expected_date_text")
    @Expose
    private String expectedDateText;
    @SerializedName("added")
    @Expose
    private Boolean added;
    @SerializedName("system_milestone_id")
    @Expose
    private String systemMilestoneId;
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

    private String stickyIndexName;

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading each value in exactly
     * the order it was written; a Parcel stores no field names, so any mismatch silently assigns
     * bytes to the wrong fields. It is protected, so other code goes through CREATOR.
     */
    protected NYMilestoneModel(Parcel in) {
        byte tmpDisplayDefaultImage = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true and any other value (2 as
        // written) gives false. For example, a stored false arrives as 2, which is neither 0 nor
        // 1, so the field becomes false.
        displayDefaultImage = tmpDisplayDefaultImage == 0 ? null : tmpDisplayDefaultImage == 1;
        milestoneStatus = in.readString();
        statusBy = in.readString();
        milestoneAccomplishedAt = in.readString();
        description = in.readString();
        title = in.readString();
        milestoneType = in.readString();
        milestoneCategory = in.readString();
        byte tmpIsProgressBarEnabled = in.readByte();
        isProgressBarEnabled = tmpIsProgressBarEnabled == 0 ? null : tmpIsProgressBarEnabled == 1;
        // Presence byte: 0 means progressScore was null and no double follows; otherwise a double
        // follows. Reading the double unconditionally would consume the next field's bytes and
        // shift every later read.
        if (in.readByte() == 0) {
            progressScore = null;
        } else {
            progressScore = in.readDouble();
        }
        progressText = in.readString();
        byte tmpIsImportant = in.readByte();
        isImportant = tmpIsImportant == 0 ? null : tmpIsImportant == 1;
        milestoneDate = in.readString();
        date = in.readString();
        expectedDateText = in.readString();
        byte tmpAdded = in.readByte();
        added = tmpAdded == 0 ? null : tmpAdded == 1;
        systemMilestoneId = in.readString();
        updatedAtAgeText = in.readString();
        byte tmpIsEstimated = in.readByte();
        isEstimated = tmpIsEstimated == 0 ? null : tmpIsEstimated == 1;
        byte tmpIsOverdue = in.readByte();
        isOverdue = tmpIsOverdue == 0 ? null : tmpIsOverdue == 1;
        byte tmpIsAccomplished = in.readByte();
        isAccomplished = tmpIsAccomplished == 0 ? null : tmpIsAccomplished == 1;
        // Same presence-byte scheme as progressScore, with an int following only when the byte is
        // not 0.
        if (in.readByte() == 0) {
            listOrder = null;
        } else {
            listOrder = in.readInt();
        }
        milestoneScoreCategory = in.readString();
        if (in.readByte() == 0) {
            importantStatusValue = null;
        } else {
            importantStatusValue = in.readInt();
        }
        calculatedMilestoneStatus = in.readString();
        // Read last because writeToParcel writes the list last; a list written as null (size -1)
        // comes back as null, and an empty list comes back as an empty ArrayList.
        pictures = in.createTypedArrayList(PictureModel.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public Object getMilestoneProgressStatus() {
        return milestoneProgressStatus;
    }

    public void setMilestoneProgressStatus(Object milestoneProgressStatus) {
        this.milestoneProgressStatus = milestoneProgressStatus;
    }

    public Boolean getIsProgressBarEnabled() {
        return isProgressBarEnabled;
    }

    public void setIsProgressBarEnabled(Boolean isProgressBarEnabled) {
        this.isProgressBarEnabled = isProgressBarEnabled;
    }

    /**
     * Returns null when no score was supplied; assigning it straight to a double unboxes it and
     * throws NullPointerException.
     */
    public Double getProgressScore() {
        return progressScore;
    }

    public void setProgressScore(Double progressScore) {
        this.progressScore = progressScore;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    /**
     * May return null, so test it with Boolean.TRUE.equals or a null check rather than unboxing it
     * in a condition.
     */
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

    public String getSystemMilestoneId() {
        return systemMilestoneId;
    }

    public void setSystemMilestoneId(String systemMilestoneId) {
        this.systemMilestoneId = systemMilestoneId;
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
     * Null when absent; unboxing it into an int throws NullPointerException.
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

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, so one byte restores all
        // three states; the same expression is used for each Boolean below.
        dest.writeByte((byte) (displayDefaultImage == null ? 0 : displayDefaultImage ? 1 : 2));
        dest.writeString(milestoneStatus);
        dest.writeString(statusBy);
        dest.writeString(milestoneAccomplishedAt);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(milestoneType);
        dest.writeString(milestoneCategory);
        dest.writeByte((byte) (isProgressBarEnabled == null ? 0 : isProgressBarEnabled ? 1 : 2));
        // writeDouble takes a primitive, so a null score gets only a 0 marker; a present score
        // gets a 1 marker and then its value. For example, 0.75 is written as byte 1 followed by
        // the double 0.75.
        if (progressScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(progressScore);
        }
        dest.writeString(progressText);
        dest.writeByte((byte) (isImportant == null ? 0 : isImportant ? 1 : 2));
        dest.writeString(milestoneDate);
        dest.writeString(date);
        dest.writeString(expectedDateText);
        dest.writeByte((byte) (added == null ? 0 : added ? 1 : 2));
        dest.writeString(systemMilestoneId);
        dest.writeString(updatedAtAgeText);
        dest.writeByte((byte) (isEstimated == null ? 0 : isEstimated ? 1 : 2));
        dest.writeByte((byte) (isOverdue == null ? 0 : isOverdue ? 1 : 2));
        dest.writeByte((byte) (isAccomplished == null ? 0 : isAccomplished ? 1 : 2));
        if (listOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(listOrder);
        }
        dest.writeString(milestoneScoreCategory);
        if (importantStatusValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(importantStatusValue);
        }
        dest.writeString(calculatedMilestoneStatus);
        // Written last to match the constructor; writeTypedList writes the size and then each
        // element through PictureModel's own parcel code, and a null list is written as size -1.
        dest.writeTypedList(pictures);
    }

    public String getStickyIndexName() {
        return stickyIndexName;
    }

    public void setStickyIndexName(String stickyIndexName) {
        this.stickyIndexName = stickyIndexName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Android looks up this public static field by name when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<NYMilestoneModel> CREATOR = new Creator<NYMilestoneModel>() {
        @Override
        public NYMilestoneModel createFromParcel(Parcel in) {
            return new NYMilestoneModel(in);
        }

        @Override
        public NYMilestoneModel[] newArray(int size) {
            return new NYMilestoneModel[size];
        }
    };

}
