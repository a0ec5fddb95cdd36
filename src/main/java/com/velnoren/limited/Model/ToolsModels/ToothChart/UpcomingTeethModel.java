/*
 * Holds one entry of tooth data read from JSON by Gson: string texts and dates plus one Boolean
 * flag, each mapped from a snake_case key by @SerializedName. It can also travel between Android
 * components inside a Parcel. writeToParcel writes every field with writeValue, and the protected
 * constructor, reached through CREATOR, reads them back one by one in the same order. Apart from
 * the Parcel code, the class only stores values; each getter and setter reads or writes its field
 * with no checks.
 */
package com.velnoren.limited.Model.ToolsModels.ToothChart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * java.lang.reflect.Type declares only a default method, so implementing it adds no required
 * member. Parcelable requires writeToParcel, describeContents and the static CREATOR field.
 */
public class UpcomingTeethModel implements Type, Parcelable {

    @SerializedName("tooth_manager_id")
    @Expose
    private String toothManagerId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("child_tooth_id")
    @Expose
    private String childToothId;
    /**
     * This is a boxed Boolean, so a missing key or a JSON null leaves it null rather than false.
     * Check it before unboxing.
     */
    @SerializedName("added")
    @Expose
    private Boolean added;
    @SerializedName("info_text")
    @Expose
    private String infoText;
    @SerializedName("erupted_text")
    @Expose
    private String eruptedText;
    @SerializedName("shedded_text")
    @Expose
    private String sheddedText;
    /**
     * Dates are kept as raw strings, and nothing in this class parses or checks their format.
     */
    @SerializedName("expected_erupted_date")
    @Expose
    private String expectedEruptedDate;
    @SerializedName("expected_shedded_date")
    @Expose
    private String expectedSheddedDate;
    @SerializedName("estimated_tooth_status")
    @Expose
    private String estimatedToothStatus;
    @SerializedName("estimated_type")
    @Expose
    private String estimatedType;
    @SerializedName("date_on")
    @Expose
    private String dateOn;
    @SerializedName("due_by_text")
    @Expose
    private String dueByText;
    @SerializedName("updated_at_age_text")
    @Expose
    private String updatedAtAgeText;

    /**
     * Android finds this public static field by name when rebuilding instances from a Parcel.
     * newArray builds typed arrays of the model.
     */
    public final static Parcelable.Creator<UpcomingTeethModel> CREATOR = new Creator<UpcomingTeethModel>() {


        @SuppressWarnings({
                "unchecked"
        })
        public UpcomingTeethModel createFromParcel(Parcel in) {
            return new UpcomingTeethModel(in);
        }

        public UpcomingTeethModel[] newArray(int size) {
            return (new UpcomingTeethModel[size]);
        }

    };

    /**
     * Fields are read in exactly the order writeToParcel writes them. readValue consumes the type
     * tag that writeValue put before each value, so a null field comes back as null. A new field
     * must go at the same position in both methods, or every later field is read from the wrong
     * slot.
     */
    protected UpcomingTeethModel(Parcel in) {
        this.toothManagerId = ((String) in.readValue((String.class.getClassLoader())));
        this.title = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.childToothId = ((String) in.readValue((String.class.getClassLoader())));
        // The cast holds because writeValue tags a Boolean and readValue returns a Boolean for
        // that tag.
        this.added = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.infoText = ((String) in.readValue((String.class.getClassLoader())));
        this.eruptedText = ((String) in.readValue((String.class.getClassLoader())));
        this.sheddedText = ((String) in.readValue((String.class.getClassLoader())));
        this.expectedEruptedDate = ((String) in.readValue((String.class.getClassLoader())));
        this.expectedSheddedDate = ((String) in.readValue((String.class.getClassLoader())));
        this.estimatedToothStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.estimatedType = ((String) in.readValue((String.class.getClassLoader())));
        this.dateOn = ((String) in.readValue((String.class.getClassLoader())));
        this.dueByText = ((String) in.readValue((String.class.getClassLoader())));
        this.updatedAtAgeText = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Leaves every field null. When Gson deserializes a class that has a no-arg constructor, it
     * uses it and then sets fields by reflection, bypassing the setters.
     */
    public UpcomingTeethModel() {
    }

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
     * Returns the boxed value, which may be null.
     */
    public Boolean getAdded() {
        return added;
    }

    public void setAdded(Boolean added) {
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

    public String getEstimatedToothStatus() {
        return estimatedToothStatus;
    }

    public void setEstimatedToothStatus(String estimatedToothStatus) {
        this.estimatedToothStatus = estimatedToothStatus;
    }

    public String getEstimatedType() {
        return estimatedType;
    }

    public void setEstimatedType(String estimatedType) {
        this.estimatedType = estimatedType;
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

    public void setUpdatedAtAgeText(String updatedAtAgeText) {
        this.updatedAtAgeText = updatedAtAgeText;
    }

    /**
     * Each value is written with a type tag, so null is allowed for every field. Flags are not
     * used, because no field is itself Parcelable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(toothManagerId);
        dest.writeValue(title);
        dest.writeValue(name);
        dest.writeValue(childToothId);
        dest.writeValue(added);
        dest.writeValue(infoText);
        dest.writeValue(eruptedText);
        dest.writeValue(sheddedText);
        dest.writeValue(expectedEruptedDate);
        dest.writeValue(expectedSheddedDate);
        dest.writeValue(estimatedToothStatus);
        dest.writeValue(estimatedType);
        dest.writeValue(dateOn);
        dest.writeValue(dueByText);
        dest.writeValue(updatedAtAgeText);
    }

    /**
     * Zero means no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

}
