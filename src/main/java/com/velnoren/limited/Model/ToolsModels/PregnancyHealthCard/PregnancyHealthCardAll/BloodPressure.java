/*
 * Holds one pregnancy blood pressure reading as Gson reads it, and is Serializable so
 * HealthCardWidget can write its list with writeSerializable. Readings and units stay as the
 * server's text, with no parsing.
 */
package com.velnoren.limited.Model.ToolsModels.PregnancyHealthCard.PregnancyHealthCardAll;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One blood pressure reading of the pregnancy health card.
 */
public class BloodPressure implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("systolic")
    private String systolic;
    @SerializedName("diastolic")
    private String diastolic;
    @SerializedName("diastolic_unit")
    private String diastolicUnit;
    @SerializedName("pulses")
    private String pulses;
    @SerializedName("pulses_unit")
    private String pulsesUnit;
    @SerializedName("result")
    private String result;
    @SerializedName("test_date")
    private String testDate;

    public String getId() {
        return id;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public String getDiastolicUnit() {
        return diastolicUnit;
    }

    public String getPulses() {
        return pulses;
    }

    public String getPulsesUnit() {
        return pulsesUnit;
    }

    public String getResult() {
        return result;
    }

    public String getTestDate() {
        return testDate;
    }
}
