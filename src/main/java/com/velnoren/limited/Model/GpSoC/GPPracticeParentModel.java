/*
 * Holds the practice search answer that Gson parses: a status code, an optional message and the
 * list of GPPracticeModel entries.
 */
package com.velnoren.limited.Model.GpSoC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The practice search response: status, an optional message and the practices found.
 */
public class GPPracticeParentModel {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("gp_practices")
    private List<GPPracticeModel> gpPracticeModels;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned as parsed, so it is null, not an empty list, when the answer has no "gp_practices"
     * key.
     */
    public List<GPPracticeModel> getGPPracticeModels() {
        return gpPracticeModels;
    }
}
