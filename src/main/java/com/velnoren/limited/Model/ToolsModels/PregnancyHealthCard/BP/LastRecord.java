package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.BP;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The latest blood pressure reading; the add screen starts its pickers from it.
 */
public class LastRecord implements Serializable {

    @SerializedName("systolic")
    private String systolic;
    @SerializedName("diastolic")
    private String diastolic;
    @SerializedName("pulses")
    private String pulses;

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getPulses() {
        return pulses;
    }
}
