package com.velnoren.limited.Model.ToolsModels.HealthCard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to adding allergies, or a new catalogue allergy: the status, a message and the updated
 * allergy list.
 */
public class AddNewAllergyResponse {

    @SerializedName("allergies")
    @Expose
    private List<Allergy> allergies = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Integer status;

    public List<Allergy> getAllergies() {
        return allergies;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }
}
