/*
 * Holds the child health card summary that Gson fills from JSON; the class exposes only read-only
 * getters.
 */
package com.velnoren.limited.Model.ToolsModels.HealthCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Head of the child health card: latest height, weight, BMI and the blood group.
 */
public class Summary {

    /**
     * Boxed Double, so a missing or null "height" stays null and callers must check before
     * unboxing.
     */
    @SerializedName("height")
    @Expose
    private Double height;
    @SerializedName("weight")
    @Expose
    private Double weight;
    @SerializedName("bmi")
    @Expose
    private Double bmi;
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;

    public Double getHeight() {
        return height;
    }

    public Double getWeight() {
        return weight;
    }

    public Double getBmi() {
        return bmi;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }
}
