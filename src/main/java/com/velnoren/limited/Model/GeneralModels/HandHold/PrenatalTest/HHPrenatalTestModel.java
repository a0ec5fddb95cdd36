package com.velnoren.limited.Model.GeneralModels.HandHold.PrenatalTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recommended prenatal test of the hand-hold step: its name, category and estimated due date.
 */
public class HHPrenatalTestModel {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("est_due_date")
    @Expose
    private String estDueDate;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getEstDueDate() {
        return estDueDate;
    }
}
