/*
 * Wraps a NIPE outcome response for Gson: status code, message and the outcome records. getData
 * returns the parsed list itself, null when the data key is absent, and status stays 0 without a
 * status key.
 */
package com.velnoren.limited.Model.NEMS.NIPE;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the NIPE outcome endpoint: one record a screening date.
 */
public class NemsNIPEOutcomeModel {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<NemsNIPEOutcomeDataModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<NemsNIPEOutcomeDataModel> getData() {
        return data;
    }
}
