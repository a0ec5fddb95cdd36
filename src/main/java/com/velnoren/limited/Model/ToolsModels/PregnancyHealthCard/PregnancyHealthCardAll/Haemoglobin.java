/*
 * Holds one haemoglobin reading as Gson reads it; it is Serializable because HealthCardWidget and
 * LastRecords put it into a Parcel with writeSerializable.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One haemoglobin reading of the pregnancy health card.
 */
public class Haemoglobin implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * Boxed Double, so a missing "hemoglobin_count" stays null instead of becoming 0.
     */
    @SerializedName("hemoglobin_count")
    private Double hemoglobinCount;
    @SerializedName("unit")
    private String unit;
    @SerializedName("result")
    private String result;
    /**
     * The test date is kept as the server's text, and no date parsing happens here.
     */
    @SerializedName("test_date")
    private String testDate;

    public String getId() {
        return id;
    }

    public Double getHemoglobinCount() {
        return hemoglobinCount;
    }

    public String getUnit() {
        return unit;
    }

    public String getResult() {
        return result;
    }

    public String getTestDate() {
        return testDate;
    }
}
