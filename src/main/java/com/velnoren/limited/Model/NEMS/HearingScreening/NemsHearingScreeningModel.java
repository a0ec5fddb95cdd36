/*
 * Wraps a hearing screening response for Gson: a status code, a message and the list of records.
 * getData returns the parsed list itself, so it is null when the JSON has no data key.
 */
package com.velnoren.limited.Model.NEMS.HearingScreening;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the hearing screening endpoint.
 */
public class NemsHearingScreeningModel {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<NemsHearingScreeningDataModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NemsHearingScreeningDataModel> getData() {
        return data;
    }
}
