package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.Measurement;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The latest pregnancy weight and height; the add screen starts its pickers from it.
 */
public class LastRecord implements Serializable {

    @SerializedName("height")
    private Double height;
    @SerializedName("weight")
    private Double weight;

    public Double getHeight() {
        return height;
    }

    public Double getWeight() {
        return weight;
    }
}
