/*
 * Holds one weight and height record as Gson reads it; it is Serializable so HealthCardWidget can
 * write its list with writeSerializable.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One weight/height record of the pregnancy health card, with the pregnancy week it fell in.
 */
public class Measurement implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * week and bmi stay as the text that was sent, while height and weight are boxed Doubles that
     * are null when missing.
     */
    @SerializedName("week")
    private String week;
    @SerializedName("height")
    private Double height;
    @SerializedName("weight")
    private Double weight;
    @SerializedName("bmi")
    private String bmi;
    /**
     * The date is kept as text as received; nothing here parses it.
     */
    @SerializedName("test_date")
    private String testDate;

    public String getId() {
        return id;
    }

    public String getWeek() {
        return week;
    }

    public Double getHeight() {
        return height;
    }

    public Double getWeight() {
        return weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getTestDate() {
        return testDate;
    }
}
