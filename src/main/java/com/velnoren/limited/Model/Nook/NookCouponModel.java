package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An offer attached to a product; its description is HTML.
 */
public class NookCouponModel implements Serializable {
    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
