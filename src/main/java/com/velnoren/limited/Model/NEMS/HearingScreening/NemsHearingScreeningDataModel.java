/*
 * Holds one hearing screening record as Gson reads it from JSON, each key mapped to its field by
 * @SerializedName. The getters hand the parsed values back unchanged, so any missing key leaves
 * its string or list null. incorrectMarked is the only field with a setter, so it is the one value
 * a caller can change after parsing.
 */
package com.velnoren.limited.Model.NEMS.HearingScreening;

import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.NEMS.Common.NemsProfessionalDataModel;
import com.velnoren.limited.Model.NEMS.Common.NemsTestProcedureModel;

import java.util.List;

/**
 * One hearing screening record of a newborn.
 */
public class NemsHearingScreeningDataModel {

    @SerializedName("id")
    private String id;
    @SerializedName("date_of_screening")
    private String dateOfScreening;
    @SerializedName("location")
    private String location;
    @SerializedName("procedures")
    private List<NemsTestProcedureModel> procedures;
    @SerializedName("professional")
    private NemsProfessionalDataModel professional;
    /**
     * Stays false when the JSON has no incorrect_marked key, since Gson leaves a missing primitive
     * at its default.
     */
    @SerializedName("incorrect_marked")
    private boolean incorrectMarked;

    public String getId() {
        return id;
    }

    public String getDateOfScreening() {
        return dateOfScreening;
    }

    public String getLocation() {
        return location;
    }

    public List<NemsTestProcedureModel> getProcedures() {
        return procedures;
    }

    public NemsProfessionalDataModel getProfessional() {
        return professional;
    }

    public boolean isIncorrectMarked() {
        return incorrectMarked;
    }

    public void setIncorrectMarked(boolean incorrectMarked) {
        this.incorrectMarked = incorrectMarked;
    }
}
