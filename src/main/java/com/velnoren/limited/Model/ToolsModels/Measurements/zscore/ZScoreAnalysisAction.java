package com.velnoren.limited.Model.ToolsModels.Measurements.zscore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A z-score finding: a traffic-light status ("Green", "Amber", else red) and its message.
 */
public class ZScoreAnalysisAction {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
