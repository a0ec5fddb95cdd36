/*
 * Describes a single tooth in the chart: its identifiers, whether it has been added, display texts
 * for eruption, shedding and status, and expected or recorded dates. Every field is a string
 * except the added flag. Gson fills the fields from the snake_case JSON keys given by
 * @SerializedName, and the Parcelable methods carry the same twenty-two values through a Parcel.
 * The parcel constructor and writeToParcel must keep one shared field order, because a Parcel is
 * read by position and holds no field names.
 */
package com.velnoren.limited.Model.ToolsModels.ToothChart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * There is no no-argument constructor, so Gson allocates JSON instances without running a
 * constructor. Fields whose keys are missing stay null, or false for added.
 */
public class ToothChartData implements Parcelable, Type
{

    @Expose
    @SerializedName("tooth_manager_id")
    private String toothManagerId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("child_tooth_id")
    private String childToothId;
    /**
     * This is a primitive, so a missing or null added key leaves it false rather than null. In the
     * parcel it travels as a single byte.
     */
    @Expose
    @SerializedName("added")
    private boolean added;
    @Expose
    @SerializedName("info_text")
    private String infoText;
    @Expose
    @SerializedName("erupted_text")
    private String eruptedText;
    @Expose
    @SerializedName("shedded_text")
    private String sheddedText;
    /**
     * Dates are kept as the raw strings from JSON. No parsing or format check happens in this
     * class, so callers must parse them.
     */
    @Expose
    @SerializedName("expected_erupted_date")
    private String expectedEruptedDate;
    @Expose
    @SerializedName("expected_shedded_date")
    private String expectedSheddedDate;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    @Expose
    @SerializedName("current_status_description")
    private String currentStatusDescription;
    @Expose
    @SerializedName("current_type")
    private String currentType;
    @Expose
    @SerializedName("current_type_date")
    private String currentTypeDate;
    @Expose
    @SerializedName("previous_status_description")
    private String previousStatusDescription;
    @Expose
    @SerializedName("tooth_status")
    private String toothStatus;
    @Expose
    @SerializedName("updated_at_age")
    private String updatedAtAge;
    @Expose
    @SerializedName("added_at_age_text")
    private String addedAtAgeText;
    @Expose
    @SerializedName("date_on")
    private String dateOn;
    @Expose
    @SerializedName("due_by_text")
    private String dueByText;

    @Expose
    @SerializedName("updated_at_age_text")
    private String updatedAtAgeText;

    public String getToothManagerId() {
        return toothManagerId;
    }

    public void setToothManagerId(String toothManagerId) {
        this.toothManagerId = toothManagerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChildToothId() {
        return childToothId;
    }

    public void setChildToothId(String childToothId) {
        this.childToothId = childToothId;
    }

    /**
     * Because added is a plain boolean, callers never get null here, unlike the other fields.
     */
    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getEruptedText() {
        return eruptedText;
    }

    public void setEruptedText(String eruptedText) {
        this.eruptedText = eruptedText;
    }

    public String getSheddedText() {
        return sheddedText;
    }

    public void setSheddedText(String sheddedText) {
        this.sheddedText = sheddedText;
    }

    public String getExpectedEruptedDate() {
        return expectedEruptedDate;
    }

    public void setExpectedEruptedDate(String expectedEruptedDate) {
        this.expectedEruptedDate = expectedEruptedDate;
    }

    public String getExpectedSheddedDate() {
        return expectedSheddedDate;
    }

    public void setExpectedSheddedDate(String expectedSheddedDate) {
        this.expectedSheddedDate = expectedSheddedDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getCurrentStatusDescription() {
        return currentStatusDescription;
    }

    public void setCurrentStatusDescription(String currentStatusDescription) {
        this.currentStatusDescription = currentStatusDescription;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getCurrentTypeDate() {
        return currentTypeDate;
    }

    public void setCurrentTypeDate(String currentTypeDate) {
        this.currentTypeDate = currentTypeDate;
    }

    public String getPreviousStatusDescription() {
        return previousStatusDescription;
    }

    public void setPreviousStatusDescription(String previousStatusDescription) {
        this.previousStatusDescription = previousStatusDescription;
    }

    public String getToothStatus() {
        return toothStatus;
    }

    public void setToothStatus(String toothStatus) {
        this.toothStatus = toothStatus;
    }

    public String getDateOn() {
        return dateOn;
    }

    public void setDateOn(String dateOn) {
        this.dateOn = dateOn;
    }

    public String getDueByText() {
        return dueByText;
    }

    public void setDueByText(String dueByText) {
        this.dueByText = dueByText;
    }

    public String getUpdatedAtAgeText() {
        return updatedAtAgeText;
    }

    public String getUpdatedAtAge() {
        return updatedAtAge;
    }

    public void setUpdatedAtAge(String updatedAtAge) {
        this.updatedAtAge = updatedAtAge;
    }

    public String getAddedAtAgeText() {
        return addedAtAgeText;
    }

    /**
     * Sets the same field that getUpdatedAtAgeText reads, even though it sits apart from that
     * getter.
     */
    public void setUpdatedAtAgeText(String updatedAtAgeText) {
        this.updatedAtAgeText = updatedAtAgeText;
    }

    public void setAddedAtAgeText(String addedAtAgeText) {
        this.addedAtAgeText = addedAtAgeText;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A new field needs its read and its
     * write at the same position in both methods, or every later field shifts by one.
     */
    protected ToothChartData(Parcel in) {
        toothManagerId = in.readString();
        title = in.readString();
        name = in.readString();
        childToothId = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written for added.
        added = in.readByte() != 0;
        infoText = in.readString();
        eruptedText = in.readString();
        sheddedText = in.readString();
        expectedEruptedDate = in.readString();
        expectedSheddedDate = in.readString();
        type = in.readString();
        updatedDate = in.readString();
        currentStatusDescription = in.readString();
        currentType = in.readString();
        currentTypeDate = in.readString();
        previousStatusDescription = in.readString();
        toothStatus = in.readString();
        // updatedAtAge is read before addedAtAgeText even though their accessors appear in a
        // different order. Only the order of the parcel methods governs the parcel.
        updatedAtAge = in.readString();
        addedAtAgeText = in.readString();
        dateOn= in.readString();
        dueByText = in.readString();
        updatedAtAgeText = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a parcel, including ToothChartData
     * elements inside lists read by ToothChartSystemModel and ToothChartYearModel.
     */
    public static final Creator<ToothChartData> CREATOR = new Creator<ToothChartData>() {
        @Override
        public ToothChartData createFromParcel(Parcel in) {
            // Delegates to the protected parcel constructor, which consumes the values that
            // writeToParcel produced.
            return new ToothChartData(in);
        }

        @Override
        public ToothChartData[] newArray(int size) {
            return new ToothChartData[size];
        }
    };
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString handles null, so absent JSON strings survive the round trip as null.
        dest.writeString(toothManagerId);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(childToothId);
        // added is stored as one byte, 1 for true and 0 for false, in fifth position after
        // childToothId.
        dest.writeByte((byte) (added ? 1 : 0));
        dest.writeString(infoText);
        dest.writeString(eruptedText);
        dest.writeString(sheddedText);
        dest.writeString(expectedEruptedDate);
        dest.writeString(expectedSheddedDate);
        dest.writeString(type);
        dest.writeString(updatedDate);
        dest.writeString(currentStatusDescription);
        dest.writeString(currentType);
        dest.writeString(currentTypeDate);
        dest.writeString(previousStatusDescription);
        dest.writeString(toothStatus);
        dest.writeString(updatedAtAge);
        dest.writeString(addedAtAgeText);
        dest.writeString(dateOn);
        dest.writeString(dueByText);
        // Keep this as the final write to match the final read in the parcel constructor.
        dest.writeString(updatedAtAgeText);
    }
}
