/*
 * Wraps the search call's result as Gson parses it: a status code, an error text and the list of
 * services found, all read through getters.
 */
package com.velnoren.limited.Model.GeneralModels.Organizational;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the organisation search: the services found near a postcode.
 */
public class OrganizationalSearchModel {

    @SerializedName("status")
    private int status;
    @SerializedName("error")
    private String error;
    /**
     * Null when the response has no data key; there is no empty-list fallback here.
     */
    @SerializedName("data")
    private List<OrganizationalSearchDataModel> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<OrganizationalSearchDataModel> getData() {
        return data;
    }
}
