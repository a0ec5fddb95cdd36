/*
 * Holds one search result exactly as Gson fills it from the response keys; there are only getters,
 * so values come from parsing alone.
 */
package com.velnoren.limited.Model.GeneralModels.Organizational;

import com.google.gson.annotations.SerializedName;

/**
 * One healthcare service found by the organisation search.
 */
public class OrganizationalSearchDataModel {

    @SerializedName("organisation_name")
    private String organisationName;
    @SerializedName("address")
    private String address;
    @SerializedName("phone")
    private String phone;
    /**
     * Coordinates stay as the text received, so any distance or map maths has to parse them first.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * A primitive, so it reads 0.0 when the key is absent rather than null.
     */
    @SerializedName("distance_miles")
    private double distanceMiles;

    public String getOrganisationName() {
        return organisationName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getDistanceMiles() {
        return distanceMiles;
    }
}
