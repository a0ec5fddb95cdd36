/*
 * Holds one measurement record as the Gson annotations map it from JSON, with every value, numbers
 * and timestamps included, kept as a string and passed through plain getters and setters. The same
 * fourteen fields also travel through an Android Parcel: writeToParcel writes them in one fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 * MeasurementModel holds an instance in its last_updated_record field and parcels it as a nested
 * Parcelable.
 */
package com.velnoren.limited.Model.ToolsModels.Measurements;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * java.lang.reflect.Type has only a default method, so implementing it adds nothing to write here;
 * it lets the class object be passed wherever a Type is accepted.
 */
public class LastUpdatedRecord implements java.lang.reflect.Type, Parcelable {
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
     * Sizes and bmi are strings here, not numbers, so any caller doing arithmetic must parse them
     * first.
     */
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("head_circum")
    private String headCircum;
    @Expose
    @SerializedName("weight")
    private String weight;
    /**
     * Maps the JSON key _id; its accessors are getId and setId.
     */
    @Expose
    @SerializedName("_id")
    private String _id;
    @Expose
    @SerializedName("member_id")
    private String memberId;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("bmi")
    private String bmi;
    @Expose
    @SerializedName("last_updated_at")
    private String lastUpdatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("waist_circum")
    private String waistCircum;

    /**
     * Gives a deserializer, or a caller using the setters, an empty record with every field null.
     */
    public LastUpdatedRecord(){}

    /**
     * Reads in exactly the order writeToParcel writes: _id, the four units, height, headCircum,
     * weight, memberId, updatedAt, bmi, lastUpdatedAt, createdAt, then waistCircum. Since all are
     * strings, swapping two reads, say height and weight, would silently put each value in the
     * other field.
     */
    protected LastUpdatedRecord(Parcel in) {
        _id = in.readString();
        weightUnit = in.readString();
        heightUnit = in.readString();
        headCircumUnit = in.readString();
        waistCircumUnit = in.readString();
        height = in.readString();
        headCircum = in.readString();
        weight = in.readString();
        memberId = in.readString();
        updatedAt = in.readString();
        bmi = in.readString();
        lastUpdatedAt = in.readString();
        createdAt = in.readString();
        waistCircum = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name.
     */
    public static final Creator<LastUpdatedRecord> CREATOR = new Creator<LastUpdatedRecord>() {
        @Override
        public LastUpdatedRecord createFromParcel(Parcel in) {
            return new LastUpdatedRecord(in);
        }

        @Override
        public LastUpdatedRecord[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new LastUpdatedRecord[size];
        }
    };

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeadCircum() {
        return headCircum;
    }

    public void setHeadCircum(String headCircum) {
        this.headCircum = headCircum;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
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

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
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

    public String getWaistCircum() {
        return waistCircum;
    }

    public void setWaistCircum(String waistCircum) {
        this.waistCircum = waistCircum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class must be written here and read in the Parcel constructor at
        // the same position, or every later field reads shifted by one.
        dest.writeString(_id);
        dest.writeString(weightUnit);
        dest.writeString(heightUnit);
        dest.writeString(headCircumUnit);
        dest.writeString(waistCircumUnit);
        dest.writeString(height);
        dest.writeString(headCircum);
        dest.writeString(weight);
        dest.writeString(memberId);
        dest.writeString(updatedAt);
        dest.writeString(bmi);
        dest.writeString(lastUpdatedAt);
        dest.writeString(createdAt);
        dest.writeString(waistCircum);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
