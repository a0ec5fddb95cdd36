/*
 * Holds one milestone record decoded from JSON and lets it be passed between Android components as
 * a Parcel. Gson fills the annotated fields from snake_case keys. The Parcel constructor and
 * writeToParcel copy most of those fields in one fixed order that the two must share field for
 * field. Nullable Booleans travel as a single byte, and nullable Double and Integer values travel
 * as a presence byte followed by the value only when present. The pictures list goes last and is
 * encoded through PictureModel's own CREATOR, and the getters and setters hand out and store field
 * references without checks.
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
 * Implementing java.lang.reflect.Type requires no methods here, since Type's only method,
 * getTypeName, has a default implementation.
 */
public class MilestoneDue implements Parcelable, Type {

    /**
     * id, age and milestoneProgressStatus are typed Object, so Gson stores whatever JSON shape
     * arrives (string, number, map or list). None of the three is written to or read from the
     * Parcel, so an instance rebuilt through CREATOR has all three null.
     */
    @Expose
    @SerializedName("_id")
    private Object id;

    @Expose
    @SerializedName("is_overdue")
    private Boolean isOverdue;

    @Expose
    @SerializedName("age")
    private Object age;

    /**
     * Boxed rather than primitive, so a missing or null JSON value stays distinct from 0.0; the
     * parcel code needs a presence byte for the same reason.
     */
    @Expose
    @SerializedName("progress_score")
    private Double progressScore;

    @Expose
    @SerializedName("milestone_status")
    private String milestoneStatus;

    @Expose
    @SerializedName("status_by")
    private String statusBy;

    @Expose
    @SerializedName("milestone_accomplished_at")
    private String milestoneAccomplishedAt;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("milestone_category")
    private String milestoneCategory;

    @Expose
    @SerializedName("milestone_progress_status")
    private Object milestoneProgressStatus;

    @Expose
    @SerializedName("milestone_type")
    private String milestoneType;

    @Expose
    @SerializedName("is_progress_bar_enabled")
    private Boolean isProgressBarEnabled;

    @Expose
    @SerializedName("display_default_image")
    private Boolean displayDefaultImage;

    @Expose
    @SerializedName("progress_text")
    private String progressText;

    @Expose
    @SerializedName("is_important")
    private Boolean isImportant;

    @Expose
    @SerializedName("milestone_date")
    private String milestoneDate;

    @Expose
    @SerializedName("expected_date_text")
    private String expectedDateText;

    @Expose
    @SerializedName("added")
    private Boolean added;

    @Expose
    @SerializedName("system_milestone_id")
    private String systemMilestoneId;

    @Expose
    @SerializedName("updated_at_age_text")
    private String updatedAtAgeText;

    @Expose
    @SerializedName("is_estimated")
    private Boolean isEstimated;

    /**
     * Starts as null rather than empty, so a response without a pictures key leaves it null, and
     * the typed-list parcel calls carry that null through a round trip.
     */
    @Expose
    @SerializedName("pictures")
    private List<PictureModel> pictures = null;

    @Expose
    @SerializedName("is_accomplished")
    private Boolean isAccomplished;

    @Expose
    @SerializedName("list_order")
    private Integer listOrder;

    @Expose
    @SerializedName("milestone_score_category")
    private String milestoneScoreCategory;

    @Expose
    @SerializedName("important_status_value")
    private Integer importantStatusValue;

    @Expose
    @SerializedName("calculated_milestone_status")
    private String calculatedMilestoneStatus;

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. A Parcel has no field names,
     * so every read must take the same type at the same position as the matching write. One
     * misplaced or missing read shifts every later value and corrupts the rest of the object.
     */
    protected MilestoneDue(Parcel in) {

        byte tmpDisplayDefaultImage = in.readByte();
        // Tri-state decoding: 0 gives null, 1 gives true, and any other byte gives false. For
        // example, a false displayDefaultImage is written as 2, and 2 == 1 evaluates to false, so
        // false comes back.
        displayDefaultImage = tmpDisplayDefaultImage == 0 ? null : tmpDisplayDefaultImage == 1;
        // Strings need no presence byte because writeString and readString already encode null
        // themselves.
        milestoneStatus = in.readString();
        statusBy = in.readString();
        milestoneAccomplishedAt = in.readString();
        description = in.readString();
        title = in.readString();
        milestoneType = in.readString();
        milestoneCategory = in.readString();
        byte tmpIsProgressBarEnabled = in.readByte();
        isProgressBarEnabled = tmpIsProgressBarEnabled == 0 ? null : tmpIsProgressBarEnabled == 1;
        // A 0 flag means progressScore was null and no double follows, so readDouble must be
        // skipped; otherwise the next readString would start inside unrelated bytes.
        if (in.readByte() == 0) {
            progressScore = null;
        } else {
            progressScore = in.readDouble();
        }
        progressText = in.readString();
        byte tmpIsImportant = in.readByte();
        isImportant = tmpIsImportant == 0 ? null : tmpIsImportant == 1;
        milestoneDate = in.readString();
        expectedDateText = in.readString();
        byte tmpAdded = in.readByte();
        added = tmpAdded == 0 ? null : tmpAdded == 1;
        systemMilestoneId = in.readString();
        updatedAtAgeText = in.readString();
        byte tmpIsEstimated = in.readByte();
        isEstimated = tmpIsEstimated == 0 ? null : tmpIsEstimated == 1;
        // isOverdue and isAccomplished are read here, after isEstimated, to match the write order
        // rather than their declaration order near the top of the class.
        byte tmpIsOverdue = in.readByte();
        isOverdue = tmpIsOverdue == 0 ? null : tmpIsOverdue == 1;
        byte tmpIsAccomplished = in.readByte();
        isAccomplished = tmpIsAccomplished == 0 ? null : tmpIsAccomplished == 1;
        // Same presence-byte pattern as progressScore, except that an int follows when the flag is
        // 1.
        if (in.readByte() == 0) {
            listOrder = null;
        } else {
            listOrder = in.readInt();
        }
        // This string sits between the two presence-flagged ints, mirroring writeToParcel exactly.
        milestoneScoreCategory = in.readString();
        if (in.readByte() == 0) {
            importantStatusValue = null;
        } else {
            importantStatusValue = in.readInt();
        }
        calculatedMilestoneStatus = in.readString();
        // Read last because writeTypedList writes the pictures last. A -1 count, written for a
        // null list, comes back as null; otherwise each element is rebuilt by PictureModel.CREATOR
        // into a new ArrayList.
        pictures = in.createTypedArrayList(PictureModel.CREATOR);

    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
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

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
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
     * Returns the same list instance that Gson, the parcel constructor or setPictures stored, so
     * changes made through it change this object.
     */
    public List<PictureModel> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel MilestoneDue values, including
     * arrays and typed lists of them. newArray only allocates an array of nulls for the framework
     * to fill.
     */
    public static final Creator<MilestoneDue> CREATOR = new Creator<MilestoneDue>() {
        @Override
        public MilestoneDue createFromParcel(Parcel in) {
            return new MilestoneDue(in);
        }

        @Override
        public MilestoneDue[] newArray(int size) {
            return new MilestoneDue[size];
        }
    };

    /**
     * 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, so adding a field
     * means inserting a write here and a read there at the same position. The int flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // The nested ternary maps null to 0, true to 1 and false to 2, so one byte keeps all three
        // states of a Boolean. Reading 2 back as false relies on the constructor testing only for
        // 0 and 1.
        parcel.writeByte((byte) (displayDefaultImage == null ? 0 : displayDefaultImage ? 1 : 2));
        parcel.writeString(milestoneStatus);
        parcel.writeString(statusBy);
        parcel.writeString(milestoneAccomplishedAt);
        parcel.writeString(description);
        parcel.writeString(title);
        parcel.writeString(milestoneType);
        parcel.writeString(milestoneCategory);
        parcel.writeByte((byte) (isProgressBarEnabled == null ? 0 : isProgressBarEnabled ? 1 : 2));
        // Writes a lone 0 flag for null, or a 1 flag followed by the double. Calling writeDouble
        // on a null progressScore would throw a NullPointerException during unboxing.
        if (progressScore == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(progressScore);
        }
        parcel.writeString(progressText);
        parcel.writeByte((byte) (isImportant == null ? 0 : isImportant ? 1 : 2));
        parcel.writeString(milestoneDate);
        parcel.writeString(expectedDateText);
        parcel.writeByte((byte) (added == null ? 0 : added ? 1 : 2));
        parcel.writeString(systemMilestoneId);
        parcel.writeString(updatedAtAgeText);
        parcel.writeByte((byte) (isEstimated == null ? 0 : isEstimated ? 1 : 2));
        parcel.writeByte((byte) (isOverdue == null ? 0 : isOverdue ? 1 : 2));
        parcel.writeByte((byte) (isAccomplished == null ? 0 : isAccomplished ? 1 : 2));
        // Same flag-then-value layout for listOrder, with an int in place of a double.
        if (listOrder == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(listOrder);
        }
        parcel.writeString(milestoneScoreCategory);
        if (importantStatusValue == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(importantStatusValue);
        }
        parcel.writeString(calculatedMilestoneStatus);
        // writeTypedList writes a count, -1 when the list is null, followed by each picture's own
        // parcel form, which is why the constructor reads the pictures after every other field.
        parcel.writeTypedList(pictures);

    }
}
