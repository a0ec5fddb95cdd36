/*
 * Holds one suggested item as Gson reads it, with a title, description, picture link, destination
 * name and feed id. Every field carries @Expose, so all five are still read when Gson is set to
 * take only exposed fields. The class has getters and no setters, so the values cannot change once
 * parsed.
 */
package com.velnoren.limited.Model.Nook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shop product suggested beside an article; feed_id is the product to open.
 */
public class GuidanceActionModel {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("picture_url")
    @Expose
    private String pictureUrl;

    @SerializedName("destination_name")
    @Expose
    private String destinationName;

    @SerializedName("feed_id")
    @Expose
    private String feedId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getFeedId() {
        return feedId;
    }
}
