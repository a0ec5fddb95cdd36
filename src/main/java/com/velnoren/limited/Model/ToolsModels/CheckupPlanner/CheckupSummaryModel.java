/*
 * Holds a child's checkup summary as nine strings: the last and next checkup dates, the last and
 * upcoming vaccinations, the date measurements were updated, and the height, weight, BMI and head
 * circumference. Gson maps these from JSON and they travel through a parcel. Every value stays a
 * String, so no dates are parsed and no numbers are checked in this class. The parcel uses the
 * declaration order on both the read and write sides.
 */
package com.velnoren.limited.Model.ToolsModels.CheckupPlanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

public class CheckupSummaryModel implements Type, Parcelable {

    /**
     * The JSON key is last_vaccination, while the field name has an "On" suffix and the accessors
     * are getLastVaccination and setLastVaccination.
     */
    @SerializedName("last_vaccination")
    @Expose
    private String lastVaccinationOn;
    @SerializedName("last_checkup_on")
    @Expose
    private String lastCheckupOn;
    @SerializedName("measurement_updated_date")
    @Expose
    private String measurementUpdatedDate;
    /**
     * Height, weight, BMI and head circumference are kept as text exactly as received. For
     * example, "12.5" stays the string "12.5", and any numeric conversion is left to the caller.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("weight")
    @Expose
    private String weight;
    @SerializedName("bmi")
    @Expose
    private String bmi;
    @SerializedName("head_circum")
    @Expose
    private String headCircum;
    @SerializedName("next_checkup_on")
    @Expose
    private String nextCheckupOn;
    /**
     * The JSON key upcoming_vaccination maps to upcomingVaccinationOn. The suffix differs from the
     * key, just as it does for last_vaccination.
     */
    @SerializedName("upcoming_vaccination")
    @Expose
    private String upcomingVaccinationOn;

    /**
     * Reads the nine strings in declaration order, the same order writeToParcel uses. Null values
     * come back as null.
     */
    protected CheckupSummaryModel(Parcel in) {
        lastVaccinationOn = in.readString();
        lastCheckupOn = in.readString();
        measurementUpdatedDate = in.readString();
        height = in.readString();
        weight = in.readString();
        bmi = in.readString();
        headCircum = in.readString();
        nextCheckupOn = in.readString();
        upcomingVaccinationOn = in.readString();
    }

    /**
     * Used by readParcelable in CheckupPlansModel, which passes this class's loader so the lookup
     * can succeed.
     */
    public static final Creator<CheckupSummaryModel> CREATOR = new Creator<CheckupSummaryModel>() {
        @Override
        public CheckupSummaryModel createFromParcel(Parcel in) {
            return new CheckupSummaryModel(in);
        }

        @Override
        public CheckupSummaryModel[] newArray(int size) {
            return new CheckupSummaryModel[size];
        }
    };

    public String getLastVaccination() {
        return lastVaccinationOn;
    }

    public void setLastVaccination(String lastVaccinationOn) {
        this.lastVaccinationOn = lastVaccinationOn;
    }

    public String getLastCheckupOn() {
        return lastCheckupOn;
    }

    public void setLastCheckupOn(String lastCheckupOn) {
        this.lastCheckupOn = lastCheckupOn;
    }

    public String getMeasurementUpdatedDate() {
        return measurementUpdatedDate;
    }

    public void setMeasurementUpdatedDate(String measurementUpdatedDate) {
        this.measurementUpdatedDate = measurementUpdatedDate;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getHeadCircum() {
        return headCircum;
    }

    public void setHeadCircum(String headCircum) {
        this.headCircum = headCircum;
    }

    public String getNextCheckupOn() {
        return nextCheckupOn;
    }

    public void setNextCheckupOn(String nextCheckupOn) {
        this.nextCheckupOn = nextCheckupOn;
    }

    public String getUpcomingVaccinationOn() {
        return upcomingVaccinationOn;
    }

    public void setUpcomingVaccinationOn(String upcomingVaccinationOn) {
        this.upcomingVaccinationOn = upcomingVaccinationOn;
    }

    /**
     * Adding a field means writing it here and reading it at the same position in the parcel
     * constructor; otherwise every following value shifts by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastVaccinationOn);
        dest.writeString(lastCheckupOn);
        dest.writeString(measurementUpdatedDate);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(bmi);
        dest.writeString(headCircum);
        dest.writeString(nextCheckupOn);
        dest.writeString(upcomingVaccinationOn);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }
}
