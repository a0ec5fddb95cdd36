/*
 * Holds a measurement record under the same JSON keys as LastUpdatedRecord, except that height,
 * headCircum, weight, bmi and waistCircum are parsed into doubles rather than kept as strings.
 * Getters and setters only pass values through. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move all fourteen fields in one shared order, strings with writeString and
 * sizes with writeDouble. MeasurementModel holds an instance under recently_updated_record.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes a Parcel, so a deserializer such as Gson has to create instances
 * without calling a constructor, leaving absent fields at null or 0.0.
 */
public class RecentlyUpdatedRecordModel implements java.lang.reflect.Type,Parcelable {

    @Expose
    @SerializedName("weight_unit")
    private String weightUnit;
    @Expose
    @SerializedName("height_unit")
    private String heightUnit;
    @Expose
    @SerializedName("head_circum_unit")
    private String headCircumUnit;
    @Expose
    @SerializedName("waist_circum_unit")
    private String waistCircumUnit;
    /**
     * A missing or null JSON value leaves a double at 0.0, so a zero here cannot be told apart
     * from an absent reading.
     */
    @Expose
    @SerializedName("height")
    private double height;
    @Expose
    @SerializedName("head_circum")
    private double headCircum;
    @Expose
    @SerializedName("weight")
    private double weight;
    /**
     * Named id but mapped from the JSON key _id.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("member_id")
    private String memberId;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("bmi")
    private double bmi;
    @Expose
    @SerializedName("last_updated_at")
    private String lastUpdatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("waist_circum")
    private double waistCircum;

    /**
     * Must read each field with the same type and at the same position as writeToParcel writes it:
     * id first, units next, then the doubles and strings interleaved, with waistCircum last.
     */
    protected RecentlyUpdatedRecordModel(Parcel in) {
        id = in.readString();
        weightUnit = in.readString();
        heightUnit = in.readString();
        headCircumUnit = in.readString();
        waistCircumUnit = in.readString();
        // readDouble consumes the value that writeDouble wrote at this same position; reading a
        // string here instead would misalign every later field.
        height = in.readDouble();
        headCircum = in.readDouble();
        weight = in.readDouble();
        memberId = in.readString();
        updatedAt = in.readString();
        bmi = in.readDouble();
        lastUpdatedAt = in.readString();
        createdAt = in.readString();
        waistCircum = in.readDouble();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name.
     */
    public static final Creator<RecentlyUpdatedRecordModel> CREATOR = new Creator<RecentlyUpdatedRecordModel>() {
        @Override
        public RecentlyUpdatedRecordModel createFromParcel(Parcel in) {
            return new RecentlyUpdatedRecordModel(in);
        }

        @Override
        public RecentlyUpdatedRecordModel[] newArray(int size) {
            return new RecentlyUpdatedRecordModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first, though it is declared after the units; the constructor reads in
        // this same order.
        dest.writeString(id);
        dest.writeString(weightUnit);
        dest.writeString(heightUnit);
        dest.writeString(headCircumUnit);
        dest.writeString(waistCircumUnit);
        dest.writeDouble(height);
        dest.writeDouble(headCircum);
        dest.writeDouble(weight);
        dest.writeString(memberId);
        dest.writeString(updatedAt);
        dest.writeDouble(bmi);
        dest.writeString(lastUpdatedAt);
        dest.writeString(createdAt);
        dest.writeDouble(waistCircum);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getHeadCircumUnit() {
        return headCircumUnit;
    }

    public void setHeadCircumUnit(String headCircumUnit) {
        this.headCircumUnit = headCircumUnit;
    }

    public String getWaistCircumUnit() {
        return waistCircumUnit;
    }

    public void setWaistCircumUnit(String waistCircumUnit) {
        this.waistCircumUnit = waistCircumUnit;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeadCircum() {
        return headCircum;
    }

    public void setHeadCircum(double headCircum) {
        this.headCircum = headCircum;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public String getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(String lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public double getWaistCircum() {
        return waistCircum;
    }

    public void setWaistCircum(double waistCircum) {
        this.waistCircum = waistCircum;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
