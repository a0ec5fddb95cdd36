/*
 * Wraps one prenatal test reply: Gson fills an int status, a message and the nested
 * PrenatalTestModel, which is null when the reply has no "prenatal_test".
 */
package com.velnoren.limited.Model.ToolsModels.PrenatalTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one prenatal test's detail response.
 */
public class PrenatalTestDetailsModel {

    /**
     * Primitive, so a missing status reads as 0.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("prenatal_test")
    @Expose
    private PrenatalTestModel prenatalTest;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PrenatalTestModel getPrenatalTest() {
        return prenatalTest;
    }
}
